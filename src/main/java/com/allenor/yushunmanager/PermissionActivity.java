package com.allenor.yushunmanager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限申请页面：申请调用方缺少的运行时权限。全部授予时返回 PERMISSIONS_GRANTED，
 * 有任何一项被拒绝时返回 PERMISSIONS_DENIED（LSBaseFragmentActivity 收到 1 即关闭自身）。
 * 不继承 LSBaseFragmentActivity，否则它的 onResume 又会启动本页面。
 */
public class PermissionActivity extends FragmentActivity {
    /** 权限全部授予 */
    public static final int PERMISSIONS_GRANTED = 0;
    /** 权限被拒绝 */
    public static final int PERMISSIONS_DENIED = 1;

    private static final int PERMISSION_REQUEST_CODE = 0;
    private static final String EXTRA_PERMISSIONS = "com.allenor.yushunmanager.permission.extra_permission";

    public static void startActivityForResult(Activity activity, int requestCode, String[] permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a recreation the request started before is still pending; its result arrives in
        // onRequestPermissionsResult.
        if (savedInstanceState != null) {
            return;
        }
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        String[] missing = getMissingPermissions(permissions);
        if (missing.length == 0) {
            allPermissionsGranted();
        } else {
            ActivityCompat.requestPermissions(this, missing, PERMISSION_REQUEST_CODE);
        }
    }

    private String[] getMissingPermissions(String[] permissions) {
        List<String> missing = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        return missing.toArray(new String[missing.size()]);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        // An empty result means the request was cancelled, which counts as refused.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            allPermissionsGranted();
        } else {
            setResult(PERMISSIONS_DENIED);
            finish();
        }
    }

    private void allPermissionsGranted() {
        setResult(PERMISSIONS_GRANTED);
        finish();
    }
}
