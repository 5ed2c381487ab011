package com.allenor.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Tells whether runtime permissions are still missing.
 */
public class CheckPermission {
    private final Activity mActivity;

    public CheckPermission(Activity activity) {
        mActivity = activity;
    }

    /** True when at least one of the permissions is not granted. */
    public boolean permissionSet(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }
}
