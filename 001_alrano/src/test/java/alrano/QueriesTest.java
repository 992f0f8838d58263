package alrano;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alvilin.core.AlraNoException;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

import org.jdom.Element;
import org.junit.BeforeClass;
import org.junit.Test;

public class QueriesTest {

	@BeforeClass
	public static void createData() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:q;DB_CLOSE_DELAY=-1"); Statement s = c.createStatement()) {
			s.execute("create table item(id int, name varchar(20))");
			s.execute("insert into item values (1, 'pen'), (2, 'ink'), (3, null)");
			s.execute("create alias twice for 'alrano.QueriesTest.twice'");
		}
	}

	public static int twice(int value) {
		return 2 * value;
	}

	@Test
	public void executeSQLReturnsRecordsOrTheUpdateCount() throws Exception {
		Element all = Queries.executeSQL("select id, name from item order by id", "jdbc/q");
		assertEquals("3", all.getAttributeValue("recordCount"));
		assertEquals("2", all.getAttributeValue("columnCount"));
		Element second = (Element) all.getChildren("record").get(1);
		assertEquals("ink", ((Element) second.getChildren("column").get(1)).getText());
		assertEquals("NAME", ((Element) second.getChildren("column").get(1)).getAttributeValue("name"));

		assertEquals("1", Queries.executeSQL("select id from item", "jdbc/q", 1).getAttributeValue("recordCount"));
		Element updated = Queries.executeSQL("update item set name = 'nib' where id > 1", "jdbc/q");
		assertEquals("2", ((Element) updated.getChild("record").getChildren("column").get(0)).getText());
		try {
			Queries.executeSQL(null, "jdbc/q");
			fail();
		} catch (AlraNoException e) {
			assertEquals("execute.query.invalid.sql", e.getMessage());
		}
	}

	@Test
	public void callStoredProcedurePastesTheArgumentsAndReadsTheReturnValue() throws Exception {
		Element results = Queries.callStoredProcedure("TWICE", "PUBLIC", "21", "jdbc/q");
		assertEquals("42", results.getChild("outputParameter").getText());
	}
}
