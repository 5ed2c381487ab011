/*
 * Bean holding a content string and a version string, plus an optional control name, each read and
 * written through its getter and setter.
 */
package com.allenor.network.data_model;

public class LTVersionInfo {
    private String control_name;

    public String getControl_name() {
        return control_name;
    }

    public void setControl_name(String control_name) {
        this.control_name = control_name;
    }

    /**
     * This form leaves control_name null until setControl_name is called.
     */
    public  LTVersionInfo(String content, String version){
        tv_account_content = content;
        tv_account_version = version;
    }

    public LTVersionInfo(String tv_account_content, String tv_account_version, String control_name) {
        this.tv_account_content = tv_account_content;
        this.tv_account_version = tv_account_version;
        this.control_name = control_name;
    }

    /**
     * These fields are declared below the constructors but have no initialisers, so the
     * constructor assignments stand.
     */
    private String tv_account_content;
    private String tv_account_version;

    public String getTv_account_content() {
        return tv_account_content;
    }

    public void setTv_account_content(String tv_account_content) {
        this.tv_account_content = tv_account_content;
    }

    public String getTv_account_version() {
        return tv_account_version;
    }

    public void setTv_account_version(String tv_account_version) {
        this.tv_account_version = tv_account_version;
    }
}
