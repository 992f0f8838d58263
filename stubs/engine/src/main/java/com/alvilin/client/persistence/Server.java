// Stand-in for the engine's record of a process server known to the Process Center, made from an engine data row of kind "server".
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import example.platform.engine.Rows;

import java.util.Map;

public class Server {
	public enum Type { DEVELOPMENT, TEST, STAGING, PRODUCTION }

	final Map<String, String> row;

	public Server(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.Server> getId() {
		return ID.get(POType.Server, row.get("id"));
	}

	public String getName() {
		return row.get("name");
	}

	public void setName(String name) {
		row.put("name", name);
	}

	public void setDescription(String description) {
		row.put("description", description);
	}

	/** The ordinal of the server's Type. */
	public void setType(Long type) {
		row.put("type", String.valueOf(type));
	}

	public boolean getIsOffline() {
		return Rows.flag(row, "offline");
	}

	public void setIsOffline(boolean offline) {
		row.put("offline", String.valueOf(offline));
	}

	public String getProviderUrl() {
		return row.get("url");
	}

	public void setProviderUrl(String url) {
		row.put("url", url);
	}

	public String getPort() {
		return row.get("port");
	}

	public void setPort(String port) {
		row.put("port", port);
	}

	public String getAddress() {
		return row.get("address");
	}

	public boolean getIsAvailable() {
		return Rows.flag(row, "available");
	}

	public String getUserName() {
		return row.get("userName");
	}

	@Override
	public String toString() {
		return "Server" + row;
	}
}
