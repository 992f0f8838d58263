package alrano;

import java.lang.reflect.Proxy;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.spi.InitialContextFactory;

import org.h2.jdbcx.JdbcDataSource;

/** Test naming: "jdbc/NAME" is the in-memory H2 database NAME. */
public class TestNaming implements InitialContextFactory {
	public Context getInitialContext(Hashtable<?, ?> environment) {
		return (Context) Proxy.newProxyInstance(Context.class.getClassLoader(), new Class<?>[] { Context.class }, (p, m, a) -> {
			if (m.getName().equals("lookup") && a[0].toString().startsWith("jdbc/")) {
				JdbcDataSource ds = new JdbcDataSource();
				ds.setURL("jdbc:h2:mem:" + a[0].toString().substring(5) + ";DB_CLOSE_DELAY=-1");
				return ds;
			}
			if (m.getName().equals("lookup")) {
				throw new NameNotFoundException(a[0].toString());
			}
			return null;
		});
	}
}
