package com.ibm.bpm.federated.indexer.bpd.persistence.spi;

/**
 * Holder of a user's login name and full name, as read from the user table.
 */
public class UserInfo {

    private final String userName;

    private final String fullUserName;

    public UserInfo(final String userName, final String fullUserName) {
        this.userName = userName;
        this.fullUserName = fullUserName;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullUserName() {
        return fullUserName;
    }

    @Override
    public String toString() {
        return "UserInfo [userName=" + userName + ", fullUserName=" + fullUserName + "]";
    }
}
