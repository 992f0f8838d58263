package com.ibm.bpm.elasticsearch.receiver.spi;

/**
 * The user a task is assigned to; NO_USER (id 0) stands for an unassigned task.
 */
public class UserData {

    public static final UserData NO_USER = new UserData(0, null, null);

    private final int userId;

    private final String username;

    private final String fullName;

    public UserData(int userId, String username, String fullName) {
        this.userId = userId;
        this.username = username;
        this.fullName = fullName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getFullName() {
        return fullName;
    }
}
