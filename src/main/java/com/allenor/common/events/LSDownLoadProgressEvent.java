package com.allenor.common.events;

/**
 * Progress of one offline download (type = the row's name): either a text line (info) or a
 * percentage (per, with info null).
 */
public class LSDownLoadProgressEvent {
    private final String mFileName;
    private final String mInfo;
    private final int mPer;

    public LSDownLoadProgressEvent(String type, String info, int per) {
        mFileName = type;
        mInfo = info;
        mPer = per;
    }

    public String getFileName() {
        return mFileName;
    }

    public String getInfo() {
        return mInfo;
    }

    public int getPer() {
        return mPer;
    }
}
