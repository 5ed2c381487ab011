package com.allenor.yushunmanager;

/** Host shim: Robolectric gives the app no native library folder, so SoLoader goes into test mode before LSApp starts Fresco. */
public class TestLSApp extends LSApp {
    @Override
    public void onCreate() {
        com.facebook.soloader.SoLoader.setInTestMode();
        super.onCreate();
    }
}
