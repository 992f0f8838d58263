package com.ibm.ws.bpm.repo.services.mad;

/** Repository REST resource provider, registered with RepositoryRegistry by the repository servlet. */
public class MADResourceProvider {
}
