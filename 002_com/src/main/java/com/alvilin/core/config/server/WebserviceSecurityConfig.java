package com.alvilin.core.config.server;

import java.io.Serializable;

/**
 * The key store that outbound web service calls sign and encrypt with
 * (twconfig.server.webserviceSecurity.keystoreFile, .keystoreType, .keystorePassword) and its private keys
 * (twconfig.server.webserviceSecurity.privateKeys = alias:keyname:password,...).
 */
public class WebserviceSecurityConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    private String keystoreFile;

    private String keystoreType = "JKS";

    private String keystorePassword;

    private String privateKeys;

    public String getKeystoreFile() {
        return keystoreFile;
    }

    public void setKeystoreFile(String keystoreFile) {
        this.keystoreFile = keystoreFile;
    }

    public String getKeystoreType() {
        return keystoreType;
    }

    public void setKeystoreType(String keystoreType) {
        this.keystoreType = keystoreType;
    }

    public void setKeystorePassword(String keystorePassword) {
        this.keystorePassword = keystorePassword;
    }

    public String getKeystorePasswordDecrypted() {
        return keystorePassword;
    }

    public void setPrivateKeys(String privateKeys) {
        this.privateKeys = privateKeys;
    }

    public PrivateKeyConfig[] getPrivateKey() {
        if (privateKeys == null || privateKeys.trim().isEmpty()) {
            return new PrivateKeyConfig[0];
        }
        String[] entries = privateKeys.split(",");
        PrivateKeyConfig[] keys = new PrivateKeyConfig[entries.length];
        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].trim().split(":", 3);
            keys[i] = new PrivateKeyConfig(parts[0], parts.length > 1 ? parts[1] : parts[0], parts.length > 2 ? parts[2] : null);
        }
        return keys;
    }
}
