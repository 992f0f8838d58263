package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.QNamePair;

import org.eclipse.core.resources.IFile;

/**
 * Contains information about references between model elements in two files.
 * Source-side and target-side references are distinguished.
*/
public class ElementFileRefInfo {

  private final static String copyright =
      "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
          "restricted by GSA ADP Schedule Contract with Acme.".intern();

  // SOURCE-SIDE INFORMATION
  private IFile fSourceFile = null;

  private QNamePair fSourceElement = null;

  // TARGET-SIDE INFORMATION
  private IFile fTargetFile = null;

  private QNamePair fTargetElement = null;

  // REF INFO
  private Properties fProperties = new Properties ();

  // Field used to build linked list of entries to be soft deleted.
  //  NOTE: This field needs to be package protected.
  ElementFileRefInfo fNextSoftDelete = null;
  // Field used to mark if this element ref cannot be reached from a deep reference.  Used on
  //  the get element references operation so we can assign a default file access.
  //  NOTE: This field needs to be package protected.
  boolean fUnreachableFromDeepRef = false;

  /**
   * Construct a ElementFileRefInfo instance.
   * 
   * @param sourceFile  Source model file
   * @param targetFile  Target model file
   * 
   * @throws {@link IllegalArgumentException} If <b>sourceFile</b> or <b>targetFile</b> is <b>null</b>.
   * 
   */
  public ElementFileRefInfo (IFile sourceFile,
                         IFile targetFile)
  {
    // The two-file constructor requires both files. The no-argument constructor leaves them null,
    // which is why equals and hashCode are null-tolerant.
    ErrorUtils.assertNotNull (sourceFile, "sourceFile");
    ErrorUtils.assertNotNull (targetFile, "targetFile");
    
    this.fSourceFile = sourceFile;
    this.fTargetFile = targetFile;
  }
  
  /**
   * Copy constructor for ElementFileRefInfo instance.
   * <p>
   * The new ElementFileRefInfo will have its next soft delete entry set to <b>null</b>.
   * 
   * @param fileElement The ElementFileRefInfo to wrap and copy from, must not be <b>null</b>.
   * 
   */
  public ElementFileRefInfo (ElementFileRefInfo fileElement)
  {
    // This copy shares the QNamePair and Properties instances with the source object. It does not
    // copy the soft-delete link, so the copy is outside any soft-delete list.
    this.fSourceFile = fileElement.fSourceFile;
    this.fTargetFile = fileElement.fTargetFile;
    
    this.fSourceElement = fileElement.fSourceElement;
    this.fTargetElement = fileElement.fTargetElement;
    
    this.fProperties = fileElement.fProperties;
    this.fNextSoftDelete = null;
    this.fUnreachableFromDeepRef = fileElement.fUnreachableFromDeepRef;
  }

  /**
   * Default constructor leaving the files and elements unset.
   */
  public ElementFileRefInfo ()
  {
  }

  public void setSourceFile (IFile sourceFile)
  {
    ErrorUtils.assertNotNull (sourceFile, "sourceFile");
    
    this.fSourceFile = sourceFile;
  }

  public void setTargetFile (IFile targetFile)
  {
    ErrorUtils.assertNotNull (targetFile, "targetFile");
    
    this.fTargetFile = targetFile;
  }

  public void setElementReference (QNamePair sourceElement, QNamePair targetElement, Properties properties)
  {
    ErrorUtils.assertNotNull (sourceElement, "sourceElement");
    ErrorUtils.assertNotNull (targetElement, "targetElement");
    
    this.fSourceElement = sourceElement;
    this.fTargetElement = targetElement;
    // A null properties argument is replaced with a new empty Properties, so getProperties returns
    // non-null after this call.
    this.fProperties = (properties == null) ? new Properties () : properties;
  }

  public IFile getSourceFile ()
  {
    return this.fSourceFile;
  }

  public IFile getTargetFile ()
  {
    return this.fTargetFile;
  }

  public QNamePair getSourceElement ()
  {
    return this.fSourceElement;
  }

  public QNamePair getTargetElement ()
  {
    return this.fTargetElement;
  }

  public Properties getProperties ()
  {
    return this.fProperties;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals( java.lang.Object )
   */
  @Override
  public boolean equals (Object obj) 
  {
      boolean areTheSame = false;
      
      // If we are the same object then clearly we are equal
      if (this == obj)
      {
          areTheSame = true;
      }
      // Are we the same object type being compared?
      else if (obj instanceof ElementFileRefInfo)
      {
          ElementFileRefInfo otherFileElement = (ElementFileRefInfo)obj;

          // Equality compares the two files and the two elements only. Properties, the soft-delete
          // link and the unreachable flag are ignored, so entries that differ only in those fields
          // count as equal.
          areTheSame = 
              (((this.fSourceFile == otherFileElement.fSourceFile) || 
                (this.fSourceFile != null &&  this.fSourceFile.equals (otherFileElement.fSourceFile)))
               &&
               ((this.fTargetFile == otherFileElement.fTargetFile) || 
                (this.fTargetFile != null &&  this.fTargetFile.equals (otherFileElement.fTargetFile)))  
               &&                     
               ((this.fSourceElement == otherFileElement.fSourceElement) || 
                (this.fSourceElement != null &&  this.fSourceElement.equals (otherFileElement.fSourceElement)))
               &&
               ((this.fTargetElement == otherFileElement.fTargetElement) || 
                (this.fTargetElement != null &&  this.fTargetElement.equals (otherFileElement.fTargetElement)))
              );
      }
      // We are not the same
      else
      {
          // Call super to be on the safe side
          areTheSame = super.equals (obj);
      }
      
      return areTheSame;
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode ()
  {
      // The sum covers the same four fields that equals compares, which keeps hashCode consistent
      // with equals. The sum does not depend on order, so swapping source and target gives the
      // same hash.
      int result = 0;
      
      if (fSourceFile != null)
      {
          result += fSourceFile.hashCode ();
      }
      
      if (fTargetFile != null)
      {
          result += fTargetFile.hashCode ();
      }
      
      if (fSourceElement != null)
      {
          result += fSourceElement.hashCode ();
      }
      
      if (fTargetElement != null)
      {
          result += fTargetElement.hashCode ();
      }
      
      return result;
  }
  
  /**
   * Returns the next soft delete in the list or null if there are no more soft delete entries. 
   * 
   * @return The next soft delete object for processing or null if there is none.
   */
  public ElementFileRefInfo getNextSoftDelete ()
  {
    // Soft-delete entries form a singly linked list threaded through this field; a null link marks
    // the end.
    return this.fNextSoftDelete;
  }
  
  /**
   * Returns whether or not this reference is unreachable while processing a deep query.
   * <p>
   * This flag is used on the get element references API to identify when a default file access
   * must be added to the result set instead by the method returning the elements as opposed to
   * the deep reference operation which is part of the Store.
   * 
   * @return TRUE if this reference is unreachable from a deep query, otherwise FALSE.
   */
  public boolean isUnreachableFromDeepRef ()
  {
    return this.fUnreachableFromDeepRef;
  }
  
  /**
   * Sets the next element file ref info in the soft delete list or sets to null to indicate none.
   * 
   * @param nextSoftDelete The next element in this soft delete entry list.
   */
  public void setNextSoftDelete (ElementFileRefInfo nextSoftDelete)
  {
    this.fNextSoftDelete = nextSoftDelete;
  }
  
  /**
   * Sets whether or not this reference is unreachable while processing a deep query.
   * <p>
   * This flag is used on the get element references API to identify when a default file access
   * must be added to the result set instead by the method returning the elements as opposed to
   * the deep reference operation which is part of the Store.
   * 
   * @param flag Whether or not this reference is unreachable from a deep query, TRUE or FALSE.
   */
  public void setUnreachableFromDeepRef (   boolean flag    )
  {
    this.fUnreachableFromDeepRef = flag;
  }
}
