/*
 * Result returned by Authenticator.login, exposing token collections, a proxy authorization header
 * and a user id.
 */
package com.ibm.bpm.client.ae.security.authentication;

import java.util.Collection;

public interface ILoginResult {

	public Collection<String> getRequestTokens();

	public Collection<String> getPollingTokens();

	public String getProxyAuthorizationHeader();

	public String getUserId();
}
