/*
 * Carries the list of measuring standards of one type, each a Parameters row with an id and a
 * name. Parameters implements Parcelable so a picked row can be passed back through an Intent;
 * writeToParcel writes id then name, and the Parcel constructor reads them in that order.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Measuring standards of one type. A chosen Parameters row goes back as the "Parameters" extra.
 */
public class LTModuleStandardListData {
    public List<Parameters> parameters;

    public static class Parameters implements Parcelable {
        public String id;
        public String name;

        public Parameters() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
        }

        /**
         * The reads must stay in the same sequence as the writes in writeToParcel, or id and name
         * swap.
         */
        protected Parameters(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Parameters> CREATOR = new Parcelable.Creator<Parameters>() {
            @Override
            public Parameters createFromParcel(Parcel source) {
                return new Parameters(source);
            }

            @Override
            public Parameters[] newArray(int size) {
                return new Parameters[size];
            }
        };
    }
}
