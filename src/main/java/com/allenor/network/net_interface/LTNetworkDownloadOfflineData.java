/*
 * Wraps one File reference for offline data; nothing here fills it.
 */
package com.allenor.network.net_interface;

import java.io.File;

public class LTNetworkDownloadOfflineData {
    public File dataFile;
}
