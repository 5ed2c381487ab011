package com.allenor.yushunmanager.bill.model;

import java.io.Serializable;

/**
 * A day handed to a bill list page. month is zero-based, as Calendar.MONTH gives it.
 */
public class TimeInfo implements Serializable {
    private int year;
    private int month;
    private int day;

    public TimeInfo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
