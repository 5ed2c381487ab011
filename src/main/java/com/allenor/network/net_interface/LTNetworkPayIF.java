/*
 * Declares a Retrofit service for the gas-station side: checking unpaid filling records, loading
 * plate regions, finding the enterprise tied to a plate, reading station details, fetching a
 * filling record's QR code image and creating a statement from enterprise, plate and quantity.
 * Each operation except the plate-region lookup is declared both as an asynchronous Callback
 * method and as a blocking method with the same path and headers. Every request sends the session
 * token plus a fixed resource code and application id. Nested classes supply request bodies.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTGasStationInfo;
import com.allenor.network.data_model.LTGenerateStatementData;
import com.allenor.network.data_model.LTLicenseCompanyData;
import com.allenor.network.data_model.LTLicenseKeyData;
import com.allenor.network.data_model.LTStatementsStatus;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LTNetworkPayIF {
    /**
     * 获取未付的加气记录信息
     */
    @Headers({"X-Allenor-Resource-Code:S100067","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/fillingrecord/status")
    void getStatementsStatus(
            @Header("X-Allenor-Session-Token") String token,
            @Query("id") String id,
            Callback<LTStatementsStatus> callback);

    /**
     * Blocking variant of the status check. The record id travels as the query parameter id rather
     * than in the path, and failures surface as a thrown RetrofitError.
     */
    @Headers({"X-Allenor-Resource-Code:S100067","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/fillingrecord/status")
    LTStatementsStatus getStatementsStatus(
            @Header("X-Allenor-Session-Token") String token,
            @Query("id") String id);

    /**
     * 获取注册车牌地
     */
    @Headers({"X-Allenor-Resource-Code:S100066","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/car/region")
    void getLicenseKey(
            @Header("X-Allenor-Session-Token") String token,
            Callback<LTLicenseKeyData> callback);

    /**
     * 获取注册管理的企业信息
     */
    @Headers({"X-Allenor-Resource-Code:S100068","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/enterprise")
    void getLicenseCompany(
            @Header("X-Allenor-Session-Token") String token,
            @Query("carplate")String carplate,
            Callback<LTLicenseCompanyData> callback);

    /**
     * Blocking lookup of the enterprise for a plate. Retrofit URL-encodes the query value, so
     * non-ASCII characters in the plate are sent percent-encoded under the key carplate.
     */
    @Headers({"X-Allenor-Resource-Code:S100068","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/enterprise")
    LTLicenseCompanyData getLicenseCompany(
            @Header("X-Allenor-Session-Token") String token,
            @Query("carplate")String carplate);

    /**
     * 获取加气站信息
     */
    @Headers({"X-Allenor-Resource-Code:S100069","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/gasstation")
    void getGasStation(
            @Header("X-Allenor-Session-Token") String token,
            Callback<LTGasStationInfo> callback);
    /**
     * Blocking variant of the station lookup; it takes no parameter other than the token.
     */
    @Headers({"X-Allenor-Resource-Code:S100069","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/gasstation")
    LTGasStationInfo getGasStation(
            @Header("X-Allenor-Session-Token") String token);

    /**
     * 获取加气记录二维码图片
     */
    @Headers({"X-Allenor-Resource-Code:S100073","Content-Type:image/png;charset=UTF-8","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/fillingrecord/{id}/qrcode")
    void getQRCodes(@Header("X-Allenor-Session-Token") String token,
                    @Path("id") String id,
                    @Query("width")String width,
                    @Query("height") String height,
                    Callback<Response>callback);
    /**
     * Returns the raw retrofit.client.Response, so no converter runs and the caller must read the
     * image from its body itself. Width and height go out as query strings; for example "200" and
     * "200" give ?width=200&height=200.
     */
    @Headers({"X-Allenor-Resource-Code:S100073","Content-Type:image/png;charset=UTF-8","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/gs/fillingrecord/{id}/qrcode")
    Response getQRCodes(@Header("X-Allenor-Session-Token") String token,
                    @Path("id") String id,
                    @Query("width")String width,
                    @Query("height") String height);
    /**
     * 生成结账单
     */
    @Headers({"X-Allenor-Resource-Code:C100065","X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/gs/fillingrecord")
    void setGenerateStatement(
            @Header("X-Allenor-Session-Token") String token,
            @Body PayGenerate entObj,
            Callback<LTGenerateStatementData> callback);

    /**
     * Blocking statement creation. PayGenerate is serialized as the request body, and the parsed
     * LTGenerateStatementData is returned, or a RetrofitError is thrown on failure.
     */
    @Headers({"X-Allenor-Resource-Code:C100065","X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/gs/fillingrecord")
    LTGenerateStatementData setGenerateStatement(
            @Header("X-Allenor-Session-Token") String token,
            @Body PayGenerate entObj);

    //上传给服务器的数据格式
    class Statemnets
    {
        /**
         * Sole field of this body; its name becomes the request key id.
         */
        final String id;

        public Statemnets(String id) {
            this.id = id;
        }
    }

    class SubmitConfirmor
    {
        /**
         * Sole field of this body, sent under the key confirmName.
         */
        final String confirmName;

        public SubmitConfirmor(String confirmName) {
            this.confirmName = confirmName;
        }
    }

    /**
     * Body for the statement POST. Quantity is a String, so it is sent exactly as the caller
     * formats it, with no numeric conversion here.
     */
    class PayGenerate
    {
        final String enterpriseName;
        final String carplate;
        final String quantity;

        public PayGenerate(String enterpriseName, String carplate, String quantity) {
            this.enterpriseName = enterpriseName;
            this.carplate = carplate;
            this.quantity = quantity;
        }
    }
}
