/*
 * Basic member profile that holds only the member's name, with a getter and setter.
 */
package com.belriria.hjqz.bean.domain;

import com.belriria.hjqz.bean.BaseBean;

/**
 * 会员基本信息
 */
public class Member extends BaseBean {

    private String memberName;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
