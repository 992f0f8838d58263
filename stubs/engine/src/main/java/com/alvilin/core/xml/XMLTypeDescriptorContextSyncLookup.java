// Stand-in for the engine's lookup of the XML type descriptors of a snapshot, one context per versioning context.
package com.alvilin.core.xml;

import com.alvilin.client.persistence.common.versioning.VersioningContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class XMLTypeDescriptorContextSyncLookup {
	private static final XMLTypeDescriptorContextSyncLookup INSTANCE = new XMLTypeDescriptorContextSyncLookup();
	private final Map<VersioningContext, XMLTypeDescriptorContext> contexts = new ConcurrentHashMap<VersioningContext, XMLTypeDescriptorContext>();

	public static XMLTypeDescriptorContextSyncLookup getInstance() {
		return INSTANCE;
	}

	public XMLTypeDescriptorContext lookup(VersioningContext versioningContext) {
		return contexts.computeIfAbsent(versioningContext, XMLTypeDescriptorContext::new);
	}
}
