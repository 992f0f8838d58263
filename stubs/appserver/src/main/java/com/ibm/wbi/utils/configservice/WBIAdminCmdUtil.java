// Stand-in for the process server runtime's admin command runner: runs the named command of the command manager in
// the session (on the target when one is given) and returns its result, or fails with its failure.
package com.ibm.wbi.utils.configservice;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandResult;

import java.util.Map;

import javax.management.ObjectName;

public class WBIAdminCmdUtil {

  public static Object invokeAdminCmd(String name, Map<String, ?> parameters, Session session) throws WBIConfigException {
    return invokeAdminCmd(name, parameters, null, session);
  }

  public static Object invokeAdminCmd(String name, Map<String, ?> parameters, ObjectName target, Session session)
      throws WBIConfigException {
    CommandResult result;
    try {
      AdminCommand cmd = CommandMgr.getCommandMgr().createCommand(name);
      cmd.setConfigSession(session);
      cmd.setTargetObject(target);
      if (parameters != null) {
        for (Map.Entry<String, ?> p : parameters.entrySet()) {
          cmd.setParameter(p.getKey(), p.getValue());
        }
      }
      cmd.execute();
      result = cmd.getCommandResult();
    } catch (Exception e) {
      throw new WBIConfigException("The admin command " + name + " cannot run: " + e.getMessage());
    }
    if (!result.isSuccessful()) {
      throw new WBIConfigException("The admin command " + name + " failed: " + result.getException().getMessage());
    }
    return result.getResult();
  }
}
