package com.alvilin.core.config.common;

import java.io.Serializable;

/**
 * The credentials of the JMS connections: a user and either an authentication alias (the password
 * is then used as given) or an encrypted password.
 */
public class JmsAuthConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String user;
    private String password;
    private String jmsUserAuthAlias;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getJmsUserAuthAlias() {
        return jmsUserAuthAlias;
    }

    public void setJmsUserAuthAlias(String jmsUserAuthAlias) {
        this.jmsUserAuthAlias = jmsUserAuthAlias;
    }
}
