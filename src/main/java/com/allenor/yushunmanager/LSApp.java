/*
 * Sets up process-wide services when the app starts: image loading, analytics, local database and
 * bitmap helpers, a Bluetooth service, push registration with a notification channel, and the REST
 * client built from a base URL stored in preferences. Static fields hold the logged-in user, the
 * current Bluetooth address and name, and a connection flag that other screens read. The static
 * handler mHandler2 receives state messages from the BluetoothService built in initBle, saves the
 * device on a successful connection and broadcasts connected or disconnected actions. A lifecycle
 * watcher shows queued messages, stored under a preferences key, when a qualifying activity
 * resumes.
 */
package com.allenor.yushunmanager;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.multidex.MultiDex;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.mockwebserver.MockWebServer;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;
import com.allenor.common.C;
import com.allenor.common.LSPreferenceUtils;
import com.allenor.common.LSPreferences;
import com.allenor.common.LSResPathCenter;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.fresco.LSFrescoImageUtil;
import com.allenor.network.Constant;
import com.allenor.network.client.LTMockWebServer;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTUserData;
import com.allenor.yushunmanager.base.LSBaseFragmentActivity;
import com.umeng.commonsdk.UMConfigure;
import com.zj.btsdk.BluetoothService;

import java.util.Iterator;
import java.util.Set;

/**
 * application
 *
 */
public class LSApp extends Application {
    /**
     * Filled from the path center singleton in onCreate, so it is null before onCreate runs.
     */
    public LSResPathCenter mResPathCenter;
    private ActivityWatcher mActivityWatcher = new ActivityWatcher();

    public static DbUtils mDbUtils = null;
    public static BitmapUtils mBitmapUtils = null;
    public static LSApp mApp;
    public static String mGetTaskId = "";
    public static boolean hasDoSave = false;
    /**
     * Starts as an empty object so readers never see null; the login screen replaces it with the
     * server's user data after a successful login.
     */
    public static LTUserData mUserData = new LTUserData();
    public static Boolean mNeedFresh = false;
    /**
     * Cleared at the start of every message mHandler2 handles and set true only for the connected
     * state, so any other message leaves it false.
     */
    public static Boolean mDeviceConnect = false;
    /**
     * Address and name of the device last passed to connect or restored from preferences in
     * initBle; mHandler2 saves them once a connection completes.
     */
    public static String mCurBleAddress = "";
    public static String mCurBleName = "";

    //获取当前用户的经纬度
    public static Double mUserLat;
    public static Double mUserLng;
    public static String mUserAddress;

    /**
     * Set in the constructor, so it is available before onCreate, unlike mApp, which is only
     * assigned in onCreate.
     */
    private static LSApp app = null;

    public LSApp() {
        app = this;
    }

    public static LSApp getApplication() {
        return app;
    }

    /**
     * Returns mApp, which stays null until onCreate has run; mHandler2 calls this for its context,
     * toasts and broadcasts.
     */
    public static LSApp getSelf() {

        return mApp;
    }

    /**
     * The lifecycle watcher is registered first so it sees every activity. Bluetooth, database and
     * bitmap setup share one try block, so a failure in the database step skips bitmap setup
     * without stopping startup. The REST adapter is built last, from the stored base URL.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(mActivityWatcher);
        LSFrescoImageUtil.init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);

        if (BuildConfig.BUILD_TYPE.equalsIgnoreCase("debug")) {
        }

        mApp = (LSApp) getApplicationContext();
        mResPathCenter = LSResPathCenter.getInstance();

        if ("".equalsIgnoreCase("offline")) {
            getUrl();
            C.OFFLINE_DATA_PATH = getApplication().getCacheDir() + "";
        }

        try {
            initBle(getApplicationContext());

            LTUtils.initDbUtils(getApplicationContext());
            LTUtils.initBitMapUtils(getApplicationContext());
        } catch (Exception e) {

        }

        initCloudChannel(this);
        //读取url时，赋默认值，防止用户不做切换操作下，使用正式环境的地址
        String url = LSPreferences.getPrefer(this, "_url").getString("url", "http://m2m.iot.example/");
        LTNetworkClient.getRestAdapter(url);
    }

    @Override
    public void onTerminate() {
        unregisterActivityLifecycleCallbacks(mActivityWatcher);
        super.onTerminate();
    }

    class ActivityWatcher implements Application.ActivityLifecycleCallbacks {

        private boolean mIsFirstLoad = true;

        /**
         * Messages are shown only in activities that extend LSBaseFragmentActivity and are not the
         * splash or login screen. The stored set is cleared only after every message has been
         * shown, so resuming splash or login leaves the messages queued for the next qualifying
         * screen.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            // The messages come back as a Set, so identical texts are shown once.
            Set<String> msg =
                    LSPreferenceUtils.getStringList(activity, "message_key");

            if (msg.size() > 0 &&
                    activity != null
                    && !(activity instanceof LSSplashAct)
                    && !(activity instanceof LSLoginAct)) {

                try {
                    if (activity instanceof LSBaseFragmentActivity) {

                        for (Iterator<String> iterator = msg.iterator(); iterator
                                .hasNext(); ) {
                            String value = iterator.next();
                            LTUtils.showMsg(activity, value);
                        }
                        LSPreferenceUtils.clearStringList(activity, "message_key");
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }
    }

    public static enum LSRole {
        BUYER, SALER
    }

    /**
     * Passes a null context, so it can only return mApp as set by onCreate and throws if onCreate
     * has not run yet.
     */
    public static LSApp curApp() {
        return curApp(null);
    }

    /**
     * When a context is given and mApp is still null, fills mApp from that context's application.
     * It throws a RuntimeException instead of returning null.
     */
    private static LSApp curApp(Context ctx) {
        if (ctx != null && mApp == null) {
            mApp = (LSApp) ctx.getApplicationContext();
        }

        if (mApp == null)
            throw new RuntimeException("当前 application 未初始化");
        return mApp;
    }


    /**
     * Starts a background thread that checks the mock server's root URL and sleeps 2 seconds
     * between checks until that string is non-empty. It then sets the client's debug API URL to
     * Constant.API_URL.
     */
    private void getUrl() {
        final MockWebServer server = LTMockWebServer.getMockWebServer();
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (server.getUrl("/").toString() == null || server.getUrl("/").toString().equals("")) {
                    try {
                        Thread.sleep(2000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                LTNetworkClient.DEBUG_API_URL = Constant.API_URL;
            }
        }).start();
    }


    /**
     * Replaced each time initBle runs; connect dereferences it, so initBle must have run before
     * connect is called.
     */
    public BluetoothService mService = null;
    BluetoothDevice con_dev = null;


    /**
     * Any earlier service is stopped before a new one is built with mHandler2, so only the newest
     * service keeps a live connection. If Bluetooth is unavailable, a toast asks the user to turn
     * it on and no reconnect is tried. Otherwise the saved address and name are read, and a
     * connection starts only when the address is non-empty.
     */
    public void initBle(Context context) {
        try {
            if (mService != null) {
                mService.stop();
            }
            mService = null;
            mService = new BluetoothService(context, mHandler2);
            if (mService.isAvailable() == false) {
                Toast.makeText(getApplicationContext(), R.string.main_open_bluetooth, Toast.LENGTH_LONG).show();
            } else {
                mCurBleAddress = LSPreferences.getPrefer(getApplicationContext()).getString("ble_address", "");
                mCurBleName = LSPreferences.getPrefer(getApplicationContext()).getString("ble_name", "");
                try {
                    if (mCurBleAddress != null && !mCurBleAddress.equalsIgnoreCase("")) {
                        connect(mCurBleAddress, mCurBleName);
                    }
                } catch (Exception e) {
                    LTLog.e(e.getMessage());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Records the address and name before connecting so mHandler2 can save them when the connected
     * state arrives. The result of the connection arrives later as a message, not as a return
     * value.
     */
    public void connect(String addr, String name) {
        mCurBleAddress = addr;
        mCurBleName = name;
        con_dev = mService.getDevByMac(addr);
        mService.connect(con_dev);
    }


    /**
     * Builds the HTTP cache path as a subfolder of the cache directory. It uses the instance set
     * by the constructor, so it works before onCreate.
     */
    public static String getCatchPath() {
        return getApplication().getCacheDir() + "/httpCache";
    }

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex has to be installed here, before onCreate, so that classes in secondary dex
        // files can load during startup.
        super.attachBaseContext(base);
        // 必须调用方法
        MultiDex.install(this);
    }

    /**
     * Set from the push service in initCloudChannel, read right after register is called.
     */
    public static String deviceId;

    /**
     * The notification channel is created before registering, so push notifications have a channel
     * to post to on Android O and later.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void initCloudChannel(Context applicationContext) {
        // 创建notificationChannel
        createNotificationChannel();
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("initCloudChannel", "init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("initCloudChannel", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        deviceId = pushService.getDeviceId();
        Log.d("deviceId", "ideviceId:" + deviceId);
    }

    /**
     * Creates channel id "1" with high importance, red lights and vibration. The SDK check makes
     * it do nothing below Android O. In the vibration array, values alternate between off and on
     * durations in milliseconds: wait 100, vibrate 200, pause 300, and so on.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // 创建NotificationChannel
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
            String id = "1";
            CharSequence name = "notification channel";
            String description = "notification description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }


    /**
     * Every message first clears mDeviceConnect. For example, what 1 with arg1 2 leaves the flag
     * false and does nothing else, while what 1 with arg1 3 sets it true.
     */
    public final static Handler mHandler2 = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            mDeviceConnect = false;

            switch (msg.what) {
                case 1: // 蓝牙状态改变
                    switch (msg.arg1) {
                        case 3: // 已连接
                            LTUtils.showToast(LSApp.getSelf().getApplicationContext(), R.string.main_connect_success);
                            mDeviceConnect = true;
                            // An empty address is never saved, so it cannot overwrite the stored
                            // address that initBle reconnects to on the next start.
                            if (mCurBleAddress != null && !mCurBleAddress.equalsIgnoreCase("")) {

                                LSPreferences.getPrefer(LSApp.getSelf().getApplicationContext()).putString("ble_address", mCurBleAddress);
                                LSPreferences.getPrefer(LSApp.getSelf().getApplicationContext()).putString("ble_name", mCurBleName);
                            }

                            // Other components can listen for this action to learn that the device
                            // is ready.
                            Intent it = new Intent();
                            it.setAction("com.device.connected");
                            LSApp.getSelf().sendBroadcast(it);
                            break;

                        default:
                            break;
                    }
                    break;

                // Cases 5 and 6 send the same disconnected action, so receivers treat a dropped
                // link and a failed attempt alike; only the toast text differs.
                case 5:// 蓝牙已断开连接
                {
                    Intent it = new Intent();
                    it.setAction("com.device.disconnected");
                    LSApp.getSelf().sendBroadcast(it);
                    LTUtils.showToast(LSApp.getSelf().getApplicationContext(), R.string.main_disconnect);

                }
                break;
                case 6: {// 无法连接设备

                    Intent it = new Intent();
                    it.setAction("com.device.disconnected");
                    LSApp.getSelf().sendBroadcast(it);
                    LTUtils.showToast(LSApp.getSelf().getApplicationContext(), R.string.main_cannot_connect);
                }
                break;
            }
        }
    };
}
