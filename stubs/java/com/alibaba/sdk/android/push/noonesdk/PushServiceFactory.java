// Stand-in for the Alibaba cloud push SDK factory (noonesdk.PushServiceFactory): init keeps the one
// CloudPushService stand-in of the process.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService sService;

    public static synchronized void init(Context context) {
        if (sService == null) {
            sService = new CloudPushService(context);
        }
    }

    /** Null before init. */
    public static synchronized CloudPushService getCloudPushService() {
        return sService;
    }
}
