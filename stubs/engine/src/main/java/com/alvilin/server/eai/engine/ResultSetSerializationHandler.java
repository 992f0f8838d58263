// Stand-in for the engine's writer of JDBC result sets as XML.
package com.alvilin.server.eai.engine;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.jdom.Element;

/**
 * Writes a JDBC result set as &lt;resultSet recordCount columnCount&gt;&lt;record&gt;&lt;column
 * name&gt;value&lt;/column&gt;...&lt;/record&gt;...&lt;/resultSet&gt; (a null value gives an empty column).
 */
public class ResultSetSerializationHandler {

	public static Element resultSet2XMLString(ResultSet resultSet) throws SQLException {
		return resultSet2XMLString(resultSet, null);
	}

	/** At most maxRecords records when it is given. */
	public static Element resultSet2XMLString(ResultSet resultSet, Integer maxRecords) throws SQLException {
		ResultSetMetaData metaData = resultSet.getMetaData();
		int columns = metaData.getColumnCount();
		Element resultSetElement = new Element("resultSet");
		int count = 0;
		while ((maxRecords == null || count < maxRecords.intValue()) && resultSet.next()) {
			Element record = new Element("record");
			for (int i = 1; i <= columns; i++) {
				Element column = new Element("column");
				column.setAttribute("name", metaData.getColumnLabel(i));
				String value = resultSet.getString(i);
				if (value != null) {
					column.setText(value);
				}
				record.addContent(column);
			}
			resultSetElement.addContent(record);
			count++;
		}
		resultSetElement.setAttribute("recordCount", Integer.toString(count));
		resultSetElement.setAttribute("columnCount", Integer.toString(columns));
		return resultSetElement;
	}
}
