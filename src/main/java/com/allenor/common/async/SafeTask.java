/*
 * Wraps each step in a try: an exception from the background work is kept and handed, with a null
 * result, to onPostExecuteSafely on the main thread, where a non-null exception means failure;
 * exceptions from the progress and result steps are only logged.
 */
package com.allenor.common.async;

/**
 * An AsyncTask whose steps may throw: an exception of the background work is handed to
 * onPostExecuteSafely, others are logged.
 */
public abstract class SafeTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private Exception mException;

    @Override
    protected Result doInBackground(Params... params) {
        try {
            return doInBackgroundSafely(params);
        } catch (Exception e) {
            // Only Exception is caught; an Error passes to AsyncTask, which logs it and delivers
            // null with no exception recorded.
            mException = e;
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Progress... values) {
        try {
            onProgressUpdateSafely(values);
        } catch (Exception e) {
            Log.e("SafeTask", "onProgressUpdate " + e);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        try {
            onPostExecuteSafely(result, mException);
        } catch (Exception e) {
            Log.e("SafeTask", "onPostExecute " + e);
        }
    }

    protected abstract Result doInBackgroundSafely(Params... params) throws Exception;

    protected void onProgressUpdateSafely(Progress... values) throws Exception {
    }

    protected void onPostExecuteSafely(Result result, Exception e) throws Exception {
    }
}
