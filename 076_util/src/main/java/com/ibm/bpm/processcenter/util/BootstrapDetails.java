/*
 * Looks up this server's names, host, default web container HTTP and HTTPS ports and the "BPMPC"
 * runtime version once, then serves them and builds base URLs from them. getInstance creates the
 * instance lazily, and the constructor runs init. init reads the server, node and cell names from
 * the AdminService. It then runs, as the server Subject, an admin Session lookup of host, ports
 * and version, which needs nodeName and serverName already set. Lookup failures are logged through
 * FFDC and rethrown as RuntimeException, so getInstance itself throws.
 */
package com.ibm.bpm.processcenter.util;

import com.ibm.ffdc.Manager;
import com.ibm.wbi.utils.NodeMetaData;
import com.ibm.wbi.utils.configservice.WBIConfigServiceHelper;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.AccessController;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;

import javax.security.auth.Subject;

/**
 * This singleton class stores the deployment details needed when bootstrapping the application. The details are looked up once and cached in the
 * singleton instance.
 *
 */
public class BootstrapDetails {

	public static final String COPYRIGHT = "Copyright Example Corporation 2011."; //$NON-NLS-1$

	public static final String HTTP = "http"; //$NON-NLS-1$

	public static final String HTTPS = "https"; //$NON-NLS-1$

	private static BootstrapDetails INSTANCE = null;

	private String serverName;

	private String nodeName;

	private String cellName;

	private String hostName;

	private String defaulthostPortNumber;

	private String defaulthostSecurePortNumber;

	private String version;

	private BootstrapDetails() {
		init();
	}

	public static BootstrapDetails getInstance() {
		// If the constructor throws, the assignment never happens and INSTANCE stays null, so a
		// later call repeats the whole lookup.
		if (INSTANCE == null) {
			INSTANCE = new BootstrapDetails();
		}
		return INSTANCE;
	}

	private void init() {
		AdminService adminService = AdminServiceFactory.getAdminService();

		// These three names come straight from the AdminService; the privileged action below reads
		// nodeName, serverName and cellName, so they must be set first.
		serverName = adminService.getProcessName();
		nodeName = adminService.getNodeName();
		cellName = adminService.getCellName();

		try {
			// The config-service calls run under the Subject from getServerSubject; a
			// PrivilegedActionException from getting that Subject or from the action is logged and
			// wrapped below.
			ContextManagerFactory.getInstance().runAsSpecified(getServerSubject(), new PrivilegedExceptionAction() {

				@Override
				public Object run() throws Exception {

					// Create an Admin Session which is needed when looking up the host name and port numbers
					Session session = new Session();
					WBIConfigServiceHelper.getCell(session); // result not used

					hostName = WBIConfigServiceHelper.getHostname(session, nodeName, serverName);
					// Ports are kept exactly as returned, as strings; the secure one uses the
					// endpoint name "WC_defaulthost_secure".
					defaulthostPortNumber = WBIConfigServiceHelper.getServerPort(session, nodeName, serverName, "WC_defaulthost"); //$NON-NLS-1$
					defaulthostSecurePortNumber = WBIConfigServiceHelper.getServerPort(session, nodeName, serverName, "WC_defaulthost" //$NON-NLS-1$
							+ "_secure"); //$NON-NLS-1$

					// A missing or loopback host name, for example "localhost", is replaced with
					// the local machine's canonical name, so built URLs do not name the loopback
					// host.
					if (hostName == null || hostName.equals("localhost") || hostName.equals("127.0.0.1")) { //$NON-NLS-1$ //$NON-NLS-2$
						// Fall back to the canonical host name of the local machine
						try {
							hostName = InetAddress.getLocalHost().getCanonicalHostName();
						} catch (UnknownHostException e) {
							Manager.Ffdc.log(e, this, "init", "1"); //$NON-NLS-1$ //$NON-NLS-2$
							// This exception leaves run and the constructor unchanged, so the
							// instance is not created.
							throw new RuntimeException(e);
						}
					}

					NodeMetaData nodeMetadata = new NodeMetaData(session, nodeName, cellName);
					version = nodeMetadata.getRuntimeVer("BPMPC"); //$NON-NLS-1$

					return null;
				}

			});
		}
		catch (PrivilegedActionException pe) {
			Manager.Ffdc.log(pe, this, "init", "2"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new RuntimeException(pe);
		}
	}

	/**
	 * Wrapped in doPrivileged so that fetching the server Subject is checked against this class's
	 * own permissions.
	 */
	public static Subject getServerSubject() throws PrivilegedActionException {
		return (Subject) AccessController.doPrivileged(new PrivilegedExceptionAction() {
			@Override
			public Object run() throws WSSecurityException {
				return ContextManagerFactory.getInstance().getServerSubject();
			}
		});
	}

	public String getServerName() {
		return serverName;
	}

	public String getNodeName() {
		return nodeName;
	}

	public String getCellName() {
		return cellName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getDefaulthostPortNumber() {
		return defaulthostPortNumber;
	}

	public String getDefaulthostSecurePortNumber() {
		return defaulthostSecurePortNumber;
	}

	public String getVersion() {
		return version;
	}

	public String getSecureUrl() {
		// Built as scheme, "://", host, ":", port; a field that was never set appears as the text
		// "null".
		return HTTPS + "://" + hostName + ":" + defaulthostSecurePortNumber; //$NON-NLS-1$ //$NON-NLS-2$
	}

	public String getUrl() {
		return HTTP + "://" + hostName + ":" + defaulthostPortNumber; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String toString() {
		// The fields are listed in fixed order, from cell and node down to version.
		StringBuilder sb = new StringBuilder();
		sb.append("cellName=" + cellName); //$NON-NLS-1$
		sb.append(", nodeName=" + nodeName); //$NON-NLS-1$
		sb.append(", serverName=" + serverName); //$NON-NLS-1$
		sb.append(", hostName=" + hostName); //$NON-NLS-1$
		sb.append(", defaulthostPortNumber=" + defaulthostPortNumber); //$NON-NLS-1$
		sb.append(", defaulthostSecurePortNumber=" + defaulthostSecurePortNumber); //$NON-NLS-1$
		sb.append(", version=" + version); //$NON-NLS-1$
		return sb.toString();
	}

}
