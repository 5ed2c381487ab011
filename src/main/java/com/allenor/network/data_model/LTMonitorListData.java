/*
 * Carries a page of hardware entries and the total page count. Each Hardwares has an alias, an id,
 * a status title, a product name, a time string and a list of Modules. Each Modules is one reading
 * with its device, module id, name, unit and numeric value. All state is private behind plain
 * setter and getter pairs. The nested classes are Serializable without a declared
 * serialVersionUID, so Java derives it from the class shape, and adding or removing a field
 * changes it.
 */
package com.allenor.network.data_model;

import java.io.Serializable;
import java.util.List;

public class LTMonitorListData {
    /**
     * Defaults to 0 when never set; hardwares stays null until setHardwares is called.
     */
    private int totalPage;
    private List<Hardwares> hardwares;

    /**
     * Stores the caller's list reference directly, so later changes to that list show up here.
     */
    public void setHardwares(List<Hardwares> hardwares) {
        this.hardwares = hardwares;
    }
    public List<Hardwares> getHardwares() {
        return hardwares;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Serializable with a computed stream id. The modules field is typed List, so the object
     * serializes only if the list instance actually held is itself Serializable.
     */
    public static class Hardwares implements Serializable {
        private String alias;
        private int dtuBindHardwareId;

        private String statusTitle;
        private List<Modules> modules;


        private String productName;
        private String timeInfo;

        public String getStatusTitle() {
            return statusTitle;
        }

        public void setStatusTitle(String statusTitle) {
            this.statusTitle = statusTitle;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }
        public String getAlias() {
            return alias;
        }

        public void setDtuBindHardwareId(int dtuBindHardwareId) {
            this.dtuBindHardwareId = dtuBindHardwareId;
        }
        public int getDtuBindHardwareId() {
            return dtuBindHardwareId;
        }

        public void setModules(List<Modules> modules) {
            this.modules = modules;
        }
        public List<Modules> getModules() {
            return modules;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
        public String getProductName() {
            return productName;
        }

        public void setTimeInfo(String timeInfo) {
            this.timeInfo = timeInfo;
        }
        public String getTimeInfo() {
            return timeInfo;
        }

        /**
         * One reading from a hardware entry.
         */
        public static class Modules implements Serializable {
            private String deviceId;
            private int displayType;
            private String moduleId;
            private String moduleName;
            private String unitName;
            private String unitSymbol;
            /**
             * Primitive double, so an unset reading is 0.0 and cannot be told apart from a real
             * zero.
             */
            private double value;

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }
            public String getDeviceId() {
                return deviceId;
            }

            public void setDisplayType(int displayType) {
                this.displayType = displayType;
            }
            public int getDisplayType() {
                return displayType;
            }

            public void setModuleId(String moduleId) {
                this.moduleId = moduleId;
            }
            public String getModuleId() {
                return moduleId;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }
            public String getModuleName() {
                return moduleName;
            }

            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }
            public String getUnitName() {
                return unitName;
            }

            public void setUnitSymbol(String unitSymbol) {
                this.unitSymbol = unitSymbol;
            }
            public String getUnitSymbol() {
                return unitSymbol;
            }

            public void setValue(double value) {
                this.value = value;
            }
            public double getValue() {
                return value;
            }

        }

    }
}
