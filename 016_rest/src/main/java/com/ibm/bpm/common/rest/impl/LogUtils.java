/*
 * Records each exception twice: as an ERROR status in the plugin's log, and in History with aspect
 * prefixed to the message.
 */
package com.ibm.bpm.common.rest.impl;

import com.ibm.bpm.common.history.History;
import com.ibm.bpm.common.rest.plugin.Activator;

import org.eclipse.core.runtime.Status;

public class LogUtils {

  public static void logException(String pluginId, String aspect, String message, Exception exp) {
    Activator.getDefault().getLog().log(new Status(Status.ERROR, pluginId, message, exp));

    History.logException(aspect + message, exp);
  }
  
}
