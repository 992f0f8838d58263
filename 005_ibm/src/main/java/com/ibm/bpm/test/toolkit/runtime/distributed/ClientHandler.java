/*
 * Client side of a request-response protocol. Each Connection method puts an operation name and
 * its parameters into an RPCRequestMessage and sends it through one encoder-decoder built over the
 * given streams. ping and submit then block for a single reply. cancel and shutdown only send.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

public class ClientHandler implements Connection {

  protected ProtocolEncoderDecoder encoderDecoder;
  
  public ClientHandler(InputStream inputStream, OutputStream outputStream) {
    this.encoderDecoder = new ProtocolEncoderDecoder(inputStream, outputStream);  
  }

  @Override
  public void cancel(Serializable handle) throws IOException {
    RPCRequestMessage request = new RPCRequestMessage();
    request.operation = "cancel";
    request.parameters = new Serializable[]{handle};
    encoderDecoder.sendMessage(request);
  }

  @Override
  public boolean ping() throws IOException {
    RPCRequestMessage request = new RPCRequestMessage();
    request.operation = "ping";
    // ping sends an empty parameter array, while shutdown sends null parameters.
    request.parameters = new Serializable[0];
    
    encoderDecoder.sendMessage(request);
    
    RPCResponseMessage response = (RPCResponseMessage) encoderDecoder.receiveMessage();
    
    return true;
  }

  @Override
  public void shutdown() throws IOException {
    RPCRequestMessage request = new RPCRequestMessage();
    request.operation = "shutdown";
    request.parameters = null;
    encoderDecoder.sendMessage(request);
  }

  @Override
  public Serializable submit(ActivityInstance job) throws IOException {
    RPCRequestMessage request = new RPCRequestMessage();
    request.operation = "submit";
    request.parameters = new Serializable[]{job};
    
    encoderDecoder.sendMessage(request);
    
    // Blocks until the next message arrives on the stream; a reply that is not an
    // RPCResponseMessage fails this cast with a ClassCastException.
    RPCResponseMessage response = (RPCResponseMessage) encoderDecoder.receiveMessage();
    
    // The caller gets only the result field of the reply, which is whatever the other end put
    // there for this job.
    return response.result;
  }

}
