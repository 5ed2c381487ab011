/*
 * Runs a fixed two-request chain on one background thread: doInBackgroundSafely starts USERINFO,
 * which recurses into VERSION, which recurses into FINISH. doTask wraps each LTNetworkClient call
 * with updateInfoBefore and updateInfoAfter, which send status text and progress checkpoints (40,
 * 80, 100) under the section "我的". A null request result sends control through ERROR, which sets
 * the inherited failed flag. FINISH reads that flag to decide whether its last doTask reports
 * completion or the error.
 */
package com.allenor.task;

import com.allenor.common.async.Log;
import com.allenor.network.client.LTNetworkClient;

/**
 * Every cast to Params is unchecked. The steps run as nested recursive calls: user info, then
 * version, then finish.
 */
public class LSOfflineRequestAccountTask<Params, Progress, Result>
        extends LSOfflineRequestTask<Params, Progress, Result> {

    public LSOfflineRequestAccountTask() {

    }

    /**
     * This does nothing here. It is package-private, so a subclass in com.allenor.task can override
     * it to receive the status text.
     */
    void updateInfo(String info) {
    }

    void finish() {
    }

    /**
     * ERROR is entered only after a step returns null, and FINISH only from VERSION.
     */
    public enum TaskProcess {
        TASK_PROCESS_USERINFO,
        TASK_PROCESS_VERSION,
        TASK_PROCESS_FINISH,
        TASK_PROCESS_ERROR
    }

    @Override
    void doCircleTask(Object o, Object data) {
        // Cancellation is checked only when a step starts, so a request already running completes
        // before the next step stops.
        if (isCancelled()) {
            Log.e("======", "取消task!!!!");
            return;
        }
        // o must be a TaskProcess; data is not read anywhere in this class.
        TaskProcess task = (TaskProcess) o;
        Params result;
        Boolean isError;
        switch (task) {
            case TASK_PROCESS_USERINFO:
                result = doTask(task, null);

                // A null result runs ERROR, but hasNextTask ignores the result, so the chain still
                // goes on to the next step once ERROR returns. FINISH then shows the error again.
                isError = isError(TaskProcess.TASK_PROCESS_USERINFO, result);
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                if (hasNextTask(TaskProcess.TASK_PROCESS_USERINFO, null)) {
                    doCircleTask(TaskProcess.TASK_PROCESS_VERSION, null);
                }
                break;
            case TASK_PROCESS_VERSION:
                result = doTask(task, null);

                isError = isError(TaskProcess.TASK_PROCESS_VERSION, result);
                if (isError) {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                }
                if (hasNextTask(TaskProcess.TASK_PROCESS_VERSION, null)) {
                    doCircleTask(TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;
            case TASK_PROCESS_FINISH:
                // failed is set only by the ERROR case, so one null result anywhere makes the
                // final step show "下载出错" instead of reaching progress 100.
                doTask(failed ? TaskProcess.TASK_PROCESS_ERROR : TaskProcess.TASK_PROCESS_FINISH, null);
                break;
            case TASK_PROCESS_ERROR:
                // The flag is set before doTask so that FINISH sees it later; doTask makes no
                // request for ERROR, and only updateInfoAfter reports it.
                failed = true;
                doTask(TaskProcess.TASK_PROCESS_ERROR, null);
                break;
        }
    }

    @Override
    Boolean isError(Object o, Object result) {
        // Only null counts as an error; the step argument is ignored.
        return result == null;
    }

    @Override
    Boolean hasChild(Object o, Object result) {
        // Only USERINFO reports a child; every other step falls through to false.
        TaskProcess task = (TaskProcess) o;
        switch (task) {
            case TASK_PROCESS_USERINFO:
                return true;
            case TASK_PROCESS_VERSION:
                return false;
        }

        return false;
    }


    @Override
    Boolean hasNextTask(Object o, Object result) {
        TaskProcess task = (TaskProcess) o;
        switch (task) {
            case TASK_PROCESS_USERINFO:
                return true;
            case TASK_PROCESS_VERSION:
                return true;
        }
        return false;
    }

    //在子线程里面执行
    @Override
    protected Result doInBackgroundSafely(Object... params) throws Exception {
        // The whole chain runs before this returns, and the Result is always null.
        doCircleTask(TaskProcess.TASK_PROCESS_USERINFO, null);
        return null;
    }

    /**
     * ERROR has no case here, so an error step shows no start text.
     */
    void updateInfoBefore(TaskProcess task) {
        switch (task) {
            case TASK_PROCESS_USERINFO:
                updateProgressInfo("用户信息", -1);
                updateInfo("开始更新Userinfo");
                break;
            case TASK_PROCESS_VERSION:
                updateProgressInfo("版本", 0);
                updateInfo("开始更新Version");
                break;
            case TASK_PROCESS_FINISH:
                updateProgressInfo("", 0);
                updateInfo("结束");
                break;
        }
    }

    /**
     * The numbers are fixed checkpoints rather than measured work.
     */
    void updateInfoAfter(TaskProcess task) {
        switch (task) {
            case TASK_PROCESS_USERINFO:
                updateInfo("结束更新Userinfo");
                updateProgressNumber(40);
                break;
            case TASK_PROCESS_VERSION:
                updateInfo("结束更新Version");
                updateProgressNumber(80);
                break;
            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                updateProgressNumber(100);
                break;
            case TASK_PROCESS_ERROR:
                updateProgressInfo("下载出错", 0);
                break;
        }

    }

    /**
     * object is ignored; FINISH and ERROR make no request and return null.
     */
    private Params doTask(TaskProcess task, Object object) {
        Object result = null;
        updateInfoBefore(task);

        switch (task) {
            case TASK_PROCESS_USERINFO:
                result = LTNetworkClient.getUserInfo();
                break;
            case TASK_PROCESS_VERSION:
                result = LTNetworkClient.getVersion(true);
                break;
            case TASK_PROCESS_FINISH:
                break;
        }

        // This runs even after a null result, so a failed step still moves progress to 40 or 80.
        updateInfoAfter(task);
        return (Params) result;
    }

    /**
     * This fixes the section name to "我的". The index is passed through unchanged.
     */
    private void updateProgressInfo(String info, int index) {
        updateProgressInfo("我的",
                info,
                index);
    }

    /**
     * Like updateProgressInfo, this fixes the section to "我的".
     */
    private void updateProgressNumber(int number) {
        updateProgressNumber("我的", number);
    }
}
