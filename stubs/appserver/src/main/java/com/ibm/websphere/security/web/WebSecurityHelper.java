// Stand-in for the application server's web single-sign-on helper: the SSO cookie is a public credential of the caller's Subject.
package com.ibm.websphere.security.web;

import com.ibm.websphere.security.auth.WSSubject;

import javax.security.auth.Subject;
import javax.servlet.http.Cookie;

public class WebSecurityHelper {

  /** The caller's SSO cookie, or null when the caller has none. */
  public static Cookie getSSOCookieFromSSOToken() throws Exception {
    Subject caller = WSSubject.getCallerSubject();
    if (caller == null || caller.getPublicCredentials(Cookie.class).isEmpty()) {
      return null;
    }
    return caller.getPublicCredentials(Cookie.class).iterator().next();
  }

  /** The name of the server's SSO cookie: the system property sso.cookie.name, by default LtpaToken2. */
  public static String getSSOCookieName() throws Exception {
    return System.getProperty("sso.cookie.name", "LtpaToken2");
  }
}
