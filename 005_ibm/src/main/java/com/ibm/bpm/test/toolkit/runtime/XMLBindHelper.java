/*
 * Lazily builds one JAXB context covering RequestData and EnvironmentDefinition on the first
 * getContext call, then reuses that same context for later calls.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class XMLBindHelper {

  /** JAXB Context */
  private static JAXBContext context;

  public static JAXBContext getContext() throws JAXBException {
    if (context == null) {
      context = JAXBContext.newInstance(RequestData.class, EnvironmentDefinition.class);
    }
    return context;
  }

}
