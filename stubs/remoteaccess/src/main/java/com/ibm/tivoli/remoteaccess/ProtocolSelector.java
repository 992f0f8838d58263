// Stand-in for the remote-access library's protocol choice: the first protocol whose session opens.
package com.ibm.tivoli.remoteaccess;

import java.util.ArrayList;
import java.util.List;

public class ProtocolSelector {
	private final List<Exception> exceptions = new ArrayList<Exception>();

	public RemoteAccess connect(RemoteAccess[] protocols) {
		exceptions.clear();
		for (RemoteAccess ra : protocols) {
			try {
				ra.beginSession();
				return ra;
			} catch (Exception e) {
				exceptions.add(e);
			}
		}
		return null;
	}

	public Exception[] getExceptions() {
		return exceptions.toArray(new Exception[0]);
	}
}
