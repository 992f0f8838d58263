/*
 * Parses a comma-style sort string into SortAttribute entries, each holding a wps name, a wle name
 * and an order. extractSortAttributesByWpsString splits the input with Attribute.extractValues,
 * reads an optional trailing order word, and leaves the wle name null in every entry, to be filled
 * in later through setWleName.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.wle.util.Attribute;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * A representation of a sort attribute from an inbound URL (both by wle and wps string),
 * as well as a utility for parsing
 */
public class SortAttribute
{
  // A logger for this class
  private static final Logger log = Logger.getLogger(SortAttribute.class.getName());
  
  private String _wpsName;
  private String _wleName;
  /**
   * Holds "ASC" or "DESC" when built by the parser; the constructor accepts any string.
   */
  private String _order;
  
  public SortAttribute(String wpsName, String wleName, String order)
  {
    _wpsName = wpsName;
    _wleName = wleName;
    _order = order;
  }
  
  public void setWleName(String name)
  {
    _wleName = name;
  }

  public String getWleName()
  {
    return _wleName;
  }

  public void setWpsName(String name)
  {
    _wpsName = name;
  }

  public String getWpsName()
  {
    return _wpsName;
  }

  public String getOrder()
  {
    return _order;
  }

  
  public String toString()
  {
    return "SortAttribute: wps name:"+_wpsName+", wle name:"+_wleName+", order:"+_order;
  }
  
  public static List<SortAttribute> extractSortAttributesByWpsString(String sortAttributes_s)
  {
    log.entering("SortAttribute", "extractSortAttributes(String sortAttributes_s)");
    List<SortAttribute> sortAttributes = new ArrayList<SortAttribute>();
    try 
    {
      // A null or empty input returns an empty list.
      if (sortAttributes_s != null && sortAttributes_s.length() > 0)
      {
        String sortExpressions[] = Attribute.extractValues(sortAttributes_s);
        for (String sortExpression : sortExpressions)
        {
          // Empty pieces from the split are skipped.
          if (sortExpression.length() != 0)
          {
            String attributeName;
            // Check for the order, add the parsing fields to the array
            if (sortExpression.endsWith(" ASC") || sortExpression.endsWith(" asc"))
            {
              // Only all-upper or all-lower suffixes match; for "dueDate asc" (length 11) the cut
              // at 11-4 leaves "dueDate". A mixed-case suffix such as " Asc" falls through to the
              // identifier-only branch.
              attributeName = sortExpression.substring(0, sortExpression.length()-4).trim();
              sortAttributes.add(new SortAttribute(attributeName, null, "ASC"));
            }
            else if (sortExpression.endsWith(" DESC") || sortExpression.endsWith(" desc"))
            {
              // " DESC" is five characters, so "priority DESC" (length 13) keeps the first 8,
              // "priority".
              attributeName = sortExpression.substring(0, sortExpression.length()-5).trim();
              sortAttributes.add(new SortAttribute(attributeName, null, "DESC"));
            }
            else
            {
              // identifier only, ascending order
              attributeName = sortExpression;
              // Unlike the other branches, the name is not trimmed here.
              sortAttributes.add(new SortAttribute(attributeName, null, "ASC"));
            }
          }
        }
      }
    }
    finally
    {
      log.exiting("SortAttribute", "extractSortAttributes(String sortAttributes_s)");
    }
    return sortAttributes;
  }
}
