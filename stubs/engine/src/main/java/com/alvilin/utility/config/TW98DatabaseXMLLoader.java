// Stand-in for the engine's reader of the database settings file (98Database.xml): one element per setting, named like its getter.
package com.alvilin.utility.config;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.pool.impl.GenericObjectPool;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * For example &lt;database&gt;&lt;url&gt;jdbc:...&lt;/url&gt;&lt;dbDriver&gt;...&lt;/dbDriver&gt;&lt;maxActive&gt;5&lt;/maxActive&gt;...&lt;/database&gt;;
 * a pool setting that is not given has commons-pool's default.
 */
public class TW98DatabaseXMLLoader {
	private final Document doc;

	public TW98DatabaseXMLLoader(String fileName) {
		try {
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(fileName));
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the database settings " + fileName, e);
		}
	}

	private String get(String name) {
		NodeList nodes = doc.getElementsByTagName(name);
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	private long get(String name, long def) {
		String value = get(name);
		return value == null || value.isEmpty() ? def : Long.parseLong(value);
	}

	private boolean get(String name, boolean def) {
		String value = get(name);
		return value == null || value.isEmpty() ? def : Boolean.parseBoolean(value);
	}

	public String getUrl() {
		return get("url");
	}

	public String getUser() {
		return get("user");
	}

	public String getPasswordDecrypted() {
		return get("password");
	}

	public String getDbDriver() {
		return get("dbDriver");
	}

	public String getSchema() {
		return get("schema");
	}

	/** The URL of the pooled connections, e.g. jdbc:apache:commons:dbcp:BPMSecurityPool. */
	public String getSecurityConnection() {
		return get("securityConnection");
	}

	public int getMaxActive() {
		return (int) get("maxActive", GenericObjectPool.DEFAULT_MAX_ACTIVE);
	}

	public byte getWhenExhaustedAction() {
		return (byte) get("whenExhaustedAction", GenericObjectPool.DEFAULT_WHEN_EXHAUSTED_ACTION);
	}

	public long getMaxWait() {
		return get("maxWait", GenericObjectPool.DEFAULT_MAX_WAIT);
	}

	public int getMaxIdle() {
		return (int) get("maxIdle", GenericObjectPool.DEFAULT_MAX_IDLE);
	}

	public boolean getTestOnBorrow() {
		return get("testOnBorrow", GenericObjectPool.DEFAULT_TEST_ON_BORROW);
	}

	public boolean getTestOnReturn() {
		return get("testOnReturn", GenericObjectPool.DEFAULT_TEST_ON_RETURN);
	}

	public long getTimeBetweenEvictions() {
		return get("timeBetweenEvictions", GenericObjectPool.DEFAULT_TIME_BETWEEN_EVICTION_RUNS_MILLIS);
	}

	public int getNumTestsPerEvictionRun() {
		return (int) get("numTestsPerEvictionRun", GenericObjectPool.DEFAULT_NUM_TESTS_PER_EVICTION_RUN);
	}

	public long getMinEvictableIdleTime() {
		return get("minEvictableIdleTime", GenericObjectPool.DEFAULT_MIN_EVICTABLE_IDLE_TIME_MILLIS);
	}

	public boolean getTestWhileIdle() {
		return get("testWhileIdle", GenericObjectPool.DEFAULT_TEST_WHILE_IDLE);
	}

	public String getDigestName() {
		return get("digestName");
	}

	public String getNumberOfIterations() {
		return get("numberOfIterations");
	}

	public String getSaltLength() {
		return get("saltLength");
	}

	public String getUserinfoCacheSize() {
		return get("userinfoCacheSize");
	}

	public String getUserfilterCacheSize() {
		return get("userfilterCacheSize");
	}
}
