package com.ibm.bpm.rest.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * A set of field values used to sort a set of rows of data
 */
public class SortValue
{
  // A logger for this class
  private static final Logger log = Logger.getLogger(SortValue.class.getName());

  private List<Comparable> _values;
  private List<String> _sortOrders;
  
  public SortValue(List<Comparable> values, List<String> sortOrders)
  {
    _values = values;
    _sortOrders = sortOrders;
  }
  
  
  public List<Comparable> getValues()
  {
    return _values;
  }


  public List<String> getSortOrders()
  {
    return _sortOrders;
  }


  /**
   * Returns the sort compare using only the sortPosition value
   *  
   * @param o1 the first sort value
   * @param o2 the second sort value
   * @param sortPosition the position of the values to use
   * 
   * @return the result of comparing the two values based on the sort order, including checking for the next
   *         value if the first values are equal.
   */
  private static int getSortResult(SortValue o1, SortValue o2, int sortPosition){
    // Both rows must hold the same number of values as sort orders; a null value sorts
    // after non-null values in ascending order.
    Comparable value1 = o1.getValues().get(sortPosition);
    Comparable value2 = o2.getValues().get(sortPosition);
    // The order of a later key is used only when all earlier keys are equal; with no sort
    // attributes, get(0) throws.
    int comparison;
    if (value1 == null || value2 == null)
    {
      comparison = (value1 == null) ? ((value2 == null) ? 0 : 1) : -1;
    }
    else
    {
      comparison = value1.compareTo(value2);
    }
    if (comparison == 0)
    {
      // If the values are equal then move to the next value if one exists
      if (sortPosition == o1.getSortOrders().size()-1)
      {
        return comparison;
      }
      else {
        // Go to the next position
       return getSortResult(o1, o2, sortPosition+1);
      }
    }
    else 
    {
      // Non-equal comparison, return the comparison value using the sort order
      String sortOrder = o1.getSortOrders().get(sortPosition);
      // Only the exact string "DESC" reverses the order; anything else sorts ascending.
      if (sortOrder.equals("DESC")){
        return -1 * comparison;
      }
      else
      {
        return comparison;
      }
    }
  }

  public String toString()
  {
    return "SortValue: values:"+_values+" sortOrders:"+_sortOrders;
  }
  
  /**
   * Return a comparator instance for comparing SortValue objects
   * 
   * @return a Comparator instance
   */
  private static Comparator<SortValue> getComparator(){
    return new Comparator<SortValue>(){
      public int compare(SortValue o1, SortValue o2) {
        // Comparison always starts at the first sort attribute, the primary key.
        return getSortResult(o1, o2, 0);
      }};
  }
  
  /**
   * Returns a sorted list of JSON objects

   * @param sortAttributes the attributes to use for sorting
   * @param rowsList the data map that is to be sorted
   * 
   * @return the sorted list of JSON objects
   */
  public static List<Map<String, Object>> sortForAttributes(List<SortAttribute> sortAttributes, List<Map<String, Object>> rowsList)
  {
    List<Map<String, Object>> result;
    log.entering(SortValue.class.getName(), "sortForAttributes", new Object[]{sortAttributes,rowsList});
    result = new ArrayList<Map<String, Object>>();
    try
    {
      int rowsSize = rowsList.size();
      List<SortValue> sortValues = new ArrayList<SortValue>();
      // The map keys on SortValue identity, because SortValue does not override equals or
      // hashCode, so rows with equal values still map back to their own rows.
      Map<SortValue, Map<String,Object>> valuesMap = new HashMap<SortValue, Map<String,Object>>();
      
      // The values used to sort the lists and then pull the correct JSON objects
      // in the same order
      for (int row=0; row<rowsSize; row++)
      {
        // Add the comparable fields to the comparable array
        Map<String,Object> rowJO = rowsList.get(row);
        List<Comparable> comparables = new ArrayList<Comparable>();
        List<String> sortOrders = new ArrayList<String>();
        
        for (SortAttribute sortAttribute : sortAttributes)
        {
          // A value that is not Comparable throws ClassCastException here; a missing key gives
          // null, which is sorted after non-null values.
          comparables.add((Comparable)rowJO.get(sortAttribute.getWpsName()));
          sortOrders.add(sortAttribute.getOrder());
        }
        
        SortValue sortValue = new SortValue(comparables, sortOrders);
        
        // Add the comparison value
        sortValues.add(sortValue);
        
        // Map the sort value to the JSONObject
        valuesMap.put(sortValue, rowJO);
      }
      
      // Sort the comparison array
      Collections.sort(sortValues, SortValue.getComparator());
      
      // Order the JSONObjects by the order of the sorted values
      for (SortValue sortValue : sortValues)
      {
        result.add(valuesMap.get(sortValue));
      }
    }
    finally
    {
      log.exiting(SortValue.class.getName(), "sortForAttributes", result);
    }
    // The result is a new list; the input list is left unchanged.
    return result;
  }
}
