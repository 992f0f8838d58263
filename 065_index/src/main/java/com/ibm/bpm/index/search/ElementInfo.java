package com.ibm.bpm.index.search;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.util.Properties;
import com.ibm.bpm.index.util.QNamePair;

/**
 *
 *         <br>
 *         <br> Aggregation of an element (element definition) with (element) properties.
 */

public class ElementInfo {

  private final static String copyright =
      "Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
          "restricted by GSA ADP Schedule Contract with Acme.".intern();


  /**
   * Element, sometimes called fragment QName
   */
  private QNamePair fElement;

  /**
   * Properties for the element, might be empty
   */
  private Properties fProperties;
  
  // Lazily computed hash code, derived from the element only
  protected int fHashCode;
  protected boolean fHashCodeInitialized;

  /**
   * Constructs a new {@link ElementInfo}.
   * 
   * @param element The element that this information is for, must be valid
   * @param properties The properties associated with the element, may be <b>null</b>
   * 
   * @throws {@link IllegalArgumentException} If <b>element</b> is <b>null</b>. 
   * 
   */
  public ElementInfo (QNamePair element, Properties properties)
  {
    // The element is required because hashCode derives from it alone; properties may be null.
    ErrorUtils.assertNotNull (element, "element");
    
    this.fElement = element;
    this.fProperties = properties;
    
    this.fHashCode = 0;
    this.fHashCodeInitialized = false;
  }

  /**
   * Constructs a new {@link ElementInfo} with no Properties.
   * 
   * @param element The element that this information is for, must be valid.
   * 
   * @throws {@link IllegalArgumentException} If <b>element</b> is <b>null</b>.
   * 
   */
  public ElementInfo (QNamePair element)
  {
    this (element, null);
  }

  /**
   * Returns the element associated with this {@link ElementInfo}.
   * 
   * @return The element associated with this {@link ElementInfo}.
   */
  public QNamePair getElement ()
  {
    return this.fElement;
  }

  /**
   * Returns the properties associated with this {@link ElementInfo}.
   * 
   * @return The properties associated with this {@link ElementInfo}.
   */
  public Properties getProperties ()
  {
    return this.fProperties;
  }
  
  /*
   * (non-Javadoc)
   * @see java.lang.Object#equals( java.lang.Object)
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
      else if (obj instanceof ElementInfo)
      {
          ElementInfo otherInfo = (ElementInfo)obj;

          // The element is compared first, and properties are compared only if the elements match.
          // Two null property sets count as equal.
          QNamePair element = otherInfo.getElement ();
          
          // Check element for equality
          areTheSame = 
                  ((this.fElement == element) || 
                   (element != null &&  element.equals (this.fElement)));           
          
          if (areTheSame)
          {
              Properties properties = otherInfo.getProperties ();
              
              // Check properties for equality
              areTheSame = 
                  ((this.fProperties == properties) || 
                   (properties != null &&  properties.equals (this.fProperties)));          
          }
      }
      // We are not the same
      else
      {
          // Call super to be safe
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
      // The hash is computed once and cached. It uses only the element, which equals also requires
      // to match, so equal objects get equal hashes. The element has no setter, so the cached
      // value cannot go stale.
      if ( ! this.fHashCodeInitialized)
      {
          if (fElement != null)
          {
              this.fHashCode = fElement.hashCode ();
          }
          
          this.fHashCodeInitialized = true;
      }
      
      return this.fHashCode;
  }
  
}
