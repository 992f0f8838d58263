package com.ibm.ws.bpm.scaservice;

/** Save listener for SCA contribution interchanges, registered with RepositoryRegistry by the repository servlet. */
public class SCAContributionInterchangeSaveListener {
}
