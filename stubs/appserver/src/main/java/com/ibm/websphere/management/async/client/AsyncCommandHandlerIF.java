// Stand-in for the application server's listener of asynchronous admin command progress.
package com.ibm.websphere.management.async.client;

import javax.management.Notification;

public interface AsyncCommandHandlerIF {

  String STARTED = "websphere.command.started";
  String COMPLETED = "websphere.command.completed";
  String FAILED = "websphere.command.failed";

  void handleNotification(Notification notification);
}
