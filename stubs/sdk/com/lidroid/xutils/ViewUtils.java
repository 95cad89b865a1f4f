// Stand-in for xUtils 2 (not served by any registry): ViewUtils.inject, written from the app's callers.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ViewUtils {

    public static void inject(final Activity activity) {
        ContentView cv = activity.getClass().getAnnotation(ContentView.class);
        if (cv != null) {
            activity.setContentView(cv.value());
        }
        try {
            // 从本类往上找到 Activity 为止
            for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    ViewInject vi = f.getAnnotation(ViewInject.class);
                    if (vi != null) {
                        f.setAccessible(true);
                        f.set(activity, activity.findViewById(vi.value()));
                    }
                }
                for (final Method m : c.getDeclaredMethods()) {
                    OnClick oc = m.getAnnotation(OnClick.class);
                    if (oc == null) {
                        continue;
                    }
                    m.setAccessible(true);
                    for (int id : oc.value()) {
                        activity.findViewById(id).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    m.invoke(activity, v);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                        });
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
