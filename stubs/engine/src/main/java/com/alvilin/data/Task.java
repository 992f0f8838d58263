// Stand-in for the engine's definition of a new task: whom it is sent to, its subject, the service it runs and the versioning context.
package com.alvilin.data;

import com.alvilin.client.persistence.common.BasedReference;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;

public class Task {
	private VersioningContext rootVersioningContext;
	private String[] sendTo;
	private String subject;
	private BasedReference<POType.TWProcess> startProcessRef;

	public VersioningContext getRootVersioningContext() {
		return rootVersioningContext;
	}

	public void setRootVersioningContext(VersioningContext rootVersioningContext) {
		this.rootVersioningContext = rootVersioningContext;
	}

	/** The names of the users the task goes to. */
	public String[] getSendTo() {
		return sendTo;
	}

	public void setSendTo(String[] sendTo) {
		this.sendTo = sendTo;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public BasedReference<POType.TWProcess> getStartProcessRef() {
		return startProcessRef;
	}

	public void setStartProcessRef(BasedReference<POType.TWProcess> startProcessRef) {
		this.startProcessRef = startProcessRef;
	}
}
