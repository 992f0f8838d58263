package com.ibm.bpm.panel;

import com.ibm.bpm.db2.check.DB2CheckUtils;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * Checks of the DB2 users the DB2 Express installation creates or uses, against this machine:
 * its users (/etc/passwd, /etc/shadow; net user on Windows), its services file and its ports.
 * Each validator returns OK or an ERROR status with the message to show.
 */
public class DB2CredentialsValidationUtils {

	private static final String PLUGIN_ID = "com.ibm.bpm.panel.V80";
	/** DB2 user names on UNIX: up to 8 lower-case letters, digits or _, not starting with a digit, ibm, sql or sys. */
	private static final Pattern UNIX_USER = Pattern.compile("(?!ibm|sql|sys)[a-z_][a-z0-9_]{0,7}");
	private static final Pattern WIN_USER = Pattern.compile("[^\\\\/\"\\[\\]:;|=,+*?<>@\\s]+");
	private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7e]+");

	public static boolean isWindows() {
		return System.getProperty("os.name").startsWith("Windows");
	}

	public static boolean isRootUser() {
		return new com.sun.security.auth.module.UnixSystem().getUid() == 0;
	}

	/** The user's id from /etc/passwd, or null when there is no such user. */
	public static String getUID(String user) {
		String[] entry = entry("/etc/passwd", user);
		return entry == null ? null : entry[2];
	}

	private static String[] entry(String file, String user) {
		try {
			for (String line : Files.readAllLines(new File(file).toPath(), StandardCharsets.UTF_8)) {
				String[] fields = line.split(":");
				if (fields.length > 2 && fields[0].equals(user.trim())) {
					return fields;
				}
			}
		} catch (IOException e) {
			// unreadable: no entry
		}
		return null;
	}

	/** Runs the command with the input on its standard input; its output, or null when it fails. */
	private static String run(String input, String... command) {
		try {
			Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
			try (OutputStream in = process.getOutputStream()) {
				in.write(input.getBytes(StandardCharsets.UTF_8));
			}
			String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
			return process.waitFor() == 0 ? output : null;
		} catch (IOException | InterruptedException e) {
			return null;
		}
	}

	/** Compares the password with the user's hash in /etc/shadow, hashed by the system's crypt (through perl). */
	public static IStatus isPwdCorrectLinux(String user, String pwd) {
		String[] shadow = entry("/etc/shadow", user);
		String hash = shadow == null ? null : run(pwd, "perl", "-e", "local $/; print crypt(<STDIN>, $ARGV[0])", shadow[1]);
		return hash != null && hash.equals(shadow[1]) ? Status.OK_STATUS : error(NLS.bind(Messages.error_IncorrectPwd, user));
	}

	public static boolean doesUserExistWin(String user) {
		return run("", "net", "user", user.trim()) != null;
	}

	public static IStatus isPwdCorrectWin(String user, String pwd) {
		String valid = run(pwd, "powershell", "-NoProfile", "-Command", "Add-Type -AssemblyName System.DirectoryServices.AccountManagement; "
				+ "(New-Object System.DirectoryServices.AccountManagement.PrincipalContext('Machine')).ValidateCredentials('" + user.trim().replace("'", "''") + "', [Console]::In.ReadToEnd())");
		return valid != null && valid.trim().equals("True") ? Status.OK_STATUS : error(NLS.bind(Messages.error_IncorrectPwd, user));
	}

	/** The minimum password length that net accounts reports. */
	public static IStatus doesPwdMeetPolicyWin(String user, String pwd) {
		String accounts = run("", "net", "accounts");
		Matcher min = Pattern.compile("(?i)minimum password length:?\\s+(\\d+)").matcher(accounts == null ? "" : accounts);
		return min.find() && pwd.length() < Integer.parseInt(min.group(1)) ? error(Messages.error_IncorrectPwdSP) : Status.OK_STATUS;
	}

	/** The port of the named service in the services file, -1 when it is not there. */
	public static int getServiceByName(String name, String protocol) {
		File services = isWindows() ? new File(System.getenv("SystemRoot"), "System32/drivers/etc/services") : new File("/etc/services");
		try {
			for (String line : Files.readAllLines(services.toPath(), StandardCharsets.ISO_8859_1)) {
				String[] fields = line.replaceAll("#.*", "").trim().split("\\s+");
				int i = Arrays.asList(fields).indexOf(name);
				if (fields.length > 1 && fields[1].endsWith("/" + protocol) && i >= 0 && i != 1) {
					return Integer.parseInt(fields[1].substring(0, fields[1].indexOf('/')));
				}
			}
		} catch (IOException | NumberFormatException e) {
			// no services file or a line of another form
		}
		return -1;
	}

	/** DB2 Express was installed by the agent into the profile. */
	public static boolean isDB2ExpressPreInstalled(IProfile profile) {
		if (profile != null) {
			for (IOffering offering : profile.getInstalledOfferings()) {
				if (offering.getIdentity().getId().startsWith("com.ibm.ws.DB2EXP")) {
					return true;
				}
			}
		}
		return false;
	}

	/** A DB2 copy is installed on this machine. */
	public static boolean isDB2PreInstalled() {
		return DB2CheckUtils.isDB2Installed();
	}

	/** A database of the user lies in the DB2 database path under the install location (<path>/<instance>/NODE0000). */
	public static IStatus validateOldDBExistence(String installLocation, String user) {
		return new File(installLocation, user.trim() + "/NODE0000").exists() ? error(NLS.bind(Messages.error_instanceExists, user.trim())) : Status.OK_STATUS;
	}

	/** A new user must not exist yet; an existing one must. */
	public static IStatus validateUserExistence(String user, boolean newUser) {
		boolean exists = isWindows() ? doesUserExistWin(user) : getUID(user.trim()) != null;
		if (newUser && exists) {
			return error(NLS.bind(Messages.error_userExists, user.trim()));
		}
		return !newUser && !exists ? error(NLS.bind(Messages.error_userDoesNotExist, user.trim())) : Status.OK_STATUS;
	}

	/** A port some DB2 server on this machine accepts connections on. */
	public static IStatus validatePort(String port) {
		int number;
		try {
			number = Integer.parseInt(port.trim());
		} catch (NumberFormatException e) {
			return error(Messages.error_port);
		}
		if (number < 1 || number > 65535) {
			return error(Messages.error_port);
		}
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("localhost", number), 2000);
			return Status.OK_STATUS;
		} catch (IOException e) {
			return error(NLS.bind(Messages.error_port2, port.trim()));
		}
	}

	public static IStatus validateDB2AdminUserName(String user) {
		if (blank(user)) {
			return error(Messages.error_missingAdminUsername);
		}
		if (user.trim().length() > 20) {
			return error(Messages.error_AdminUsernameLength);
		}
		return WIN_USER.matcher(user.trim()).matches() ? Status.OK_STATUS : error(Messages.error_invalidAdminUsername);
	}

	public static IStatus validateDB2AdminPwd(String pwd) {
		return password(pwd, Messages.error_missingAdminPassword, Messages.error_invalidAdminpassword);
	}

	public static IStatus validateDB2AdminConfirmPwd(String pwd) {
		return blank(pwd) ? error(Messages.error_missingAdminConfirmPassword) : Status.OK_STATUS;
	}

	public static IStatus validateDB2AdminPwdConfirmPwdMatch(String pwd, String confirm) {
		return match(pwd, confirm, Messages.error_AdminpasswordNotMatch);
	}

	public static IStatus validateDB2InstanceUserName(String user) {
		return userName(user, Messages.error_missingInstanceUsername, Messages.error_invalidInstanceUsername);
	}

	public static IStatus validateDB2InstancePwd(String pwd) {
		return password(pwd, Messages.error_missingInstancePassword, Messages.error_invalidInstancePassword);
	}

	public static IStatus validateDB2InstanceConfirmPwd(String pwd) {
		return blank(pwd) ? error(Messages.error_missingInstanceConfirmPassword) : Status.OK_STATUS;
	}

	public static IStatus validateDB2InstancePwdConfirmPwdMatch(String pwd, String confirm) {
		return match(pwd, confirm, Messages.error_InstancepasswordNotMatch);
	}

	public static IStatus validateDB2FencedUserName(String user, String instanceUser) {
		return otherUser(user, instanceUser, Messages.error_missingFencedUsername, Messages.error_invalidFencedUsername, Messages.error_sameInstanceFencedUsername);
	}

	public static IStatus validateDB2FencedPwd(String pwd) {
		return password(pwd, Messages.error_missingFencedPassword, Messages.error_invalidPassword);
	}

	public static IStatus validateDB2FencedConfirmPwd(String pwd) {
		return blank(pwd) ? error(Messages.error_missingFencedConfirmPassword) : Status.OK_STATUS;
	}

	public static IStatus validateDB2FencedPwdConfirmPwdMatch(String pwd, String confirm) {
		return match(pwd, confirm, Messages.error_FencedpasswordNotMatch);
	}

	public static IStatus validateDB2DASUserName(String user, String instanceUser) {
		return otherUser(user, instanceUser, Messages.error_missingDASUsername, Messages.error_invalidDASUsername, Messages.error_sameInstanceDASUsername);
	}

	public static IStatus validateDB2DASPwd(String pwd) {
		return password(pwd, Messages.error_missingDASPassword, Messages.error_invalidPassword);
	}

	public static IStatus validateDB2DASConfirmPwd(String pwd) {
		return blank(pwd) ? error(Messages.error_missingDASConfirmPassword) : Status.OK_STATUS;
	}

	public static IStatus validateDB2DASPwdConfirmPwdMatch(String pwd, String confirm) {
		return match(pwd, confirm, Messages.error_DASpasswordNotMatch);
	}

	private static boolean blank(String value) {
		return value == null || value.trim().isEmpty();
	}

	private static IStatus error(String message) {
		return new Status(IStatus.ERROR, PLUGIN_ID, message);
	}

	private static IStatus userName(String user, String missing, String invalid) {
		if (blank(user)) {
			return error(missing);
		}
		return UNIX_USER.matcher(user.trim()).matches() ? Status.OK_STATUS : error(invalid);
	}

	/** A user name that must differ from the instance user's. */
	private static IStatus otherUser(String user, String instanceUser, String missing, String invalid, String same) {
		IStatus status = userName(user, missing, invalid);
		return status.isOK() && user.trim().equals(instanceUser.trim()) ? error(same) : status;
	}

	private static IStatus password(String pwd, String missing, String invalid) {
		if (blank(pwd)) {
			return error(missing);
		}
		return PASSWORD.matcher(pwd.trim()).matches() ? Status.OK_STATUS : error(invalid);
	}

	private static IStatus match(String pwd, String confirm, String notMatching) {
		return pwd.trim().equals(confirm.trim()) ? Status.OK_STATUS : error(notMatching);
	}
}
