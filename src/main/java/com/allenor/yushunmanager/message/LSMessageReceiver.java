/*
 * Handles push events from the Alibaba push SDK. Notification and message arrivals are passed to
 * the base class, after logging in the notification case. When a notification is opened, its
 * extras are parsed from JSON into LTPushMessage. If no activity is current, or the current one is
 * the splash or login screen, the messageId is stored under "message_key". Otherwise it is shown
 * at once on the current activity.
 */
package com.allenor.yushunmanager.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LTUtils;
import com.allenor.network.data_model.LTPushMessage;
import com.allenor.yushunmanager.LSLoginAct;
import com.allenor.yushunmanager.LSSplashAct;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;

import java.util.Map;

public class LSMessageReceiver extends MessageReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
    }

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        super.onNotification(context, title, summary, extraMap);
        System.out.println("收到通知：" + title + summary);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        super.onMessage(context, cPushMessage);
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.d("yss", "onNotificationOpened ：  : " + title + " : " + summary + " : " + extraMap);
        // mCurAct is a static field on the base activity; act holds the value read here.
        Activity act = LSBaseFragmentActivity.mCurAct;
        Gson gson = new Gson();

        // Here the extras arrive as a JSON string, unlike the Map passed to onNotification.
        LTPushMessage pushMessage = gson.fromJson(extraMap, LTPushMessage.class);
        if (LSBaseFragmentActivity.mCurAct == null || act instanceof LSSplashAct || act instanceof LSLoginAct) {
            LSPreferenceUtils.setStringList(context, "message_key", pushMessage.messageId);
        } else {
            LTUtils.showMsg(act, pushMessage.messageId);
        }
    }

    @Override
    public void onNotificationRemoved(Context context, String messageId) {
        // Only logs the removal; nothing stored is touched.
        Log.d("yss", "onNotificationRemoved" + " ： " + messageId);
    }

}
