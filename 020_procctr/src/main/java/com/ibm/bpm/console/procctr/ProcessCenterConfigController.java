/*
 * Sets two capability flags on the detail form from the server type read from the configuration
 * files of the context the form refers to. The management session comes from the HTTP session, and
 * the form's context id is turned into a context URI before the type lookup. Forms of any other
 * type are left untouched.
 */
package com.ibm.bpm.console.procctr;

import com.ibm.bpm.config.procsvr.common.ConfigFilesHelper;
import com.ibm.bpm.console.procsvr.CommonServerConfigController;
import com.ibm.bpm.console.procsvr.CommonServerConfigDetailForm;
import com.ibm.websphere.management.Session;
import com.ibm.ws.console.wbi.common.Utils;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class ProcessCenterConfigController extends CommonServerConfigController {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2011";

	/** java.util.logging instance. */
	private static final String CLASS_NAME = ProcessCenterConfigController.class
			.getName();
	protected static Logger logger = null;

	static {
		logger = Logger.getLogger(CLASS_NAME);
	}

	@Override
	protected void updateCabilityConfiguredState(HttpServletRequest req,
			CommonServerConfigDetailForm form) {
		final String METHOD_NAME = "updateCabilityConfiguredState";

		if (logger.isLoggable(Level.FINER)) {
			logger.entering(CLASS_NAME, METHOD_NAME, new Object[] { req, form });
		}

		// Only the capability-specific form has the setters used below, so any other form returns
		// here, before the exit log.
		if (!(form instanceof ProcessCenterConfigDetailForm)) {
			return;
		}

		HttpSession httpSession = req.getSession();
		Session session = Utils.getManagementSession(httpSession);
		ProcessCenterConfigDetailForm detailForm = (ProcessCenterConfigDetailForm) form;
		String contextRootURI = Utils
				.contextIDToContextURI(detailForm.getContextId());

		// A plain Process Server cannot be turned into a Process Center
		if ("Process Server".equals(ConfigFilesHelper.getConfiguredProcessServerType(session,
				contextRootURI))) {
			detailForm.setCapabilityAlreadyEnabled(true);
			detailForm.setEnableCapability(false);
		} else if ("Process Center".equals(ConfigFilesHelper.getConfiguredProcessServerType(session,
				contextRootURI))) {
			detailForm.setCapabilityAlreadyEnabled(true);
			detailForm.setEnableCapability(true);
		}
		logger.exiting(CLASS_NAME, METHOD_NAME);
	}
}
