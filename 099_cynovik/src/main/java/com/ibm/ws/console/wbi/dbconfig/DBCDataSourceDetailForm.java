package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.ws.console.core.form.AbstractDetailForm;
import com.ibm.ws.console.wbi.common.Utils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.util.MessageResources;

/**
 * The form of a data source in the deferred database configuration: the data source of the cell configuration
 * (its refId the name; the first one unless named), whether its tables are to be created now, and else the
 * instructions to create them (contents: the databases whose scripts the configuration wrote, each with its
 * instructions, and the scripts' text); the links of its detail page (the deferred configuration, its authentication alias); the cell as
 * its context (its document resources.xml, the page's action Edit) unless one is given.
 */
public class DBCDataSourceDetailForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private boolean createTables;

	private String name = "";

	private String jndiName = "";

	private final List<Object> contents = new ArrayList<Object>();

	private final List<String> addPropertiesLinkList = new ArrayList<String>();

	private final List<String> relatedItemsLinkList = new ArrayList<String>();

	public void reset(ActionMapping mapping, HttpServletRequest request) {
		String refId = request.getParameter("refId") != null ? request.getParameter("refId") : getRefId();
		contents.clear();
		contents.addAll(DBCDatabaseDetailForm.deferred());
		addPropertiesLinkList.clear();
		relatedItemsLinkList.clear();
		MessageResources texts = (MessageResources) request.getSession().getServletContext().getAttribute(Globals.MESSAGES_KEY);
		addPropertiesLinkList.add("<a href=\"DeferredConfig.do\">" + texts.getMessage(request.getLocale(), "DeferredConfig.title") + "</a>");
		try {
			ConfigService cs = ConfigServiceFactory.getConfigService();
			Session session = Utils.getManagementSession(request.getSession());
			if (getContextId() == null) {
				setContextId(Utils.firstContextId(session, "Cell"));
				setResourceUri("resources.xml");
				setAction("Edit");
			}
			for (ObjectName ds : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName("DataSource"))) {
				String dsName = (String) cs.getAttribute(session, ds, "name");
				if (refId == null || refId.equals(dsName)) {
					setRefId(dsName);
					name = dsName;
					jndiName = String.valueOf(cs.getAttribute(session, ds, "jndiName"));
					Object alias = cs.getAttribute(session, ds, "authDataAlias");
					if (alias != null) {
						relatedItemsLinkList.add("<a href=\"BIAuthAliasCollection.do\">" + alias + "</a>");
					}
					return;
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isCreateTables() {
		return createTables;
	}

	public void setCreateTables(boolean createTables) {
		this.createTables = createTables;
	}

	public String getName() {
		return name;
	}

	public String getJndiName() {
		return jndiName;
	}

	public List<Object> getContents() {
		return contents;
	}

	/** The text of the scripts to run when the tables are made by hand. */
	public String getSqlStatements() throws IOException {
		StringBuilder text = new StringBuilder();
		for (Object database : contents) {
			for (DBCInstructionDetailForm script : ((DBCDatabaseDetailForm) database).getContents()) {
				text.append(new String(Files.readAllBytes(Paths.get(script.getInstruction())), StandardCharsets.UTF_8));
			}
		}
		return text.toString();
	}

	public List<String> getAddPropertiesLinkList() {
		return addPropertiesLinkList;
	}

	public List<String> getRelatedItemsLinkList() {
		return relatedItemsLinkList;
	}
}
