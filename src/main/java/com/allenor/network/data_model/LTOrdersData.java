/*
 * Carries a list of orders and a total count. Each Order maps its status code to a label and
 * formats its payment time. Unlike LTOrderData, a new Order starts with payTime set to the moment
 * it was built.
 */
package com.allenor.network.data_model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LTOrdersData {

    /**
     * Null until assigned; totalCount defaults to 0.
     */
    public List<Order> orders;
    public int totalCount;

    public static class Order {
        public String quantity;
        public int status;
        public String productName;
        public String remark;
        public long payTime;
        public int orderId;

        public String discount;
        public String realQuantity;
        public String price;
        public String realTotalAmount;
        public String carName;
        public String commodityName;
        public String unitSymbol;

        /**
         * Stamps payTime with the current time, so an Order that never gets a pay time still
         * formats as the moment it was created rather than the epoch.
         */
        public Order(){
            payTime = (new Date()).getTime();
        }

        /**
         * -1 gives "未付款" (unpaid) and 1 gives "已付款" (paid); every other value returns "".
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

        /**
         * The annotation here only covers this method, because this class has no class-level
         * suppression.
         */
        @SuppressLint("SimpleDateFormat")
        public String getDateString() {
            Date d = new Date(payTime);
            // Month, day, hour and minute on a 24-hour clock, with no year and no seconds.
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");

            return sf.format(d);
        }

    }
}
