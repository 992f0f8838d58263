package com.ibm.bpm.automation.tap.automationobjects;

import alrano.TWObject;

/**
 * Holds connection, naming and credential settings for one database. It also maps each setting to
 * and from a TWObject under fixed property keys.
 */
public class Database extends AutomationObj {

	private static final long serialVersionUID = -6931037977630978943L;

	/**
	 * @return the hostname
	 */
	public String getHostname() {
		return hostname;
	}

	/**
	 * @param hostname
	 *            the hostname to set
	 */
	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	/**
	 * Maps the free-form dbType to a display name by case-insensitive substring match. The checks
	 * run in order and the first hit wins, so a value containing both "db2" and "oracle" yields
	 * "DB2". An unmatched type returns an empty string. dbType must be non-null, because
	 * toLowerCase is called on it.
	 */
	public String getStrDbType() {

		if (getDbType().toLowerCase().indexOf("db2") >= 0) {
			return "DB2";
		} else if (getDbType().toLowerCase().indexOf("oracle") >= 0) {
			return "Oracle";
		} else if (getDbType().toLowerCase().indexOf("sqlserver") >= 0) {
			return "SQL Server";
		} else {
			return "";
		}
	}

	public Database() {

	}

	private String hostname = null;
	/**
	 * Holds a string flag, not a boolean. The "false" default survives only until a constructor or
	 * fromTWObject assigns it.
	 */
	private String dbDelayConfig = "false";
	private String dbType = null;
	private String dbCreateNew = null;
	private String dbServerPort = null;
	private String cmnDbName = null;
	private String bpmDbName = null;
	private String pdwDbName = null;
	private String bpcDbName = null;
	private String bpcDbUsername = null;
	private String dbbackendid = null;
	/**
	 * No property key is read or written for this field in the TWObject mappings below. Only the
	 * constructor or setter sets it.
	 */
	private String fvt_dbdriver = null;
	private String bpcDbPassword = null;
	/**
	 * Stored under the TWObject key "osUsername", not "adminUserName". The same holds for
	 * adminUserPwd with "osPassword".
	 */
	private String adminUserName = null;
	private String adminUserPwd = null;
	private String cmnDbUsername = null;
	private String cmnDbPassword = null;
	private String bpmDbUsername = null;
	private String bpmDbPassword = null;
	private String pdwDbUsername = null;
	private String pdwDbPassword = null;
	private String bsDbName = null;
	private String bsDbUsername = null;
	private String bsDbPassword = null;
	/**
	 * The password partner dbaUserpwd maps to the key "dbaPassword". Keep that key name when
	 * editing the mapping methods.
	 */
	private String dbaUsername = null;
	private String dbaUserpwd = null;
	private String oracleInstanceName = null;
	private String isPc = null;

	/**
	 * @return the fvt_dbdriver
	 */
	public String getFvt_dbdriver() {
		return fvt_dbdriver;
	}

	/**
	 * @param fvt_dbdriver
	 *            the fvt_dbdriver to set
	 */
	public void setFvt_dbdriver(String fvt_dbdriver) {
		this.fvt_dbdriver = fvt_dbdriver;
	}

	private String dbjava = null;

	/**
	 * @return the dbbackendid
	 */
	public String getDbbackendid() {
		return dbbackendid;
	}

	/**
	 * @param id
	 *            the dbbackendid to set
	 */
	public void setDbbackendid(String id) {
		this.dbbackendid = id;
	}

	/**
	 * @return the dbjava
	 */
	public String getDbjava() {
		return dbjava;
	}

	/**
	 * @param dbjava
	 *            the dbjava to set
	 */
	public void setDbjava(String dbjava) {
		this.dbjava = dbjava;
	}

	private String dbLocation = null;

	/**
	 * @return the bpc db name
	 */
	public String getBpcDbName() {
		return bpcDbName;
	}

	/**
	 * @param bpcDbName
	 *            the bpc db name to set
	 */
	public void setBpcDbName(String bpcDbName) {
		this.bpcDbName = bpcDbName;
	}

	/**
	 * @return the bpc db username
	 */
	public String getBpcDbUsername() {
		return bpcDbUsername;
	}

	/**
	 * @param bpcDbUsername
	 *            the bpc db username to set
	 */
	public void setBpcDbUsername(String bpcDbUsername) {
		this.bpcDbUsername = bpcDbUsername;
	}

	/**
	 * @return the bpc db password
	 */
	public String getBpcDbPassword() {
		return bpcDbPassword;
	}

	/**
	 * @param password
	 *            the bpc db password to set
	 */
	public void setBpcDbPassword(String password) {
		this.bpcDbPassword = password;
	}

	/**
	 * @return the dbDelayConfig
	 */
	public String getDbDelayConfig() {
		return dbDelayConfig;
	}

	/**
	 * @param dbDelayConfig
	 *            the dbDelayConfig to set
	 */
	public void setDbDelayConfig(String dbDelayConfig) {
		this.dbDelayConfig = dbDelayConfig;
	}

	/**
	 * @return the dbType
	 */
	public String getDbType() {
		return dbType;
	}

	/**
	 * @param dbType
	 *            the dbType to set
	 */
	public void setDbType(String dbType) {
		this.dbType = dbType;
	}

	/**
	 * @return the dbCreateNew
	 */
	public String getDbCreateNew() {
		return dbCreateNew;
	}

	/**
	 * @param dbCreateNew
	 *            the dbCreateNew to set
	 */
	public void setDbCreateNew(String dbCreateNew) {
		this.dbCreateNew = dbCreateNew;
	}

	/**
	 * @return the dbServerPort
	 */
	public String getDbServerPort() {
		return dbServerPort;
	}

	/**
	 * @param dbServerPort
	 *            the dbServerPort to set
	 */
	public void setDbServerPort(String dbServerPort) {
		this.dbServerPort = dbServerPort;
	}

	/**
	 * @return the cmn database name
	 */
	public String getCmnDbName() {
		return cmnDbName;
	}

	/**
	 * @param cmnDbName
	 *            the cmn database name to set
	 */
	public void setCmnDbName(String cmnDbName) {
		this.cmnDbName = cmnDbName;
	}

	/**
	 * @return the bpm database name
	 */
	public String getBpmDbName() {
		return bpmDbName;
	}

	/**
	 * @param bpmDbName
	 *            the bpm database name to set
	 */
	public void setBpmDbName(String bpmDbName) {
		this.bpmDbName = bpmDbName;
	}

	/**
	 * @return the pdw database name
	 */
	public String getPdwDbName() {
		return pdwDbName;
	}

	/**
	 * @param pdwDbName
	 *            the pdw database name to set
	 */
	public void setPdwDbName(String pdwDbName) {
		this.pdwDbName = pdwDbName;
	}

	/**
	 * @return the cmn database username
	 */
	public String getCmnDbUsername() {
		return cmnDbUsername;
	}

	/**
	 * @param cmnDbUsername
	 *            the cmn database username to set
	 */
	public void setCmnDbUsername(String cmnDbUsername) {
		this.cmnDbUsername = cmnDbUsername;
	}

	/**
	 * @return the cmn database password
	 */
	public String getCmnDbPassword() {
		return cmnDbPassword;
	}

	/**
	 * @param cmnDbPassword
	 *            the cmn database password to set
	 */
	public void setCmnDbPassword(String cmnDbPassword) {
		this.cmnDbPassword = cmnDbPassword;
	}

	/**
	 * @return the bpm database username
	 */
	public String getBpmDbUsername() {
		return bpmDbUsername;
	}

	/**
	 * @param bpmDbUsername
	 *            the bpm database username to set
	 */
	public void setBpmDbUsername(String bpmDbUsername) {
		this.bpmDbUsername = bpmDbUsername;
	}

	/**
	 * @return the bpm database password
	 */
	public String getBpmDbPassword() {
		return bpmDbPassword;
	}

	/**
	 * @param bpmDbPassword
	 *            the bpm database password to set
	 */
	public void setBpmDbPassword(String bpmDbPassword) {
		this.bpmDbPassword = bpmDbPassword;
	}

	/**
	 * @return the pdw database username
	 */
	public String getPdwDbUsername() {
		return pdwDbUsername;
	}

	/**
	 * @param pdwDbUsername
	 *            the pdw database username to set
	 */
	public void setPdwDbUsername(String pdwDbUsername) {
		this.pdwDbUsername = pdwDbUsername;
	}

	/**
	 * @return the pdw database password
	 */
	public String getPdwDbPassword() {
		return pdwDbPassword;
	}

	/**
	 * @param pdwDbPassword
	 *            the pdw database password to set
	 */
	public void setPdwDbPassword(String pdwDbPassword) {
		this.pdwDbPassword = pdwDbPassword;
	}

	/**
	 * @param dbLocation
	 *            the dbLocation to set
	 */
	public void setDbLocation(String dbLocation) {
		this.dbLocation = dbLocation;
	}

	/**
	 * @return the dbLocation
	 */
	public String getDbLocation() {
		return dbLocation;
	}

	/**
	 * @return the adminUserName
	 */
	public String getAdminUserName() {
		return adminUserName;
	}

	/**
	 * @param adminUserName
	 *            the adminUserName to set
	 */
	public void setAdminUserName(String adminUserName) {
		this.adminUserName = adminUserName;
	}

	/**
	 * @return the adminUserPwd
	 */
	public String getAdminUserPwd() {
		return adminUserPwd;
	}

	/**
	 * @param adminUserPwd
	 *            the adminUserPwd to set
	 */
	public void setAdminUserPwd(String adminUserPwd) {
		this.adminUserPwd = adminUserPwd;
	}

	/**
	 * @return the dbaUsername
	 */
	public String getDbaUsername() {
		return dbaUsername;
	}

	/**
	 * @param dbaUsername
	 *            the dbaUsername to set
	 */
	public void setDbaUsername(String dbaUsername) {
		this.dbaUsername = dbaUsername;
	}

	/**
	 * @return the dbaUserpwd
	 */
	public String getDbaUserpwd() {
		return dbaUserpwd;
	}

	/**
	 * @param dbaUserpwd
	 *            the dbaUserpwd to set
	 */
	public void setDbaUserpwd(String dbaUserpwd) {
		this.dbaUserpwd = dbaUserpwd;
	}

	/**
	 * @return the oracleInstanceName
	 */
	public String getOracleInstanceName() {
		return oracleInstanceName;
	}

	/**
	 * @param oracleInstanceName
	 *            the oracleInstanceName to set
	 */
	public void setOracleInstanceName(String oracleInstanceName) {
		this.oracleInstanceName = oracleInstanceName;
	}

	/**
	 * @return the bs db name
	 */
	public String getBsDbName() {
		return bsDbName;
	}

	/**
	 * @param bsDbName
	 *            the bs db name to set
	 */
	public void setBsDbName(String bsDbName) {
		this.bsDbName = bsDbName;
	}

	/**
	 * @return the bs database username
	 */
	public String getBsDbUsername() {
		return bsDbUsername;
	}

	/**
	 * @param bsDbUsername
	 *            the bs database username to set
	 */
	public void setBsDbUsername(String bsDbUsername) {
		this.bsDbUsername = bsDbUsername;
	}

	/**
	 * @return the bs database password
	 */
	public String getBsDbPassword() {
		return bsDbPassword;
	}

	/**
	 * @param bsDbPassword
	 *            the bs database password to set
	 */
	public void setBsDbPassword(String bsDbPassword) {
		this.bsDbPassword = bsDbPassword;
	}

	/**
	 * @return the isPc indicator
	 */
	public String getIsPc() {
		return isPc;
	}

	/**
	 * @param isPc
	 *            the isPc indicator to set
	 */
	public void setIsPc(String isPc) {
		this.isPc = isPc;
	}

	/**
	 * Arguments are all strings and are assigned by position. Swapping two adjacent arguments at a
	 * call site compiles but silently mixes up settings such as names and passwords.
	 */
	public Database(String hostname, String dbDelayConfig, String dbType, String dbCreateNew, String dbServerPort,
			String cmnDbName, String bpmDbName, String pdwDbName, String bpcDbName, String bpcDbUsername,
			String dbbackendid, String fvt_dbdriver, String bpcDbPassword, String adminUserName, String adminUserPwd,
			String cmnDbUsername, String cmnDbPassword, String bpmDbUsername, String bpmDbPassword,
			String pdwDbUsername, String pdwDbPassword, String bsDbName, String bsDbUsername, String bsDbPassword,
			String dbaUsername, String dbaUserpwd, String oracleInstanceName, String isPc, String dbjava,
			String dbLocation) {
		super();
		this.hostname = hostname;
		this.dbDelayConfig = dbDelayConfig;
		this.dbType = dbType;
		this.dbCreateNew = dbCreateNew;
		this.dbServerPort = dbServerPort;
		this.cmnDbName = cmnDbName;
		this.bpmDbName = bpmDbName;
		this.pdwDbName = pdwDbName;
		this.bpcDbName = bpcDbName;
		this.bpcDbUsername = bpcDbUsername;
		this.dbbackendid = dbbackendid;
		this.fvt_dbdriver = fvt_dbdriver;
		this.bpcDbPassword = bpcDbPassword;
		this.adminUserName = adminUserName;
		this.adminUserPwd = adminUserPwd;
		this.cmnDbUsername = cmnDbUsername;
		this.cmnDbPassword = cmnDbPassword;
		this.bpmDbUsername = bpmDbUsername;
		this.bpmDbPassword = bpmDbPassword;
		this.pdwDbUsername = pdwDbUsername;
		this.pdwDbPassword = pdwDbPassword;
		this.bsDbName = bsDbName;
		this.bsDbUsername = bsDbUsername;
		this.bsDbPassword = bsDbPassword;
		this.dbaUsername = dbaUsername;
		this.dbaUserpwd = dbaUserpwd;
		this.oracleInstanceName = oracleInstanceName;
		this.isPc = isPc;
		this.dbjava = dbjava;
		this.dbLocation = dbLocation;
	}

	/**
	 * Reads the same keys as fromTWObject, field for field. Keep both methods in step when a key
	 * is added or renamed. The super call comes first, so inherited fields load even when the
	 * input is null.
	 */
	@Override
	public void fromTWObjectLegcy(TWObject twObject) {
		super.fromTWObjectLegcy(twObject);

		if (twObject == null)
			return;

		// Retrieving datas from TWobjects for building class
		this.hostname = (String) this.getPropertyValue(twObject, "hostname");
		// Read directly from the TWObject rather than through this.getPropertyValue. Both routes
		// must stay valid for this key, and the same applies to the other direct reads below.
		this.dbDelayConfig = (String) twObject.getPropertyValue("dbDelayConfig");
		this.dbType = (String) this.getPropertyValue(twObject, "dbType");
		this.dbCreateNew = (String) this.getPropertyValue(twObject, "dbCreateNew");
		this.dbServerPort = (String) this.getPropertyValue(twObject, "dbServerPort");
		this.cmnDbName = (String) this.getPropertyValue(twObject, "cmnDbName");
		this.bpmDbName = (String) this.getPropertyValue(twObject, "bpmDbName");
		this.pdwDbName = (String) this.getPropertyValue(twObject, "pdwDbName");
		this.bpcDbName = (String) this.getPropertyValue(twObject, "bpcDbName");
		this.bpcDbUsername = (String) twObject.getPropertyValue("bpcDbUsername");
		this.dbbackendid = (String) this.getPropertyValue(twObject, "dbbackendid");
		this.bpcDbPassword = (String) twObject.getPropertyValue("bpcDbPassword");
		// The admin user name comes from the "osUsername" key, matching what toTWObject writes.
		this.adminUserName = (String) twObject.getPropertyValue("osUsername");
		this.adminUserPwd = (String) this.getPropertyValue(twObject, "osPassword");
		this.cmnDbUsername = (String) twObject.getPropertyValue("cmnDbUsername");
		this.cmnDbPassword = (String) twObject.getPropertyValue("cmnDbPassword");
		this.bpmDbUsername = (String) twObject.getPropertyValue("bpmDbUsername");
		this.bpmDbPassword = (String) twObject.getPropertyValue("bpmDbPassword");
		this.pdwDbUsername = (String) twObject.getPropertyValue("pdwDbUsername");
		this.pdwDbPassword = (String) twObject.getPropertyValue("pdwDbPassword");
		this.bsDbName = (String) this.getPropertyValue(twObject, "bsDbName");
		this.bsDbUsername = (String) this.getPropertyValue(twObject, "bsDbUsername");
		this.bsDbPassword = (String) this.getPropertyValue(twObject, "bsDbPassword");
		this.dbaUsername = (String) this.getPropertyValue(twObject, "dbaUsername");
		// The "dbaPassword" key fills dbaUserpwd. toTWObject writes it back under the same key.
		this.dbaUserpwd = (String) this.getPropertyValue(twObject, "dbaPassword");
		this.oracleInstanceName = (String) twObject.getPropertyValue("oracleInstanceName");
		this.isPc = (String) this.getPropertyValue(twObject, "isPc");
		this.dbjava = (String) this.getPropertyValue(twObject, "dbjava");
		this.dbLocation = (String) this.getPropertyValue(twObject, "dbLocation");

	}

	/**
	 * Overwrites every mapped field from the TWObject. A missing property can therefore replace a
	 * default, such as dbDelayConfig's "false", with whatever the lookup yields. A null input
	 * returns after the super call and leaves this class's fields unchanged.
	 */
	@Override
	public void fromTWObject(TWObject twObject) {
		super.fromTWObject(twObject);

		if (twObject == null)
			return;

		// Retrieving datas from TWobjects for building class
		this.hostname = (String) this.getPropertyValue(twObject, "hostname");
		this.dbDelayConfig = (String) twObject.getPropertyValue("dbDelayConfig");
		this.dbType = (String) this.getPropertyValue(twObject, "dbType");
		this.dbCreateNew = (String) this.getPropertyValue(twObject, "dbCreateNew");
		this.dbServerPort = (String) this.getPropertyValue(twObject, "dbServerPort");
		this.cmnDbName = (String) this.getPropertyValue(twObject, "cmnDbName");
		this.bpmDbName = (String) this.getPropertyValue(twObject, "bpmDbName");
		this.pdwDbName = (String) this.getPropertyValue(twObject, "pdwDbName");
		this.bpcDbName = (String) this.getPropertyValue(twObject, "bpcDbName");
		this.bpcDbUsername = (String) twObject.getPropertyValue("bpcDbUsername");
		this.dbbackendid = (String) this.getPropertyValue(twObject, "dbbackendid");
		this.bpcDbPassword = (String) twObject.getPropertyValue("bpcDbPassword");
		// Must stay "osUsername" to match the key toTWObject writes. A mismatch would lose the
		// admin name on the round trip.
		this.adminUserName = (String) twObject.getPropertyValue("osUsername");
		this.adminUserPwd = (String) this.getPropertyValue(twObject, "osPassword");
		this.cmnDbUsername = (String) twObject.getPropertyValue("cmnDbUsername");
		this.cmnDbPassword = (String) twObject.getPropertyValue("cmnDbPassword");
		this.bpmDbUsername = (String) twObject.getPropertyValue("bpmDbUsername");
		this.bpmDbPassword = (String) twObject.getPropertyValue("bpmDbPassword");
		this.pdwDbUsername = (String) twObject.getPropertyValue("pdwDbUsername");
		this.pdwDbPassword = (String) twObject.getPropertyValue("pdwDbPassword");
		this.bsDbName = (String) this.getPropertyValue(twObject, "bsDbName");
		this.bsDbUsername = (String) this.getPropertyValue(twObject, "bsDbUsername");
		this.bsDbPassword = (String) this.getPropertyValue(twObject, "bsDbPassword");
		this.dbaUsername = (String) this.getPropertyValue(twObject, "dbaUsername");
		this.dbaUserpwd = (String) this.getPropertyValue(twObject, "dbaPassword");
		this.oracleInstanceName = (String) twObject.getPropertyValue("oracleInstanceName");
		this.isPc = (String) this.getPropertyValue(twObject, "isPc");
		this.dbjava = (String) this.getPropertyValue(twObject, "dbjava");
		this.dbLocation = (String) this.getPropertyValue(twObject, "dbLocation");
	}

	/**
	 * Writes each field through this.setPropertyValue under the keys that fromTWObject reads.
	 * Password fields go out as stored strings. If any write or the super call throws, the
	 * exception is printed and logged and null is returned instead of a partly filled object.
	 * Callers must therefore handle null.
	 */
	@Override
	public TWObject toTWObject() {
		try {
			TWObject twObject = super.toTWObject();

			this.setPropertyValue(twObject, "hostname", this.hostname);
			this.setPropertyValue(twObject, "dbDelayConfig", this.dbDelayConfig);
			this.setPropertyValue(twObject, "dbType", this.dbType);
			this.setPropertyValue(twObject, "dbCreateNew", this.dbCreateNew);
			this.setPropertyValue(twObject, "dbServerPort", this.dbServerPort);
			this.setPropertyValue(twObject, "cmnDbName", this.cmnDbName);
			this.setPropertyValue(twObject, "bpmDbName", this.bpmDbName);
			this.setPropertyValue(twObject, "pdwDbName", this.pdwDbName);
			this.setPropertyValue(twObject, "bpcDbName", this.bpcDbName);
			this.setPropertyValue(twObject, "bpcDbUsername", this.bpcDbUsername);
			this.setPropertyValue(twObject, "dbbackendid", this.dbbackendid);
			this.setPropertyValue(twObject, "bpcDbPassword", this.bpcDbPassword);
			// adminUserName and adminUserPwd are exported as "osUsername" and "osPassword".
			// Readers of the TWObject see only those keys.
			this.setPropertyValue(twObject, "osUsername", this.adminUserName);
			this.setPropertyValue(twObject, "osPassword", this.adminUserPwd);
			this.setPropertyValue(twObject, "cmnDbUsername", this.cmnDbUsername);
			this.setPropertyValue(twObject, "cmnDbPassword", this.cmnDbPassword);
			this.setPropertyValue(twObject, "bpmDbUsername", this.bpmDbUsername);
			this.setPropertyValue(twObject, "bpmDbPassword", this.bpmDbPassword);
			this.setPropertyValue(twObject, "pdwDbUsername", this.pdwDbUsername);
			this.setPropertyValue(twObject, "pdwDbPassword", this.pdwDbPassword);
			this.setPropertyValue(twObject, "bsDbName", this.bsDbName);
			this.setPropertyValue(twObject, "bsDbUsername", this.bsDbUsername);
			this.setPropertyValue(twObject, "bsDbPassword", this.bsDbPassword);
			this.setPropertyValue(twObject, "dbaUsername", this.dbaUsername);
			// The key "dbaPassword" differs from the field name dbaUserpwd. Both mapping methods
			// rely on this exact spelling.
			this.setPropertyValue(twObject, "dbaPassword", this.dbaUserpwd);
			this.setPropertyValue(twObject, "oracleInstanceName", this.oracleInstanceName);
			this.setPropertyValue(twObject, "isPc", this.isPc);
			this.setPropertyValue(twObject, "dbjava", this.dbjava);
			this.setPropertyValue(twObject, "dbLocation", this.dbLocation);
			return twObject;

		} catch (Exception e) {
			e.printStackTrace();
			logger.info(e.getMessage());

		}
		return null;
	}
}
