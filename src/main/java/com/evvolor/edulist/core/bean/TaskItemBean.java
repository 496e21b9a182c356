package com.evvolor.edulist.core.bean;

/**
 * One task of the task list. taskStatue 0 is not done and 1 done and claimable; action tells where
 * the go button leads.
 */
public class TaskItemBean {
    private int taskId;
    private int taskType;
    private String taskName;
    private String taskDesc;
    private int score;
    private int exp;
    private int taskStatue;
    private int taskCurCompleteSize;
    private int taskNeedCompleteSize;
    private int action;

    public int getTaskId() {
        return taskId;
    }

    public int getTaskType() {
        return taskType;
    }

    public String getTaskName() {
        return taskName;
    }

    public String getTaskDesc() {
        return taskDesc;
    }

    public int getScore() {
        return score;
    }

    public int getExp() {
        return exp;
    }

    public int getTaskStatue() {
        return taskStatue;
    }

    public int getTaskCurCompleteSize() {
        return taskCurCompleteSize;
    }

    public int getTaskNeedCompleteSize() {
        return taskNeedCompleteSize;
    }

    public int getAction() {
        return action;
    }
}
