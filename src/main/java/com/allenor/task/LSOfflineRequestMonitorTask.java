/*
 * Walks the monitor data as a tree of requests, one recursive doCircleTask call per node. The data
 * argument carries each node's input: an Integer page for GETLIST, a ProductData for GETDETAIL,
 * MODULEINFO and MODULEALARM, and a Module for MODULECHART and MODULEMAP. doTask maps each step to
 * one LTNetworkClient call and wraps it with updateInfoBefore and updateInfoAfter, which send
 * status text and progress under the section "监控". isError treats only null as failure and sends
 * control to ERROR, which sets the inherited failed flag. hasChild decides whether to descend, and
 * hasNextTask decides whether to fetch another page. FINISH runs after the last page and reports
 * either the error or 100.
 */
package com.allenor.task;

import android.text.TextUtils;

import com.allenor.common.async.Log;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTAlarmSettingData;
import com.allenor.network.data_model.LTMapData;
import com.allenor.network.data_model.LTModuleChartData;
import com.allenor.network.data_model.LTModuleListData;
import com.allenor.network.data_model.LTModuleListData.Module;
import com.allenor.network.data_model.LTProductListData;
import com.allenor.network.data_model.LTProductSimpleData;
import com.allenor.yushunmanager.monitor.act.LSChartAct;

/**
 * The order is VERSION, FLITERS, GETLIST from page 1, then GETDETAIL for each product, then
 * MODULEINFO and MODULEALARM, then MODULECHART or MODULEMAP for each module. Each step is a nested
 * recursive call on one thread, so stack depth grows with every extra page.
 */
public class LSOfflineRequestMonitorTask<Params, Progress, Result>
        extends LSOfflineRequestTask<Params, Progress, Result> {
    /**
     * FINISH is entered only after the last list page; ERROR can be entered from any step whose
     * result is null.
     */
    public enum TaskProcess {
        TASK_PROCESS_GETLIST,
        TASK_PROCESS_GETDETAIL,
        TASK_PROCESS_VERSION,
        TASK_PROCESS_FLITERS,
        TASK_PROCESS_MODULEINFO,
        TASK_PROCESS_MODULECHART,
        TASK_PROCESS_MODULEMAP,
        TASK_PROCESS_MODULEALARM,
        TASK_PROCESS_FINISH,
        TASK_PROCESS_ERROR
    }
    public LSOfflineRequestMonitorTask() {

    }

    void updateInfo(String info) {
    }

    void finish() {
    }

    @Override
    void doCircleTask(Object o, Object data) {
        if (isCancelled()) {
            Log.e("======", "取消task!!!!");
            return;
        }
        // data's type depends on the step (see the overview); a wrong type throws
        // ClassCastException in the cast for that case.
        TaskProcess task = (TaskProcess) o;
        Params result;
        Boolean isError;
        switch (task) {
            case TASK_PROCESS_VERSION:
                result = doTask(task, null);

                isError = isError(TaskProcess.TASK_PROCESS_VERSION, result);
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                // hasNextTask is true for VERSION and FLITERS whatever the result, so a failed
                // version or filter request still moves on to the next step.
                if (hasNextTask(TaskProcess.TASK_PROCESS_VERSION, null)) {
                    doCircleTask(TaskProcess.TASK_PROCESS_FLITERS, null);
                }
                break;
            case TASK_PROCESS_FLITERS:
                result = doTask(task, null);
                isError = isError(TaskProcess.TASK_PROCESS_FLITERS, result);
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                if (hasNextTask(TaskProcess.TASK_PROCESS_FLITERS, null)) {
                    // Paging starts at 1, and each further GETLIST recursion passes the page
                    // number plus one.
                    int page = 1;
                    doCircleTask(TaskProcess.TASK_PROCESS_GETLIST, page);
                }
                break;

            case TASK_PROCESS_GETLIST:
                // data must be an Integer here, or the unboxing throws.
                int page = (Integer) data;
                LTProductListData mLTProductListData;
                // doTask sends this page number with a fixed page size of 10.
                mLTProductListData = (LTProductListData) doTask(TaskProcess.TASK_PROCESS_GETLIST, page);

                isError = isError(TaskProcess.TASK_PROCESS_GETLIST, mLTProductListData);
                // A null list stops here: break skips both paging and FINISH, so no later page is
                // requested and the FINISH step never runs.
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                // hasChild is false for a null or empty product list, so the loop is skipped, but
                // paging is still decided below.
                if (hasChild(TaskProcess.TASK_PROCESS_GETLIST, mLTProductListData)) {
                    for (int i = 0; i < mLTProductListData.products.size(); i++) {
                        // The position is counted within the current page, so the third of ten
                        // products shows "-简介3/10", and the count restarts on each page.
                        updateProgressInfo("-简介" + (i + 1) + "/" + mLTProductListData.products.size(), 1);
                        doCircleTask(TaskProcess.TASK_PROCESS_GETDETAIL, mLTProductListData.products.get(i));
                    }
                }
                // Every product on a page, with all its modules, is processed before the next page
                // is fetched. With 23 products, pages 1 and 2 return 10 each and page 3 returns 3,
                // so FINISH follows page 3. With exactly 20, page 3 comes back empty and FINISH
                // follows it.
                if (hasNextTask(TaskProcess.TASK_PROCESS_GETLIST, mLTProductListData)) {
                    page++;
                    doCircleTask(TaskProcess.TASK_PROCESS_GETLIST, page);
                } else {
                    doCircleTask(TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;

            case TASK_PROCESS_GETDETAIL:
                LTProductListData.ProductData pdata = (LTProductListData.ProductData) data;
                // Only the id goes to the request; the whole pdata is passed on to the module
                // steps.
                LTProductSimpleData result1 = (LTProductSimpleData) doTask(TaskProcess.TASK_PROCESS_GETDETAIL, pdata.productId);
                isError = isError(TaskProcess.TASK_PROCESS_GETDETAIL, result1);
                // There is no break after ERROR, so a null detail still runs MODULEINFO and
                // MODULEALARM.
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                // hasChild always returns true for GETDETAIL, so the module info and alarm steps
                // run for every product.
                if (hasChild(TaskProcess.TASK_PROCESS_GETDETAIL, null)) {
                    updateProgressInfo("-详情", 2);
                    doCircleTask(TaskProcess.TASK_PROCESS_MODULEINFO, pdata);
                    updateProgressInfo("-警报", 2);
                    doCircleTask(TaskProcess.TASK_PROCESS_MODULEALARM, pdata);
                }
                break;
            case TASK_PROCESS_MODULEALARM:
                pdata = (LTProductListData.ProductData) data;
                // MODULEALARM has no children; its result is only checked for null.
                LTAlarmSettingData result2 = (LTAlarmSettingData) doTask(TaskProcess.TASK_PROCESS_MODULEALARM, pdata.productId);
                isError = isError(TaskProcess.TASK_PROCESS_MODULEALARM, result2);
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }



                break;
            case TASK_PROCESS_MODULEMAP:
                Module mModule = (Module) data;


                // The map is requested twice, first with "500","500" and then with "300","300" as
                // the two extra strings. doTask passes them as the second and third arguments of
                // getModuleMap.
                LTMapData result3 = (LTMapData) doTask(TaskProcess.TASK_PROCESS_MODULEMAP, mModule.moduleId, "500", "500");
                LTMapData result4 = (LTMapData) doTask(TaskProcess.TASK_PROCESS_MODULEMAP, mModule.moduleId, "300", "300");


                Boolean isError2 = isError(TaskProcess.TASK_PROCESS_MODULEMAP, result3);
                Boolean isError3 = isError(TaskProcess.TASK_PROCESS_MODULEMAP, result4);
                // Both requests run before either is checked, and one ERROR step covers a null in
                // either result.
                if (isError2 || isError3) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                break;
            case TASK_PROCESS_MODULEINFO:
                pdata = (LTProductListData.ProductData) data;


                LTModuleListData mLTModuleListData = (LTModuleListData) doTask(TaskProcess.TASK_PROCESS_MODULEINFO, pdata.productId);

                isError = isError(TaskProcess.TASK_PROCESS_MODULEINFO, mLTModuleListData);
                // This break skips the module loop, which would otherwise read modules from a null
                // result.
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                if (hasChild(TaskProcess.TASK_PROCESS_MODULEINFO, mLTModuleListData)) {
                    for (int j = 0; j < mLTModuleListData.modules.size(); j++) {
                        Module module = mLTModuleListData.modules.get(j);
                        // A null module or one with an empty moduleId is skipped without counting
                        // as an error.
                        if (module != null && !TextUtils
                                .isEmpty(module.moduleId)) {
                            // displayType 3 selects the two map requests; any other value gets the
                            // three chart requests.
                            if (module.displayType != 3) {//模块显示类型
                                // The label uses the 1-based position in the list, so a skipped
                                // module leaves a gap in the numbering.
                                updateProgressInfo("-图表" + (j + 1), 3);
                                doCircleTask(TaskProcess.TASK_PROCESS_MODULECHART, module);
                            } else {
                                updateProgressInfo("-地图", 3);
                                doCircleTask(TaskProcess.TASK_PROCESS_MODULEMAP, module);
                            }
                        }
                    }
                }
                if (hasNextTask(TaskProcess.TASK_PROCESS_MODULEINFO, null)) {
                }
                break;
            case TASK_PROCESS_MODULECHART:
                mModule = (Module) data;
                if (mModule != null && !TextUtils.isEmpty(mModule.moduleId)) {
                    // Every range ends at the current time. The start is that time minus the
                    // LSChartAct term, sent as a decimal string.
                    long now = System.currentTimeMillis();
                    // Unlike MODULEMAP, the whole Module is passed here, because doTask reads both
                    // deviceId and moduleId from it.
                    LTModuleChartData result5 = (LTModuleChartData) doTask
                            (TaskProcess.TASK_PROCESS_MODULECHART, mModule, (now - LSChartAct.MAX_TERM_DAY) + "", now + "");
                    LTModuleChartData result6 = (LTModuleChartData) doTask
                            (TaskProcess.TASK_PROCESS_MODULECHART, mModule, (now - LSChartAct.MAX_TERM_WEEK) + "", now + "");
                    LTModuleChartData result7 = (LTModuleChartData) doTask
                            (TaskProcess.TASK_PROCESS_MODULECHART, mModule, (now - LSChartAct.MAX_TERM_MONTH) + "", now + "");


                    isError = isError(TaskProcess.TASK_PROCESS_MODULECHART, result5);
                    isError2 = isError(TaskProcess.TASK_PROCESS_MODULECHART, result6);
                    isError3 = isError(TaskProcess.TASK_PROCESS_MODULECHART, result7);
                    // All three requests run, and one ERROR step covers any null among them.
                    if (isError || isError2 || isError3) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    }
                }
                break;
            case TASK_PROCESS_FINISH:
                // This step is reached only from the last GETLIST page, and failed chooses between
                // the error report and the 100 report.
                doTask(failed ? TaskProcess.TASK_PROCESS_ERROR : TaskProcess.TASK_PROCESS_FINISH, null);
                break;
            case TASK_PROCESS_ERROR:
                // The flag is set before doTask so that the final FINISH sees it. Most callers go
                // on to their next steps once this returns.
                failed = true;
                doTask(TaskProcess.TASK_PROCESS_ERROR, null);
                break;
        }
    }

    @Override
    Boolean isError(Object o, Object result) {

        // Only null counts as an error, whatever the step, so an empty but non-null response
        // passes.
        return result == null;
    }

    @Override
    Boolean hasChild(Object o, Object result) {
        // For GETLIST and MODULEINFO, result is cast and read, so it must be non-null;
        // doCircleTask checks isError before calling this.
        TaskProcess task = (TaskProcess) o;
        switch (task) {
            case TASK_PROCESS_VERSION:
                return false;

            case TASK_PROCESS_GETLIST:
                LTProductListData mLTProductListData = (LTProductListData) result;
                return !(mLTProductListData.products == null ||
                        mLTProductListData.products.size() <= 0);
            case TASK_PROCESS_GETDETAIL:
                return true;
            case TASK_PROCESS_MODULECHART:
                return false;
            case TASK_PROCESS_MODULEINFO:
                LTModuleListData mLTModuleListData = (LTModuleListData) result;
                return !(mLTModuleListData.modules == null ||
                        mLTModuleListData.modules.size() <= 0);
            case TASK_PROCESS_MODULEMAP:
                return false;
            case TASK_PROCESS_MODULEALARM:
                return false;
            case TASK_PROCESS_FLITERS:
                return false;
        }
        return false;
    }


    @Override
    Boolean hasNextTask(Object o, Object result) {
        TaskProcess task = (TaskProcess) o;
        switch (task) {
            case TASK_PROCESS_VERSION:
                return true;
            case TASK_PROCESS_GETLIST:
                LTProductListData mLTProductListData = (LTProductListData) result;
                // The 10 must match the page size sent in doTask's getProductList call; a short
                // page ends the paging.
                return mLTProductListData.products != null &&
                        mLTProductListData.products.size() == 10;
            case TASK_PROCESS_GETDETAIL:
                return false;
            case TASK_PROCESS_MODULECHART:
                return false;
            case TASK_PROCESS_MODULEINFO:
                return false;
            case TASK_PROCESS_MODULEMAP:
                return false;
            case TASK_PROCESS_MODULEALARM:
                return false;
            case TASK_PROCESS_FLITERS:
                return true;
        }
        return false;
    }

    //在子线程里面执行
    @Override
    protected Result doInBackgroundSafely(Object... params) throws Exception {
        // Every step runs before this returns, and the Result is always null.
        doCircleTask(TaskProcess.TASK_PROCESS_VERSION, null);
        return null;
    }

    /**
     * updateInfo is empty in this class, so these start labels matter only where it is overridden.
     */
    void updateInfoBefore(TaskProcess task) {
        switch (task) {
            case TASK_PROCESS_VERSION:
                updateInfo("开始更新Version");
                break;
            case TASK_PROCESS_GETLIST:
                updateInfo("开始更新list");
                break;
            case TASK_PROCESS_GETDETAIL:
                updateInfo("开始更新detail");
                break;
            case TASK_PROCESS_MODULEALARM:
                updateInfo("开始更新alarm");
                break;
            case TASK_PROCESS_MODULEMAP:
                updateInfo("开始更新map");
                break;
            case TASK_PROCESS_FLITERS:
                updateInfo("开始更新fliter");
                break;
            case TASK_PROCESS_MODULEINFO:
                updateInfo("开始更新module");
                break;
            case TASK_PROCESS_MODULECHART:
                updateInfo("开始更新char");
                break;
            case TASK_PROCESS_FINISH:
                updateInfo("完成");
                break;
            case TASK_PROCESS_ERROR:
                updateInfo("出错");
                break;
        }
    }

    /**
     * Fixed checkpoints: 10 after version, 20 after filters, 50 after each list page and 100 at
     * finish. Detail and module steps leave the number unchanged, so it stays at 50 through all
     * products.
     */
    void updateInfoAfter(TaskProcess task) {
        switch (task) {
            case TASK_PROCESS_VERSION:
                updateInfo("结束更新Version");
                updateProgressNumber(10);
                break;
            case TASK_PROCESS_GETLIST:
                updateInfo("结束更新list");
                updateProgressNumber(50);
                break;
            case TASK_PROCESS_GETDETAIL:
                updateInfo("结束更新detail");
                break;
            case TASK_PROCESS_MODULEALARM:
                updateInfo("结束更新alarm");
                break;
            case TASK_PROCESS_MODULEMAP:
                updateInfo("结束更新map");
                break;
            case TASK_PROCESS_FLITERS:
                updateInfo("结束更新Fliter");
                updateProgressNumber(20);
                break;
            case TASK_PROCESS_MODULEINFO:
                updateInfo("结束更新module");
                break;
            case TASK_PROCESS_MODULECHART:
                updateInfo("结束更新char");
                break;
            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                updateProgressInfo("", 0);
                updateProgressNumber(100);
                break;
            case TASK_PROCESS_ERROR:
                // ERROR changes only the label, to "下载出错" with index 0, and leaves the progress
                // number as it was.
                updateProgressInfo("下载出错", 0);
                break;
        }
    }

    /**
     * object carries the page, product id or Module, depending on the step. For map and chart,
     * subparams must hold at least two strings.
     */
    private Params doTask(TaskProcess task, Object object, String... subparams) {
        Object result = null;
        updateInfoBefore(task);

        //有的数据是没有接口的
        switch (task) {
            case TASK_PROCESS_VERSION:
                updateProgressInfo("Version", -1);
                result = LTNetworkClient.getVersion(true);
                break;
            case TASK_PROCESS_GETLIST:
                // object must be a non-null Integer here, or the unboxing throws.
                int page = (Integer) object;
                updateProgressInfo("列表第" + object.toString() + "页", 0);

                // The page goes as a decimal string with size "10"; the remaining arguments are
                // empty strings and nulls.
                result = LTNetworkClient.getProductList("" + page, "10", "", "", null, null);
                break;

            case TASK_PROCESS_GETDETAIL:
                // The product, alarm, map and module cases need a non-null object for toString.
                result = LTNetworkClient.getProductInfo(object.toString());
                break;
            case TASK_PROCESS_MODULEALARM:
                result = LTNetworkClient.getModuleAlarmList(object.toString(), "", "");

                break;
            case TASK_PROCESS_MODULEMAP:
                result = LTNetworkClient.getModuleMap(object.toString(), subparams[0], subparams[1]);
                break;
            case TASK_PROCESS_FLITERS:
                updateProgressInfo("监控分类", 0);
                result = LTNetworkClient.getFliters();
                break;
            case TASK_PROCESS_MODULEINFO:
                result = LTNetworkClient.getModuleInfo(object.toString());
                break;
            case TASK_PROCESS_MODULECHART:
                Module mModule;
                // Only the chart call is wrapped. An exception from the cast or the request is
                // printed and leaves result null, so isError counts it as an error.
                try {
                    mModule = (Module) object;
                    result = LTNetworkClient.getDeviceModuleData(mModule.deviceId, mModule.moduleId, subparams[0], subparams[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }

        // This runs even when the request failed, so the progress checkpoints advance anyway.
        updateInfoAfter(task);
        return (Params) result;
    }

    /**
     * This fixes the section name to "监控". The index is passed through unchanged.
     */
    private void updateProgressInfo(String info, int index) {
        // The section is fixed to "监控", the counterpart of "我的" in the account task.
        updateProgressInfo("监控",
                info,
                index);
    }

    /**
     * Like updateProgressInfo, this fixes the section to "监控".
     */
    private void updateProgressNumber(int number) {
        updateProgressNumber("监控", number);
    }
}
