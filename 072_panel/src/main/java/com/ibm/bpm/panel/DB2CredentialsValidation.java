/*
 * Validates database user credentials passed as key=value strings and throws a CoreException that
 * carries the first failing status. run first calls processArgs to fill the fields. It then takes
 * either a Windows branch, which checks the administrator user, or a non-Windows branch, which
 * checks the instance user and, when root creates a new instance, the fenced and DAS users. Each
 * check is delegated to DB2CredentialsValidationUtils, runs in a fixed order and stops at the
 * first ERROR severity, so each call reports at most one problem.
 */
package com.ibm.bpm.panel;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

public class DB2CredentialsValidation {

	public static final String COPYRIGHT = "(c) Copyright Acme Widgets 2011.";//$NON-NLS-1$
	
	//CMD args
	private final String DB2_ADMIN_USERNAME = "db2AdminUserName";
	private final String DB2_ADMIN_PWD = "db2AdminPassword";
	private final String DB2_FENCED_USERNAME = "db2FencedUserName";
	private final String DB2_FENCED_PWD = "db2FencedPassword";
	private final String DB2_INSTANCE_USERNAME = "db2InstanceUserName";
	private final String DB2_INSTANCE_PWD = "db2InstancePassword";
	private final String DB2_DAS_USERNAME = "db2DASUserName";
	private final String DB2_DAS_PWD = "db2DASPassword";
	private final String DB2_DAS_NEWUSER = "db2DASNewUser";
	private final String DB2_FENCED_NEWUSER = "db2FencedNewUser";
	private final String DB2_USE_EXISTING = "db2UseExisting";
	private final String INSTALL_LOC = "installLocation";
	private final String IS_UTE_PROFILE_CREATE_CONTEXT = "isUTEProfileCreateContext";
		
	//parameters
	private String installLocation;
	private String db2UseExisting;
	private String db2DASNewUser;
	private String db2FencedNewUser;
	private String db2AdminUserName;
	private String db2AdminPassword;
	private String db2FencedUserName;
	private String db2FencedPassword;
	private String db2InstanceUserName;
	private String db2InstancePassword;
	private String db2DASUserName;
	private String db2DASPassword;
	/**
	 * Stays false unless an isUTEProfileCreateContext argument parses as a case-insensitive
	 * "true".
	 */
	private boolean isUTEProfileCreateContext=false;
	
	
	/**
	 * Precondition: args must include db2UseExisting, because the early exit and later branches
	 * call equalsIgnoreCase on it, and a missing key leaves it null. Fields keep values from
	 * earlier calls, because processArgs overwrites only the keys that are present.
	 */
	public void run(String[] args) throws CoreException {

		processArgs(args);
		
		// Profile creation that asks for a new instance needs no credential checks, so run returns
		// without validating anything.
		if (isUTEProfileCreateContext && db2UseExisting.equalsIgnoreCase("false")) {
			return;
		}
		
		if (!DB2CredentialsValidationUtils.isWindows()) {
		
			IStatus db2InstanceUserName_Status;
			IStatus db2InstancePwd_Status;

			//validate instance user name, pwd on non-Windows systems
			db2InstanceUserName_Status = DB2CredentialsValidationUtils
					.validateDB2InstanceUserName(this.db2InstanceUserName);
			// matches(IStatus.ERROR) is true only for ERROR severity, so a WARNING or OK status
			// lets validation continue.
			if (db2InstanceUserName_Status.matches(IStatus.ERROR)) {
				throw new CoreException(db2InstanceUserName_Status);
			}
			
			db2InstancePwd_Status = DB2CredentialsValidationUtils.validateDB2InstancePwd(this.db2InstancePassword);
			if (db2InstancePwd_Status.matches(IStatus.ERROR)) {
				throw new CoreException(db2InstancePwd_Status);
			}
			
			// The old-database check runs only when a new instance is requested, and it uses the
			// instance user name.
			if (this.db2UseExisting.equalsIgnoreCase("false")) {
				//validate the old DB
				IStatus oldDBStatus = DB2CredentialsValidationUtils
				.validateOldDBExistence(this.installLocation, this.db2InstanceUserName);
				if (oldDBStatus.matches(IStatus.ERROR))
					throw new CoreException(oldDBStatus);
			}
			
			//an existing instance requires its instance user to exist
			if (db2UseExisting.equalsIgnoreCase("true") && DB2CredentialsValidationUtils.getUID(this.db2InstanceUserName)==null) {
				throw new CoreException(new Status(IStatus.ERROR, "com.ibm.bpm.panel.V80", 
						NLS.bind(Messages.error_userDoesNotExist, this.db2InstanceUserName)));
			}
			
			// The password is verified against the system account only when the user exists and
			// the process runs as root. A non-root run, or a user not yet created, skips this
			// step.
			if (DB2CredentialsValidationUtils.getUID(this.db2InstanceUserName)!=null && DB2CredentialsValidationUtils.isRootUser()) {
				IStatus dbInstancePwd = DB2CredentialsValidationUtils.isPwdCorrectLinux(this.db2InstanceUserName, this.db2InstancePassword);
				if (dbInstancePwd.matches(IStatus.ERROR)) {
					throw new CoreException(dbInstancePwd);
				}
			}
			
			// The fenced and DAS users are validated only by a root run that creates a new
			// instance. In every other case their arguments are ignored.
			if (DB2CredentialsValidationUtils.isRootUser() && this.db2UseExisting.equalsIgnoreCase("false")) {
				
				IStatus db2FencedUserName_Status;
				IStatus db2FencedPwd_Status;
				IStatus db2DASUserName_Status;
				IStatus db2DASPwd_Status;
				
				//validate fenced username against the DB2 instance username
				db2FencedUserName_Status = DB2CredentialsValidationUtils
						.validateDB2FencedUserName(this.db2FencedUserName, this.db2InstanceUserName);
				if (db2FencedUserName_Status.matches(IStatus.ERROR)) {
					throw new CoreException(db2FencedUserName_Status);
				}
				
				// Boolean.parseBoolean treats anything except a case-insensitive "true", including
				// a missing argument, as false, which means an existing user is expected.
				IStatus dbFU = DB2CredentialsValidationUtils.validateUserExistence(this.db2FencedUserName, 
						Boolean.parseBoolean(this.db2FencedNewUser));
				if (dbFU.matches(IStatus.ERROR)) {
					throw new CoreException(dbFU);
				}				
				
				// Unlike the parseBoolean call above, this step calls equalsIgnoreCase directly on
				// db2FencedNewUser, so that argument must be present on this path.
				if (this.db2FencedNewUser.equalsIgnoreCase("true")) {
					//validate new fenced user pwd						
					db2FencedPwd_Status = DB2CredentialsValidationUtils
							.validateDB2FencedPwd(this.db2FencedPassword);
					
					if (db2FencedPwd_Status.matches(IStatus.ERROR)) {
						throw new CoreException(db2FencedPwd_Status);
					}
				}
				
				//validate DAS username against the DB2 instance username
				db2DASUserName_Status = DB2CredentialsValidationUtils
						.validateDB2DASUserName(this.db2DASUserName, this.db2InstanceUserName);
				if (db2DASUserName_Status.matches(IStatus.ERROR)) {
					throw new CoreException(db2DASUserName_Status);
				}
				
				IStatus dasFU = DB2CredentialsValidationUtils.validateUserExistence(this.db2DASUserName, 
						Boolean.parseBoolean(this.db2DASNewUser));
				if (dasFU.matches(IStatus.ERROR)) {
					throw new CoreException(dasFU);
				}
				
				if (this.db2DASNewUser.equalsIgnoreCase("true")) {
					//validate new DAS user pwd						
					db2DASPwd_Status = DB2CredentialsValidationUtils
							.validateDB2DASPwd(this.db2DASPassword);
					if (db2DASPwd_Status.matches(IStatus.ERROR)) {
						throw new CoreException(db2DASPwd_Status);
					}
				}				
			}
			
		} else {
			//validate administration user name and pwd for windows
		
			IStatus db2AdministrationUserName_Status;
			IStatus db2AdministrationPwd_Status;
			
			db2AdministrationUserName_Status = DB2CredentialsValidationUtils
					.validateDB2AdminUserName(this.db2AdminUserName);
			
			if (db2AdministrationUserName_Status.matches(IStatus.ERROR)) {
				throw new CoreException(db2AdministrationUserName_Status);
			}
		
			db2AdministrationPwd_Status = DB2CredentialsValidationUtils
					.validateDB2AdminPwd(this.db2AdminPassword);
		
			if (db2AdministrationPwd_Status.matches(IStatus.ERROR)) {
				throw new CoreException(db2AdministrationPwd_Status);
			}
			
			if (this.db2UseExisting.equalsIgnoreCase("false")) {
				//validate the old DB
				IStatus oldDBStatus = DB2CredentialsValidationUtils
				.validateOldDBExistence(this.installLocation, this.db2AdminUserName);
				if (oldDBStatus.matches(IStatus.ERROR))
					throw new CoreException(oldDBStatus);
			}
			
			// On Windows, reusing an existing instance requires the administrator account to
			// already exist locally.
			if (this.db2UseExisting.equalsIgnoreCase("true") && !DB2CredentialsValidationUtils.doesUserExistWin(this.db2AdminUserName)) {
				//Windows local user doesn't exist
				throw new CoreException(new Status(IStatus.ERROR, "com.ibm.bpm.panel.V80", 
						NLS.bind(Messages.error_userDoesNotExist, this.db2AdminUserName)));
			}
			
			// An existing account has its password checked against that account. When the account
			// is absent, the next step checks the password against the local policy instead.
			if (DB2CredentialsValidationUtils.doesUserExistWin(db2AdminUserName)) {
				IStatus dbAdminPwd = DB2CredentialsValidationUtils.isPwdCorrectWin(this.db2AdminUserName, this.db2AdminPassword);
				if (dbAdminPwd.matches(IStatus.ERROR)) {
					throw new CoreException(dbAdminPwd);
				}
			}
			
			if (!DB2CredentialsValidationUtils.doesUserExistWin(this.db2AdminUserName)) {
				IStatus db2AdmPwd_Status = DB2CredentialsValidationUtils
						.doesPwdMeetPolicyWin(db2AdminUserName, db2AdminPassword);
				if (db2AdmPwd_Status.matches(IStatus.ERROR)) {
					throw new CoreException(db2AdmPwd_Status);
				}		
			}
			
		}			
		
	}
	
	/**
	 * Splits each argument at its first '=', so "db2AdminPassword=a=b" yields the password "a=b".
	 * Arguments without '=' or starting with '=' are skipped, unknown keys are ignored, and a
	 * repeated key keeps its last value.
	 */
	private void processArgs(String[] filenames) {
		
		for (int i=0; i<filenames.length; i++) {
			String arg = filenames[i];
			int equals = arg.indexOf('=');
			if (equals > 0) {
				String key = arg.substring(0, equals);
				String value = arg.substring(equals+1);
				if (key.equals(DB2_ADMIN_USERNAME)) {
					this.db2AdminUserName = value;
				} else if (key.equals(DB2_ADMIN_PWD)) {
					this.db2AdminPassword = value;
				} else if (key.equals(DB2_FENCED_USERNAME)) {
					this.db2FencedUserName = value;
				} else if (key.equals(DB2_FENCED_PWD)) {
					this.db2FencedPassword = value;
				} else if (key.equals(DB2_INSTANCE_USERNAME)) {
					this.db2InstanceUserName = value;
				} else if (key.equals(DB2_INSTANCE_PWD)) {
					this.db2InstancePassword = value;
				} else if (key.equals(DB2_DAS_USERNAME)) {
					this.db2DASUserName = value;
				} else if (key.equals(DB2_DAS_PWD)) {
					this.db2DASPassword = value;
				} else if (key.equals(DB2_DAS_NEWUSER)) {
					this.db2DASNewUser = value;
				} else if (key.equals(DB2_FENCED_NEWUSER)) {
					this.db2FencedNewUser = value;
				} else if (key.equals(DB2_USE_EXISTING)) {
					this.db2UseExisting = value;
					// An empty value, as in "db2UseExisting=", becomes "false". substring never
					// returns null, so in practice only the empty case triggers this.
					if (this.db2UseExisting==null || this.db2UseExisting.equals("")) {
						this.db2UseExisting = "false";
					}
				} else if (key.equals(INSTALL_LOC)) {
					this.installLocation = value;
				} else if (key.equals(IS_UTE_PROFILE_CREATE_CONTEXT)) {
					this.isUTEProfileCreateContext=Boolean.parseBoolean(value);
				}
			}			
		}		
	}	
}
