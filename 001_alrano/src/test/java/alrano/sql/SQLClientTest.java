package alrano.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import alrano.TWList;
import alrano.TWObject;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class SQLClientTest {

	@Test
	public void scriptStatementsAndTransformToObjects() throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:sqlclient")) {
			SQLClient client = new SQLClient(connection);
			List<SQLResult> script = client.executeScript("create table person(id int, full_name varchar(20));\n"
					+ "insert into person values (1, 'Ann'), (2, 'Bob');\nselect * from person order by id", ";");
			assertEquals(Arrays.asList(SQLResultType.UPDATE_COUNT, SQLResultType.UPDATE_COUNT, SQLResultType.RESULT_SET),
					Arrays.asList(script.get(0).getType(), script.get(1).getType(), script.get(2).getType()));
			assertEquals(2, script.get(1).getUpdateCount());
			assertEquals(Arrays.asList(2, "Bob"), script.get(2).getRows().get(1).getData());

			SQLStatement select = new SQLStatement("select id, full_name from person where id >= ?");
			select.addParameter(1, new SQLType("INTEGER"));
			select.setMaxRows(1);
			List<SQLResult> results = client.execute(select);
			assertEquals(1, results.get(0).getRows().size());

			System.setProperty("twclass.Person", "id,fullName");
			TWObjectTransformer transformer = new TWObjectTransformer();
			transformer.setReturnType("Person");
			TWList people = transformer.transform(client.execute(new SQLStatement("select * from person order by id")));
			TWObject bob = (TWObject) people.getArrayData(1);
			assertEquals("Person", bob.getTWClassName());
			assertEquals("Bob", bob.getPropertyValue("fullName"));
			transformer.setReturnType("Record");
			assertEquals(1, ((TWObject) transformer.transform(results).getArrayData(0)).getPropertyValue("ID"));
			assertNull(transformer.transform(null));

			try {
				client.execute(new SQLStatement(" "));
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals("SQL text is not defined", e.getMessage());
			}
			SQLStatement out = new SQLStatement("select 1");
			out.addOutParameter(new SQLType("INTEGER"), false, null);
			try {
				client.execute(out);
				fail();
			} catch (IllegalArgumentException e) {
				assertEquals("OUT parameters are only valid when used with a call operation", e.getMessage());
			}
		}
	}
}
