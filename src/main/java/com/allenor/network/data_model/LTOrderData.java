/*
 * A single order with its payment status, amounts as strings, and payment time. It is Serializable
 * with no declared serialVersionUID. getStatus turns the status code into a label, and
 * getPaytimeString formats payTime. The class-level SuppressLint silences lint's locale warning
 * for SimpleDateFormat.
 */
package com.allenor.network.data_model;

import android.annotation.SuppressLint;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class LTOrderData implements Serializable {
    public int orderId;
    public int status;
    public String remark;
    /**
     * Epoch milliseconds. Left unset it is 0, so the formatted time would be the epoch start.
     */
    public long payTime;
    public String discount;
    public String quantity;
    public String realQuantity;
    public String price;
    public String realTotalAmount;
    public String carName;
    public String commodityName;
    public String unitSymbol;
    public String productName;

    /**
     * Maps -1 to "未付款" (unpaid) and 1 to "已付款" (paid). Any other code, including the default 0,
     * falls through and returns "".
     */
    public String getStatus() {
        String result = "";
        switch (status) {
            case -1:
                result = "未付款";
                break;
            case 1:
                result = "已付款";
                break;
        }
        return result;
    }

    public String getPaytimeString() {
        Date d = new Date(payTime);
        // Full date and time on a 24-hour clock (HH), with 年, 月, 日, 时, 分 and 秒 after each field,
        // formatted in the default time zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        return sf.format(d);
    }

}
