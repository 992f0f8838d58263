package alrano.sql;

import com.alvilin.utility.db.QueryUtil;
import com.alvilin.utility.io.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * This class handles various special cases that should be handled per case
 * instead of statement by statement.  Extend this class if you need to handle
 * implementation-specific cases for your driver.
 */
public class SQLValueHandler
{
  /**
   * Oracle databases get OracleValueHandler and all others get this base class.
   */
  public static SQLValueHandler getInstance(SQLDatabaseType databaseType, SQLNativeJdbcHelper nativeJdbcHelper) throws SQLException
  {
    if(databaseType.isOracle())
    {
      return new OracleValueHandler(nativeJdbcHelper);
    }
    return new SQLValueHandler(nativeJdbcHelper);
  }
  
  private SQLNativeJdbcHelper nativeJdbcHelper;
  /**
   * By default bytes are returned as strings.
   */
  private boolean returnBytesAsString = true;
  
  public SQLValueHandler(SQLNativeJdbcHelper nativeJdbcHelper)
  {
    this.nativeJdbcHelper = nativeJdbcHelper;
  }
  
  /**
   * True if bytes read back from the database should be returned as strings,
   * false if they should be returned as a raw byte array.
   * @return True if bytes are returned as strings, false otherwise
   */
  public boolean isReturnBytesAsString()
  {
    return returnBytesAsString;
  }
  
  public void setReturnBytesAsString(boolean returnBytesAsString)
  {
    this.returnBytesAsString = returnBytesAsString;
  }
  
  public SQLNativeJdbcHelper getNativeJdbcHelper()
  {
    return nativeJdbcHelper;
  }
  
  public void setNativeJdbcHelper(SQLNativeJdbcHelper nativeJdbcHelper)
  {
    this.nativeJdbcHelper = nativeJdbcHelper;
  }
  
  public void setParameterValue(PreparedStatement statement, int parameterIndex, SQLType type, Object value) throws SQLException, IOException
  {
    if(value instanceof Calendar)
    {
      // java.sql.PreparedStatement has no setCalendar method; java.util.Date also doesn't 
      // really make any sense either; instead, we use java.sql.Timestamp which will get treated
      // as a TIMESTAMP type by most JDBC drivers
      value = new Timestamp(((Calendar)value).getTimeInMillis());
    }
    
    // If it's a Blob or Clob, then we need to use streams
    if(value instanceof SQLBlobValue)
    {
      SQLBlobValue blobValue = (SQLBlobValue)value;
      QueryUtil.setBinaryStream(parameterIndex, statement, blobValue.getInputStream(), blobValue.getLength());
    }
    else if(value instanceof SQLClobValue)
    {
      SQLClobValue clobValue = (SQLClobValue)value;
      statement.setCharacterStream(parameterIndex, clobValue.getReader(), clobValue.getLength());
    }
    else if(type != null)
    {
      // NOTE: This can cause problems for some drivers since they can't determine precise
      // types if, say, the database can handle primitive types (int, long, etc...) but they
      // are confined to using java.lang.Number for NUMERIC types
      statement.setObject(parameterIndex, value, type.getValue());
    }
    else
    {
      statement.setObject(parameterIndex, value);
    }
  }
  
  public void registerOutParameter(CallableStatement statement, int parameterIndex, SQLType type) throws SQLException
  {
    // Scale is passed only for numeric types that define one.
    if(type.isNumeric() && (type.getScale() != null))
      statement.registerOutParameter(parameterIndex, type.getValue(), type.getScale());
    else
      statement.registerOutParameter(parameterIndex, type.getValue());
  }
  
  public Object getResultSetValue(ResultSet resultSet, int columnIndex) throws SQLException, IOException
  {
    // We'll basically use the generic getObject and then grab a hold of the object
    // if it was returned as Clob or Blob
    Object value = resultSet.getObject(columnIndex);
    // A Clob is returned as a String and a Blob as bytes. The bytes may then become a String in
    // getValue.
    if(value instanceof Clob)
    {
      value = resultSet.getString(columnIndex);
    }
    else if(value instanceof Blob)
    {
      value = resultSet.getBytes(columnIndex);
    }
    return getValue(value);
  }
  
  public String getResultSetColumnName(ResultSet resultSet, int columnIndex) throws SQLException, IOException
  {
    return resultSet.getMetaData().getColumnName(columnIndex);
  }
  
  public Object getParameterValue(CallableStatement statement, int parameterIndex, SQLType type) throws SQLException, IOException
  {
    // We'll basically use the generic getObject and then grab a hold of the object
    // if it was returned as Clob or Blob
    Object value = statement.getObject(parameterIndex);
    if(value instanceof Clob)
    {
      value = statement.getString(parameterIndex);
    }
    else if(value instanceof Blob)
    {
      value = statement.getBytes(parameterIndex);
    }
    return getValue(value);
  }
  
  /**
   * Streams are read fully into memory.
   */
  private Object getValue(Object value) throws SQLException, IOException
  {
    // Automatically read back streams
    if(value instanceof Reader)
      value = IoUtils.readAll((Reader)value);
    else if(value instanceof InputStream)
      value = IoUtils.readAllBytes((InputStream)value);
    
    // Bytes are decoded with the platform default charset.
    if((value instanceof byte[]) && isReturnBytesAsString())
      value = new String((byte[])value);
    
    return value;
  }
}
