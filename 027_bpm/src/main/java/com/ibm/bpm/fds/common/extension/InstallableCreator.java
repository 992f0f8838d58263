/*
 * Declares a factory that turns deployable content into installable content, with an overload that
 * also takes a NotificationListener.
 */
package com.ibm.bpm.fds.common.extension;

import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.common.data.IDeployableContent;

public interface InstallableCreator 
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2010.";
		
	public InstallableContent createInstallables(IDeployableContent content);

	public InstallableContent createInstallables(IDeployableContent content, NotificationListener listener);
}
