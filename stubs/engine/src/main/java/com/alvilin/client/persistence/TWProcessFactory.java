// Stand-in for the engine's service persistence: the services of the engine data ("process" rows).
package com.alvilin.client.persistence;

import com.alvilin.client.delegate.common.TWTreeProcessElement;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

import example.platform.engine.EngineData;

import java.util.HashMap;

public class TWProcessFactory {
	private static final TWProcessFactory INSTANCE = new TWProcessFactory();

	public static TWProcessFactory getInstance() {
		return INSTANCE;
	}

	/** A new service, not yet saved: it has no id, name or type. */
	public TWProcess createProcess() {
		return new TWProcess(new HashMap<String, String>());
	}

	/** The service the reference names in the given snapshot, or null when there is none. */
	public TWProcess findQuietlyByPrimaryKey(VersioningContext vc, Reference<POType.TWProcess> ref) {
		for (TWProcess p : EngineData.get().objects("process", TWProcess::new))
			if (p.getId().equals(ref.getId()) && p.getVersioningContext().equals(vc))
				return p;
		return null;
	}

	public TWProcess findQuietlyByPrimaryKey(VersioningContext vc, ID<POType.TWProcess> id) {
		return findByPrimaryKey(vc, id);
	}

	/** The library tree element of the service, or null when the context holds none. */
	public static TWTreeProcessElement findProcessElement(VersioningContext vc, Reference<POType.TWProcess> ref) {
		TWProcess process = getInstance().findByPrimaryKey(vc, ref);
		return process == null ? null : new TWTreeProcessElement(process);
	}

	/** The service the id names, seen in the context's snapshot, or null. */
	public TWProcess findByPrimaryKey(VersioningContext vc, ID<?> id) {
		for (TWProcess p : EngineData.get().objects("process", TWProcess::new))
			if (p.getId().equals(id) && vc.contains(p.getSnapshot()))
				return p;
		return null;
	}

	public TWProcess findByPrimaryKey(VersioningContext vc, Reference<POType.TWProcess> ref) {
		return findByPrimaryKey(vc, ref.getId());
	}

	/** The service with the name in the context's snapshot, or null. */
	public TWProcess findByName(VersioningContext vc, String name) {
		for (TWProcess p : EngineData.get().objects("process", TWProcess::new))
			if (name.equals(p.getName()) && vc.contains(p.getSnapshot()))
				return p;
		return null;
	}
}
