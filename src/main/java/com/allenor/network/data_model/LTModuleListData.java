/*
 * Carries a list of modules with a time string and a location, together with groups and labels
 * used alongside them. All three lists start empty rather than null. Only Module is Serializable,
 * and it fixes serialVersionUID at 1; the outer class, Group and Label are not Serializable.
 * Module pairs public fields that are read directly with private fields ending in _1 or _2, and
 * those are reached only through plain getter and setter pairs.
 */
package com.allenor.network.data_model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LTModuleListData {
    public String timeInfo;
    public String location;
    /**
     * Declared as the concrete ArrayList, unlike groups and labels. A new instance has three empty
     * lists; assigning null later removes that guarantee.
     */
    public ArrayList<Module> modules = new ArrayList<>();
    public List<Group> groups = new ArrayList<>();
    public List<Label> labels = new ArrayList<>();

    public static class Group {

        public String name;
        /**
         * Boxed Integer, so a group can have no tag (null), which is not the same as 0.
         */
        public Integer tag;
        public String lab;
        public String display;
    }

    public static class Label {

        public String name;
        public String lab;
    }

    /**
     * A static nested class, so a Module holds no reference to an LTModuleListData and serializes
     * alone.
     */
    public static class Module implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * The Float bounds and alert levels are boxed, so a missing bound stays null rather than
         * becoming 0.
         */
        public Float maxValue;
        public String unitSymbol;
        /**
         * Private fields with a _1 or _2 suffix are reachable only through the accessors below,
         * while the public fields are read directly.
         */
        private String value_2;
        public String deviceId;
        private String deviceId_2;
        public String display;
        public Float minValue;
        public Float maxAlert, minAlert;
        public String unitName;
        public String color;
        public Float lat;
        public String percent;

        public Integer tag;
        public String date;
        public String lab;
        private String unitName_1;
        public Float value;
        public String moduleName;
        private String deviceId_1;
        /**
         * moduleId_1 and moduleId_2 are primitive ints that default to 0, while moduleId is a
         * String that defaults to null.
         */
        private int moduleId_2;
        public String moduleId;
        private String subName_2;
        public Float lng;
        /**
         * Primitive int, so an unset display type reads as 0.
         */
        public int displayType;
        private int moduleId_1;
        private String subName_1;
        private String value_1;
        public String simpleDisplay;
        private String unitSymbol_2;
        private String unitName_2;
        private String unitSymbol_1;

        /**
         * Each accessor pair only reads or writes its field; nothing is checked or converted.
         */
        public String getSubName_2() {
            return subName_2;
        }

        public void setSubName_2(String subName_2) {
            this.subName_2 = subName_2;
        }

        public String getSubName_1() {
            return subName_1;
        }

        public void setSubName_1(String subName_1) {
            this.subName_1 = subName_1;
        }

        public String getDeviceId_1() {
            return deviceId_1;
        }

        public void setDeviceId_1(String deviceId_1) {
            this.deviceId_1 = deviceId_1;
        }
        public String getValue_1(){
            return value_1;
        }
        public void setValue_1(String value_1){
            this.value_1 = value_1;
        }
        public String getValue_2(){
            return value_2;
        }

        public void setValue_2(String value_2) {
            this.value_2 = value_2;
        }

        public String getDeviceId_2() {
            return deviceId_2;
        }

        public void setDeviceId_2(String deviceId_2) {
            this.deviceId_2 = deviceId_2;
        }


        public int getModuleId_2() {
            return moduleId_2;
        }

        public void setModuleId_2(int moduleId_2) {
            this.moduleId_2 = moduleId_2;
        }

        public int getModuleId_1() {
            return moduleId_1;
        }

        public void setModuleId_1(int moduleId_1) {
            this.moduleId_1 = moduleId_1;
        }

        public String getUnitName_1() {
            return unitName_1;
        }

        public void setUnitName_1(String unitName_1) {
            this.unitName_1 = unitName_1;
        }

        public String getUnitName_2() {
            return unitName_2;
        }

        public void setUnitName_2(String unitName_2) {
            this.unitName_2 = unitName_2;
        }

        public String getUnitSymbol_1() {
            return unitSymbol_1;
        }

        public void setUnitSymbol_1(String unitSymbol_1) {
            this.unitSymbol_1 = unitSymbol_1;
        }

        public String getUnitSymbol_2() {
            return unitSymbol_2;
        }

        public void setUnitSymbol_2(String unitSymbol_2) {
            this.unitSymbol_2 = unitSymbol_2;
        }
    }
}
