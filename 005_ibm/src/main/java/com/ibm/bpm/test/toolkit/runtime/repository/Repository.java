/*
 * Holds one repository entry read from XML, with its url, type and authentication bound by JAXB.
 * After unmarshalling, afterUnmarshal picks a concrete back end from the type, and refresh,
 * offline and getArchives pass their work on to it.
 */
package com.ibm.bpm.test.toolkit.runtime.repository;

import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.runtime.AuthenticationInfo;

import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.logging.Logger;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * With access type NONE only the fields annotated with XmlElement are bound, so the back end is
 * never read from or written to XML.
 */
@XmlRootElement(name = "repository")
@XmlAccessorType(XmlAccessType.NONE)
public class Repository implements Serializable {
	private static final Logger logger=java.util.logging.Logger.getLogger("test-toolkit");
	private static final long serialVersionUID = -2825754745674663815L;
	@XmlElement(name = "authentication")
	private AuthenticationInfo authInfo; 
	@XmlElement(name = "url")
	private String urlString;
	@XmlElement(name = "type")
	private String type; 
	
	/**
	 * Set by afterUnmarshal or by the second constructor; with the no-argument constructor it
	 * stays null until unmarshalling, and the delegating methods need it.
	 */
	private RepositoryImplementation repositoryImplementation;
	
	
	public String getRepositoryType() {
		return type;
	}

	public void setRepositoryType(String repositoryType) {
		this.type = repositoryType;
	}

	public Repository() {
	}
	
	public Repository(RepositoryImplementation impl) {
		super();
		this.repositoryImplementation=impl;
	}
	
	public String getUrlString() {
		// Surrounding whitespace from the XML text is removed; an unset url throws a
		// NullPointerException here.
		return urlString.trim();
	}

	public void setUrlString(String urlString) {
		this.urlString = urlString;
	}
	
	public void refresh(){
		this.repositoryImplementation.refresh();
	}
	
	public void offline(){
		this.repositoryImplementation.offline();
	}
	
	/**
	 * JAXB calls this method by name once the element's fields are filled in, so type and url are
	 * available here.
	 */
	public void afterUnmarshal(Unmarshaller u, Object parent) {
		if (type==null){
			throw new IllegalArgumentException("Each repository must define a resolver. Possible resolver values include 'artifactory'");

		} else if (type.equals("artifactory")){
			try {
				repositoryImplementation=new ArtifactoryRepository(this, getUrlString().replace(":", "").replace("/", ""), new URL(getUrlString()), authInfo);
			} catch (MalformedURLException e) {
				throw new RuntimeException(e);
			}
		} else if ( type.equals("filesystem")){	
			// For this type the url text is passed on as-is, as well as serving as the source of
			// the cache name.
			repositoryImplementation=new FileRepository(this, getUrlString().replace(":", "").replace("/", ""), getUrlString());
		} else {
			throw new IllegalArgumentException("Unsupported resolver '" + type + "'");
		}
	}

	public Collection<AssetArchive> getArchives() throws IOException{
		// Back ends that cannot list give an empty collection instead of being asked.
		if ( this.repositoryImplementation.supportsList() == true ){
			return repositoryImplementation.listArchives();
		}
		return Collections.emptyList();
	}

	public RepositoryImplementation getImplementation() {
		return repositoryImplementation;
	}
	
	
}
