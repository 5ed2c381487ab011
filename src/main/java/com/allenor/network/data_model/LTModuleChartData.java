/*
 * Holds the data for one module's chart: unit name and symbol, a module id, and a list of points,
 * each a value with a timestamp. Both classes are Serializable and fix serialVersionUID at 1, so
 * changing the fields does not change the stream id on its own.
 */
package com.allenor.network.data_model;

import java.io.Serializable;
import java.util.List;

public class LTModuleChartData implements Serializable {
    private static final long serialVersionUID = 1L;
    public String unitName;
    public String unitSymbol;
    public String mid;
    public List<module> datalist;

    public static class module implements Serializable {
        private static final long serialVersionUID = 1L;
        public String value;
        /**
         * Boxed Long, so a point can have no timestamp at all (null).
         */
        public Long timestamp;
    }

}
