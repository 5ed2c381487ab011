/*
 * Plain holder for a flowmeter's name, its unit and its dated consumption entries. The date is a
 * long and the consumption is kept as text.
 */
package com.allenor.network.data_model;

import java.util.List;

public class LTModuleChartESData {

    public String flowmeterName;
    public String unit;
    public List<DatasEntity> datas;

    public static class DatasEntity {

        public long date;
        public String consumption;
    }
}
