/*
 * Turns a list of SQLResults into one TWList of TWObjects, using only result-set results and
 * passing over update counts and OUT values. When a return type other than "Record" is set, each
 * result set's columns are first matched to that type's property names and each row becomes an
 * object of that type; otherwise rows become generic objects keyed by raw column names.
 */
package alrano.sql;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

/**
 * Takes SQL results and transforms them into a TWList of TWObjects based
 * on a specific returnType.
 */
public class TWObjectTransformer extends SQLResultsTransformer<TWList>
{
  @Override
  public TWList transform(List<SQLResult> results) throws Exception
  {
    if(results == null)
      return null;
    
    String returnType = getReturnType();
    TWList twList;
    if(returnType != null)
      twList = TWObjectFactory.createList(returnType);
    else
      twList = TWObjectFactory.createList();
    
    boolean useReturnType = (returnType != null) && !"Record".equalsIgnoreCase(returnType);
    for(SQLResult result : results)
    {
      if(result.getType() == SQLResultType.RESULT_SET)
      {
        // Look up the column names to determine the output property name
        Map<String, String> columnToPropertyMap = null;
        if(useReturnType)
        {
          TWObject prototype = TWObjectFactory.createPrototype(returnType);
          columnToPropertyMap = new HashMap<String, String>();
          for(SQLResultSetColumn column : result.getColumns())
          {
            String name = column.getName();
            // A column matches a property equal to it ignoring case, either as written or with
            // underscores removed, so FIRST_NAME matches firstName through FIRSTNAME; if several
            // properties match, the last one iterated wins.
            String nameNoUnderscores = name.replace("_", "");
            for(String property : prototype.getPropertyNames())
            {
              if(property.equalsIgnoreCase(name) || property.equalsIgnoreCase(nameNoUnderscores))
              {
                columnToPropertyMap.put(name, property);
              }
            }
          }
        }
        
        // Read all the data from the result set and package it into the
        // TWList
        for(IndexedMap<String, Object> row : result.getRows())
        {
          TWObject object;
          if(useReturnType)
            object = TWObjectFactory.createObject(returnType);
          else
            object = TWObjectFactory.createObject();
          
          for(int i = 0; i < result.getColumns().size(); i++)
          {
            SQLResultSetColumn column = result.getColumns().get(i);
            String name = column.getName();
            // Values are read by position, relying on the row holding them in the same order as
            // the columns.
            Object value = row.getData().get(i);
            
            // Determine the proper output property name
            if(useReturnType)
            {
              // A column with no matching property maps to null here and is skipped below.
              name = columnToPropertyMap.get(name);
            }
            
            if(name != null)
              object.setPropertyValue(name, value);
          }
          
          twList.addArrayData(object);
        }
      }
    }
    
    return twList;
  }
}
