/*
 * Carries a page of products, the total page count and a list of ConsumeInfo. Only ProductData is
 * Parcelable: writeToParcel writes its fields in a fixed order, the protected Parcel constructor
 * reads them back in that same order, and CREATOR rebuilds the object. The boxed Booleans and the
 * id list are written so that null comes back as null. toString lists every field.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import com.allenor.yushunmanager.bill.model.ConsumeInfo;

import java.util.List;

public class LTProductListData {
    public List<ProductData> products;  //产品列表
    public int totalPage;   //总页数
    /**
     * Not part of any Parcel; ProductData is Parcelable, but this outer class is not.
     */
    public List<ConsumeInfo> consumeInfos;

    public static class ProductData implements Parcelable {
        public String statusInfo;  //产品状态信息
        public String productId;  //产品id
        public String color;  //产品状态信息color
        public String statusColor;  //状态color
        public String statusTitle;   //状态报警标题
        public String alarm;  //报警状态
        public String online;  //是否在线
        public String productName; //产品名称
        public String statusInfoColor;  // 设备报警状态信息颜色
        /**
         * Boxed Booleans, so null (unknown) is a separate state from false.
         */
        public Boolean pushMessage;
        public Boolean haveSimpleData;
        public List<String> deviceIds;

        public ProductData(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.statusInfo);
            dest.writeString(this.productId);
            dest.writeString(this.color);
            dest.writeString(this.statusColor);
            dest.writeString(this.statusTitle);
            dest.writeString(this.alarm);
            dest.writeString(this.online);
            dest.writeString(this.productName);
            dest.writeString(this.statusInfoColor);
            // writeValue writes a type tag before the value, so a null Boolean comes back as null
            // instead of being forced to false.
            dest.writeValue(this.pushMessage);
            dest.writeValue(this.haveSimpleData);
            // writeStringList writes a null list as a -1 length, and createStringArrayList below
            // returns null for it, so null survives the round trip.
            dest.writeStringList(this.deviceIds);
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them; changing one order without
         * the other shifts every later field.
         */
        protected ProductData(Parcel in) {
            this.statusInfo = in.readString();
            this.productId = in.readString();
            this.color = in.readString();
            this.statusColor = in.readString();
            this.statusTitle = in.readString();
            this.alarm = in.readString();
            this.online = in.readString();
            this.productName = in.readString();
            this.statusInfoColor = in.readString();
            // readValue returns Object, so the result is cast back to Boolean; a null written
            // earlier comes back as null.
            this.pushMessage = (Boolean) in.readValue(Boolean.class.getClassLoader());
            this.haveSimpleData = (Boolean) in.readValue(Boolean.class.getClassLoader());
            // Builds a new ArrayList from the Parcel.
            this.deviceIds = in.createStringArrayList();
        }

        /**
         * Android looks this field up by name to unparcel ProductData.
         */
        public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
            @Override
            public ProductData createFromParcel(Parcel source) {
                return new ProductData(source);
            }

            @Override
            public ProductData[] newArray(int size) {
                return new ProductData[size];
            }
        };

        @Override
        public String toString() {
            // String fields appear in single quotes, so a null field prints as 'null'. The
            // Booleans and the list appear without quotes.
            return "ProductData{" +
                    "statusInfo='" + statusInfo + '\'' +
                    ", productId='" + productId + '\'' +
                    ", color='" + color + '\'' +
                    ", statusColor='" + statusColor + '\'' +
                    ", statusTitle='" + statusTitle + '\'' +
                    ", alarm='" + alarm + '\'' +
                    ", online='" + online + '\'' +
                    ", productName='" + productName + '\'' +
                    ", statusInfoColor='" + statusInfoColor + '\'' +
                    ", pushMessage=" + pushMessage +
                    ", haveSimpleData=" + haveSimpleData +
                    ", deviceIds=" + deviceIds +
                    '}';
        }
    }
}
