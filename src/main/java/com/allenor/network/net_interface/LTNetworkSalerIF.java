/*
 * Declares the Retrofit endpoints under /v2/mobile for sales staff: listing and checking tasks,
 * creating, updating and reading orders, finishing them as records, starting or cancelling a task,
 * and listing payers and drivers. Every method is asynchronous. Each sends a fixed resource code
 * and application id plus the caller's session token, then delivers the parsed model or a
 * RetrofitError to its Callback. The nested classes are the request bodies, each built in one
 * constructor call and holding only final fields. Six of the calls answer with LTCorderData, while
 * getOrder reads the same order path and resource code as getOrderInfo into a different model.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTCorderData;
import com.allenor.network.data_model.LTDriversListData;
import com.allenor.network.data_model.LTOrderData;
import com.allenor.network.data_model.LTPaymenListData;
import com.allenor.network.data_model.LTUserTaskData;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * 业务员相关接口
 */
public interface LTNetworkSalerIF {

    // 获取业务员需要的任务列表
    @Headers({"X-Allenor-Resource-Code:S100022", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/task")
    void getUserTask(@Header("X-Allenor-Session-Token") String token,
                     @Query("index") String index,// 最大的记录值
                     @Query("status") String status,// 任务状态
                     @Query("endId") String endId,// 最小的记录ID
                     @Query("size") String pageSize,// 数量
                     Callback<LTUserTaskData> cb);

    // 更新业务员任务
    @Headers({"X-Allenor-Resource-Code:U100024", "X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/order/{id}")
    void updateTask(@Header("X-Allenor-Session-Token") String token,
                    @Path("id") String id,//任务id
                    @Body UpdateOrder body,
                    Callback<LTCorderData> cb);

    // 获取新订单后单据编号和过期时间
    @Headers({"X-Allenor-Resource-Code:S100033", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/task/{taskid}/order/{orderid}")
    void getReceipt(@Header("X-Allenor-Session-Token") String token,
                    @Path("taskid") String taskid,//任务ID
                    @Path("orderid") String orderid,//订单id
                    @Query("type") String type,
                    Callback<LTCorderData> cb);

    // 检测当前是否有新的任务
    @Headers({"X-Allenor-Resource-Code:S100031", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/task/check/{id}")
    void checkNewTask(@Header("X-Allenor-Session-Token") String token,
                      @Path("id") String id,//任务id
                      Callback<LTCorderData> cb);

    // 生成新的任务
    @Headers({"X-Allenor-Resource-Code:C100023", "X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/order")
    void setOrder(@Header("X-Allenor-Session-Token") String token,
                  @Body COrder body,
                  Callback<LTCorderData> cb);

    // 根据订单ID 获取位置等基本信息
    @Headers({"X-Allenor-Resource-Code:S100028", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/order/{id}")
    void getOrderInfo(@Header("X-Allenor-Session-Token") String token,
                      @Path("id") String id,//订单ID
                      Callback<LTOrderData> cb);

    // 更新订单状态为已完成
    @Headers({"X-Allenor-Resource-Code:C100054", "X-Allenor-Application-Id:Android"})
    @POST("/v2/mobile/record")
    void setOrderFinish(@Header("X-Allenor-Session-Token") String token,
                        @Body COrderFinish body,
                        Callback<LTCodeData> cb);


    // 开始 取消 任务的 信息
    @Headers({"X-Allenor-Resource-Code:U100030", "X-Allenor-Application-Id:Android"})
    @PUT("/v2/mobile/task/{id}/action")
    void setAcceptTask(@Header("X-Allenor-Session-Token") String token,
                       @Path("id") String id,//订单id
                       @Body AcceptAction data,
                       Callback<LTCorderData> cb);


    // 查看 任务的 指定的信息
    @Headers({"X-Allenor-Resource-Code:S100028", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/order/{id}")
    void getOrder(@Header("X-Allenor-Session-Token") String token,
                  @Path("id") String id,//订单id
                  Callback<LTUserTaskData.SalerTask> cb);

    /**
     * Lists the customers tied to one order; the id fills {id} in the path.
     */
    @Headers({"X-Allenor-Resource-Code:S100039", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/order/{id}/customer/list")
    void getPaymanList(@Header("X-Allenor-Session-Token") String token,
                       @Path("id") String id,//订单id
                       Callback<LTPaymenListData> cb);



    /**
     * Fetches the driver list; only the session token varies between calls.
     */
    @Headers({"X-Allenor-Resource-Code:S100038", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/driver/list")
    void getDriversList(@Header("X-Allenor-Session-Token") String token,
                        Callback<LTDriversListData> cb);



    /**
     * Reads one order's status into LTCorderData, the same model the order writes and task checks
     * return.
     */
    @Headers({"X-Allenor-Resource-Code:S100032", "X-Allenor-Application-Id:Android"})
    @GET("/v2/mobile/order/{id}/status")
    void checkOrderStatus(@Header("X-Allenor-Session-Token") String token,
                          @Path("id") String id,//订单id
                          Callback<LTCorderData> cb);

    // 用于指派任务
    class UpdateOrder {
        /**
         * The fields are final and package-private, but a field-based converter such as Gson still
         * serializes them. For new UpdateOrder("5", "") that gives a body like
         * {"quantity":"5","remark":""}.
         */
        public UpdateOrder(String quantity, String remark) {
            this.quantity = quantity;
            this.remark = remark;
        }

        final String quantity;
        final String remark;
    }

    // 用于生成任务
    class COrder {
        /**
         * The arguments run task id, remark, quantity. new COrder("T1", "ok", "3") sets
         * replenishTaskId to T1 and realQuantity to 3, so swapping the last two would send the
         * remark as the quantity.
         */
        public COrder(String replenishTaskId,String remark,String realQuantity) {
            this.replenishTaskId = replenishTaskId;
            this.remark = remark;
            this.realQuantity = realQuantity;
        }
        final String replenishTaskId;
        final String remark;
        final String realQuantity;
    }

    // 用于更新订单数量
    class COrderFinish {
        /**
         * Carries only the task id and the delivered quantity. setOrderFinish posts it to
         * /v2/mobile/record rather than to the order path.
         */
        public COrderFinish(String replenishTaskId, String realQuantity) {
            this.replenishTaskId = replenishTaskId;
            this.realQuantity = realQuantity;
        }
        final String replenishTaskId;
        final String realQuantity;
    }

    // 用于开始任务 和 取消任务
    class AcceptAction {
        /**
         * The parameter names differ from the fields: type goes into action and singIn into
         * driverId, so the second argument is sent as the driver id.
         */
        public AcceptAction(String type, String singIn) {
            this.action=type;
            this.driverId=singIn;
        }
        final String action;
        final String driverId;
    }
}
