/*
 * Supplies a HostnameVerifier whose answer is whatever the platform's current default HTTPS
 * hostname verifier returns for the same host name and session.
 */
package com.ibm.bpm.QuickStart.utils;

import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class TrustAnyHostnameVerifier implements HostnameVerifier
{
  public static final String COPYRIGHT = "(C) Copyright Sample Vendor 2016.";
  private static final String clazz = TrustAnyHostnameVerifier.class.getName();
  private static final Logger logger = Logger.getLogger(clazz);

  // Checks the host name against the certificate using the platform's default verifier
  @Override
  public boolean verify(String hostname, SSLSession session)
  {
    String method = "verify";
    // The default is looked up on every call, so a later
    // HttpsURLConnection.setDefaultHostnameVerifier change also applies here.
    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
  }
}
