// Stand-in for the content-repository web client's application configuration: the repositories and desktops stored for it.
package com.ibm.ecm.configuration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.configuration.AbstractConfiguration;

public class ApplicationConfig {
	private final AbstractConfiguration store;
	private final String application;

	ApplicationConfig(AbstractConfiguration store, String application) {
		this.store = store;
		this.application = application;
	}

	private List<String> ids(String type) {
		String prefix = type + "." + application;
		List<String> ids = new ArrayList<String>();
		for (Iterator<String> keys = store.getKeys(prefix); keys.hasNext();) {
			ids.add(keys.next().substring(prefix.length() + 1));
		}
		return ids;
	}

	public Collection<RepositoryConfig> getRepositoriesList() {
		List<RepositoryConfig> list = new ArrayList<RepositoryConfig>();
		for (String id : ids("repository")) {
			list.add(new RepositoryConfig(store, application, id));
		}
		return list;
	}

	public Collection<DesktopConfig> getDesktopList() {
		List<DesktopConfig> list = new ArrayList<DesktopConfig>();
		for (String id : ids("desktop")) {
			list.add(new DesktopConfig(store, application, id));
		}
		return list;
	}
}
