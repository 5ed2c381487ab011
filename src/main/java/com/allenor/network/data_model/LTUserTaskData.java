/*
 * Holds one page of sales tasks from the server: a total count and a list of SalerTask records.
 * Each record carries its raw delivery time, settlement type code and status code, and turns them
 * into display strings on request.
 */
package com.allenor.network.data_model;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LTUserTaskData {
    public int totalCount;
    public List<SalerTask> tasks;


    public static class SalerTask {
        public int taskId;
        public String workerId;
        public String workerName;
        public String serialNumber;
        public int type;   //1-实时结算, 2-月结
        /**
         * Passed as-is to new Date(long), so it must hold milliseconds since the epoch.
         */
        public long deliveryDate;
        public String purchaserId;
        public String purchaserName;
        public String purchaserAddress;
        public String purchaserContact;
        public String purchaserContactTel;
        public String supplierId;
        public String supplierName;
        public String commodityName;
        public String productId;
        public String commodityId;
        public String productName;
        public String quantity;
        public String unitSymbol;
        public String unit;
        public String driverId;
        public String driverName;
        public String carId;
        public String carName;
        public String operatorId;
        public String operatorName;
        public String remark;
        public int status;
        /**
         * Starts at -1, so a record built with new SalerTask() and never given an order id keeps
         * -1 rather than 0.
         */
        public int orderId = -1;

        @SuppressLint("SimpleDateFormat")
        public String getDateString() {
            Date date = new Date(deliveryDate);
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
            return sf.format(date);
        }

        /**
         * Maps code 1 to the real-time settlement label and 2 to the monthly label. Any other code
         * returns an empty string, never null.
         */
        public String getType_str() {
            String str = "";
            switch (type) {
                case 1:
                    str = "实时结算";
                    break;
                case 2:
                    str = "月结";
                    break;
                default:
                    break;
            }

            return str;
        }

        /**
         * Returns a label, not the int: -1 not accepted, 1 in progress, 2 order placed, 3
         * completed. Codes 0, 4 and any others give an empty string.
         */
        public String getStatus() {
            String str = "";
            switch (status) {
                case -1:
                    str = "未接受";
                    break;
                case 1:
                    str = "执行中";
                    break;
                case 2:
                    str = "已下单";
                    break;
                case 3:
                    str = "已完成";
                    break;
                default:
                    break;
            }

            return str;
        }
    }
}
