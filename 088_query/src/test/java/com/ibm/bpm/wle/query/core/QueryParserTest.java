package com.ibm.bpm.wle.query.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.wle.api.ConditionParseException;
import com.ibm.bpm.wle.api.QueryConditionInvalidException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class QueryParserTest {

	private static final Set<String> COLUMNS = new HashSet<String>(Arrays.asList("STATE", "KIND", "PRIORITY", "NAME", "OWNER", "DUE", "TKIID"));

	private static String constraints(String condition, Map<String, Serializable> params) throws Exception {
		return String.valueOf(QueryParser.prepareQueryConstraints("IBM.DEFAULTALLTASKSLIST_75", COLUMNS, condition, params, "bob",
				Collections.singletonList(Locale.ENGLISH)));
	}

	private static String invalid(String condition) throws Exception {
		try {
			constraints(condition, null);
		} catch (QueryConditionInvalidException e) {
			return e.getMessage(Locale.ENGLISH);
		}
		fail("accepted: " + condition);
		return null;
	}

	@Test
	public void conditionBecomesEngineConstraints() throws Exception {
		assertEquals("[((taskActivityName STARTS WITH 'Rev's' AND taskPriorityRanking IN [10, 20])"
				+ " OR (assignedToUser = 'bob' AND NOT taskDueDate IS NULL))]",
				constraints("(NAME like 'Rev''s%' AND PRIORITY IN (10, 20)) OR (OWNER = $USER AND wi.DUE is not null)", null));
		assertEquals("[(taskStatus = 'Alert')]", constraints("KIND = KIND_ALERT", null));
		assertEquals("[(NOT taskActivityName STARTS WITH 'Rev' AND taskActivityName CONTAINS '')]",
				constraints("NAME NOT LIKE 'Rev%' AND NAME LIKE '%'", null));
		assertEquals("[taskActivityName = 'x']",
				constraints("NAME = PARAM1", Collections.<String, Serializable>singletonMap("PARAM1", "x")));
		assertNull(QueryParser.prepareQueryConstraints("q", COLUMNS, "", null, "bob", null));
		try {
			constraints("NAME = PARAM2", null);
			fail();
		} catch (ConditionParseException e) {
			assertTrue(e.getMessage(), e.getMessage().contains("PARAM2"));
		}
	}

	@Test
	public void badConditionsAreRefusedWithTheirReason() throws Exception {
		assertTrue(invalid("NAME = 'open").contains("the string at column 8 has no closing quote"));
		assertTrue(invalid("NAME = 'a' AND").contains("<EOF> at column 15 is not expected"));
		assertTrue(invalid("NAME == 'a'").contains("= at column 7 is not expected"));
		assertTrue(invalid("BOGUS = 1").contains("BOGUS is not a column of IBM.DEFAULTALLTASKSLIST_75"));
		assertTrue(invalid("name = 'a'").contains("use NAME"));
		assertTrue(invalid("STATE = STATE_NOPE").contains("STATE_NOPE is not a valid value of the column STATE"));
		assertTrue(invalid("STATE = state_ready").contains("use STATE_READY"));
		assertTrue(invalid("PRIORITY = 'high'").contains("needs an integer"));
		assertTrue(invalid("DUE > TS '2011-13-01T00:00:00'").contains("is not a valid timestamp"));
		assertTrue(invalid("TKIID = ID 'abc'").contains("needs an ID"));
		assertTrue(invalid("NAME = $LOCALE_BEST_MATCH").contains("cannot be used in the condition"));
	}
}
