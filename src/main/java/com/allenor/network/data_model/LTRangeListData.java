/*
 * Holds a list of RangeData entries, each with a field key, a name, min and max strings, and unit
 * text. The constructor starts the list empty, and isEqual compares two entries ignoring case.
 */
package com.allenor.network.data_model;

import java.util.ArrayList;

public class LTRangeListData {

    public ArrayList<RangeData> fields;

    public static class RangeData {
        public String field;
        public String name;
        public String min;
        public String max;
        /**
         * Defaults to empty strings, so unit text is not null unless set to null explicitly.
         */
        public String unitName = "" ;
        public String unitSymbol = "" ;

        /**
         * Returns true only when field, name, min and max are non-null on both sides and match
         * ignoring case; unit text is not compared. Any null makes the result false, even when
         * both sides are null. A null data throws NullPointerException. Example: field "T" against
         * "t", with equal name, min "0" and max "50", gives true.
         */
        public boolean isEqual(RangeData data) {
            if(data.field != null &&   field != null && field.equalsIgnoreCase(data.field)
                    &&  data.name != null &&  name != null && name.equalsIgnoreCase(data.name)
                    && data.min != null && min != null &&  min.equalsIgnoreCase(data.min)
                    && data.max != null && max != null&&   max.equalsIgnoreCase(data.max)
                    ) {
                return true;
            }else {
                return false;
            }
        }

    }

    public LTRangeListData() {
        fields = new ArrayList<RangeData>();
    }

}
