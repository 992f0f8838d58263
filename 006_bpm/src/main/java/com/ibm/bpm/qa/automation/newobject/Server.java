/*
 * Represents a cluster member by name and the id of the node it runs on, mapped to and from a
 * TWObject. Cluster groups servers by comparing nodeID with Node ids ignoring case, and falls back
 * to a derived member name when name is null or blank.
 */
package com.ibm.bpm.qa.automation.newobject;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import alrano.TWObject;

public class Server extends AutomationObj
{

	private static final long serialVersionUID = 5428430582145885486L;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	private String name = null;

	public String getNodeID()
	{
		return nodeID;
	}

	public void setNodeID(String nodeID)
	{
		this.nodeID = nodeID;
	}

	private String nodeID = null;

	@Override
	public String toString()
	{
		return "Server [name=" + name + ", nodeID=" + nodeID + "]";
	}

	@Override
	public void fromTWObjectLegcy(TWObject twObject)
	{
		super.fromTWObjectLegcy(twObject);
		if (twObject == null)
			return;

		name = (String) twObject.getPropertyValue("name");
		// The key is the lowercase nodeid in both readers and in toTWObject, so the three must
		// stay in step.
		nodeID = (String) this.getPropertyValue(twObject, "nodeid");
	}

	@Override
	public void fromTWObject(TWObject twObject)
	{
		super.fromTWObject(twObject);
		if (twObject == null)
			return;

		name = (String) twObject.getPropertyValue("name");
		nodeID = (String) this.getPropertyValue(twObject, "nodeid");
	}

	@Override
	public TWObject toTWObject()
	{
		try
		{
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "name", name);
			this.setPropertyValue(twObject, "nodeid", nodeID);
			return twObject;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.info(e.getMessage());

			// Failures yield null after logging.
			return null;
		}
	}
}
