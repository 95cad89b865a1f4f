/*
 * A TabHost that can fade in the newly shown tab content. setOpenAnimation switches the fade on or
 * off at any time. setCurrentTab compares the current tab before and after the switch and starts
 * the platform fade_in animation on the content view only when the tab really changed.
 */
package com.belriria.utils.widgets.tabhost;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

/**
 * 切换时带淡入动画的TabHost
 */
public class AnimationTabHost extends TabHost {

    /**
     * Starts false like any boolean field, so until setOpenAnimation(true) tab switches happen
     * without the fade.
     */
    private boolean openAnimation;

    public AnimationTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenAnimation(boolean openAnimation) {
        this.openAnimation = openAnimation;
    }

    @Override
    public void setCurrentTab(int index) {
        // Read before the super call so that reselecting the shown tab, or any call that leaves
        // the current tab as it was, does not replay the fade.
        int last = getCurrentTab();
        super.setCurrentTab(index);
        // The null check covers the case where TabHost has no content view to show.
        if (openAnimation && last != getCurrentTab() && getCurrentView() != null) {
            getCurrentView().startAnimation(AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in));
        }
    }
}
