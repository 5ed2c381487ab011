package com.allenor.yushunmanager.bill.model;

/**
 * One key/value row of a detail screen, e.g. "单价（元）" and its value.
 */
public class ConsumeInfoDetail {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
