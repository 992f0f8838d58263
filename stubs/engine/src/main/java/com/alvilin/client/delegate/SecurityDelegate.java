// Stand-in for the engine's security services: the current user, user attributes and preferences, over the engine data's "user" rows.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.UserGroup;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.ProcessUserPreferences;
import com.alvilin.core.UserInfo;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.psapi.data.User;

import example.platform.engine.Access;
import example.platform.engine.EngineData;

import java.util.Map;

public class SecurityDelegate {

	/** The id of the user the engine acts for; the context is not used. */
	public ID<POType.User> getCurrentUserId(Object context) throws AlraNoException {
		User user = new UserGroupAPIFacadeDelegate().getCurrentUser();
		if (user == null) {
			throw new AlraNoException("No current user");
		}
		return ID.get(POType.User, String.valueOf(user.getUserID()));
	}

	public Map<String, String> getUserAttributes(ID<POType.User> id) throws AlraNoException {
		return user(id).attributes();
	}

	public ProcessUserPreferences getProcessUserPreferences(ID<POType.User> id) throws AlraNoException {
		return new ProcessUserPreferences(user(id).attributes());
	}

	public void setProcessUserPreferences(ID<POType.User> id, ProcessUserPreferences preferences) throws AlraNoException {
		User user = user(id);
		for (Map.Entry<String, String> attribute : preferences.toAttributes().entrySet()) {
			user.putAttribute(attribute.getKey(), attribute.getValue());
		}
	}

	public UserLocalePreferences getUserLocalePreferences(ID<POType.User> id) throws AlraNoException {
		return getProcessUserPreferences(id).getLocalePreferences();
	}

	/** Brings the user's group memberships up to date; here the memberships are read live, so only the user is checked. */
	public void updateGroupMembership(String userName) throws AlraNoException {
		if (new UserGroupAPIFacadeDelegate().findUserByName(userName) == null) {
			throw new AlraNoException("No such user: " + userName);
		}
	}

	public UserInfo getUserInformation(ID<POType.User> id, Object context) throws AlraNoException {
		UserInfo info = new UserInfo();
		info.setUserId(id);
		info.setUsername(user(id).getUserName());
		return info;
	}

	/** The group, or null when there is none with the id. */
	public UserGroup getGroup(ID<POType.UserGroup> id) {
		for (Map<String, String> row : EngineData.get().rows("group"))
			if (ID.get(POType.UserGroup, row.get("id")).equals(id))
				return new UserGroup(row);
		return null;
	}

	public boolean isMemberOf(ID<POType.User> userId, ID<POType.UserGroup> groupId) {
		return Access.isMember(ID.getBigDecimal(userId).longValue(), ID.getUUID(groupId));
	}

	public boolean isAdminUser(ID<POType.User> userId) {
		return Access.isAdmin(ID.getBigDecimal(userId).longValue());
	}

	private static User user(ID<POType.User> id) throws AlraNoException {
		User user = new UserGroupAPIFacadeDelegate().findUserById(ID.getBigDecimal(id));
		if (user == null) {
			throw new AlraNoException("No such user: " + ID.toExternalString(id));
		}
		return user;
	}
}
