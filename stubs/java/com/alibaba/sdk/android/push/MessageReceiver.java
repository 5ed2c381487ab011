// Stand-in for the Alibaba cloud push SDK's MessageReceiver: a BroadcastReceiver, so the host delivers
// a push as a broadcast with one of the actions below. onReceive dispatches on the action:
//   ACTION_NOTIFICATION_OPENED  extras "title", "summary", "extraMap" (JSON text) -> onNotificationOpened
//   ACTION_NOTIFICATION_REMOVED extra "messageId"                               -> onNotificationRemoved
//   ACTION_RECEIVE with extra "content" (a pass-through message)                -> onMessage,
//   otherwise (a notification; "title", "summary", "extraMap" as a JSON object) -> onNotification.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
    public static final String ACTION_NOTIFICATION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_NOTIFICATION_OPENED.equals(action)) {
            onNotificationOpened(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                    intent.getStringExtra("extraMap"));
        } else if (ACTION_NOTIFICATION_REMOVED.equals(action)) {
            onNotificationRemoved(context, intent.getStringExtra("messageId"));
        } else if (ACTION_RECEIVE.equals(action)) {
            if (intent.hasExtra("content")) {
                onMessage(context, new CPushMessage());
            } else {
                onNotification(context, intent.getStringExtra("title"), intent.getStringExtra("summary"),
                        toMap(intent.getStringExtra("extraMap")));
            }
        }
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationRemoved(Context context, String messageId) {
    }

    private static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        try {
            JSONObject o = new JSONObject(json);
            for (Iterator<String> keys = o.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, o.optString(key));
            }
        } catch (Exception e) {
            // not a JSON object: no extras
        }
        return map;
    }
}
