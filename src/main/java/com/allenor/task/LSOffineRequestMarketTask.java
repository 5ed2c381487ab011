/*
 * Runs a chain of network calls that walks every order in a fetched list and moves each order's
 * entries through the start, start-work, finish-work, confirm and save steps, reporting text and
 * percentage progress as it goes. doCircleTask is the dispatcher: each TaskProcess case makes one
 * call through doTask, checks the result with isError and hasChild, and calls doCircleTask again
 * for the next step, so a whole run is one nested call stack. After each step that changes state,
 * the order's detail is fetched again, and the next step is chosen from the fetched status rather
 * than from the local objects. The fields mIndex, mTotIndex, mFailedIndex and mGetDetailList are
 * shared across these nested calls: the list loop, the detail case and the error case write them.
 */
package com.allenor.task;

import com.allenor.common.LTLog;
import com.allenor.common.async.Log;
import com.allenor.network.client.LTNetworkClient;
import com.allenor.network.data_model.LTTaskDetail;
import com.allenor.network.data_model.LTTaskEndData;
import com.allenor.network.data_model.LTTaskList;
import com.allenor.network.data_model.LTTaskSaveData;
import com.allenor.network.data_model.LTTaskStart;
import com.allenor.network.data_model.LTTaskStartData;

import java.util.List;

/**
 * Drives the order workflow as a recursive state machine, starting from doInBackgroundSafely.
 */
public class LSOffineRequestMarketTask<Params, Progress, Result> extends LSOfflineRequestTask<Params, Progress, Result>
{

    /**
     * 1-based number of the order being processed. The list loop raises it before each order's
     * detail step and never resets it, so both the progress text and the failure check read this
     * order's number.
     */
    private int mIndex;
    private int mTotIndex;
    /**
     * mIndex of the last order in which a call failed, 0 while none has. That order is not
     * fetched again, so its steps end at the failure instead of repeating the failed call.
     */
    private int mFailedIndex;

    /**
     * Sends status text only to the log under a fixed tag; updateInfoBefore and updateInfoAfter
     * call it around most doTask calls.
     */
    @Override
    void updateInfo(String info)
    {
        Log.e("++++++++", info);
    }

    @Override
    void finish()
    {

    }

    /**
     * Second argument of each GETTASKDETAIL fetch. It gains one "0" after every fetch within an
     * order and is reset after that order, so an order's first fetch sends "", its second "0" and
     * its third "00".
     */
    private String mGetDetailList = "";//获取行程接口需要的参数

    /**
     * One constant per step of the chain. doCircleTask, hasChild, hasNextTask, doTask and both
     * info hooks switch on it, so a new step needs a case in each of them that must handle it. The
     * two _UPDATE steps re-fetch after a state change, and their results are only null-checked.
     */
    public enum TaskProcess
    {
        TASK_PROCESS_GETTASKLIST,//获取订单列表
        TASK_PROCESS_GETTASKDETAIL,//获取行程列表
        TASK_PROCESS_STARTTASK,//开始开启订单
        TASK_PROCESS_STARTTASKWORK,//开始加油
        TASK_PROCESS_FINISHTASKWORK,//结束加油
        TASK_PROCESS_SAVETASKDATA,//保存订单
        TASK_PROCESS_CONFIRMDETAIL,//如果没有填容量的项目就确认一下
        TASK_PROCESS_FINISH,//结束
        TASK_PROCESS_ERROR,//出现错误
        TASK_PROCESS_GETTASKLIST_UPDATE,//只更新订单列表
        TASK_PROCESS_GETTASKDETAIL_UPDATE,//只更新行程列表
    }

    /**
     * Runs one step and recurses into the steps that follow it. data is the step's input, and each
     * case casts it to the type it expects: a list entry, a detail, a detail entry or a task id
     * string. The call returns once every nested step of this branch has finished or a failure has
     * unwound them.
     */
    @Override
    void doCircleTask(Object task, Object data)
    {
        // Checked on every recursive call, so after cancelling, every later call returns at once,
        // FINISH included. No more requests and no final 100 follow, though the list loop still
        // posts its per-order text.
        if (isCancelled())
        {
            Log.e("======", "取消task!!!!");
            return;
        }

        TaskProcess t_task = (TaskProcess) task;

        switch (t_task)
        {
            case TASK_PROCESS_GETTASKLIST:
                // The full list is fetched with an empty parameter, while GETTASKLIST_UPDATE
                // passes a task id instead.
                LTTaskList taskList = (LTTaskList) doTask(t_task, (Params) "", null, null);
                Boolean isError = isError(t_task, taskList);
                // A failed list fetch reports the error and breaks before FINISH, so no final
                // progress is sent.
                if (isError)
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                if (hasChild(TaskProcess.TASK_PROCESS_GETTASKLIST, taskList))
                {
                    mTotIndex = taskList.getTaskList().size();
                    for (LTTaskList.TaskListEntity taskListEntity : taskList.getTaskList())
                    {
                        // Raised before the detail step. For example, with 5 orders the third runs
                        // with mIndex 3 and posts "-行程3/5" once its whole chain returns.
                        mIndex++;
                        doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                        updateProgressInfo("-行程" + mIndex + "/" + mTotIndex, 0);
                        mGetDetailList = "";//保证下一次一定从头开始
                    }
                }
                // hasNextTask returns false for every step, so FINISH always runs after the loop
                // when the list fetch succeeded.
                if (!hasNextTask(TaskProcess.TASK_PROCESS_GETTASKLIST, null))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_FINISH, null);
                }
                break;
            case TASK_PROCESS_GETTASKDETAIL:
                LTTaskList.TaskListEntity taskListEntity = (LTTaskList.TaskListEntity) data;
                if (mFailedIndex == mIndex)
                {
                    break;
                }
                // The order number goes first and mGetDetailList second. The string is extended
                // right after the call and before the null check, so a failed fetch still
                // lengthens it.
                LTTaskDetail taskDetail = (LTTaskDetail) doTask(t_task, (Params) ("" + taskListEntity.getTaskNum()), (Params) mGetDetailList, null);

                mGetDetailList += "0";
                if (isError(t_task, taskDetail))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                // hasChild is false for a null detail or one whose status is FINISH or CLOSE, so
                // such an order ends here without further calls.
                if (hasChild(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskDetail))
                {
                    switch (taskDetail.getStatus())
                    {
                        // A waiting order is started and then fetched again, and the new detail's
                        // status picks the next step in a nested call.
                        case WAIT:
                            doCircleTask(TaskProcess.TASK_PROCESS_STARTTASK, taskDetail);
                            doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                            break;
                        case WORKING:
                            if (hasChild(t_task, taskDetail))
                            {
                                // Entries are scanned in list order. The first one with a pending
                                // operation gets exactly one step and the method returns, so later
                                // entries are reached through the re-fetched detail.
                                for (int i = 0; i < taskDetail.getDetailData().size(); i++)
                                {
                                    // The steps below pass this entry to GETTASKDETAIL_UPDATE,
                                    // which reads the order number from the entry itself, so it
                                    // has to be set before any of them runs.
                                    LTTaskDetail.DetailDataEntity detailDataEntity = taskDetail.getDetailData().get(i);
                                    //为行程手工设置所属订单的taskNum
                                    detailDataEntity.setTaskNum(taskListEntity.getTaskNum());
                                    //让client产生模拟的运行数据
                                    {
                                        // Volumes are filled in locally before every step. With
                                        // isBBigerE, FLOW entries get begin 0 and end 1000, and
                                        // the others 10 and 1000; otherwise begin is 100 and end
                                        // 10. STARTTASKWORK sends the begin volume, CONFIRMDETAIL
                                        // the end volume, and SAVETASKDATA both.
                                        if (detailDataEntity.isBBigerE())
                                        {
                                            detailDataEntity.setBeginVolume((detailDataEntity.getAddLiquidType() == LTTaskDetail.AddLiquidType.FLOW ? 0 : 10));
                                            detailDataEntity.setEndVolume(1000);
                                        }
                                        else
                                        {
                                            detailDataEntity.setBeginVolume((100));
                                            detailDataEntity.setEndVolume(10);
                                        }
                                    }
                                    // Entries with no next operation are skipped. When no entry
                                    // has one, the loop ends and this order's chain returns.
                                    if (LTTaskDetail.hasNextOperation(detailDataEntity))
                                    {
                                        updateProgressInfo("-任务" + (i + 1) + "/" + taskDetail.getDetailData().size(), 1);

                                        // Each entry moves through WORKING, ADDING, WAIT_SURE,
                                        // WAIT_FINAL and then FINISH, and FLOW entries skip
                                        // WAIT_SURE. Each case performs one step and then
                                        // re-fetches. The re-fetched detail carries on with the
                                        // later entries, so this loop over the older ones ends.
                                        switch (detailDataEntity.getDetailStatus())
                                        {
                                            //已上传用户确认的数量后可以开始加油，需要等待司机程序获取到站信息
                                            case WORKING:  //为等待（已申请已到站）
                                                doCircleTask(TaskProcess.TASK_PROCESS_STARTTASKWORK, detailDataEntity);
                                                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                                                return;
                                            //加油中
                                            case ADDING:
                                                doCircleTask(TaskProcess.TASK_PROCESS_FINISHTASKWORK, detailDataEntity);
                                                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                                                return;
                                            case WAIT_SURE:
                                                doCircleTask(TaskProcess.TASK_PROCESS_CONFIRMDETAIL, detailDataEntity);
                                                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                                                return;
                                            //无需确认数量时应该进入流量表读取，然后返回数量，前面Case处理
                                            case WAIT_FINAL://已完成加油等待（最终确认）
                                                doCircleTask(TaskProcess.TASK_PROCESS_SAVETASKDATA, detailDataEntity);
                                                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL, taskListEntity);
                                                return;
                                            // Any other entry status moves on to the next entry
                                            // without a call.
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                            break;
                        case FINISH:
                            doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, taskDetail.getMyTaskID());
                            doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, taskDetail);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case TASK_PROCESS_STARTTASK:
                LTTaskDetail taskdetail = (LTTaskDetail) data;
                // Starts the order by its number.
                LTTaskStart ltTaskStart = (LTTaskStart) doTask(t_task, (Params) ("" + taskdetail.getTaskNum()), null, null);
                if (isError(t_task, ltTaskStart))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }

                // Without entries nothing is updated, and control returns to the WAIT branch,
                // which re-fetches the order.
                if (hasChild(t_task, taskdetail.getDetailData()))
                {
                    taskdetail.getDetailData().get(0).setTaskNum(taskdetail.getTaskNum());//保存，其他时候需要用到

                    //修改第一个行程的状态为WORKING
                    {
                        // Only the local copy changes. The re-fetch in GETTASKDETAIL decides the
                        // real next step from the fetched status.
                        taskdetail.getDetailData().get(0).setDetailStatus(LTTaskDetail.TaskDetailStatus.WORKING.getStatus());
                    }
                    doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, taskdetail.getDetailData().get(0).getMyTaskID());
                    doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, taskdetail.getDetailData().get(0));
                }


                break;
            case TASK_PROCESS_STARTTASKWORK:
                LTTaskDetail.DetailDataEntity detailDataEntity = (LTTaskDetail.DetailDataEntity) data;
                String detailId = "" + detailDataEntity.getDetailId();
                String beginVolume = "" + detailDataEntity.getBeginVolume();

                // Starts the entry's work with its id and the begin volume set in the WORKING
                // branch.
                LTTaskStartData taskStartData = (LTTaskStartData) doTask(t_task, (Params) detailId, (Params) beginVolume, null);
                if (isError(t_task, taskStartData))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }

                // As in the other steps, the local status is informational; the two updates use
                // the entry's task id and order number.
                detailDataEntity.setDetailStatus(LTTaskDetail.TaskDetailStatus.ADDING.getStatus());
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, detailDataEntity.getMyTaskID());
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, detailDataEntity);

                break;
            case TASK_PROCESS_FINISHTASKWORK:

                LTTaskDetail.DetailDataEntity detailData = (LTTaskDetail.DetailDataEntity) data;
                String detailid = "" + detailData.getDetailId();
                // Only the entry id is sent.
                LTTaskEndData taskEndData = (LTTaskEndData) doTask(t_task, (Params) detailid, null, null);

                if (isError(t_task, taskEndData))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }

                // FLOW entries go straight to WAIT_FINAL and skip confirmation, while the others
                // pass through WAIT_SURE first.
                if (detailData.getAddLiquidType() == LTTaskDetail.AddLiquidType.FLOW)
                {
                    detailData.setDetailStatus(LTTaskDetail.TaskDetailStatus.WAIT_FINAL.getStatus());
                }
                else
                {
                    detailData.setDetailStatus(LTTaskDetail.TaskDetailStatus.WAIT_SURE.getStatus());
                }

                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, detailData.getMyTaskID());
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, detailData);
                break;
            case TASK_PROCESS_SAVETASKDATA:

                LTTaskDetail.DetailDataEntity detailsaveData = (LTTaskDetail.DetailDataEntity) data;
                String save_detailid = "" + detailsaveData.getDetailId();
                String save_endVolum = "" + detailsaveData.getEndVolume();
                String save_BeginVolume = "" + detailsaveData.getBeginVolume();
                // Arguments go in the order id, begin volume, end volume.
                LTTaskSaveData taskSaveData = (LTTaskSaveData) doTask(t_task, (Params) save_detailid, (Params) save_BeginVolume, (Params) save_endVolum);

                if (isError(t_task, taskSaveData))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }

                // Marks the entry finished locally and refreshes; the next detail fetch then moves
                // on to any remaining entry.
                detailsaveData.setDetailStatus(LTTaskDetail.TaskDetailStatus.FINISH.getStatus());
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, detailsaveData.getMyTaskID());
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, detailsaveData);
                break;
            case TASK_PROCESS_CONFIRMDETAIL:

                LTTaskDetail.DetailDataEntity detailconfirmData = (LTTaskDetail.DetailDataEntity) data;
                String confirm_detailid = "" + detailconfirmData.getDetailId();
                String confirm_endVolum = "" + detailconfirmData.getEndVolume();
                // Sends the id and the end volume only, and the response is read as
                // LTTaskSaveData.
                LTTaskSaveData taskconfirmData = (LTTaskSaveData) doTask(t_task, (Params) confirm_detailid, (Params) confirm_endVolum, null);

                if (isError(t_task, taskconfirmData))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                detailconfirmData.setDetailStatus(LTTaskDetail.TaskDetailStatus.WAIT_FINAL.getStatus());
                // Here the detail is refreshed before the list, the reverse of the other steps;
                // the list update is what recalculates the percentage.
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKDETAIL_UPDATE, detailconfirmData);
                doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST_UPDATE, detailconfirmData.getMyTaskID());
                break;

            case TASK_PROCESS_GETTASKDETAIL_UPDATE:
                LTTaskDetail.DetailDataEntity detaildetailData = (LTTaskDetail.DetailDataEntity) data;
                String detailDataId = detaildetailData.getMyTaskID();
                // Re-fetches using the entry's order number and its task id. The result is only
                // null-checked and then dropped.
                LTTaskDetail taskDetails = (LTTaskDetail) doTask(t_task, (Params) ("" + detaildetailData.getTaskNum()), (Params) detailDataId, null);
                if (isError(t_task, taskDetails))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                break;
            case TASK_PROCESS_GETTASKLIST_UPDATE:
                String taskDataid = (String) data;
                // Fetches the list for one task id. Apart from the null check, its effect is the
                // percentage report in updateInfoAfter.
                LTTaskList taskLists = (LTTaskList) doTask(t_task, (Params) taskDataid, null, null);
                if (isError(t_task, taskLists))
                {
                    doCircleTask(TaskProcess.TASK_PROCESS_ERROR, null);
                    break;
                }
                break;
            case TASK_PROCESS_FINISH:
                // FINISH makes no network call. doTask returns null, and only the final progress
                // is reported, or the error again if a call failed.
                doTask(failed ? TaskProcess.TASK_PROCESS_ERROR : t_task, null, null, null);
                break;
            case TASK_PROCESS_ERROR:
                // failed makes FINISH report the error instead of 100, and mFailedIndex stops
                // further fetches for this order. A list-fetch failure records 0, which no order
                // number matches.
                failed = true;
                mFailedIndex = mIndex;
                // doTask makes no call for ERROR; updateInfoAfter posts "下载出错" as progress.
                doTask(t_task, null, null, null);
                break;
        }
    }

    /**
     * Returns false for every step. Its only caller here is the list step, which therefore always
     * goes on to FINISH.
     */
    @Override
    Boolean hasNextTask(Object task, Object result)
    {
        TaskProcess taskProcess = (TaskProcess) task;
        switch (taskProcess)
        {
            case TASK_PROCESS_GETTASKLIST:
                return false;
            case TASK_PROCESS_GETTASKDETAIL:
                return false;
            case TASK_PROCESS_STARTTASK:
                return false;
            case TASK_PROCESS_STARTTASKWORK:
                return false;
            case TASK_PROCESS_FINISHTASKWORK:
                return false;
            case TASK_PROCESS_SAVETASKDATA:
                return false;
            case TASK_PROCESS_CONFIRMDETAIL:
                return false;
        }
        return false;
    }

    /**
     * Tells whether a step's result has something to continue with. The finish-work, save and
     * confirm steps, and any step without a case, answer false.
     */
    @Override
    Boolean hasChild(Object task, Object result)
    {
        TaskProcess taskProcess = (TaskProcess) task;
        switch (taskProcess)
        {
            case TASK_PROCESS_GETTASKLIST:
                LTTaskList taskList = (LTTaskList) result;
                // The wrapper itself is non-null here because isError ran first.
                return (taskList.getTaskList() != null && taskList.getTaskList().size() > 0);
            case TASK_PROCESS_GETTASKDETAIL:
                LTTaskDetail taskDetail = (LTTaskDetail) result;
                return !(taskDetail == null || (taskDetail.getStatus() == LTTaskDetail.TaskStatus.FINISH || taskDetail.getStatus() == LTTaskDetail.TaskStatus.CLOSE));
            case TASK_PROCESS_STARTTASK:
                // STARTTASK passes the detail's entry list here, not the detail.
                List<LTTaskDetail.DetailDataEntity> detailData = (List<LTTaskDetail.DetailDataEntity>) result;
                return !(detailData == null || detailData.size() <= 0);
            case TASK_PROCESS_STARTTASKWORK:
                List<LTTaskDetail.DetailDataEntity> detailDatas = (List<LTTaskDetail.DetailDataEntity>) result;
                return !(detailDatas == null || detailDatas.size() <= 0);
            case TASK_PROCESS_FINISHTASKWORK:
                return false;
            case TASK_PROCESS_SAVETASKDATA:
                return false;
            case TASK_PROCESS_CONFIRMDETAIL:
                return false;
        }
        return false;
    }

    @Override
    Boolean isError(Object task, Object result)
    {
        // Only a null response counts as failure; any non-null response, whatever its content,
        // lets the chain continue.
        return result == null;
    }


    @Override
    protected Result doInBackgroundSafely(Object... params) throws Exception
    {
        // Starts the chain with the list step and returns null. Progress and errors reach the
        // caller only through the info and progress methods.
        doCircleTask(TaskProcess.TASK_PROCESS_GETTASKLIST, null);
        return null;
    }


    /**
     * Makes the single network call for a step, between the before and after info hooks. Params is
     * erased at runtime, so the casts to it check nothing; each caller casts the result back to
     * the response type it expects. ERROR and FINISH have no case and get null.
     */
    private Params doTask(TaskProcess task, Params param, Params param1, Params param2)
    {
        updateInfoBefore(task);

        Object r = null;
        switch (task)
        {
            case TASK_PROCESS_GETTASKLIST:
                r = LTNetworkClient.getTaskList((String) param);
                break;
            case TASK_PROCESS_GETTASKDETAIL:
                r = LTNetworkClient.getTaskDetail((String) param, (String) param1);
                break;
            case TASK_PROCESS_STARTTASK:
                r = LTNetworkClient.startTask((String) param);
                break;
            case TASK_PROCESS_STARTTASKWORK:
                // The start-work, finish-work, save and confirm steps also post a progress label
                // with index 2 before calling.
                updateProgressInfo("-开始加液", 2);
                r = LTNetworkClient.startTaskWork((String) param, (String) param1);
                Log.v("+++___" + (r == null));
                break;
            case TASK_PROCESS_FINISHTASKWORK:
                updateProgressInfo("-结束加液", 2);
                r = LTNetworkClient.finishTaskWork((String) param);
                break;
            case TASK_PROCESS_SAVETASKDATA:
                updateProgressInfo("-保存订单", 2);
                LTLog.e("++!!!SAVETASKDATA" + "(String) param:" + param + "(String) param1:" + param1 + "(String) param2:" + param2);
                r = LTNetworkClient.saveTaskData((String) param, (String) param1, (String) param2);
                break;
            case TASK_PROCESS_CONFIRMDETAIL:
                updateProgressInfo("-确认订单", 2);
                LTLog.e("++!!!CONFIRMDETAIL" + "(String) param:" + param + "(String) param1:" + param1);
                r = LTNetworkClient.confirmDetail((String) param, (String) param1);
                break;
            case TASK_PROCESS_GETTASKDETAIL_UPDATE:
                // Same client call as GETTASKDETAIL, but its second argument is a task id instead
                // of mGetDetailList.
                r = LTNetworkClient.getTaskDetail((String) param, (String) param1);
                break;
            case TASK_PROCESS_GETTASKLIST_UPDATE:
                r = LTNetworkClient.getTaskList((String) param);
                break;

        }
        updateInfoAfter(task);
        return (Params) r;
    }

    /**
     * Posts start text for each network step; ERROR and FINISH have no case here.
     */
    void updateInfoBefore(TaskProcess task)
    {
        switch (task)
        {
            case TASK_PROCESS_GETTASKLIST:
                // Only the list step resets the progress label, with index -1.
                updateProgressInfo("订单列表", -1);
                updateInfo("开始更新订单列表");
                break;
            case TASK_PROCESS_GETTASKDETAIL:
                updateInfo("开始更新行程");
                break;
            case TASK_PROCESS_STARTTASK:
                updateInfo("开始开启任务");
                break;
            case TASK_PROCESS_STARTTASKWORK:
                updateInfo("开始开始加液");
                break;
            case TASK_PROCESS_FINISHTASKWORK:
                updateInfo("开始结束加液");
                break;
            case TASK_PROCESS_SAVETASKDATA:
                updateInfo("开始保存订单");
                break;
            case TASK_PROCESS_CONFIRMDETAIL:
                updateInfo("开始待确认");
                break;

            case TASK_PROCESS_GETTASKDETAIL_UPDATE:
                updateInfo("开始状态改变更新任务");
                break;
            case TASK_PROCESS_GETTASKLIST_UPDATE:
                updateInfo("开始状态改变更新订单");
                break;
        }

    }

    /**
     * Posts end text after each step. The error, list-update and finish cases also change the
     * visible progress.
     */
    void updateInfoAfter(TaskProcess task)
    {
        switch (task)
        {
            case TASK_PROCESS_GETTASKLIST:
                updateInfo("结束更新订单列表");
                break;
            case TASK_PROCESS_GETTASKDETAIL:
                updateInfo("结束更新行程");
                break;
            case TASK_PROCESS_STARTTASK:
                updateInfo("结束开启任务");
                break;
            case TASK_PROCESS_STARTTASKWORK:
                updateInfo("结束开始加液");
                break;
            case TASK_PROCESS_FINISHTASKWORK:
                updateInfo("结束结束加液");
                break;
            case TASK_PROCESS_SAVETASKDATA:
                updateInfo("结束保存订单");
                break;
            case TASK_PROCESS_CONFIRMDETAIL:
                updateInfo("结束待确认");
                break;
            case TASK_PROCESS_ERROR:
                updateProgressInfo("下载出错", 0);
                break;
            case TASK_PROCESS_GETTASKDETAIL_UPDATE:
                updateInfo("结束状态改变更新任务");
                break;
            case TASK_PROCESS_GETTASKLIST_UPDATE:
                updateInfo("结束状态改变更新订单");
                // Integer percent of orders reached. For example, mIndex 2 of mTotIndex 3 gives
                // 200 / 3 = 66, and the last order gives 100.
                updateProgressNumber(mIndex * 100 / mTotIndex);
                break;
            case TASK_PROCESS_FINISH:
                updateInfo("结束");
                // Reports the full count and 100. It runs only when no call failed.
                updateProgressInfo("-任务" + mTotIndex + "/" + mTotIndex, 1);
                updateProgressNumber(100);
                break;
        }

    }

    /**
     * Both helpers pass the fixed first argument "调度" to the base class overloads.
     */
    private void updateProgressInfo(String info, int index)
    {
        updateProgressInfo("调度", info, index);
    }

    private void updateProgressNumber(int number)
    {
        updateProgressNumber("调度", number);
    }

}
