/*
 * Holds a setting's title and its description as two strings.
 */
package com.allenor.network.data_model;

public class LTMonitorsetting {
    private String tv_setting;
    private String tv_setting_desc;

    /**
     * Leaves both fields null.
     */
    public  LTMonitorsetting(){

    }
    /**
     * Both parameters are Strings, so swapping the arguments compiles and stores them the wrong
     * way round.
     */
    public  LTMonitorsetting(String tv_setting,String tv_setting_desc){
        this.tv_setting=tv_setting;
        this.tv_setting_desc=tv_setting_desc;

    }

    public String getTv_setting_desc() {
        return tv_setting_desc;
    }

    public void setTv_setting_desc(String tv_setting_desc) {
        this.tv_setting_desc = tv_setting_desc;
    }

    public String getTv_setting() {
        return tv_setting;
    }

    public void setTv_setting(String tv_setting) {
        this.tv_setting = tv_setting;
    }
}
