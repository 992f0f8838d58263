// Stand-in for the application server's patch installer: the custom action the installer agent invokes.
package com.ibm.ws.patchinstaller;

import com.ibm.cic.agent.core.api.IInvokeContext;

import org.eclipse.core.runtime.CoreException;

public abstract class PatchInstaller {
  public abstract void run(IInvokeContext context, String[] args) throws CoreException;
}
