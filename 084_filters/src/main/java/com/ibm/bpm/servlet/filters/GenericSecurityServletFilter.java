/*
 * Adds configured security response headers and runs Cross Site Request Forgery checks before
 * letting a request continue down the chain. doFilter first writes the enabled headers, then
 * checks Referer and Origin against whitelists. For an authenticated caller it then derives a
 * salted SHA-256 token from the caller subject, returns it as the XSRF-TOKEN cookie, and demands
 * it as an X-XSRF-TOKEN header or parameter on protected URI prefixes. Each failed check writes a
 * 403 through blockCsrf, and the chain runs only when no check failed. Every setting is read from
 * the config field, so init or setConfig must run before doFilter.
 */
package com.ibm.bpm.servlet.filters;

import com.ibm.websphere.security.auth.WSSubject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.AccessController;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivilegedExceptionAction;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Applies configured HTTP response headers for client security hardening and performs Cross Site
 * Request Forgery checks (Referer header, Origin header and session token).
 * 
 * The configuration is taken from {@link GenericSecurityServletFilterConfigProxy}.
 */
public class GenericSecurityServletFilter implements Filter {
	public static final String COPYRIGHT = "\n\n(C) Copyright Example Software Ltd. 2013, 2015";

	private static final String CLASS_NAME = GenericSecurityServletFilter.class
			.getName();

	private static final Logger logger = Logger.getLogger(CLASS_NAME);

	private static final String XFRAMEOPTIONS_HEADER = "X-Frame-Options";

	private static final String CSP_HEADER = "Content-Security-Policy";

	private static final String CSP_HEADER_FOR_IE = "X-Content-Security-Policy";

	private static final String HSTS_HEADER = "Strict-Transport-Security";

	private static final String XXSSPROTECTION_HEADER = "X-XSS-Protection";

	private static final String XCONTENTTYPEOPTIONS_HEADER = "X-Content-Type-Options";

	public static final String CSRF_COOKIE_NAME = "XSRF-TOKEN";

	public static final String CSRF_TOKEN_SESSIONATTRIBUTE_NAME = "com.ibm.bpm.security.csrffilter.sessionToken";

	/**
	 * Set by init or setConfig. It is read on every request, and each doFilter call dereferences
	 * it without a null check.
	 */
	private GenericSecurityServletFilterConfigProxy config;

	@Override
	public void init(FilterConfig fConfig) throws ServletException {
		final String METHOD_NAME = "init";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "init", fConfig);
		}
		try {
			// Any failure to obtain the configuration is rethrown as a ServletException, with only
			// its message kept.
			config = GenericSecurityServletFilterConfigProxy.getInstance();
		} catch (Exception e) {
			throw new ServletException(e.getMessage());
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "init");
		}
	}

	/**
	 * Replaces the configuration obtained in init, so a caller can supply its own proxy.
	 */
	protected void setConfig(GenericSecurityServletFilterConfigProxy config) {
		this.config = config;
	}

	@Override
	public void doFilter(ServletRequest req, ServletResponse res,
			FilterChain chain) throws IOException, ServletException {
		final String METHOD_NAME = "doFilter";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "doFilter");
		}

		HttpServletRequest httpServletRequest = (HttpServletRequest) req;
		HttpServletResponse httpServletResponse = (HttpServletResponse) res;
		
		boolean validRequest = true;
		
		// Headers go on before the CSRF checks, so a blocked 403 response carries them too.
		// addHeader appends rather than replaces, so a header already set earlier gets a second
		// value.
		if (null != httpServletResponse) {
			if (config.isxFrameScriptingProtectionEnabled()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("adding header " + XFRAMEOPTIONS_HEADER
							+ " = " + config.getxFrameOptions());
				}
				httpServletResponse.addHeader(XFRAMEOPTIONS_HEADER,
						config.getxFrameOptions());
			}

			if (config.isCspHeaderEnabled()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("adding headers " + CSP_HEADER + "and "
							+ CSP_HEADER_FOR_IE + " = "
							+ config.getCspHeaderValue());
				}
				// The same policy value is sent under both the standard name and the X- prefixed
				// name.
				httpServletResponse.addHeader(CSP_HEADER,
						config.getCspHeaderValue());
				httpServletResponse.addHeader(CSP_HEADER_FOR_IE,
						config.getCspHeaderValue());
			}

			if (config.isHstsHeaderEnabled()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("adding header " + HSTS_HEADER + " = "
							+ config.getHstsHeaderValue());
				}
				httpServletResponse.addHeader(HSTS_HEADER,
						config.getHstsHeaderValue());
			}
			if (config.isxContentTypeOptionsHeaderEnabled()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("adding header " + XCONTENTTYPEOPTIONS_HEADER
							+ " = " + config.getxContentTypeOptionsHeaderValue());
				}
				httpServletResponse.addHeader(XCONTENTTYPEOPTIONS_HEADER,
						config.getxContentTypeOptionsHeaderValue());
			}
			if (config.isxXssProtectionHeaderEnabled()) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("adding header " + XXSSPROTECTION_HEADER
							+ " = " + config.getxXssProtectionHeaderValue());
				}
				httpServletResponse.addHeader(XXSSPROTECTION_HEADER,
						config.getxXssProtectionHeaderValue());
			}
		}

		
		
		// CSRF protection header checks
		// We verify if the request originates from a whitelisted URL using the
		// Referer header
		// and/or the Origin header
		if ((config.isCheckRefererHeader()) &&
			(!isValidReferrerHeader(httpServletRequest.getHeader("Referer")))) {
			// Blocking writes the 403 body at once, but processing still continues through the
			// later checks. validRequest only keeps the chain from running, so a request that
			// fails several checks gets the block message written once per failure.
			validRequest = false;
			blockCsrf(httpServletRequest, httpServletResponse,
					"HTTP request to was blocked by CSRF Filtering: Referer header: "
							+ httpServletRequest.getHeader("Referer"));
		}

		if ((config.isCheckOriginHeader())
				&& (!isValidOriginHeader(httpServletRequest.getHeader("Origin")))) {
			// Origin is validated independently of Referer, so the request is blocked if either
			// enabled check fails.
			validRequest = false;
			blockCsrf(httpServletRequest, httpServletResponse,
					"HTTP request to was blocked by CSRF Filtering: Referer header: "
							+ httpServletRequest.getHeader("Origin"));
		}

		// CSRF Session token check
		String expectedSessionToken = null;
		if (config.isCheckCsrfSessionTokens()) {
			try {
				// Without a remote user, expectedSessionToken stays null and no cookie is set.
				if (null == httpServletRequest
						|| null == httpServletRequest.getRemoteUser()) {
					// No authenticated user: no session token is calculated
				} else {
					// Recomputed on every request from the caller subject and the salt, so the
					// same subject yields the same token.
					expectedSessionToken = calculateCsrfSessionTokenFromRequest(httpServletRequest);
					String sessionToken = getCsrfTokenFromInboundCookie(httpServletRequest);
					// The CSRF protection token is returned to the browser as
					// cookie, so that frameworks running on the browser can
					// add it to new requests as a header.
					if (null == sessionToken
							|| !expectedSessionToken.equals(sessionToken)) {
						// The cookie is only re-sent when the browser lacks it or holds a
						// different value, which avoids a Set-Cookie on every response.
						setCsrfCookie(expectedSessionToken, httpServletResponse);
					}
				}
			} catch (Exception e) {
				// Failures while obtaining the subject or the token surface as a ServletException,
				// with only the message kept.
				throw new ServletException(e.getMessage());
			}
			// A protected URI with no authenticated user is always blocked here, because the
			// expected token is null and isValidCsrfSessionToken returns false for it.
			if (isCsrfProtectedUri(httpServletRequest.getRequestURI())
					&& !isValidCsrfSessionToken(httpServletRequest,
							expectedSessionToken)) {
				validRequest = false;
				blockCsrf(httpServletRequest, httpServletResponse,
						"HTTP request was blocked by CSRF Filtering: No valid session token");
			}
		}
		
		if(validRequest) {
			try {
				// Remembering the token happens only after the chain returns normally. A
				// FileNotFoundException from the chain is swallowed below and skips this
				// bookkeeping.
				chain.doFilter(req, res);
				// Remember the token of this request in the session, so that
				// it is still accepted as fallback when the token in the
				// cookie has changed (e.g. after re-authentication).
				if (config.isCheckCsrfSessionTokens()
						&& null != httpServletRequest.getSession(false)) {
					// getSession(false) never creates a session, so anonymous or sessionless
					// requests record nothing.
					Object attribute = httpServletRequest.getSession(false)
							.getAttribute(CSRF_TOKEN_SESSIONATTRIBUTE_NAME);
					Set<String> tokens = null;
					// A session attribute that is not a Set is replaced by a new set rather than
					// merged.
					if (null != attribute && attribute instanceof Set) {
						@SuppressWarnings("unchecked")
						Set<String> sessionTokens = (Set<String>) attribute;
						tokens = sessionTokens;
					}
					if (null == tokens) {
						tokens = new HashSet<String>(1);
					}
					// The set only grows. For example, after the token changes from t1 to t2, the
					// session holds {t1, t2}, and a page still sending t1 keeps passing the
					// fallback check.
					tokens.add(expectedSessionToken);
					httpServletRequest.getSession(false).setAttribute(
							CSRF_TOKEN_SESSIONATTRIBUTE_NAME, tokens);
				}
			} catch (FileNotFoundException fnfe) {
				// ignored
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "doFilter");
		}
	}

	@Override
	public void destroy() {
		final String METHOD_NAME = "destroy";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "destroy");
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "destroy");
		}
	}

	protected boolean isValidReferrerHeader(String referrer) {
		final String METHOD_NAME = "isValidReferrerHeader";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME,
					new Object[] { referrer });
		}
		boolean validHeader = false;
		// A missing or empty Referer passes, so the check only rejects a Referer that is present
		// and does not match.
		if (null == referrer || "".equals(referrer)) {
			// Empty referer is allowed to pass
			validHeader = true;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Empty Referer header, skipping whitelist check.");
			}
		} else {
			URI referrerUri = null;
			try {
				// An unparsable value leaves referrerUri null, and validHeader stays false.
				referrerUri = new URI(referrer);
			} catch (URISyntaxException e) {
				// An unparsable referer stays invalid
			}
			if (null == referrerUri) {
				// Invalid
			} else {
				// A Referer without a host, such as "/app/page", is accepted because there is
				// nothing to compare.
				if (null == referrerUri.getHost()) {
					// No host - no way to check - relative URLs should be OK
					if (logger.isLoggable(Level.FINE)) {
						logger.fine("No host in URI ... relative URLs are OK");
					}
					validHeader = true;
				} else {
					if (config.getWhitelistedDomains().contains(
							referrerUri.getHost())) {
						validHeader = true;
						if (logger.isLoggable(Level.FINE)) {
							logger.fine("Referer header value is whitelisted.");
						}
					} else {
						// This fallback handles case differences. Host "Example.org" misses the
						// exact contains test but equals "example.org" ignoring case.
						for (String whitelistedDomain : config
								.getWhitelistedDomains()) {
							if (referrerUri.getHost().equalsIgnoreCase(
									whitelistedDomain)) {
								validHeader = true;
								if (logger.isLoggable(Level.FINE)) {
									logger.fine("Referer header value is whitelisted. Note that case-insensitive checking is less efficient.");
								}
							}
						}
					}
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME,
					Boolean.valueOf(validHeader));
		}
		return validHeader;
	}

	protected boolean isValidOriginHeader(String origin) {
		final String METHOD_NAME = "isValidOriginHeader";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { origin });
		}
		boolean validHeader = false;
		if (null == origin || "".equals(origin)) {
			// Empty origin is allowed to pass
			validHeader = true;
			if (logger.isLoggable(Level.FINE)) {
				logger.fine("Empty Origin header, skipping whitelist check.");
			}
		} else {
			if (config.getWhitelistedOriginDomains().contains(origin)) {
				validHeader = true;
				if (logger.isLoggable(Level.FINE)) {
					logger.fine("Origin header value is whitelisted.");
				}
			} else {
				for (String whitelistedDomain : config
						.getWhitelistedOriginDomains()) {
					if (origin.equalsIgnoreCase(whitelistedDomain)) {
						validHeader = true;
						if (logger.isLoggable(Level.FINE)) {
							logger.fine("Referer header value is whitelisted. Note that case-insensitive checking is less efficient.");
						}
					}
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME,
					Boolean.valueOf(validHeader));
		}
		return validHeader;
	}

	protected boolean isValidCsrfSessionToken(
			HttpServletRequest httpServletRequest, String sessionToken) {
		final String METHOD_NAME = "isValidCsrfSessionToken";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "isValidCsrfSessionToken");
		}

		boolean isValid = false;

		// The header takes precedence. The request parameter is only consulted when the header is
		// absent.
		String sessionTokenInRequest = httpServletRequest.getHeader("X-XSRF-TOKEN");
		if (null == sessionTokenInRequest) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.finest("Did not find X-XSRF-TOKEN httpHeader ... checking request parameter");
			}
			sessionTokenInRequest = httpServletRequest
					.getParameter("X-XSRF-TOKEN");
		}
		if (null == sessionTokenInRequest) {
			// Fail
			if (logger.isLoggable(Level.FINEST)) {
				logger.finest("No X-XSRF-TOKEN in HTTP request");
			}
		} else {
			try {
				// When no user is authenticated, sessionToken is null and this throws. The catch
				// below logs the exception and the token is rejected.
				if (sessionToken.equals(sessionTokenInRequest)) {
					isValid = true;
				} else {
					if (logger.isLoggable(Level.FINE)) {
						logger.fine("X-XSRF-TOKEN in request did not match expected token");
					}
					// This also throws, and so rejects the token, when the request has no session.
					// getSession(false) returns null in that case.
					if (null != httpServletRequest
							.getSession(false)
							.getAttribute(CSRF_TOKEN_SESSIONATTRIBUTE_NAME)) {
						@SuppressWarnings("unchecked")
						Set<String> sessionTokens = (Set<String>) httpServletRequest
								.getSession(false)
								.getAttribute(
										CSRF_TOKEN_SESSIONATTRIBUTE_NAME);
						if (null != sessionTokens
								&& sessionTokens
										.contains(sessionTokenInRequest)) {
							logger.fine("A received CSRF token did not match the currently expected "
									+ "value, but found an older expected value in the HTTP "
									+ "session. This can happen in reauthentication situations.");
							isValid = true;
						}
					}
				}
			} catch (Exception e) {
				// Every exception here is logged and swallowed, leaving isValid false, so an error
				// never lets a request through.
				logger.severe("Error validating Cross Site Request Forgery protection token:"
						+ e.getMessage());
				e.printStackTrace();
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "isValidCsrfSessionToken",
					Boolean.valueOf(isValid));
		}
		return isValid;
	}

	protected String calculateCsrfSessionToken(String serializedSubject) {
		final String METHOD_NAME = "calculateCsrfSessionToken";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME,	new Object[] { serializedSubject });
		}
		String csrfProtectionToken = null;
		try {
			// The digest covers the configured salt followed by the serialized subject. Changing
			// the salt changes every user's token.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			String saltedPassword = config.getCsrfSessionTokenSalt()
					+ serializedSubject;
			// getBytes uses the platform default charset, so a non-ASCII subject can hash
			// differently on servers with different defaults.
			digest.update(saltedPassword.getBytes());
			// BigInteger(1, …) treats the digest as positive, and %064x left-pads with zeros. A
			// digest starting with byte 0x00 still yields all 64 hex digits.
			csrfProtectionToken = String.format("%064x", new BigInteger(1,
					digest.digest()));
		} catch (NoSuchAlgorithmException e) {
			// If SHA-256 is unavailable the method returns null, which later makes every protected
			// request fail the token check.
			logger.severe("CANNOT CALCULATE CSRF PROTECTION TOKEN VALUE: "
					+ e.getMessage());
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME);
		}
		return csrfProtectionToken;
	}

	protected boolean isCsrfProtectedUri(String requestUrl) {
		final String METHOD_NAME = "isCsrfProtectedUrl";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME,
					new Object[] { requestUrl });
		}
		boolean isCsrfProtectedUrl = false;
		if (null != requestUrl) {
			// The first matching prefix wins. Matching is a raw startsWith, so prefix "/rest" also
			// covers "/restore". With no prefixes configured, no URI is protected.
			for (String urlPrefix : config
					.getCsrfSessionTokenProtectedUrlPefixes()) {
				if (requestUrl.startsWith(urlPrefix)) {
					isCsrfProtectedUrl = true;
					break;
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME,
					Boolean.valueOf(isCsrfProtectedUrl));
		}
		return isCsrfProtectedUrl;
	}

	private String getCsrfTokenFromInboundCookie(
			HttpServletRequest httpServletRequest) {
		final String METHOD_NAME = "getCsrfTokenFromInboundCookie";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME);
		}
		String csrfTokenFromCookie = null;
		// getCookies returns null when the request carries no cookies. That case leaves the result
		// null, which doFilter treats as a missing cookie.
		Cookie[] inboundCookies = httpServletRequest.getCookies();
		if (null != inboundCookies) {
			for (Cookie cookie : inboundCookies) {
				if (CSRF_COOKIE_NAME.equals(cookie.getName())) {
					csrfTokenFromCookie = cookie.getValue();
					break;
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, METHOD_NAME);
		}
		return csrfTokenFromCookie;
	}

	private void setCsrfCookie(String csrfProtectionToken,
			HttpServletResponse httpServletResponse) {
		final String METHOD_NAME = "setCsrfCookie";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, METHOD_NAME);
		}
		try {
			Cookie csrfCookie = new Cookie(CSRF_COOKIE_NAME,
					csrfProtectionToken);
			// The cookie is marked Secure and scoped to path "/" so that every page can see it. It
			// is not marked HttpOnly here, which lets browser scripts read it and copy it into the
			// X-XSRF-TOKEN header.
			csrfCookie.setSecure(true);
			csrfCookie.setPath("/");
			httpServletResponse.addCookie(csrfCookie);
		} catch (Exception e) {
			// A failure only costs the cookie on this response. The request itself continues.
			logger.warning("Unable to set Cross Site Request Forgery protection token as cookie:"
					+ e.getMessage());
			e.printStackTrace();
		}
	}

	private String calculateCsrfSessionTokenFromRequest(
			HttpServletRequest httpServletRequest) throws Exception {
		// The caller subject is fetched inside a privileged block. A checked exception from run
		// arrives wrapped by doPrivileged and is turned into a ServletException in doFilter.
		String serializedSubject = AccessController.doPrivileged(new PrivilegedExceptionAction<String>() {
			
				@Override
				public String run() throws Exception {
					return WSSubject.getCallerSubject().toString();
				}
			});
		// The subject's toString output is the only per-user input to the token, so the token
		// changes whenever that text changes.
		return calculateCsrfSessionToken(serializedSubject);
	}

	private void blockCsrf(HttpServletRequest httpServletRequest,
			HttpServletResponse httpServletResponse, String message)
			throws IOException {
		logger.severe(message);
		logger.severe("HTTP request was blocked by CSRF Filtering user: "
				+ httpServletRequest.getRemoteUser() + " URI: "
				+ httpServletRequest.getRequestURI());
		// The 403 status and message body are written and flushed, which commits the response. The
		// caller must still avoid running the chain, and does so through validRequest.
		if (null != httpServletResponse) {
			httpServletResponse.setStatus(HttpServletResponse.SC_FORBIDDEN);
			httpServletResponse.getOutputStream().write(
					"This request was blocked during CSRF Filtering!"
							.getBytes());
			httpServletResponse.getOutputStream().flush();
		}
	}
}
