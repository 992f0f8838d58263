package com.ibm.ws.bpm.repo.services.registry;

/** Repository REST resource provider, registered with RepositoryRegistry by the repository servlet. */
public class DependencyResourceProvider {
}
