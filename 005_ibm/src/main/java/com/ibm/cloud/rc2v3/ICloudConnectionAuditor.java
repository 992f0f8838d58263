/*
 * Callback given to setAuditor that receives a sent command, its result and a long time value.
 */
package com.ibm.cloud.rc2v3;

import com.ibm.cloud.rc2v3.commands.CloudCommand;
import com.ibm.cloud.rc2v3.commands.CloudCommandResult;

public interface ICloudConnectionAuditor {
	public void onCommandSent( CloudCommand command, CloudCommandResult response, long time );
}
