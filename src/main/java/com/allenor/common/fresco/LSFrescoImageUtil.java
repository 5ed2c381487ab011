package com.allenor.common.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

import java.io.File;

/**
 * Sets up Fresco's image pipeline with a disk cache in an "img" folder under the directory that
 * LSFrescoFileManager returns, capped at 100 MB. It also builds Drawee controllers for a URL
 * string. init must run before any Fresco view or controller is used, because Fresco.initialize
 * sets up the shared pipeline.
 */
public class LSFrescoImageUtil {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which fits in an int before it is widened to long.
     */
    private static final long MAX_IMG_CACHE_SIZE = 100 * 1024 * 1024;

    public static void init(Context context) {

        File cacheDir = new File(LSFrescoFileManager.getAppDir());
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(cacheDir)
                .setBaseDirectoryName("img")
                .setMaxCacheSize(MAX_IMG_CACHE_SIZE)
                .build();
        ImagePipelineConfig imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build();
        Fresco.initialize(context, imagePipelineConfig);
    }

    public static DraweeController getDraweeController(String url) {
        return Fresco
                .newDraweeControllerBuilder()
                .setUri(Uri.parse(url))
                .build();
    }
}
