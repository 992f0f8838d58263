package com.ibm.ws.bpm.repo.services.scaservice;

/** Repository REST resource provider, registered with RepositoryRegistry by the repository servlet. */
public class SCAServiceResourceProvider {
}
