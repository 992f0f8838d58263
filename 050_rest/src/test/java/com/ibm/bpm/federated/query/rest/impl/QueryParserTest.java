package com.ibm.bpm.federated.query.rest.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.TaskField;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.json.java.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Test;

/** Query filters parsed, validated and turned into the search filters of the constraints. */
public class QueryParserTest {

  private static String filter(String queryFilter) throws Exception {
    FieldListMap fields = new FieldListMap();
    fields.addField(new TaskField(true, "NAME", "taskName", true, FieldType.FIELDTYPE_STRING, "task.name.string"));
    fields.addField(new TaskField(true, "STATUS", "taskStatus", true, FieldType.FIELDTYPE_TASKSTATUS, "task.status.key"));
    fields.addField(new TaskField(true, "PRIORITY", "taskPriority", true, FieldType.FIELDTYPE_PRIORITY, "task.priority.long"));
    fields.addField(new TaskField(true, "DUE", "taskDueDate", true, FieldType.FIELDTYPE_DATE, "task.duetime.date"));
    fields.addField(new TaskField(true, "OWNER", "assignedToUser", true, FieldType.FIELDTYPE_KEY, "task.owner.key"));
    List<com.ibm.bpm.federated.query.rest.filter.constraint.Constraint> constraints = QueryParser.prepareQueryConstraints("none", queryFilter,
        Collections.singletonMap("PARAM1", "draft"), "bob", Collections.singletonList(Locale.ENGLISH), fields);
    assertEquals(1, constraints.size());
    return constraints.get(0).toJSON().serialize();
  }

  private static void assertJSON(String expected, String actual) throws Exception {
    assertEquals(JSONObject.parse(expected), JSONObject.parse(actual));
  }

  @Test
  public void filtersBecomeSearchFilters() throws Exception {
    assertJSON("{\"bool\":{\"should\":[{\"query\":{\"wildcard\":{\"task.name.string.raw\":\"Rev*\"}}},"
        + "{\"range\":{\"task.priority.long\":{\"gte\":30}}},{\"term\":{\"task.status.key\":\"Received\"}}]}}",
        filter("NAME like 'Rev%' or (PRIORITY >= 30 OR STATUS = Received)"));
    assertJSON("{\"bool\":{\"must\":[{\"terms\":{\"task.name.string\":[\"a\",\"b\"]}},"
        + "{\"missing\":{\"field\":\"task.name.string\"}},{\"term\":{\"task.owner.key\":\"bob\"}},"
        + "{\"bool\":{\"must_not\":[{\"query\":{\"wildcard\":{\"task.name.string.raw\":\"*draft*\"}}}]}},"
        + "{\"query\":{\"wildcard\":{\"task.name.string.raw\":\"*it's*\"}}}]}}",
        filter("NAME IN ('a', 'b') AND NAME IS NULL AND OWNER = $USER AND NAME NOT LIKE PARAM1 AND NAME CONTAINS 'it''s'"));
    assertTrue(filter("DUE > TS '2015-01-02T03:04:05'").matches("\\{\"range\":\\{\"task.duetime.date\":\\{\"gt\":\"2015-01-0\\dT\\d\\d:04:05Z\"}}}"));
  }

  @Test
  public void malformedFiltersAreRejected() throws Exception {
    for (String bad : new String[] { "NAME = ", "NAME == 'x'", "(NAME = 'x'", "NAME = 'x", "NAME # 1", "NAME = 'x' STATUS = 'y'",
        "NAMEX = 'x'", "name = 'x'", "PRIORITY = 'High'", "NAME = Foo", "DUE > '2015-01-02'" }) {
      try {
        filter(bad);
        fail(bad);
      } catch (QueryValidationException expected) {
        assertEquals(bad, "CWMFS4109E", expected.getErrorNumber());
      }
    }
    try {
      filter("STATUS NOT  IN ('Closed')");
      fail();
    } catch (QueryValidationException expected) {
      assertEquals("CWMFS4102E", expected.getErrorNumber());
    }
  }
}
