/*
 * Detail of one bound hardware, split into its site Product, its Dtu and a list of Modules
 * readings. Every class here exposes getters but no setters, so the values are only read by
 * callers. A getter returns its field as stored, so a part left unset comes back null, or 0 for
 * numbers.
 */
package com.allenor.network.data_model;

import java.util.List;

/**
 * Detail of one bound hardware: its product (site), its dtu and the module readings.
 */
public class LTMonitorMoreData {
    /**
     * The three parts are independent; any one of them may be null while the others are set.
     */
    private Product product;
    private Dtu dtu;
    private List<Modules> modules;

    public Product getProduct() {
        return product;
    }

    public Dtu getDtu() {
        return dtu;
    }

    public List<Modules> getModules() {
        return modules;
    }

    public static class Product {
        private String id;
        private String name;
        private String location;
        /**
         * Coordinates are held as float, not double.
         */
        private float lat;
        private float lng;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLocation() {
            return location;
        }

        public float getLat() {
            return lat;
        }

        public float getLng() {
            return lng;
        }
    }

    /**
     * The alarm screens address this hardware as id + "#" + hardwareNum.
     */
    public static class Dtu {
        private String id;
        private String name;
        private String type;
        private String model;
        private String sim;
        /**
         * An int, so it reads 0 when unset; it forms the second half of the id + "#" + hardwareNum
         * key.
         */
        private int hardwareNum;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public String getModel() {
            return model;
        }

        public String getSim() {
            return sim;
        }

        public int getHardwareNum() {
            return hardwareNum;
        }
    }

    /**
     * value is text as shown; color is "#RRGGBB" or null.
     */
    public static class Modules {
        private String moduleName;
        private String value;
        private String unitSymbol;
        private String color;
        /**
         * Kept as a raw int; nothing in this class interprets its values.
         */
        private int displayType;
        private String deviceId;
        private String moduleId;

        public String getModuleName() {
            return moduleName;
        }

        public String getValue() {
            return value;
        }

        public String getUnitSymbol() {
            return unitSymbol;
        }

        public String getColor() {
            return color;
        }

        public int getDisplayType() {
            return displayType;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }
}
