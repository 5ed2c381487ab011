/*
 * Carries one page of messages plus a total page count, and moves it through an Android Parcel.
 * The outer writeToParcel writes totalPage and then the list. The protected Parcel constructor
 * reads them back in the same order, and CREATOR is what Android calls to rebuild the object. Each
 * MessageEntity is parcelled the same way, field by field. Reads must follow the same sequence as
 * writes, both in the outer class and in the entity.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class LTMessageData implements Parcelable {

    /**
     * Page count sent with the list; a new object starts at 0.
     */
    public int totalPage;
    public List<MessageEntity> message;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalPage);
        // writeList stores each element through writeValue, so every MessageEntity is written with
        // a type marker and then its own writeToParcel output.
        dest.writeList(this.message);
    }

    public LTMessageData() {
    }

    protected LTMessageData(Parcel in) {
        this.totalPage = in.readInt();
        // The list must exist before readList, because readList adds entries to the list it is
        // given rather than creating one.
        this.message = new ArrayList<MessageEntity>();
        // The MessageEntity class loader lets the Parcel find the element type when it rebuilds
        // each entry.
        in.readList(this.message, MessageEntity.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class, so it must stay
     * public, static and final.
     */
    public static final Parcelable.Creator<LTMessageData> CREATOR = new Parcelable.Creator<LTMessageData>() {
        public LTMessageData createFromParcel(Parcel source) {
            return new LTMessageData(source);
        }

        public LTMessageData[] newArray(int size) {
            return new LTMessageData[size];
        }
    };


    /**
     * One message row. Its fields are written and read in an order of their own, which differs
     * from the order they are declared in.
     */
    public static class MessageEntity implements Parcelable {
        public String productId;
        public String messageId;
        public int status;
        public int messageType;
        public String productTitle;
        public double value;
        public String unitValue;
        public String description;
        public String unitName;
        public long createTime;
        public String deviceId;
        public int accountId;
        public int employeeId;
        public int moduleId;
        public int dtuBindHardwareId;
        /**
         * A selection flag, parcelled with the data so it survives being passed through a Parcel.
         */
        public boolean isChoose;

        public int charts;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The constructor below reads in exactly this order. A new field must go at the same
            // position in both places, or every later field is read from the wrong bytes.
            dest.writeString(this.messageId);
            dest.writeInt(this.accountId);
            dest.writeInt(this.dtuBindHardwareId);
            dest.writeInt(this.employeeId);
            dest.writeString(this.deviceId);
            dest.writeString(this.productId);
            dest.writeInt(this.moduleId);
            dest.writeLong(this.createTime);
            dest.writeInt(this.messageType);
            dest.writeInt(this.status);
            dest.writeString(this.productTitle);
            dest.writeString(this.description);
            dest.writeDouble(this.value);
            dest.writeString(this.unitName);
            dest.writeString(this.unitValue);
            dest.writeInt(this.charts);
            // The boolean is sent as a single byte, 1 or 0. The constructor reads any nonzero byte
            // back as true.
            dest.writeByte(this.isChoose ? (byte) 1 : (byte) 0);
        }

        public MessageEntity() {
        }

        protected MessageEntity(Parcel in) {
            this.messageId = in.readString();
            this.accountId = in.readInt();
            this.dtuBindHardwareId = in.readInt();
            this.employeeId = in.readInt();
            this.deviceId = in.readString();
            this.productId = in.readString();
            this.moduleId = in.readInt();
            this.createTime = in.readLong();
            this.messageType = in.readInt();
            this.status = in.readInt();
            this.productTitle = in.readString();
            this.description = in.readString();
            this.value = in.readDouble();
            this.unitName = in.readString();
            this.unitValue = in.readString();
            this.charts = in.readInt();
            // Matches the single byte written last in writeToParcel.
            this.isChoose = in.readByte() != 0;
        }

        public static final Creator<MessageEntity> CREATOR = new Creator<MessageEntity>() {
            @Override
            public MessageEntity createFromParcel(Parcel source) {
                return new MessageEntity(source);
            }

            @Override
            public MessageEntity[] newArray(int size) {
                return new MessageEntity[size];
            }
        };
    }
}
