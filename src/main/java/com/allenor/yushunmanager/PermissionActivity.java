/*
 * Runtime-permission screen that asks for the permissions a caller hands it and answers with a
 * result code. A caller starts it through the static startActivityForResult, which puts the
 * permission array into an extra; onCreate requests that array at once, and the system's reply in
 * onRequestPermissionsResult decides the result before the screen closes. Only one request is ever
 * made.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;

/**
 * 权限申请页面：申请调用方传入的运行时权限。全部授予时返回 0，
 * 有任何一项被拒绝时返回 1（LSBaseFragmentActivity 收到 1 即关闭自身）。
 * 不继承 LSBaseFragmentActivity，否则它的 onResume 又会启动本页面。
 */
public class PermissionActivity extends FragmentActivity {
    private static final String EXTRA_PERMISSIONS = "permissions";

    /**
     * The caller's requestCode comes back to it in onActivityResult together with the 0 or 1
     * result.
     */
    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fixed request code 0 is not checked later, because this screen makes no other
        // request.
        ActivityCompat.requestPermissions(this, getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 0);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result means the request was cancelled, which counts as refused.
        boolean granted = grantResults.length > 0;
        // A single refusal is enough: for [GRANTED, DENIED] the result is 1.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        setResult(granted ? 0 : 1);
        finish();
    }
}
