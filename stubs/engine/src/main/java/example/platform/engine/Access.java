// Who may do what in the engine stand-in: the current user (the caller in WSSubject, else setting currentUser), group membership and administrators (the members of the group named by the setting adminGroup, else tw_admins).
package example.platform.engine;

import com.alvilin.client.delegate.UserGroupAPIFacadeDelegate;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;
import com.alvilin.psapi.data.UserGroup;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.WSSubject;

import java.math.BigDecimal;
import java.util.Map;

import javax.security.auth.Subject;

public final class Access {
	private Access() {
	}

	/** The name of the user the engine acts for: the caller the host put into WSSubject, else the setting currentUser. */
	public static String currentUserName() {
		try {
			Subject caller = WSSubject.getCallerSubject();
			if (caller != null && !caller.getPrincipals().isEmpty())
				return caller.getPrincipals().iterator().next().getName();
		} catch (WSSecurityException e) {
		}
		return EngineData.get().setting("currentUser");
	}

	/** The id of the user the engine acts for, or -1. */
	public static long currentUserId() {
		try {
			User user = new UserGroupAPIFacadeDelegate().getCurrentUser();
			return user == null ? -1 : user.getUserID();
		} catch (AlraNoException e) {
			return -1;
		}
	}

	public static boolean isMember(long userId, String groupId) {
		UserGroup group = groupId == null ? null : new UserGroupAPIFacadeDelegate().findUserGroupById(new BigDecimal(groupId));
		return group != null && group.hasMember(userId);
	}

	public static boolean isAdmin(long userId) {
		String name = EngineData.get().setting("adminGroup");
		try {
			UserGroup admins = new UserGroupAPIFacadeDelegate().findUserGroupByName(name == null ? "tw_admins" : name);
			return admins != null && admins.hasMember(userId);
		} catch (AlraNoException e) {
			return false;
		}
	}

	/** Whether the user owns the task, is in its group or administers. */
	public static boolean mayWorkOn(long userId, Map<String, String> task) {
		return String.valueOf(userId).equals(task.get("user")) || isMember(userId, task.get("group")) || isAdmin(userId);
	}
}
