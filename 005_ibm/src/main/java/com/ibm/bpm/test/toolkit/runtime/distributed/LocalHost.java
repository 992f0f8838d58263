/*
 * JAXB-bound connector read from a localhost element; connect always throws a RuntimeException, so
 * assigning it to a logical host makes EnvironmentHandle.connectHosts fail.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractConnection;
import com.ibm.bpm.test.toolkit.distribution.spi.AbstractHostConnector;

import java.util.concurrent.Future;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A connector for the local host. Connecting is not implemented.
 */
@XmlRootElement(name="localhost")
public class LocalHost extends AbstractHostConnector {

  @Override
  public Future<AbstractConnection> connect(){
    throw new RuntimeException( "Not implemented" );
  }
  
}
