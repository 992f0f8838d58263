// Stand-in for the engine's process engine services: starting, resuming and describing process instances, and the actions on them.
package com.alvilin.client.delegate;

import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.bpd.runtime.engine.BPDExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.Registry;
import com.alvilin.server.ejb.bpd.BPDInstanceAction;
import com.alvilin.server.ejb.bpd.BPDInstanceDescriptor;
import com.alvilin.server.ejb.bpd.BPDInstanceDescriptorNode;
import com.alvilin.server.PsRegistryConstants;

import example.platform.engine.Processes;
import example.platform.engine.Store;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

public class BPDEngineServicesDelegate {
	public BPDInstanceId startBPD(VersioningContext context, BasedReference<POType.BPD> bpd) throws AlraNoException {
		return new BPDInstanceId(Processes.start(BPDBusinessProcessDiagramFactory.getInstance().findByPrimaryKey(context, bpd.getReference().getId()), null));
	}

	public void resumeInstance(BPDInstanceId instanceId) throws AlraNoException {
		Processes.changeStatus(instanceId.getData(), 1, 6);
	}

	public void resumeFailedInstance(BPDInstanceId instanceId) throws AlraNoException {
		Processes.changeStatus(instanceId.getData(), 1, 3);
	}

	/** The instance's execution tree: the root and the tokens below it. */
	public BPDInstanceDescriptor describeBPDExecutionContext(BPDInstanceId instanceId) throws AlraNoException {
		return new BPDInstanceDescriptor(describe(BPDInstanceDAO.getBPDExecutionContext(instanceId.getData()).getExecutionTree().getRoot()));
	}

	private static BPDInstanceDescriptorNode describe(BPDExecutionTreeNode node) {
		BPDInstanceDescriptorNode description = new BPDInstanceDescriptorNode(node.getId());
		for (BPDExecutionTreeNode child : node.getChildren())
			description.getChildren().add(describe(child));
		return description;
	}

	/** The ad hoc events of the instance's process a user may trigger now. */
	public List<BPDInstanceAction> findBPDInstanceActions(BPDInstanceId instanceId) throws AlraNoException {
		List<BPDInstanceAction> actions = new ArrayList<BPDInstanceAction>();
		for (BPDFlowObjectImpl step : Processes.adhocSteps(instanceId.getData()))
			actions.add(new BPDInstanceAction(step.getBpmnId(), step.getName(), step.getDocumentation()));
		return actions;
	}

	/** Deletes every process instance. */
	public void deleteAllInstancesForTestingOnly() {
		for (Map<String, String> row : Store.rows("instance"))
			Store.remove("instance", row);
		BPDInstanceDAO.deleteAll();
	}

	/**
	 * Deletes the process instance: its live row and, when the host registered the server's data source
	 * (PsRegistryConstants.DATA_SOURCE), its row of LSW_BPD_INSTANCE.
	 */
	public void deleteInstance(BPDInstanceId instanceId) throws AlraNoException {
		Map<String, String> row = Store.row("instance", instanceId.getData().toPlainString());
		if (row != null)
			Store.remove("instance", row);
		DataSource dataSource;
		try {
			dataSource = (DataSource) Registry.getInstance().getObject(PsRegistryConstants.DATA_SOURCE);
		} catch (AlraNoException noDatabase) {
			return;
		}
		try (Connection c = dataSource.getConnection();
				PreparedStatement delete = c.prepareStatement("DELETE FROM LSW_BPD_INSTANCE WHERE BPD_INSTANCE_ID = ?")) {
			delete.setBigDecimal(1, instanceId.getData());
			delete.executeUpdate();
		} catch (SQLException e) {
			throw new AlraNoException("Cannot delete the process instance " + instanceId + ": " + e.getMessage());
		}
	}
}
