package com.ibm.bpm.config.procsvr.common;

import com.ibm.websphere.management.Session;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.NodeList;

/**
 * Reads the product's configuration files of a deployment target (a server or cluster of the profile's configuration).
 */
public class ConfigFilesHelper {

    /**
     * The server type ("Process Center" or "Process Server") the target was configured as, from its process server
     * settings file (&lt;profile&gt;/config/&lt;context URI&gt;/process-server/config/100Custom.xml); null when it
     * was not configured.
     */
    public static String getConfiguredProcessServerType(Session session, String contextURI) {
        String profile = System.getProperty("user.install.root");
        File custom = new File(profile, "config/" + contextURI + "/" + ServerConfigHelper.PROCESS_SERVER + "/config/" + ServerConfigHelper.CUSTOM_FILE);
        if (profile == null || !custom.isFile()) {
            return null;
        }
        try {
            NodeList types = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(custom).getElementsByTagName("server-type");
            return types.getLength() == 0 ? null : types.item(0).getTextContent().trim();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + custom + ": " + e.getMessage(), e);
        }
    }
}
