// Stand-in for the engine's security services: the current user, user attributes and preferences, over the engine data's "user" rows.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.ProcessUserPreferences;
import com.alvilin.core.UserLocalePreferences;
import com.alvilin.psapi.data.User;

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

	private static User user(ID<POType.User> id) throws AlraNoException {
		User user = new UserGroupAPIFacadeDelegate().findUserById(ID.getBigDecimal(id));
		if (user == null) {
			throw new AlraNoException("No such user: " + ID.toExternalString(id));
		}
		return user;
	}
}
