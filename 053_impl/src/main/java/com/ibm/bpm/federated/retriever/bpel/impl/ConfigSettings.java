/*
 * Carries the retriever's connection settings. The index reference, internal REST URL prefix,
 * connect and read timeouts and short-name options are fixed by the constructor, while the REST
 * credentials and the outgoing session id name can be set afterwards.
 */
package com.ibm.bpm.federated.retriever.bpel.impl;

/**
 * Class to hold various configuration parameters
 *
 */
public class ConfigSettings {
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2015.";
	
	// Property key names
	public static final String PROP_USERNAME = "rest.username";
	public static final String PROP_PASSWORD = "rest.password";
	
	/**
	 * Read only by toString; no getter exposes it.
	 */
	private String pid;
	private final String indexConfigRef;
	private final String internalRestUrlPrefix;
	// Timeouts
	private final long connectTimeout;
	private final long readTimeout;
	// Credentials
	private String username = null;
	private String password = null;	
	
	private String outgoingSessionIdName;
	
	/**
	 * Boxed, but filled only from the constructor's primitive argument, so getUseShortNames never
	 * returns null.
	 */
	private Boolean useShortNames;
	private String shortUserNameAttribute;
	private String shortGroupNameAttribute;

	public ConfigSettings(String pid, String indexConfigRef, String internalRestUrlPrefix, 
			long connectTimeout, long readTimeout, String outgoingSessionIdName,
			boolean useShortNames, String shortUserNameAttribute, String shortGroupNameAttribute) {
		this.pid = pid;		
		this.indexConfigRef = indexConfigRef;
		this.internalRestUrlPrefix = internalRestUrlPrefix;
		this.connectTimeout = connectTimeout;
		this.readTimeout = readTimeout;
		this.outgoingSessionIdName = outgoingSessionIdName;
		this.useShortNames = useShortNames;
		this.shortUserNameAttribute = shortUserNameAttribute;
		this.shortGroupNameAttribute = shortGroupNameAttribute;
	}	
	
	public String getIndexConfigRef() {
		return indexConfigRef;
	}

	public String getInternalRestUrlPrefix() {
		return internalRestUrlPrefix;
	}

	public long getConnectTimeout() {
		return connectTimeout;
	}

	public long getReadTimeout() {
		return readTimeout;
	}
	
	public String getUsername() {
		return username;
	}
	
	/**
	 * The constructor takes no credentials, so getUsername and getPassword return null until these
	 * setters run.
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getPassword() {
		return password;
	}
	
	public void setPassword(String password) {
		this.password = password;
	}

	public String getOutgoingSessionIdName() {
		return outgoingSessionIdName;
	}
	
	/**
	 * Unlike the other constructor settings, the session id name can be replaced after
	 * construction.
	 */
	public void setOutgoingSessionIdName(String outgoingSessionIdName) {
		this.outgoingSessionIdName = outgoingSessionIdName;
	}

	public Boolean getUseShortNames() {
		return useShortNames;
	}
	
	public String getShortUserNameAttribute() {
		return shortUserNameAttribute;
	}
	
	public String getShortGroupNameAttribute() {
		return shortGroupNameAttribute;
	}

	@Override
	public String toString() {
		// Leaves out the credentials and the short-name settings, and labels internalRestUrlPrefix
		// as groupUrlTemplate, so logs showing this text name the prefix that way.
		return "ConfigSettings [pid=" + pid + ", indexConfigRef="
				+ indexConfigRef + ", groupUrlTemplate="
				+ internalRestUrlPrefix + ", connect timeout=" 
				+ connectTimeout + ", read timeout="
				+ readTimeout + ", outgoingSessionIdName="
				+ outgoingSessionIdName + "]";
	}		
}
