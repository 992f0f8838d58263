package com.ibm.ws.console.wbi.ndtopology.wizard;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 * The buttons of the new deployment environment wizard (task.jsp, taskTree.jsp): Next and Previous move to the
 * next or previous step, a step's link (JumpToStep) to that step, Cancel back to the first one. A step is the
 * Tiles definition named in the wizard's steps list; the first one is the mapping's input.
 */
public class NDTNewWizardTaskAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) {
		NDTNewWizardTaskForm wizard = (NDTNewWizardTaskForm) form;
		if (!wizard.complexForms.containsKey("ComplexForm.database")) {
			wizard.complexForms.put("ComplexForm.database", new NDTConfigDBForm());
		}
		MessageResources messages = getResources(request);
		String button = request.getParameter("installAction");
		String jumpTo = request.getParameter("JumpToStep");
		int step = wizard.getCurrentStepsListIndex();
		if (jumpTo != null && wizard.getStepsList().contains(jumpTo)) {
			step = wizard.getStepsList().indexOf(jumpTo);
		} else if (button == null || button.equals(messages.getMessage("button.cancel"))) {
			step = 0;
		} else if (button.equals(messages.getMessage("button.next"))) {
			step = Math.min(step + 1, wizard.getStepsList().size() - 1);
		} else if (button.equals(messages.getMessage("button.previous"))) {
			step = Math.max(step - 1, 0);
		}
		wizard.setCurrentStepsListIndex(step);
		return step == 0 ? mapping.getInputForward() : new ActionForward(wizard.getStepsList().get(step));
	}
}
