// Stand-in for the engine's user and group services over the engine data's "user" and "group" rows (the user the engine acts for: the caller in WSSubject, else setting currentUser).
package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;
import com.alvilin.psapi.data.UserGroup;
import com.alvilin.server.ejb.persistence.FindByGroupNameFilter;

import example.platform.engine.Access;
import example.platform.engine.EngineData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class UserGroupAPIFacadeDelegate {

	/** The ids of the users in the role (group field "userIds", id,id); none for an unknown group. */
	public Collection<BigDecimal> getRoleUserIds(BigDecimal groupId) {
		List<BigDecimal> ids = new ArrayList<BigDecimal>();
		for (Map<String, String> row : EngineData.get().rows("group"))
			if (new BigDecimal(row.get("id")).equals(groupId) && row.get("userIds") != null)
				for (String id : row.get("userIds").split(","))
					ids.add(new BigDecimal(id.trim()));
		return ids;
	}

	/** The user the engine acts for, or null when the setting names no user. */
	public User getCurrentUser() throws AlraNoException {
		return findUserByName(Access.currentUserName());
	}

	public User findUserById(BigDecimal id) {
		for (User user : getUsers())
			if (BigDecimal.valueOf(user.getUserID()).compareTo(id) == 0)
				return user;
		return null;
	}

	public User findUserByName(String name) throws AlraNoException {
		for (User user : getUsers())
			if (user.getUserName().equals(name))
				return user;
		return null;
	}

	public List<User> getUsers() {
		return new ArrayList<User>(EngineData.get().objects("user", User::new));
	}

	/** The users whose name matches the filter as a group name does a FindByGroupNameFilter. */
	public List<User> getUsersByFilter(String filter) {
		List<User> users = new ArrayList<User>();
		for (User user : getUsers())
			if (FindByGroupNameFilter.namePattern(filter).matcher(user.getUserName()).find())
				users.add(user);
		return users;
	}

	public UserGroup findUserGroupById(BigDecimal id) {
		for (UserGroup group : getUserGroups())
			if (group.getUserGroupId().compareTo(id) == 0)
				return group;
		return null;
	}

	public UserGroup findUserGroupByName(String name) throws AlraNoException {
		for (UserGroup group : getUserGroups())
			if (group.getName().equals(name))
				return group;
		return null;
	}

	public List<UserGroup> getUserGroups() {
		return new ArrayList<UserGroup>(EngineData.get().objects("group", UserGroup::new));
	}

	public List<UserGroup> getUserGroupsByFilter(FindByGroupNameFilter filter) {
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (UserGroup group : getUserGroups())
			if (filter.matches(group.getName()))
				groups.add(group);
		return groups;
	}

	public List<UserGroup> getUserMemberships(BigDecimal userId) {
		List<UserGroup> groups = new ArrayList<UserGroup>();
		for (UserGroup group : getUserGroups())
			if (group.hasMember(userId.longValue()))
				groups.add(group);
		return groups;
	}

	public List<User> getRoleUsers(BigDecimal groupId) {
		List<User> users = new ArrayList<User>();
		for (BigDecimal id : getRoleUserIds(groupId)) {
			User user = findUserById(id);
			if (user != null)
				users.add(user);
		}
		return users;
	}
}
