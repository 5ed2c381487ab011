/*
 * Holds scan data (id, phone number, manufacturer, expiry, two Boolean flags, a type) and a nested
 * ScanProduct. Both classes are Parcelable, so they can be written to and rebuilt from a Parcel.
 * In each class, writeToParcel and the Parcel constructor must handle fields in exactly the same
 * order, and the static CREATOR is what rebuilds instances.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

public class LTScanData implements Parcelable {

    public String id;
    public String phonenumber;
    public String mfrs;
    public String expdate;
    /**
     * Boxed with a false default; writeValue below keeps a null intact if one is assigned later.
     */
    public Boolean bind = false;
    public ScanProduct product;
    public Boolean adrange = false;
    public String type;

    public LTScanData() {
    }

    public static class ScanProduct implements Parcelable {

        public String name;
        public String speed;
        public String location;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.speed);
            dest.writeString(this.location);
        }

        public ScanProduct() {
        }

        protected ScanProduct(Parcel in) {
            this.name = in.readString();
            this.speed = in.readString();
            this.location = in.readString();
        }

        /**
         * Parcelable requires this public static field named CREATOR to rebuild a ScanProduct, so
         * it cannot be renamed.
         */
        public static final Parcelable.Creator<ScanProduct> CREATOR = new Parcelable.Creator<ScanProduct>() {
            @Override
            public ScanProduct createFromParcel(Parcel source) {
                return new ScanProduct(source);
            }

            @Override
            public ScanProduct[] newArray(int size) {
                return new ScanProduct[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.phonenumber);
        dest.writeString(this.mfrs);
        dest.writeString(this.expdate);
        // writeValue tags the value's type and keeps a null Boolean. The matching readValue
        // returns Object, hence the casts in the constructor.
        dest.writeValue(this.bind);
        // writeParcelable records the class name and handles a null product. readParcelable
        // therefore needs a class loader that can load ScanProduct.
        dest.writeParcelable(this.product, 0);
        dest.writeValue(this.adrange);
        dest.writeString(this.type);
    }

    /**
     * Reads four strings, then bind, product, adrange and type, mirroring writeToParcel exactly.
     */
    protected LTScanData(Parcel in) {
        this.id = in.readString();
        this.phonenumber = in.readString();
        this.mfrs = in.readString();
        this.expdate = in.readString();
        this.bind = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.product = in.readParcelable(ScanProduct.class.getClassLoader());
        this.adrange = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.type = in.readString();
    }

    public static final Parcelable.Creator<LTScanData> CREATOR = new Parcelable.Creator<LTScanData>() {
        @Override
        public LTScanData createFromParcel(Parcel source) {
            return new LTScanData(source);
        }

        @Override
        public LTScanData[] newArray(int size) {
            return new LTScanData[size];
        }
    };
}
