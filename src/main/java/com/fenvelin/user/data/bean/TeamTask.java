package com.fenvelin.user.data.bean;

/**
 * A task of a wedding team; endDate is in epoch milliseconds.
 */
public class TeamTask {

    private String taskId;
    private String taskName;
    private String taskDesc;
    private String status;
    private long endDate;

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public String getStatus() {
        return status;
    }

    public long getEndDate() {
        return endDate;
    }
}
