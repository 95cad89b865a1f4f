/*
 * A GridView subclass with only the constructor that layout inflation calls, which hands the
 * context and attributes to GridView unchanged, so it measures and scrolls as GridView does.
 */
package com.belriria.utils.widgets.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
