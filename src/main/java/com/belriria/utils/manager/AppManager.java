/*
 * Tracks live activities in a stack; screens push themselves on create and remove themselves on
 * destroy through the base classes. The kill methods iterate over a copy so they can remove
 * entries while finishing activities. AppExit finishes every activity and empties the stack.
 * Lookups match the exact runtime class, so an instance of a subclass does not match its parent
 * class.
 */
package com.belriria.utils.manager;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 打开的Activity栈
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<Activity>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    // 关闭该类的Activity
    public void killActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
                // Removed here and again in onDestroy. The second remove finds nothing and just
                // returns false.
                activityStack.remove(activity);
            }
        }
    }

    // 关闭除该类以外的所有Activity
    public void killAllToLoginActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
                activityStack.remove(activity);
            }
        }
    }

    public Activity getActivityByClass(Class<?> cls) {
        // Searches from the bottom, so the earliest-registered instance of the class is returned,
        // or null if there is none.
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    // 退出应用：关闭所有Activity
    public void AppExit(Context context) {
        for (Activity activity : new ArrayList<Activity>(activityStack)) {
            activity.finish();
        }
        activityStack.clear();
    }
}
