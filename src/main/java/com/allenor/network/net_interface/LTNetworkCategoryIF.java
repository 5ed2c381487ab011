/*
 * Declares the Retrofit calls that fetch the category tree and the product filter lists.
 * getFliters exists twice on the same path. The form without a Callback returns LTFliterData
 * directly and blocks the calling thread, so it must not run on Android's main thread; the
 * Callback form runs asynchronously.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTCategoryData;
import com.allenor.network.data_model.LTFliterData;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;

public interface LTNetworkCategoryIF {
    // 获取全部的一级二级等级目录
    @GET("/v3/mobile/categories")
    @Headers({"X-Allenor-Resource-Code:S100005", "X-Allenor-Application-Id:Android"})
    void getCategories(@Header("X-Allenor-Session-Token") String sessionToken, Callback<List<LTCategoryData>> cb);

    // 同步获取筛选器目录
    @GET("/v3/mobile/product/page/fifter")
    @Headers({"X-Allenor-Resource-Code:S100053", "X-Allenor-Application-Id:Android"})
    LTFliterData getFliters(@Header("X-Allenor-Session-Token") String sessionToken);

    // 异步获取筛选器目录
    @GET("/v3/mobile/product/page/fifter")
    @Headers({"X-Allenor-Resource-Code:S100053", "X-Allenor-Application-Id:Android"})
    void getFliters(@Header("X-Allenor-Session-Token") String sessionToken, Callback<LTFliterData> cb);

    /**
     * Fixes key=other in the query string, so callers cannot change it per call; this call uses a
     * different resource code from getFliters.
     */
    @GET("/v3/mobile/product/type?key=other")
    @Headers({"X-Allenor-Resource-Code:S100091", "X-Allenor-Application-Id:Android"})
    void getFlitersNew(@Header("X-Allenor-Session-Token") String sessionToken, Callback<LTFliterData> cb);
}
