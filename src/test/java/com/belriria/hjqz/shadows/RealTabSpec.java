package com.belriria.hjqz.shadows;

import android.widget.TabHost;
import org.robolectric.annotation.Implements;

/** Pass-through: the real TabSpec.setIndicator/setContent (needed by the real TabHost.addTab). */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {}
