/*
 * Fetches company and gas-station data in two fixed steps, each a single request in doTask,
 * posting logs and progress under its own type string. doInBackgroundSafely starts the company
 * step, which always runs the gas-station step and then the finish step. A null response at either
 * request runs the error step, which sets the shared failed flag but stops nothing. The finish
 * step then posts empty text and 100, or shows the error text again.
 */
package com.allenor.task;

import com.allenor.common.async.Log;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTGasStationInfo;
import com.allenor.network.data_model.LTLicenseCompanyData;

public class LSOfflineRequestPayTask<Params, Progress, Result> extends LSOfflineRequestTask<Params, Progress, Result> {

    public enum TaskProcess {
        TASK_PROCESS_COMPANY,
        TASK_PROCESS_GASSTATION,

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

        if (isCancelled()) {

            Log.e("======", "取消task!!!!");

        } else {

            TaskProcess t_task = (TaskProcess) task;

            switch (t_task) {

                case TASK_PROCESS_COMPANY: {

                    LTLicenseCompanyData company = (LTLicenseCompanyData) doTask(t_task, null);

                    Boolean isError = isError(TaskProcess.TASK_PROCESS_COMPANY, company);
                    if (isError) {
                        // No break follows, so the gas-station and finish steps still run after a
                        // failed company request.
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    }

                    if (hasChild(TaskProcess.TASK_PROCESS_COMPANY, null)) {

                        // hasChild always answers true for the company step, and the gas-station
                        // step gets no data from it.
                        doCircleTask(TaskProcess.TASK_PROCESS_GASSTATION, null);
                    }

                    // Runs after the gas-station step returns, whatever either request returned.
                    // After a failed request it shows the error again instead of 100.
                    doCircleTask(TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;

                case TASK_PROCESS_GASSTATION: {
                    LTGasStationInfo gasstation = (LTGasStationInfo) doTask(TaskProcess.TASK_PROCESS_GASSTATION, null);
                    Boolean isError = isError(TaskProcess.TASK_PROCESS_GASSTATION, gasstation);
                    if (isError) {
                        doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    }
                }
                break;

                case TASK_PROCESS_FINISH: {
                    // Without a failure, doTask's finish branch posts empty text and 100, then
                    // updateInfoAfter logs the end a second time.
                    doTask(failed ? TaskProcess.TASK_PROCESS_ERROR : TaskProcess.TASK_PROCESS_FINISH, null);
                }

                break;
                case TASK_PROCESS_ERROR: {
                    failed = true;
                    doTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                break;
            }


        }
    }


    @Override
    Boolean isError(Object task, Object result) {
        // Only a null response counts as failure.
        return (result == null);
    }

    @Override
    Boolean hasChild(Object task, Object result) {
        TaskProcess taskProcess = (TaskProcess) task;
        Boolean b;

        switch (taskProcess) {

            case TASK_PROCESS_COMPANY:
                b = true;
                break;

            case TASK_PROCESS_GASSTATION:
                b = true;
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

        // Every step answers false here.
        switch (taskProcess) {


            case TASK_PROCESS_COMPANY:
                b = false;
                break;

            case TASK_PROCESS_GASSTATION:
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
        doCircleTask(TaskProcess.TASK_PROCESS_COMPANY, null);

        return null;
    }

    void updateInfoBefore(TaskProcess task) {

        switch (task) {

            case TASK_PROCESS_COMPANY:
                // -1 starts a new text with the company label; the gas-station label at index 0
                // then replaces it.
                updateProgressInfo("公司信息", -1);
                updateInfo("开始更新company");
                break;

            case TASK_PROCESS_GASSTATION:
                updateProgressInfo("加气站信息", 0);
                updateInfo("开始更新gasstation");
                break;
        }
    }

    void updateInfoAfter(TaskProcess task) {

        switch (task) {

            case TASK_PROCESS_COMPANY:
                updateInfo("结束更新company");
                break;

            case TASK_PROCESS_GASSTATION:
                updateInfo("结束更新gasstation");
                break;


            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                break;
            case TASK_PROCESS_ERROR:
                // Index 0 makes the error message the whole line; the company step's label created
                // the parts array first.
                updateProgressInfo("下载出错", 0);
                break;
        }
    }

    private Params doTask(TaskProcess task, Params param) {

        updateInfoBefore(task);

        Object o = null;

        switch (task) {
            case TASK_PROCESS_COMPANY:
                // The argument is fixed, so every run asks for the same one.
                o = LTNetworkClient.getLicenseCompany("苏A12345");
                // 40 and 80 are posted once each request returns, even after a failed one.
                updateProgressNumber(40);
                break;

            case TASK_PROCESS_GASSTATION:
                o = LTNetworkClient.getGasStation();
                updateProgressNumber(80);
                break;

            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                updateProgressInfo("", 0);
                updateProgressNumber(100);
                break;

        }

        updateInfoAfter(task);

        // An unchecked cast; the finish and error steps return null.
        return (Params) o;
    }


    private void updateProgressInfo(String info, int index) {

        // All progress from this task uses this type string.
        updateProgressInfo("加气", info, index);
    }

    private void updateProgressNumber(int number) {

        updateProgressNumber("加气", number);
    }
}
