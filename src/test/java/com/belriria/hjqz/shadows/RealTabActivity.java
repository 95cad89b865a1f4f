package com.belriria.hjqz.shadows;

import android.app.TabActivity;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Pass-through: the real TabActivity.getTabHost() (Robolectric's returns a detached TabHost). */
@Implements(TabActivity.class)
public class RealTabActivity extends ShadowActivity {}
