// Stand-in for the Umeng common SDK configuration (com.umeng.commonsdk.UMConfigure): the analytics
// service is not rebuilt, so init only accepts its arguments.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
