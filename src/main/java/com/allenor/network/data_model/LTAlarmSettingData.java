/*
 * Holds the alarm-limit modules of a product as a list of AlarmModule rows, each with its limits
 * as strings, a push level, two app-side flags and an optional Unit. AlarmModule and Unit both
 * implement Parcelable, so a module can ride in an Intent; AlarmModule writes its fields in a
 * fixed sequence and nests its Unit as a parcelable, and its Parcel constructor reads them back in
 * that same sequence.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Alarm limits of a product's modules. An AlarmModule travels between the screens as the
 * "CurAlarm" extra; edited and deleted are set by the app only.
 */
public class LTAlarmSettingData {
    /**
     * Not initialised here, so it stays null unless filled in from outside.
     */
    public List<AlarmModule> modules;

    public static class AlarmModule implements Parcelable {
        public String id;
        public String moduleId;
        public String moduleName;
        public String moduleField;
        /**
         * The limits are kept as text exactly as received; nothing in this class parses or
         * compares them.
         */
        public String max;
        public String min;
        public int pushLevel;
        public boolean edited;
        public boolean deleted;
        public Unit unit;

        public AlarmModule() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here is the read order in AlarmModule(Parcel).
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.moduleId);
            dest.writeString(this.moduleName);
            dest.writeString(this.moduleField);
            dest.writeString(this.max);
            dest.writeString(this.min);
            dest.writeInt(this.pushLevel);
            // Each boolean goes out as one byte, 1 for true and 0 for false; the reader counts any
            // nonzero byte as true.
            dest.writeByte(this.edited ? (byte) 1 : (byte) 0);
            dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
            // writeParcelable records the Unit's class name before its data and also handles a
            // null unit, so reading needs a class loader that can find Unit.
            dest.writeParcelable(this.unit, flags);
        }

        /**
         * Used only by CREATOR; every read must match the field written at the same step in
         * writeToParcel, or all later fields shift and come back with wrong values.
         */
        protected AlarmModule(Parcel in) {
            this.id = in.readString();
            this.moduleId = in.readString();
            this.moduleName = in.readString();
            this.moduleField = in.readString();
            this.max = in.readString();
            this.min = in.readString();
            this.pushLevel = in.readInt();
            this.edited = in.readByte() != 0;
            this.deleted = in.readByte() != 0;
            this.unit = in.readParcelable(Unit.class.getClassLoader());
        }

        /**
         * Android finds this static field by the name CREATOR when it rebuilds a module from a
         * Parcel or needs a typed array of them.
         */
        public static final Parcelable.Creator<AlarmModule> CREATOR = new Parcelable.Creator<AlarmModule>() {
            @Override
            public AlarmModule createFromParcel(Parcel source) {
                return new AlarmModule(source);
            }

            @Override
            public AlarmModule[] newArray(int size) {
                return new AlarmModule[size];
            }
        };
    }

    /**
     * A Unit parcels only its name, so it survives the trip with no other state.
     */
    public static class Unit implements Parcelable {
        public String name;

        public Unit() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
        }

        protected Unit(Parcel in) {
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Unit> CREATOR = new Parcelable.Creator<Unit>() {
            @Override
            public Unit createFromParcel(Parcel source) {
                return new Unit(source);
            }

            @Override
            public Unit[] newArray(int size) {
                return new Unit[size];
            }
        };
    }
}
