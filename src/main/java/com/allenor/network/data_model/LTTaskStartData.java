/*
 * Carries a begin volume, a begin time and a code, each set and read independently; numbers
 * default to 0 and code to null.
 */
package com.allenor.network.data_model;

public class LTTaskStartData {

    private int beginVolume;
    private long beginTime;
    private String code;

    public void setBeginVolume(int beginVolume) {
        this.beginVolume = beginVolume;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getBeginVolume() {
        return beginVolume;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public String getCode() {
        return code;
    }
}
