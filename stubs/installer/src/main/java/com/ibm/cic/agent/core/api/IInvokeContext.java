// Stand-in for the context the installer agent hands an invoked custom action: it adapts to IAgent, IProfile and the jobs.
package com.ibm.cic.agent.core.api;

import org.eclipse.core.runtime.IAdaptable;

public interface IInvokeContext extends IAdaptable {
}
