package com.allenor.common.async;

import android.os.Looper;
import android.os.MessageQueue;

import java.util.LinkedList;

/**
 * Runs tasks one after another.
 */
public class TaskExecutor {

    public static OrderedTaskExecutor newOrderedExecutor() {
        return new OrderedTaskExecutor();
    }

    public static class OrderedTaskExecutor {
        private final LinkedList<AsyncTask<?, ?, ?>> mTasks = new LinkedList<AsyncTask<?, ?, ?>>();
        private volatile boolean mRunning;

        public synchronized OrderedTaskExecutor put(AsyncTask<?, ?, ?> task) {
            mTasks.add(task);
            return this;
        }

        /** Starts the first task; each next one starts when the one before has delivered. */
        public void start() {
            if (!mRunning) {
                mRunning = true;
                next();
            }
        }

        /** True from start() until the last task has finished and the main thread is idle. */
        public boolean isRunning() {
            return mRunning;
        }

        private void next() {
            AsyncTask<?, ?, ?> task;
            synchronized (this) {
                task = mTasks.poll();
            }
            if (task == null) {
                // Not before the main thread has handled what the tasks posted to it.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        mRunning = false;
                        return false;
                    }
                });
                return;
            }
            task.executeThen(new Runnable() {
                @Override
                public void run() {
                    next();
                }
            });
        }
    }
}
