// Stand-in for the engine's process diagram (BPD) as the runtime sees it: its pools.
package com.alvilin.bpd.model.runtime;

import com.alvilin.bpd.model.impl.BPDPoolImpl;

import java.util.List;

public interface BPDBusinessProcessDiagram {
	List<BPDPoolImpl> getPools();
}
