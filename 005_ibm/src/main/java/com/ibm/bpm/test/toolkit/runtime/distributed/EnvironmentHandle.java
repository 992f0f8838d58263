/*
 * Maps each logical host of an environment definition to a physical HostConnector, opens
 * connections to them, and runs test suites while reporting to a notifier. The template
 * constructor seeds every logical host with a null connector. assignHost fills these in, and
 * getUnassignedHosts lists the ones still empty. connectHosts needs every host assigned and stores
 * each connection against its logical host. JAXB reads the definition attribute and the connector
 * elements, and afterUnmarshal rejects input that lacks the attribute.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractConnection;
import com.ibm.bpm.test.toolkit.distribution.spi.HostConnector;
import com.ibm.bpm.test.toolkit.distribution.spi.LogicalHost;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;
import com.ibm.bpm.test.toolkit.runtime.NotifierImpl;
import com.ibm.bpm.test.toolkit.runtime.TestRuntime;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Logger;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementRefs;

/**
 * A handle to an environment that was started to execute a test.
 */
@XmlAccessorType(value=XmlAccessType.NONE)
public class EnvironmentHandle {

  private static final Logger logger = Logger.getLogger("test-toolkit");

  /**
   * Keys are logical hosts; a null value means no physical connector has been assigned yet.
   */
  private Map<LogicalHost, HostConnector> hostMappings;

  /**
   * Filled by connectHosts and keyed by connection, so each connection maps back to the logical
   * host it serves.
   */
  private Map<AbstractConnection,LogicalHost> connections = new HashMap<AbstractConnection,LogicalHost>();
  
  public EnvironmentHandle() {
    hostMappings = new HashMap<LogicalHost, HostConnector>();
  }
  
  public EnvironmentHandle(EnvironmentDefinition template) {
    hostMappings = new HashMap<LogicalHost, HostConnector>();
    for(LogicalHost host : template.getHosts()) {
      hostMappings.put(host, null);
    }
  }

  public String getDefinitionName() {
    return definitionName;
  }

  public void setDefinitionName(String definitionName) {
    this.definitionName = definitionName;
  }

  @XmlAttribute(name = "definition")
  private String definitionName;
  
  /**
   * Child elements matching SSHConnectedHost or LocalHost are unmarshalled into those types; under
   * XmlAnyElement, other child elements are kept as DOM elements instead of being rejected.
   */
  @XmlAnyElement
  @XmlElementRefs( { @XmlElementRef(type = SSHConnectedHost.class), @XmlElementRef(type = LocalHost.class) })
  private List<HostConnector> connectors;

  public void assignHost(HostConnector physical, LogicalHost logical){
    // Replaces any earlier assignment; a logical host that the template did not seed is added as a
    // new key.
    this.hostMappings.put(logical, physical);
  }
  
  public void connectHosts(){
    List<Future<AbstractConnection>> futures = new ArrayList<Future<AbstractConnection>>();
    List<LogicalHost> hosts = new ArrayList<LogicalHost>();

    // futures and hosts are filled in the same order, so index i of each refers to the same
    // logical host. A host still mapped to null makes connector.connect() throw a
    // NullPointerException.
    for(LogicalHost key: hostMappings.keySet()) {
      HostConnector connector = hostMappings.get(key);
      // Every connect is started before any result is awaited, so the connections can proceed in
      // parallel.
      futures.add(connector.connect());
      hosts.add(key);
    }
    
    for(int i = 0; i < futures.size(); i++) {
      try {
        // This will block until connection is established to the host
        AbstractConnection connection = futures.get(i).get();
        connections.put(connection, hosts.get(i));
      } catch(InterruptedException ie) { 
        // An interruption or a failed connect ends the loop with an unchecked exception;
        // connections already stored stay in the map.
        throw new RuntimeException(ie);
      } catch(ExecutionException ee) {
        throw new RuntimeException(ee);
      }
    }
  }

  /**
   * A mechanism to determine what hosts are not assigned to a physical host. This will allow users to assign hosts
   * prior to test execution.
   * @return the logical hosts without an assigned physical host
   */
  public List<LogicalHost> getUnassignedHosts() {
    List<LogicalHost> result = new ArrayList<LogicalHost>();
    for(LogicalHost k: hostMappings.keySet())
      if(hostMappings.get(k)==null) 
        result.add(k);
    return result;
  }
  
  /**
   * Simple implementation of Test execution for use in distributed scenario.
   * @param suites
   * @param notifier
   */
  public void execute(List<Suite> suites, NotifierImpl notifier) {
     
    for (Suite suite : suites) {
      notifier.testRunStarted(suite);

      // Records whether this loop installed the runtime context, so finally clears only a context
      // it set and keeps one set by a caller.
      boolean contextSet = false;
      try {
        if (TestRuntime.getTestRuntime().getContext() == null) {
          TestRuntime.getTestRuntime().setContext((AssetArchiveImpl)suite.getAssetArchive());
          contextSet = true;
        }

        Collection<Test> executableTests = suite.getAllExecutableTests();
        logger.finest("About to execute " + executableTests.size() + " tests");

        for (Test test : executableTests) {
          try {
            // Ignored tests are skipped without any notifier event.
            if (!test.isIgnored()) {
              test.execute(notifier);
            }
          } catch (Throwable t) {
            TestFailure failure = new TestFailure(test);
            failure.setException(t);
            notifier.testFailed(failure);
          }
        }
      } finally {
        if (contextSet)
          TestRuntime.getTestRuntime().setContext(null);
      }
      // This call comes after the finally block, so an exception escaping suite setup skips it and
      // ends the loop over all suites.
      notifier.testRunFinished();
    }
  }

  
  /** 
   * Callback on unmarshalling.  Used to ensure required definition name is supplied. 
   * @param u
   * @param parent
   */
  public void afterUnmarshal( Unmarshaller u, Object parent ) {
    // JAXB invokes this callback after filling the object from XML; throwing here aborts
    // unmarshalling when the definition attribute is missing.
    if(definitionName==null) 
      throw new IllegalArgumentException( "definition attribute is required for element 'environment'" );
  }

  @Override
  public String toString(){
    return definitionName;
  }

}
