package com.ibm.bpm.auth;

import com.alvilin.client.persistence.Task;

import java.math.BigDecimal;

/**
 * The task and the calling user that a collaboration authorization is decided for.
 */
public class AuthTaskProps {
    private final Task task;
    private final Integer taskWpsState;
    private final BigDecimal taskUserId;
    private final BigDecimal userId;
    private final String userName;

    public AuthTaskProps(Task task, Integer taskWpsState, BigDecimal taskUserId, BigDecimal userId, String userName) {
        this.task = task;
        this.taskWpsState = taskWpsState;
        this.taskUserId = taskUserId;
        this.userId = userId;
        this.userName = userName;
    }

    public Task getTask() {
        return task;
    }

    /** The task's state in the human task container; 8 is the state in which collaboration is possible. */
    public Integer getTaskWpsState() {
        return taskWpsState;
    }

    /** The id of the user who owns the task. */
    public BigDecimal getTaskUserId() {
        return taskUserId;
    }

    /** The id of the calling user. */
    public BigDecimal getUserId() {
        return userId;
    }

    /** The name of the calling user. */
    public String getUserName() {
        return userName;
    }
}
