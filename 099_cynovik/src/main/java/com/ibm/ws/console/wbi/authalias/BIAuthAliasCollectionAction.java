package com.ibm.ws.console.wbi.authalias;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.action.Action;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * The alias collection's buttons: Delete removes the aliases of the rows checked (check boxes cb_detailFormSelected-ROW,
 * rows counted from 1 as the table shows them) from the cell configuration; Apply and OK save the business process
 * container's server or cluster chosen in the section (bpcClusterServer) in the cell configuration, Cancel goes back to
 * the one saved; then the collection again, the section showing the chosen one's aliases.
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
		if (isCancelled(request)) {
			aliases.setBpcClusterServer(null);
			aliases.reset(mapping, request);
		} else if (request.getParameter("apply") != null || request.getParameter("save") != null) {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			Session session = new Session();
			AttributeList server = new AttributeList();
			server.add(new Attribute("bpcClusterServer", aliases.getBpcClusterServer()));
			cs.setAttributes(session, cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("Cell"))[0], server);
			cs.save(session, true);
		}
		aliases.showBpcClusterServer();
		return mapping.findForward("aliases");
	}
}
