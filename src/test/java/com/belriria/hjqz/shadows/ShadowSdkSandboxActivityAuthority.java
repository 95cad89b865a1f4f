package com.belriria.hjqz.shadows;

import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.Context;
import android.content.Intent;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * SDK 35 ActivityThread.performLaunchActivity calls
 * SdkSandboxActivityAuthority.isSdkSandboxActivityIntent(mSystemContext, intent); under
 * Robolectric mSystemContext is null, so LocalActivityManager.startActivity (used by TabHost
 * Intent tabs and ActivityGroup) dies with an NPE. No app activity is an SDK-sandbox activity.
 */
@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
    @Implementation
    protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
        return false;
    }
}
