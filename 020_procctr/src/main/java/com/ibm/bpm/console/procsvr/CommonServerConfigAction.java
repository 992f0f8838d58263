package com.ibm.bpm.console.procsvr;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandResult;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.ws.console.wbi.common.Utils;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;

/**
 * Runs the subclass's configuration command on the form's deployment target when the user enabled the capability:
 * the uploaded database design file, environment name and the remote messaging engine and performance data
 * warehouse targets chosen are its parameters. The configuration is saved on success; the success or failure
 * message is shown and the forward "success" or "error" taken.
 */
public abstract class CommonServerConfigAction extends Action {

	protected abstract String getConfigCommandName();

	protected abstract String getConfigSuccessKey();

	protected abstract String getConfigFailureKey();

	public ActionForward execute(ActionMapping mapping, ActionForm actionForm, HttpServletRequest request, HttpServletResponse response) throws Exception {
		CommonServerConfigDetailForm form = (CommonServerConfigDetailForm) actionForm;
		if (!form.getEnableCapability() || form.getCapabilityAlreadyEnabled()) {
			return mapping.findForward("success");
		}
		Session session = Utils.getManagementSession(request.getSession());
		AdminCommand command = CommandMgr.getCommandMgr().createCommand(getConfigCommandName());
		command.setConfigSession(session);
		command.setParameter("contextURI", Utils.contextIDToContextURI(form.getContextId()));
		if (form.getDbDesignSpecFile() != null) {
			File design = File.createTempFile("dbDesign", ".properties");
			try (InputStream in = form.getDbDesignSpecFile().getInputStream()) {
				Files.copy(in, design.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			command.setParameter("dbDesignFile", design.getPath());
		}
		if (form.getEnvironmentName() != null && !form.getEnvironmentName().isEmpty()) {
			command.setParameter("environmentName", form.getEnvironmentName());
		}
		if ("REMOTE".equals(form.getMeDestinationOption())) {
			command.setParameter("meContextURI", Utils.contextIDToContextURI(form.getRemoteMEDestionationContextURI()));
		}
		if ("REMOTE".equals(form.getPerfDWDeploymentTargetOption())) {
			command.setParameter("perfDWContextURI", Utils.contextIDToContextURI(form.getRemotePerfDWDeploymentTargetContextURI()));
		}
		command.execute();
		CommandResult result = command.getCommandResult();
		if (result.isSuccessful()) {
			ConfigServiceFactory.getConfigService().save(session, false);
			form.setCapabilityAlreadyEnabled(true);
			ActionMessages messages = new ActionMessages();
			messages.add(ActionMessages.GLOBAL_MESSAGE, new ActionMessage(getConfigSuccessKey()));
			saveMessages(request, messages);
			return mapping.findForward("success");
		}
		ActionErrors errors = new ActionErrors();
		errors.add(ActionErrors.GLOBAL_ERROR, new ActionError(getConfigFailureKey(), result.getException().getMessage()));
		saveErrors(request, errors);
		return mapping.findForward("error");
	}
}
