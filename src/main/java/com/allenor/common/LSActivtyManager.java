package com.allenor.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Stack of the live activities, so that all can be closed at once (logout).
 */
public class LSActivtyManager {
    private static LSActivtyManager sManager;
    private final Stack<Activity> mStack = new Stack<Activity>();

    public static synchronized LSActivtyManager getActivityManager() {
        if (sManager == null) {
            sManager = new LSActivtyManager();
        }
        return sManager;
    }

    public void pushActivity2Stack(Activity activity) {
        if (activity != null && !mStack.contains(activity)) {
            mStack.push(activity);
        }
    }

    /** Forgets an activity that is going away (it is not finished here). */
    public void popActivityStack(Activity activity) {
        mStack.remove(activity);
    }

    /** Finishes every activity on the stack. */
    public void popAllActivityFromStack() {
        for (Activity activity : new ArrayList<Activity>(mStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        mStack.clear();
    }
}
