/*
 * Encodes and decodes RPC messages over a pair of streams, using DataOutputStream and
 * DataInputStream for framing and Java serialization for the payload. Each message starts with the
 * int ordinal of its MessageType. A request then carries the operation as modified UTF-8, then an
 * int length and that many bytes of the serialized parameter array. A response carries only the
 * length and the serialized result, and a length of zero stands for an absent payload.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ProtocolEncoderDecoder {
	private static final Logger logger = Logger.getLogger("test-toolkit");
	
	private DataInputStream is;
	private DataOutputStream os;
	
	public ProtocolEncoderDecoder(InputStream is, OutputStream os) {
		this.is = new DataInputStream(is);
		this.os = new DataOutputStream(os);
	}
	
	public byte[] objectBytes(Object object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Closing the object stream flushes its buffered data into bos, so the array taken next
		// holds the complete stream.
		ObjectOutputStream oos = new ObjectOutputStream(bos);
		oos.writeObject(object);
		oos.close();
		return bos.toByteArray();
	}
	
	public Object objectFromBytes(byte[] bytes) throws IOException {
		ByteArrayInputStream is = new ByteArrayInputStream(bytes);
		ObjectInputStream ois = new ObjectInputStream(is);
		try {
			return ois.readObject();
		} catch (ClassNotFoundException e) {
			// Wrapping ClassNotFoundException lets callers handle IOException alone.
			throw new IOException(e);
		}
	}
	
	public Message receiveMessage() throws IOException {
		int messageTypeOrdinal = is.readInt();
		if (messageTypeOrdinal == MessageType.RPCRequest.ordinal()) {
			RPCRequestMessage message = new RPCRequestMessage();
			message.operation = is.readUTF();
			logger.log(Level.FINEST, "Deserialized operation: "+message.operation);
			int numberOfBytes = is.readInt();
			logger.log(Level.FINEST, "Number of bytes serialized: "+numberOfBytes);
			byte[] bytes = new byte[numberOfBytes];
			// A serialized object always begins with a stream header, so zero bytes can only mean
			// no parameters were sent, and the parameters are then left unset.
			if (bytes.length>0) {
				is.readFully(bytes);
				logger.log(Level.FINEST, "Reconstructing the byte[] to an Object");
				message.parameters = (Serializable[]) objectFromBytes(bytes);
			}
			return message;
		} else if (messageTypeOrdinal == MessageType.RPCResponse.ordinal()) {
			RPCResponseMessage message = new RPCResponseMessage();
			byte[] bytes = new byte[is.readInt()];
			if (bytes.length>0) {
				is.readFully(bytes);
				message.result = (Serializable) objectFromBytes(bytes);
			}
			return message;
		} else {
			// An unknown ordinal is consumed without reading any further bytes and yields null.
			return null;
		}
	}
	
	/**
	 * Synchronized so that whole messages written from different threads are never interleaved on
	 * the shared stream.
	 */
	public synchronized void sendMessage(Message message) throws IOException {
		os.writeInt(message.getType().ordinal());
		switch (message.getType()) {
			case RPCRequest :
				RPCRequestMessage rpcRequestMessage = (RPCRequestMessage) message;
				os.writeUTF(rpcRequestMessage.operation);
				logger.log(Level.FINEST, "Serialized operation: "+rpcRequestMessage.operation);
				if (rpcRequestMessage.parameters!=null) {
					byte[] bytes = objectBytes(rpcRequestMessage.parameters);
					logger.log(Level.FINEST, "Number of bytes serialized: "+bytes.length);
					os.writeInt(bytes.length);
					os.write(bytes);
				}
				else {
					logger.log(Level.FINEST, "Serialized no parameter data");
					// For example, a ping request with null parameters is the 4-byte ordinal, the
					// 2-byte UTF length 4 and the four characters, then this 4-byte zero: 14 bytes
					// in all.
					os.writeInt(0);
				}
				break;
			case RPCResponse :
				RPCResponseMessage rpcResponseMessage = (RPCResponseMessage) message;
				if (rpcResponseMessage.result!=null) {
					byte[] bytes = objectBytes(rpcResponseMessage.result);
					os.writeInt(bytes.length);
					os.write(bytes);
				}
				else {
					os.writeInt(0);
				}
				break;
		}
		// Flushing passes the finished message through to the underlying stream.
		os.flush();
	}
}
