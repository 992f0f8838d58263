package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFailure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * Builds a JUnit-style testsuite XML document in memory and rewrites the whole file on each flush.
 */
public class XMLResult {
  private DocumentBuilder builder;
  private File file;

  private Document document;
  private Suite suite;

  private Map<Test, Long> timer = new HashMap<Test, Long>();

  private Element suiteElement;
  private int errorCount;

  private int failureCount;

  private long lastWrite = System.currentTimeMillis();

  /**
   * Constructor to initialize class with base elements to be written
   * 
   * @param suite
   *          Suite to execute
   * @param outputDirectory
   *          Directory the result file is written to
   * 
   * @throws IOException
   * @throws ParserConfigurationException
   */
  public XMLResult(Suite suite, File outputDirectory) throws IOException, ParserConfigurationException {
    this.suite = suite;
    String name = suite.getName();
    // For example, a suite named "Core" is written to TEST-Core.xml.
    file = new File(outputDirectory, "TEST-" + name + ".xml");

    // Create xml builder
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    builder = factory.newDocumentBuilder();
    document = builder.newDocument();

    // Add base element
    suiteElement = document.createElement("testsuite"); //$NON-NLS-1$
    suiteElement.setAttribute("name", name); //$NON-NLS-1$

    document.appendChild(suiteElement);

    suiteElement.setAttribute("timestamp", new Date(System.currentTimeMillis()).toString()); //$NON-NLS-1$ 

    // The suite itself is a key in the timer, and writeToDisk reads it back to compute the total
    // suite time.
    timer.put(suite, System.currentTimeMillis());

    failureCount = 0;
    errorCount = 0;
  }

  /**
   * This element is only created and returned; it is not appended here. Its time is always "0".
   */
  public Element createIgnoredTestCaseElement(Test test) {
    Element testcase = document.createElement("ignored-testcase");
    testcase.setAttribute("name", test.getName());
    testcase.setAttribute("classname", (test.getParent() == null) ? "" : test.getParent().getName());
    testcase.setAttribute("time", "0");
    return testcase;
  }

  public Element createTestCaseElement(Test test) {
    Element testcase = document.createElement("testcase");
    testcase.setAttribute("name", test.getName());
    testcase.setAttribute("classname", (test.getParent() == null) ? "" : test.getParent().getName());

    // A test with no recorded start gets the current time, so its elapsed time is about 0.
    if (!timer.containsKey(test))
      timer.put(test, System.currentTimeMillis());
    long elapsedMS = System.currentTimeMillis() - timer.get(test);

    // The value is in seconds, for example 1500 ms gives "1.5".
    String time = Float.toString(elapsedMS / 1000F);
    testcase.setAttribute("time", time);
    return testcase;
  }

  /**
   * 
   * @return The file to where this xmlresult is being written.
   */
  public File getOutputFile() {
    return file;
  }

  /**
   * This relies on the suite element holding only testcase children, one per test.
   */
  public boolean isComplete() {
    // there is a <testcase> node for each test case
    return suiteElement.getChildNodes().getLength() == suite.testCount();
  }

  /**
   * Mark a given test as failed. If an element for the test already exists, the failure is appended to it.
   * 
   * @param failure
   *          Failure of the test
   * @throws TransformerException
   * @throws IOException
   */
  public void testFailure(TestFailure failure) throws IOException, TransformerException {
    Test test = failure.getTest();
    String testName = test.getName();

    // A failure from a test with no name is recorded under "initializationError".
    if (testName == null) {
      testName = "initializationError";
    }

    Element element = null;

    for (int i = 0; i < suiteElement.getChildNodes().getLength(); i++) {
      Element child = (Element) suiteElement.getChildNodes().item(i);
      // This assumes test.getParent() is not null and that every child node is an Element.
      if (test.getParent().getName().equals(child.getAttribute("classname")) && (testName.equals(child.getAttribute("name")))) {
        element = child;
        break;
      }
    }

    // If we could not find a element for the test, add it
    if (element == null) {
      element = createTestCaseElement(test);
      suiteElement.appendChild(element);
    }

    // Failures are appended to an existing element, so one test can carry several failure children
    // while failureCount counts each one.
    failureCount++;
    // Add xml here
    Element failureElement = document.createElement("failure");
    element.appendChild(failureElement);

    // The type attribute holds the trace, and the same trace is repeated as the text content.
    failureElement.setAttribute("type", failure.getTrace());
    failureElement.setAttribute("message", failure.getMessage());

    Text text = document.createTextNode(failure.getTrace());
    failureElement.appendChild(text);
    // The write is throttled, so the file is rewritten at most about once every 5 seconds from
    // here.
    if (System.currentTimeMillis() - lastWrite > 5000) {
      writeToDisk();
      lastWrite = System.currentTimeMillis();
    }
  }

  private Element findTestElement(Test test) {
    Element element = null;
    for (int i = 0; i < suiteElement.getChildNodes().getLength(); i++) {
      Element child = (Element) suiteElement.getChildNodes().item(i);
      // A test matches when both its parent name (classname) and its name are equal.
      if (child == null)
        continue;
      if (test.getParent().getName().equals(child.getAttribute("classname")) && test.getName().equals(child.getAttribute("name"))) {
        element = child;
        break;
      }
    }
    return element;
  }

  /**
   * Store the result of a test execution at end of test. An element is only added if none exists yet for the test.
   * 
   * @param test
   *          Test that finished
   * @throws Exception
   */
  public void testFinished(Test test) throws Exception {
    if (test.isTest()) {
      // This is an actual test
      Element element = findTestElement(test);

      // If we could not find a element for the test, add it
      if (element == null) {
        element = createTestCaseElement(test);
        suiteElement.appendChild(element);
      }

      flushOccasionally();
    }
  }

  /**
   * Record a given ignored test. An element is only added if none exists yet for the test.
   * 
   * @param test
   *          Test data
   * @throws TransformerException
   * @throws IOException
   */
  public void testIgnored(Test test) throws TransformerException, IOException {
    if (test.isTest()) {
      // This is an actual test
      Element element = findTestElement(test);

      // If we could not find a element for the test, add it
      if (element == null) {
        element = createIgnoredTestCaseElement(test);
        suiteElement.appendChild(element);
      }

      flushOccasionally();
    }
  }

  /**
   * Record the start time of a test
   * 
   * @param test
   *          test
   * 
   * @throws Exception
   */
  public void testStarted(Test test) throws Exception {
    timer.put(test, System.currentTimeMillis());
  }

  /**
   * Rewrites the file only when more than 5000 ms have passed since the last write, so a finishing
   * test may not reach disk until the next flush or the final write.
   */
  public void flushOccasionally() throws TransformerException, IOException {
    if (System.currentTimeMillis() - lastWrite > 5000) {
      writeToDisk();
      lastWrite = System.currentTimeMillis();
    }
  }

  /**
   * Write data to disk
   * 
   * @throws TransformerException
   * @throws IOException
   */
  public void writeToDisk() throws TransformerException, IOException {
    // test suite attributes
    suiteElement.setAttribute("errors", Integer.toString(errorCount));
    suiteElement.setAttribute("failures", Integer.toString(failureCount));

    // The tests count is the number of child elements present, which includes failed tests.
    int runCount = suiteElement.getChildNodes().getLength();

    suiteElement.setAttribute("tests", Integer.toString(runCount));

    // The suite start time was put in the timer by the constructor, so unboxing here does not hit
    // null.
    long mt = timer.get(suite);
    suiteElement.setAttribute("time", Float.toString((System.currentTimeMillis() - mt) / 1000F));

    // Sink document into xml
    FileOutputStream fos = new FileOutputStream(file);

    try {
      TransformerFactory tFactory = TransformerFactory.newInstance();
      Transformer transformer = tFactory.newTransformer();

      DOMSource source = new DOMSource(document);
      StreamResult result = new StreamResult(fos);
      transformer.transform(source, result);
    } finally {
      fos.close();
    }
  }
}
