package com.ibm.ws.bpm.repo.services.registry;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the repository REST resource providers and the contribution interchange save listeners
 * that the repository servlet registers when it starts.
 */
public class RepositoryRegistry {

	private static final List<Object> resources = new CopyOnWriteArrayList<Object>();
	private static final List<Object> saveListeners = new CopyOnWriteArrayList<Object>();

	public static void registerResource(Object resource) {
		resources.add(resource);
	}

	public static void registerContributionInterchangeSaveListener(Object listener) {
		saveListeners.add(listener);
	}

	public static List<Object> getResources() {
		return resources;
	}

	public static List<Object> getContributionInterchangeSaveListeners() {
		return saveListeners;
	}
}
