/*
 * Holds a location plus a list of module readings. Each Module carries a current value, alert and
 * value bounds, unit text, colour, coordinates and two extra sub-labelled value slots. No field is
 * derived from another, and every getter and setter reads or writes only its own field, so there
 * is no required call order. Boxed Float and Integer fields can be null when a value is absent,
 * while the int fields fall back to 0.
 */
package com.allenor.network.data_model;

import java.util.List;

public class LTProductSimpleData {

    public String location;

    public List<Module> modules;
    public static class Module{

        /**
         * Boxed so that an unset alert bound stays null instead of reading as 0.
         */
        public Float minAlert, maxAlert;

        public String moduleName;// 名称

        public String location;
        public String unitName;//单位名字
        public String color;
        public String percent;

        private String lab;

        /**
         * The fields suffixed _1 and _2 form two parallel slots. Each slot has its own sub-label,
         * unit name, unit symbol, device id, value and module id. The class keeps no link between
         * a slot's members, so they agree only if callers set them together.
         */
        private String subName_1; //副标签名称
        private String subName_2; //副标签名称

        private String unitName_1; //单位名称
        private String unitName_2; //单位名称

        private String unitSymbol_1; //单位符号
        private String unitSymbol_2; //单位符号

        private String deviceId_1;

        /**
         * These values are Strings, unlike the Float value field, so any numeric use needs parsing
         * by the reader.
         */
        private String value_1;
        private String value_2;

        private String deviceId_2;
        /**
         * These module ids are ints and default to 0 when never set, while the unsuffixed moduleId
         * is a String that defaults to null.
         */
        private int moduleId_2;
        private int moduleId_1;

        public int getModuleId_2() {
            return moduleId_2;
        }

        public void setModuleId_2(int moduleId_2) {
            this.moduleId_2 = moduleId_2;
        }

        public int getDisplay() {
            return display;
        }

        public void setDisplay(int display) {
            this.display = display;
        }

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

        public String getValue_1() {
            return value_1;
        }

        public void setValue_1(String value_1) {
            this.value_1 = value_1;
        }

        public String getValue_2() {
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

        public String getLab() {
            return lab;
        }

        public void setLab(String lab) {
            this.lab = lab;
        }

        public String getUnitName_2() {
            return unitName_2;
        }

        public void setUnitName_2(String unitName_2) {
            this.unitName_2 = unitName_2;
        }

        public int getSimpleDisplay() {
            return simpleDisplay;
        }

        public void setSimpleDisplay(int simpleDisplay) {
            this.simpleDisplay = simpleDisplay;
        }

        /**
         * These are declared after their accessors, which Java allows; both default to 0 until
         * set.
         */
        private int simpleDisplay;
        private int display;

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

        /**
         * Boxed, so null means no reading, which is distinct from a real 0.
         */
        public Float value;


        public String moduleId;

        public String deviceId;
        public String date;

        public Float lat;
        public Float lng;

        public Float minValue;
        public Float maxValue;

        public String unitSymbol; // 单位

        /**
         * displayType is a separate int from display and simpleDisplay; each of the three is set
         * and read on its own.
         */
        public int displayType;
        public Integer tag;

    }
}
