package com.ibm.bpm.common.rest.impl;

import org.apache.commons.httpclient.HostConfiguration;

/**
 * Class that will encapsulate the configuration of the teamwork server in the
 * client side, so that we can establish communication via REST between the
 * client and the server.
 * 
 * The attributes that should always already be set in this information are the
 * following:
 * 
 * <ul>
 * <li>protocol (http://, https://)</li>
 * <li>hostname (localhost, etc.)</li>
 * <li>port (9080, etc.)</li>
 * <li>username</li>
 * <li>password</li>
 * </ul>
 * 
 * There is 1 additional attribute that is used when this configuration
 * entity is associated with processing:
 * 
 * <ul>
 * <li>repoId</li>
 * </ul>
 */
public class RepoConnectionConfig {

  // constants
  public static final String copyright = "Licensed Material - Property of IBM  5724-I74, 5724-I75 (C) Copyright IBM Corporation 2003, 2009. All Rights Reserved. "
      + "U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern();

  /**
   * The protocol values include the "://" suffix, because setLocation simply joins protocol, host
   * and port.
   */
  public static final String HTTPS_PREFIX = "https://";
  public static final String HTTP_PREFIX = "http://";

  // private members
  private String _id; // this is the id of the configuration - used for
                      // referencing all configurations
  private String _protocol = HTTP_PREFIX;
  private String _hostName = "localhost";
  private String _port = "9080";
  // location is the entity that holds the protocol + host name + port
  private String _location = "http://localhost:9081"; 
  private String _userName = "admin";
  private String _password = "admin";

  private String _repoId;

  private boolean isLocal;

  public static final String LOCAL_HOSTNAME = "127.0.0.1";
  public HostConfiguration getHostConfig(){
    HostConfiguration hc = new HostConfiguration();
    hc.setHost(_hostName,Integer.parseInt(_port),this.getProtocol(true));
    return hc;
  }

  public RepoConnectionConfig() {

  }

  public RepoConnectionConfig(String id) {
    _id = id;
  }

  /**
   * This is the constructor that will receive all of the Attributes needed for
   * this object, since all of these attributes are feed from the API the other
   * ones are used as defaults.
   * 
   * @param hostName
   * @param port
   * @param userName
   * @param password
   */
  public RepoConnectionConfig(String protocol, String id, String hostName, String port, String userName,
      String password) {
     this(protocol, id, hostName, port, userName, password, false);

  }
 
  
  /**
   * This is the constructor that will receive all of the Attributes needed for
   * this object, since all of these attributes are feed from the API the other
   * ones are used as defaults.
   * 
   * @param hostName
   * @param port
   * @param userName
   * @param password
   */
  public RepoConnectionConfig(String id, String hostName, String port, String userName, String password) {
     this(HTTP_PREFIX, id, hostName, port, userName, password, false);
  }


  public RepoConnectionConfig(String id, String hostName, String port, String userName, String password,
      boolean isLocal) {
    this(HTTP_PREFIX, id, hostName, port, userName, password, isLocal);

  }

  public RepoConnectionConfig(String protocol, String id, String hostName, String port, String userName,
      String password, boolean isLocal) {
    // Protocol, host and port must be set before setLocation(), which builds the location from
    // them. Location must in turn come before setLocal(), which inspects it.
    setProtocol(protocol);
    setId(id);
    setHostName(hostName);
    setPort(port);
    setLocation();
    setUserName(userName);
    setPassword(password);
    setLocal(isLocal);
    
  }

  // getters and setters
  // **********************************************************************************
  public String getId() {
    return this._id;
  }

  public RepoConnectionConfig setId(String id) {
    this._id = id;
    return this;
  }

  public String getProtocol(boolean normalize) {
    String result = this._protocol;
    if (normalize)
      result = _protocol.contains("://") ? _protocol.substring(0, _protocol.length() - 3) : _protocol;
    return result;
  }

  public String getHostName() {
    return this._hostName;
  }

  private RepoConnectionConfig setProtocol(String protocol) {
    this._protocol = protocol;
    return this;
  }

  public RepoConnectionConfig setHostName(String hostName) {
    this._hostName = hostName;
    return this;
  }

  public String getPort() {
    return this._port;
  }

  /**
   * Changing the protocol, host or port does not refresh the location. setLocation() must be
   * called again afterwards.
   */
  public RepoConnectionConfig setPort(String _port) {
    this._port = _port;
    return this;
  }

  public String getLocation() {
    return this._location;
  }

  public RepoConnectionConfig setLocation() {
    this._location = getProtocol(false) + _hostName + ":" + _port;
    return this;
  }

  public String getPassword() {
    return this._password;
  }

  public RepoConnectionConfig setPassword(String password) {
    this._password = password;
    return this;
  }

  public String getUserName() {
    return this._userName;
  }

  public RepoConnectionConfig setUserName(String userName) {
    this._userName = userName;
    return this;
  }

  public int hashCode() {
    // The hash uses only the id, which matches equals. A null id throws NullPointerException here
    // and in equals.
    return this._id.hashCode();
  }

  public boolean equals(Object rhs) {
    if (rhs == null)
      return false;
    if (!(rhs instanceof RepoConnectionConfig))
      return false;

    return this.getId().equals(((RepoConnectionConfig) rhs).getId());
  }

  public String get_repoId() {
    return _repoId;
  }

  public RepoConnectionConfig set_repoId(String _repoId) {
    this._repoId = _repoId;
    return this;
  }

  public boolean isLocal() {
    return isLocal;
  }

  public void setLocal(boolean isLocal) {

    if (_location.toString().contains(LOCAL_HOSTNAME)) {
      isLocal = true;
    }
    this.isLocal = isLocal;

  }

  public String getDisplayName() {
    return getHostName() + "  [" + getLocation().toString() + "]";
  }
  
}
