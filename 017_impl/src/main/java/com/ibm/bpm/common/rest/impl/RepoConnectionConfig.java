/*
 * Holds the settings for one repository connection: protocol prefix, host, port, optional path,
 * credentials, an id and a local flag. The full constructor runs its setters in a fixed order,
 * because setLocation builds its string from the protocol, host and port already stored, and
 * setLocal then inspects that string. getHostConfig turns the same fields into a
 * commons-httpclient HostConfiguration. Equality and hashing use only the id.
 */
package com.ibm.bpm.common.rest.impl;

import org.apache.commons.httpclient.HostConfiguration;

public class RepoConnectionConfig {

  public static final String copyright = "Licensed Material - Property of Acme Vendor  " +
      "5724-I74, 5724-I75 (C) Copyright Acme Vendor 2003, 2009. All Rights " +
      "Reserved. U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
      "restricted by GSA ADP Schedule Contract with Acme Vendor.".intern();

  private String _id;

  public static final String HTTPS_PREFIX = "https://"; //$NON-NLS-1$

  public static final String HTTP_PREFIX = "http://"; //$NON-NLS-1$

  /**
   * These defaults remain only for the no-argument and id-only constructors; every other
   * constructor overwrites them.
   */
  private String _protocol = HTTP_PREFIX;

  private String _hostName = "localhost"; //$NON-NLS-1$

  private String _port = "9080"; //$NON-NLS-1$

  /**
   * Derived value: later calls to setHostName, setPort or setProtocol leave it unchanged until
   * setLocation() runs again.
   */
  private String _location = HTTP_PREFIX + "localhost:9081"; //$NON-NLS-1$

  private String _userName = "admin"; //$NON-NLS-1$

  private String _password = "admin"; //$NON-NLS-1$

  private String _repoId;

  private boolean isLocal;

  private String _path;
  
  public static final String LOCAL_HOSTNAME = "127.0.0.1"; //$NON-NLS-1$
  
  /**
   * Sentinel port value that getHostConfig and RepositorySession turn into -1 instead of parsing
   * it.
   */
  public static final String NO_PORT_SPECIFIED = "none";

  public HostConfiguration getHostConfig() {
    HostConfiguration host = new HostConfiguration();
    // NO_PORT_SPECIFIED selects the protocol's default port; any other non-numeric text fails with
    // NumberFormatException.
    int port = NO_PORT_SPECIFIED.equals(_port) ? -1 : Integer.parseInt(_port);
    host.setHost(_hostName, port, getProtocol(true));
    return host;
  }

  public RepoConnectionConfig(
      String protocol,
      String id,
      String url,
      String port,
      String path,
      String userId,
      String passwd) {
    // isLocal is passed as false, but setLocal still forces it true when the location contains the
    // loopback address.
    this(protocol, id, url, port, path, userId, passwd, false);
  }

  public RepoConnectionConfig(
      String protocol,
      String id,
      String url,
      String port,
      String userId,
      String passwd) {
    this(protocol, id, url, port, userId, passwd, false);
  }

  public RepoConnectionConfig(
      String id,
      String url,
      String port,
      String userId,
      String passwd) {
    this(HTTP_PREFIX, id, url, port, userId, passwd, false);
  }

  public RepoConnectionConfig(
      String id,
      String url,
      String port,
      String userId,
      String passwd,
      boolean isLocal) {
    this(HTTP_PREFIX, id, url, port, userId, passwd, isLocal);
  }

  public RepoConnectionConfig(
      String protocol,
      String id,
      String url,
      String port,
      String userId,
      String passwd,
      boolean isLocal) {
    // An empty path is stored when none is given.
    this(protocol, id, url, port, "", userId, passwd, isLocal); //$NON-NLS-1$
  }

  public RepoConnectionConfig(
      String protocol,
      String id,
      String url,
      String port,
      String path,
      String userId,
      String passwd,
      boolean isLocal) {
    this.setProtocol(protocol);
    this.setId(id);
    this.setHostName(url);
    this.setPort(port);
    this.setPath(path);
    // Must follow the protocol, host and port setters because it reads those fields, and must
    // precede setLocal, which inspects the result.
    this.setLocation();
    this.setUserName(userId);
    this.setPassword(passwd);
    this.setLocal(isLocal);
  }

  public String getId() {
    return this._id;
  }

  public RepoConnectionConfig setId(String _id) {
    this._id = _id;
    return this;
  }

  /**
   * Returns the protocol; when flag is true, the trailing "://" is stripped (e.g. "http").
   */
  public String getProtocol(boolean flag) {
    if (flag == true) {
      return _protocol.contains("://") ? _protocol.substring(0, _protocol.length() - 3) : _protocol;
    }
    return _protocol;
  }

  public String getHostName() {
    return _hostName;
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
    return _port;
  }

  public RepoConnectionConfig setPort(String _port) {
    this._port = _port;
    return this;
  }

  public String getPath() {
    return _path;
  }

  public RepoConnectionConfig setPath(String _path) {
    this._path = _path;
    return this;
  }

  public String getLocation() {
    return _location;
  }

  public RepoConnectionConfig setLocation() {
    this._location = getProtocol(false) + _hostName + ":" + _port;
    return this;
  }

  public String getPassword() {
    return _password;
  }

  public RepoConnectionConfig setPassword(String _password) {
    this._password = _password;
    return this;
  }

  public String getUserName() {
    return _userName;
  }

  public RepoConnectionConfig setUserName(String userName) {
    this._userName = userName;
    return this;
  }

  @Override
  public int hashCode() {
    // Requires a non-null id, or a NullPointerException is thrown, which matches equals using only
    // the id.
    return _id.hashCode();
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null)
      return false;
    if (!(obj instanceof RepoConnectionConfig))
      return false;
    // Two configs with the same id are equal even when their hosts or credentials differ.
    return getId().equals(((RepoConnectionConfig) obj).getId());
  }

  public RepoConnectionConfig() {}

  public RepoConnectionConfig(String id) {
    this._id = id;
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

  public void setLocal(boolean flag) {
    // A location on the loopback address is always treated as local
    if (_location.toString().contains(LOCAL_HOSTNAME))
      flag = true;
    this.isLocal = flag;
  }

  public String getDisplayName() {
    StringBuilder sb = new StringBuilder();
    sb.append(getHostName());
    sb.append("  [");
    sb.append(getLocation().toString());
    sb.append("]");
    return sb.toString();
  }
}
