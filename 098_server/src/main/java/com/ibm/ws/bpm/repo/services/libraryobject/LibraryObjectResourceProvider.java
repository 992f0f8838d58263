package com.ibm.ws.bpm.repo.services.libraryobject;

/** Repository REST resource provider, registered with RepositoryRegistry by the repository servlet. */
public class LibraryObjectResourceProvider {
}
