/*
 * Models a deployment topology as arrays of nodes, clusters and single servers, plus a name, a
 * topology type, a target runtime and an advanced-only flag kept as text. The two read methods
 * fill these fields from a TWObject's named properties, and toTWObject writes the same property
 * names back. The lookup helpers scan the arrays in order and return the first match or null, so
 * the arrays must be set, by setters or a read, before they are called.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.newobject.Server;
import com.ibm.bpm.qa.automation.newobject.type.ClusterType;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import alrano.TWList;
import alrano.TWObject;

public class Topology extends AutomationObj{
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public TopologyType getTopologyType() {
		return topologyType;
	}

	public void setTopologyType(TopologyType topologyType) {
		this.topologyType = topologyType;
	}

	public Cluster[] getClusters() {
		return clusters;
	}

	public void setClusters(Cluster[] clusters) {
		this.clusters = clusters;
	}

	public Server[] getSingleServers() {
		return singleServers;
	}

	public void setSingleServers(Server[] singleServers) {
		this.singleServers = singleServers;
	}

	public Node[] getNodes() {
		return nodes;
	}
	
	/**
	 * Collects the nodes on which the given cluster reports a server count above zero. A fresh set
	 * is built on each call and is empty when no node qualifies.
	 */
	public Set<Node> getNodes(Cluster cluster) {
		Set<Node> result = new HashSet<Node>();
		for (Node node : getNodes()) {
			if (cluster.getServerCountsOnNode(node)>0) {
				result.add(node);
			}
			
		}
		return result;
	}
	
	/**
	 * Compares IDs ignoring case, so "node01" finds a node with ID "NODE01". The first match in
	 * array order wins, and the id argument must not be null because it receives the
	 * equalsIgnoreCase call.
	 */
	public Node getNodeByID(String id) {
		for (Node n:getNodes()) {
			if (id.equalsIgnoreCase(n.getId())) {
				return n;
			}
		}
		return null;
	}

	public void setNodes(Node[] nodes) {
		this.nodes = nodes;
	}

	public String getTargetRuntime() {
		return targetRuntime;
	}

	public void setTargetRuntime(String targetRuntime) {
		this.targetRuntime = targetRuntime;
	}

	private String targetRuntime = null;
	private Node[] nodes = null;
	private String name = null;
	/**
	 * Kept as text so it copies to and from the TWObject property unchanged; isAdvancedOnly
	 * interprets it.
	 */
	private String advancedOnly = "false";
	private TopologyType topologyType = null;
	private Cluster[] clusters = null;
	private Server[] singleServers = null;
	 

	

	/**
	 * Returns the first cluster whose type equals the ADT constant's name, ignoring case, or null
	 * if none does. The two lookups below apply the same rule with their own constants.
	 */
	public Cluster getAppCluster() {
		for (Cluster cluster:getClusters()) {
			if (ClusterType.ADT.toString().equalsIgnoreCase(cluster.getType())) {
				return cluster;
			}
		}
		return null;
	}
	
	public Cluster getMECluster() {
		for (Cluster cluster:getClusters()) {
			if (ClusterType.Messaging.toString().equalsIgnoreCase(cluster.getType())) {
				return cluster;
			}
		}
		return null;
	}

	public Cluster getSupportCluster() {
		for (Cluster cluster:getClusters()) {
			if (ClusterType.Support.toString().equalsIgnoreCase(cluster.getType())) {
				return cluster;
			}
		}
		return null;
	}

	private static final long serialVersionUID = 2773332861744323651L;
	
	public String toString() {
		return new StringBuilder("Topology [targetRuntime=").append(this.targetRuntime)
		       .append(", nodes=").append(Arrays.toString(this.nodes))
		       .append(", name=").append(this.name)
		       .append(", topologyType=").append(this.topologyType)
		       .append(", clusters=").append(Arrays.toString(this.clusters))
		       .append(", singleServers=").append(Arrays.toString(this.singleServers)).append("]").toString();
	}

	/**
	 * True only for "true" in any letter case; "yes", "1" or null give false.
	 */
	public boolean isAdvancedOnly() {
		return "true".equalsIgnoreCase(advancedOnly);
	}

	public void setAdvancedOnly(String advancedOnly) {
		this.advancedOnly = advancedOnly;
	}




	/**
	 * Runs the same steps as fromTWObject but converts the lists with the Legcy helper. The
	 * superclass read runs even when the argument is null.
	 */
	@Override
	public void fromTWObjectLegcy(TWObject twObject) {
		super.fromTWObjectLegcy(twObject);
		if (twObject==null) return;
		if (getPropertyValue(twObject, "topologyType")!=null) {
			// valueOf needs the exact enum constant name and throws IllegalArgumentException for
			// any other string; an absent type leaves the field unchanged.
			this.topologyType =  TopologyType.valueOf((String)twObject.getPropertyValue("topologyType"));
		}
		this.targetRuntime = (String)twObject.getPropertyValue("targetRuntime");

		this.name = (String)getPropertyValue(twObject,"name");
		this.advancedOnly = (String) getPropertyValue(twObject,"advancedOnly");
		// toArray's empty array only supplies the element type of the result.
		this.nodes = this.convertComplexTWListToListLegcy((TWList)getPropertyValue(twObject,"nodes"), Node.class).toArray(new Node[0]);
		this.clusters = this.convertComplexTWListToListLegcy((TWList)getPropertyValue(twObject,"clusters"), Cluster.class).toArray(new Cluster[0]);
		this.singleServers = this.convertComplexTWListToListLegcy((TWList)getPropertyValue(twObject,"singleServers"), Server.class).toArray(new Server[0]);
	}


	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);
		if (twObject==null) return;
		if (getPropertyValue(twObject, "topologyType")!=null) {
			this.topologyType =  TopologyType.valueOf((String)twObject.getPropertyValue("topologyType"));
		}
		this.targetRuntime = (String)twObject.getPropertyValue("targetRuntime");

		this.name = (String)getPropertyValue(twObject,"name");
		this.advancedOnly = (String) getPropertyValue(twObject,"advancedOnly");
		this.nodes = this.convertComplexTWListToList((TWList)getPropertyValue(twObject,"nodes"), Node.class).toArray(new Node[0]);
		this.clusters = this.convertComplexTWListToList((TWList)getPropertyValue(twObject,"clusters"), Cluster.class).toArray(new Cluster[0]);
		this.singleServers = this.convertComplexTWListToList((TWList)getPropertyValue(twObject,"singleServers"), Server.class).toArray(new Server[0]);
	}


	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();
			// Skips a null type so toString is never called on null; the other fields are written
			// even when null.
			if (this.topologyType!=null)
				this.setPropertyValue(twObject, "topologyType", topologyType.toString());
			this.setPropertyValue(twObject, "targetRuntime", targetRuntime);
			this.setPropertyValue(twObject, "name", name);
			this.setPropertyValue(twObject, "advancedOnly", advancedOnly);
			this.setPropertyValue(twObject, "nodes", this.convertComplexArrayToTWList(nodes, Node.class));
			this.setPropertyValue(twObject, "clusters", this.convertComplexArrayToTWList(clusters, Cluster.class));
			this.setPropertyValue(twObject, "singleServers", this.convertComplexArrayToTWList(singleServers, Server.class));
			return twObject;
		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());
		}
		return null;
	}
	
	
}
