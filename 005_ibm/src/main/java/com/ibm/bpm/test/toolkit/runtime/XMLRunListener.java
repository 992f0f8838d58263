/*
 * Forwards test-run events to an XMLResult that builds the result XML file in the given output
 * directory. testRunStarted must come first, because it creates the XMLResult that every other
 * callback uses. testRunFinished writes the final file. The per-test callbacks log any exception
 * and rethrow it unchanged.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;
import com.ibm.bpm.test.toolkit.execution.spi.TestListener;

import java.io.File;
import java.util.logging.Logger;

/**
 * XML listener that takes the test data and generates an xml file containing the result
 */
public class XMLRunListener extends TestListener {
  private static final Logger logger = Logger.getLogger("test-toolkit");

  /** XMLResult **/
  private XMLResult xmlresult;

  private File outputDirectory;

  /**
   * Constructor of new XML listener
   * 
   * @param outputDirectory
   */
  public XMLRunListener(File outputDirectory) {
    super();
    this.outputDirectory = outputDirectory;
  }

  @Override
  public void testFailure(TestFailure failure) throws Exception {
    try {
      xmlresult.testFailure(failure);
    } catch (Exception e) {
      // Logger.throwing records at FINER level, so this entry shows only when that level is
      // enabled for the test-toolkit logger; the caller still receives the exception.
      logger.throwing(this.getClass().getName(), "testFailure", e);

      throw e;
    }
  }

  @Override
  public void testFinished(Test test) throws Exception {
    try {
      xmlresult.testFinished(test);
    } catch (Exception e) {
      logger.throwing(this.getClass().getName(), "testFinished", e);
      throw e;
    }
  }

  @Override
  public void testRunFinished() throws Exception {
    // Ensure that we write out the final result XML file
    xmlresult.writeToDisk();
  }

  @Override
  public void testRunStarted(Suite suite) throws Exception {
    // Each new run replaces the previous XMLResult, so one listener tracks one suite at a time.
    xmlresult = new XMLResult(suite, this.outputDirectory);
  }

  @Override
  public void testStarted(Test test) throws Exception {
    try {
      xmlresult.testStarted(test);
    } catch (Exception e) {
      logger.throwing(this.getClass().getName(), "testFailure", e);

      throw e;
    }
  }

}
