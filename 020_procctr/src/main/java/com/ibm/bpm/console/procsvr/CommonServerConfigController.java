package com.ibm.bpm.console.procsvr;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ControllerSupport;

/**
 * Tiles controller of the common server configuration page: prepares the session form the tile's "bean" attribute
 * names (made when absent, for the target of request parameter contextId) and lets the subclass set whether the
 * capability is configured already.
 */
public abstract class CommonServerConfigController extends ControllerSupport {

	protected abstract void updateCabilityConfiguredState(HttpServletRequest req, CommonServerConfigDetailForm form);

	public void perform(ComponentContext tileContext, HttpServletRequest req, HttpServletResponse resp, ServletContext servletContext) {
		String bean = (String) tileContext.getAttribute("bean");
		HttpSession session = req.getSession();
		CommonServerConfigDetailForm form = (CommonServerConfigDetailForm) session.getAttribute(bean);
		try {
			if (form == null) {
				form = (CommonServerConfigDetailForm) Class.forName(bean).getDeclaredConstructor().newInstance();
				session.setAttribute(bean, form);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("No form " + bean, e);
		}
		if (req.getParameter("contextId") != null) {
			form.setContextId(req.getParameter("contextId"));
		}
		form.initialize(req);
		updateCabilityConfiguredState(req, form);
	}
}
