/*
 * Holds two plain event payload classes: one carries an integer percent and status for zipping
 * offline data, the other carries an LSOfflineData object. Both have public mutable fields and a
 * no-argument constructor that leaves those fields at their defaults.
 */
package com.allenor.common.events;

import com.allenor.task.LSOfflineData;

public final class GCEvent {
    public static class ZipOfflineDataEvent {
        public int percent;
        public int statue;

        public ZipOfflineDataEvent(int percent, int statue) {
            this.percent = percent;
            this.statue = statue;
        }

        public ZipOfflineDataEvent() {
        }
    }

    public static class DownLoadOfflineDataEvent {
        public LSOfflineData data;

        public DownLoadOfflineDataEvent(LSOfflineData data) {
            this.data = data;
        }

        public DownLoadOfflineDataEvent() {
        }
    }


}
