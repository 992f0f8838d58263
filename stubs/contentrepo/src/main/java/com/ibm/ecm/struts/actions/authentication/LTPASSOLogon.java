// Stand-in for the content-repository web client's single sign-on logon: the Subject the current code runs as (Subject.doAs).
package com.ibm.ecm.struts.actions.authentication;

import java.security.AccessController;

import javax.security.auth.Subject;

public class LTPASSOLogon {

	@SuppressWarnings("removal")
	public static Subject getCurrentSubject() {
		return Subject.getSubject(AccessController.getContext());
	}
}
