package com.allenor.network.data_model;

/**
 * One category row: name, type and the number of alerts in it.
 */
public class LTCategoryData {
    public String name;
    public String type;
    public int alert;
}
