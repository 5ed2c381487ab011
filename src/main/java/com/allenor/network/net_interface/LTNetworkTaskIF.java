/*
 * Declares the Retrofit service for dispatch tasks. Read calls fetch the task list, task details,
 * the server timestamp, a task's overall status and a sub-task's status; PUT calls start a task,
 * start a sub-task, save, finish and confirm a sub-task. Every endpoint exists in a synchronous
 * form that returns the parsed model and a void form that delivers it to a Callback. Each request
 * carries the fixed application-id header, a resource code for its endpoint and the caller's
 * session token. The nested classes are request bodies that the converter turns into the PUT
 * payloads.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTCurrentSeverTimeData;
import com.allenor.network.data_model.LTTaskDetail;
import com.allenor.network.data_model.LTTaskEndData;
import com.allenor.network.data_model.LTTaskList;
import com.allenor.network.data_model.LTTaskSaveData;
import com.allenor.network.data_model.LTTaskStart;
import com.allenor.network.data_model.LTTaskStartData;
import com.allenor.network.data_model.LTTaskStatusCode;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * A Retrofit RestAdapter builds the implementation, joining each path with its configured
 * endpoint; the interface itself holds no state.
 */
public interface LTNetworkTaskIF {

    //==========任务查询===========//
    //查询任务列表
    @Headers({"X-Allenor-Resource-Code:S100075","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/list")
    LTTaskList getTaskList(@Header("X-Allenor-Session-Token") String token, @Query("dataId") String dataId);
    /**
     * This is the callback form of the list query: it returns at once, and the result or a
     * RetrofitError arrives later through the Callback.
     */
    @Headers({"X-Allenor-Resource-Code:S100075","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/list")
    void getTaskList(@Header("X-Allenor-Session-Token") String token, @Query("dataId") String dataId, Callback<LTTaskList> cb);
    @Headers({"X-Allenor-Resource-Code:S100075","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/list")
    void getTaskList(@Header("X-Allenor-Session-Token") String token, Callback<LTTaskList> cb);
    //查询任务详细内容
    @Headers({"X-Allenor-Resource-Code:S100076","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/{tasknum}/details")
    LTTaskDetail getTaskDetail(@Header("X-Allenor-Session-Token") String token, @Path("tasknum")String tasknum, @Query("dataId") String dataId);
    /**
     * This is the asynchronous twin of the detail lookup. The tasknum value is placed in the path,
     * and a null value makes Retrofit throw before any request is sent.
     */
    @Headers({"X-Allenor-Resource-Code:S100076","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/{tasknum}/details")
    void getTaskDetail(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum, @Query("dataId") String dataId, Callback<LTTaskDetail> cb);
    /**
     * Same details request without the dataId query parameter.
     */
    @Headers({"X-Allenor-Resource-Code:S100076","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/{tasknum}/details")
    void getTaskDetail(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum, Callback<LTTaskDetail> cb);
    //查询服务器当前时间
    @Headers({"X-Allenor-Resource-Code:S100085","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/timestamp")
    LTCurrentSeverTimeData getCurrentServerTime(@Header("X-Allenor-Session-Token") String token);
    /**
     * Asynchronous form of the server timestamp query, which takes only the session token.
     */
    @Headers({"X-Allenor-Resource-Code:S100085","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/timestamp")
    void getCurrentServerTime(@Header("X-Allenor-Session-Token") String token, Callback<LTCurrentSeverTimeData> cb);
    //查询任务汇总状态
    @Headers({"X-Allenor-Resource-Code:S100081","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/{tasknum}/status")
    LTTaskStatusCode getTaskStatus(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum );
    /**
     * Asynchronous overall-status query for one task, returning the same status model as the
     * sub-task status query.
     */
    @Headers({"X-Allenor-Resource-Code:S100081","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/{tasknum}/status")
    void getTaskStatus(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum, Callback<LTTaskStatusCode> cb);
    //查询子任务详细状态
    @Headers({"X-Allenor-Resource-Code:S100082","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/detail/{detailid}/status")
    LTTaskStatusCode getTaskDetailStatus(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid);
    /**
     * Sub-task status is looked up by detail id rather than by task number, under the
     * /task/detail/ path.
     */
    @Headers({"X-Allenor-Resource-Code:S100082","X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/dispatch/task/detail/{detailid}/status")
    void getTaskDetailStatus(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, Callback<LTTaskStatusCode> cb);

    //==========任务实现===========//
    //任务开始
    @Headers({"X-Allenor-Resource-Code:U100077","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/{tasknum}")
    LTTaskStart startTask(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum, @Body String para);
    /**
     * The caller builds the String body. How it is encoded depends on the converter set on the
     * RestAdapter.
     */
    @Headers({"X-Allenor-Resource-Code:U100077","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/{tasknum}")
    void startTask(@Header("X-Allenor-Session-Token") String token, @Path("tasknum") String tasknum, @Body String para, Callback<LTTaskStart> cb);
    //子任务开始
    @Headers({"X-Allenor-Resource-Code:U100078","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}")
    LTTaskStartData startTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body BeginVolume beginVolume);
    /**
     * The object-body overload sends a BeginVolume, so the payload holds a single beginVolume
     * field.
     */
    @Headers({"X-Allenor-Resource-Code:U100078","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}")
    void startTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body BeginVolume beginVolume, Callback<LTTaskStartData> cb);
    /**
     * This PUTs to the same URL with a caller-built String body. Both overloads reach one
     * endpoint, so the server gets whichever shape the caller picks.
     */
    @Headers({"X-Allenor-Resource-Code:U100078","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}")
    LTTaskStartData startTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body String para);
    /**
     * Asynchronous form of the String-body sub-task start.
     */
    @Headers({"X-Allenor-Resource-Code:U100078","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}")
    void startTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body String para, Callback<LTTaskStartData> cb);
    //子任务保存
    @Headers({"X-Allenor-Resource-Code:U100080","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/last")
    LTTaskSaveData saveTaskData(@Header("X-Allenor-Session-Token") String token, @Body SaveData data);
    /**
     * The path names no detail id, so the target sub-task is known only from SaveData.detailId in
     * the body.
     */
    @Headers({"X-Allenor-Resource-Code:U100080","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/last")
    void saveTaskData(@Header("X-Allenor-Session-Token") String token, @Body SaveData data, Callback<LTTaskSaveData> cb);
    //子任务完成
    @Headers({"X-Allenor-Resource-Code:U100079","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}/temp")
    LTTaskEndData finishTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body String para);
    /**
     * Asynchronous finish call. Its path ends in /temp, unlike the /form path used by
     * confirmDetail.
     */
    @Headers({"X-Allenor-Resource-Code:U100079","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}/temp")
    void finishTaskWork(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body String para, Callback<LTTaskEndData> cb);
    //子任务确认无误
    @Headers({"X-Allenor-Resource-Code:U100083","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}/form")
    LTTaskSaveData confirmDetail(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body EndVolume endVolume);
    /**
     * Confirmation returns the same LTTaskSaveData model as saveTaskData, so callers read both
     * results with one type.
     */
    @Headers({"X-Allenor-Resource-Code:U100083","X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/dispatch/task/detail/{detailid}/form")
    void confirmDetail(@Header("X-Allenor-Session-Token") String token, @Path("detailid") String detailid, @Body EndVolume endVolume, Callback<LTTaskSaveData> callback);

    /**
     * Retrofit's usual Gson converter reads fields by reflection, so the field names detailId,
     * beginVolume and endVolume are the JSON keys; renaming a field changes what is sent.
     */
    class SaveData {//用于保存任务信息
        final String detailId;
        final String  beginVolume;
        final String  endVolume;
        /**
         * The volumes are strings and are stored as given, with no check that they are numeric.
         */
        public SaveData(String detailId, String beginVolume, String endVolume) {
            this.detailId = detailId;
            this.beginVolume = beginVolume;
            this.endVolume = endVolume;
        }
    }

    /**
     * This is the body for starting a sub-task, holding just the starting volume.
     */
    class BeginVolume{//用于保存起运量
        final String beginVolume;
        public BeginVolume(String beginVolume){
            this.beginVolume = beginVolume;
        }
    }

    /**
     * This is the body for confirming a sub-task, holding just the final volume.
     */
    class EndVolume{//用于保存完成量
        final String endVolume;
        public EndVolume(String endVolume){
            this.endVolume = endVolume;
        }
    }
}
