package com.ibm.bpm.wle.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

import org.junit.Test;

public class WleApiExceptionTest {

	@Test
	public void messageComesFromTheCatalogueWithItsVariables() {
		WleApiException e = new WrongStateException(new Object[] { "task", "42", "STATE_CLOSED" });
		assertEquals("CWTBG0014E: The task 42 is in the wrong state for this action: STATE_CLOSED.", e.getMessage(Locale.ENGLISH));
		assertEquals("CWTBG0014E", e.getMessageID());
		// no ID given: it is read from the text, else there is none
		assertEquals("CWTBG0008E", new WleApiException("Api.ConditionParse", new Object[] { "x" }, null).getMessageID());
		assertNull(new NoSuchUserException(new Object[] { "bob" }).getMessageID());
		// unknown key: the plain message stays
		assertEquals("plain", new WleApiException("plain").getMessage());
		assertNull(new WleApiException("Api.NoSuchKey", null, null).getMessage());
	}

	@Test
	public void chainPrintsEachWrapperOnceAndOnlyTheRootInFull() {
		IllegalStateException root = new IllegalStateException("disk full");
		WleApiException middle = new UnexpectedFailureException(null, root);
		WleApiException top = new ActionHandlerUnexpectedFailureException(new Object[] { "start", "boom" }, middle);
		assertSame(root, top.getRootCause());

		StringWriter out = new StringWriter();
		top.printStackTrace(new PrintWriter(out));
		String text = out.toString();
		assertTrue(text.startsWith(ActionHandlerUnexpectedFailureException.class.getName()
				+ ": CWTBG0025E: The action start failed unexpectedly: boom"));
		assertTrue(text.contains(UnexpectedFailureException.class.getName() + ": An unexpected failure occurred."));
		assertTrue(text.contains("java.lang.IllegalStateException: disk full\n\tat "));
		assertEquals(root.getStackTrace().length, text.split("\tat ", -1).length - 1);
	}
}
