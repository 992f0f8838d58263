package alrano.sql;

import java.sql.Connection;
import java.sql.SQLException;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Base class for SQL operations.  Determines how to execute using the 
 * connection that is provided.
 * 
 * Assumptions:  connection is not persistent (thus, attempts to close)
 * @param <T> Return type
 */
public abstract class SQLExecutor<T>
{
  private Connection connection;
  private boolean shouldClose;
  private String dataSourceName;
  
  /**
   * A data source name implies the connection is owned here and is always closed.
   */
  public SQLExecutor(String dataSourceName)
  {
    this.dataSourceName = dataSourceName;
    shouldClose = true;
  }
  
  public SQLExecutor(Connection connection, boolean shouldClose)
  {
    this.connection = connection;
    this.shouldClose = shouldClose;
  }
  
  /**
   * The connection is looked up lazily and cached. The naming context is closed even if the lookup
   * fails.
   */
  public Connection getConnection() throws NamingException, SQLException
  {
    if(connection == null)
    {
      // No connection provided, so use the data source
      Context context = new InitialContext();
      try
      {
        DataSource dataSource = (DataSource)context.lookup(dataSourceName);
        connection = dataSource.getConnection();
      }
      finally
      {
        context.close();
      }
    }
    
    return connection;
  }
  
  public T execute() throws Exception
  {
    Connection connection = getConnection();
    boolean completed = false;
    try
    {
      T result = doExecute(connection);
      if(shouldClose && !connection.getAutoCommit())
        connection.commit();
      completed = true;
      return result;
    }
    finally
    {
      if(shouldClose)
      {
        // Do not fail on attempts to roll back
        try
        {
          if(!completed && !connection.getAutoCommit())
            connection.rollback();
        }
        catch(Exception ex)
        {
          // Do nothing here
        }
        
        if(dataSourceName != null)
          this.connection = null;
        connection.close();
      }
    }
  }
  
  public T executeInTransaction() throws Exception
  {
    Connection connection = getConnection();
    try
    {
      // The flag is cleared only after commit succeeds. A failure in setAutoCommit, doExecute or
      // commit therefore triggers a rollback. Auto-commit stays off when the connection is not
      // closed.
      boolean rollback = true;
      try
      {
        connection.setAutoCommit(false);
        T result = doExecute(connection);
        connection.commit();
        rollback = false;
        return result;
      }
      finally
      {
        if(rollback)
          connection.rollback();
      }
    }
    finally
    {
      if(shouldClose)
      {
        if(dataSourceName != null)
          this.connection = null;
        connection.close();
      }
    }
  }
  
  protected T doExecute(Connection connection) throws Exception
  {
    preExecute(connection);
    try
    {
      return execute(connection);
    }
    finally
    {
      // postExecute runs even when execute throws.
      postExecute(connection);
    }
  }
  
  protected void preExecute(Connection connection) throws Exception
  {
    // Subclasses can override if needed
  }
  
  protected abstract T execute(Connection connection) throws Exception;
  
  protected void postExecute(Connection connection) throws Exception
  {
    // Subclasses can override if needed
  }
}
