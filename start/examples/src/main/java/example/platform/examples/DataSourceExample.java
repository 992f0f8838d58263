package example.platform.examples;

import com.ibm.wle.dbcommon.BasicDataSourceFactory;

import java.sql.Connection;

import org.apache.commons.dbcp.BasicDataSource;

/** 097: the connection pool the factory makes for a database, and one connection from it. Arguments: JDBC_URL USER PASSWORD [SCHEMA]. */
public class DataSourceExample {
	public static void main(String[] args) throws Exception {
		BasicDataSourceFactory factory = new BasicDataSourceFactory();
		factory.setDriverClassName("org.h2.Driver");
		factory.setUrl(args[0]);
		factory.setUsername(args[1]);
		factory.setPassword(args[2]);
		factory.setSchema(args.length > 3 ? args[3] : null);
		BasicDataSource pool = factory.getObject();
		System.out.println("pool of " + pool.getMaxActive() + " connections to " + pool.getUrl());
		try (Connection c = pool.getConnection()) {
			System.out.println(c.getMetaData().getDatabaseProductName() + " " + c.getMetaData().getDatabaseProductVersion()
					+ ", user " + c.getMetaData().getUserName() + ", auto-commit " + c.getAutoCommit());
		}
		pool.close();
	}
}
