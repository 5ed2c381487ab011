/*
 * Holds a list of task summaries, each with a time, a status code and a task number. Unlike
 * LTTaskDetail, the status is returned as the raw int with no enum mapping. The list stays null
 * until setTaskList is called.
 */
package com.allenor.network.data_model;

import java.util.List;

public class LTTaskList {


    private List<TaskListEntity> taskList;

    public void setTaskList(List<TaskListEntity> taskList) {
        this.taskList = taskList;
    }

    public List<TaskListEntity> getTaskList() {
        return taskList;
    }

    public static class TaskListEntity {

        private long time;
        private int status;
        private long taskNum;

        public void setTime(long time) {
            this.time = time;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTaskNum(long taskNum) {
            this.taskNum = taskNum;
        }

        public long getTime() {
            return time;
        }

        public int getStatus() {
            return status;
        }

        public long getTaskNum() {
            return taskNum;
        }
    }
}
