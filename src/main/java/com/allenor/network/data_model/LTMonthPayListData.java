/*
 * Carries a code and a list of enterprises, each with a flowmeter and a latest monthly payment
 * time. The constructor makes the list empty, not null. Each entry formats that time in two short
 * styles, returning "" when no time is set.
 */
package com.allenor.network.data_model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LTMonthPayListData {

    public String code;
    public ArrayList<MonthPayEnterprises> enterprises;

    /**
     * An empty list from the start, so callers can iterate before any entries are added.
     */
    public LTMonthPayListData(){
        enterprises = new ArrayList<>();
    }
    public static class MonthPayEnterprises{
        public String name;
        public String flowMeterName;
        public String address;
        public Long latestMonthPayTime;
        public int id;
        public String flowMeterId;
        public String productId;

        /**
         * Month and day only, as MM-dd, in the device's default time zone. A new SimpleDateFormat
         * is made on every call, so no formatter is shared between threads.
         */
        public String getTimeString(){

            if(latestMonthPayTime == null){
                return "";
            }
            Date d = new Date(latestMonthPayTime);
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd");

            return sf.format(d);
        }

        /**
         * Same as getTimeString, but adds a two-digit year in front: yy-MM-dd.
         */
        public String getTimeString2(){

            if(latestMonthPayTime == null){
                return "";
            }
            Date d = new Date(latestMonthPayTime);
            SimpleDateFormat sf = new SimpleDateFormat("yy-MM-dd");

            return sf.format(d);
        }
    }
}
