/*
 * Gives the current date, in the default time zone, as year, month and day joined by dashes.
 */
package com.allenor.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LTUIUtils {

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getStringDateShort() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
    }
}
