package com.allenor.network.data_model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LTMonthPayClientData implements Serializable{
   public Boolean hasRecord;

    public String id;
    public String name;
    public String code;
    public String operator;
    public String flowMeterId;
    public String meterName;
    public String address;
    public String productid;

    public String price;
    public Double flow;
    public String unitSymbol;
    public String unit;
    public Long latestMonthPayTime;

    /**
     * value and ticket start null.
     */
    public String value = null;
    public String ticket = null;

    /**
     * Formats latestMonthPayTime as yyyy-MM-dd HH:mm:ss on a 24-hour clock, using the default time
     * zone. Returns "" when no time is set.
     */
    public String getTimeString(){
        if(latestMonthPayTime == null){
            return "";
        }
        Date d = new Date(latestMonthPayTime);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return sf.format(d);
    }

}
