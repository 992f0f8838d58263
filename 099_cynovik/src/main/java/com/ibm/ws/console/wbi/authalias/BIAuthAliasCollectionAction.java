package com.ibm.ws.console.wbi.authalias;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The alias collection's buttons: Delete removes the aliases of the rows checked (check boxes cb_detailFormSelected-ROW,
 * rows counted from 1 as the table shows them) from the cell configuration; then the collection again.
 */
public class BIAuthAliasCollectionAction extends Action {

	public ActionForward execute(ActionMapping mapping, ActionForm form, HttpServletRequest request, HttpServletResponse response) throws Exception {
		BIAuthAliasCollectionForm aliases = (BIAuthAliasCollectionForm) form;
		if (request.getParameter("button.delete") != null) {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			Session session = new Session();
			int row = 1;
			for (Object alias : aliases.getContents()) {
				if (request.getParameter("cb_detailFormSelected-" + row++) == null) {
					continue;
				}
				for (ObjectName data : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("JAASAuthData"))) {
					if (((BIAuthAliasDetailForm) alias).getAlias().equals(cs.getAttribute(session, data, "alias"))) {
						cs.deleteConfigData(session, data);
					}
				}
			}
			cs.save(session, true);
			aliases.reset(mapping, request);
		}
		return mapping.findForward("aliases");
	}
}
