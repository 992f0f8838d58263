package com.ibm.wle.dbcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alvilin.logger.WLELoggerConstants;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Test;

public class BasicDataSourceFactoryTest {

	private static BasicDataSourceFactory factory(String url, String schema) {
		BasicDataSourceFactory f = new BasicDataSourceFactory();
		f.setDriverClassName("org.h2.Driver");
		f.setUrl(url);
		f.setUsername("sa");
		f.setPassword("");
		f.setSchema(schema);
		return f;
	}

	@Test
	public void getObjectBuildsAPool() throws Exception {
		BasicDataSource ds = factory("jdbc:h2:mem:wle", null).getObject();
		assertEquals(10, ds.getMaxActive());
		try (Connection c = ds.getConnection()) {
			assertFalse(c.getAutoCommit());
			assertFalse(c.isReadOnly());
		}
		ds.close();
	}

	@Test
	public void theSchemaIsProbedOnDb2UrlsOnly() throws Exception {
		final List<String> warnings = new ArrayList<String>();
		Handler h = new Handler() {
			public void publish(LogRecord r) {
				warnings.add(r.getMessage());
			}
			public void flush() {
			}
			public void close() {
			}
		};
		Logger.getLogger(WLELoggerConstants.WLE_LOGGER).addHandler(h);
		try {
			factory("jdbc:h2:mem:db2x", "APP").getObject().close();
			factory("jdbc:h2:./target/absent/wle;IFEXISTS=TRUE", "APP").getObject().close();
			assertEquals(0, warnings.size());
			factory("jdbc:h2:./target/absent/db2;IFEXISTS=TRUE", "APP").getObject().close();
			assertEquals("[SQLID is set to APP, but the database does not support this setting.]", warnings.toString());
		} finally {
			Logger.getLogger(WLELoggerConstants.WLE_LOGGER).removeHandler(h);
		}
	}
}
