/*
 * Holds four strings. The two-argument constructor sets tv_measure and et_number, while et_edit
 * and et_edit1 are filled only through their setters.
 */
package com.allenor.network.data_model;

public class LTMonitorMeasureInfo {

    private String tv_measure;
    private String et_number;
    private String et_edit;
    private String et_edit1;

    /**
     * Leaves all four fields null.
     */
    public LTMonitorMeasureInfo() {

    }

    /**
     * et_edit and et_edit1 stay null until their setters are called.
     */
    public LTMonitorMeasureInfo(String tv_measure, String et_number) {
        this.tv_measure = tv_measure;
        this.et_number = et_number;
    }

    public String getEt_edit() {
        return et_edit;
    }

    public void setEt_edit(String et_edit) {
        this.et_edit = et_edit;
    }

    public String getEt_edit1() {
        return et_edit1;
    }

    public void setEt_edit1(String et_edit1) {
        this.et_edit1 = et_edit1;
    }

    public String getTv_measure() {
        return tv_measure;
    }

    public void setTv_measure(String tv_measure) {
        this.tv_measure = tv_measure;
    }

    public String getEt_number() {
        return et_number;
    }

    public void setEt_number(String et_number) {
        this.et_number = et_number;
    }
}
