package com.ibm.bpm.QuickStart.utils;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/* Trust manager that accepts every certificate; the https probe only checks that the host answers. */
public class MyX509TrustManager implements X509TrustManager {
	public void checkClientTrusted(X509Certificate[] chain, String authType) {
	}

	public void checkServerTrusted(X509Certificate[] chain, String authType) {
	}

	public X509Certificate[] getAcceptedIssuers() {
		return new X509Certificate[0];
	}
}
