/*
 * Holds two string fields, code and message, with no logic.
 */
package com.allenor.network.data_model;

public class LTPushBindData {
    public String code;
    public String message;
}
