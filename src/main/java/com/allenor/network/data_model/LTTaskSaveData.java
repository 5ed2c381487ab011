/*
 * Carries a detail id with begin and end volumes as ints, through plain setters and getters with
 * no checks; unset values read as 0.
 */
package com.allenor.network.data_model;

public class LTTaskSaveData {

    private int beginVolume;
    private int endVolume;
    private int detailId;

    public void setBeginVolume(int beginVolume) {
        this.beginVolume = beginVolume;
    }

    public void setEndVolume(int endVolume) {
        this.endVolume = endVolume;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public int getBeginVolume() {
        return beginVolume;
    }

    public int getEndVolume() {
        return endVolume;
    }

    public int getDetailId() {
        return detailId;
    }
}
