// Stand-in for the application server's credential of an authenticated user (a public credential of the caller's Subject).
package com.ibm.websphere.security.cred;

import com.ibm.websphere.security.auth.CredentialDestroyedException;

import java.util.ArrayList;

import javax.security.auth.login.CredentialExpiredException;

public interface WSCredential {

  String getUniqueSecurityName() throws CredentialExpiredException, CredentialDestroyedException;

  ArrayList<String> getGroupIds() throws CredentialExpiredException, CredentialDestroyedException;
}
