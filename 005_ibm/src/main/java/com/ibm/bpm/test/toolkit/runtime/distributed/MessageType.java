/*
 * Kinds of protocol message: an RPC request, or the response to one.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

public enum MessageType {
  RPCRequest,
  RPCResponse
}
