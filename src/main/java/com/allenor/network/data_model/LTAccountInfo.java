/*
 * Immutable name/value pair: both strings are set once by the constructor and read back through
 * the two getters, since the class has no setters.
 */
package com.allenor.network.data_model;

/**
 * One name/value row of the account list.
 */
public class LTAccountInfo {
    private String tv_item_name;
    private String tv_item_value;

    public LTAccountInfo(String name, String value) {
        tv_item_name = name;
        tv_item_value = value;
    }

    public String getTv_item_name() {
        return tv_item_name;
    }

    public String getTv_item_value() {
        return tv_item_value;
    }
}
