package com.allenor.network.data_model;

import java.util.List;

/**
 * Products a scanned device can be bound to.
 */
public class LTBindListData {
    public List<BindData> products;

    public static class BindData {
        public String productId;
        public String name;
        public String location;
    }
}
