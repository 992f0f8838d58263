/*
 * Chooses a ResultSetHandler for a value object type name and a database type. The name is checked
 * against the values of SupportedBpelVOType, then a switch returns an anonymous handler whose
 * getTInstance builds a new instance of the matching data class; for Oracle that handler is
 * wrapped in an OracleResultSetHandler. The type parameter T is fixed only by the caller, so a
 * name that does not match the expected T fails later with a ClassCastException where the caller
 * uses the result, not here.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import java.util.ArrayList;
import java.util.List;

public class ResultSetHandlerFactory
{
   public static final String	COPYRIGHT = "Copyright IBM Corporation 2014.";

   /**
    * Holds the getValue string of every SupportedBpelVOType constant, filled once at class load;
    * the list is package-visible and mutable, and contains checks it by a linear scan.
    */
   static List<String> supportedVOTypesSet = new ArrayList<String>();
   static
   {
      for( SupportedBpelVOType sbvt : SupportedBpelVOType.values() )
      {
         supportedVOTypesSet.add(sbvt.getValue());
      }
   }
   
   /**
    * An unsupported name throws IllegalArgumentException before dbType is looked at, and any
    * dbType other than ORACLE, null included, returns the plain handler.
    */
   public static <T extends BPMData> ResultSetHandler<T> getResultHandler (String voTypeName, MajorDatabaseType dbType)
   {
      ResultSetHandler<T> handler = getResultHandler(voTypeName);
      
      // Only ORACLE gets the wrapper, which receives the plain handler built above.
      if( dbType == MajorDatabaseType.ORACLE )
      {
         return new OracleResultSetHandler<T>(handler);
      }
      else
      {
         return handler;
      }
   }
   
   



   /**
    * Builds a new handler on every call. The contains check guards the switch: getByValue returns
    * null for an unknown name, and switching on null would throw NullPointerException.
    */
   private static <T extends BPMData> ResultSetHandler<T> getResultHandler (String voTypeName)
   {
      // A null name fails contains and so ends in the IllegalArgumentException below, with a
      // message ending in null.
      if( supportedVOTypesSet.contains(voTypeName) )
      {
         SupportedBpelVOType type = SupportedBpelVOType.getByValue(voTypeName);
         switch( type )
         {
            case TaskData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     // The cast to T is unchecked and erased, so nothing is verified here; handle
                     // calls getTInstance once per row, giving each row its own object.
                     return (T)new TaskData();
                  }
               };
            }
            case TaskTemplateData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new TaskTemplateData();
                  }
               };
            }
            case TaskDescriptionData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new TaskDescriptionData();
                  }
               };
            }
            case ProcessInstanceData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new ProcessInstanceData();
                  }
               };
            }
            case WorkItemData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new WorkItemData();
                  }
               };
            }
            case WorkBasketData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new WorkBasketData();
                  }
               };
            }
            
            case QueryPropertyData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new QueryPropertyData();
                  }
               };
            }
            
            case BusinessCategoryData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new BusinessCategoryData();
                  }
               };
            }
            
            case ProcessTemplateData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new ProcessTemplateData();
                  }
               };
            }
            
            case StaffQueryInstanceData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new StaffQueryInstanceData();
                  }
               };
            }
            
            case WorkBasketQueryData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new WorkBasketQueryData();
                  }
               };
            }
            
            case RetrievedUserGroupData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new RetrievedUserGroupData();
                  }
               };                
            }
            case QueryPropertyTemplateData:
            {
               return new ResultSetHandler<T>()
               {
                  @Override
                  public T getTInstance()
                  {
                     return (T)new QueryPropertyTemplateData();
                  }
               };                
            }
            // Reached only for a SupportedBpelVOType constant with no case above, so adding a type
            // needs both an enum constant and a case here.
            default:
               throw new IllegalArgumentException("unsupported value object type "+voTypeName);
         }
      }
      else
      {
         throw new IllegalArgumentException("unsupported value object type "+voTypeName); 
      }
   }
}
