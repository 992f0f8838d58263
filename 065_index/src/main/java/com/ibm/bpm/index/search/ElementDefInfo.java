package com.ibm.bpm.index.search;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;

/**
 *
 *         Aggregates {@link ElementInfo} entries with the file in which they are defined.
 *         <br>
 *         <br> Example for an element definition information in BPMN 2.0:
 *         <br>
 *         <br>
 *         <pre>
 * &lt;bpmn2:process id="_96blABecEeCJ3sV96exU4Q"&gt;
 *       ....
 * &lt;/bpmn2:process&gt;
 * </pre>
 *         <br>
 *         <br>
 *         <li><b>file</b>:
 *         <br>
 *         IFile definition of the file in which the elementQName is defined, e.g. team1/Process.bpmn
 *         <li><b>elements:</b>
 *         <br>
 *         List ElementInfo of definitions of elementQName, e.g. _96blABecEeCJ3sV96exU4Q
 */

public class ElementDefInfo {

  private final static String copyright =
      "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
          "restricted by GSA ADP Schedule Contract with Acme.".intern();


  private IFile fFile;

  private List< ElementInfo > fElementsAndProperties;

  public ElementDefInfo (IFile file)
  {
    // The file is not null-checked; ElementRefInfo passes null to build file-less target entries.
    fFile = file;
    fElementsAndProperties = new ArrayList< ElementInfo > ();
  }

  /**
   * If element is null, it is not added to the list
   * @param element The element information to add
   */
  public void addElement (ElementInfo element)
  {
    // Null elements are skipped without an error, so getElements never contains null entries.
    if (element != null)
    {
      fElementsAndProperties.add (element);
    }
  }

  public IFile getFile ()
  {
    return fFile;
  }

  public ElementInfo[] getElements ()
  {
    // This returns a new array, so callers cannot change the stored list through it.
    return (fElementsAndProperties.toArray (new ElementInfo [fElementsAndProperties.size ()]) );
  }
}
