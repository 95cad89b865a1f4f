/*
 * Empty serializable base with a fixed version id and no-argument constructor.
 */
package com.belriria.hjqz.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public BaseBean() {
    }

    private static final long serialVersionUID = -8952415364913961570L;
}
