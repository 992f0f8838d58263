// Stands in for the message area of the admin console's page layout: the errors and messages the last action left.
package example.platform.console;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Iterator;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionMessage;
import org.apache.struts.action.ActionMessages;
import org.apache.struts.util.MessageResources;
import org.apache.struts.util.ResponseUtils;

/** A table cell per message of the request (errors first), in the texts of the console's message resources. */
public class ConsoleMessagesServlet extends HttpServlet {

  private static final long serialVersionUID = 1L;

  protected void service(HttpServletRequest request, HttpServletResponse response) throws IOException {
    MessageResources texts = (MessageResources) getServletContext().getAttribute(Globals.MESSAGES_KEY);
    PrintWriter out = response.getWriter();
    for (String kind : new String[] {Globals.ERROR_KEY, Globals.MESSAGE_KEY}) {
      ActionMessages messages = (ActionMessages) request.getAttribute(kind);
      for (Iterator<?> i = messages == null ? Collections.emptyIterator() : messages.get(); i.hasNext();) {
        ActionMessage message = (ActionMessage) i.next();
        out.println("<td class=\"" + (kind.equals(Globals.ERROR_KEY) ? "validation-error" : "validation-info") + "\">"
            + ResponseUtils.filter(texts.getMessage(request.getLocale(), message.getKey(), message.getValues())) + "</td>");
      }
    }
  }
}
