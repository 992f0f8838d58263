/*
 * Message carrying one serializable result, tagged as an RPC response; the one-argument
 * constructor chains to the tag-setting one.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import java.io.Serializable;

public class RPCResponseMessage extends Message {
	Serializable result;
	
	public RPCResponseMessage() {
		super(MessageType.RPCResponse);
	}

	public RPCResponseMessage(Serializable result) {
		this();
		this.result = result; 
	}
}
