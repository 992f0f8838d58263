package alrano;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;

import org.junit.Test;

public class UtilTest {

	@Test
	public void execReportsTheExitStatusAndOutput() {
		assertEquals(3, Util.exec("exit 3"));
		assertEquals(-1, Util.exec(null));
		HashMap result = Util.execWithReturn("echo hi");
		assertEquals(0, result.get("status"));
		assertEquals("hi\n", result.get("out"));
		assertEquals(-1, Util.execWithReturn("/no/such/command").get("status"));
	}

	@Test(timeout = 30000)
	public void execReadsAnOutputLargerThanThePipe() {
		assertEquals(0, Util.exec("head -c 1000000 /dev/zero"));
		assertEquals(1000000, ((String) Util.execWithReturn("head -c 1000000 /dev/zero").get("out")).length());
	}
}
