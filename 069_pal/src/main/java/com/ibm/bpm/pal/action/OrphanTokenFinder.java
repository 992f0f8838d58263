package com.ibm.bpm.pal.action;

import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds the steps of a source process that its namesake in the target context lacks, by id or by
 * name (all of them when the target has no such process or there is no target).
 */
public class OrphanTokenFinder {

    private final BPDBusinessProcessDiagramImpl source;
    private final VersioningContext target;
    private OrphanTokenCollection collection;

    public OrphanTokenFinder(BPDBusinessProcessDiagramImpl source, VersioningContext sourceContext, VersioningContext target) {
        this.source = source;
        this.target = target;
    }

    public void find() {
        BPDBusinessProcessDiagramImpl targetDiagram = null;
        try {
            targetDiagram = target == null ? null : BPDBusinessProcessDiagramFactory.getInstance().findByName(target, source.getName());
        } catch (AlraNoException notInTarget) {
            Log.fine("OrphanTokenFinder: no process " + source.getName() + " in the target");
        }
        Set<String> targetNames = new HashSet<String>();
        for (BPDFlowObjectImpl step : targetDiagram == null ? new ArrayList<BPDFlowObjectImpl>() : targetDiagram.getAllFlowObjects()) {
            targetNames.add(step.getName());
        }
        collection = new OrphanTokenCollection(source.getName());
        for (BPDFlowObjectImpl step : source.getAllFlowObjects()) {
            String id = step.getBpmnId().getObjectId();
            if (targetDiagram == null || (targetDiagram.findFlowObject(id) == null && !targetNames.contains(step.getName()))) {
                collection.add(id, step.getName());
            }
        }
    }

    public OrphanTokenCollection getOrphanTokenCollection() {
        return collection;
    }
}
