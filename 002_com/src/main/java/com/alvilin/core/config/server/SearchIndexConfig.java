package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The search index section of the server configuration: the process (task) index and the
 * federated index.
 */
public class SearchIndexConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private boolean taskIndexEnabled = true;
    private int taskIndexUpdateInterval = 5;
    private boolean taskIndexUpdateCompletedTasks = true;
    private boolean taskIndexStoreFields;
    private String taskIndexWorkManager;
    private boolean taskIndexIncludeSystemTasks;
    private boolean processIndexInstanceCompletionBestEffort;
    private int processIndexBatchSize;
    private boolean federatedIndexEnabled;

    public boolean isTaskIndexEnabled() {
        return taskIndexEnabled;
    }

    public void setTaskIndexEnabled(boolean taskIndexEnabled) {
        this.taskIndexEnabled = taskIndexEnabled;
    }

    /** In seconds. */
    public int getTaskIndexUpdateInterval() {
        return taskIndexUpdateInterval;
    }

    public void setTaskIndexUpdateInterval(int taskIndexUpdateInterval) {
        this.taskIndexUpdateInterval = taskIndexUpdateInterval;
    }

    public boolean isTaskIndexUpdateCompletedTasks() {
        return taskIndexUpdateCompletedTasks;
    }

    public void setTaskIndexUpdateCompletedTasks(boolean taskIndexUpdateCompletedTasks) {
        this.taskIndexUpdateCompletedTasks = taskIndexUpdateCompletedTasks;
    }

    public boolean isTaskIndexStoreFields() {
        return taskIndexStoreFields;
    }

    public void setTaskIndexStoreFields(boolean taskIndexStoreFields) {
        this.taskIndexStoreFields = taskIndexStoreFields;
    }

    public String getTaskIndexWorkManager() {
        return taskIndexWorkManager;
    }

    public void setTaskIndexWorkManager(String taskIndexWorkManager) {
        this.taskIndexWorkManager = taskIndexWorkManager;
    }

    public boolean isTaskIndexIncludeSystemTasks() {
        return taskIndexIncludeSystemTasks;
    }

    public void setTaskIndexIncludeSystemTasks(boolean taskIndexIncludeSystemTasks) {
        this.taskIndexIncludeSystemTasks = taskIndexIncludeSystemTasks;
    }

    public boolean isProcessIndexInstanceCompletionBestEffort() {
        return processIndexInstanceCompletionBestEffort;
    }

    public void setProcessIndexInstanceCompletionBestEffort(boolean processIndexInstanceCompletionBestEffort) {
        this.processIndexInstanceCompletionBestEffort = processIndexInstanceCompletionBestEffort;
    }

    public int getProcessIndexBatchSize() {
        return processIndexBatchSize;
    }

    public void setProcessIndexBatchSize(int processIndexBatchSize) {
        this.processIndexBatchSize = processIndexBatchSize;
    }

    public boolean isFederatedIndexEnabled() {
        return federatedIndexEnabled;
    }

    public void setFederatedIndexEnabled(boolean federatedIndexEnabled) {
        this.federatedIndexEnabled = federatedIndexEnabled;
    }
}
