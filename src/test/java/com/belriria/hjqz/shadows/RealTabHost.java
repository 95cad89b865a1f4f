package com.belriria.hjqz.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Replaces Robolectric's fake ShadowTabHost (which only records TabSpecs and never starts the
 * Intent content) with a pass-through shadow, so the real android.widget.TabHost code runs.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {}
