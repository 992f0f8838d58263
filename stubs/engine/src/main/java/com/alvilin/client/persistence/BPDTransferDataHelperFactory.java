// Stand-in for the engine's loader of process diagrams, from engine data rows of kind "bpd" (field startForm: the form its start event opens).
package com.alvilin.client.persistence;

import com.alvilin.bpd.component.flowcomponent.event.model.BPDEvent;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDInfoPathFormEventActionImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BPDTransferDataHelperFactory {
	private static final BPDTransferDataHelperFactory INSTANCE = new BPDTransferDataHelperFactory();

	public static BPDTransferDataHelperFactory getInstance() {
		return INSTANCE;
	}

	/** The whole diagram of the process in the context's snapshot. */
	public BPDTransferDataHelper findByPrimaryKey(VersioningContext context, ID<POType.BPD> id) throws AlraNoException {
		return new BPDTransferDataHelper(BPDBusinessProcessDiagramFactory.getInstance().findByPrimaryKey(context, id), context);
	}

	/** As findByPrimaryKey, or null when the context holds no such process. */
	public BPDTransferDataHelper findQuietlyByPrimaryKey(VersioningContext context, ID<POType.BPD> id) {
		try {
			return findByPrimaryKey(context, id);
		} catch (AlraNoException e) {
			return null;
		}
	}

	/** The diagram; a process without a row has no start form. */
	public BPDTransferDataHelper findByPrimaryKey(VersioningContext context, Reference<POType.BPD> ref) {
		List<BPDFlowObject> startEvents = new ArrayList<BPDFlowObject>();
		for (Map<String, String> row : EngineData.get().rows("bpd")) {
			if (ID.get(POType.BPD, row.get("id")).equals(ref.getId()) && row.get("startForm") != null) {
				BPDEvent start = new BPDEvent();
				start.getEventActions().add(new BPDEventAction(new BPDInfoPathFormEventActionImpl(
						new Reference<POType.InfoPathForm>(ID.get(POType.InfoPathForm, row.get("startForm"))))));
				startEvents.add(new BPDFlowObject(start));
			}
		}
		return new BPDTransferDataHelper(new BPDBusinessProcessDiagramImpl(startEvents), context);
	}
}
