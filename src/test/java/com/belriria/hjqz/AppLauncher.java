package com.belriria.hjqz;

import android.app.Activity;
import android.content.Intent;

import com.belriria.hjqz.activity.StartActivity;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, under Robolectric: `mvn test -Dtest=AppLauncher` (not part of the plain
 * test run). Runs StartActivity, starts each activity the app asks for and prints each screen, until the
 * app waits for the user. -Dlaunch.mobile=<mobile> starts with that member's login saved on this device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @ClassRule
    public static LenderServerRule server = new LenderServerRule();

    @Test
    public void launch() {
        String mobile = System.getProperty("launch.mobile");
        Activity screen;
        if (mobile != null) {
            screen = AppHost.startWithSavedLogin(mobile);
        } else {
            screen = Robolectric.buildActivity(StartActivity.class, new Intent()).setup().get();
        }
        AppHost.idleUntil(() -> false, 1500);
        System.out.println("screen: " + AppHost.screen(screen));
        while ((screen = AppHost.startNext(5000)) != null) {
            AppHost.idleUntil(() -> false, 1500);
            System.out.println("screen: " + AppHost.screen(screen));
        }
    }
}
