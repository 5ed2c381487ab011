/*
 * Runs doInBackground on a pool thread, then posts the result to the main thread's Handler for
 * onPostExecute; publishProgress likewise posts onProgressUpdate there. Cancelling sets a flag
 * checked before the work and again before each delivery, and can interrupt the worker. The
 * callback set by executeThen runs on the main thread after the delivery step, whether the task
 * was cancelled, failed or succeeded, which is what lets an ordered executor chain tasks.
 */
package com.allenor.common.async;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A task whose work runs on a background thread; progress and result are delivered on the main
 * thread. A cancelled task delivers neither.
 */
public abstract class AsyncTask<Params, Progress, Result> {
    /**
     * A cached pool reuses idle threads or creates new ones, so separately executed tasks run in
     * parallel; daemon threads do not keep the process's JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "LSAsyncTask");
            t.setDaemon(true);
            return t;
        }
    });
    private static Handler sHandler;

    private volatile boolean mCancelled;
    private volatile Thread mThread;
    private Runnable mOnDone;

    /**
     * Built lazily on the main looper, so posts from any thread land on the main thread.
     */
    private static synchronized Handler handler() {
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        return sHandler;
    }

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onPostExecute(Result result) {
    }

    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Result result = null;
                // Recorded so cancel(true) can interrupt this worker while the work runs.
                mThread = Thread.currentThread();
                try {
                    if (!mCancelled) {
                        result = doInBackground(params);
                    }
                } catch (Throwable e) {
                    Log.e("AsyncTask", "doInBackground " + e);
                } finally {
                    mThread = null;
                    // Clears an interrupt left by cancel(true) so the pooled thread does not carry
                    // it into its next task.
                    Thread.interrupted();
                }
                final Result r = result;
                handler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!mCancelled) {
                                onPostExecute(r);
                            }
                        } finally {
                            // In a finally so a throwing onPostExecute still lets the next chained
                            // task start.
                            if (mOnDone != null) {
                                mOnDone.run();
                            }
                        }
                    }
                });
            }
        });
        return this;
    }

    /** Runs the task with no parameters, then onDone on the main thread (ordered executor). */
    @SuppressWarnings("unchecked")
    void executeThen(Runnable onDone) {
        mOnDone = onDone;
        execute((Params[]) new Object[0]);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        mCancelled = true;
        Thread worker = mThread;
        if (mayInterruptIfRunning && worker != null) {
            worker.interrupt();
        }
        return true;
    }

    public final boolean isCancelled() {
        return mCancelled;
    }

    protected final void publishProgress(final Progress... values) {
        if (mCancelled) {
            return;
        }
        handler().post(new Runnable() {
            @Override
            public void run() {
                if (!mCancelled) {
                    onProgressUpdate(values);
                }
            }
        });
    }
}
