package com.ibm.bpm.federated.indexer.bpel.data.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns rows of a result set into BPMData instances created by getTInstance, one new instance per
 * row.
 */
public abstract class ResultSetHandler<T extends BPMData>
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   public abstract T getTInstance();
   
   /**
    * Parse a result set returning an instance of T. Does NOT close the result set.
    * 
    * @param rs The result set.
    * 
    * @return T instance of result
    * 
    * @throws SQLException
    */
   public T handle(ResultSet rs) throws SQLException
   {
      // The check repeated inside the loop can never fail, because rs was already tested for null
      // here.
      if (rs == null)
      {
         return null;
      }

      T instance = getTInstance();
      String[] columnNames = instance.getIndexableColumnNames();
      // Each column named by the instance must exist in the result set, or getObject throws an
      // SQLException.
      for (String columnName : columnNames)
      {
         // Columns with a null value are skipped
         Object value;
         if (rs != null)
         {
            value = rs.getObject(columnName);
            if (value != null)
            {
               instance.setIndexableColumnvalue(columnName, value);
            }
         }
      }
      return instance;
   }

   /**
    * Parse a result set returning a list of T. Does NOT close the result set.
    * 
    * @param rs The result set.
    * 
    * @return List of T
    * 
    * @throws SQLException
    */
   public List<T> handleMultiple(ResultSet rs) throws SQLException
   {
      if (rs == null)
      {
         return null;
      }

      List<T> list = new ArrayList<T>();
      do
      {
         list.add(handle(rs));
      }
      while (rs != null && rs.next());

      return list;
   }

   

   /**
    * Parse a result set returning a map of <String, T>. The key String identifies the T instance.
    * Does NOT close the result set.
    * 
    * @param rs The result set.
    * 
    * @return Map<String, T> String is the identifier, T an instance of a T object.
    * @throws SQLException
    */
   public Map<String, T> handleMultipleAsMap(ResultSet rs) throws SQLException
   {
      if (rs == null)
      {
         return null;
      }

      Map<String, T> map = new HashMap<String, T>();
      do
      {
         T result = handle(rs);
         map.put((String)result.getColumnValue(result.getKey()), result);
      }
      while (rs != null && rs.next());

      return map;
   }
   
   /**
    * Parse a result set returning a map of <String, List<T>>. 
    * 
    * @param rs The result set.
    * 
    * @return Map<String, List<T>> String is the identifier, List<T> the T objects sharing it.
    * @throws SQLException
    */
   public Map<String, List<T>> handleMultipleAsListInMap(ResultSet rs) throws SQLException
   {
      if (rs == null)
      {
         return null;
      }

      Map<String, List<T>> map = new HashMap<String, List<T>>();
      do
      {
         T result = handle(rs);
         String key = (String)result.getColumnValue(result.getKey());
         List<T> list = map.get(key);
         if( list == null )
         {
            list = new ArrayList<T>();
            map.put(key, list);
         }
         list.add(result);
      }
      while (rs != null && rs.next());

      return map;
   }
   
   /**
    * Parse a result set returning a map of <String, Map<String, T>>.
    * 
    * @param rs The result set.
    * 
    * @return Map<String, Map<String, T>> String is the identifier, T an instance of a T object.
    * @throws SQLException
    */
   public Map<String, Map<String, T>> handleMultipleAsMapInMap(ResultSet rs) throws SQLException
   {
      if (rs == null)
      {
         return null;
      }

      Map<String, Map<String, T>> map = new HashMap<String, Map<String, T>>();
      do
      {
         T result = handle(rs);
         String key = (String)result.getColumnValue(result.getKey());
         Map<String, T> instanceMap = map.get(key);
         if( instanceMap == null )
         {
            instanceMap = new HashMap<String, T>();
            map.put(key, instanceMap);
         }
         
         instanceMap.put(result.getSecondKey(), result);
      }
      while (rs != null && rs.next());

      return map;
   } 
}
