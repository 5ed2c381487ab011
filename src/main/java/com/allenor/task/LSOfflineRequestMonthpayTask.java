/*
 * Downloads monthly-pay data as a recursive walk. doInBackgroundSafely starts the list step, and
 * doCircleTask handles one step and then calls itself for the steps beneath it. doTask makes a
 * step's single network request between before and after hooks that log and post progress. For
 * each listed enterprise it fetches client data, posts a meter reading and, if that succeeds, a
 * meter change, then fetches the last receipt. A null response runs the error step, which sets the
 * shared failed flag, and the closing finish step reads that flag.
 */
package com.allenor.task;

import com.allenor.common.async.Log;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTMonthChangeData;
import com.allenor.network.data_model.LTMonthMeterReadingData;
import com.allenor.network.data_model.LTMonthPayClientData;
import com.allenor.network.data_model.LTMonthPayListData;
import com.allenor.network.data_model.LTMonthReceiptData;

public class LSOfflineRequestMonthpayTask<Params, Progress, Result> extends LSOfflineRequestTask<Params, Progress, Result> {


    /**
     * Steps of one run, switched on by doCircleTask, doTask and the hooks; FINISH and ERROR are
     * only reached from inside other steps.
     */
    public enum TaskProcess {
        TASK_PROCESS_LIST,
        TASK_PROCESS_CLIENTINFO,
        TASK_PROCESS_METERREAD,
        TASK_PROCESS_CHANGEMETER,
        TASK_PROCESS_RECEIPT,
        TASK_PROCESS_FINISH,
        TASK_PROCESS_ERROR;
    }

    @Override
    void updateInfo(String info) {
        Log.e("======", info);
    }

    @Override
    void finish() {

    }

    @Override
    void doCircleTask(Object task, Object data) {

        // Checked on every nested call as well, so after a cancel each further step only logs;
        // loops already running still post their progress numbers.
        if (isCancelled()) {

            Log.e("======", "取消task!!!!");

        } else {

            TaskProcess t_task = (TaskProcess) task;

            switch (t_task) {

                case TASK_PROCESS_LIST: {

                    // doTask hands back the response as Params, and this cast is what checks its
                    // real type; a null response means the request failed.
                    LTMonthPayListData listData = (LTMonthPayListData) doTask(TaskProcess.TASK_PROCESS_LIST, null);

                    Boolean isError = isError(TaskProcess.TASK_PROCESS_LIST, listData);
                    // The break leaves the switch, so no enterprise is fetched and the finish step
                    // is skipped; the error text stays as the last progress.
                    if (isError) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                        break;
                    }

                    if (hasChild(TaskProcess.TASK_PROCESS_LIST, listData)) {
                        // An empty list runs no iteration, so the division below is never reached,
                        // and the finish step posts 100 straight after the 10.
                        for (int n = 0; n < listData.enterprises.size(); n++) {

                            updateProgressInfo("-信息" + (n + 1) + "/" + listData.enterprises.size(), 1);

                            doCircleTask(TaskProcess.TASK_PROCESS_CLIENTINFO, listData.enterprises.get(n));
                            // Integer division: with 3 enterprises the step is 80 / 3 = 26,
                            // posting 10, 36 and 62 after each one; with more than 80 enterprises
                            // the step is 0 and every post is 10.
                            updateProgressNumber(80 / listData.enterprises.size() * n + 10);
                        }
                    }

                    // Runs once, after all enterprises, and sets the progress to 100 with empty
                    // text, or shows the error again if a step failed.
                    doCircleTask(TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;

                case TASK_PROCESS_CLIENTINFO: {
                    LTMonthPayListData.MonthPayEnterprises enterprises = (LTMonthPayListData.MonthPayEnterprises) data;

                    LTMonthPayClientData clientData = (LTMonthPayClientData) doTask(TaskProcess.TASK_PROCESS_CLIENTINFO, (Params) enterprises);
                    Boolean isError = isError(TaskProcess.TASK_PROCESS_CLIENTINFO, clientData);
                    if (isError) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                        break;
                    }

                    // The meter-read, change and receipt requests all send these two values, so
                    // they must be copied here from the enterprise.
                    clientData.id = "" + enterprises.id;
                    clientData.productid = enterprises.productId;

                    if (hasChild(TaskProcess.TASK_PROCESS_CLIENTINFO, null)) {

                        // Slot 2 holds the current sub-step after the list label and enterprise
                        // count; the receipt label below overwrites it.
                        updateProgressInfo("-抄表", 2);
                        doCircleTask(TaskProcess.TASK_PROCESS_METERREAD, clientData);

                        updateProgressInfo("-小票", 2);
                        // Runs whether or not the reading or change failed, because their failures
                        // only end their own case.
                        doCircleTask(TaskProcess.TASK_PROCESS_RECEIPT, clientData);
                    }
                }
                break;

                case TASK_PROCESS_METERREAD: {
                    LTMonthPayClientData clientData = (LTMonthPayClientData) data;

                    LTMonthMeterReadingData meterReadingData = (LTMonthMeterReadingData) doTask(TaskProcess.TASK_PROCESS_METERREAD, (Params) clientData);
                    Boolean isError = isError(TaskProcess.TASK_PROCESS_METERREAD, meterReadingData);
                    if (isError) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                        // A failed reading skips only the change request; control returns to the
                        // client step, which goes on to the receipt.
                        break;
                    }

                    if (hasChild(TaskProcess.TASK_PROCESS_METERREAD, null)) {

                        updateProgressInfo("-改表", 3);
                        doCircleTask(TaskProcess.TASK_PROCESS_CHANGEMETER, clientData);

                    }
                }
                break;

                case TASK_PROCESS_CHANGEMETER: {
                    LTMonthPayClientData clientData = (LTMonthPayClientData) data;

                    LTMonthChangeData changeData = (LTMonthChangeData) doTask(TaskProcess.TASK_PROCESS_CHANGEMETER, (Params) clientData);
                    Boolean isError = isError(TaskProcess.TASK_PROCESS_CHANGEMETER, changeData);
                    if (isError) {
                        // Nothing follows, so a failure here only marks the run failed and posts
                        // the error text.
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    }

                }
                break;


                case TASK_PROCESS_RECEIPT: {
                    LTMonthPayClientData clientData = (LTMonthPayClientData) data;

                    LTMonthReceiptData receiptData = (LTMonthReceiptData) doTask(TaskProcess.TASK_PROCESS_RECEIPT, (Params) clientData);
                    Boolean isError = isError(TaskProcess.TASK_PROCESS_RECEIPT, receiptData);
                    if (isError) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    }
                }
                break;

                case TASK_PROCESS_FINISH: {
                    // Neither step makes a request in doTask; only updateInfoAfter acts, posting
                    // empty text and 100, or the error text.
                    doTask(failed ? TaskProcess.TASK_PROCESS_ERROR : TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;
                case TASK_PROCESS_ERROR: {
                    // Set before posting so the finish step sees it; later steps still run.
                    failed = true;
                    doTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                break;
            }
        }
    }


    @Override
    Boolean isError(Object task, Object result) {
        // Only a null response counts as failure; the step is not looked at.
        return (result == null);
    }

    @Override
    Boolean hasChild(Object task, Object result) {
        // The result argument is ignored; only the step decides the answer.
        TaskProcess taskProcess = (TaskProcess) task;
        Boolean b;

        switch (taskProcess) {

            case TASK_PROCESS_LIST:
                b = true;
                break;

            case TASK_PROCESS_CLIENTINFO:
                b = true;
                break;

            case TASK_PROCESS_METERREAD:
                b = true;
                break;

            case TASK_PROCESS_CHANGEMETER:
                b = true;
                break;

            case TASK_PROCESS_RECEIPT:
                b = false;
                break;

            default:
                b = false;
                break;
        }

        return b;
    }

    @Override
    Boolean hasNextTask(Object task, Object result) {

        TaskProcess taskProcess = (TaskProcess) task;
        Boolean b;

        switch (taskProcess) {

            case TASK_PROCESS_LIST:
                b = true;
                break;

            case TASK_PROCESS_CLIENTINFO:
                b = true;
                break;

            case TASK_PROCESS_METERREAD:
                b = true;
                break;

            case TASK_PROCESS_CHANGEMETER:
                b = true;
                break;

            case TASK_PROCESS_RECEIPT:
                b = false;
                break;

            default:
                b = false;
                break;
        }

        return b;
    }


    @Override
    protected Result doInBackgroundSafely(Params... params) throws Exception {
        // The whole walk runs in this call and it always returns null; an exception here reaches
        // the base class, which posts an error event.
        doCircleTask(TaskProcess.TASK_PROCESS_LIST, null);

        return null;
    }

    void updateInfoBefore(TaskProcess task) {

        switch (task) {
            case TASK_PROCESS_LIST:
                updateInfo("开始更新list");
                break;
            case TASK_PROCESS_CLIENTINFO:
                updateInfo("开始更新clientinfo");
                break;
            case TASK_PROCESS_METERREAD:
                updateInfo("开始更新meterread");
                break;

            case TASK_PROCESS_CHANGEMETER:
                updateInfo("开始更新changemeter");
                break;

            case TASK_PROCESS_RECEIPT:
                updateInfo("开始更新receipt");
                break;

        }
    }

    void updateInfoAfter(TaskProcess task) {

        switch (task) {
            case TASK_PROCESS_LIST:
                updateInfo("结束更新list");
                // 10 marks the list as fetched; the per-enterprise numbers build on it.
                updateProgressNumber(10);
                break;

            case TASK_PROCESS_CLIENTINFO:
                updateInfo("结束更新clientinfo");
                break;
            case TASK_PROCESS_METERREAD:
                updateInfo("结束更新meterread");
                break;
            case TASK_PROCESS_CHANGEMETER:
                updateInfo("结束更新changemeter");
                break;

            case TASK_PROCESS_RECEIPT:
                updateInfo("结束更新receipt");
                break;

            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                // Index 0 clears every slot, so the text becomes empty before 100 is posted.
                updateProgressInfo("", 0);
                updateProgressNumber(100);
                break;
            case TASK_PROCESS_ERROR:
                // Index 0 makes the error message the whole line; the parts array exists by then
                // because the list step's label created it first.
                updateProgressInfo("下载出错", 0);
                break;

        }
    }

    private Params doTask(TaskProcess task, Params param) {

        updateInfoBefore(task);

        Object o = null;

        switch (task) {

            case TASK_PROCESS_LIST: {
                // -1 starts a new four-slot text with the list label in slot 0.
                updateProgressInfo("列表", -1);
                o = LTNetworkClient.getMonthPayList("");
            }
            break;

            case TASK_PROCESS_CLIENTINFO: {
                LTMonthPayListData.MonthPayEnterprises info = (LTMonthPayListData.MonthPayEnterprises) param;

                o = LTNetworkClient.getMonthPayClientInfo("" + info.id, info.productId, info.flowMeterId);
            }
            break;

            case TASK_PROCESS_METERREAD: {
                LTMonthPayClientData clientData = (LTMonthPayClientData) param;

                // The reading sent is the flow plus 100, stored on clientData as text: a flow of
                // 250.5 sends "350.5".
                double meterValue = clientData.flow + 100.0;
                clientData.value = String.valueOf(meterValue);

                o = LTNetworkClient.setMeterReading(clientData.id , clientData.productid, clientData.value, clientData.flowMeterId );
            }
            break;

            case TASK_PROCESS_CHANGEMETER: {
                LTMonthPayClientData clientData = (LTMonthPayClientData) param;

                // Both numeric strings are fixed and the same for every client.
                o = LTNetworkClient.setChangeTask(clientData.id , clientData.productid,"180000", clientData.flowMeterId, "180100");
            }
            break;

            case TASK_PROCESS_RECEIPT: {

                LTMonthPayClientData clientData = (LTMonthPayClientData) param;

                o = LTNetworkClient.getLastReceipt(clientData.id, clientData.productid, clientData.flowMeterId);

            }
            break;

            default:
                break;

        }

        updateInfoAfter(task);

        // An unchecked cast that checks nothing here, so a wrong type fails at the caller's cast;
        // finish and error return null.
        return (Params) o;
    }

    private void updateProgressInfo(String info, int index) {

        // Every monthly-pay progress post uses this type string, and the first post also sets the
        // base class's control.
        updateProgressInfo("抄表", info, index);
    }

    private void updateProgressNumber(int number) {

        updateProgressNumber("抄表", number);
    }

}
