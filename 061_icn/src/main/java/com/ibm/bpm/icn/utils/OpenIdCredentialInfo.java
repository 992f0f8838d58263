package com.ibm.bpm.icn.utils;

/**
 * The OpenID tokens and group names of the signed-in user, read from the caller's Subject.
 */
public class OpenIdCredentialInfo {
	private final String idToken;
	private final String accessToken;
	private final String refreshToken;
	private final String scope;
	private final String expiration;
	private final String[] groupIds;

	public OpenIdCredentialInfo(String idToken, String accessToken, String refreshToken, String scope, String expiration, String[] groupIds) {
		this.idToken = idToken;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.scope = scope;
		this.expiration = expiration;
		this.groupIds = groupIds;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String[] getGroupIds() {
		return groupIds;
	}
}
