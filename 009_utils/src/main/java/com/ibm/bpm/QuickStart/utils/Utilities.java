package com.ibm.bpm.QuickStart.utils;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class Utilities {

	/* check if the host is online based on provided URL
    param url - server URL; the port before the last "/" is taken as the https port, the one before it as the http port
    return - returns true if the host answers over https or http */

	public static boolean isHostOnline(String url) {
		int i = url.lastIndexOf(":");
		int j = url.lastIndexOf("/");

		String httpsPort =  url.substring(i + 1, j);
		
		String httpURL = url.replace(":" + httpsPort, "");
		int m = httpURL.lastIndexOf(":");
		int n = httpURL.lastIndexOf("/");
		String httpPort = httpURL.substring(m + 1, n);
		String strHttpsURL = httpURL.replace("http", "https").replace(httpPort, httpsPort);
		// HTTPS is tried first, and HTTP only if it fails.
		if (connectHttps(strHttpsURL) || connectHttp(httpURL))
			return true;
		else
			return false;
	}

	/*
	 * Connects to HTTP URL provided and returns false when the connection
	 * fails
	 */

	public static boolean connectHttp(String url) {
		boolean isOnline = false;
		try {
			URL rest_url = new URL(url);
			URLConnection openConnection = rest_url.openConnection();
			// Only the connect is bounded, since no read timeout is set.
			openConnection.setConnectTimeout(5000);
			openConnection.connect();
			InputStream inputStream = openConnection.getInputStream();
			// The whole body is drained, so success means the full response was read. Any error
			// returns false.
			for (int respInt = inputStream.read(); respInt != -1; respInt = inputStream.read())
				;
			inputStream.close();
			isOnline = true;
		} catch (Exception e) {
			isOnline = false;
		}
		return isOnline;

	}

	/*
	 * Connects to HTTPS URL provided and returns false when the connection
	 * fails
	 */

	public static boolean connectHttps(String url) {

		boolean isOnline = false;
		try {

			SSLContext sslContext = SSLContext.getInstance("TLS");
			TrustManager[] trustManager = new TrustManager[] { new MyX509TrustManager() };

			// Null key managers mean no client certificate is sent.
			sslContext.init(null, trustManager, null);

			URL myURL = new URL(url);
			// A non-https URL fails this cast, which is caught and returns false.
			HttpsURLConnection httpsConn = (HttpsURLConnection) myURL.openConnection();
			httpsConn.setConnectTimeout(5000);
			TrustAnyHostnameVerifier trustAnyHostnameVerifier = new com.ibm.bpm.QuickStart.utils.TrustAnyHostnameVerifier();
			httpsConn.setHostnameVerifier(trustAnyHostnameVerifier);

			httpsConn.setSSLSocketFactory(sslContext.getSocketFactory());
			httpsConn.connect();

			InputStreamReader insr = new InputStreamReader(httpsConn.getInputStream());

			for (int respInt = insr.read(); respInt != -1; respInt = insr.read())
				;

			insr.close();
			isOnline = true;

		} catch (Exception e) {
			isOnline = false;

		}
		return isOnline;
	}

}
