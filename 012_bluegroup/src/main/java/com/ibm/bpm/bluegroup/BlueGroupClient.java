package com.ibm.bpm.bluegroup;

import com.ibm.swat.password.ReturnCode;
import com.ibm.swat.password.cwa2;
import com.ibm.swat.password.cwaapi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Vector;

import alrano.TWList;
import alrano.TWObjectFactory;

/**
 * A library for accessing BlueGroups. The library should be used to create and
 * delete groups from BlueGroups as well as adding members to the groups.
 */
public class BlueGroupClient {
	/**
	 * Created once per client and shared by every call; all group operations go through this
	 * instance.
	 */
	private cwa2 CWA2 = null;

	/**
	 * Constructor.
	 */
	public BlueGroupClient() {
		CWA2 = new cwa2("people.example", "teams.example");
	}

	/**
	 * Adds a single member to a BlueGroup.
	 * 
	 * @param blueGroupName name of the BlueGroup being modified
	 * @param username username of person making the modification
	 * @param password password of person making the modification
	 * @param member username of the member to be added to the BlueGroup
	 * @throws BlueGroupClientException if the {@link ReturnCode} is not {@link cwaapi#SUCCESS}
	 */
	public void addMember(String blueGroupName, String username, String password, String member) 
			throws BlueGroupClientException {
		ReturnCode rc = CWA2.addMember(username, password, blueGroupName, member);
		checkReturnCode(rc);
	}
	
	/**
	 * Adds a list of members to an existing BlueGroup. Calls the {@link BlueGroupClient#addMember(String, String, String, String)} method 
	 * for each of the members in members.
	 * 
	 * @param blueGroupName name of the BlueGroup being modified
	 * @param username username of person making the modification
	 * @param password password of person making the modification
	 * @param members TWList of members to be added to the BlueGroup
	 * @throws BlueGroupClientException if the {@link ReturnCode} is not {@link cwaapi#SUCCESS}
	 * 
	 * @see #addMember(String, String, String, String)
	 */
	public void addMembers(String blueGroupName, String username, String password, TWList members) 
			throws BlueGroupClientException {
		// Members are added one at a time in list order; a failure on any member throws and leaves
		// the earlier members already added.
		int size = members.getArraySize();
		
		for(int i = 0; i < size; i++) {
			// Each element is cast to String, so a non-string entry throws ClassCastException
			// instead of a BlueGroupClientException.
			String member = (String)members.getArrayData(i);
			this.addMember(blueGroupName, username, password, member);
		}
	}

	/**
	 * Adds a list of members to an existing BlueGroup. Calls the {@link BlueGroupClient#addMember(String, String, String, String)} method 
	 * for each of the members in members.
	 * 
	 * @param blueGroupName name of the BlueGroup being modified
	 * @param username username of person making the modification
	 * @param password password of person making the modification
	 * @param members comma separated list of users to be added to the BlueGroup
	 * @throws BlueGroupClientException if the {@link ReturnCode} is not {@link cwaapi#SUCCESS}
	 * 
	 * @see #addMember(String, String, String, String)
	 */
	public void addMembers(String blueGroupName, String username, String password, String members) 
			throws BlueGroupClientException {
		
		// An empty string yields one empty token and trailing commas are dropped, so "a,b," adds
		// two members.
		String[] tokens = members.split(",");

		for (String member : tokens) {
			// Whitespace around each name is removed, so "a, b" and "a,b" add the same members.
			this.addMember(blueGroupName, username, password, member.trim());
		}
	}

	/**
	 * Creates a new blue group.
	 * 
	 * @param blueGroupName name of the blue group to be created
	 * @param description description of the new blue group
	 * @param username username of person making the request
	 * @param password password for the person making the request
	 * @param accessMode access mode of the new blue group
	 * @param expirationLength number of years in the future the group expires
	 * @throws BlueGroupClientException if the {@link ReturnCode} is not {@link cwaapi#SUCCESS}
	 */
	public void createBlueGroup(String blueGroupName, String description, String username, String password, int accessMode, int expirationLength) 
			throws BlueGroupClientException {
		// date when the BlueGroup request expires
	    Calendar calendar = Calendar.getInstance();
	    // Adds whole years to today; a Feb 29 start lands on Feb 28 in a non-leap year, and zero
	    // or negative values give today or a past date.
	    calendar.add(Calendar.YEAR, expirationLength);
	    int year = calendar.get(Calendar.YEAR);
	    // Calendar months are zero-based, so one is added to pass January as 1.
	    int month = calendar.get(Calendar.MONTH) + 1;
	    int day = calendar.get(Calendar.DAY_OF_MONTH);
		ReturnCode rc = CWA2.createGroup(username, password, blueGroupName, description, accessMode, year, month, day);
		checkReturnCode(rc);
	}
	
	/**
	 * Deletes a BlueGroup by name.
	 * 
	 * @param blueGroupName name of group to be deleted
	 * @param username username of person making the request
	 * @param password password of person making the request
	 * @throws BlueGroupClientException if the {@link ReturnCode} is not {@link cwaapi#SUCCESS}
	 */
	public void deleteBlueGroup(String blueGroupName, String username, String password) 
			throws BlueGroupClientException {
		ReturnCode rc = CWA2.deleteGroup(username, password, blueGroupName);
		checkReturnCode(rc);
	}
	
	/**
	 * Retrieves all of the members of the BlueGroup.
	 * 
	 * @param blueGroupName name of the BlueGroup to retrieve the members of
	 * @return list of people who are members of the specified BlueGroup
	 * @throws BlueGroupClientException if the members cannot be retrieved
	 */
	public TWList getMembers(String blueGroupName) 
			throws BlueGroupClientException {
		try {
			// Filled in place by listMembers rather than returned.
			Vector list = new Vector();
			CWA2.listMembers(blueGroupName, list);
			TWList members = TWObjectFactory.createList();

			for (int i = 0; i < list.size(); i++) {
				String member = (String) list.get(i);
				members.addArrayData(member);
			}
			return members;

		} catch (Exception e) {
			throw new BlueGroupClientException(e.getMessage());
		}

	}
	
	/**
	 * Determines if the specified BlueGroup exists.
	 * 
	 * @param blueGroupName name of the BlueGroup being searched for
	 * @return <code>true</code> if the specified BlueGroup already exists,
	 * <code>false</code> if doesn't exist
	 */
	public boolean groupExists(String blueGroupName) {
		return CWA2.groupExist(blueGroupName);
	}

	/**
	 * Verifies that the ReturnCode is success. If not, throws an exception.
	 * 
	 * @param rc ReturnCode returned from the CWA library
	 * @throws BlueGroupClientException ReturnCode is not success
	 */
	private void checkReturnCode(ReturnCode rc) 
			throws BlueGroupClientException {
		// Compared by reference, so success must be the same ReturnCode instance as
		// cwaapi.SUCCESS.
		if (rc != cwaapi.SUCCESS) {
			String msg = rc.getMessage();
			throw new BlueGroupClientException(msg);
		}
	}

    /**
     * Returns true if the user is a member of the specified BlueGroup.
     * 
     * @param userid the user id of the person to check
     * @param blueGroupName the name of the BlueGroup
     * @return true if a member of the BlueGroup, false if not
     */
    public boolean isUserInGroup(String userid, String blueGroupName) { 
        // Any code other than SUCCESS, including lookup errors, is reported as not a member.
        ReturnCode rc = CWA2.inAGroup(userid, blueGroupName);
        if (rc == cwaapi.SUCCESS) 
            return true;
        else 
            return false;
    }

    /**
     * Returns an array of group names the user is a member of from blueGroupsToCheck list.
     * 
     * @param userid the user id of the person to check
     * @param blueGroupsToCheck the array of BlueGroup names to check membership
     * @return an array of BlueGroup names the user is a member of from the blueGroupsToCheck list
     */
    public String[] listGroupsMemberOf(String userid, String[] blueGroupsToCheck) {
    	List<String> groups = new ArrayList<String>();
    	
    	// iterate thru possible groups looking for user's membership
    	for (String blueGroup: blueGroupsToCheck) {
    		// One lookup per group; the result keeps the order of blueGroupsToCheck and repeats
    		// duplicates.
    		if (isUserInGroup(userid, blueGroup)) {
    			groups.add(blueGroup);
    		}
    	}
    	return groups.toArray(new String[groups.size()]);
    }
}
