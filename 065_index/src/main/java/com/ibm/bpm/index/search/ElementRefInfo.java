package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.QNamePair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IFile;

/**
 * Contains information about references between model elements in multiple files.
 */

public class ElementRefInfo {

  private final static String copyright =
      "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
          "restricted by GSA ADP Schedule Contract with Acme.".intern();


  /**
   * Index file of element definitions
   */
  private IFile fFile;

  /**
   * Key-value pair, key is qualified element name of an element, defined within the file fFile, 
   * value contains list of element file references, qualified element names of elements, defined
   * within other files (referenced from qualifiedElementName in fFile.
   * 
   * <p>
   * True references have length 1, duplicate references have more than one element references in the list.
   * Element references may be defined while processing the element properties - true element references.
   * Element properties can contain qualified element names to elements which are defined in the same file.
   * The qualified element names should be extracted while processing the element properties.
   * However, this is optional.
   * </p>
   */
  private Map< QNamePair, List< ElementDefInfo > > fElementRefs;

  /**
   * Constructs a new {@link ElementRefInfo} for the specified {@link IFile}.
   * <p>
   * The reference map is initialized in which the key is a {@link QNamePair} representing 
   * the element defined by this file and the value is a {@link List} of {@link ElementDefInfo} 
   * which represents the targets of the reference.
   * 
   * @param file The {@link IFile} for which this element reference information is collected
   * 
   * @throws {@link IllegalArgumentException} If <b>file</b> is <b>null</b>.
   * 
   */
  public ElementRefInfo (IFile file)
  {
    ErrorUtils.assertNotNull (file, "file");
    
    this.fFile = file;
    // The map is live and returned directly by getReferences, so callers can see and modify it.
    fElementRefs = new HashMap< QNamePair, List< ElementDefInfo > > ();
  }

  /**
   * Adds an element reference for the source element using the element and properties
   * of the given target element information.
   * 
   * @param sourceElement The reference source model element, must be valid
   * @param targetElementInfo The reference target element information, must be valid
   * 
   * @throws {IllegalArgumentException} If <b>sourceElement</b> or <b>targetElementInfo</b> is <b>null</b>.
   * 
   */
  @Deprecated
  public void addReference (QNamePair sourceElement, ElementInfo targetElementInfo)
  {
    ErrorUtils.assertNotNull (sourceElement, "sourceElement");
    ErrorUtils.assertNotNull (targetElementInfo, "targetElementInfo");
    
    // A null properties value from the ElementInfo fails the non-null check in the three-argument
    // overload.
    addReference (sourceElement, targetElementInfo.getElement (), targetElementInfo.getProperties ());
  }

  /**
   * Adds an element reference for the source element to the list of element references.
   * Each reference is stored as an {@link ElementDefInfo} without a file holding a single
   * {@link ElementInfo} for the target element.
   * 
   * @param sourceElement The reference source model element, must be valid
   * @param targetElement The reference target model element, must be valid
   * @param properties The properties of the reference, must not be <b>null</b>
   * 
   * @throws {IllegalArgumentException} If <b>sourceElement</b>, <b>targetElement</b> or <b>properties</b> is <b>null</b>.
   * 
   */
  public void addReference (QNamePair sourceElement, QNamePair targetElement, Properties properties)
  {
    ErrorUtils.assertNotNull (sourceElement, "sourceElement");  // $NON-NLS-1$
    ErrorUtils.assertNotNull (targetElement, "targetElement"); // $NON-NLS-1$
    ErrorUtils.assertNotNull (properties, "properties");
    
    // Lookup the source element in the reference map
    //
    List< ElementDefInfo > elementRefs =
      this.fElementRefs.get (sourceElement);

    // If the source element does not exist we need to create it with an empty list of element references
    //
    if (elementRefs == null)
    {
      // The list for a source element is created on first use. Later references to the same source
      // are appended to it, and duplicates are kept rather than merged.
      elementRefs = new ArrayList< ElementDefInfo > ();
      fElementRefs.put (sourceElement, elementRefs);
    }

    // Add the data for this reference to the list
    //
    ElementInfo elementInfo = new ElementInfo (targetElement, properties);
    
    // Each reference is wrapped in its own file-less ElementDefInfo that holds exactly one
    // ElementInfo, so a list of length n records n references.
    ElementDefInfo elementDef = new ElementDefInfo (null);
    elementDef.addElement (elementInfo);
    elementRefs.add (elementDef);
  }
  
  /**
   * Returns the {@link IFile} for which this reference information was gather.
   * 
   * @return The {@link IFile} for which this reference information was gather.
   */
  public IFile getFile ()
  {
    return this.fFile;
  }

  /**
   * Returns the element reference {@link Map} that has been collected for the specified {@link IFile}.
   * <p>
   * The {@link Map} will contain one {@link Map.Entry} per <b>source element</b> that references
   * one or more referenced elements. A reference is defined by the condition that the 1st order scoping/containment
   * of both elements is the identical, i.e. both are either elements of parent or of child node.
   * Thus a reference can be specified by the tuple 
   * (ElementRefInfo, sourceElement, targetFile, targetElement).
   * <p>
   * The <b>key</b> of each {@link Map} {@link Map.Entry Entry} is a
   * {@link QNamePair} which represents the element for this {@link IFile} that has
   * a reference to another element. Each <b>value</b> within
   * the {@link Map} {@link Map.Entry} is a {@link List} of
   * {@link ElementDefInfo} objects which represents the targets of the
   * reference in the file or BOM information (class, package).
   * <p>
   * Some important points to note are as follows:
   * <ul>
   * <li>Only the source element is specified for each entry.
   * <li>No indicator is provided on whether a reference was valid as the results were intended
   * to be used by a model repository to associate files and elements
   * <li>A source element should only appear once in the map. If multiple entries
   * exist for the same source element, then the results become ambiguous
   * and the implementation of the caller will need to decide what to do in such cases.
   * <li>Self-references are possible - that is where the source element and
   * the target element reside within the same file.
   * <li>References can be to elements, but are specifically NOT to other files.
   * Other file dependencies should be determined by some other means.
   * </ul>
   * 
   * @return The reference map or an empty {@link Map} if none was found.
   */
  public Map< QNamePair, List< ElementDefInfo > > getReferences ()
  {
    // This returns the internal map itself, not a copy.
    return fElementRefs;
  }
}
