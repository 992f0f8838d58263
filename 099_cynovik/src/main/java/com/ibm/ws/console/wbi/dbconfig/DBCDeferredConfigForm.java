package com.ibm.ws.console.wbi.dbconfig;

import com.ibm.ws.console.core.form.AbstractDetailForm;
import com.ibm.ws.console.wbi.common.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionMapping;

/**
 * The deferred database configuration of a server: whether (by whom, when) it was done, and the databases whose
 * tables are still to be made, each with the instructions to do so (contents).
 */
public class DBCDeferredConfigForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private Boolean configDone = Boolean.FALSE;

	private String configUserName = "";

	private Date configDate = new Date();

	private final List<DBCDatabaseDetailForm> contents = new ArrayList<DBCDatabaseDetailForm>();

	/** The databases, and this server as the context unless one is given. */
	public void reset(ActionMapping mapping, HttpServletRequest request) {
		contents.clear();
		contents.addAll(DBCDatabaseDetailForm.deferred());
		try {
			if (getContextId() == null) {
				setContextId(Utils.firstContextId(Utils.getManagementSession(request.getSession()), "Server"));
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public Boolean getConfigDone() {
		return configDone;
	}

	public String getConfigUserName() {
		return configUserName;
	}

	public Date getConfigDate() {
		return configDate;
	}

	public List<DBCDatabaseDetailForm> getContents() {
		return contents;
	}
}
