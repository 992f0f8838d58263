/*
 * Builds a Commons DBCP BasicDataSource for Spring from the injected driver, URL, credentials and
 * schema. Each getObject call creates a new pool with auto-commit off, read-write, and at most ten
 * active connections. When a schema is given and the URL contains "db2", a separate probe pool
 * with the currentSchema connection property is opened and closed once. The returned pool carries
 * that property only if the probe connection succeeded. The setters must run before getObject.
 */
package com.ibm.wle.dbcommon;

import com.alvilin.logger.WLELoggerConstants;

import java.sql.SQLException;
import java.util.logging.Logger;

import org.apache.commons.dbcp.BasicDataSource;
import org.springframework.beans.factory.FactoryBean;

public class BasicDataSourceFactory implements FactoryBean {
	
	private static Logger log = Logger.getLogger(WLELoggerConstants.WLE_LOGGER);
	private String _driverName;
	private String _url;
	private String _username;
	private String _password;
	private String _schema;
	private String _dbType;
	
	public BasicDataSource getObject() {
		if (shouldSetSqlId()) {
			return getWithSqlId();
		} else {
			return getDataSource();
		}
	}
	
	private BasicDataSource getDataSource() {
		BasicDataSource ds = new BasicDataSource();
		ds.setDriverClassName(_driverName);
		ds.setUrl(_url);
		ds.setUsername(_username);
		ds.setPassword(_password);
		ds.setDefaultAutoCommit(false);
		ds.setDefaultReadOnly(false);
		ds.setLogAbandoned(true);
		ds.setMaxActive(10);
		return ds;
	}
	
	private BasicDataSource getWithSqlId() {
		BasicDataSource ds = getDataSource();
		setSqlId(ds);
		return ds;
	}
	
	private boolean shouldSetSqlId() {
		//If SQLID isn't set, returns false.
		if (_schema == null || _schema.length() == 0) {
			return false;
		}
		BasicDataSource ds = getDataSource();
		//If it's not DB2, returns false.
		if (!ds.getUrl().contains("db2")) {
			return false;
		} 
		//If DB2, and SQLID is set, first try to test the connection using the currentSchema property. If it works,
		//return true, else log a warning and return false.
		setSqlId(ds);
		return testConnection(ds);
	}
	
	private void setSqlId(BasicDataSource ds) {
		ds.addConnectionProperty("currentSchema", _schema);
	}
	
	private boolean testConnection(BasicDataSource ds) {
		try {
			// Asking for one connection makes the pool connect. A driver that rejects
			// currentSchema then fails here with an SQLException.
			ds.getConnection().close();
			return true;
		} catch (SQLException sqle) {
			log.warning("SQLID is set to " + _schema + ", but the database does not support this setting.");
			return false;
		} finally {
			try {
				ds.close();
			} catch (SQLException e) {
				log.warning("Could not close the test data source: " + e.getMessage());
			}
		}
	}
	
	public Class getObjectType() {
		return BasicDataSource.class;
	}

	/**
	 * Because this returns false, Spring calls getObject for each request, so every caller gets
	 * its own pool and may trigger its own probe.
	 */
	public boolean isSingleton() {
		return false;
	}

	public void setUsername(String s) {
		_username = s;
	}
	
	public void setPassword(String s) {
		_password = s;
	}
	
	public void setSchema(String s) {
		_schema = s;
	}
	
	public void setUrl(String s) {
		_url = s;
	}
	
	public void setDbType(String s) {
		_dbType = s;
	}
	
	public void setDriverClassName(String s) {
		_driverName = s;
	}

}
