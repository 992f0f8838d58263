// Stand-in for the patch installer's arguments: key=value pairs installLocation, patchPath, backupPath, operation (install|rollback), disableBackup.
package com.ibm.ws.patchinstaller;

import com.ibm.cic.agent.core.api.IInvokeContext;
import com.ibm.cic.agent.core.api.IProfile;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class PatchInstallerInputs {
  private final Map<String, String> values = new HashMap<String, String>();

  /** The install location defaults to the profile of the context. */
  public PatchInstallerInputs(IInvokeContext context, String[] args) throws CoreException {
    for (String arg : args) {
      int equals = arg.indexOf('=');
      if (equals > 0) {
        values.put(arg.substring(0, equals), arg.substring(equals + 1));
      }
    }
    IProfile profile = context == null ? null : context.getAdapter(IProfile.class);
    if (!values.containsKey("installLocation") && profile != null) {
      values.put("installLocation", profile.getInstallLocation());
    }
    String operation = values.getOrDefault("operation", "install");
    if (values.get("installLocation") == null || !operation.equals("install") && !operation.equals("rollback")) {
      throw new CoreException(new Status(IStatus.ERROR, "com.ibm.ws.patchinstaller", Messages.bind(Messages.patch_installer_err_msg_bad_arguments, String.join(" ", args))));
    }
  }

  public boolean isInstallOperation() {
    return values.getOrDefault("operation", "install").equals("install");
  }

  public String getInstallLocation() {
    return values.get("installLocation");
  }

  public String getPatchPath() {
    return values.get("patchPath");
  }

  public String getBackupPath() {
    return values.get("backupPath");
  }

  public boolean isDisableBackup() {
    return Boolean.parseBoolean(values.get("disableBackup"));
  }
}
