package com.allenor.common.events;

/**
 * An offline download failed; info is the row's name.
 */
public class LSDownLoadProgressErrorEvent {
    private final String mInfo;

    public LSDownLoadProgressErrorEvent(String info) {
        mInfo = info;
    }

    public String getInfo() {
        return mInfo;
    }
}
