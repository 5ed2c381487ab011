/*
 * Keeps the server connection in static fields shared by the whole app: one proxy per service
 * interface, the session token, and the last non-demo address. getRestAdapter must run before any
 * call below, since each proxy is null until then. setUserToken must run before the calls that
 * pass sToken. Each wrapper hands its arguments to the matching proxy method unchanged, apart from
 * adding the token, so a new server or token applies to the next call without callers changing.
 * setDebugApiUrl switches between the demo address and the last other one by rebuilding the
 * proxies.
 */
package com.allenor.network.client;

import com.allenor.network.Constant;
import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.network.data_model.LTBindListData;
import com.allenor.network.data_model.LTCodeData;
import com.allenor.network.data_model.LTDynamicCodeData;
import com.allenor.network.data_model.LTFliterData;
import com.allenor.network.data_model.LTGasStationInfo;
import com.allenor.network.data_model.LTLicenseCompanyData;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTMessageData;
import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.network.data_model.LTModuleChartESData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTModuleStandardListData;
import com.allenor.network.data_model.LTMonitorListData;
import com.allenor.network.data_model.LTMonitorMoreData;
import com.allenor.network.data_model.LTMonthChangeData;
import com.allenor.network.data_model.LTMonthMeterReadingData;
import com.allenor.network.data_model.LTMonthPayClientData;
import com.allenor.network.data_model.LTMonthPayListData;
import com.allenor.network.data_model.LTMonthReceiptData;
import com.allenor.network.data_model.LTPersonnelData;
import com.allenor.network.data_model.LTProductListData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.network.data_model.LTPushBindData;
import com.allenor.network.data_model.LTScanData;
import com.allenor.network.data_model.LTSimpleData;
import com.allenor.network.data_model.LTTaskDetail;
import com.allenor.network.data_model.LTTaskEndData;
import com.allenor.network.data_model.LTTaskList;
import com.allenor.network.data_model.LTTaskSaveData;
import com.allenor.network.data_model.LTTaskStart;
import com.allenor.network.data_model.LTTaskStartData;
import com.allenor.network.data_model.LTUserData;
import com.allenor.network.data_model.LTUserInfoData;
import com.allenor.network.data_model.LTVersionData;
import com.allenor.network.net_interface.LTNetworkAlarmIF;
import com.allenor.network.net_interface.LTNetworkBillIF;
import com.allenor.network.net_interface.LTNetworkCategoryIF;
import com.allenor.network.net_interface.LTNetworkDispatchIF;
import com.allenor.network.net_interface.LTNetworkMonthIF;
import com.allenor.network.net_interface.LTNetworkPayIF;
import com.allenor.network.net_interface.LTNetworkProductIF;
import com.allenor.network.net_interface.LTNetworkTaskIF;
import com.allenor.network.net_interface.LTNetworkUserIF;
import com.google.gson.Gson;
import com.squareup.okhttp.OkHttpClient;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Static entry to the server. getRestAdapter(url) builds the Retrofit adapter (OkHttp, Gson) and one
 * proxy per LTNetwork*IF; every call below goes through the current proxies, so a later
 * getRestAdapter switches the server. The session token from setUserToken is added to each call
 * that takes one. Callback forms report through cb; blocking forms return null on any error.
 */
public class LTNetworkClient {
    /**
     * Copied from Constant.API_URL once, when this class loads. Later changes to Constant do not
     * reach it, though this field itself can be reassigned.
     */
    public static String DEBUG_API_URL = Constant.API_URL;

    // 版本查询的产品和平台
    private static final String PRODUCT = "manager";
    private static final String PLATFORM = "android";

    /**
     * Only non-demo addresses are stored here. It stays null until getRestAdapter gets one, and
     * until then setDebugApiUrl(false) finds nothing to switch to.
     */
    private static String sApiUrl;
    /**
     * Null until setUserToken is called; volatile, so a token set on one thread is seen by calls
     * made on another.
     */
    private static volatile String sToken;

    /**
     * Each proxy is null until the first getRestAdapter and is replaced by every later one. The
     * call methods read these fields without locking.
     */
    private static volatile LTNetworkUserIF sUserIF;
    private static volatile LTNetworkProductIF sProductIF;
    private static volatile LTNetworkAlarmIF sAlarmIF;
    private static volatile LTNetworkCategoryIF sCategoryIF;
    private static volatile LTNetworkBillIF sBillIF;
    private static volatile LTNetworkDispatchIF sDispatchIF;
    private static volatile LTNetworkTaskIF sTaskIF;
    private static volatile LTNetworkMonthIF sMonthIF;
    private static volatile LTNetworkPayIF sPayIF;

    //==========服务器地址===========//
    public static synchronized RestAdapter getRestAdapter(String url) {
        // Each call builds a fresh OkHttp client and Gson converter, so nothing carries over from
        // the adapter it replaces.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(url)
                .setClient(new OkClient(new OkHttpClient()))
                .setConverter(new GsonConverter(new Gson()))
                .build();
        // All nine proxies are replaced from the same adapter, so every service follows the new
        // server.
        sUserIF = adapter.create(LTNetworkUserIF.class);
        sProductIF = adapter.create(LTNetworkProductIF.class);
        sAlarmIF = adapter.create(LTNetworkAlarmIF.class);
        sCategoryIF = adapter.create(LTNetworkCategoryIF.class);
        sBillIF = adapter.create(LTNetworkBillIF.class);
        sDispatchIF = adapter.create(LTNetworkDispatchIF.class);
        sTaskIF = adapter.create(LTNetworkTaskIF.class);
        sMonthIF = adapter.create(LTNetworkMonthIF.class);
        sPayIF = adapter.create(LTNetworkPayIF.class);
        // Switching to server A and then to the demo address leaves sApiUrl at A, so
        // setDebugApiUrl(false) goes back to A.
        if (!url.equals(DEBUG_API_URL)) {
            sApiUrl = url;
        }
        // Returned so a caller can create further interfaces against the same server.
        return adapter;
    }

    // true: 演示服务器, false: 最后使用的正式地址
    public static void setDebugApiUrl(boolean debug) {
        // true picks DEBUG_API_URL and false picks the last non-demo address; either way the
        // switch goes through getRestAdapter, which rebuilds every proxy.
        String url = debug ? DEBUG_API_URL : sApiUrl;
        // A null or empty choice leaves the current proxies as they are.
        if (url != null && url.length() > 0) {
            getRestAdapter(url);
        }
    }

    /**
     * Only stores the value. Calls already sent keep the token they carried, and later calls send
     * whatever is stored.
     */
    public static void setUserToken(String token) {
        sToken = token;
    }

    //==========用户===========//
    public static void getUrl(Callback<LTNetworkUserIF.UrlInfo> cb) {
        // Retrofit runs callback forms off the calling thread and delivers cb on the Android main
        // thread. The first five user calls pass no token, so they can run before login.
        sUserIF.getUrl(cb);
    }

    public static void login(String loginName, String password, Callback<LTUserData> cb) {
        // Name and password are sent together as one User body object.
        sUserIF.login(new LTNetworkUserIF.User(loginName, password), cb);
    }

    public static void getDynamicCode(LTNetworkUserIF.DynamicCodeInfo info, Callback<LTDynamicCodeData> cb) {
        sUserIF.getDynamicCode(info, cb);
    }

    public static void resetPasswordCode(LTNetworkUserIF.ResetPasswordCodeInfo info, Callback<LTSimpleData> cb) {
        sUserIF.resetPasswordCode(info, cb);
    }

    public static void resetPassword(LTNetworkUserIF.ResetPasswordInfo info, Callback<LTSimpleData> cb) {
        sUserIF.resetPassword(info, cb);
    }

    public static void changeAccountPassword(LTNetworkUserIF.ChangeAccountPassword info, Callback<LTSimpleData> cb) {
        // From here on, sToken is passed as each call's first argument.
        sUserIF.changeAccountPassword(sToken, info, cb);
    }

    public static void changePayPassword(LTNetworkUserIF.ChangePayPassword info, Callback<LTSimpleData> cb) {
        sUserIF.changePayPassword(sToken, info, cb);
    }

    public static void setPayPassword(LTNetworkUserIF.SetPayPassword info, Callback<LTSimpleData> cb) {
        sUserIF.setPayPassword(sToken, info, cb);
    }

    public static void getUserInfo(Callback<LTUserInfoData> cb) {
        // Callback form of the request; the blocking form below returns the result instead.
        sUserIF.getUserInfo(sToken, cb);
    }

    /**
     * Blocking form: it runs on the calling thread, so it belongs on a worker thread. A
     * RetrofitError of any kind (network, HTTP status or conversion) becomes null, so the caller
     * cannot tell these apart.
     */
    public static LTUserInfoData getUserInfo() {
        try {
            return sUserIF.getUserInfo(sToken);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void getVersion(Callback<LTVersionData> cb) {
        // PRODUCT and PLATFORM are fixed, so the caller chooses nothing but the callback.
        sUserIF.getVersion(sToken, PRODUCT, PLATFORM, cb);
    }

    // 同步查询版本(参数不影响请求)
    public static LTVersionData getVersion(boolean sync) {
        try {
            return sUserIF.getVersion(sToken, PRODUCT, PLATFORM);
        } catch (RetrofitError e) {
            return null;
        }
    }

    //==========消息===========//
    public static void getMessage(int page, int pageSize, int type, Callback<LTMessageData> cb) {
        // page, pageSize and type go to the server as given; no range check is made here.
        sUserIF.getMessage(sToken, page, pageSize, type, cb);
    }

    public static void changeMessage(LTNetworkUserIF.ChangeMessage info, Callback<LTSimpleData> cb) {
        sUserIF.changeMessage(sToken, info, cb);
    }

    public static void getMessageDetail(String messageId, Callback<LTMessageData.MessageEntity> cb) {
        // messageId is passed as given, and the detail comes back as a single MessageEntity.
        sUserIF.getMessageDetail(sToken, messageId, cb);
    }

    //==========推送绑定===========//
    public static void bindPush(String deviceId, Callback<LTPushBindData> cb) {
        sUserIF.bindPush(sToken, deviceId, deviceId, cb);
    }

    public static void unBindPush(String deviceId, Callback<LTPushBindData> cb) {
        sUserIF.unBindPush(sToken, deviceId, cb);
    }

    //==========监控产品===========//
    public static void getMonitorProductList(int page, int pageSize, String sort, String index, String type,
                                             String status, Callback<LTMonitorListData> cb) {
        // Filter arguments are strings passed through as given; only the paging is int here.
        sProductIF.getMonitorProductList(sToken, page, pageSize, sort, index, type, status, cb);
    }

    public static void getMonitorMoreInfo(int dtuBindHardwareId, Callback<LTMonitorMoreData> cb) {
        // Takes an int id, unlike the string ids of the other product calls.
        sProductIF.getMonitorMoreInfo(sToken, dtuBindHardwareId, cb);
    }

    public static void getModuleMap(String productId, String width, String height, Callback<LTMapData> cb) {
        sProductIF.getModuleMap(sToken, productId, width, height, cb);
    }

    public static LTMapData getModuleMap(String moduleId, String width, String height) {
        try {
            return sProductIF.getModuleMap(sToken, moduleId, width, height);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void getDeviceModuleData(String deviceId, String moduleId, String start, String end,
                                           Callback<LTModuleChartData> cb) {
        // Both forms send null as the final argument, so callers cannot set it.
        sProductIF.getDeviceModuleData(sToken, deviceId, moduleId, start, end, null, cb);
    }

    public static LTModuleChartData getDeviceModuleData(String deviceId, String moduleId, String start, String end) {
        try {
            return sProductIF.getDeviceModuleData(sToken, deviceId, moduleId, start, end, null);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void getModuleESData(String productId, int tag, String start, String end,
                                       Callback<LTModuleChartESData> cb) {
        sProductIF.getModuleESData(sToken, productId, tag, start, end, cb);
    }

    public static void getProductList(String page, String pagesize, String sort, String index, String type,
                                      String status, Callback<LTProductListData> cb) {
        // Paging is passed as strings for this list, unlike the int paging of the monitor list.
        sProductIF.getProductList(sToken, page, pagesize, sort, index, type, status, cb);
    }

    public static LTProductListData getProductList(String page, String pagesize, String sort, String index,
                                                   String type, String status) {
        try {
            return sProductIF.getProductList(sToken, page, pagesize, sort, index, type, status);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void getProductInfo(String productId, Callback<LTProductSimpleData> cb) {
        sProductIF.getProductInfo(sToken, productId, cb);
    }

    public static LTProductSimpleData getProductInfo(String productId) {
        try {
            return sProductIF.getProductInfo(sToken, productId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void getModuleInfo(String productId, Callback<LTModuleListData> cb) {
        sProductIF.getModuleInfo(sToken, productId, cb);
    }

    public static LTModuleListData getModuleInfo(String productId) {
        try {
            return sProductIF.getModuleInfo(sToken, productId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void SetModuleChoice(String productId, LTNetworkProductIF.SetModuleChoice data, Callback<LTCodeData> cb) {
        // Returns an LTCodeData, as do the other set, save and delete calls in this section.
        sProductIF.SetModuleChoice(sToken, productId, data, cb);
    }

    //==========扫码绑定===========//
    public static void getScanInfo(String code, Callback<LTScanData> cb) {
        sProductIF.getScanInfo(sToken, code, cb);
    }

    public static void getBindList(Callback<LTBindListData> cb) {
        sProductIF.getBindList(sToken, cb);
    }

    public static void setBindInfo(LTNetworkProductIF.BindData data, Callback<LTCodeData> cb) {
        // Each of the four bind calls posts its own body type and returns an LTCodeData.
        sProductIF.setBindInfo(sToken, data, cb);
    }

    public static void setBindCarInfo(LTNetworkProductIF.BindCarData data, Callback<LTCodeData> cb) {
        sProductIF.setBindCarInfo(sToken, data, cb);
    }

    public static void setBindGasInfo(LTNetworkProductIF.BindGasData data, Callback<LTCodeData> cb) {
        sProductIF.setBindGasInfo(sToken, data, cb);
    }

    public static void setBindSpeedInfo(LTNetworkProductIF.BindSpeedData data, Callback<LTCodeData> cb) {
        sProductIF.setBindSpeedInfo(sToken, data, cb);
    }

    public static void getModuleStandard(String type, Callback<LTModuleStandardListData> cb) {
        sProductIF.getModuleStandard(sToken, type, cb);
    }

    //==========告警设置===========//
    public static void getModuleAlarmList(String productId, String deviceId, Callback<LTAlarmSettingData> cb) {
        // The callback form takes no module; the blocking form below adds moduleId as a further
        // argument.
        sProductIF.getModuleAlarmList(sToken, productId, deviceId, cb);
    }

    public static LTAlarmSettingData getModuleAlarmList(String productId, String deviceId, String moduleId) {
        try {
            return sProductIF.getModuleAlarmList(sToken, productId, deviceId, moduleId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static void setModuleAlarmList(LTNetworkProductIF.AlarmSettingData data, Callback<LTCodeData> cb) {
        sProductIF.setModuleAlarmList(sToken, data, cb);
    }

    public static void deleteModuleAlarmList(String id, Callback<LTCodeData> cb) {
        sProductIF.deleteModuleAlarmList(sToken, id, cb);
    }

    public static void getPersonnelList(String productId, Callback<LTPersonnelData> cb) {
        sProductIF.getPersonnelList(sToken, productId, cb);
    }

    public static void SavePersonnelList(LTNetworkProductIF.PersonnelDataSaved data, Callback<LTCodeData> cb) {
        sProductIF.SavePersonnelList(sToken, data, cb);
    }

    public static void getAlarmCurrentList(String productId, String deviceId,
                                           Callback<LTNetworkAlarmIF.LSAlarmCurrentlistInfo> cb) {
        // These alarm calls go to the separate alarm proxy, while the alarm settings above use the
        // product proxy.
        sAlarmIF.getAlarmCurrentList(sToken, productId, deviceId, cb);
    }

    public static void getAlarmInfoToAdd(String productId, String deviceId, Callback<LTNetworkAlarmIF.LSAlarmAddInfo> cb) {
        sAlarmIF.getAlarmInfoToAdd(sToken, productId, deviceId, cb);
    }

    public static void deleteAlarmList(String monitorId, Callback<LTCodeData> cb) {
        sAlarmIF.deleteAlarmList(sToken, monitorId, cb);
    }

    public static void setAlarmList(LTNetworkAlarmIF.AlarmSetData data, Callback<LTCodeData> cb) {
        sAlarmIF.setAlarmList(sToken, data, cb);
    }

    public static void setBacthAlarmList(LTNetworkAlarmIF.AlarmSetBatchData data, Callback<LTCodeData> cb) {
        sAlarmIF.setBacthAlarmList(sToken, data, cb);
    }

    //==========筛选===========//
    public static LTFliterData getFliters() {
        try {
            // Offered only in the blocking form.
            return sCategoryIF.getFliters(sToken);
        } catch (RetrofitError e) {
            return null;
        }
    }

    //==========账单===========//
    public static void getBillStatistics(String date, Callback<LTNetworkBillIF.BillStatisticsInfo> cb) {
        sBillIF.getBillStatistics(sToken, date, cb);
    }

    public static void getBillList(String date, int status, int page, int pageSize, Callback<LTNetworkBillIF.BillListInfo> cb) {
        // status is an int here but a String in the dispatch calls below.
        sBillIF.getBillList(sToken, date, status, page, pageSize, cb);
    }

    public static void searchBillList(String date, int status, int page, int pageSize, String index,
                                      Callback<LTNetworkBillIF.BillListInfo> cb) {
        // Search adds index to the same arguments as getBillList.
        sBillIF.searchBillList(sToken, date, status, page, pageSize, index, cb);
    }

    public static void getBillListDetail(int billId, Callback<LTNetworkBillIF.BillListDetailInfo> cb) {
        sBillIF.getBillListDetail(sToken, billId, cb);
    }

    //==========配送===========//
    public static void getDispatchStatistics(String date, Callback<LTNetworkDispatchIF.DispatchStatisticsInfo> cb) {
        sDispatchIF.getDispatchStatistics(sToken, date, cb);
    }

    public static void getDispatchlist(String date, String status, int page, int pageSize,
                                       Callback<LTNetworkDispatchIF.DispatchListInfo> cb) {
        sDispatchIF.getDispatchList(sToken, date, status, page, pageSize, cb);
    }

    public static void searchDispatchList(String date, String status, int page, int pageSize, String index,
                                          Callback<LTNetworkDispatchIF.DispatchListInfo> cb) {
        sDispatchIF.searchDispatchList(sToken, date, status, page, pageSize, index, cb);
    }

    public static void getDispatchDetail(int planId, Callback<LTNetworkDispatchIF.DispatchDetailInfo> cb) {
        sDispatchIF.getDispatchDetail(sToken, planId, cb);
    }

    //==========任务(离线)===========//
    public static LTTaskList getTaskList(String dataId) {
        try {
            // The task calls below have only blocking forms, and each turns a RetrofitError into
            // null.
            return sTaskIF.getTaskList(sToken, dataId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskDetail getTaskDetail(String tasknum, String dataId) {
        try {
            return sTaskIF.getTaskDetail(sToken, tasknum, dataId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskStart startTask(String tasknum) {
        try {
            return sTaskIF.startTask(sToken, tasknum, "");
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskStartData startTaskWork(String detailId, String beginVolume) {
        try {
            // beginVolume is wrapped in a BeginVolume body; detailId stays a separate argument.
            return sTaskIF.startTaskWork(sToken, detailId, new LTNetworkTaskIF.BeginVolume(beginVolume));
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskEndData finishTaskWork(String detailId) {
        try {
            return sTaskIF.finishTaskWork(sToken, detailId, "");
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskSaveData saveTaskData(String detailId, String beginVolume, String endVolume) {
        try {
            // Here detailId travels inside the SaveData body with both volumes, unlike in
            // confirmDetail below.
            return sTaskIF.saveTaskData(sToken, new LTNetworkTaskIF.SaveData(detailId, beginVolume, endVolume));
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTTaskSaveData confirmDetail(String detailId, String endVolume) {
        try {
            return sTaskIF.confirmDetail(sToken, detailId, new LTNetworkTaskIF.EndVolume(endVolume));
        } catch (RetrofitError e) {
            return null;
        }
    }

    //==========月结(离线)===========//
    public static LTMonthPayListData getMonthPayList(String index) {
        try {
            // Month calls are blocking only, with null for any RetrofitError.
            return sMonthIF.getMonthPayList(sToken, index);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTMonthPayClientData getMonthPayClientInfo(String id, String productId, String flowMeterId) {
        try {
            // All three ids go through as given; getLastReceipt takes the same three.
            return sMonthIF.getMonthPayClientInfo(sToken, id, productId, flowMeterId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTMonthMeterReadingData setMeterReading(String id, String productId, String flow, String flowMeterId) {
        try {
            // id and productId are separate arguments; flow and flowMeterId go together in a
            // CMonthFlow body.
            return sMonthIF.setMeterReading(sToken, id, productId, new LTNetworkMonthIF.CMonthFlow(flow, flowMeterId));
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTMonthChangeData setChangeTask(String id, String productId, String flow, String flowMeterId,
                                                  String remark) {
        try {
            // ChangeFlow takes flow, remark and flowMeterId in that order, which differs from this
            // method's own parameter order.
            return sMonthIF.setChangeTask(sToken, id, productId, new LTNetworkMonthIF.ChangeFlow(flow, remark, flowMeterId));
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTMonthReceiptData getLastReceipt(String id, String productId, String flowMeterId) {
        try {
            return sMonthIF.getLastReceipt(sToken, id, productId, flowMeterId);
        } catch (RetrofitError e) {
            return null;
        }
    }

    //==========加气(离线)===========//
    public static LTLicenseCompanyData getLicenseCompany(String carplate) {
        try {
            // The plate is passed as given.
            return sPayIF.getLicenseCompany(sToken, carplate);
        } catch (RetrofitError e) {
            return null;
        }
    }

    public static LTGasStationInfo getGasStation() {
        try {
            // Takes nothing but the token.
            return sPayIF.getGasStation(sToken);
        } catch (RetrofitError e) {
            return null;
        }
    }
}
