package com.allenor.common.uri;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.allenor.common.LTLog;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

/**
 * Opens a screen named by a url "scheme://full.ActivityClass?key=value&...": the query becomes
 * string extras (the bundle).
 */
public class LSUriListener {
    private final LSBaseFragmentActivity mActivity;
    private Bundle mBundle;

    public LSUriListener(LSBaseFragmentActivity activity) {
        mActivity = activity;
    }

    public void doExec(String url) {
        mBundle = null;
        Uri uri = Uri.parse(url == null ? "" : url);
        if (uri.getHost() == null) {
            return;
        }
        Class<?> cls;
        try {
            cls = Class.forName(uri.getHost());
        } catch (ClassNotFoundException e) {
            LTLog.e("no screen " + url);
            return;
        }
        Intent intent = new Intent(mActivity, cls);
        if (uri.getQuery() != null) {
            mBundle = new Bundle();
            for (String key : uri.getQueryParameterNames()) {
                mBundle.putString(key, uri.getQueryParameter(key));
            }
            intent.putExtras(mBundle);
        }
        mActivity.startActivity(intent);
    }

    /** The extras of the last url (null when it had no query). */
    public Bundle getBundle() {
        return mBundle;
    }
}
