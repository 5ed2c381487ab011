// Stand-in for xUtils 2 ViewUtils: inject(Activity) fills the activity's @ViewInject fields with
// findViewById. Before setContentView (no window decor yet) it does nothing; ids not found are skipped.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void inject(Activity activity) {
        if (activity.getWindow() == null || activity.getWindow().peekDecorView() == null) {
            return;
        }
        for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                ViewInject inject = f.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = activity.findViewById(inject.value());
                if (view != null && f.getType().isInstance(view)) {
                    try {
                        f.setAccessible(true);
                        f.set(activity, view);
                    } catch (IllegalAccessException e) {
                        // left as it was
                    }
                }
            }
        }
    }
}
