// Stand-in for the Alibaba cloud push SDK's pass-through message (notification.CPushMessage): the app
// reads nothing of it, so it carries nothing.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
}
