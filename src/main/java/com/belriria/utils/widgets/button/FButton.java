/*
 * A Button subclass with only the constructor that layout inflation calls, which passes the
 * context and XML attributes straight to Button, so it acts as a plain Button.
 */
package com.belriria.utils.widgets.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class FButton extends Button {

    public FButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
