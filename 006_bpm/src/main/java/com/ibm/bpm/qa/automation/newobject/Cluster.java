/*
 * Holds a cluster's type, name and member servers, and maps them to and from a TWObject. Servers
 * are tied to nodes only through each server's node id, which the node lookups compare with
 * Node.getId() ignoring case. getServerNameByNode builds on getServersOnNode to pick a member name
 * or derive one. setType keeps type and clusterType in step, while the TWObject readers fill the
 * two from separate properties.
 */
package com.ibm.bpm.qa.automation.newobject;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;
import com.ibm.bpm.qa.automation.newobject.type.ClusterType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import alrano.TWList;
import alrano.TWObject;

public class Cluster extends AutomationObj
{
	private static final long serialVersionUID = -2280567006648175896L;

	public void setClusterType(ClusterType ct)
	{
		this.clusterType = ct;
	}

	public String getClusterName()
	{
		return clusterName;
	}

	public void setClusterName(String clusterName)
	{
		this.clusterName = clusterName;
	}

	public Server[] getServers()
	{
		return servers;
	}

	public void setServers(Server[] servers)
	{
		this.servers = servers;
	}

	public String getType()
	{
		return type;
	}

	/**
	 * Also parses type into clusterType with ClusterType.valueOf, so type must exactly match a
	 * constant name; any other value throws IllegalArgumentException and null throws
	 * NullPointerException, after type has already been stored.
	 */
	public void setType(String type)
	{
		this.type = type;
		this.setClusterType(ClusterType.valueOf(type));
	}

	private String type = null;
	private ClusterType clusterType = null;

	/**
	 * Starts as an empty array rather than null, so the node lookups and toString work on a fresh
	 * cluster.
	 */
	private Server[] servers = new Server[] {};
	/**
	 * Default name, also the prefix of derived member names in getServerNameByNode.
	 */
	private String clusterName = "appCluster";

	/**
	 * A server with a null node id never matches, but node and its id must be non-null or
	 * equalsIgnoreCase fails.
	 */
	public int getServerCountsOnNode(Node node)
	{
		int count = 0;
		for (Server server : servers)
		{
			if (node.getId().equalsIgnoreCase(server.getNodeID()))
			{
				count = count + 1;
			}
		}
		return count;
	}

	public List<Server> getServersOnNode(Node node)
	{
		List<Server> result = new ArrayList<Server>();
		for (Server server : servers)
		{
			if (node.getId().equalsIgnoreCase(server.getNodeID()))
			{
				result.add(server);
			}
		}
		return result;
	}

	/**
	 * Returns the trimmed name of the index-th server on node, in array order. A negative index
	 * passes the size check and then makes get throw. Example: clusterName appCluster, node name
	 * Node01, one server on that node and index 1 gives appClusterMemberNode011.
	 */
	public String getServerNameByNode(Node node, int index)
	{
		if (index < this.getServersOnNode(node).size() && this.getServersOnNode(node).get(index).getName() != null && this.getServersOnNode(node).get(index).getName().trim().length() > 0)
		{
			return this.getServersOnNode(node).get(index).getName().trim();
		}
		else
		{
			// no explicit name: derive one from cluster name, node name and index
			return this.getClusterName() + "Member" + node.getNodeName() + index;
		}
	}

	@Override
	public String toString()
	{
		return "Cluster [type=" + type + ", clusterType=" + clusterType + ", servers=" + Arrays.toString(servers) + ", clusterName=" + clusterName + "]";
	}

	/**
	 * Delegates to the inherited addObjectToArray and keeps whatever array it returns.
	 */
	public void addServer(Server server)
	{
		this.servers = addObjectToArray(servers, server);
	}

	@Override
	public void fromTWObjectLegcy(TWObject twObject)
	{
		// The base fields are read first; a null twObject then leaves this class's fields as they
		// were.
		super.fromTWObjectLegcy(twObject);
		if (twObject == null)
			return;

		// clusterType is replaced only when the property is present, so a missing property keeps
		// the earlier value, while type, name and servers are always reassigned.
		if (this.getPropertyValue(twObject, "clusterType") != null)
		{
			clusterType = ClusterType.valueOf((String) twObject.getPropertyValue("clusterType"));
		}
		type = (String) twObject.getPropertyValue("type");
		clusterName = (String) this.getPropertyValue(twObject, "name");
		// Uses the legacy list converter; fromTWObject differs only in this call.
		servers = this.convertComplexTWListToListLegcy((TWList) this.getPropertyValue(twObject, "servers"), Server.class).toArray(new Server[] {});
	}

	@Override
	public void fromTWObject(TWObject twObject)
	{
		super.fromTWObject(twObject);
		if (twObject == null)
			return;

		if (this.getPropertyValue(twObject, "clusterType") != null)
		{
			clusterType = ClusterType.valueOf((String) twObject.getPropertyValue("clusterType"));
		}
		type = (String) twObject.getPropertyValue("type");
		clusterName = (String) this.getPropertyValue(twObject, "name");
		servers = this.convertComplexTWListToList((TWList) this.getPropertyValue(twObject, "servers"), Server.class).toArray(new Server[] {});
	}

	@Override
	public TWObject toTWObject()
	{
		try
		{
			TWObject twObject = super.toTWObject();
			// A null clusterType writes no clusterType property, which matches the readers'
			// presence check.
			if (clusterType != null)
			{
				this.setPropertyValue(twObject, "clusterType", clusterType.toString());
			}
			this.setPropertyValue(twObject, "type", type);
			this.setPropertyValue(twObject, "name", clusterName);
			this.setPropertyValue(twObject, "servers", this.convertComplexArrayToTWList(servers, Server.class));
			return twObject;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.info(e.getMessage());

			// Any failure is logged and turned into null, so callers must check the result.
			return null;
		}
	}

}
