package com.ibm.bpm.common.rest;

import com.ibm.bpm.common.rest.data.IHttpData;

import java.io.InputStream;

/**
 * Class to define the basic interface that an object should implement in order
 * to be used to process REST request body.
 * <p>
 * The <code>setRequestBody()</code> of the implementing <code>HttpMethod</code>
 * will call the {@link #processBody(IHttpData, InputStream)} method that the
 * <code>IBodyProcessor</code> implementor should implement.
 * </p>
 */
public interface IBodyProcessor {

  /**
   * The implementation reads the request body from the stream and stores the result into the given
   * data object. A failure is reported as RESTBadRCException.
   */
  public void processBody(IHttpData data, InputStream stream) throws RESTBadRCException;
}
