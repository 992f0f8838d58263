package com.ibm.bpm.client.ae.security.authentication;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

/**
 * Base for login strategies. Each subclass supplies one login call that takes credentials, a
 * request timeout in milliseconds, extra headers keyed by name with several values each, and a
 * body stream for the post.
 */
public abstract class Authenticator {

	/**
	 * Logs into the system.
	 * 
	 * @param username
	 *            The username
	 * @param password
	 *            The password
	 * @param requestTimeoutMS
	 *            The allowed timeout for login requests
	 * @param headers
	 *            Custom headers to be passed to the login request
	 * @param contentStream
	 *            a bodycontent stream to be passed to the login post request
	 * @return ILoginResult
	 * @throws Exception
	 */
	public abstract ILoginResult login(String username, String password, int requestTimeoutMS, Map<String, List<String>> headers, InputStream contentStream) throws Exception;
}
