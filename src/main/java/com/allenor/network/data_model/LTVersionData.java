/*
 * Carries one app version record as plain public fields, including its download URL.
 */
package com.allenor.network.data_model;

public class LTVersionData {
    public int id;
    public int version;
    public String updateDescription;
    public String downloadUrl;
    public String type;
    public String code;
    public int  product;
}
