/*
 * Models a task with its time, raw status code, task number, remark and a list of DetailDataEntity
 * rows. The task and its rows are Parcelable, so the whole structure can be written to and rebuilt
 * from a Parcel. Status and liquid-type codes stay as ints in the fields and become TaskStatus,
 * TaskDetailStatus or AddLiquidType only in the getters; unknown codes fall back to a default
 * constant. getMyTaskID builds a string key from the task number and the first row that
 * hasNextOperation accepts.
 */
package com.allenor.network.data_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LTTaskDetail implements Parcelable {

    private long time;
    /**
     * Stores the raw int from setStatus; getStatus maps it, so a code outside 3 to 6 reads back as
     * WAIT.
     */
    private int status;
    private long taskNum;
    private String remark;
    private List<DetailDataEntity> detailData;


    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDetailData(List<DetailDataEntity> detailData) {
        this.detailData = detailData;
    }

    public void setTaskNum(long taskNum) {
        this.taskNum = taskNum;
    }

    public long getTime() {
        return time;
    }

    /**
     * Returns the mapped enum, not the stored int: a stored 5 gives FINISH and a stored 0 gives
     * WAIT.
     */
    public TaskStatus getStatus() {
        return TaskStatus.getType(status);
    }

    public List<DetailDataEntity> getDetailData() {
        return detailData;
    }

    public long getTaskNum() {
        return taskNum;
    }

    public LTTaskDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.time);
        dest.writeInt(this.status);
        // writeTypedList writes a -1 length for a null list, and createTypedArrayList then returns
        // null, so a null detailData comes back as null.
        dest.writeTypedList(detailData);
        dest.writeLong(this.taskNum);
        dest.writeString(remark);
    }

    private LTTaskDetail(Parcel in) {
        this.time = in.readLong();
        this.status = in.readInt();
        this.detailData = in.createTypedArrayList(DetailDataEntity.CREATOR);
        this.taskNum = in.readLong();
        this.remark = in.readString();
    }

    public static final Parcelable.Creator<LTTaskDetail> CREATOR = new Parcelable.Creator<LTTaskDetail>() {
        @Override
        public LTTaskDetail createFromParcel(Parcel source) {
            return new LTTaskDetail(source);
        }

        @Override
        public LTTaskDetail[] newArray(int size) {
            return new LTTaskDetail[size];
        }
    };

    /**
     * Joins rather than adds, because the long is concatenated with a String. Example: taskNum
     * 1001 with a first pending row of detailId 12 in WORKING (4) gives "1001124". With no pending
     * row or a null list, the result is "1001".
     */
    public String getMyTaskID () {
        return this.getTaskNum() + getSubTaskID(this.getDetailData());
    }

    /**
     * Scans rows in order and stops at the first one hasNextOperation accepts, so later pending
     * rows never affect the key. Returns "" for a null or empty list, or when no row qualifies.
     */
    private String getSubTaskID (List<DetailDataEntity> list) {

        String string = "";
        if (list != null) {
            for (DetailDataEntity entity : list) {
                if (LTTaskDetail.hasNextOperation(entity)) {
                    // The leading "" makes both + operators string joins. Without it, detailId and
                    // the status code would be summed as ints, for example 12 + 4 = 16.
                    string = "" + entity.getDetailId() + entity.getDetailStatus().getStatus();
                    break;
                }
            }
        }

        return string;
    }

    /**
     * Returns true only for a non-null row whose mapped status is WORKING, ADDING, WAIT_SURE or
     * WAIT_FINAL. WAIT, FINISH, CLOSE and any unknown code (which maps to WAIT) give false.
     */
    public static Boolean hasNextOperation(DetailDataEntity entity) {
        Boolean hasNext = false;

        if (entity != null) {
            hasNext = entity.getDetailStatus() == TaskDetailStatus.WORKING
                    || entity.getDetailStatus() == TaskDetailStatus.ADDING
                    || entity.getDetailStatus() == TaskDetailStatus.WAIT_SURE
                    || entity.getDetailStatus() == TaskDetailStatus.WAIT_FINAL;
        }


        return hasNext;
    }




    /**
     * One row of a task. Status and liquid type are kept as raw ints and mapped on read; volumes
     * are doubles and times are longs.
     */
    public static class DetailDataEntity implements Parcelable {

        private int detailStatus;
        private String customerName;
        private String phoneNum;
        private long planTime;
        private long beginTime;
        private long endTime;
        private String address;
        private double planVolume;
        private double realVolume;
        private double beginVolume;
        private double endVolume;
        private int detailId;
        private int type;
        private int addLiquidType; // 1 流量灌装 2 称重灌装
        private long taskNum;
        /**
         * Set to false both here and in the no-arg constructor; the Parcel constructor restores it
         * from a byte.
         */
        private boolean hasError = false;

        public long getTaskNum() {
            return taskNum;
        }

        public void setTaskNum(long taskNum) {
            this.taskNum = taskNum;
        }

        public boolean isBBigerE() {
            return true;
        }

        public boolean isHasError() {
            return hasError;
        }

        public void setHasError(boolean hasError) {
            this.hasError = hasError;
        }

        public DetailDataEntity() {
            hasError = false;
        }

        public double getEndVolume() {
            return endVolume;
        }

        public void setEndVolume(double endVolume) {
            this.endVolume = endVolume;
        }

        public double getBeginVolume() {
            return beginVolume;
        }

        public void setBeginVolume(double beginVolume) {
            this.beginVolume = beginVolume;
        }

        public double getRealVolume() {
            return realVolume;
        }

        public void setRealVolume(double realVolume) {
            this.realVolume = realVolume;
        }

        public long getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(long beginTime) {
            this.beginTime = beginTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setDetailStatus(int detailStatus) {
            this.detailStatus = detailStatus;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setPhoneNum(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        public void setPlanTime(long planTime) {
            this.planTime = planTime;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setPlanVolume(double planVolume) {
            this.planVolume = planVolume;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setDetailId(int detailId) {
            this.detailId = detailId;
        }

        public void setAddLiquidType(int addLiquidType) {
            this.addLiquidType = addLiquidType;
        }

        /**
         * Maps the stored int through TaskDetailStatus.getType, so unknown codes read back as
         * WAIT.
         */
        public TaskDetailStatus getDetailStatus() {
            return TaskDetailStatus.getType(detailStatus);
        }

        public String getCustomerName() {

            return customerName;
        }

        public String getPhoneNum() {
            return phoneNum;
        }

        public long getPlanTime() {
            return planTime;
        }

        public String getAddress() {
            return address;
        }

        public double getPlanVolume() {
            return planVolume;
        }

        public int getDetailId() {
            return detailId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.detailStatus);
            dest.writeString(this.customerName);
            dest.writeString(this.phoneNum);
            dest.writeLong(this.planTime);
            dest.writeString(this.address);
            dest.writeDouble(this.planVolume);
            dest.writeInt(this.type);
            dest.writeInt(this.detailId);
            dest.writeInt(this.addLiquidType);
            dest.writeDouble(this.realVolume);
            dest.writeDouble(this.beginVolume);
            dest.writeDouble(this.endVolume);
            dest.writeLong(this.beginTime);
            dest.writeLong(this.endTime);
            dest.writeLong(this.taskNum);
            dest.writeByte(hasError ? (byte) 1 : (byte) 0);
        }

        private DetailDataEntity(Parcel in) {
            this.detailStatus = in.readInt();
            this.customerName = in.readString();
            this.phoneNum = in.readString();
            this.planTime = in.readLong();
            this.address = in.readString();
            this.planVolume = in.readDouble();
            this.type = in.readInt();
            this.detailId = in.readInt();
            this.addLiquidType = in.readInt();
            this.realVolume = in.readDouble();
            this.beginVolume = in.readDouble();
            this.endVolume = in.readDouble();
            this.beginTime = in.readLong();
            this.endTime = in.readLong();
            this.taskNum = in.readLong();
            // Any non-zero byte reads as true.
            this.hasError = in.readByte() != 0;
        }

        /**
         * Code 1 gives FLOW; 2 and any other value give POUND.
         */
        public AddLiquidType getAddLiquidType() {
            return AddLiquidType.getType(addLiquidType);
        }

        public static final Creator<DetailDataEntity> CREATOR = new Creator<DetailDataEntity>() {
            @Override
            public DetailDataEntity createFromParcel(Parcel source) {
                return new DetailDataEntity(source);
            }

            @Override
            public DetailDataEntity[] newArray(int size) {
                return new DetailDataEntity[size];
            }
        };

        /**
         * Uses the same leading-"" join as the outer key, but from this row alone and its own
         * taskNum. Example: taskNum 1001, detailId 12 and WAIT_SURE (9) give "1001129".
         */
        public String getMyTaskID () {
            return "" + this.getTaskNum() + this.getDetailId() + this.getDetailStatus().getStatus();
        }


    }

    /**
     * Task-level status with codes 3 to 6; getStatus returns the code and getType maps a code
     * back.
     */
    public enum TaskStatus {
        WAIT(3),
        WORKING(4),
        FINISH(5),
        CLOSE(6);

        private int mStatus;

        private TaskStatus(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        public static TaskStatus getType(int type) {
            // Starts at WAIT, so any code the switch does not match, such as 0 or 7, returns WAIT
            // rather than null.
            TaskStatus status = WAIT;
            switch (type) {
                case 3:
                    status = WAIT;
                    break;
                case 4:
                    status = WORKING;
                    break;
                case 5:
                    status = FINISH;
                    break;
                case 6:
                    status = CLOSE;
                    break;
            }

            return status;
        }
    }

    /**
     * Row-level status: the four task codes plus ADDING, WAIT_FINAL and WAIT_SURE at 7, 8 and 9.
     */
    public enum TaskDetailStatus {
        WAIT(3),
        WORKING(4),
        FINISH(5),
        CLOSE(6),
        ADDING(7),
        WAIT_FINAL(8),
        WAIT_SURE(9);

        private int mStatus;

        private TaskDetailStatus(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        public static TaskDetailStatus getType(int type) {
            // Defaults to WAIT for unmatched codes, so this never returns null.
            TaskDetailStatus status = WAIT;
            switch (type) {
                case 3:
                    status = WAIT;
                    break;
                case 4:
                    status = WORKING;
                    break;
                case 5:
                    status = FINISH;
                    break;
                case 6:
                    status = CLOSE;
                    break;
                case 7:
                    status = ADDING;
                    break;
                case 8:
                    status = WAIT_FINAL;
                    break;
                case 9:
                    status = WAIT_SURE;
                    break;
            }

            return status;
        }
    }

    public enum AddLiquidType {
        FLOW(1),
        POUND(2);

        private int mStatus;

        private AddLiquidType(int status) {
            mStatus = status;
        }

        public int getStatus() {
            return mStatus;
        }

        public static AddLiquidType getType(int type) {
            // Defaults to POUND, so any code other than 1 yields POUND.
            AddLiquidType status = POUND;
            switch (type) {
                case 1:
                    status = FLOW;
                    break;
                case 2:
                    status = POUND;
                    break;
            }

            return status;
        }
    }
}
