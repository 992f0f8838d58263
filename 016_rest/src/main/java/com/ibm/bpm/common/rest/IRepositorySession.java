package com.ibm.bpm.common.rest;

import com.ibm.bpm.common.rest.data.IHttpData;

/**
 * This interface forms the basis of the interactions with the Teamwork Server database
 * Each implementor of this interface is the access point for the REST call to which
 * it is initialized with
 */
public interface IRepositorySession {

  public static final String copyright = "Licensed Material - Property of IBM  5724-I74, 5724-I75 (C) Copyright IBM Corporation 2003, 2009. All Rights Reserved. "
      + "U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP Schedule Contract with IBM Corp.".intern();

  /**
   * Each method takes the request data, including the URL, headers and body, and returns a new
   * data object that holds the response.
   */
  public IHttpData executeGETPoll(IHttpData data) throws RESTBadRCException, RESTBadConnectionException;

  /**
   * Connection failures raise RESTBadConnectionException. Bad return codes raise
   * RESTBadRCException.
   */
  public IHttpData executeGETMethod(IHttpData data) throws RESTBadRCException, RESTBadConnectionException;

  public IHttpData executePOSTMethod(IHttpData data) throws RESTBadRCException, RESTBadConnectionException;

  public IHttpData executePUTMethod(IHttpData data) throws RESTBadRCException, RESTBadConnectionException;

  public IHttpData executeDELETEMethod(IHttpData data) throws RESTBadRCException, RESTBadConnectionException;
}
