package com.ibm.bpm.security.provider;

import com.ibm.bpm.config.utils.rcs.BPMConfigServiceHelper;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.wbi.utils.configservice.WBIConfigServiceHelper;
import com.ibm.websphere.logging.WsLevel;
import com.alvilin.logger.WLELoggerConstants;
import com.alvilin.utility.ObjectPool;
import com.alvilin.utility.collections.LRUCache;
import com.alvilin.utility.config.TW98DatabaseXMLLoader;
import com.alvilin.utility.crypto.DigestConfiguration;
import com.alvilin.utility.crypto.PasswordService;
import com.alvilin.utility.db.DbUtil;

import java.io.File;
import java.math.BigDecimal;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.dbcp.ConnectionFactory;
import org.apache.commons.dbcp.DriverConnectionFactory;
import org.apache.commons.dbcp.PoolableConnectionFactory;
import org.apache.commons.dbcp.PoolingDriver;

/**
 * Implement internal security provider.
 */
public class BPMInternalSecurityProvider {
	public static final String DEFAULT_GROUP = "TWSecurityProviderUsers";
	public static final BigDecimal DEFAULT_GROUP_ID = BigDecimal.valueOf(-1);

	private static final Logger logger = Logger.getLogger(
			WLELoggerConstants.SECURITY_LOGGER, "WLEPIIMessages");

	private static final String CLASS_NAME = BPMInternalSecurityProvider.class
			.getName();
	private static final String DB2_URL = ":db2";
    private static final String ORACLE_URL = ":oracle";
    private static final String SQLSERVER_URL = ":sqlserver";
	private static final String DB2UNIVERSAL_JDBC_DRIVER_PATH = "${DB2UNIVERSAL_JDBC_DRIVER_PATH}";
	private static final String DB2UNIVERSAL_JDBC_DRIVER_NATIVEPATH = "${DB2UNIVERSAL_JDBC_DRIVER_NATIVEPATH}";
	private static final String UNIVERSAL_JDBC_DRIVER_PATH = "${UNIVERSAL_JDBC_DRIVER_PATH}";
	private static final String DB2_JCC_DRIVER_PATH = "${DB2_JCC_DRIVER_PATH}";
	private static final String DB2_JCC_DRIVER_NATIVEPATH = "${DB2_JCC_DRIVER_NATIVEPATH}";
	private static final String DB2DRIVER_JAR1 = "db2jcc4.jar";
	private static final String DB2DRIVER_JAR2 = "db2jcc_license_cu.jar";
	private static final String DB2DRIVER_JAR3 = "db2jcc_license_cisuz.jar";
    private static final String ORACLE_JDBC_DRIVER_PATH = "${ORACLE_JDBC_DRIVER_PATH}";
    private static final String ORACLEDRIVER_JAR = "ojdbc6.jar";
    private static final String MICROSOFT_JDBC_DRIVER_PATH = "${MICROSOFT_JDBC_DRIVER_PATH}";
    private static final String SQLSERVER_JAR = "sqljdbc4.jar";
    private static final String IBM_BPM_SECURITY_JAR = "IBM_BPM_SECURITY_JAR";
    private static final String DEFAULT_JDBC_DRIVER_PATH = "jdbcdrivers";
	private static final String DEFAULT_DB2_DRIVER_PATH = "DB2";
	private static final String DEFAULT_SQL_DRIVER_PATH = "SQLServer";
	private static final String DEFAULT_ORACLE_DRIVER_PATH = "Oracle";
	public static final String ESCAPE_CHAR = "/";
	
	private static final int URL_LENGTH = 10;

	private static final String BOOTSTRAPPING_ENV = "bootstrapping.env";
	private static final String CONFIG_CELLS_PATH_SEGMENT = File.separator
			+ "config" + File.separator + "cells" + File.separator;
	private static final String DATABASE_SETTINGS_FILENAME = "98Database.xml";

	private static final String TABLE_NAME_PLACEHOLDER = "{table_name}";

	// Various tables and how we access data.
	private static final String LSW_USR_TABLE = "LSW_USR";

	private static final String SELECT_FROM_LSW_USR_WHERE_LSW_USR_USER_ID = "SELECT * FROM "
			+ TABLE_NAME_PLACEHOLDER + " WHERE USER_ID = ?";

	private static final String SELECT_FROM_LSW_USR_WHERE_LSW_USR_USER_NAME = "SELECT * FROM "
			+ TABLE_NAME_PLACEHOLDER + " WHERE USER_NAME = ?";

	private static final String SELECT_USER_ID_FROM_LSW_USR_WHERE_USER_ID = "SELECT USER_ID FROM "
			+ TABLE_NAME_PLACEHOLDER + " WHERE USER_ID = ?";

	private static final String SELECT_USER_ID_FROM_LSW_USR_WHERE_USER_NAME = "SELECT USER_ID FROM "
			+ TABLE_NAME_PLACEHOLDER + " WHERE USER_NAME = ?";

	private static final String SELECT_USER_NAME_FROM_LSW_USR = "SELECT USER_NAME FROM "
			+ TABLE_NAME_PLACEHOLDER;

	private static final String UPDATE_LSW_USR_SET_LAST_LOGIN_DATETIME_WHERE_USER_ID = "UPDATE "
			+ TABLE_NAME_PLACEHOLDER
			+ " SET LAST_LOGIN_DATETIME = ? WHERE USER_ID = ?";

	private static final String UPDATE_LSW_USR_SET_PASSWD_WHERE_USER_ID = "UPDATE "
			+ TABLE_NAME_PLACEHOLDER + " SET PASSWD = ? WHERE USER_ID = ?";

	private static final String SELECT_USER_ID_IS_DISABLED_PASSWD_FROM_LSW_USR_WHERE_LSW_USR_USER_NAME = "SELECT USER_ID,IS_DISABLED,PASSWD FROM "
			+ TABLE_NAME_PLACEHOLDER + " WHERE USER_NAME = ?";

	/* Member Variables */
	private Driver driver = null;
	private DigestConfiguration digestConf = null;
	private URL[] urls = null;
	private TW98DatabaseXMLLoader config = null;
	
	private static final BPMInternalSecurityProvider instance;

	public static BPMInternalSecurityProvider getInstance() {
		return instance;
	}
	
	/**
	 * Cache for getUserInfoWithCache
	 * Map of username to userInfo
	 */
	private Map<String, Map<String, Object>> userInfoCache = null;
	
	/**
	 * Cache of getUsersWithFilter
	 * Map of filters to list of users that are returned
	 */
	private Map<String, String[]> userNamesCache = null;
	
	/**
	 * Number of times to retry on client reroute failures
	 */
	private int retryLimitOnRecoverableJdbcFailure = 3;
	
	static {
		instance = new BPMInternalSecurityProvider();
	}

	/**
	 * Construction order matters. The config is parsed first, because the driver lookup and the
	 * pool read their settings from it. Any failure makes the class fail to initialize, since the
	 * instance is created in a static initializer.
	 */
	private BPMInternalSecurityProvider() {

		try {
			String fileName = findConfig();
			parseConfig(fileName);
			loadDriver();
		} catch (Exception e) {
			throw new AlraNoSecurityException(
					"Unable to load the BPM security provider; verify information in 98Database.xml",
					e);
		}
	}

	/**
	 * Returns the file system path of a 98Database.xml to grab the correct database information.
	 * 
	 * 
	 * @return Path to the 98Database.xml of the cell if present, otherwise alrano.server.home
	 */
	private static String findConfig() {
		String METHOD_NAME = "findConfig()";
		logger.entering(CLASS_NAME, METHOD_NAME);

		String serverHome = System.getProperty("alrano.server.home");
		// The cell's 98Database.xml is used first. alrano.server.home is used only when that
		// file does not exist, and if neither is available the lookup throws.
		String databaseSettingsPath = System.getProperty("user.install.root") 
				+ CONFIG_CELLS_PATH_SEGMENT 
				+ WBIConfigServiceHelper.getCellName() + File.separator
				+ DATABASE_SETTINGS_FILENAME;
		
		File dbSettingsFile = new File(databaseSettingsPath);

		if (dbSettingsFile.exists()) {
			logger.exiting(CLASS_NAME, METHOD_NAME, databaseSettingsPath);
			return databaseSettingsPath;
		}

		if (serverHome != null) {
			logger.exiting(CLASS_NAME, METHOD_NAME, serverHome);
			return serverHome;
		}

		throw new AlraNoSecurityException(
				"alrano.server.home is not set and database settings are not found in cell");
	}

	private void parseConfig(String fileName) {
		String METHOD_NAME = "parseConfig(String fileName)";
		logger.entering(CLASS_NAME, METHOD_NAME);
		
		this.config = new TW98DatabaseXMLLoader(fileName);
		parsePasswordSecurity();
		
		createCaches();

		logger.exiting(CLASS_NAME, METHOD_NAME);
	}
	
	/**
	 * Initializes the various caches needed
	 */
	private void createCaches(){
		// -1 stands for "no cache". A missing, non-numeric or non-positive size leaves that cache
		// null, and every lookup then goes to the database.
		int userInfoMaxCacheSize = -1;
		int userFilterMaxCacheSize = -1;
		
		try{
			userInfoMaxCacheSize = Integer.parseInt(config.getUserinfoCacheSize());
		} catch (Throwable t) {
			logger.fine("SECURITY_PROVIDER_USER_INFO_CANT_INIT");
		}
		
		try{
			userFilterMaxCacheSize = Integer.parseInt(config.getUserfilterCacheSize());
		} catch (Throwable t) {
			logger.fine("SECURITY_PROVIDER_USER_FILTER_CANT_INIT");
		}
		
		if(userInfoMaxCacheSize > 0){
			this.userInfoCache = LRUCache.createCache(userInfoMaxCacheSize);
			if (logger.isLoggable(Level.INFO)){
				logger.info("SECURITY_PROVIDER_USER_INFO_CACHE_INITIALIZED");
			}
		} else {
			logger.fine("SECURITY_PROVIDER_USER_INFO_CACHE_CANT_INIT");
		}
		
		if(userFilterMaxCacheSize > 0){
			this.userNamesCache = LRUCache.createCache(userFilterMaxCacheSize);
			if (logger.isLoggable(Level.INFO)){
				logger.info("SECURITY_PROVIDER_USER_FILTER_CACHE_INITIALIZED");
			}
		} else {
			logger.fine("SECURITY_PROVIDER_USER_FILTER_CACHE_CANT_INIT");
		}
	}

	private void parsePasswordSecurity() {
		String digestName = config.getDigestName();
		// Non-numeric iteration or salt values throw NumberFormatException here, which makes the
		// constructor fail.
		long numberOfIterations = Long.parseLong(config
				.getNumberOfIterations());
		int saltLength = Integer.parseInt(config.getSaltLength());

		this.digestConf = new DigestConfiguration(digestName, numberOfIterations,
				saltLength);
	}

	private URL[] getDBDriverURLs() {
		String METHOD_NAME = "getDBDriverURL()";
		logger.entering(CLASS_NAME, METHOD_NAME);

		// urls is filled in by the getDB2URLs and getDBURLs calls below, so the branch taken
		// returns before the exiting log. A second call returns the stored array.
		if (urls == null) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"Getting URLs...");

			try {
				// The JDBC URL decides the driver family. The checks run in order, so a URL
				// containing ":db2" is treated as DB2 even if it also contains another marker.
				if (config.getUrl().contains(DB2_URL)) {
					return getDB2URLs();
				} else if (config.getUrl().contains(ORACLE_URL)) {
					return getDBURLs(ORACLE_JDBC_DRIVER_PATH, ORACLEDRIVER_JAR,
							DEFAULT_ORACLE_DRIVER_PATH);
				} else if (config.getUrl().contains(SQLSERVER_URL)) {
					return getDBURLs(MICROSOFT_JDBC_DRIVER_PATH, SQLSERVER_JAR,
							DEFAULT_SQL_DRIVER_PATH);
				} else {
					throw new AlraNoSecurityException(
							"url does not contain a recognized database type");
				}	
			} catch (WBIConfigException e) {
				throw new AlraNoSecurityException(
						"Failure in Config helpers", e);
			}
		}
		logger.exiting(CLASS_NAME, METHOD_NAME, urls);
		return urls;
	}
	
	private URL[] getDBURLs(String dbVar, String jarFiles, String dbType)
			throws WBIConfigException {
		String METHOD_NAME = "getDBURLs()";
		String pathVar = null;
		boolean useDefault = false;

		if (dbVar != null) {
			pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
					3, dbVar);
		}

		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = System.getProperty("was.install.root") + File.separator
					+ DEFAULT_JDBC_DRIVER_PATH + File.separator + dbType;
			logger.logp(WsLevel.FINE, CLASS_NAME, METHOD_NAME,
					"defaulted to using the jdbcdrivers at " + pathVar);
			useDefault = true;
		}
		// This is true unless the path ends with both "/" and "\", which cannot happen, so a
		// separator is always added. A path that already ends in one gets a second.
		if (!pathVar.endsWith(ESCAPE_CHAR) || !pathVar.endsWith("\\")) {
			pathVar = pathVar + File.separator;
		}

		urls = getURls(pathVar, jarFiles);
		// The fallbacks apply only when a WAS variable supplied the path. If the path was already
		// the default, an empty result is returned as it is.
		if ((urls.length == 0) && (!useDefault)) {
			logger.logp(WsLevel.FINE, CLASS_NAME, METHOD_NAME,
					"Unable to locate the database driver with default JAR name");
			String variableDefinedJAR = BPMConfigServiceHelper
					.getWasVariableAbsoluteValue(3,
							IBM_BPM_SECURITY_JAR);
			if (variableDefinedJAR == null) {
				logger.logp(WsLevel.FINE, CLASS_NAME, METHOD_NAME,
						"Unable to locate the variable IBM_BPM_SECURITY_JAR!!!");
			} else {
				// The variable's value is treated as a ":"-separated list of jar names, resolved
				// against the same directory.
				urls = getURls(pathVar, variableDefinedJAR);
			}
			// As a last resort, the default jdbcdrivers folder for this database type is searched
			// using the standard jar names.
			if (urls.length == 0) {
				pathVar = System.getProperty("was.install.root")
						+ File.separator + DEFAULT_JDBC_DRIVER_PATH
						+ File.separator + dbType + File.separator;
				urls = getURls(pathVar, jarFiles);
			}
		}
		return urls;
	}

	private URL[] getDB2URLs() throws WBIConfigException {
		String METHOD_NAME = "getDB2URLs()";
		String jarFiles = DB2DRIVER_JAR1 + ":" + DB2DRIVER_JAR2 + ":"
				+ DB2DRIVER_JAR3;
		String pathVar = null;

		pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
				3, DB2UNIVERSAL_JDBC_DRIVER_PATH);

		// Try second common DB2Universal driver location
		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
					3, DB2UNIVERSAL_JDBC_DRIVER_NATIVEPATH);
		}

		// Try first common db2 legacy driver location
		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
					3, DB2_JCC_DRIVER_PATH);
		}

		// Try second common db2 legacy driver location
		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
					3, DB2_JCC_DRIVER_NATIVEPATH);
		}
		
		// Try third common db2 legacy driver location
		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = BPMConfigServiceHelper.getWasVariableAbsoluteValue(
					3, UNIVERSAL_JDBC_DRIVER_PATH);
		}

		// If we couldn't based on common environment variables name, default to
		// jdbcdrivers
		if ((pathVar == null) || (pathVar.isEmpty())) {
			pathVar = System.getProperty("was.install.root") + File.separator
					+ DEFAULT_JDBC_DRIVER_PATH + File.separator + DEFAULT_DB2_DRIVER_PATH;
			logger.logp(WsLevel.FINE, CLASS_NAME, METHOD_NAME,
					"defaulted to using the jdbcdrivers at " + pathVar);
		}

		// As in getDBURLs, this condition is always true, so File.separator is always appended.
		if (!pathVar.endsWith(ESCAPE_CHAR) || !pathVar.endsWith("\\")) {
			pathVar = pathVar + File.separator;
		}

		urls = getURls(pathVar, jarFiles);
		// When only one of the three DB2 jars is found at the configured location, the default
		// jdbcdrivers/DB2 folder is searched instead, and its result replaces the first one only
		// if that result is not empty.
		if ((urls.length == 1) && (config.getUrl().contains(DB2_URL))) {
			pathVar = System.getProperty("was.install.root") + File.separator
					+ DEFAULT_JDBC_DRIVER_PATH + File.separator + DEFAULT_DB2_DRIVER_PATH
					+ File.separator;
			logger.logp(WsLevel.FINE, CLASS_NAME, METHOD_NAME,
					"All that was found was a single jar; defaulted to using the jdbcdrivers at "
							+ pathVar);
			URL[] defaultURLs = getURls(pathVar, jarFiles);
			if (defaultURLs.length > 0) {
				urls = defaultURLs;
			}
		}
		return urls;
	}

	private static URL[] getURls(String pathVar, String jarFiles) {
		String METHOD_NAME = "getURls(String pathVar, String jarFiles)";
		Object[] o = { pathVar, jarFiles };
		logger.entering(CLASS_NAME, METHOD_NAME, o);
		// At most URL_LENGTH (10) readable jars are collected. Any further readable jar ends the
		// loop.
		URL[] tempURLs = new URL[URL_LENGTH];
		// Jar names are separated by ":". For example, "db2jcc4.jar:db2jcc_license_cu.jar" gives
		// two candidate files under pathVar.
		String[] jars = jarFiles.split(":");
		String jarFile = null;
		int urlIndex = 0;
		for (int x = 0; x < jars.length; x++) {
			jarFile = jars[x];
			String path = pathVar + jarFile;
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"Database driver to attempt to use " + path);
			File f = new File(path);
			// Files that are missing or unreadable are skipped rather than treated as errors, so
			// the result can be empty.
			if (!f.canRead()) {
				logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
						"Skipping, as file not found " + path);
			} else {
				try {
					if (urlIndex >= URL_LENGTH) {
						break;
					}
					tempURLs[urlIndex] = new URL("file:///" + path);
					urlIndex++;
				} catch (MalformedURLException e) {
					throw new AlraNoSecurityException(
							"Failure creating the URL", e);
				}
			}
		}
		// The array is trimmed to the number of jars actually found. If none were found it has
		// length 0, never null.
		URL[] urls = new URL[urlIndex];
		for (int i = 0; i < urlIndex; i++) {
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
					"JAR found at " + tempURLs[i]);
			urls[i] = tempURLs[i];
		}
		logger.exiting(CLASS_NAME, METHOD_NAME, tempURLs.toString());
		return urls;
	}

	protected Connection getConnection() throws SQLException {
		String METHOD_NAME = "getConnection()";
		logger.entering(CLASS_NAME, METHOD_NAME);
		Connection conn = null;
		Properties prop = new Properties();
		String user = config.getUser();
		String password = config.getPasswordDecrypted();
		addProperty(prop, user, "user");
		addProperty(prop, password, "password");

		// Get the connection from the pool
		if (System.getProperty(BOOTSTRAPPING_ENV) == null) {
			PoolingDriver pDriver = new PoolingDriver();
			conn = pDriver.connect(config.getSecurityConnection(), prop);

		} else {
			conn = driver.connect(config.getUrl(), prop);
		}

		if (conn == null) {
			throw new AlraNoSecurityException("Connection failed to "
					+ config.getUrl());
		}
		logger.exiting(CLASS_NAME, METHOD_NAME, conn);
		return conn;
	}

	private void loadDriver() {
		String METHOD_NAME = "loadClass()";
		logger.entering(CLASS_NAME, METHOD_NAME);

		try {
			if (driver == null) {
				if (System.getProperty(BOOTSTRAPPING_ENV) == null) {

					// Retrieve the URLs needed to access the database
					urls = getDBDriverURLs();

					Properties prop = new Properties();
					String user = null;
					String password = null;

					if ((user = config.getUser()) != null) {
						prop.put("user", user);
					}

					if ((password = config.getPasswordDecrypted()) != null) {
						prop.put("password", password);
					}

					// Connectionfactory for the pool
					URLClassLoader classLoader = new URLClassLoader(urls, null);
					driver = (Driver) classLoader.loadClass(config.getDbDriver()).newInstance();

					ObjectPool connectionPool = new ObjectPool(null,
							config.getMaxActive(),
							config.getWhenExhaustedAction(),
							config.getMaxWait(), config.getMaxIdle(),
							config.getTestOnBorrow(),
							config.getTestOnReturn(),
							config.getTimeBetweenEvictions(),
							config.getNumTestsPerEvictionRun(),
							config.getMinEvictableIdleTime(),
							config.getTestWhileIdle());

					ConnectionFactory connectionFactory = new DriverConnectionFactory(
							driver, config.getUrl(), prop);
					// The PoolableConnectionFactory attaches itself to connectionPool as its
					// object factory, which is why the new instance is not kept. Its last two
					// arguments are read-only false and auto-commit true, so the updates in
					// authenticate and resetCredential are committed without an explicit commit.
					new PoolableConnectionFactory(connectionFactory,
							connectionPool, null, null, false, true);

					PoolingDriver pDriver = new PoolingDriver();
					// This registers the pool under the name that getConnection's security
					// connection URL must refer to.
					pDriver.registerPool("BPMSecurityPool", connectionPool);
				} else {
					// In bootstrapping mode the driver must be visible to the thread's context
					// class loader, and no pool is created.
					ClassLoader cl = Thread.currentThread()
							.getContextClassLoader();
					driver = (Driver) cl.loadClass(config.getDbDriver())
							.newInstance();
				}
			}
		} catch (ClassNotFoundException e) {
			throw new AlraNoSecurityException(
					"Unable to load database drivers", e);
		} catch (InstantiationException e) {
			throw new AlraNoSecurityException(
					"Path to the driver is incorrect: ", e);
		} catch (IllegalAccessException e) {
			throw new AlraNoSecurityException(
					"IllegalAccess when loading driver", e);
		}

		logger.exiting(CLASS_NAME, METHOD_NAME);
	}

	private void addProperty(Properties prop, String s, String label) {
		if (s != null) {
			prop.put(label, s);
		}
		return;
	}

	/**
	 * Tests if user and password are correct. If there is a problem the
	 * correspond exception is thrown. In case of success nothing is returned.
	 */
	public void authenticate(final String username, final Object credential) {
		executeWithConnection(new ConnectionCallback<Void>() {
			
			@Override
			public Void doWithConnection(Connection con) {
					PreparedStatement ps1 = null;
					PreparedStatement ps2 = null;
					PreparedStatement passwdUpdate = null;

					ResultSet res = null;
					try {
						String tableName = getTableName(LSW_USR_TABLE);
						String stmt = SELECT_USER_ID_IS_DISABLED_PASSWD_FROM_LSW_USR_WHERE_LSW_USR_USER_NAME
								.replace(TABLE_NAME_PLACEHOLDER,
										tableName);

						ps1 = con.prepareStatement(stmt);
						ps1.setString(1, username);
						res = ps1.executeQuery();

						if (!res.next()) {
							throw new AlraNoSecurityException(
									"Internal user does not exist");
						}
						String isDisabled = res.getString("IS_DISABLED");
						String passwordHash = res.getString("PASSWD");
						int userId = res.getInt("USER_ID");

						// Only the exact value "T" blocks login. A null or any other value is
						// treated as enabled.
						if (isDisabled != null) {

							if (isDisabled.equals("T")) {
								throw new AlraNoSecurityException(
										"Internal user is disabled");
							}
						}
						// The current hash format is tried first, then the legacy JCrypt check. If
						// the legacy check needs JCrypt and it is missing,
						// TWJCryptNotFoundException is thrown, and that is reported separately
						// below.
						if (!PasswordService.passwordCheck(passwordHash,
								(String) credential)) {
							// try login with JCrypt
							if( !PasswordService.passwordCheckWithJcryptSalt(passwordHash,
									(String) credential, username)){
								throw new AlraNoSecurityException(
										"Internal user failed to login");
							}
						}
						// The password needs updating if it is out of date,
						// OR still using the old 100000 iteration value
						if (PasswordService.needUpdatePassword(passwordHash)
								|| needUpdate71Password(passwordHash)) {

							String newPasswordHash = PasswordService
									.encryptNewPassword(digestConf,
											(String) credential);

							tableName = getTableName(LSW_USR_TABLE);
							stmt = UPDATE_LSW_USR_SET_PASSWD_WHERE_USER_ID
									.replace(TABLE_NAME_PLACEHOLDER,
											tableName);

							passwdUpdate = con.prepareStatement(stmt);
							passwdUpdate.setString(1, newPasswordHash);
							passwdUpdate.setInt(2, userId);
							passwdUpdate.execute();
						}

						tableName = getTableName(LSW_USR_TABLE);
						stmt = UPDATE_LSW_USR_SET_LAST_LOGIN_DATETIME_WHERE_USER_ID
								.replace(TABLE_NAME_PLACEHOLDER,
										tableName);

						ps2 = con.prepareStatement(stmt);
						ps2.setTimestamp(1, new Timestamp(System
								.currentTimeMillis()));
						ps2.setInt(2, userId);
						ps2.execute();
					} catch(PasswordService.TWJCryptNotFoundException ex) {
						throw new AlraNoSecurityException("Legacy password hash found, need JCrypt in classpath to authenticate.");
					}
					catch (Exception e) {
						e.printStackTrace();
						throw new AlraNoSecurityException(
								"Error trying to authenticate Internal user "
										+ username + " (reason: " + e + ")", e);
					} finally {
						DbUtil.closeResultSet(res);
						DbUtil.closePreparedStatement(ps1);
						DbUtil.closePreparedStatement(ps2);
						if (passwdUpdate != null) {
							DbUtil.closePreparedStatement(passwdUpdate);
						}
					}
					return null;
				
			}

		});

	}
	
	private boolean needUpdate71Password(String passwordRecord){
		String[] chunks = passwordRecord.split(":");
		// This matches records of four ":"-separated parts whose second part is "100000", for
		// example "x:100000:y:z". Such a record is rehashed unless the configured iteration count
		// is also 100000.
		if(chunks.length == 4){
			if("100000".equals(chunks[1])){
				if(100000 == digestConf.getIterations()){
					return false;
				}
				else{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Gets the members of the given group. Only the default group has
	 * members (all internal users); any other group returns an empty array.
	 */
	public String[] getAllGroupMembers(String groupname) {

		if (groupname.equals(DEFAULT_GROUP))
			return getAllUsers();

		return new String[0];

	}

	/**
	 * Gets a list of all the groups defined in the security environment empty
	 * array in case of no groups are defined.
	 */
	public String[] getAllGroups() {
		return new String[0];
	}

	/**
	 * Gets a list of all the existing users defined in the security environment
	 * returns an array of users objects names in case of existing users
	 * otherwise returns an empty array.
	 */
	public String[] getAllUsers() {
		return executeWithConnection(new ConnectionCallback<String[]>() {
			
			@Override
			public String[] doWithConnection(Connection con) {
				
				Statement s = null;
				ResultSet res = null;
				try {
					s = con.createStatement();
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_NAME_FROM_LSW_USR.replace(TABLE_NAME_PLACEHOLDER, tableName);
					res = s.executeQuery(stmt);
					ArrayList<String> allUsers = new ArrayList<String>();
					while (res.next()) {
						allUsers.add(res.getString(1));
					}
					return allUsers.toArray(new String[0]);
				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error receiving all internal users  (reason: " + e
									+ ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closeStatement(s);
				}
	
			}

		});
	}
	
	public String[] getUsersWithFilter(String filter){
		String METHOD_NAME = "getUsersWithFilter";
		if (logger.isLoggable(Level.FINE)){
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getUsersWithFilter() filter=" + filter);
		}
		
		//Only cache if there is no wildcard since too many combinations are possible
		boolean simpleFilter = (filter != null && !filter.contains("%")) ? true : false;
		
		String[] res = null;
		if (userNamesCache != null && simpleFilter){
			res = userNamesCache.get(filter);
			if (res == null){
				res = getUsersWithFilterWithDatabase(filter);
				if (res != null && res.length > 0){
					userNamesCache.put(filter, res);
				}
			}
		} else {
			res = getUsersWithFilterWithDatabase(filter);
		}
		return res;
	}
	
	/**
	 * Gets a list of all the existing users that match that particular filter
	 * in either their user names or full names.
	 * 
	 * @param filter
	 *            any string that you want to find in the user or full names of
	 *            those in the internal user list
	 * @return returns an array of user objects names in case of existing text
	 *         filter otherwise returns an empty array.
	 */
	public String[] getUsersWithFilterWithDatabase(String filter) {
		String METHOD_NAME = "getUsersWithFilterWithDatabase";
		if (logger.isLoggable(Level.FINE)){
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getUsersWithFilter() filter=" + filter);
		}

		return executeWithConnection(new ConnectionCallback<String[]>() {
			
			@Override
			public String[] doWithConnection(Connection con) {
				
				String where = "";
				// A null filter or a bare "%" returns every user. Otherwise the filter is bound as
				// given to both LIKE clauses, so callers supply their own "%" wildcards and escape
				// literal ones with "/". The comparison is case-insensitive and limited to 200
				// characters.
				if (filter != null && !filter.trim().equals("%")) {
					where += " WHERE LOWER(USER_NAME) LIKE LOWER(CAST(? AS VARCHAR(200))) " +
							"ESCAPE '/' OR LOWER(FULL_NAME) LIKE LOWER(CAST(? AS VARCHAR(200))) " +
							"ESCAPE '/'"; // to support case-insensitive search
				}
				where += " ORDER BY LOWER(USER_NAME) ASC "; //to support case-insensitive ordering
						
				PreparedStatement ps = null;
				ResultSet res = null;
				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_NAME_FROM_LSW_USR.replace(TABLE_NAME_PLACEHOLDER, tableName);
					String sql = stmt + where;
					ps = con.prepareStatement(sql);
					
					// Placeholders exist only when the WHERE clause was added, so both parameters
					// are bound only then.
					if(sql.contains("?")){
						ps.setString(1, filter);
						ps.setString(2, filter);					
					}
					res = ps.executeQuery();
					
					ArrayList<String> allUsers = new ArrayList<String>();
					while (res.next()) {
						allUsers.add(res.getString(1));
					}
					return allUsers.toArray(new String[0]);
				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error receiving filtered internal users  (reason: " + e
									+ ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closeStatement(ps);
				}
			}
			
		});
	}

	/**
	 * Gets the name of all the groups in which user is a member of. Returns an
	 * array of group objects names in case that user is a member of
	 * groups, otherwise returns an empty array.
	 */
	public String[] getAllUsersGroups(final String username) {
		return executeWithConnection(new ConnectionCallback<String[]>() {
			
			@Override
			public String[] doWithConnection(Connection con) {
				PreparedStatement ps2 = null;
				ResultSet res2 = null;

				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_ID_FROM_LSW_USR_WHERE_USER_NAME
							.replace(TABLE_NAME_PLACEHOLDER, tableName);

					ps2 = con.prepareStatement(stmt);
					ps2.setString(1, username);
					res2 = ps2.executeQuery();
					// Every existing internal user belongs only to DEFAULT_GROUP. An unknown user
					// has no groups.
					if (res2.next()) {
						return new String[] { DEFAULT_GROUP };
					}

					return new String[0];
				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error trying to get list of user's groups (reason: "
									+ e + ")", e);

				} finally {
					DbUtil.closeResultSet(res2);
					DbUtil.closePreparedStatement(ps2);
				}
			}
		});
	}

	/**
	 * Gets the id of all the groups in which user is a member of. Returns an
	 * array of group ids, otherwise returns an empty array.
	 */
	public BigDecimal[] getAllUsersGroupIds(final BigDecimal userId) {
		return executeWithConnection(new ConnectionCallback<BigDecimal[]>() {
			
			@Override
			public BigDecimal[] doWithConnection(Connection con) {

				PreparedStatement ps2 = null;
				ResultSet res2 = null;

				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_ID_FROM_LSW_USR_WHERE_USER_ID
							.replace(TABLE_NAME_PLACEHOLDER, tableName);

					ps2 = con.prepareStatement(stmt);
					ps2.setBigDecimal(1, userId);
					res2 = ps2.executeQuery();
					if (res2.next()) {
						return new BigDecimal[] { DEFAULT_GROUP_ID };
					}

					return new BigDecimal[0];
				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error trying to get list of user's group IDs (reason: "
									+ e + ")", e);

				} finally {
					DbUtil.closeResultSet(res2);
					DbUtil.closePreparedStatement(ps2);
				}
			}
		});
	}

	/**
	 * Gets complete information of a given group.
	 * Returns a Map of group attributes and values. in case that does not
	 * exist returns null.
	 */
	public Map<String, Object> getGroupInfo(String groupname) {
		if (groupname.equals(DEFAULT_GROUP)) {
			Map<String, Object> returnMap = new HashMap<String, Object>();
			returnMap.put("Internal ID", DEFAULT_GROUP_ID);
			returnMap.put("Group Name", DEFAULT_GROUP);
			returnMap.put("Description", "");
			return returnMap;
		}
		return null;
	}

	/**
	 * Similar to the getGroupInfo(groupname), but it expects the id
	 * of a group. Returns a map of group attributes and values, in case that does not
	 * exist returns null.
	 */
	public Map<String, Object> getGroupInfoById(final BigDecimal groupId) {
		// Only intValue is compared, so any id whose integer part is -1, such as -1.5, matches the
		// default group.
		if (groupId.intValue() == DEFAULT_GROUP_ID.intValue()) {
			Map<String, Object> returnMap = new HashMap<String, Object>();
			returnMap.put("Internal ID", DEFAULT_GROUP_ID);
			returnMap.put("Group Name", DEFAULT_GROUP);
			returnMap.put("Description", "");
			return returnMap;
		}
		return null;
	}

	/**
	 * Checks if user exists. Returns true in case the
	 * user exists otherwise returns false.
	 */
	public boolean userExist(final String username) {
		return executeWithConnection(new ConnectionCallback<Boolean>() {
			
			@Override
			public Boolean doWithConnection(Connection con) {
				PreparedStatement ps = null;
				ResultSet res = null;

				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_ID_FROM_LSW_USR_WHERE_USER_NAME
							.replace(TABLE_NAME_PLACEHOLDER, tableName);
					ps = con.prepareStatement(stmt);
					ps.setString(1, username);
					res = ps.executeQuery();
					if (res.next()) {
						return true;
					} else {
						return false;
					}
				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error in userExist " + username + " (reason: " + e
									+ ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closePreparedStatement(ps);
				}
			}
		});
	}

	/**
	 * Checks if group exists. Returns true in case the
	 * group exists otherwise returns false.
	 */

	public boolean groupExist(String groupname) {
		if (groupname.equals(DEFAULT_GROUP))
			return true;

		return false;
	}

	/**
	 * Populate the userInfo map given the result set
	 * 
	 * @param res
	 *            Resultset for the user
	 * @return Map<String, Object> userInfo
	 * @throws SQLException
	 */
	private Map<String, Object> createUserInfoMap(ResultSet res)
			throws SQLException {
		Map<String, Object> returnMap = new HashMap<String, Object>();
		// Internal ID is the ID in the LSW_USR table
		returnMap.put("Internal ID", res.getBigDecimal("USER_ID"));
		returnMap.put("User Name", res.getString("USER_NAME"));
		returnMap.put("Full Name", res.getString("FULL_NAME"));
		Timestamp lastLogin = res.getTimestamp("LAST_LOGIN_DATETIME");
		returnMap.put("Last Login",
				(lastLogin == null ? "<never>" : lastLogin.toString()));
		returnMap.put("alrano.internal.user", "true");
		return returnMap;
	}

	/**
	 * Gets the user information, using the cache if there is one
	 * @param username
	 * Username to get information of
	 * @return userInfo map of the user
	 */
	public Map<String, Object> getUserInfoWithCache(String username){
		String METHOD_NAME = "getUserInfoWithCache";
		if (logger.isLoggable(Level.FINE)){
			logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "getUserInfoWithCache() username=" + username);
		}
		
		Map<String, Object> res = null;
		if (userInfoCache != null){
			//Check in cache
			res = userInfoCache.get(username);
			
			//Put the cache if not null
			if (res == null){
				res = getUserInfoWithDatabase(username);
				if (res != null) {
					userInfoCache.put(username, res);
				}
			}
		} else {
			res = getUserInfoWithDatabase(username);
		}
		
		return res;
	}
	
	/**
	 * Reads the user information from the database
	 * @param username
	 * Username to get information of
	 * @return userInfo map of the user, or null if the user does not exist
	 */
	public Map<String, Object> getUserInfoWithDatabase(final String username) {
		return executeWithConnection(new ConnectionCallback<Map<String, Object>>() {
			
			@Override
			public Map<String, Object> doWithConnection(Connection con) {
				PreparedStatement ps = null;
				ResultSet res = null;
				String METHOD_NAME = "getUserInfoWithDatabase";
				if (logger.isLoggable(Level.FINE)) {
					logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME,
							"getUserInfoWithDatabase() username=" + username);
				}

				try {
					String tableName = getTableName(LSW_USR_TABLE);
					
					String stmt = SELECT_FROM_LSW_USR_WHERE_LSW_USR_USER_NAME
							.replace(TABLE_NAME_PLACEHOLDER, tableName);

					ps = con.prepareStatement(stmt);
					ps.setString(1, username);
					res = ps.executeQuery();
					// An unknown user gives null rather than an error.
					if (!res.next()) {
						return null;
					}
					
					return createUserInfoMap(res);

				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error receiving user information for " + username
									+ " (reason: " + e + ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closePreparedStatement(ps);
				}

			}

		});
		
	}
	
	public Map<String, Object> getUserInfo(final String username) {
		/**
		 * Due to not the entire user repository is searched/cached, this method just queries the database which guarantees
		 * that the user info is correct. Otherwise this method would have to go through the user repository and this is not
		 * possible due to incorrect assumption that the list of users returned for getUsersWithFilter(filter) would contain
		 * the username that is being searched.
		 */
		return getUserInfoWithDatabase(username);
	}

	/**
	 * Similar to the getUserInfo(username), but it expects the id
	 * of a particular user object.
	 */

	public Map<String, Object> getUserInfoById(BigDecimal userId) {

		return executeWithConnection(new ConnectionCallback<Map<String, Object>>() {
			
			@Override
			public Map<String, Object> doWithConnection(Connection con) {
				
				PreparedStatement ps = null;
				ResultSet res = null;
				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_FROM_LSW_USR_WHERE_LSW_USR_USER_ID
							.replace(TABLE_NAME_PLACEHOLDER, tableName);

					ps = con.prepareStatement(stmt);
					ps.setBigDecimal(1, userId);
					res = ps.executeQuery();
					if (!res.next()) {
						return null;
					}

					return createUserInfoMap(res);

				} catch (Exception e) {
					throw new AlraNoSecurityException(
							"Error receiving user information for " + userId
									+ " (reason: " + e + ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closePreparedStatement(ps);
				}
			}
		});

	}

	private String getTableName(String table) {
		// If a schema is configured, it prefixes the table name, for example "S1.LSW_USR".
		// Otherwise the bare table name is used.
		if (config.getSchema() != null && config.getSchema().length() > 0) {
			return config.getSchema() + "." + table;
		} else {
			return table;
		}
	}

	/**
	 * Sets a new password for an existing user.
	 */
	public void resetCredential(final String username,
			final Object credential) throws AlraNoSecurityException {
		executeWithConnection(new ConnectionCallback<Void>() {
			
			@Override
			public Void doWithConnection(Connection con) {
				
				PreparedStatement ps1 = null;
				PreparedStatement passwdUpdate = null;

				ResultSet res = null;
				try {
					String tableName = getTableName(LSW_USR_TABLE);
					String stmt = SELECT_USER_ID_IS_DISABLED_PASSWD_FROM_LSW_USR_WHERE_LSW_USR_USER_NAME
							.replace(TABLE_NAME_PLACEHOLDER,
									tableName);

					ps1 = con.prepareStatement(stmt);
					ps1.setString(1, username);
					res = ps1.executeQuery();

					// An unknown user is reported as an error. Because executeWithConnection
					// rethrows it as it is, it is not retried.
					if (!res.next())
						throw new AlraNoSecurityException("user: "
								+ username + " does not exist");

					// The disabled flag and the old hash are not checked, so this sets the
					// password even for disabled users.
					int userId = res.getInt("USER_ID");

					String newPasswordHash = PasswordService
							.encryptNewPassword(digestConf,
									(String) credential);

					stmt = UPDATE_LSW_USR_SET_PASSWD_WHERE_USER_ID.replace(
							TABLE_NAME_PLACEHOLDER, tableName);

					passwdUpdate = con.prepareStatement(stmt);
					passwdUpdate.setString(1, newPasswordHash);
					passwdUpdate.setInt(2, userId);
					passwdUpdate.execute();
					return null;
				} catch (Exception e) {
					e.printStackTrace();
					throw new AlraNoSecurityException(
							"Error trying to reset user: " + username
									+ " password (reason: " + e + ")", e);
				} finally {
					DbUtil.closeResultSet(res);
					DbUtil.closePreparedStatement(ps1);

					if (passwdUpdate != null) {
						DbUtil.closePreparedStatement(passwdUpdate);
					}
				}
			}
		});

	}
	
	/**
	 * Executes with a connection
	 * 
	 * Includes retry and cleanup mechanism
	 * Additional resources needed should be opened and closed within the #doWithConnection
	 * 
	 * @param callback
	 *            Callback interface
	 * @return the result of the callback
	 */
	private <T> T executeWithConnection(ConnectionCallback<T> callback) {
		int retryCount = 0;
		boolean retryNeeded = false;
		Exception lastException = null;
		Connection connection = null;
		
		while(true){
			try {
				connection = getConnection();
				
				// The callback's result is returned straight away. If it throws, the work may run
				// again on a fresh connection, so a callback should be safe to repeat; for
				// example, authenticate may update the password hash again.
				return callback.doWithConnection(connection);
			} catch (Exception e){
				lastException = e;
				
				//Check if exception can be retried & limit reached or not
				retryNeeded = shouldRetry(lastException);
				retryCount++;
				
				if (logger.isLoggable(Level.FINE)){
					logger.fine("Exception occurred, retryNeeded=" + retryNeeded + ", retryCount=" + retryCount);
				}
				
				// A failure is rethrown once it is not a reroute failure or once the retry limit
				// is passed. With the limit at 3, a connection that keeps failing with a reroute
				// error is tried 4 times in all. A AlraNoSecurityException is rethrown as it
				// is, and any other exception is wrapped.
				if (!retryNeeded || retryCount > retryLimitOnRecoverableJdbcFailure ){
					if (lastException instanceof AlraNoSecurityException){
						throw (AlraNoSecurityException)lastException;
					} else {
						throw new AlraNoSecurityException(lastException.getMessage(), lastException);
					}
				}
			} finally {
				// This runs after every attempt, including the successful return, so each retry
				// opens a new connection and the previous one is always closed. Callbacks must not
				// keep the connection beyond doWithConnection.
				DbUtil.closeConnection(connection);
			}
		}
	}

	/**
	 * Determines whether internal method execution should be retried
	 * @param e
	 *            the exception
	 * @return true - client reroute failure (error -4498 or -4499) false - all
	 *         other failures (e.g. unique constraint violation, syntax error)
	 */
	private boolean shouldRetry(Exception e){
		boolean shouldRetry = isClientRerouteFailure(e);
		if (shouldRetry && logger.isLoggable(Level.WARNING)){
			logger.log(Level.WARNING, "Client reroute exception received: " + e.getMessage(), e);
		}
		return shouldRetry;
	}
	
	/**
	 * @param e
	 *            the exception
	 * @return true - client reroute error (-4498 or -4499) false - all other
	 *         errors
	 */
	private boolean isClientRerouteFailure(Exception e) {
		Throwable cause = getCause(e);
		
		if (cause == null) {
			return false;
		}
		
		String message = cause.getMessage();
		String toString = cause.toString();
		
		// The code may appear in either the message or the toString form, depending on the
		// exception, so both are checked.
		return containsClientRerouteExceptionText(message) || containsClientRerouteExceptionText(toString);
	}

	/**
	 * @param s
	 *            exception text
	 * @return true if is client reroute text present, false otherwise
	 */
	private boolean containsClientRerouteExceptionText(String s) {
		if (s != null) {
			s = s.toLowerCase();			
			// The text is lower-cased first, so "ErrorCode=-4498" and "SQLCODE: -4499" both match.
			// Only these two codes, in these two spellings, make a failure retryable.
			return s.indexOf("errorcode=-4498") >= 0 || s.indexOf("sqlcode: -4498") >= 0 || 
					s.indexOf("errorcode=-4499") >= 0 || s.indexOf("sqlcode: -4499") >= 0;
		}
		return false;
	}
	
	/**
	 * Finds the cause of an exception
	 * @param e
	 *            the exception
	 * @return Throwable cause
	 */
	private Throwable getCause(Exception e) {
		Throwable cause = e;
		
		// Callbacks wrap their SQL errors in AlraNoSecurityException, so the wrapped cause is
		// what carries the driver's error text. Any other exception is inspected directly. Only
		// one level is unwrapped.
		if (e instanceof AlraNoSecurityException) {
			cause = e.getCause();			
		}
		
		return cause;
	}
	
	 /**
     * Internal interface to invoke callbacks on a connection.
     * 
     * @param <T>
     *            type of the return value
     */
    private interface ConnectionCallback<T> {
        T doWithConnection(Connection con);
    }
}
