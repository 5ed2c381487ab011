/*
 * Declares the Retrofit calls for alarm push settings on one product and device, with the request
 * and response shapes they use. Two calls load data: the parameter template for new alarms and the
 * alarms already set. The others create alarms from an AlarmSetData, change them in bulk from an
 * AlarmSetBatchData, or delete one alarm by monitor id or the offline alarm by outline id. Every
 * call returns void and hands the parsed body or the error to its Callback. The session token goes
 * in a header on each call, while the application id and content type are fixed by annotations.
 */
package com.allenor.network.net_interface;

import com.allenor.network.data_model.LTCodeData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

public interface LTNetworkAlarmIF {
    //初始化告警参数列表
    @GET("/v3/mobile/messagePush/add")
    @Headers({"X-Allenor-Resource-Code:S100094", "X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getAlarmInfoToAdd(@Header("X-Allenor-Session-Token") String token, @Query("productId") String productId, @Query("deviceId") String deviceId, Callback<LSAlarmAddInfo> cb);

    //查询告警列表
    @GET("/v3/mobile/messagePush")
    @Headers({"X-Allenor-Resource-Code:S100094", "X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void getAlarmCurrentList(@Header("X-Allenor-Session-Token") String token, @Query("productId") String productId, @Query("deviceId") String deviceId, Callback<LSAlarmCurrentlistInfo> cb);

    //删除告警信息
    @DELETE("/v3/mobile/messagePush/{monitorId}")
    @Headers({"X-Allenor-Resource-Code:D100042", "X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void deleteAlarmList(@Header("X-Allenor-Session-Token") String token, @Path("monitorId") String monitorId, Callback<LTCodeData> cb);

    //删除离线告警信息
    @DELETE("/v3/mobile/messagePush/outline/{outlineId}")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void deleteAlarmoffline(@Header("X-Allenor-Session-Token") String token, @Path("outlineId") String outlineId, Callback<LTCodeData> cb);

    //新建告警信息
    @POST("/v3/mobile/messagePush")
    @Headers({"X-Allenor-Resource-Code:C100095", "X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void setAlarmList(@Header("X-Allenor-Session-Token") String token,@Body AlarmSetData alarmSetData, Callback<LTCodeData> cb);


    //初始化告警参数列表(数据模型)
    @SuppressWarnings("unused")
    class LSAlarmAddInfo {
        /**
         * modules : [{"moduleId":7,"moduleField":"2d04","moduleName":"温度","min":"0.0","max":"35.0","unitName":"摄氏度","unitSymbol":"°C"}]
         * outlinePush : {"outlineId":null,"pushType":null}
         **/
        public OutlinePushBean outlinePush;
        /**
         * One entry per module with its default thresholds. The bounds arrive as text such as
         * "0.0", so callers must parse them before any numeric check.
         */
        public List<ModulesBean> modules;

        /**
         * Has no fields, so none of the outlinePush values are kept in this response;
         * LSAlarmCurrentlistInfo.OutlinePushBean is the form that holds outlineId and pushType.
         */
        @SuppressWarnings("unused")
        public static class OutlinePushBean {
        }

        /**
         * Only this entry type is Serializable, not the enclosing LSAlarmAddInfo.
         */
        @SuppressWarnings("unused")
        public static class ModulesBean  implements Serializable{
            /**
             * moduleId : 7
             * moduleField : 2d04
             * moduleName : 温度
             * min : 0.0
             * max : 35.0
             * unitName : 摄氏度
             * unitSymbol : °C
             */

            public int moduleId;  //子阀的id
            public String moduleField;
            public String moduleName;
            /**
             * min and max stay strings, the same type AlarmSetData.ModuleAlarmData sends back, so
             * they can be copied across without conversion.
             */
            public String min;
            public String max;
            public String unitName;
            public String unitSymbol;
        }
    }

    //查询告警列表(数据模型)
    @SuppressWarnings("unused")
    class LSAlarmCurrentlistInfo implements Serializable{

        /**
         * outlinePush : {"outlineId":"34","pushType":"1"}
         * modules : [{"moduleId":7,"moduleField":"2d04","moduleName":"温度","min":"0.0","max":"35.0","unitName":"摄氏度","unitSymbol":"°C","monitorId":"1","pushId":"1","pushType":"1"},{"moduleId":8,"moduleField":"2d03","moduleName":"重量","min":"0.0","max":"115.0","unitName":"千克","unitSymbol":"kg","monitorId":"2","pushId":"1","pushType":"1"},{"moduleId":9,"moduleField":"2d09","moduleName":"phph","min":"0.0","max":"5.0","unitName":"","unitSymbol":"","monitorId":"3","pushId":"1","pushType":"1"}]
         */

        public OutlinePushBean outlinePush;
        /**
         * Same per-module data as LSAlarmAddInfo, plus monitorId, pushId and pushType, which
         * identify an alarm that is already saved.
         */
        public List<ModulesBean> modules;

        /**
         * The sample shows quoted values such as "34", yet the fields are int, so the converter
         * must accept numeric strings for them.
         */
        @SuppressWarnings("unused")
        public static class OutlinePushBean implements Serializable{
            /**
             * outlineId : 34
             * pushType : 1
             */

            public int outlineId;
            public int pushType;
        }

        @SuppressWarnings("unused")
        public static class ModulesBean implements Serializable {
            /**
             * moduleId : 7
             * moduleField : 2d04
             * moduleName : 温度
             * min : 0.0
             * max : 35.0
             * unitName : 摄氏度
             * unitSymbol : °C
             * monitorId : 1
             * pushId : 1
             * pushType : 1
             */

            public int moduleId;
            public String moduleField;
            public String moduleName;
            public String min;
            public String max;
            public String unitName;
            public String unitSymbol;
            /**
             * int here but a String in the path of deleteAlarmList and in
             * AlarmSetBatchData.ModuleAlarmData. Convert it when you copy it, e.g. 1 becomes "1".
             */
            public int monitorId;
            public int pushId;
            /**
             * Each saved module carries its own pushType, unlike the single pushType in
             * AlarmSetData.
             */
            public int pushType;
        }
    }
    //新建告警(数据模型)
    class AlarmSetData {

        /**
         * deviceId : 34
         * productId : 1
         * pushType : 1
         * outlinePushType : 1
         * modules : [{"moduleId":7,"moduleField":"2d04","min":"0","max":"35"},{"moduleId":8,"moduleField":"2d03","min":"0","max":"115"},{"moduleId":9,"moduleField":"2d09","min":"0","max":"5"}]
         */

        public String deviceId;
        /**
         * Both are strings, matching the productId and deviceId query parameters of the two GET
         * calls.
         */
        public String productId;
        /**
         * In this request one pushType covers every module, and outlinePushType is set separately
         * beside it.
         */
        public int pushType;
        public int outlinePushType;
        /**
         * Starts as an empty list, so callers add entries straight away without a null check.
         */
        public ArrayList<ModuleAlarmData> modules = new ArrayList<>();

        /**
         * moduleId is a String here but an int in both response models, so a value such as 7 must
         * become "7" when copied.
         */
        public static class ModuleAlarmData implements Serializable{
            /**
             * moduleId : 7
             * moduleField : 2d04
             * min : 0
             * max : 35
             */

            public String moduleId;
            public String moduleField;
            /**
             * Bounds are sent as text, e.g. "0" and "35" in the sample, and nothing here checks
             * that min is below max.
             */
            public String min;
            public String max;
        }
    }

    //批量修改告警参数列表(数据模型)
    class AlarmSetBatchData{


        /**
         * modules : [{"monitorId":"1","pushId":"1","max":"35","min":"0","pushType":1},{"monitorId":"2","pushId":"2","max":"115","min":"0","pushType":1},{"monitorId":"3","pushId":"3","max":"5","min":"0","pushType":1}]
         * moduleAlarmDataBean : {"outlineId":"1","pushType":1}
         */

        public ArrayList<ModuleAlarmData> modules = new ArrayList<>();
        /**
         * Created up front, so callers set outlineId and pushType on it directly instead of
         * building their own.
         */
        public ModuleAlarmDataBean moduleAlarmDataBean = new ModuleAlarmDataBean();

        /**
         * Entries are keyed by monitorId and pushId from LSAlarmCurrentlistInfo, not by moduleId,
         * so only alarms that are already saved can be changed this way.
         */
        public static class ModuleAlarmData {
            /**
             * monitorId : 1
             * pushId : 1
             * max : 35
             * min : 0
             * pushType : 1
             */

            public String monitorId;
            public String pushId;
            public String max;
            public String min;
            /**
             * pushType stays an int while the ids and bounds are strings, so it is the one field
             * here copied from the response without conversion.
             */
            public int pushType;
        }

        public static class ModuleAlarmDataBean {
            /**
             * outlineId : 1
             * pushType : 1
             */

            public String outlineId;
            /**
             * Unlike outlineId, pushType is an int, so the response's OutlinePushBean.pushType can
             * be assigned directly.
             */
            public int pushType;
        }
    }
    //修改告警参数列表
    @PUT("/v3/mobile/messagePush")
    @Headers({"X-Allenor-Application-Id:Android", "Content-Type:application/json"})
    void setBacthAlarmList(@Header("X-Allenor-Session-Token") String token,@Body AlarmSetBatchData alarmSetBatchData, Callback<LTCodeData> cb);
}
