package alrano;

import com.alvilin.core.AlraNoException;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.server.eai.core.InternalAlraNoReflectionConnector;
import com.alvilin.server.eai.engine.ResultSetSerializationHandler;
import com.alvilin.server.eai.util.Strings;
import com.alvilin.utility.ExceptionLogger;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.jdom.Attribute;
import org.jdom.Element;

@SuppressWarnings("unchecked")
public class Queries implements InternalAlraNoReflectionConnector {

	/**
	 * Describes one OUT, INOUT, RETURN or RESULT column of the procedure; a null name is stored as
	 * "" so later toUpperCase calls cannot fail.
	 */
	static class OutputParameter {

		/**
		 * One-based bind position of this parameter in the generated call string, used for
		 * setObject, registerOutParameter and getString alike.
		 */
		private int _index;

		private String _name;

		private int _sqlType;

		private boolean _isInputOuput;

		private Object _value;

		OutputParameter(int index, String name, int sqlType,
				boolean isInputOutput, Object value) {
			_index = index;
			_name = (name == null) ? "" : name;
			_sqlType = sqlType;
			_isInputOuput = isInputOutput;
			_value = value;
		}

		int getIndex() {
			return _index;
		}

		String getName() {
			return _name;
		}

		int getSQLType() {
			return _sqlType;
		}

		boolean isInputOutput() {
			return _isInputOuput;
		}

		Object getValue() {
			return _value;
		}

		@Override
		public String toString() {
			return "[name: " + _name + ",index: " + _index + ",sqlType: "
					+ _sqlType + ",isInputOuput: " + _isInputOuput
					+ ",value: " + _value + "]";
		}
	}

	// Global server log instance
	private final static Logger logger = Logger
			.getLogger(WLELoggerConstants.WLE_LOGGER,
					"WLEPIIMessages");
	// Conveinence var to hold class name under inspection
	private static final String CLASS_NAME = Queries.class.getName();

	/**
	 * Call a stored procedure using a datasource looked up through JNDI
	 * 
	 * @param procName
	 *            Name of the stored procedure to call
	 * @param schemaName
	 *            Name of the schema that will be used to lookup the stored
	 *            procedure
	 * @param arguments
	 *            Comma delimited list of input and output arguments to be passed
	 *            to the database stored procedure. Output and input/output
	 *            positions are replaced by bind variables.
	 * @param dataSourceName
	 *            The JNDI name of the DataSource used to call the stored
	 *            procedure
	 * @return XML document with OUT parameters values returned from the stored
	 *         procedure call
	 */
	public static Element callStoredProcedure(String procName,
			String schemaName, String arguments, String dataSourceName)
			throws NamingException, SQLException, IOException {
		return callStoredProcedure(procName, schemaName, arguments, null,
				dataSourceName);
	}

	/**
	 * Call a stored procedure using a datasource looked up through JNDI
	 * 
	 * @param procName
	 *            Name of the stored procedure to call
	 * @param schemaName
	 *            Name of the schema that will be used to lookup the stored
	 *            procedure
	 * @param arguments
	 *            Comma delimited list of input and output arguments to be passed
	 *            to the database stored procedure. Output and input/output
	 *            positions are replaced by bind variables.
	 * @param argTypes
	 *            Comma delimited list of Java class names corresponding with the
	 *            argument list. This field is only used when the output
	 *            parameter is also used as an input parameter. If the type
	 *            cannot be instantiated from a String, the value is passed to
	 *            the stored procedure as a plain string. A type list could
	 *            look like: ,,java.lang.Integer
	 * @param dataSourceName
	 *            The JNDI name of the DataSource used to call the stored
	 *            procedure
	 * @return XML document with OUT parameters values returned from the stored
	 *         procedure call
	 */
	public static Element callStoredProcedure(String procName,
			String schemaName, String arguments, String argTypes,
			String dataSourceName) throws NamingException, SQLException,
			IOException {
		final String METHOD_NAME = "callStoredProcedure";
		Connection connection = null;
		CallableStatement callableStatement = null;
		ResultSet procColumns = null;
		try {
			Context context = new InitialContext();
			// if a datasource with provided name does not exist then a
			// NamingException is thrown
			DataSource dataSource = (DataSource) context.lookup(dataSourceName);
			connection = dataSource.getConnection();
			// Get meta data
			DatabaseMetaData metaData = connection.getMetaData();
			procColumns = metaData.getProcedureColumns(null, schemaName,
					procName, "%");
			// parse the delimited arguments into an array
			String[] args = Strings.parseDelimited(arguments, ",");
			String[] types = null;
			if (argTypes != null) {
				types = Strings.parseDelimited(argTypes, ",");
			}
			boolean containsReturnParam = false;
			// Output parameters in metadata order; each entry's index matches the order of its "?"
			// in the call string.
			List outputParameterList = new ArrayList();
			// argsIndex walks the caller's argument list, while outIndex counts only the bind
			// variables created so far.
			int argsIndex = 0;
			int outIndex = 1;
			// Example: arguments "5,x,7" with columns IN, OUT, INOUT gives "{call p(5,?,?)}", with
			// the OUT column bound at 1 and the INOUT column at 2.
			while (procColumns.next()) {
				int columnType = procColumns.getInt("COLUMN_TYPE");
				String name = procColumns.getString("COLUMN_NAME");
				int sqlType = procColumns.getInt("DATA_TYPE");
				boolean inputOutput = columnType == DatabaseMetaData.procedureColumnInOut;
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
							"columnType=" + columnType + " name=" + name
									+ " sqlType=" + sqlType + " inputOutput="
									+ inputOutput);
				}
				// IN columns, and any other type not listed here, use up one caller argument,
				// which stays in the call text as a literal.
				if ((columnType != DatabaseMetaData.procedureColumnOut)
						&& (columnType != DatabaseMetaData.procedureColumnInOut)
						&& (columnType != DatabaseMetaData.procedureColumnReturn)
						&& (columnType != DatabaseMetaData.procedureColumnResult)) {
					argsIndex++;
					continue;
				} else {
					// we have an output parameter
					Object value = null;
					// A return value uses up no caller argument; it only adds the leading "?=" and
					// takes the next bind index.
					if (columnType == DatabaseMetaData.procedureColumnReturn) {
						containsReturnParam = true;
					} else {
						try {
							// Types are used only for INOUT parameters and are matched by argument
							// position, so ",,java.lang.Integer" builds the third argument as an
							// Integer from its text.
							if (types != null && inputOutput) {
								// try to create an object of the type specified
								// with the constructor that takes a String
								// argument. This will typically work for
								// simple Java types like String, Integer
								// but it will not work for types that do not
								// define a constructor that takes a String
								// argument.
								if (logger.isLoggable(Level.FINE)) {
									logger.logp(Level.FINE, CLASS_NAME,
											METHOD_NAME, "arg="
													+ args[argsIndex]
													+ " type="
													+ types[argsIndex]);
								}
								// Needs a public constructor taking a single String; any type
								// without one ends in the fallback below.
								Class[] constructorArgs = { String.class };
								Constructor constructor = Class
										.forName(types[argsIndex])
										.getConstructor(constructorArgs);
								Object[] objectArgs = { args[argsIndex] };
								value = constructor.newInstance(objectArgs);
							} else {
								value = args[argsIndex];
							}
						} catch (Exception e) {
							// fall back to passing the string given by the
							// caller to the stored procedure
							value = args[argsIndex];
						}
						// replace the output parameter value with a "?"
						// string to represent a bind variable
						args[argsIndex++] = "?";
					}
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
								"value=" + value + " java class="
										+ ((value == null) ? "none" : value.getClass().getName()));
					}
					// RESULT columns are registered here too, with the caller's string as their
					// value.
					outputParameterList.add(new OutputParameter(outIndex++,
							name, sqlType, inputOutput, value));
				}
			}
			// The return placeholder goes in front of "call", as JDBC escape syntax requires: "{?=
			// call p(...)}".
			String returnParam = (containsReturnParam) ? "?= " : "";
			String sql = "";
			// If no argument array comes back from parsing, the call is written without
			// parentheses.
			if (args != null) {
				sql = "{" + returnParam + "call " + procName + "("
						+ Strings.formatIntoDelimitedString(args, ",") + ")}";
			} else {
				sql = "{" + returnParam + "call " + procName + "}";
			}
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
						"Preparing Call with sql: " + sql);
			}
			callableStatement = connection.prepareCall(sql);
			// register all parameters
			OutputParameter param;
			for (Iterator it = outputParameterList.iterator(); it.hasNext();) {
				param = (OutputParameter) it.next();
				// An INOUT parameter needs its input value bound as well as being registered as an
				// output.
				if (param.isInputOutput()) {
					if (logger.isLoggable(Level.FINE)) {
						logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
								"Binding inputOutput variable's input value: "
										+ param);
					}
					callableStatement.setObject(param.getIndex(), param
							.getValue(), param.getSQLType());
				}
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
							"Registering output parameter: " + param);
				}
				callableStatement.registerOutParameter(param.getIndex(), param
						.getSQLType());
			}
			// Outputs are read only after execute, and procedureResults2XML reads them before the
			// result sets.
			callableStatement.execute();
			// convert output parameters and all result sets into xml
			return procedureResults2XML(callableStatement, outputParameterList);
		} finally {
			// Closes run in reverse order of opening, so the statement and its metadata go before
			// the connection.
			if (procColumns != null)
				procColumns.close();
			if (callableStatement != null)
				callableStatement.close();
			if (connection != null) {
				// Commit is tried on every exit, including after a failed call, and any error it
				// throws is swallowed.
				try {
					connection.commit();
				} catch (Exception e) {
					// do nothing, usually this is the case when auto commit is
					// on.
				}
				connection.close();
			}
		}
	}

	/**
	 * Execute an SQL statement using a datasource looked up through JNDI
	 * 
	 * @param sql
	 *            SQL string to be executed against the database
	 * @param dataSourceName
	 *            The JNDI path to the DataSource
	 * @param maxRecords
	 *            The maximum number of records to return from the query
	 * @return XML document with a resultSet conforming to the
	 *         ResultSetSerializationHandler definition.
	 * @throws AlraNoException
	 *             if the data source name or the SQL is missing
	 */
	public static Element executeSQL(String sql, String dataSourceName,
			Integer maxRecords) throws NamingException, SQLException,
			IOException, AlraNoException {
		final String METHOD_NAME = "executeSQL";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "executeSQL("
					+ sql + ", " + dataSourceName + ", " + maxRecords + ")");
		}
		Connection connection = null;
		Statement statement = null;
		ResultSet resultSet = null;
		try {
			// Both inputs are checked before the JNDI lookup, so a missing value never opens a
			// connection.
			if (null == dataSourceName) {
				logger.severe("Data Source Name was Not Specified");
				throw new AlraNoException(
						"execute.query.invalid.datasource_name", new Object[0]);
			}
			if (null == sql) {
				logger.severe("SQL was Not Specified");
				throw new AlraNoException("execute.query.invalid.sql", new Object[0]);
			}
			Context context = new InitialContext();
			DataSource dataSource = (DataSource) context.lookup(dataSourceName);
			connection = dataSource.getConnection();
			statement = connection.createStatement();
			// Both SELECT and non SELECT statements are executed through a
			// single execute method
			if (statement.execute(sql)) {
				resultSet = statement.getResultSet();
				return ResultSetSerializationHandler
						.resultSet2XMLString(resultSet, maxRecords);
			} else {
				// An update count is shaped like a one-row result set so callers can read both
				// kinds of answer the same way.
				return updateCount2XML(statement.getUpdateCount());
			}
		} finally {
			if (resultSet != null)
				resultSet.close();
			if (statement != null)
				statement.close();
			if (connection != null) {
				try {
					connection.commit();
				} catch (Exception e) {
					// do nothing, usually this is the case when auto commit is
					// on.
				}
				connection.close();
			}
		}
	}

	/**
	 * Convenience method to execute the method containing maxRecords parameter.
	 * 
	 * @param sql
	 *            SQL string to be executed against the database
	 * @param dataSourceName
	 *            The JNDI path to the DataSource
	 * @return XML document with a resultSet conforming to the
	 *         ResultSetSerializationHandler definition.
	 * @throws AlraNoException
	 *             if the data source name or the SQL is missing
	 */
	public static Element executeSQL(String sql, String dataSourceName)
			throws NamingException, SQLException, IOException,
			AlraNoException {
		final String METHOD_NAME = "executeSQL";
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "executeSQL("
					+ sql + ", " + dataSourceName + ")");
		}
		return executeSQL(sql, dataSourceName, null);
	}

	/**
	 * Serializes the procedureResults into an XML representation. The results
	 * consist of output parameters and all result-sets.
	 */
	private static Element procedureResults2XML(
			CallableStatement callableStatement, List outputParameterList)
			throws SQLException, IOException {
		Element procedureResultsElement = new Element("procedureResults");
		OutputParameter outParam;
		Element outputParamElement;
		for (Iterator it = outputParameterList.iterator(); it.hasNext();) {
			outParam = (OutputParameter) it.next();
			outputParamElement = new Element("outputParameter");
			// Parameter names are upper-cased whatever case the driver reports, and every value is
			// read back as a string.
			outputParamElement.setAttribute(new Attribute("name", outParam
					.getName().toUpperCase()));
			outputParamElement.setText(callableStatement.getString(outParam
					.getIndex()));
			procedureResultsElement.addContent(outputParamElement);
		}
		// Result sets come after the output parameters; each one is closed before moving on, and a
		// close failure does not stop the loop.
		ResultSet rs = callableStatement.getResultSet();
		// serialize the current result set, then move on to the next one
		while (rs != null) {
			try {
				procedureResultsElement
						.addContent(ResultSetSerializationHandler
								.resultSet2XMLString(rs));
			} finally {
				try {
					rs.close();
				} catch (SQLException e) {
					ExceptionLogger.ignoreException(e);
				}
			}
			// The loop ends at the first result that is not a result set.
			rs = callableStatement.getMoreResults() ? callableStatement
					.getResultSet() : null;
		}
		return procedureResultsElement;
	}

	/**
	 * For 3 changed rows this gives <resultSet recordCount="1" columnCount="1"><record><column
	 * name="alteredRecordCount">3</column></record></resultSet>.
	 */
	private static Element updateCount2XML(int updateCount) {
		Element resultSetElement = new Element("resultSet");
		Element record = null;
		record = new Element("record");
		Element column = new Element("column");
		column.setAttribute("name", "alteredRecordCount");
		column.setText(Integer.toString(updateCount));
		record.addContent(column);
		resultSetElement.addContent(record);
		resultSetElement.setAttribute(new Attribute("recordCount", Integer
				.toString(1)));
		resultSetElement.setAttribute(new Attribute("columnCount", Integer
				.toString(1)));
		return resultSetElement;
	}
}
