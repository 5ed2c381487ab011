/*
 * Public code and ticket strings with no behaviour.
 */
package com.allenor.network.data_model;

public class LTMonthChangeData {
    public String code;
    public String ticket;
}
