package com.ibm.ws.bpm.repo.services.bpd;

/** Repository REST resource provider, registered with RepositoryRegistry by the repository servlet. */
public class BPDResourceProvider {
}
