package com.ibm.bpm.fds.core.logging;

import org.eclipse.osgi.util.NLS;

/**
 * Log messages of the deployment service (texts in messages.properties).
 */
public class Messages extends NLS {

	public static final String BUNDLE_NAME = "com.ibm.bpm.fds.core.logging.messages";

	public static String INSTALL_ABORT_CWPFDS_2000;
	public static String INSTALL_COMPLETE_CWPFDS_2001;
	public static String APP_EXISTS_CWPFD_2002;
	public static String FOUND_CONTRIBUTION_CWPFD_2005;
	public static String UNINSTALL_COMPLETE_CWPFDS_2006;
	public static String UPDATE_COMPLETE_CWPFDS_2007;
	public static String NTF_STOP_BLA_CWPFDS_2041;
	public static String NTF_REM_MOD_CWPFDS_2042;
	public static String NTF_REM_SBR_CWPFDS_2043;
	public static String NTF_REM_ASSET_CWPFDS_2044;
	public static String NTF_REM_BLA_CWPFDS_2045;
	public static String NTF_SAVE_CFG_CWPFDS_2046;
	public static String NTF_CRT_BLA_CWPFDS_2047;
	public static String NTF_IMP_SBR_CWPFDS_2048;
	public static String NTF_IMP_MOD_CWPFDS_2049;
	public static String NTF_UPD_SBR_CWPFDS_2052;
	public static String NTF_SBR_RELN_CWPFDS_2053;

	static {
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}
}
