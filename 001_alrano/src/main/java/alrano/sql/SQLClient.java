/*
 * Runs SQL against one JDBC connection and turns every outcome into a list of SQLResult objects:
 * result sets, update counts and, for calls, OUT parameter values. The public entry points
 * validate the SQLStatement, prepare a statement, bind parameters through configureParameters,
 * execute, and walk all results in processStatementExecutionResults before closing the statement
 * in a finally block. Every value bound or read passes through the shared SQLValueHandler, which
 * the constructor picks from the database type and which can be replaced later. Nothing here
 * commits, rolls back or closes the connection; that stays with the caller.
 */
package alrano.sql;

import com.alvilin.utility.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Writer;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * This class performs database operations using the proprietary Alrano SQL
 * classes.  By default, a SQLClient will be supplied with a preconfigured 
 * SQLNativeJdbcHelper and SQLValueHandler to obtain references to native JDBC
 * objects (ex. oracle.jdbc.Statement) and convert certain fields from non-standard
 * formats (ex. oracle.sql.DATE) into standard JDBC types (ex. java.sql.Timestamp).
 * 
 * When running against Oracle databases, users may want to override the SQLValueHandler
 * in order to correctly override the representation of NCHAR, NVARCHAR, NCLOB and NLONG
 * fields when binding.  These fields must be explicitly set with a flag so that Oracle
 * knows to use the widechar representation.
 * 
 * Example usage:
 * 
 * SQLClient client = new SQLClient(connection, SQLNativeJdbcHelper.getInstance());
 * client.setValueHandler(new OracleValueHandler(client.getNativeJdbcHelper()));
 */
public class SQLClient
{
  private Connection connection;
  private SQLDatabaseType databaseType;
  private SQLValueHandler valueHandler;
  private SQLNativeJdbcHelper nativeJdbcHelper;
  
  public SQLClient(Connection connection) throws SQLException, Exception
  {
  	this(connection, SQLNativeJdbcHelper.getInstance());
  }
  
  /**
   * Detects the database type from the connection once, then builds the default value handler for
   * that type with the same native helper; the database type cannot be changed afterwards.
   */
  public SQLClient(Connection connection, SQLNativeJdbcHelper nativeJdbcHelper) throws SQLException
  {
    this.connection = connection;
    this.nativeJdbcHelper = nativeJdbcHelper;
    databaseType = SQLDatabaseType.getInstance(connection);
    valueHandler = SQLValueHandler.getInstance(databaseType, nativeJdbcHelper);
  }
  
  public Connection getConnection()
  {
    return connection;
  }
  
  public SQLDatabaseType getDatabaseType()
  {
    return databaseType;
  }
  
  public SQLValueHandler getValueHandler()
  {
    return valueHandler;
  }
  
  public void setValueHandler(SQLValueHandler valueHandler)
  {
    if(valueHandler == null)
      throw new NullPointerException("valueHandler");
    this.valueHandler = valueHandler;
  }
  
  public SQLNativeJdbcHelper getNativeJdbcHelper()
  {
    return nativeJdbcHelper;
  }
  
  /**
   * Only this client's reference changes; a value handler built earlier keeps the helper it was
   * given.
   */
  public void setNativeJdbcHelper(SQLNativeJdbcHelper nativeJdbcHelper)
  {
    if(nativeJdbcHelper == null)
      throw new NullPointerException("nativeJdbcHelper");
    this.nativeJdbcHelper = nativeJdbcHelper;
  }
  
  /**
   * Splits on the literal separator, since Pattern.quote stops characters such as '.' or '|' from
   * acting as regex, after carriage returns become spaces; each non-blank piece runs as a plain
   * Statement. For "a;\r\n b;" with ";" the split gives "a" and " \n b", trimmed to "a" and "b";
   * the trailing empty piece is dropped by split. Results are concatenated in script order, and a
   * failing piece throws after earlier pieces have already run.
   */
  public List<SQLResult> executeScript(String sqlScript, String separator) throws SQLException, IOException
  {
    List<SQLResult> allResults = new ArrayList<SQLResult>();
    
    // Since we have no parameters to map up, we're going to fire off the statements
    // by sql string alone
    String[] statements = sqlScript.replace('\r', ' ').split(Pattern.quote(separator));
    for(String sql : statements)
    {
      sql = sql.trim();
      if(sql.length() > 0)
      {
        List<SQLResult> results = executeNonParameterizableStatement(new SQLStatement(sql));
        allResults.addAll(results);
      }
    }
    
    return allResults;
  }
  
  /**
   * Result sets and update counts come first in the returned list, followed by results read from
   * OUT parameters, which must be read before the statement is closed.
   */
  public List<SQLResult> call(SQLStatement sqlStatement) throws SQLException, IOException
  {
    validateStatement(sqlStatement);
    
    CallableStatement statement = getConnection().prepareCall(sqlStatement.getSql());
    try
    {
      configureParameters(statement, sqlStatement);
      List<SQLResult> results = executePreparedStatement(statement, sqlStatement);
      results.addAll(readOutValues(statement, sqlStatement));
      return results;
    }
    finally
    {
      statement.close();
    }
  }
  
  /**
   * Every statement is validated before any is prepared, so one invalid entry stops the batch
   * before anything runs; each then gets its own CallableStatement, closed before the next, and an
   * SQLException part way leaves earlier statements already executed.
   */
  public List<SQLResult> callMultiple(List<SQLStatement> sqlStatements) throws SQLException, IOException
  {
    validateStatements(sqlStatements);
    
    List<SQLResult> allResults = new ArrayList<SQLResult>();
    for(SQLStatement sqlStatement : sqlStatements)
    {
      CallableStatement statement = getConnection().prepareCall(sqlStatement.getSql());
      try
      {
        configureParameters(statement, sqlStatement);
        List<SQLResult> results = executePreparedStatement(statement, sqlStatement);
        results.addAll(readOutValues(statement, sqlStatement));
        allResults.addAll(results);
      }
      finally
      {
        statement.close();
      }
    }
    
    return allResults;
  }
  
  public List<SQLResult> execute(SQLStatement sqlStatement) throws SQLException, IOException
  {
    validateStatement(sqlStatement);
    
    PreparedStatement statement = getConnection().prepareStatement(sqlStatement.getSql());
    try
    {
      configureParameters(statement, sqlStatement);
      return executePreparedStatement(statement, sqlStatement);
    }
    finally
    {
      statement.close();
    }
  }
  
  /**
   * Same flow as callMultiple without reading OUT values; configureParameters rejects any OUT
   * parameter here because these are not CallableStatements.
   */
  public List<SQLResult> executeMultiple(List<SQLStatement> sqlStatements) throws SQLException, IOException
  {
    validateStatements(sqlStatements);
    
    List<SQLResult> allResults = new ArrayList<SQLResult>();
    for(SQLStatement sqlStatement : sqlStatements)
    {
      PreparedStatement statement = getConnection().prepareStatement(sqlStatement.getSql());
      try
      {
        configureParameters(statement, sqlStatement);
        List<SQLResult> results = executePreparedStatement(statement, sqlStatement);
        allResults.addAll(results);
      }
      finally
      {
        statement.close();
      }
    }
    
    return allResults;
  }
  
  /**
   * Copies one column of the first row only into outputStream; outputIndex is zero based and
   * shifted by one for JDBC. Returns -1 when the query yields no row, otherwise the count returned
   * by IoUtils.copy.
   */
  public int readBinaryStream(SQLStatement sqlStatement, int outputIndex, OutputStream outputStream) throws SQLException, IOException
  {
    validateStatement(sqlStatement);
    if(outputStream == null)
      throw new NullPointerException("outputStream");
    
    PreparedStatement statement = getConnection().prepareStatement(sqlStatement.getSql());
    try
    {
      configureParameters(statement, sqlStatement);
      ResultSet resultSet = statement.executeQuery();
      if(!resultSet.next())
        return -1;
      
      InputStream inputStream = resultSet.getBinaryStream(outputIndex + 1);
      try
      {
        int size = IoUtils.copy(inputStream, outputStream);
        outputStream.flush();
        return size;
      }
      finally
      {
        IoUtils.safeClose(inputStream);
      }
    }
    finally
    {
      statement.close();
    }
  }
  
  /**
   * Character counterpart of readBinaryStream with the same rules: first row only, zero-based
   * outputIndex, -1 when there is no row.
   */
  public int readCharacterStream(SQLStatement sqlStatement, int outputIndex, Writer writer) throws SQLException, IOException
  {
    validateStatement(sqlStatement);
    if(writer == null)
      throw new NullPointerException("writer");
    
    PreparedStatement statement = getConnection().prepareStatement(sqlStatement.getSql());
    try
    {
      configureParameters(statement, sqlStatement);
      ResultSet resultSet = statement.executeQuery();
      if(!resultSet.next())
        return -1;
      
      Reader reader = resultSet.getCharacterStream(outputIndex + 1);
      try
      {
        int size = IoUtils.copy(reader, writer);
        writer.flush();
        return size;
      }
      finally
      {
        IoUtils.safeClose(reader);
      }
    }
    finally
    {
      statement.close();
    }
  }
  
  public void validateStatement(SQLStatement sqlStatement)
  {
    if(sqlStatement == null)
      throw new IllegalArgumentException("SQL statement is not defined");
    
    sqlStatement.validate();
  }
  
  public void validateStatements(List<SQLStatement> sqlStatements)
  {
    // A null element in the list reaches validateStatement and fails there with
    // IllegalArgumentException.
    if((sqlStatements == null) || (sqlStatements.size() == 0))
      throw new IllegalArgumentException("SQL statements are not defined");
    
    for(SQLStatement sqlStatement : sqlStatements)
    {
      validateStatement(sqlStatement);
    }
  }
  
  /**
   * SQLStatement counts parameters from 0 while JDBC counts from 1, hence i + 1. The IN and OUT
   * checks are independent, so an INOUT parameter is both bound and registered. An OUT parameter
   * on a plain PreparedStatement throws only when the loop reaches it, after earlier parameters
   * were bound.
   */
  public void configureParameters(PreparedStatement statement, SQLStatement sqlStatement) throws SQLException, IOException
  {
    int parameterCount = sqlStatement.getParameterCount();
    for(int i = 0; i < parameterCount; i++)
    {
      if(sqlStatement.isInParameter(i))
      {
        valueHandler.setParameterValue(statement, i + 1, sqlStatement.getParameterType(i), sqlStatement.getParameterValue(i));
      }
      if(sqlStatement.isOutParameter(i))
      {
        if(!(statement instanceof CallableStatement))
          throw new IllegalArgumentException("OUT parameters are only valid when used with a call operation");
        
        valueHandler.registerOutParameter((CallableStatement)statement, i + 1, sqlStatement.getParameterType(i));
      }
    }
  }
  
  private List<SQLResult> executeNonParameterizableStatement(SQLStatement sqlStatement) throws SQLException, IOException
  {
    validateStatement(sqlStatement);
    
    Statement statement = getConnection().createStatement();
    try
    {
      boolean hasResultSets = statement.execute(sqlStatement.getSql());
      return processStatementExecutionResults(statement, sqlStatement, hasResultSets);
    }
    finally
    {
      statement.close();
    }
  }
  
  public List<SQLResult> executePreparedStatement(PreparedStatement statement, SQLStatement sqlStatement) throws SQLException, IOException
  {
    boolean hasResultSets = statement.execute();
    return processStatementExecutionResults(statement, sqlStatement, hasResultSets);
  }
  
  private List<SQLResult> processStatementExecutionResults(Statement statement, SQLStatement sqlStatement, boolean hasResultSets) throws SQLException, IOException
  {
    List<SQLResult> results = new ArrayList<SQLResult>();
    
    // Per JDBC, an update count of -1 means the current result is a result set or there are no
    // more results, so it is read before the loop to cover a first result that is an update count.
    int updateCount = statement.getUpdateCount();
    // The loop goes on while getMoreResults reports another result set or, failing that, while
    // getUpdateCount is not -1; short-circuiting means the update count is refreshed only when the
    // next result is not a result set. For one INSERT touching 3 rows: execute gives false,
    // updateCount 3 adds SQLResult(3), then getMoreResults false and getUpdateCount -1 end the
    // loop.
    do
    {
      if(hasResultSets)
      {
        ResultSet resultSet = statement.getResultSet();
        if(resultSet != null)
        {
          try
          {
            results.add(readResultSet(resultSet, sqlStatement));
          }
          finally
          {
            resultSet.close();
          }
        }
      }
      else if(updateCount != -1)
      {
        results.add(new SQLResult(updateCount));
      }
    } while((hasResultSets = statement.getMoreResults()) || ((updateCount = statement.getUpdateCount()) != -1));
    
    return results;
  }
  
  /**
   * Column descriptors come from metadata first; then each row becomes a map from the handler's
   * column name to its converted value, filled in column order.
   */
  public SQLResult readResultSet(ResultSet resultSet, SQLStatement sqlStatement) throws SQLException, IOException
  {
    ResultSetMetaData metaData = resultSet.getMetaData();
    int numColumns = metaData.getColumnCount();
    ArrayList<SQLResultSetColumn> columns = new ArrayList<SQLResultSetColumn>(numColumns);
    for(int i = 0; i < numColumns; i++)
    {
      SQLResultSetColumn column = new SQLResultSetColumn(metaData, i + 1);
      columns.add(column);
    }
    
    ArrayList<IndexedMap<String, Object>> rows = new ArrayList<IndexedMap<String, Object>>();
    // The max-rows check runs after next() has already advanced, so with maxRows 2 the third row
    // is fetched and the loop breaks without storing it; without max rows every row is read.
    while(resultSet.next())
    {
      // Check to see if we've exceeded the max rows already
      if(sqlStatement.getHasMaxRows() && (rows.size() >= sqlStatement.getMaxRows()))
        break;
      
      IndexedMap<String, Object> row = new IndexedMapImpl<String, Object>(numColumns);
      for(int i = 0; i < numColumns; i++)
      {
        Object value = valueHandler.getResultSetValue(resultSet, i + 1);
        row.put(valueHandler.getResultSetColumnName(resultSet, i + 1), value);
      }
      rows.add(row);
    }
    
    return new SQLResult(columns, rows);
  }
  
  /**
   * Only OUT parameters are read, in parameter order. A value that is a ResultSet becomes its own
   * SQLResult at once and is closed; all other values are gathered into one SQLResult appended
   * last. For OUT parameters cursor, number, cursor the list is: first cursor, second cursor, then
   * a result holding the number.
   */
  public List<SQLResult> readOutValues(CallableStatement statement, SQLStatement sqlStatement) throws SQLException, IOException
  {
    List<SQLResult> results = new ArrayList<SQLResult>();
    if(sqlStatement.getHasOutputParameters())
    {
      // Stays null until a non-ResultSet OUT value appears, so no empty SQLResult is added when
      // every OUT parameter is a cursor.
      ArrayList<Object> outValues = null;
      int parameterCount = sqlStatement.getParameterCount();
      for(int i = 0; i < parameterCount; i++)
      {
        if(sqlStatement.isOutParameter(i))
        {
          Object value = valueHandler.getParameterValue(statement, i + 1, sqlStatement.getParameterType(i));
          if(value instanceof ResultSet)
          {
            ResultSet resultSet = (ResultSet)value;
            try
            {
              results.add(readResultSet(resultSet, sqlStatement));
            }
            finally
            {
              resultSet.close();
            }
          }
          else
          {
            if(outValues == null)
              outValues = new ArrayList<Object>();
            
            outValues.add(value);
          }
        }
      }
      
      if(outValues != null)
        results.add(new SQLResult(outValues));
    }
    
    return results;
  }
}
