// Stand-in for the engine's information about a user: id and name.
package com.alvilin.core;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

public class UserInfo {
	private ID<POType.User> userId;
	private String username;

	public void setUserId(ID<POType.User> userId) {
		this.userId = userId;
	}

	public ID<POType.User> getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
