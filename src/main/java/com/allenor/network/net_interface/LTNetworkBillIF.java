/*
 * Declares the Retrofit calls for billing and the response classes they fill: a summary for a
 * date, a paged bill list, a search over that list, and one bill's detail. getBillList and
 * searchBillList use the same path and differ only by the extra index query, so a search is a
 * filtered page request taking the same date, status, page and pageSize. BillListInfo.totalPage
 * tells how many pages exist for the pageSize sent, and a BillList row's billId is the int that
 * getBillListDetail takes. All four calls are asynchronous and report through their Callback.
 * Response fields are package-private and reached through getters and setters.
 */
package com.allenor.network.net_interface;

import java.io.Serializable;
import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.Query;

public interface LTNetworkBillIF {
    //获取账单信息概述
    @GET("/v3/mobile/tank/bill/statistics")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getBillStatistics(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, Callback<BillStatisticsInfo> cb);

    //分页获取账单列表
    @GET("/v3/mobile/tank/bill/list")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getBillList(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, @Query("status") int status, @Query("page") int page, @Query("pageSize") int pageSize, Callback<BillListInfo> cb);

    //根据账单ID查询账单详情
    @GET("/v3/mobile/tank/bill/detail")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getBillListDetail(@Header("X-Allenor-Session-Token") String token, @Query("billId") int billId, Callback<BillListDetailInfo> cb);

    //搜索账单按月份
    @GET("/v3/mobile/tank/bill/list")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void searchBillList(@Header("X-Allenor-Session-Token") String token, @Query("date") String date, @Query("status") int status, @Query("page") int page, @Query("pageSize") int pageSize, @Query("index") String index, Callback<BillListInfo> cb);



    //获取账单信息概述
    class BillStatisticsInfo {
        /**
         * billMoneyReceived : 3971.12
         * billMoneyUnreceived : 10024.64
         * completionTotal : 90
         * billMoneyTotal : 13995.76
         * completionReceived : 25
         * billCountReceived : 25
         * billCountTotal : 90
         * billCountUnreceived : 65
         * completionUnreceived : 65
         */

        double billMoneyReceived;
        /**
         * Money totals are doubles. In the sample, received 3971.12 plus unreceived 10024.64
         * equals billMoneyTotal 13995.76, but nothing here enforces this, and summing the doubles
         * on the device can differ in the last digits.
         */
        double billMoneyUnreceived;
        /**
         * The sample's completion counts match the bill counts (90 total, 25 received, 65
         * unreceived), but they are separate fields with no link in this code.
         */
        int completionTotal;
        double billMoneyTotal;
        int completionReceived;
        /**
         * Bill counts: in the sample 25 received plus 65 unreceived gives 90, the value of
         * billCountTotal.
         */
        int billCountReceived;
        int billCountTotal;
        int billCountUnreceived;
        int completionUnreceived;

        /**
         * Returns the raw double, so format it before display, or a value such as 3971.12 may show
         * extra binary digits.
         */
        public double getBillMoneyReceived() {
            return billMoneyReceived;
        }

        public void setBillMoneyReceived(double billMoneyReceived) {
            this.billMoneyReceived = billMoneyReceived;
        }

        public double getBillMoneyUnreceived() {
            return billMoneyUnreceived;
        }

        public void setBillMoneyUnreceived(double billMoneyUnreceived) {
            this.billMoneyUnreceived = billMoneyUnreceived;
        }

        public int getCompletionTotal() {
            return completionTotal;
        }

        public void setCompletionTotal(int completionTotal) {
            this.completionTotal = completionTotal;
        }

        public double getBillMoneyTotal() {
            return billMoneyTotal;
        }

        public void setBillMoneyTotal(double billMoneyTotal) {
            this.billMoneyTotal = billMoneyTotal;
        }

        public int getCompletionReceived() {
            return completionReceived;
        }

        public void setCompletionReceived(int completionReceived) {
            this.completionReceived = completionReceived;
        }

        public int getBillCountReceived() {
            return billCountReceived;
        }

        public void setBillCountReceived(int billCountReceived) {
            this.billCountReceived = billCountReceived;
        }

        public int getBillCountTotal() {
            return billCountTotal;
        }

        public void setBillCountTotal(int billCountTotal) {
            this.billCountTotal = billCountTotal;
        }

        public int getBillCountUnreceived() {
            return billCountUnreceived;
        }

        public void setBillCountUnreceived(int billCountUnreceived) {
            this.billCountUnreceived = billCountUnreceived;
        }

        public int getCompletionUnreceived() {
            return completionUnreceived;
        }

        public void setCompletionUnreceived(int completionUnreceived) {
            this.completionUnreceived = completionUnreceived;
        }
    }

    //分页获取账单列表
    class BillListInfo {
        /**
         * billCount : 2
         * totalPage : 1
         * billList : [{"billId":2,"customerName":"张三","billDateCount":"2016-06","useValue":500,"useAmount":10,"billStatus":1},{"billId":3,"customerName":"张三","billDateCount":"2016-01","useValue":500,"useAmount":10,"billStatus":1}]
         */

        int totalPage;
        /**
         * No billCount field is declared, so the count in the sample is not kept; billList.size()
         * gives only the rows on the current page.
         */
        List<BillList> billList;

        /**
         * Number of pages for the pageSize sent with the request; the sample's 1 means a single
         * request returned everything.
         */
        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through it change this
         * object.
         */
        public List<BillList> getBillList() {
            return billList;
        }

        public void setBillList(List<BillList> billList) {
            this.billList = billList;
        }
    }

    //分页获取账单列表
    class BillList implements Serializable {
        /**
         * billId : 2
         * customerName : 张三
         * billDateCount : 2016-06
         * useValue : 500
         * useAmount : 10
         * billStatus : 1
         */

        int billId;
        String customerName;
        /**
         * A year-month label kept as text; nothing parses it into a date.
         */
        String billDateCount;
        /**
         * Whole numbers only. The sample's billStatus has no field in this class, so list rows
         * carry no status.
         */
        int useValue;
        int useAmount;


        public int getUseValue() {
            return useValue;
        }

        public void setUseValue(int useValue) {
            this.useValue = useValue;
        }

        public int getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(int useAmount) {
            this.useAmount = useAmount;
        }

        public String getBillDateCount() {
            return billDateCount;
        }

        public void setBillDateCount(String billDateCount) {
            this.billDateCount = billDateCount;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        /**
         * This id is the int that getBillListDetail sends as its billId query parameter.
         */
        public int getBillId() {
            return billId;
        }

        public void setBillId(int billId) {
            this.billId = billId;
        }
    }

    //账单详情统计
    class BillListDetailInfo {
        /**
         * billDateCount : 张三
         * billStatus : 1
         * customerName : 14
         * billDate : 1.465435E12
         * flowMeterName : 流量计
         * flowMeterStartValue : 12
         * flowMeterEndValue : 13
         * calculateWay : 计算公式
         * useValue : 500
         * price : 2.0
         * useAmount : 90
         */


        String customerName;
        /**
         * The detail response, unlike a list row, keeps the bill's status as an int.
         */
        int billStatus;
        String billDateCount;
        /**
         * Declared double to match the exponent form in the sample. It is kept as-is and is not
         * turned into a date here.
         */
        double billDate;
        String flowMeterName;
        /**
         * Start and end readings are ints. In the sample they are 12 and 13, and no usage is
         * derived from them here.
         */
        int flowMeterStartValue;
        int flowMeterEndValue;
        /**
         * A free-text formula for display; nothing here evaluates it.
         */
        String calculateWay;
        int useValue;
        /**
         * A String here, although the sample shows 2.0, so getPrice returns the text as received.
         */
        String price;
        int useAmount;

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public int getBillStatus() {
            return billStatus;
        }

        public void setBillStatus(int billStatus) {
            this.billStatus = billStatus;
        }

        public String getBillDateCount() {
            return billDateCount;
        }

        public void setBillDateCount(String billDateCount) {
            this.billDateCount = billDateCount;
        }

        /**
         * Returns the raw double; any conversion to a date is up to the caller.
         */
        public double getBillDate() {
            return billDate;
        }

        public void setBillDate(double billDate) {
            this.billDate = billDate;
        }

        public String getFlowMeterName() {
            return flowMeterName;
        }

        public void setFlowMeterName(String flowMeterName) {
            this.flowMeterName = flowMeterName;
        }

        public int getFlowMeterStartValue() {
            return flowMeterStartValue;
        }

        public void setFlowMeterStartValue(int flowMeterStartValue) {
            this.flowMeterStartValue = flowMeterStartValue;
        }

        public int getFlowMeterEndValue() {
            return flowMeterEndValue;
        }

        public void setFlowMeterEndValue(int flowMeterEndValue) {
            this.flowMeterEndValue = flowMeterEndValue;
        }

        public String getCalculateWay() {
            return calculateWay;
        }

        public void setCalculateWay(String calculateWay) {
            this.calculateWay = calculateWay;
        }

        public int getUseValue() {
            return useValue;
        }

        public void setUseValue(int useValue) {
            this.useValue = useValue;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getUseAmount() {
            return useAmount;
        }

        public void setUseAmount(int useAmount) {
            this.useAmount = useAmount;
        }
    }
}
