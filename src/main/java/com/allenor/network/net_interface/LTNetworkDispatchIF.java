/*
 * Declares the Retrofit calls for gas dispatch plans and the response classes they fill: a paged
 * list, the same list filtered by index, statistics for a date, and one plan's detail. status is a
 * String query here, unlike the int status of the bill list. A GasDispatchListBean's planId is the
 * int that getDispatchDetail takes. All four calls are asynchronous and answer through their
 * Callback.
 */
package com.allenor.network.net_interface;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Query;

public interface LTNetworkDispatchIF {
    //获取配送列表
    @GET("/v3/mobile/tank/gasDispatch/list")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getDispatchList(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, @Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize, Callback<DispatchListInfo> cb);

    //搜搜配送列表
    @GET("/v3/mobile/tank/gasDispatch/list")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void searchDispatchList(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, @Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize,@Query("index") String index,Callback<DispatchListInfo> cb);

    // 获取配送统计
    @GET("/v3/mobile/tank/gasDispatch/statistics")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getDispatchStatistics(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, Callback<DispatchStatisticsInfo> cb);

    // 获取配送计划询日详细情况
    @GET("/v3/mobile/tank/gasDispatch/detail")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getDispatchDetail(@Header("X-Allenor-Session-Token") String token, @Query("planId") int planId, Callback<DispatchDetailInfo> cb);

    // 配送统计
    class DispatchStatisticsInfo {
        /**
         * planFinishedCount : 1
         * planUnFinishedCount : 1
         * planTotal : 2
         * completionTotal : 2
         */

        public int planFinishedCount;
        /**
         * In the sample 1 finished plus 1 unfinished gives planTotal 2; this class only stores the
         * counts and checks nothing.
         */
        public int planUnFinishedCount;
        public int planTotal;
        public int completionTotal;
    }

    // 配送计划获取详情
    class DispatchDetailInfo {
        /**
         * planNo : 9999
         * actualQuantity : 0
         * calculateWay : 1立方数*2元/1立方数
         * planTime : 1465305600000
         * startTime : 1465803837000
         * endTime : 1465803843000
         * status : 4
         * estimateQuantity : 55
         * settlementAmount : 110
         * truckNumber : 418
         */

        public String planNo;
        /**
         * Quantities and the settlement amount are ints, so only whole numbers are held.
         */
        public int actualQuantity;
        public String calculateWay;
        /**
         * Held as long, the same type LTUserTaskData hands to new Date for its delivery time.
         */
        public long planTime;
        public long startTime;
        public long endTime;
        /**
         * Declared although the sample omits it, so driverName and customerName are filled only
         * when the server sends them.
         */
        public String driverName;
        /**
         * An int in the response, while the list calls send status as a String.
         */
        public int status;
        public int estimateQuantity;
        public int settlementAmount;
        public String customerName;
        /**
         * Text, though the sample shows digits, so leading zeros or letters survive.
         */
        public String truckNumber;
    }

    // 配送计划获取列表
    class DispatchListInfo {
        /**
         * totalPage : 1
         */

        public int totalPage;
        /**
         * Only the row type is Serializable, not DispatchListInfo itself.
         */
        public List<GasDispatchListBean> gasDispatchList;

        /**
         * totalPage is public as well, so this getter and the field always give the same value.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        //配送列表条目
        public static class GasDispatchListBean implements Serializable{
            /**
             * planId : 85
             * estimateQuantity : 255
             * actualQuantity : 25
             * status : 3
             * settlementAmount : 21
             */

            public int planId;
            /**
             * Like driverName below, this is missing from the sample comment, so it is filled only
             * when the server sends it.
             */
            public String customerName;
            public String driverName;
            public int estimateQuantity;
            public int actualQuantity;
            /**
             * An int here, although the list calls send status as a String query.
             */
            public int status;
            public int settlementAmount;
        }
    }
}
