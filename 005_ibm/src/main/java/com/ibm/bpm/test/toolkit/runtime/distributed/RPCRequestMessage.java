/*
 * Message carrying an operation name and its serializable parameters, tagged as an RPC request.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import java.io.Serializable;

public class RPCRequestMessage extends Message {
	String operation;
	Serializable[] parameters;
	
	public RPCRequestMessage() {
		super(MessageType.RPCRequest);
	}
}
