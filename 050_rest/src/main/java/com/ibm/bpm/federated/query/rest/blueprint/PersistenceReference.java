/*
 * Holds the persistence services handed over by Blueprint in a static list and gives callers the
 * first one. The setter replaces the list shared by every caller. Until it runs the list is empty,
 * so getPersistence fails with a service-unavailable FederatedException.
 */
package com.ibm.bpm.federated.query.rest.blueprint;

import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.persistence.PersistenceService;
import com.ibm.bpm.federated.query.rest.impl.FederatedException;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

/**
 * Persistence service reference.
 */
public class PersistenceReference {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

  public static String CLASS_NAME = PersistenceReference.class.getName();

  private final static Logger logger = Logger.getLogger(CLASS_NAME);

  /**
   * Starts empty so that lookups made before injection take the failure path instead of
   * dereferencing null.
   */
  public static List<PersistenceService> list = Collections.emptyList();

  /**
   * Called from Blueprint, not supposed to be called explicitly.
   * 
   * @param list the list of persistence services
   */
  public void setPersistence(final List<PersistenceService> list) {
    logger.finer("Injecting PersistenceService: " + list);
    PersistenceReference.list = list;
  }

  /**
   * Gets the service.
   * 
   * @return the persistence service
   */
  public static PersistenceService getPersistence() throws FederatedException {
    try {
      return list.get(0);
    } catch (final IndexOutOfBoundsException iobe) {
      // An empty list means no service was injected. The failure is recorded through FFDC before
      // it is thrown, so callers still receive the exception.
      final FederatedException fe = new FederatedException("CWMFS4139E", HttpStatusCode.STATUS_SERVICE_UNAVAILABLE,
          FederatedException.Type.UnexpectedFailureException);
      FFDCFilter.processException(fe, CLASS_NAME, "2040", null,
          new Object[] { fe.getClass().getName(), fe });
      throw fe;
    }
  }

}
