package example.platform.examples;

import com.ibm.bpm.panel.ProfileCredentialsValidationUtils;

import org.eclipse.core.runtime.IStatus;

/** 074: checks an administrator's user name, password and its confirmation as the profile panel does. Arguments: USER PASSWORD CONFIRMATION. */
public class CredentialsExample {
	public static void main(String[] args) {
		print("user name", ProfileCredentialsValidationUtils.validateAdminUserName(args[0]));
		print("password", ProfileCredentialsValidationUtils.validateAdminPwd(args[1]));
		print("confirmation", ProfileCredentialsValidationUtils.validateAdminConfirmPwd(args[2]));
		print("match", ProfileCredentialsValidationUtils.validateAdminPwdConfirmPwdMatch(args[1], args[2]));
	}

	private static void print(String what, IStatus status) {
		System.out.println(what + ": " + (status.isOK() ? "OK" : status.getMessage()));
	}
}
