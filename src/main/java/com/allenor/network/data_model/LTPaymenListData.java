/*
 * Holds a status code and a list of customers, each with a mobile, a name and an id.
 */
package com.allenor.network.data_model;

import java.io.Serializable;
import java.util.List;

public class LTPaymenListData implements Serializable {
    public int code;
    public List<Driver> customers;

    /**
     * A non-static inner class, so each Driver keeps a hidden reference to its LTPaymenListData,
     * and serializing a Driver serializes that outer object too.
     */
    public class Driver implements Serializable{
        public String mobile;
        public String name;
        public String id;
    }
}
