/*
 * Converts user and group records from the user-group and security delegates into JAXB REST
 * objects built by one shared ObjectFactory. The list methods walk a collection and hand each
 * element to mapUser or mapGroup, appending the result to the live list that the container's
 * getter returns. Every mapped user also costs a security-delegate call for its attributes. Asking
 * for memberships or members adds one more delegate query per user or group.
 */
package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.util.JAXBUtils;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.usergroup.Group;
import com.ibm.bpm.rest.v1.data.usergroup.GroupList;
import com.ibm.bpm.rest.v1.data.usergroup.ObjectFactory;
import com.ibm.bpm.rest.v1.data.usergroup.UserList;
import com.alvilin.client.delegate.SecurityDelegateFactory;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.LegacyIDHelper;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;
import com.alvilin.psapi.data.UserGroup;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeConfigurationException;

public class OrgDataMappingUtils {
	
	private static final Logger log = Logger.getLogger(OrgDataMappingUtils.class.getName(), "com.ibm.bpm.wle.api.rest.resources.wleapirestPIIMessages");
	
	private static final String className = OrgDataMappingUtils.class.getName();
	
	/**
	 * A single factory instance is shared by every static method here.
	 */
	private static ObjectFactory orgFactory = new ObjectFactory();
	
	public static UserList mapUserList(Collection<User> rawUsers, boolean includeMemberships) 
	        throws DatatypeConfigurationException, AlraNoException {
	
        log.entering(className, "mapUserList");
	    
        UserList userList = orgFactory.createUserList();
	    // getUsers returns the container's own list, so adding to it fills userList directly and
	    // nothing has to be set back.
	    List<com.ibm.bpm.rest.v1.data.usergroup.User> users = userList.getUsers();

        try {
	    
    	    // A null or empty collection yields an empty UserList, never null.
    	    if (rawUsers != null && !rawUsers.isEmpty()) {
        	    
        	    for (User rawUser : rawUsers) {
        	        
        	        com.ibm.bpm.rest.v1.data.usergroup.User jaxbUser = mapUser(rawUser, includeMemberships);
        	        users.add(jaxbUser);
        	    }
    	    }
        } finally {
        
            // Placed in finally so the exit trace is written even when mapUser throws partway
            // through the list.
            log.exiting(className, "mapUserList");
        }
	    
    	return userList;
	}
	
	/**
	 * Maps a user returned by the UserGroupAPIFacadeDelegate into a rest User.
	 * 
	 * By default, the user memberships are not populated. This is because 
	 * gathering this data requires extra processing. The param includeMemberships 
	 * enables these to be returned.
	 * 
	 * Note: primaryGroup and emailAddress are always null.
	 * 
	 */
	public static com.ibm.bpm.rest.v1.data.usergroup.User mapUser(User rawUser, boolean includeMemberships)
			throws DatatypeConfigurationException, AlraNoException {
		// Memberships default to group names rather than group IDs.
		return mapUser(rawUser, includeMemberships, false);
	}

	/** As above; membershipsAsIDs gives the memberships as group IDs instead of names. */
	public static com.ibm.bpm.rest.v1.data.usergroup.User mapUser(User rawUser, boolean includeMemberships, boolean membershipsAsIDs)
			throws DatatypeConfigurationException, AlraNoException {
		
		com.ibm.bpm.rest.v1.data.usergroup.User jaxbUser = orgFactory.createUser();
		
		// rawUser must not be null, because it is dereferenced here before any field is copied.
		log.finest("Mapping user: " + rawUser.getUserName());
		
		jaxbUser.setUserID(rawUser.getUserID());
		jaxbUser.setUserName(rawUser.getUserName());
		jaxbUser.setFullName(rawUser.getFullName());
		jaxbUser.setIsDisabled(rawUser.isDisabled());
		jaxbUser.setLastLoginDate(Utils.asXMLGregorianCalendar(rawUser.getLstLoginDate()));
		// The numeric user ID is wrapped as a typed user ID because the security delegate's
		// attribute lookup takes that form.
		ID<POType.User> id = LegacyIDHelper.fromLong(POType.User, rawUser.getUserID());

		Map<String, String> attrData = SecurityDelegateFactory.getInstance().newInstance().getUserAttributes(id);		
		// The user's attribute map is exposed to REST clients as userPreferences.
		com.ibm.bpm.rest.v1.data.common.Map value = JAXBUtils.toJAXBMap(attrData);
		jaxbUser.setUserPreferences(value); 
		jaxbUser.setPrimaryGroup(null);
		jaxbUser.setEmailAddress(null);

		if (includeMemberships) {

			Collection<UserGroup> rawGroups = 
					UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().
					getUserMemberships(new BigDecimal(rawUser.getUserID()));
			
			List<String> memberships = jaxbUser.getMemberships();
	
			// Only group names, or IDs, are kept. Descriptions from the memberships are dropped.
			for (UserGroup rawGroup : rawGroups) {
				
				// For example, a group with ID 42 named "Managers" adds "42" when membershipsAsIDs
				// is true and "Managers" otherwise.
				memberships.add(membershipsAsIDs ? rawGroup.getUserGroupId().toString() : rawGroup.getName());
			}
			
			log.finest("Mapped user group memberships: " + memberships.toString());
		}
		
		return jaxbUser;
	}	

	public static GroupList mapGroupList(Collection<UserGroup> rawGroups, boolean includeMembers) 
        throws AlraNoException {

	    log.entering(className, "mapGroupList");
        GroupList groupList = orgFactory.createGroupList();
        List<Group> groups = groupList.getGroups();
        
        try {
    	    
    	    if (rawGroups != null && !rawGroups.isEmpty()) {
        	    
        	    for (UserGroup rawGroup : rawGroups) {
        	        
        	        Group jaxbGroup = mapGroup(rawGroup, includeMembers);
        	        groups.add(jaxbGroup);
        	    }
    	    }
        } finally {
        
            log.exiting(className, "mapGroupList");
        }
	    
	    return groupList;
	}
	
	public static Group mapGroup(UserGroup rawGroup, boolean includeMembers) throws AlraNoException {

	    Group jaxbGroup = orgFactory.createGroup();
        
	    log.finest("Mapping group: " + rawGroup.getName());
	    
        jaxbGroup.setGroupName(rawGroup.getName());
        // BigDecimal.longValue drops any fractional part, and a value beyond the long range keeps
        // only its low-order 64 bits.
        jaxbGroup.setGroupID(rawGroup.getUserGroupId().longValue());
        jaxbGroup.setDescription(rawGroup.getDescription());
        jaxbGroup.setDisplayName(rawGroup.getDisplayName());
        
        if (includeMembers) {
            // Members are looked up by the group's ID, and only each member's user name is kept.
            Collection<User> users = UserGroupAPIFacadeDelegateFactory.getInstance().newInstance().getRoleUsers(rawGroup.getUserGroupId());

            for (User user : users) {
                
                jaxbGroup.getMembers().add(user.getUserName());
            }
            
            log.finest("Mapped user group memberships: " + jaxbGroup.getMembers().toString());
        }
        
        return jaxbGroup;
    }
}
