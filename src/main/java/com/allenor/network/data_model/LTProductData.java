/*
 * Carries a page of products together with the page count. Every product field is a String, and
 * devices is a list of String ids.
 */
package com.allenor.network.data_model;

import java.util.List;

public class LTProductData {
    public List<Product> products;
    /**
     * The page count is kept as text, so it has to be parsed before it can be used in arithmetic.
     */
    public String totalpage;

    public static class Product {
        public String type;
        public String comp_name;
        public String car_type;
        public String keyword;
        public String id;
        public String title;
        public String car_number;
        public String status;
        public String model;
        public String isBind;
        public List<String> devices;
        public String isOnline;

        public String isAlert;
        public String gas_volume;

        public String gas_lat;
        public String gas_lng;
        public String regin;
    }
}
