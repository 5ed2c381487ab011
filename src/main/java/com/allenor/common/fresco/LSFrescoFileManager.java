package com.allenor.common.fresco;

import com.allenor.yushunmanager.LSApp;

/**
 * Folders of the image cache.
 */
public class LSFrescoFileManager {

    /** The app's own cache folder. */
    public static String getAppDir() {
        return LSApp.getApplication().getCacheDir().getAbsolutePath();
    }
}
