/*
 * Checks the values held in the InputParams singleton and throws ValidateException with a message
 * when one is wrong. It checks that the BPM home and its version script exist, that the IM home
 * exists, that the version has the right shape, that the running Java is not inside the BPM home,
 * and that credentials are not blank. isProfile and isJavaUnderBpmHome return booleans instead of
 * throwing. A single instance is created eagerly.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.logging.Logger;

public class ValidateHelper {
	private static ValidateHelper instance = new ValidateHelper();

	public static ValidateHelper getInstance() {
		return instance;
	}

	public void validateBPM() throws ValidateException {
		String bpmHome = InputParams.getInstance().getBpmHome();
		if (!new File(bpmHome).exists()) {
			throw new ValidateException("bpm home [" + bpmHome
					+ "] does not exists");
		}
		String file = "";
		// The script name depends on the OS, and both the directory and that script must exist for
		// bpmHome to pass.
		if (Utils.isWindows()) {
			file = bpmHome + "/bin/versionInfo.bat";
		} else {
			file = bpmHome + "/bin/versionInfo.sh";
		}
		if (!new File(file).exists()) {
			throw new ValidateException("bpmHome is incorrect");
		}
	}

	/**
	 * A separate entry point that only prints whether a fixed path exists and the running
	 * java.home.
	 */
	public static void main(String[] args) {
		String file = "F:\\t emp\\versionInfo.bat";
		System.out.println(new File(file).exists());

		System.out.println(System.getProperty("java.home"));
	}

	public void validateIM() throws ValidateException {
		String imHome = InputParams.getInstance().getImHome();
		if (!new File(imHome).exists()) {
			throw new ValidateException("IM home [" + imHome
					+ "] does not exists");
		}
	}

	public void validateVersion() throws ValidateException {
		String version = InputParams.getInstance().getVersion();
		String exceptionStr = "Version [" + version
				+ "] should be V.M.R.F for example 8.5.0.1";
		if (version == null) {
			throw new ValidateException(exceptionStr);
		}
		if (version.length() != 7) {
			throw new ValidateException(exceptionStr);
		}
		if (version.charAt(1) != '.') {
			throw new ValidateException(exceptionStr);
		}
		if (version.charAt(3) != '.') {
			throw new ValidateException(exceptionStr);
		}
		if (version.charAt(5) != '.') {
			throw new ValidateException(exceptionStr);
		}
	}

	private static Logger logger = Logger.getLogger(ValidateHelper.class.getName());

	public boolean isProfile() {
		try {
			String bpmHome = InputParams.getInstance().getBpmHome();
			ArrayList<String> cmds = new ArrayList<String>();
			if (Utils.isWindows()) {
				cmds.add(bpmHome + "/bin/manageprofiles.bat");
			} else {
				cmds.add(bpmHome + "/bin/manageprofiles.sh");
			}
			cmds.add("-listProfiles");
			String result = Utils.runCmd(false, cmds);
			// A listing that contains "[]" counts as no profiles. Any failure running the command
			// is logged and gives false.
			if (result.trim().indexOf("[]") < 0)
				return true;
		} catch (Exception e) {
			logger.info(e.getMessage());
		}
		return false;
	}

	public boolean isJavaUnderBpmHome() {
		String javaHome = System.getProperty("java.home");
		String bpmHome = InputParams.getInstance().getBpmHome();
		// bpmHome's slashes are converted to the platform separator before the case-sensitive
		// prefix test. For example, on Windows "C:/bpm" becomes "C:\bpm", which java.home
		// "C:\bpm\java\jre" starts with.
		if (javaHome.startsWith(bpmHome.replace('/', File.separatorChar)
				.replace('\\', File.separatorChar))) {
			return true;
		}
		return false;
	}

	public void validateJava() throws ValidateException {
		if (isJavaUnderBpmHome()) {
			throw new ValidateException(
					"please don't use the java within bpmHome, else the apply process will fail");
		}
	}

	public void validateIBMId() throws ValidateException {
		String username = InputParams.getInstance().getUserId();
		String password = InputParams.getInstance().getPassword();
		// trim() makes whitespace-only values count as empty as well.
		if (username == null || password == null || username.trim().length() <= 0 || password.trim().length() <= 0) {
			throw new ValidateException("ibmid is null or password is null, please check.");
		}
	}
}
