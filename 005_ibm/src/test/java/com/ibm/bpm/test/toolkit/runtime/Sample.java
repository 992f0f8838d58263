package com.ibm.bpm.test.toolkit.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Packed into the test archive that MainTest runs; its nested class makes it a nest host.
 */
public class Sample {
	static class Nested {
		static final int VALUE = 1;
	}

	@Test
	public void passes() {
		assertEquals(1, Nested.VALUE);
	}

	@Test
	public void fails() {
		fail("expected failure");
	}
}
