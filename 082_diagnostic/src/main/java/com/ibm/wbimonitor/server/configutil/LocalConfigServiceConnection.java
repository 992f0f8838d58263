package com.ibm.wbimonitor.server.configutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the configuration of this server's node. The node metadata (product versions and
 * features) is the properties file named by the setting node.metadata, else node-metadata.properties
 * on the class path.
 */
public class LocalConfigServiceConnection {

	/**
	 * @return the node metadata property, or null when the node has none
	 */
	public String getNodeMetadataProperty(String nodeName, String property) throws WBMManagementException {
		String file = System.getProperty("node.metadata");
		Properties metadata = new Properties();
		try (InputStream in = file != null ? new FileInputStream(file)
				: LocalConfigServiceConnection.class.getResourceAsStream("/node-metadata.properties")) {
			if (in != null) {
				metadata.load(in);
			}
		} catch (IOException e) {
			throw new WBMManagementException("Cannot read the metadata of node " + nodeName, e);
		}
		return metadata.getProperty(property);
	}
}
