package alrano.sql;

import com.ibm.websphere.rsadapter.WSCallHelper;
import com.ibm.ws.rsadapter.jdbc.WSJdbcPreparedStatement;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import oracle.jdbc.OraclePreparedStatement;
import oracle.sql.DATE;
import oracle.sql.TIMESTAMP;

/**
 * Oracle-specific handler, chosen by SQLValueHandler.getInstance when the database type is Oracle.
 * It flags national-character parameters with the NCHAR form of use and turns Oracle date and time
 * values into java.sql.Date or java.sql.Timestamp.
 */
public class OracleValueHandler extends SQLValueHandler
{
  public OracleValueHandler(SQLNativeJdbcHelper nativeJdbcHelper)
  {
    super(nativeJdbcHelper);
  }
  
  @Override
  public void setParameterValue(PreparedStatement statement, int parameterIndex, SQLType type, Object value) throws SQLException, IOException
  {
    // The form of use is set before the value is bound. A null type is tolerated here and skips
    // the NCHAR flag.
    if((type != null) && type.isOracleNString())
    {
      // Special case to handle NCHAR, NVARCHAR, NCLOB or NLONG data
      setUseNchar(getNativeJdbcHelper().getNativePreparedStatement(statement), parameterIndex);
    }
    
    super.setParameterValue(statement, parameterIndex, type, value);
  }
  
  @Override
  public void registerOutParameter(CallableStatement statement, int parameterIndex, SQLType type) throws SQLException
  {
    // The out parameter is registered first and only then flagged as NCHAR.
    super.registerOutParameter(statement, parameterIndex, type);
    if(type.isOracleNString())
    {
      // Special case to handle NCHAR or NVARCHAR data
      setUseNchar(getNativeJdbcHelper().getNativePreparedStatement(statement), parameterIndex);
    }
  }
  
  @Override
  public Object getResultSetValue(ResultSet resultSet, int columnIndex) throws SQLException, IOException
  {
    Object value = super.getResultSetValue(resultSet, columnIndex);
    // The class name comparison also catches an oracle.sql.TIMESTAMP loaded by a different class
    // loader, where instanceof fails.
    if((value instanceof TIMESTAMP) || ((value != null) && ("oracle.sql.TIMESTAMP".equals(value.getClass().getName()))))
    {
      // Oracle will happily return a TIMESTAMP object so we need to fix it to call
      // the correct ResultSet method
      value = resultSet.getTimestamp(columnIndex);
    }
    else if(value instanceof DATE)
    {
      // Oracle always returns a DATE object regardless of the ResultSet method we call.
      // We need to check the column class name to see if we should call either getDate 
      // or getTimestamp.
      String columnClassName = resultSet.getMetaData().getColumnClassName(columnIndex);
      // The declared column class decides between Timestamp and Date, because the returned DATE
      // object does not.
      if("java.sql.Timestamp".equals(columnClassName) || "oracle.sql.TIMESTAMP".equals(columnClassName))
        value = resultSet.getTimestamp(columnIndex);
      else
        value = resultSet.getDate(columnIndex);
    }
    else if((value instanceof java.sql.Date) && ("java.sql.Timestamp".equals(resultSet.getMetaData().getColumnClassName(columnIndex))))
    {
      // Oracle will happily return a java.sql.Date object so we need to fix it to call
      // the correct ResultSet method
      value = resultSet.getTimestamp(columnIndex);
    }
    return value;
  }
  
  @Override
  public Object getParameterValue(CallableStatement statement, int parameterIndex, SQLType type) throws SQLException, IOException
  {
    Object value = super.getParameterValue(statement, parameterIndex, type);
    if(value instanceof TIMESTAMP)
    {
      // Oracle will happily return a TIMESTAMP object so we need to fix it to call
      // the correct CallableStatement method
      value = statement.getTimestamp(parameterIndex);
    }
    else if(value instanceof DATE)
    {
      // Oracle always returns a DATE object regardless of the CallableStatement method we call
      if(type.isTimestamp())
        value = statement.getTimestamp(parameterIndex);
      else
        value = statement.getDate(parameterIndex);
    }
    else if((value instanceof java.sql.Date) && (type.isTimestamp()))
    {
      // Oracle will happily return a java.sql.Date object so we need to fix it to call
      // the correct CallableStatement method
      value = statement.getTimestamp(parameterIndex);
    }
    return value;
  }
  
  /**
   * A native Oracle statement is called directly and a WebSphere wrapper is called through
   * WSCallHelper. Any other statement type is left unchanged without error.
   */
  protected void setUseNchar(PreparedStatement statement, int parameterIndex) throws SQLException
  {
    if(statement instanceof OraclePreparedStatement)
    {
      OraclePreparedStatement oraStatement = (OraclePreparedStatement)statement;
      oraStatement.setFormOfUse(parameterIndex, oracle.jdbc.OraclePreparedStatement.FORM_NCHAR);
    }
    else if(statement instanceof WSJdbcPreparedStatement)
    {
      // The argument classes must match setFormOfUse(int, short) on the wrapped Oracle statement.
      WSCallHelper.jdbcCall(null, statement, "setFormOfUse", new Object[] {parameterIndex, oracle.jdbc.OraclePreparedStatement.FORM_NCHAR}, new Class[] {int.class, short.class}, "oracle.jdbc.OraclePreparedStatement");
    }
  }
}
