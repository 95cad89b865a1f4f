package com.belriria.hjqz.shadows;

import android.app.ActivityGroup;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Pass-through: the real ActivityGroup (getCurrentActivity from its LocalActivityManager). */
@Implements(ActivityGroup.class)
public class RealActivityGroup extends ShadowActivity {}
