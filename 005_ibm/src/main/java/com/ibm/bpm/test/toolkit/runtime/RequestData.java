/*
 * Holds one execution request bound to XML by JAXB: the repositories of test archives, existing
 * environments, filters, hosts, clouds, environment variations and a default environment
 * definition. Because field access is set to NONE, only the annotated getters and the
 * dynamic-provisioning field take part in the XML. The default environment definition, the
 * authentication list and the key file are neither read by parse nor written by save. parse and
 * save share the context from XMLBindHelper and wrap JAXB failures in IOException. The getters
 * hand out the live lists, so callers add to them directly, as getDefault does with getHosts.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractHostConnector;
import com.ibm.bpm.test.toolkit.distribution.spi.IaSCloud;
import com.ibm.bpm.test.toolkit.execution.spi.Filter;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentHandle;
import com.ibm.bpm.test.toolkit.runtime.distributed.RC2Cloud;
import com.ibm.bpm.test.toolkit.runtime.distributed.SSHConnectedHost;
import com.ibm.bpm.test.toolkit.runtime.repository.Repository;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The RequestData is the top level configuration and request for tests. It is
 * bound to XML through JAXB annotations.
 */
@XmlRootElement(name="execution-request")
@XmlAccessorType(XmlAccessType.NONE)
public class RequestData {

	/**
	 * Transient and not annotated, so it never appears in the XML; it is only set through
	 * setEncryptionKeyFile.
	 */
	private transient File encryptionPrivateKey;

	private List<Repository> repositories = new ArrayList<Repository>();

	
	private List<EnvironmentHandle> environmentInstances = new ArrayList<EnvironmentHandle>();
	
	private EnvironmentDefinition defaultEnvironmentDefinition;
	
	private List<Filter> filters = new ArrayList<Filter>();
	
	/**
	 * Still bound under the dynamic-provisioning element, so documents that carry that element
	 * keep loading into this field.
	 */
	@Deprecated
	@XmlElement(name = "dynamic-provisioning")
	private DynamicProvisioningData provisioningData;


	/**
	 * JAXB fills this list through the getter, adding one Repository for each repository element.
	 * When a document has no such element, the list stays empty rather than null.
	 */
	@XmlElement(name = "repository")
	public List<Repository> getRepositories() {

		return repositories;
	}

	/**
	 * Each environment element becomes an EnvironmentHandle. RequestProcessor later matches these
	 * handles to required definitions by definition name.
	 */
	@XmlElement(name = "environment")
	public List<EnvironmentHandle> getEnvironments() {

		return environmentInstances;
	}
	
	@XmlElementWrapper(name="filters")
	@XmlAnyElement
	@XmlElementRefs({@XmlElementRef(type=TagFilter.class)})
	public List<Filter> getFilters() {
	
		return filters;
	}
	
	@Deprecated
	public DynamicProvisioningData getDynamicProvisioning() {

		return provisioningData;
	}
	
	public static class EnvironmentVariation {
		
		public Map<String, String> getAttributes() {

			return null;
		}

	}

	public static RequestData getDefault() {

		RequestData configuration = new RequestData();
		
		AbstractHostConnector localhost = null;
		configuration.getHosts().add(localhost);

		return configuration;
	}

	/**
	 * Writes the request as an execution-request element to the given writer. Any JAXBException is
	 * rethrown as an IOException with the original as its cause.
	 */
	public static void save(RequestData configuration, Writer writer)
			throws IOException {

		try {
			JAXBContext context = XMLBindHelper.getContext();
			Marshaller marshaller = context.createMarshaller();

			marshaller.marshal(configuration, writer);

		} catch (JAXBException e) {

			throw new IOException(e);
		}
	}

	private List<AbstractHostConnector> hosts = new ArrayList<AbstractHostConnector>();

	private List<IaSCloud> clouds = new ArrayList<IaSCloud>();

	private List<EnvironmentVariation> environmentVariations = new ArrayList<EnvironmentVariation>();

	/**
	 * Within the clouds wrapper, only elements matching RC2Cloud's root element are bound to a
	 * typed cloud.
	 */
	@XmlElementWrapper(name = "clouds")
	@XmlAnyElement
	@XmlElementRefs(value={@XmlElementRef(type=RC2Cloud.class)})
	public List<IaSCloud> getClouds() {

		return clouds;
	}

	@XmlElement(name = "environment-variation")
	public List<EnvironmentVariation> getEnvironmentVariations() {

		return environmentVariations;
	}

	/**
	 * Within the hosts wrapper, only elements matching SSHConnectedHost's root element are bound;
	 * getDefault adds to this same list.
	 */
	@XmlElementWrapper(name = "hosts")
	@XmlAnyElement
	@XmlElementRefs(value={@XmlElementRef(type=SSHConnectedHost.class)})
	public List<AbstractHostConnector> getHosts() {

		return hosts;
	}

	public void setEncryptionKeyFile(File encryptionKeyFile) {

		this.encryptionPrivateKey = encryptionKeyFile;

	}

	private List<AuthenticationInfo> authenticationInfos;

	public List<AuthenticationInfo> getAuthenticationInfo() {

		return authenticationInfos;
	}

	/**
	 * Reads one document, and the cast expects its root element to map to RequestData. Lists
	 * absent from the XML keep their empty initial values.
	 */
	public static RequestData parse(Reader reader) throws IOException {

		try {
			JAXBContext context = XMLBindHelper.getContext();

			Unmarshaller unmarshaller = context.createUnmarshaller();
			return (RequestData) unmarshaller
					.unmarshal(reader);

		} catch (JAXBException e) {

			throw new IOException(e);

		}
	}

	public EnvironmentDefinition getDefaultEnvironmentDefinition() {
		return defaultEnvironmentDefinition;
	}

	public void setDefaultEnvironmentDefinition(
			EnvironmentDefinition defaultEnvironmentDefinition) {
		this.defaultEnvironmentDefinition = defaultEnvironmentDefinition;
	}
}
