/*
 * Declares a remote EJB entry point where each call picks an operation by integer code and passes
 * its arguments as a Serializable array.
 */
package com.ibm.bpm.integration.runtime;

import java.io.Serializable;

import javax.ejb.Remote;

/**
 * Remote callers marshal arguments and results, so both are bounded by Serializable.
 */
@Remote
public interface ExternalECMEventHandler {

  public final static String COPYRIGHT = "\n\n(C) Copyright Acme Software 2014, 2015.\n\n";
  
  /**
   * Codes one to seven are the accepted values of aOperation.
   */
  public final static int OPERATION_GET_OR_CREATE_PROCESS_SECURITY_COMBINER = 1;

  public final static int OPERATION_GET_PRINCIPAL_NAME = 2;

  public final static int OPERATION_ON_BPMDOCUMENT_CREATED = 3;

  public final static int OPERATION_ON_CASE_FOLDER_PROPERTIES_UPDATED = 4;

  public final static int OPERATION_ON_DOCUMENT_CREATED = 5;

  public final static int OPERATION_ON_DOCUMENT_FILED_INTO_CASEFOLDER = 6;

  public final static int OPERATION_ON_EVENT = 7;

  <T extends Serializable> T performOperation(int aOperation, Serializable[] someParms);

}
