// Stand-in for the Alibaba cloud push service (com.alibaba.sdk.android.push.CloudPushService): the push
// channel is not rebuilt. register() always succeeds; the device id is generated once per install and
// kept in SharedPreferences. Pushes reach the app as broadcasts to its MessageReceiver.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CloudPushService {
    private static final String PREFS = "cloud_push_stand_in";
    private static final String KEY_DEVICE_ID = "deviceId";

    private final Context mContext;

    public CloudPushService(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void register(Context context, CommonCallback callback) {
        String id = getDeviceId();
        if (callback != null) {
            callback.onSuccess(id);
        }
    }

    public String getDeviceId() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        }
        return id;
    }
}
