/*
 * Holds LDAP connection settings as string properties and copies them to and from a TWObject. Both
 * read methods first let the superclass read its own properties, then fetch each field by a fixed
 * property name. toTWObject does the reverse on the object the superclass builds. The names must
 * match on both sides, so a new field has to be added to all three methods and to toString.
 */
package com.ibm.bpm.automation.tap.automationobjects;

import alrano.TWObject;

/**
 * The information about the ldap, which is needed for the ldap configuration purpose.
 *
 */
public class Ldap extends AutomationObj{
	private static final long serialVersionUID = 7728035029527324198L;
	private String hostname = null;
	private String type = null;
	private String dn = null;
	private String baseDN = null;
	private String bindDN = null;
	private String port = null;
	public String getLdap_prefix() {
		return ldap_prefix;
	}

	public void setLdap_prefix(String ldap_prefix) {
		this.ldap_prefix = ldap_prefix;
	}

	public String getLdap_suffix() {
		return ldap_suffix;
	}

	public void setLdap_suffix(String ldap_suffix) {
		this.ldap_suffix = ldap_suffix;
	}

	private String user = null;
	private String password = null;
	/**
	 * The default stays only until a setter or a read replaces it; each read method assigns the
	 * property value unconditionally, so the default does not survive a read.
	 */
	private String ldapRegID = "myLdapRegID2";
	/**
	 * Lists all eleven fields, each printed as is, including null ones.
	 */
	public String toString(){
		return "Ldap [ hostname="+hostname+", type="+type
				+", dn="+dn+", baseDN="+baseDN
				+", bindDN="+bindDN+", port="
				+port+", user="+user+", password="
				+password+", ldapRegID="+ldapRegID
				+", ldap_prefix="+ldap_prefix+", ldap_suffix="
				+ldap_suffix+"]";
	}
	/**
	 * Declared after the methods that use them; Java lets methods refer to instance fields
	 * declared later, so the placement changes nothing.
	 */
	private String ldap_prefix = null;
	private String ldap_suffix = null;
	
	
	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
	
	/**
	 * @return the hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @param hostname
	 *            the hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
	
	/**
	 * @return the dn
	 */
	public String getDn() {
		return dn;
	}

	/**
	 * @param dn
	 *            the dn to set
	 */
	public void setDn(String dn) {
		this.dn = dn;
	}
	
	/**
	 * @return the port
	 */
	public String getPort() {
		return port;
	}

	/**
	 * @param port
	 *            the port to set
	 */
	public void setPort(String port) {
		this.port = port;
	}
	
	/**
	 * @return the ldapRegID
	 */
	public String getLdapRegID() {
		return ldapRegID;
	}

	/**
	 * @param ldapRegID
	 *            the ldapRegID to set
	 */
	public void setLdapRegID(String ldapRegID) {
		this.ldapRegID = ldapRegID;
	}

	/**
	 * @return the baseDN
	 */
	public String getBaseDN() {
		return baseDN;
	}
	
	/**
	 * @param baseDN
	 *            the baseDN to set
	 */
	public void setBaseDN(String baseDN) {
		this.baseDN = baseDN;
	}
	
	/**
	 * @return the bindDN
	 */
	public String getBindDN() {
		return bindDN;
	}

	/**
	 * @param bindDN
	 *            the bindDN to set
	 */
	public void setBindDN(String bindDN) {
		this.bindDN = bindDN;
	}

	/**
	 * Reads the legacy form; its body is the same as fromTWObject, so the two must be kept in step
	 * when a property is added.
	 */
	@Override
	public void fromTWObjectLegcy(TWObject twObject) {
		super.fromTWObjectLegcy(twObject);
		// Each value is cast to String, so a stored value of another type throws
		// ClassCastException here and leaves the fields already read assigned.
		hostname = (String) getPropertyValue(twObject, "hostname");
		type = (String) getPropertyValue(twObject, "type");
		dn = (String) getPropertyValue(twObject, "dn");
		baseDN = (String) getPropertyValue(twObject, "baseDN");
		bindDN = (String) getPropertyValue(twObject, "bindDN");
		port = (String) getPropertyValue(twObject, "port");		
		user = (String) getPropertyValue(twObject, "user");
		password = (String) getPropertyValue(twObject, "password");		
		ldapRegID = (String) getPropertyValue(twObject, "ldapRegID");
		ldap_prefix = (String) getPropertyValue(twObject, "ldap_prefix");
		ldap_suffix = (String) getPropertyValue(twObject, "ldap_suffix");
	}

	@Override
	public void fromTWObject(TWObject twObject) {
		// The superclass call comes first, so inherited properties are set before the LDAP ones.
		super.fromTWObject(twObject);
		hostname = (String) getPropertyValue(twObject, "hostname");
		type = (String) getPropertyValue(twObject, "type");
		dn = (String) getPropertyValue(twObject, "dn");
		baseDN = (String) getPropertyValue(twObject, "baseDN");
		bindDN = (String) getPropertyValue(twObject, "bindDN");
		port = (String) getPropertyValue(twObject, "port");		
		user = (String) getPropertyValue(twObject, "user");
		password = (String) getPropertyValue(twObject, "password");		
		ldapRegID = (String) getPropertyValue(twObject, "ldapRegID");
		ldap_prefix = (String) getPropertyValue(twObject, "ldap_prefix");
		ldap_suffix = (String) getPropertyValue(twObject, "ldap_suffix");
	}

	/**
	 * Writes the same eleven names the read methods use, in a different order, onto the object
	 * built by the superclass.
	 */
	@Override
	public TWObject toTWObject() {
		try{
			TWObject twObject = super.toTWObject();
			setPropertyValue(twObject, "hostname", hostname);
			setPropertyValue(twObject, "type", type);
			setPropertyValue(twObject, "dn", dn);
			setPropertyValue(twObject, "port", port);
			setPropertyValue(twObject, "bindDN", bindDN);
			setPropertyValue(twObject, "baseDN", baseDN);	
			setPropertyValue(twObject, "user", user);
			setPropertyValue(twObject, "password", password);
			setPropertyValue(twObject, "ldapRegID", ldapRegID);
			setPropertyValue(twObject, "ldap_prefix", ldap_prefix);
			setPropertyValue(twObject, "ldap_suffix", ldap_suffix);
			return twObject;
		}catch(Exception e){
			e.printStackTrace();
			logger.info(e.getMessage());
			return null;
		}
	}



}
