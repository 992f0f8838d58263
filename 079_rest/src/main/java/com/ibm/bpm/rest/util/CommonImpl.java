package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.v1.data.query.AttributeInfo;
import com.ibm.bpm.rest.v1.data.query.ObjectFactory;
import com.ibm.bpm.rest.v1.data.query.QueryResultSet;
import com.ibm.bpm.wle.api.SelectedAttributesInvalidException;
import com.ibm.bpm.wle.api.SortAttributesInvalidException;
import com.ibm.bpm.wle.api.UnknownQueryException;
import com.ibm.bpm.wle.util.Attribute;
import com.ibm.bpm.wle.util.ProcessAttribute;
import com.ibm.bpm.wle.util.ProcessAttributeMapper;
import com.ibm.bpm.wle.util.TaskAttribute;
import com.ibm.bpm.wle.util.TaskProcessAttributeMapper;
import com.ibm.bpm.wle.util.TaskTemplAttributeMapper;
import com.alvilin.client.delegate.BusinessDelegateException;
import com.alvilin.client.delegate.SearchAPIFacadeDelegate;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.SavedSearch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utilities for common REST API implementation.
 * 
 */
public class CommonImpl {
  
  public final static String COPYRIGHT = 
    "\n\n(C) Copyright Example Vendor 2011.\n\n";
  
  private static final Logger log = Logger.getLogger(CommonImpl.class.getName());
  
  /**
   * The JAXB object factory.
   */
  private static ObjectFactory queryFactory = new ObjectFactory();
  
  private static com.ibm.bpm.rest.v1.data.common.ObjectFactory commonFactory = new com.ibm.bpm.rest.v1.data.common.ObjectFactory();
  
  /**
   * The resource to which a query corresponds.
   * 
   */
  public static enum EResourceType {
    /**
     * A regular task.
     */
    TASK,
    /**
     * A process.
     */
    PROCESS,
    /**
     * A task template.
     */
    TASK_TEMPLATE
  }
  
  /**
   * Checks whether a set of attributes contains all content settings that are
   * specified in a group of content settings.
   * 
   * @param contents
   *          group of content settings
   * @param exposedAttributes
   *          set of attributes that are checked for covering the group of
   *          content settings
   * @return <code>true</code> if all contents in <code>contents</code> are also
   *         listed for at least one attribute in <code>exposedAttributes</code>
   */
  public static boolean areContentsCovered(String[] contents,
      Set<Attribute> exposedAttributes) {
    // Null contents is logged as null rather than wrapped, since Arrays.asList would fail on a
    // null array.
    log.entering(CommonImpl.class.getName(), "areContentsCovered", new Object[] {
        (contents != null ? Arrays.asList(contents) : null), exposedAttributes });
    
    boolean result = true;
    try {
      // A copy is taken so removing covered settings never alters the caller's array; duplicate
      // settings collapse to one entry.
      Set<String> requiredContents = (contents != null ? new HashSet<String>(Arrays
          .asList(contents)) : null);
      
      // Each exposed attribute strikes its content setting from the required set; whatever
      // survives the loop is uncovered.
      for (Attribute exposedAttribute : exposedAttributes) {
        if (requiredContents != null) {
          requiredContents.remove(exposedAttribute.getWpsContentSetting());
        }
      }
      
      // Null contents counts as covered, and so does an empty array; only leftover required
      // settings make the result false.
      if ((requiredContents != null) && (requiredContents.size() > 0)) {
        result = false;
      }
      
      return result;
    } finally {
      log.exiting(CommonImpl.class.getName(), "areContentsCovered", result);
    }
  }
  
  /**
   * Modifies a WLE Query such that it yields all information needed for
   * calculating the attributes.
   * 
   * @param wleQuery
   *          Query that shall be enhanced
   * @param attributes
   *          attributes for which resulting information shall be adapted
   */
  public static void enhanceQueryByAttributes(Query wleQuery, Set<Attribute> attributes) {
    log.entering(CommonImpl.class.getName(), "enhanceQueryByWpsAttributes", new Object[] {
        wleQuery.getColumns(), attributes });
    
    try {
      // Attributes with a complex mapping add the fixed source columns their values are computed
      // from, not a column of their own.
      for (Attribute attribute : attributes) {
        if (attribute.getSupport() == Attribute.Support.COMMON_WITH_COMPLEX_MAP) {
          // The WPS name of the current attribute decides which source columns are added.
          if ("KIND".equals(attribute.getWpsName())) {
            wleQuery.addInstanceResult("instanceId");
            wleQuery.addTaskResult("taskStatus");
          }
          // STATE needs the instance ID, task status, assigned user and instance status columns
          // together.
          if ("STATE".equals(attribute.getWpsName())) {
            wleQuery.addInstanceResult("instanceId");
            wleQuery.addTaskResult("taskStatus");
            wleQuery.addTaskResult("assignedToUser");
            wleQuery.addInstanceResult("instanceStatus");
          }
        } else if (attribute instanceof TaskAttribute) {
          wleQuery.addTaskResult(attribute.getWleName());
        } else if (attribute instanceof ProcessAttribute) {
          wleQuery.addInstanceResult(attribute.getWleName());
        }
        
      }
    } finally {
      log.exiting(CommonImpl.class.getName(), "enhanceQueryByWpsAttributes", wleQuery
          .getColumns());
    }
  }
  
  /**
   * Returns a list of saved searches that only contains one search per name,
   * namely the one with the highest ID.
   * 
   * @param savedSearches
   *          list of saved searches
   * @return filtered saved searches
   */
  public static List<SavedSearch> filterForSavedSearchesWithHighestID(List<SavedSearch> savedSearches) {
    log.entering(CommonImpl.class.getName(), "filterForSavedSearchesWithHighestID",
        savedSearches.size());
    
    List<SavedSearch> filteredSearches = new ArrayList<SavedSearch>();
    
    try {
      // Keyed by name, so each name keeps exactly one search, the one with the largest ID seen so
      // far.
      Map<String, SavedSearch> nameToSearchMap = new HashMap<String, SavedSearch>();
      
      for (SavedSearch savedSearch : savedSearches) {
        String searchName = savedSearch.getName();
        SavedSearch trackedSearch = nameToSearchMap.get(searchName);
        // The first search seen for a name is stored without comparison.
        if (trackedSearch == null) {
          nameToSearchMap.put(searchName, savedSearch);
        } else {
          Long searchId = savedSearch.getSearchID();
          Long trackedId = trackedSearch.getSearchID();
          // Only a strictly larger ID replaces the stored entry, so on equal IDs the earlier
          // search in the list wins. The IDs are unboxed here, so a null search ID throws.
          if (searchId > trackedId) {
            nameToSearchMap.put(searchName, savedSearch);
          }
        }
      }
      
      // The result order follows HashMap iteration, not the input order.
      for (String searchName : nameToSearchMap.keySet()) {
        filteredSearches.add(nameToSearchMap.get(searchName));
      }
      
      return filteredSearches;
    } finally {
      // Built in finally so the log line lists whatever was collected, even when the loop throws
      // partway.
      String logResult = "";
      for (SavedSearch savedSearch : filteredSearches) {
        logResult += savedSearch.getName() + ":" + savedSearch.getSearchID() + " ";
      }
      log.exiting(CommonImpl.class.getName(), "filterForSavedSearchesWithHighestID",
          logResult);
    }
  }
  
  /**
   * Gets a set of attributes that describe the information contained in a WLE
   * query.
   * 
   * @param wleQuery
   *          WLE query
   * @param resourceType
   *          resource type for which WPS attributes shall be gathered
   * @return set of attributes that describe the columns of <code>wleQuery</code>
   */
  public static HashSet<Attribute> getAttributesExposedByWleQuery(Query wleQuery,
      EResourceType resourceType) {
    log.entering(CommonImpl.class.getName(), "getAttributesExposedByWleQuery",
        new Object[] { wleQuery, resourceType });
    
    HashSet<Attribute> attributes = new HashSet<Attribute>();
    
    try {
      // Task templates expose a fixed attribute set, and the query's columns are not read.
      if (resourceType == EResourceType.TASK_TEMPLATE) {
        attributes.addAll(TaskTemplAttributeMapper.getAttributes());
      } else {
        List<Query.Column> columns = wleQuery.getColumns();
        
        for (Query.Column column : columns) {
          String wleName = column.getName();
          
          // Business data columns become attributes built from the column itself; only the other
          // columns go through the static mappers.
          if (column.isBusinessData()) {
            Attribute attribute = Attribute.constructNonStaticAttribute(column);
            attributes.add(attribute);
          } else if (column instanceof Query.TaskColumn) {
            // Process queries skip task columns, since a process row carries no task data.
            if (resourceType == EResourceType.PROCESS) {
              continue;
            }
            
            Set<Attribute> taskAttributes = TaskProcessAttributeMapper
                .getStaticAttributesByWleName(wleName);
            
            // The mapper is expected to know every task column name; with assertions off, a null
            // set makes addAll throw.
            assert taskAttributes != null;
            attributes.addAll(taskAttributes);
          } else if (column instanceof Query.InstanceColumn) {
            Set<Attribute> processAttributes = null;
            if (resourceType == EResourceType.PROCESS) {
              processAttributes = ProcessAttributeMapper.getStaticAttributesByWleName(wleName);
            } else if (resourceType == EResourceType.TASK) {
              processAttributes = TaskProcessAttributeMapper.getStaticAttributesByWleName(wleName);
            } else {
              // Only PROCESS and TASK reach this branch, because TASK_TEMPLATE was handled above.
              throw new AssertionError("Unsupported resourceType " + resourceType);
            }
            attributes.addAll(processAttributes);
          } else {
            assert false : "column type '" + column.getClass().getName()
                + "' is not supported";
          }
        }
      }
      
      // Task results always include KIND, even when no column maps to it.
      if (resourceType == EResourceType.TASK) {
        Attribute kindAttribute = TaskProcessAttributeMapper
            .getStaticAttributeByWpsName("KIND");
        attributes.add(kindAttribute);
      }
      
      return attributes;
      
    } finally {
      log.exiting(CommonImpl.class.getName(), "getAttributesExposedByWleQuery");
    }
  }
  
  /**
   * Gets a set of WPS attribute names that can be retrieved by a WLE query.
   * 
   * @param wleQuery
   *          WLE query
   * @param resourceType
   *          resource type for which WPS attribute names shall be gathered
   * @return set of WPS attribute names that describe the columns of
   *         <code>wleQuery</code>
   */
  public static HashSet<String> getAttributeNamesExposedByWleQuery(Query wleQuery,
      EResourceType resourceType) {
    log.entering(CommonImpl.class.getName(), "getAttributeNamesExposedByWleQuery");
    
    HashSet<String> exposedAttributeNames = new HashSet<String>();
    
    try {
      Set<Attribute> exposedAttributes = getAttributesExposedByWleQuery(wleQuery, resourceType);
      
      for (Attribute exposedAttribute : exposedAttributes) {
        exposedAttributeNames.add(exposedAttribute.getWpsName());
      }
      
      return exposedAttributeNames;
    } finally {
      log.exiting(CommonImpl.class.getName(), "getAttributeNamesExposedByWleQuery",
          exposedAttributeNames.toString());
    }
  }
  
  /**
   * Gets a WLE query with a given name.
   * 
   * @param searchDelegate
   *          search delegate used to look up the saved search
   * @param queryName
   *          name of query that will be retrieved
   * @return corresponding WLE query
   * @throws UnknownQueryException
   *           if no saved search with this name exists
   * @throws AlraNoException
   */
  public static Query remove_getQueryByName(SearchAPIFacadeDelegate searchDelegate, String queryName)
      throws UnknownQueryException, AlraNoException {
    log.entering(CommonImpl.class.getName(), "getQueryByName", queryName);
    
    Query wleQuery = null;
    try {
      // A BusinessDelegateException caused by a AlraNoException is rethrown as that exception;
      // any other cause is rethrown wrapped in a AlraNoException.
      wleQuery = searchDelegate.findSavedSearchByName(queryName);
    } catch (BusinessDelegateException e) {
      Throwable cause = e.getCause();
      if (cause instanceof AlraNoException) {
        AlraNoException twe = (AlraNoException) cause;
        // This message key marks a missing saved search and is reported as UnknownQueryException;
        // other AlraNo errors are rethrown unchanged.
        if ("server.ejb.api.SavedSearchDoesNotExist".equals(twe.getMessageKey())) {
          throw new UnknownQueryException(new Object[] { queryName });
        } else {
          throw (AlraNoException) cause;
        }
      }
      throw AlraNoException.asAlraNoException(e);
    }
    log.exiting(CommonImpl.class.getName(), "getQueryByName", wleQuery);
    return wleQuery;
  }
  
  /**
   * Gets a WLE query with a given name and highest search ID.
   * 
   * @param searchDelegate
   *          search delegate used to look up the saved searches
   * @param queryName
   *          name of saved search that will be retrieved
   * @return corresponding WLE query
   * @throws UnknownQueryException
   *           if no saved search with this name exists
   * @throws AlraNoException
   */
  public static Query getQueryWithHighestIdByName(SearchAPIFacadeDelegate searchDelegate, String queryName)
          throws UnknownQueryException, AlraNoException {
    log.entering(CommonImpl.class.getName(), "getQueryWithHighestIdByName", queryName);
    
    Query wleQuery = null;
    try {
      SavedSearch foundSavedSearch = null;
      // Starting at -1 lets a search with ID 0 win. Among equal IDs the first match is kept,
      // because the comparison is strict.
      long foundMaxId = -1;
      
      List<SavedSearch> savedSearches = searchDelegate.getAllSavedSearches();
      for (SavedSearch savedSearch : savedSearches) {
        // Names are compared exactly and case-sensitively; a search with a null name throws here.
        if (savedSearch.getName().equals(queryName)) {
          long searchId = savedSearch.getSearchID();
          if (searchId > foundMaxId) {
            foundSavedSearch = savedSearch;
            foundMaxId = searchId;
          }
        }
      }
      
      // No search with this name gives UnknownQueryException rather than a null result.
      if (foundSavedSearch == null) {
        throw new UnknownQueryException(new Object[] { queryName });
      }
      
      String foundSavedSearchAsXml = foundSavedSearch.getQuery();
      log.log(Level.FINEST, "foundSavedSearchAsXml: " + foundSavedSearchAsXml);
      // The stored query is XML and is parsed into a Query object.
      wleQuery = Query.fromXmlString(foundSavedSearch.getQuery());
    } finally {
      log.exiting(CommonImpl.class.getName(), "getQueryWithHighestIdByName", wleQuery);
    }
    
    return wleQuery;
  }
  
  /**
   * Parses a comma-delimited list of selected attributes and transforms it to a
   * list of attributes.
   * 
   * @param queryName
   *          name of WLE query whose resulting rows shall be extended
   * @param wleQuery
   *          WLE query whose resulting rows shall be extended
   * @param resourceType
   *          resource type for which WPS attributes shall be gathered
   * @param queryAttributeNames
   *          list of names of attributes supported by the query
   * @param selectedAttributes
   *          comma-delimited list of selected attributes
   * @return list of attributes corresponding to the parsed comma-delimited list
   *         (all attributes exposed by the query for
   *         <code>selectedAttributes = null</code> or an empty string).
   * @throws SelectedAttributesInvalidException
   */
  public static HashSet<Attribute> parseSelectedAttributes(String queryName,
          Query wleQuery, CommonImpl.EResourceType resourceType, Set<String> queryAttributeNames,
          String selectedAttributes) throws SelectedAttributesInvalidException {
    log.entering(CommonImpl.class.getName(), "parseSelectedAttributes");
    
    // Callers must pass a non-empty set of supported names; these are only assertions.
    assert queryAttributeNames != null;
    assert queryAttributeNames.size() > 0;
    
    HashSet<Attribute> selectedAttributesList = new HashSet<Attribute>();

    // A null or empty selection means every exposed attribute, plus KIND for tasks.
    if(selectedAttributes != null && selectedAttributes.length()>0){
      String[] sa_split = Attribute.extractValues(selectedAttributes);
      for (String sa : sa_split) {
        Attribute attribute = null;
        // A name must be supported by the query and must also resolve through the mapper for the
        // resource type; otherwise it stays null and is rejected below.
        if (queryAttributeNames.contains(sa)) {
          switch (resourceType) {
            case PROCESS:
              attribute = ProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult(sa,
                  wleQuery);
              break;
            case TASK:
              attribute = TaskProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult(sa,
                  wleQuery);
              break;
            case TASK_TEMPLATE:
              attribute = TaskTemplAttributeMapper.getAttributeByWpsNamePermitsNullResult(sa);
              break;
          }
        }
        
        // The first unknown name aborts the whole parse, and the exception lists the supported
        // names.
        if (attribute == null) {
          throw new SelectedAttributesInvalidException(new Object[] { queryName, sa,
              queryAttributeNames.toString() });
        }
        selectedAttributesList.add(attribute);
      }
    }
    else {      
      // KIND is added even if the query exposes no column for it; the set ignores the duplicate
      // when the exposed attributes also contain it.
      if (resourceType == EResourceType.TASK) {
        selectedAttributesList.add(
            TaskProcessAttributeMapper.getStaticAttributeByWpsNameWithAssertion (
              "KIND"));
      }
      selectedAttributesList.addAll(getAttributesExposedByWleQuery(
          wleQuery, resourceType));
    }

    
    log.exiting(CommonImpl.class.getName(), "parseSelectedAttributes", selectedAttributesList);
    
    return selectedAttributesList;
  }
  
  
  /**
   * Parses a comma-delimited list of sorted attributes required for retrieving
   * sort column names for WPS attribute names.
   * 
   * @param queryName
   *          name of WLE query whose resulting rows shall be extended
   * @param wleQuery
   *          WLE query whose resulting rows shall be extended
   * @param resourceType
   *          resource type for which WPS attributes shall be gathered
   * @param queryAttributeNames
   *          list of names of attributes supported by the query
   * @param enhanceAttributes
   *          will contain attributes that need to be added when processing the
   *          query
   * @param sortAttributes
   *          comma-delimited list of possibly sorted attributes since we need
   *          to fetch the WLE BDO attribute names for WPS attributes
   * @return list of sort attributes corresponding to the parsed comma-delimited list
   * @throws SortAttributesInvalidException
   */
  public static List<SortAttribute> parseSortAttributes(String queryName,
      Query wleQuery, CommonImpl.EResourceType resourceType,
      Set<String> queryAttributeNames, Set<Attribute> enhanceAttributes,
      String sortAttributes) throws SortAttributesInvalidException {
    log.entering(CommonImpl.class.getName(), "parseSortAttributes");
    
    assert queryAttributeNames != null;
    assert queryAttributeNames.size() > 0;
    
    // Names are resolved and validated in list order, so the result keeps the sort priority given
    // by the caller.
    List<SortAttribute> sortAttributeList = 
        SortAttribute.extractSortAttributesByWpsString(sortAttributes);
    
    for (SortAttribute sortAttribute : sortAttributeList) {
      Attribute attribute = null;
      if (queryAttributeNames.contains(sortAttribute.getWpsName())) {
        switch (resourceType) {
          case PROCESS:
            attribute = ProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult(sortAttribute.getWpsName(),
                wleQuery);
            break;
          case TASK:
            attribute = TaskProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult(sortAttribute.getWpsName(),
                wleQuery);
            break;
          case TASK_TEMPLATE:
            attribute = TaskTemplAttributeMapper.getAttributeByWpsNamePermitsNullResult(sortAttribute
                .getWpsName());
            break;
        }
      }
      
      if (attribute == null) {
        throw new SortAttributesInvalidException(new Object[] { queryName, sortAttribute.getWpsName(),
            queryAttributeNames.toString() });
      } else {
        // The WLE column name is filled in so the sort can be applied to the query, and the
        // attribute is collected so that column gets fetched.
        sortAttribute.setWleName(attribute.getWleName());
        enhanceAttributes.add(attribute);
      }
    }
    
    log.exiting(CommonImpl.class.getName(), "parseSortAttributes", sortAttributeList);
    
    return sortAttributeList;
  }
  
  /**
   * Extracts sort attributes from a WLE query.
   * 
   * @param wleQuery
   *          WLE query
   * @return list of sort attributes (SQL column names)
   */
  public static List<SortAttribute> extractSortAttributesFromWleQuery(Query wleQuery) {
    log.entering(CommonImpl.class.getName(), "extractSortAttributesFromWleQuery");
    List<SortAttribute> sortAttributes = new ArrayList<SortAttribute>();
    
    // A WLE query carries at most two sort columns, so the result has zero, one or two entries.
    Query.Column firstSortColumn = wleQuery.getFirstSortColumn();
    if (firstSortColumn != null) {
      sortAttributes.add(extractSortAttributeFromSortColumn(firstSortColumn));
    }
    
    Query.Column secondSortColumn = wleQuery.getSecondSortColumn();
    if (secondSortColumn != null) {
      sortAttributes.add(extractSortAttributeFromSortColumn(secondSortColumn));
    }
    
    log.exiting(CommonImpl.class.getName(), "extractSortAttributesFromWleQuery",
        sortAttributes);
    return sortAttributes;
  }
  
  /**
   * Extracts a sort attribute from a sort column of a WLE query.
   * 
   * @param sortColumn
   *          sort column of a WLE query
   * @return sort attribute holding the column name and sort order
   */
  private static SortAttribute extractSortAttributeFromSortColumn(Query.Column sortColumn) {
    log.entering(CommonImpl.class.getName(), "extractSortAttributeFromSortColumn");
    SortAttribute sortAttribute = null;
    
    String name = sortColumn.getName();
    String sortOrder = sortColumn.getColumnSortOrder();
    // Only the WLE column name is known here, so the WPS name is left null.
    sortAttribute = new SortAttribute(null, name, sortOrder);
    log.exiting(CommonImpl.class.getName(), "extractSortAttributeFromSortColumn",
        sortAttribute);
    return sortAttribute;
  }
  
  /**
   * Adds attribute information for each attribute to a JAXB result.
   * 
   * @param jaxbQueryResultSet
   *          JAXB result
   * @param attributes
   *          list of attributes
   * @param queryName
   *          name of WLE query whose resulting rows shall be extended
   */
  public static void addAttributeInfoList(QueryResultSet jaxbQueryResultSet,
      Set<Attribute> attributes, String queryName) {
    List<AttributeInfo> aiList = jaxbQueryResultSet.getAttributeInfo();
    for (Attribute attribute : attributes) {
      AttributeInfo ai = queryFactory.createAttributeInfo();
      ai.setName(attribute.getWpsName());
      ai.setType(attribute.getWpsType().getExternalName());
      // Every attribute is reported as a single value, and none has a source table identifier.
      ai.setIsArray(false);
      ai.setContent(attribute.getWpsContentSetting());
      ai.setSourceAttribute(attribute.getWpsSourceAttributeSetting(queryName));
      ai.setSourceQueryTableIdentifier("n/a");
      aiList.add(ai);
    }
  }
  
  
  /**
   * Converts query result rows to JAXB objects.
   * 
   * @param jaxbQueryResultSet
   *          JAXB result
   * @param rawResults
   *          query result list
   * @param attributes
   *          attributes for which resulting information shall be adapted
   * @param resourceType
   *          resource type of the query results
   */
  public static void convertQueryResultsToJAXB(QueryResultSet jaxbQueryResultSet,
      List<java.util.Map<String, Object>> rawResults, HashSet<Attribute> attributes,
      EResourceType resourceType) {
    log.entering(CommonImpl.class.getName(), "convertQueryResultsToJAXB", rawResults);
    
    List<com.ibm.bpm.rest.v1.data.common.Map> itemList = jaxbQueryResultSet.getItems();
    
    // Every row gets an item added before its fields are filled, so items line up with the raw
    // rows.
    for (java.util.Map<String, Object> rawRow : rawResults) {
      com.ibm.bpm.rest.v1.data.common.Map map = commonFactory.createMap();
      itemList.add(map);
      // The row key is stored first. Task templates reach the default branch and get no key, and a
      // missing ID value throws on toString.
      switch (resourceType) {
        case PROCESS:
          JAXBUtils.put(map, "PROCESS_INSTANCE.PIID", rawRow
              .get("instanceId").toString());
          break;
        case TASK:
          JAXBUtils.put(map, "TASK.TKIID", rawRow
              .get("taskId").toString());
          break;
        default:
          assert (false);
          break;
      }
      
      for (Attribute attribute : attributes) {
        String wpsName = attribute.getWpsName();
        String wleName = attribute.getWleName();
        // The whole row is passed in as well, so attributes built from several columns can read
        // them.
        Object wleValue = rawRow.get(wleName);
        Object wpsAttributeValue = attribute.getWpsValue(wleValue, rawRow);
        JAXBUtils.put(map, wpsName, wpsAttributeValue);
      }
    }
    
    log.exiting(CommonImpl.class.getName(), "convertQueryResultsToJAXB", jaxbQueryResultSet);
  }
}
