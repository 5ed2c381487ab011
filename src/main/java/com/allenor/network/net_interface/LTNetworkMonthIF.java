/*
 * Declares a Retrofit service for month-pay operations on an enterprise's product: reading client
 * and flow-meter state, posting a meter reading, switching a meter, fetching the last receipt and
 * listing month-pay entries. Each operation is declared twice with the same path and headers. One
 * form returns void and takes a Callback, which Retrofit runs asynchronously. The other returns
 * the model directly and blocks the calling thread. Every call sends the session token as a
 * per-request header, and each method has its own fixed resource code, while the nested classes
 * supply the POST and PUT bodies.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTMonthChangeData;
import com.allenor.network.data_model.LTMonthMeterReadingData;
import com.allenor.network.data_model.LTMonthPayClientData;
import com.allenor.network.data_model.LTMonthPayListData;
import com.allenor.network.data_model.LTMonthReceiptData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LTNetworkMonthIF {

    /**
     * 构造月付交易项目
     */
    @Headers({"X-Allenor-Resource-Code:S100059","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}")
    void getMonthPayClientInfo(
            @Header("X-Allenor-Session-Token") String token,
            @Path("id") String id,
            @Path("productid") String productid,
            @Path("flowmeterid") String flowmeterid,
            Callback<LTMonthPayClientData> callback);

    /**
     * Blocking twin of the callback form above. Retrofit runs it on the caller's thread and
     * reports network or HTTP failures by throwing RetrofitError, so it must stay off the Android
     * main thread.
     */
    @Headers({"X-Allenor-Resource-Code:S100059","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}")
    LTMonthPayClientData getMonthPayClientInfo(
            @Header("X-Allenor-Session-Token") String token,
            @Path("id") String id,
            @Path("productid") String productid,
            @Path("flowmeterid") String flowmeterid);

    /**
     * 交易完成
     */
    @Headers({"X-Allenor-Resource-Code:C100060","X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/monthpay/enterprise/{id}/product/{productid}")
    void setMeterReading(@Header("X-Allenor-Session-Token") String token,
                         @Path("id") String id, @Path("productid") String productid, @Body CMonthFlow enterpriseObject,
                         Callback<LTMonthMeterReadingData> callback);

    /**
     * Blocking form of the reading upload. The path and resource code C100060 must stay identical
     * to the callback form, or the two variants would hit different endpoints.
     */
    @Headers({"X-Allenor-Resource-Code:C100060","X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/monthpay/enterprise/{id}/product/{productid}")
    LTMonthMeterReadingData setMeterReading(@Header("X-Allenor-Session-Token") String token,
                                            @Path("id") String id,@Path("productid") String productid, @Body CMonthFlow enterpriseObject);

    /**
     * 换表
     */
    @Headers({"X-Allenor-Resource-Code:U100061","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/monthpay/enterprise/{id}/product/{productid}")
    void setChangeTask(@Header("X-Allenor-Session-Token") String token,
                       @Path("id") String id, @Path("productid") String productid, @Body ChangeFlow enterpriseObject,
                       Callback<LTMonthChangeData> callback);

    /**
     * Same PUT as the callback form above, returning the parsed LTMonthChangeData. It shares
     * resource code U100061, so an edit to one of the pair must be mirrored in the other.
     */
    @Headers({"X-Allenor-Resource-Code:U100061","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/monthpay/enterprise/{id}/product/{productid}")
    LTMonthChangeData setChangeTask(@Header("X-Allenor-Session-Token") String token,
                                    @Path("id") String id,@Path("productid") String productid, @Body ChangeFlow enterpriseObject);

    /**
     * 最后一条交易凭证
     */
    @Headers({"X-Allenor-Resource-Code:S100062","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}/last")
    void getLastReceipt(
            @Header("X-Allenor-Session-Token") String token,
            @Path("id") String id,
            @Path("productid") String productid,
            @Path("flowmeterid") String flowmeterid,
            Callback<LTMonthReceiptData> callback);

    /**
     * Blocking fetch of the latest receipt. Its path differs from the client-info call only by the
     * trailing /last segment, and it carries its own resource code S100062.
     */
    @Headers({"X-Allenor-Resource-Code:S100062","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/{id}/product/{productid}/flow/{flowmeterid}/last")
    LTMonthReceiptData getLastReceipt(
            @Header("X-Allenor-Session-Token") String token,
            @Path("id") String id,
            @Path("productid") String productid,
            @Path("flowmeterid") String flowmeterid);
    /**
     * 获取正在进行的交易，以及月付费列表
     */
    @Headers({"X-Allenor-Resource-Code:S100058","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/list")
    void getMonthPayList(
            @Header("X-Allenor-Session-Token") String token,
            @Query("index") String index,
            Callback<LTMonthPayListData> callback);

    /**
     * The index goes out as a query parameter, so index "2" produces
     * /v2/mobile/monthpay/enterprise/list?index=2. Because it is a String, the caller does the
     * number formatting.
     */
    @Headers({"X-Allenor-Resource-Code:S100058","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/monthpay/enterprise/list")
    LTMonthPayListData getMonthPayList(
            @Header("X-Allenor-Session-Token") String token,
            @Query("index") String index);

    /**
     * Body of the meter-reading POST. The fields have no getters, so the converter reads them by
     * reflection; with Retrofit's default Gson converter the field names become JSON keys, and
     * renaming one changes what is sent.
     */
    class CMonthFlow {
        final String flow;
        final String flowMeterId;

        public CMonthFlow(String flow, String flowMeterId) {
            this.flow = flow;
            this.flowMeterId = flowMeterId;
        }
    }
    /**
     * Body of the meter-change PUT: the CMonthFlow fields plus a free-text remark, with field
     * names used as JSON keys in the same way.
     */
    class ChangeFlow {
        final String flow;
        final String remark;
        final String flowMeterId;

        public ChangeFlow(String flow, String remark,String flowMeterId) {
            this.flow = flow;
            this.remark = remark;
            this.flowMeterId = flowMeterId;
        }
    }
}
