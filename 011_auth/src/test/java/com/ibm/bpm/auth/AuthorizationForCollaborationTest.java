package com.ibm.bpm.auth;

import static org.junit.Assert.*;

import java.math.BigDecimal;

import org.junit.Test;

import com.alvilin.client.persistence.Task;
import com.alvilin.core.AlraNoException;

import example.platform.engine.EngineData;

public class AuthorizationForCollaborationTest {

	private static final BigDecimal OWNER = new BigDecimal(100);

	private static Task task(String id) {
		for (Task t : EngineData.get().objects("task", Task::new))
			if (t.getId().toString().endsWith("." + id))
				return t;
		throw new IllegalArgumentException(id);
	}

	private static boolean canInvite(String task) throws AlraNoException {
		return AuthorizationForCollaboration.canInvite(new AuthTaskProps(task(task), 8, OWNER, OWNER, "owner"));
	}

	@Test
	public void ownerOfAReadyTaskWithANewCoachMayInvite() throws Exception {
		assertTrue(canInvite("1"));
	}

	@Test
	public void stateOwnerAndCoachRules() throws Exception {
		assertFalse(AuthorizationForCollaboration.canInvite(new AuthTaskProps(task("1"), 2, OWNER, OWNER, "owner")));
		assertFalse(AuthorizationForCollaboration.canInvite(new AuthTaskProps(task("1"), 8, OWNER, new BigDecimal(101), "other")));
		assertFalse("no start process", canInvite("2"));
		assertFalse("start process missing", canInvite("3"));
		assertFalse("old coach", canInvite("4"));
		assertTrue("new coach in a subprocess", canInvite("5"));
		assertFalse("emulated integration service", canInvite("6"));
		assertTrue("implemented integration service", canInvite("7"));
		assertFalse("no coach", canInvite("8"));
	}

	@Test
	public void someoneElseMustBeInvitable() throws Exception {
		assertTrue("role with another member", canInvite("10"));
		assertFalse("only the owner in role and measures", canInvite("11"));
		assertTrue("another preferred performer, negative role id", canInvite("12"));
		assertTrue("all users allowed", canInvite("13"));
		assertTrue("a user allowed", canInvite("14"));
		assertFalse("nobody allowed", canInvite("15"));
		assertFalse("other performer is not in the top 3", canInvite("16"));
	}

	@Test
	public void invitedUsersOfTheOriginalTask() throws Exception {
		assertTrue(AuthorizationForCollaboration.isUserInvited(new AuthTaskProps(task("9"), 8, OWNER, OWNER, "alice")));
		assertFalse(AuthorizationForCollaboration.isUserInvited(new AuthTaskProps(task("1"), 8, OWNER, OWNER, "Alice")));
		assertFalse(AuthorizationForCollaboration.isUserInvited(new AuthTaskProps(task("2"), 8, OWNER, OWNER, "alice")));
		try {
			AuthorizationForCollaboration.isUserInvited(new AuthTaskProps(new Task(java.util.Collections.singletonMap("id", "404")), 8, OWNER, OWNER, "alice"));
			fail();
		} catch (AlraNoException e) {
			assertEquals("No such task 404", e.getMessage());
		}
	}
}
