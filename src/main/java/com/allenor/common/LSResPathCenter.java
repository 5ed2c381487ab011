package com.allenor.common;

/**
 * Single holder of the app's resource paths, kept by the application.
 */
public class LSResPathCenter {
    private static LSResPathCenter sInstance;

    private LSResPathCenter() {
    }

    public static synchronized LSResPathCenter getInstance() {
        if (sInstance == null) {
            sInstance = new LSResPathCenter();
        }
        return sInstance;
    }
}
