// Stand-in for the engine's XML type descriptors of one snapshot: the business object types that XML values are read into.
package com.alvilin.core.xml;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

public class XMLTypeDescriptorContext {
	private final VersioningContext versioningContext;

	XMLTypeDescriptorContext(VersioningContext versioningContext) {
		this.versioningContext = versioningContext;
	}

	public VersioningContext getVersioningContext() {
		return versioningContext;
	}

	/** The type the reference names in this snapshot. */
	public TWClass getTWClass(Reference<POType.TWClass> ref) throws AlraNoException {
		return TWClassFactory.getInstance().findByPrimaryKey(versioningContext, ref);
	}
}
