/*
 * Declares the Retrofit endpoints for products, their modules, device scans, bindings, alarm push
 * settings, personnel, monitored hardware, maps, ranges and history, plus the plain classes used
 * as request bodies. Each method sends a fixed resource code and application id from its @Headers
 * and takes the session token as a per-call header. Methods that return a model run on the calling
 * thread and throw RetrofitError on failure. Methods ending in a Callback return at once and
 * report the parsed model or the error to that callback. Several endpoints are declared in both
 * styles, and the car, gas, speed and plain binding posts share one path while differing only in
 * body class.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.network.data_model.LTBindListData;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.network.data_model.LTModuleChartESData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTModuleStandardListData;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.network.data_model.LTMonitorMoreData;
import com.allenor.network.data_model.LTPersonnelData;
import com.allenor.network.data_model.LTProductData;
import com.allenor.network.data_model.LTProductListData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.network.data_model.LTRangeBackData;
import com.allenor.network.data_model.LTRangeListData;
import com.allenor.network.data_model.LTScanData;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations alone. A query argument
 * passed as null is left out of the URL, while a null path value makes the request fail before it
 * is sent.
 */
public interface LTNetworkProductIF {

    //    获取产品信息
    @Headers({"X-Allenor-Resource-Code:S100047", "X-Allenor-Application-Id:Android", "X-Allenor-Application-key:color"})
    @GET("/v3/mobile/product/page")
    void getProductList(@Header("X-Allenor-Session-Token") String token,
                        @Query("page") String page,
                        @Query("pagesize") String pagesize,//每页数量
                        @Query("sort") String sort,//排序
                        @Query("index") String index,//查询索引

                        @Query("type") String type,
                        @Query("status") String status,
                        Callback<LTProductListData> cb);

    /**
     * productId replaces {id} in the path, and the result or a RetrofitError goes to cb. Unlike
     * the product page call, it sends no X-Allenor-Application-key header.
     */
    @Headers({"X-Allenor-Resource-Code:S100045", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/{id}/simpledata")
    void getProductInfo(@Header("X-Allenor-Session-Token") String token,
                        @Path("id") String productId, Callback<LTProductSimpleData> cb
    );

    /**
     * Blocking form of the same GET, with identical headers and path. It returns the parsed
     * LTProductSimpleData or throws RetrofitError on the calling thread.
     */
    @Headers({"X-Allenor-Resource-Code:S100045", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/{id}/simpledata")
    LTProductSimpleData getProductInfo(@Header("X-Allenor-Session-Token") String token,
                                       @Path("id") String productId);

    /**
     * Blocking twin of the callback getProductList. It does not send the X-Allenor-Application-key
     * header that the callback form sends.
     */
    @Headers({"X-Allenor-Resource-Code:S100047", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/page")
    LTProductListData getProductList(@Header("X-Allenor-Session-Token") String token,
                                     @Query("page") String pageCount,
                                     @Query("pagesize") String eachPageNum,
                                     @Query("sort") String sort,
                                     @Query("index") String index,
                                     @Query("type") String type,
                                     @Query("status") String status
    );


    /**
     * Blocking read of a product's module choice. The same path also takes the POSTs in
     * getModuleChoice and SetModuleChoice, which write it.
     */
    @Headers({"X-Allenor-Resource-Code:S100044", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/{productid}/modulechoice")
    LTModuleListData getModuleInfo(@Header("X-Allenor-Session-Token") String token,
                                   @Path("productid") String productId);

    /**
     * Callback form of the module choice read. It uses resource code S100044, which
     * getMonitorMoreInfo also sends for a different path.
     */
    @Headers({"X-Allenor-Resource-Code:S100044", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/{productid}/modulechoice")
    void getModuleInfo(@Header("X-Allenor-Session-Token") String token,
                       @Path("productid") String productId, Callback<LTModuleListData> cb);

    //    射频身份识别
    @Headers({"X-Allenor-Resource-Code:S100048", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/device/{code}/info")
    void getScanInfo(@Header("X-Allenor-Session-Token") String token, @Path("code") String code,
                     Callback<LTScanData> cb);

    //   绑定产品
    @Headers({"X-Allenor-Resource-Code:C100018", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product")
    void setBindInfo(@Header("X-Allenor-Session-Token") String token,
                     @Body BindData bind, Callback<LTCodeData> cb);

    //      绑定产品(汽车)
    @Headers({"X-Allenor-Resource-Code:C100018", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product")
    void setBindCarInfo(@Header("X-Allenor-Session-Token") String token,
                        @Body BindCarData bind, Callback<LTCodeData> cb);

    /**
     * Body for setBindCarInfo. With a field-serializing converter such as Gson, each public field
     * becomes a body key, so the server receives the names devices, regin, lat, lng and carNumber.
     * The type value "car" sets this binding apart from the gas and speed bodies posted to the
     * same path with the same resource code.
     */
    class BindCarData {
        /**
         * Maps the descriptive argument names onto the body's field names: region into regin,
         * latitude and longitude into lat and lng, and licensePlate into carNumber. Coordinates
         * stay strings, for example "31.2" and "121.5".
         */
        public BindCarData(String deviceId, String volume, String name, String region
                , String latitude, String longitude, String licensePlate) {
            this.volume = volume;
            this.name = name;
            this.regin = region;
            this.lat = latitude;
            this.lng = longitude;
            this.carNumber = licensePlate;
            // Field initializers run before this constructor body, so devices is already a new
            // empty list here. After these two lines it holds exactly the one deviceId, e.g.
            // ["D01"].
            devices.clear();
            devices.add(deviceId);
        }

        /**
         * A list because the endpoint takes devices as an array. Each constructor in these binding
         * bodies fills it with a single element.
         */
        public ArrayList<String> devices = new ArrayList<>();
        public String volume = "";
        public String name = "";
        public String regin = "";
        public String lat = "";
        public String lng = "";
        /**
         * Not touched by the constructor. It is the constant that marks this body as a car
         * binding.
         */
        public String type = "car";
        public String carNumber = "";
    }

    //      绑定产品(天然气)
    @Headers({"X-Allenor-Resource-Code:C100018", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product")
    void setBindGasInfo(@Header("X-Allenor-Session-Token") String token,
                        @Body BindGasData bind, Callback<LTCodeData> cb);

    /**
     * Same shape as BindCarData without carNumber, and with type fixed to "gas". setBindGasInfo
     * posts it to the same endpoint under resource code C100018.
     */
    class BindGasData {
        public BindGasData(String deviceId, String volume, String name, String region
                , String latitude, String longitude) {
            devices.clear();
            devices.add(deviceId);
            this.volume = volume;
            this.name = name;
            this.regin = region;
            this.lat = latitude;
            this.lng = longitude;
        }

        public ArrayList<String> devices = new ArrayList<>();
        public String volume = "";
        public String name = "";
        public String regin = "";
        public String lat = "";
        public String lng = "";
        /**
         * Fixed marker for gas bindings; it is not a constructor argument.
         */
        public String type = "gas";
    }

    //      绑定产品(测速)
    @Headers({"X-Allenor-Resource-Code:C100018", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product")
    void setBindSpeedInfo(@Header("X-Allenor-Session-Token") String token,
                          @Body BindSpeedData bind, Callback<LTCodeData> cb);

    /**
     * Body for setBindSpeedInfo: the gas fields plus parameterId, with type fixed to "speed".
     */
    class BindSpeedData {
        public BindSpeedData(String deviceId, String volume, String name, String region
                , String latitude, String longitude, String parameterId) {
            devices.clear();
            devices.add(deviceId);
            this.volume = volume;
            this.name = name;
            this.regin = region;
            this.lat = latitude;
            this.lng = longitude;
            this.parameterId = parameterId;
        }

        public ArrayList<String> devices = new ArrayList<>();
        public String volume = "";
        public String name = "";
        public String regin = "";
        public String lat = "";
        public String lng = "";
        public String type = "speed";
        /**
         * The empty default is always overwritten by the constructor with whatever it receives,
         * null included.
         */
        public String parameterId = "";
    }

    /**
     * Plain binding body for setBindInfo: one device plus the productId it attaches to. It has no
     * type field, unlike the car, gas and speed bodies.
     */
    class BindData {
        /**
         * The device comes first and productID second, so swapping them would post the product id
         * as the device. For BindData("D01", "P9"), the body holds devices ["D01"] and productId
         * "P9".
         */
        public BindData(String device, String productID) {
            this.productId = productID;
            devices.clear();
            devices.add(device);
        }

        public ArrayList<String> devices = new ArrayList<>();
        public String productId = "";
    }

    //    获取模型
    @Headers({"X-Allenor-Resource-Code:S100050", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/parameter/{type}/list")
    void getModuleStandard(@Header("X-Allenor-Session-Token") String token,
                           @Path("type") String type, Callback<LTModuleStandardListData> cb);

    //    设置模型
    @Headers({"X-Allenor-Resource-Code:C100046", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product/{productid}/modulechoice")
    void getModuleChoice(@Header("X-Allenor-Session-Token") String token,
                         @Path("productid") String productID,
                         @Body ModuleList data, Callback<LTCodeData> cb);

    /**
     * Body that getModuleChoice sends with a POST. It holds an ordered list of modules, each with
     * its sort position and display setting as strings.
     */
    class ModuleList {

        /**
         * Starts empty, and the class has no constructor to fill it, so entries must be added
         * before the body carries any modules.
         */
        public ArrayList<Module> modules = new ArrayList<>();

        /**
         * Declared static so entries can be created without a ModuleList instance.
         */
        public static class Module {
            public String sort;
            public String moduleId;
            public String display;

            /**
             * The argument order is moduleId, sort, display, which differs from the field order.
             * For example, new Module("m7", "2", "1") puts module m7 at sort position 2.
             */
            public Module(String moduleId, String sort, String display) {
                this.sort = sort;
                this.moduleId = moduleId;
                this.display = display;
            }
        }
    }

    //   获取告警数据
    @Headers({"X-Allenor-Resource-Code:S100040", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/messagepush")
    LTAlarmSettingData getModuleAlarmList(@Header("X-Allenor-Session-Token") String token,
                                          @Query("productId") String productID,
                                          @Query("deviceId") String deviceID,
                                          @Query("moduleId") String moduleID);

    //   获取告警数据新
    @Headers({"X-Allenor-Resource-Code:S100094", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/messagePush")
    void getModuleAlarmList(@Header("X-Allenor-Session-Token") String token,
                            @Query("productId") String productID,
                            @Query("deviceId") String deviceID,
                            Callback<LTAlarmSettingData> cb);

    //    删除告警数据
    @DELETE("/v3/mobile/messagepush/{id}")
    @Headers({"X-Allenor-Resource-Code:D100042", "X-Allenor-Application-Id:Android"})
    void deleteModuleAlarmList(@Header("X-Allenor-Session-Token") String token,
                               @Path("id") String id, Callback<LTCodeData> cb);

    //    添加告警数据
    @Headers({"X-Allenor-Resource-Code:C100041", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/messagepush")
    LTCodeData setModuleAlarmList(@Header("X-Allenor-Session-Token") String token,
                                  @Body AlarmSettingData bind);

    //    添加告警数据新
    @Headers({"X-Allenor-Resource-Code:C100095", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/messagePush")
    void setModuleAlarmList(@Header("X-Allenor-Session-Token") String token,
                            @Body AlarmSettingData bind, Callback<LTCodeData> cb);

    /**
     * Body for both setModuleAlarmList forms. The blocking one posts to messagepush and the
     * callback one to messagePush, under different resource codes. The body pairs a product and a
     * device with per-module limits.
     */
    class AlarmSettingData {
        /**
         * modules is stored by reference, replacing the empty initializer list. Later changes to
         * the caller's list therefore show up in this body, and a null argument leaves modules
         * null.
         */
        public AlarmSettingData(String productId, String deviceId, String level, ArrayList<ModuleAlarmData> modules) {
            this.productId = productId;
            this.deviceId = deviceId;
            this.modules = modules;
        }

        /**
         * No-argument form for building the body field by field. It keeps modules as the empty
         * list from its initializer.
         */
        public AlarmSettingData() {
            productId = "";
            deviceId = "";
        }

        public String productId = "";
        public String deviceId = "";
        public ArrayList<ModuleAlarmData> modules = new ArrayList<>();

        /**
         * One limit entry: moduleField with its min and max, tied to moduleId, all as strings.
         * With no constructor, every field starts null until it is set.
         */
        public static class ModuleAlarmData {
            public String moduleField;
            public String max;
            public String min;
            public String moduleId;
        }
    }

    //   获取人员数据
    @Headers({"X-Allenor-Resource-Code:S100093", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/messagePush/personnel")
    void getPersonnelList(@Header("X-Allenor-Session-Token") String token,
                          @Query("productId") String productID, Callback<LTPersonnelData> cb);

    //   保存人员数据
    @Headers({"X-Allenor-Resource-Code:C100096", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/messagePush/personnel")
    void SavePersonnelList(@Header("X-Allenor-Session-Token") String token,
                           @Body PersonnelDataSaved bind, Callback<LTCodeData> cb);

    /**
     * Body for SavePersonnelList: a product and its personnel entries. Unlike the product ids in
     * the other bodies, productId has no default and starts null.
     */
    class PersonnelDataSaved {
        public String productId;
        public ArrayList<PersonnelDataModel> personnel = new ArrayList<>();

        /**
         * Static nested entry with no constructor, pairing an employeeId with a type; both start
         * null.
         */
        public static class PersonnelDataModel {
            public String employeeId;
            public String type;
        }
    }

    //   获取监控产品
    @Headers({"X-Allenor-Resource-Code:S100047", "X-Allenor-Application-Id:Android", "X-Allenor-Application-key:color"})
    @GET("/v3/mobile/hardware/page")
    void getMonitorProductList(@Header("X-Allenor-Session-Token") String token,
                               @Query("page") int page,
                               @Query("pagesize") int pagesize,
                               @Query("sort") String sort,
                               @Query("index") String index,
                               @Query("type") String type,
                               @Query("status") String status,
                               Callback<LTMonitorListData> cb);

    //   获取监控产品的信息详情
    @Headers({"X-Allenor-Resource-Code:S100044", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/hardware/{dtuBindHardwareId}")
    void getMonitorMoreInfo(@Header("X-Allenor-Session-Token") String token,
                            @Path("dtuBindHardwareId") int dtuBindHardwareId,
                            Callback<LTMonitorMoreData> cb);

    //   获取地图信息
    @Headers({"X-Allenor-Resource-Code:S100057", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/map/image")
    LTMapData getModuleMap(@Header("X-Allenor-Session-Token") String token,
                           @Query("moduleId") String moduleID,
                           @Query("width") String width,
                           @Query("height") String height);

    //   获取地图信息
    @Headers({"X-Allenor-Resource-Code:S100057", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/map/image")
    void getModuleMap(@Header("X-Allenor-Session-Token") String token,
                      @Query("productId") String productID,
                      @Query("width") String width,
                      @Query("height") String height,
                      Callback<LTMapData> cb);

    //   获取普通范围列表
    @Headers({"X-Allenor-Resource-Code:S100055", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/adrange/{deviceid}/field")
    void getRangeList(@Header("X-Allenor-Session-Token") String token,
                      @Path("deviceid") String deviceId, Callback<LTRangeListData> cb);

    //   设置范围
    @Headers({"X-Allenor-Resource-Code:C100051", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/adrange")
    void setModuleRange(@Header("X-Allenor-Session-Token") String token,
                        @Body RangeData data, Callback<LTRangeBackData> cb);

    //   提交范围并获取结果
    @Headers({"X-Allenor-Resource-Code:C100051", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/adrange")
    void getModuleRangeResult(@Header("X-Allenor-Session-Token") String token,
                              @Body RangeData data, Callback<LTRangeBackData> cb);

    //   获取历史数据
    @Headers({"X-Allenor-Resource-Code:S100056", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/device/{deviceid}/module/{moduleid}/history")
    LTModuleChartData getDeviceModuleData(@Header("X-Allenor-Session-Token") String token,
                                          @Path("deviceid") String deviceId,
                                          @Path("moduleid") String moduleID,
                                          @Query("start") String start,
                                          @Query("end") String end,
                                          @Query("expectPoint") String expectPoint);

    /**
     * Callback twin of the blocking call above.
     */
    @Headers({"X-Allenor-Resource-Code:S100056", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/device/{deviceid}/module/{moduleid}/history")
    void getDeviceModuleData(@Header("X-Allenor-Session-Token") String token,
                             @Path("deviceid") String deviceId,
                             @Path("moduleid") String moduleID,
                             @Query("start") String start,
                             @Query("end") String end,
                             @Query("expectPoint") String expectPoint,
                             Callback<LTModuleChartData> cb);

    //   获取产品历史数据
    @Headers({"X-Allenor-Resource-Code:S100102", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/{pid}/history")
    void getModuleESData(@Header("X-Allenor-Session-Token") String token,
                         @Path("pid") String productId,
                         @Query("tag") int tag,
                         @Query("start") String start,
                         @Query("end") String end,
                         Callback<LTModuleChartESData> cb);

    /**
     * Body shared by setModuleRange and getModuleRangeResult. These send identical POSTs to
     * adrange with resource code C100051, and their names are the only difference.
     */
    class RangeData {
        public ArrayList<String> devices = new ArrayList<>();
        public ArrayList<ModuleRangeData> modules = new ArrayList<>();

        /**
         * The productID argument becomes the single entry of devices; e.g. RangeData("P9", list)
         * yields devices ["P9"]. data replaces the empty modules list by reference, so a null data
         * leaves modules null.
         */
        public RangeData(String productID, ArrayList<ModuleRangeData> data) {
            this.devices.clear();
            this.devices.add(productID);
            this.modules = data;
        }

        /**
         * One named range with its min and max bounds as strings; every field starts null.
         */
        public static class ModuleRangeData {
            public String name;
            public String min;
            public String max;
        }
    }

    /**
     * Body for the SetModuleChoice method of the same name, which Java allows because types and
     * methods live in separate namespaces. Both lists stay null until assigned.
     */
    class SetModuleChoice {
        public List<String> modules;
        public List<String> moduleSimples;
    }

    //    设置产品模型
    @Headers({"X-Allenor-Resource-Code:C100046", "X-Allenor-Application-Id:Android"})
    @POST("/v3/mobile/product/{productId}/modulechoice")
    void SetModuleChoice(@Header("X-Allenor-Session-Token") String token,
                         @Path("productId") String productId,
                         @Body SetModuleChoice data, Callback<LTCodeData> cb);

    //    获取未绑定产品
    @Headers({"X-Allenor-Resource-Code:S100049", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/unbind")
    void getBindList(@Header("X-Allenor-Session-Token") String token, Callback<LTBindListData> cb);

    /**
     * Paged product search with resource code S100012. Unlike getProductList, it takes sortType,
     * pid and isAlarm, and any of these passed as null is dropped from the query string.
     */
    @Headers({"X-Allenor-Resource-Code:S100012", "X-Allenor-Application-Id:Android"})
    @GET("/v3/mobile/product/search")
    void getProducts(@Header("X-Allenor-Session-Token") String token,
                     @Query("page") String page,
                     @Query("pagesize") String pagesize,
                     @Query("sortType") String sortType,
                     @Query("type") String type,
                     @Query("index") String index,
                     @Query("pid") String pid,
                     @Query("isAlarm") String isAlarm,
                     Callback<LTProductData> cb);

}
