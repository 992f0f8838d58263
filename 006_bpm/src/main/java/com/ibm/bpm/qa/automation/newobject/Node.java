/*
 * Describes a node by name, profile name and machine id and maps these to and from a TWObject.
 * Cluster matches servers to a node by the inherited id and uses nodeName in derived member names.
 */
package com.ibm.bpm.qa.automation.newobject;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import alrano.TWObject;

public class Node extends AutomationObj
{
	private static final long serialVersionUID = -2807964923209644005L;

	public String getNodeName()
	{
		return nodeName;
	}

	public void setNodeName(String nodeName)
	{
		this.nodeName = nodeName;
	}

	public String getMachineID()
	{
		return machineID;
	}

	public void setMachineID(String machineID)
	{
		this.machineID = machineID;
	}

	public String getProfileName()
	{
		return profileName;
	}

	public void setProfileName(String profileName)
	{
		this.profileName = profileName;
	}

	private String nodeName = null;

	/**
	 * Default profile; both readers reassign it with no check, so the default survives only when
	 * no read happens or twObject is null.
	 */
	private String profileName = "Custom01";

	private String machineID = null;

	@Override
	public String toString()
	{
		return "Node [nodeName=" + nodeName + ", profileName=" + profileName + ", machineID=" + machineID + "]";
	}

	@Override
	public void fromTWObjectLegcy(TWObject twObject)
	{
		// Base fields are read even for a null twObject; the method then returns without touching
		// this class's fields.
		super.fromTWObjectLegcy(twObject);
		if (twObject == null)
			return;

		nodeName = (String) twObject.getPropertyValue("nodeName");
		profileName = (String) twObject.getPropertyValue("profileName");
		machineID = (String) twObject.getPropertyValue("machineID");
		// Logs the full state after the read, which the non-legacy reader does not do.
		logger.info("fromTWObject 2:" + toString());
	}

	@Override
	public void fromTWObject(TWObject twObject)
	{
		super.fromTWObject(twObject);
		if (twObject == null)
			return;

		nodeName = (String) twObject.getPropertyValue("nodeName");
		profileName = (String) twObject.getPropertyValue("profileName");
		machineID = (String) twObject.getPropertyValue("machineID");
	}

	@Override
	public TWObject toTWObject()
	{
		try
		{
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "nodeName", nodeName);
			this.setPropertyValue(twObject, "profileName", profileName);
			this.setPropertyValue(twObject, "machineID", machineID);
			return twObject;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.info(e.getMessage());

			// Returns null instead of throwing when building the TWObject fails.
			return null;
		}
	}

}
