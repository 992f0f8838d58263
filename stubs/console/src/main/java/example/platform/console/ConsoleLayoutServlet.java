// Stands in for the admin console's page layouts that the console modules' layouts include: the vertical box
// (/secure/layouts/vboxLayout.jsp) and the page description (/secure/layouts/descLayout.jsp).
package example.platform.console;

import java.io.IOException;
import java.util.List;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.DefinitionsFactoryException;
import org.apache.struts.tiles.TilesUtil;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

/** vboxLayout: the definitions its list attribute names, one below the other; descLayout: descTitle and descText. */
public class ConsoleLayoutServlet extends HttpServlet {

  private static final long serialVersionUID = 1L;

  protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    ComponentContext context = ComponentContext.getContext(request);
    if (String.valueOf(request.getAttribute(RequestDispatcher.INCLUDE_SERVLET_PATH)).endsWith("/descLayout.jsp")) {
      MessageResources texts = (MessageResources) getServletContext().getAttribute(Globals.MESSAGES_KEY);
      response.getWriter().print("<h1 class=\"bread-crumb\">" + ResponseUtils.filter(texts.getMessage(request.getLocale(),
          (String) context.getAttribute("descTitle"))) + "</h1><p class=\"instruction-text\">" + ResponseUtils.filter(texts.getMessage(
          request.getLocale(), (String) context.getAttribute("descText"))) + "</p>");
      return;
    }
    for (Object name : (List<?>) context.getAttribute("list")) {
      try {
        ComponentDefinition definition = TilesUtil.getDefinition((String) name, request, getServletContext());
        ComponentContext.setContext(new ComponentContext(definition.getAttributes()), request);
        response.getWriter().flush();
        TilesUtil.doInclude(definition.getPath(), request, response, getServletContext());
      } catch (DefinitionsFactoryException e) {
        throw new ServletException(e);
      } finally {
        ComponentContext.setContext(context, request);
      }
    }
  }
}
