// Stand-in for the engine's governance service: snapshot statuses and snapshot deployments to process servers (the engine data's "snapshot" and "processServer" rows), kept in memory.
package com.alvilin.client.delegate;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;
import example.platform.engine.Store;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

public class GovernanceEventServiceDelegate {
	private static final Map<String, String> snapshotStatuses = new TreeMap<String, String>();
	private static final Map<String, String> deployments = new ConcurrentHashMap<String, String>();

	private static String known(String kind, String id) throws AlraNoException {
		if (Store.data(kind, id) == null) {
			throw new AlraNoException("No " + kind + " " + id);
		}
		return id;
	}

	private static String key(TWObject deployment) throws AlraNoException {
		return known("snapshot", (String) deployment.getPropertyValue("snapshotId")) + "@"
				+ known("processServer", (String) deployment.getPropertyValue("serverId"));
	}

	/** Starts the deployment of the object's snapshotId to its serverId: status "Deploying", also set on the returned object. */
	public TWObject deploySnapshotFromGovernance(TWObject deployment) throws AlraNoException {
		deployments.put(key(deployment), "Deploying");
		deployment.setPropertyValue("status", "Deploying");
		return deployment;
	}

	/** Cancels a deployment that has not ended ("Deploying"); false for any other. */
	public boolean cancelDeploySnapshot(TWObject deployment) throws AlraNoException {
		return deployments.replace(key(deployment), "Deploying", "Cancelled");
	}

	public void setDeploymentStatus(String snapshotId, String serverId, String status, String description) throws AlraNoException {
		deployments.put(known("snapshot", snapshotId) + "@" + known("processServer", serverId), status);
	}

	/** The status, or null when the snapshot was never deployed there. */
	public String getDeploymentStatus(String snapshotId, String serverId) throws AlraNoException {
		return deployments.get(known("snapshot", snapshotId) + "@" + known("processServer", serverId));
	}

	/** Objects "ProcessServer" with id and name. */
	public TWList getAllProcessServers() throws AlraNoException {
		TWList servers = TWObjectFactory.createList("ProcessServer");
		for (Map<String, String> row : EngineData.get().rows("processServer")) {
			TWObject server = TWObjectFactory.createObject("ProcessServer");
			server.setPropertyValue("id", row.get("id"));
			server.setPropertyValue("name", row.get("name"));
			servers.addArrayData(server);
		}
		return servers;
	}

	public synchronized void updateSnapshotStatus(String snapshotId, String status) throws AlraNoException {
		snapshotStatuses.put(known("snapshot", snapshotId), status);
	}

	public synchronized String getSnapshotStatus(String snapshotId) throws AlraNoException {
		return snapshotStatuses.get(known("snapshot", snapshotId));
	}

	/** Objects "SnapshotStatus" with snapshotId and status, for each snapshot given a status. */
	public synchronized TWList getSnapshotStatuses() throws AlraNoException {
		TWList statuses = TWObjectFactory.createList("SnapshotStatus");
		for (Map.Entry<String, String> status : snapshotStatuses.entrySet()) {
			TWObject object = TWObjectFactory.createObject("SnapshotStatus");
			object.setPropertyValue("snapshotId", status.getKey());
			object.setPropertyValue("status", status.getValue());
			statuses.addArrayData(object);
		}
		return statuses;
	}
}
