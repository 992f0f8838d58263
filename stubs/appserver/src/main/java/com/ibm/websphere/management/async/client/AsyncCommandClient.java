// Stand-in for the application server's asynchronous admin command client: runs the command in the session and
// reports its start and its end (completed, or failed with the reason) to the handler.
package com.ibm.websphere.management.async.client;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandResult;

import java.util.concurrent.atomic.AtomicLong;

import javax.management.Notification;

public class AsyncCommandClient {

  private static final AtomicLong SEQ = new AtomicLong();

  private final Session session;
  private final AsyncCommandHandlerIF handler;

  public AsyncCommandClient(Session session, AsyncCommandHandlerIF handler) {
    this.session = session;
    this.handler = handler;
  }

  /** Puts the command in this client's session (unless it has one) and checks its parameters. */
  public void processCommandParameters(AdminCommand command) throws Exception {
    if (command.getConfigSession() == null) {
      command.setConfigSession(session);
    }
    command.validate();
  }

  public void execute(AdminCommand command) {
    notify(AsyncCommandHandlerIF.STARTED, command.getName());
    command.execute();
    CommandResult r = command.getCommandResult();
    if (r == null || r.isSuccessful()) {
      notify(AsyncCommandHandlerIF.COMPLETED, command.getName());
    } else {
      notify(AsyncCommandHandlerIF.FAILED, command.getName() + ": " + r.getException());
    }
  }

  private void notify(String type, String message) {
    if (handler != null) {
      handler.handleNotification(new Notification(type, session.getSessionId(), SEQ.incrementAndGet(), message));
    }
  }
}
