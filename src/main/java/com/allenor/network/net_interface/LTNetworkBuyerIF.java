/*
 * Declares three Retrofit calls for a buyer's orders: list them, pay one, and request a dynamic
 * verification code. It also declares the two request bodies those calls send. Each call is
 * asynchronous, answers through its Callback, and takes the session token as a header.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTCorderData;
import com.allenor.network.data_model.LTOrdersData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LTNetworkBuyerIF {
    // 获取订单
    @GET("/v2/mobile/order")
    @Headers({"X-Allenor-Resource-Code:S100034", "X-Allenor-Application-Id:Android"})
    void getOrders(@Header("X-Allenor-Session-Token") String sessionToken, @Query("index") String index, @Query("status") String status,
                   @Query("endId") String endId, @Query("size") String size, Callback<LTOrdersData> cb);
    // 支付
    @PUT("/v2/mobile/order/{id}/pay")
    @Headers({"X-Allenor-Resource-Code:U100036", "X-Allenor-Application-Id:Android"})
    void payOrders(@Header("X-Allenor-Session-Token") String sessionToken, @Path("id") String id, @Body PayData postData, Callback<LTCorderData> cb);
    // 获取验证码
    @POST("/v2/mobile/dynamicCode")
    @Headers({"X-Allenor-Resource-Code:C100035", "X-Allenor-Application-Id:Android"})
    void getVerifyCode(@Header("X-Allenor-Session-Token") String sessionToken, @Body CodeData postData, Callback<LTCodeData> cb);

    // 获取验证码时请求实体
    class CodeData {
        /**
         * The whole body of the code request is this single account id, fixed at construction.
         */
        final String accountId;

        public CodeData(String accountId) {
            this.accountId = accountId;
        }
    }

    // 支付请求实体
    class PayData {
        /**
         * Final fields with no getters, so each value is fixed once the body is built.
         */
        final String realTotalAmount;
        final String payPassword;
        final String secret;
        final String traderId;

        /**
         * All four parameters are Strings, so swapping two arguments still compiles and sends the
         * wrong values; keep the declared order.
         */
        public PayData(String realTotalAmount, String payPassword, String secret, String traderId) {
            this.realTotalAmount = realTotalAmount;
            this.payPassword = payPassword;
            this.secret = secret;
            this.traderId = traderId;
        }
    }
}
