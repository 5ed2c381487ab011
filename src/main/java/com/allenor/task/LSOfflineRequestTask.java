/*
 * Runs a subclass's background work and progress updates inside catches that post an error event,
 * and turns progress calls into event-bus events. Subclasses build a four-slot progress line with
 * updateProgressInfo and post percentages with updateProgressNumber, both tagged with a type
 * string. The first type used becomes control, which names the task in error events.
 */
package com.allenor.task;

import android.util.Log;

import com.allenor.common.LSEventBusData;
import com.allenor.common.async.SafeTask;
import com.allenor.common.events.LSDownLoadProgressErrorEvent;
import com.allenor.common.events.LSDownLoadProgressEvent;
import com.ypy.eventbus.EventBus;

public abstract class LSOfflineRequestTask<Params, Progress, Result> extends SafeTask<Params, Progress, Result> {

    String control;
    String[] progressInfo;
    /**
     * Set once the error step has run; the finish step then shows the error again instead of
     * reporting 100, so a failed run does not end as done.
     */
    boolean failed;

    @Override
    protected Result doInBackground(Params... params) {
        Result result = null;

        try {
            result = doInBackgroundSafely(params);
        } catch (Exception e) {
            // Any exception ends the run with a null result; control is still null if no progress
            // text had been posted.
            postError();
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void onProgressUpdate(Progress... values) {

        try {
            onProgressUpdateSafely(values);
        } catch (Exception e) {
            postError();
            e.printStackTrace();
        }
    }

    abstract void updateInfo(String info);

    abstract void doCircleTask(Params task, Params data) throws InterruptedException;

    abstract Boolean hasChild(Params task, Params result);

    abstract Boolean hasNextTask(Params task, Params result);

    abstract Boolean isError(Params task, Params result);

    abstract void finish();


    void updateProgressInfo(String type, String info, int index) {

        // Only the first type is kept.
        if (control == null) {
            control = type;
        }

        // a negative index starts a new progress line
        if (index < 0) {

            progressInfo = new String[4];
            progressInfo[0] = info;

        } else {

            // This needs an earlier negative call, or progressInfo is null, and an index from 0 to
            // 3: parts "A", "-B", "-C" with "-D" at index 1 become "A-D".
            progressInfo[index] = info;

            for (int n = index + 1; n < 4; n++) {
                progressInfo[n] = null;
            }

        }

        StringBuilder pinfo = new StringBuilder();
        for (String part : progressInfo) {
            if (part != null) {
                pinfo.append(part);
            }

        }

        Log.e("======", pinfo.toString());
        // Text events carry 0 as their number, and number events carry null text.
        EventBus.getDefault().post(new LSEventBusData(new LSDownLoadProgressEvent(type, pinfo.toString(), 0)));
    }

    void updateProgressNumber(String type, int number) {
        EventBus.getDefault().post(new LSEventBusData(new LSDownLoadProgressEvent(type, null, number)));
    }

    public String getControl() {
        return control;
    }


    private void postError() {

        EventBus.getDefault().post(new LSEventBusData(new LSDownLoadProgressErrorEvent((control))));
    }


}
