package com.ibm.bpm.test.toolkit.runtime.distributed;

/**
 * A message of the RPC protocol between the client and the target agent.
 */
public abstract class Message {

	private MessageType type;

	protected Message(MessageType type) {
		this.type = type;
	}

	public MessageType getType() {
		return type;
	}
}
