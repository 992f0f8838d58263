package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * A private key of the web service key store: its alias, the name calls refer to it by, and its password.
 */
public class PrivateKeyConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String alias;

    private final String keyname;

    private final String password;

    public PrivateKeyConfig(String alias, String keyname, String password) {
        this.alias = alias;
        this.keyname = keyname;
        this.password = password;
    }

    public String getAlias() {
        return alias;
    }

    public String getKeyname() {
        return keyname;
    }

    public String getPasswordDecrypted() {
        return password;
    }
}
