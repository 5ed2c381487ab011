package com.allenor.network.data_model;

/**
 * Monitor filters. Filter (status bit 1/2/4) and Types (product type) rows are kept in the local
 * store, so each has an int id as key (0 until saved).
 */
public class LTFliterData {

    public static class Filter {
        public int id;
        public String name;
        public int value;
        public boolean isChecked;
    }

    public static class Types {
        public int id;
        public String name;
        public String value;
    }
}
