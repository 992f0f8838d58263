package com.ibm.bpm.ulimit.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class UlimitPrereqSelectorTest {

  /** Run in a JVM started under the limit the test sets: prints what evaluate returns. */
  public static void main(String[] args) {
    IStatus status = new UlimitPrereqSelector().evaluate(null);
    System.out.print(status.getSeverity() + " " + status.getMessage());
  }

  @Test
  public void lowOpenFileLimitWarns() throws Exception {
    String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
    // the JVM raises its own limit unless told not to, so the child keeps the 1024 set here
    Process p = new ProcessBuilder("sh", "-c", "ulimit -n 1024 && exec \"$0\" -XX:-MaxFDLimit -cp \"$1\" " + getClass().getName(),
        java, System.getProperty("java.class.path")).start();
    String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    p.waitFor();
    assertEquals(IStatus.WARNING + " " + Messages.bind(Messages.ULIMIT_WARNING_MSG, 8192), out);

    assertEquals(false, UlimitPrereqSelector.isNumeric("unlimited"));
    String limit = UlimitPrereqSelector.readUlimitNumber();
    assumeTrue(limit.equals("unlimited") || Integer.parseInt(limit) >= 8192);
    assertEquals(IStatus.OK, new UlimitPrereqSelector().evaluate(null).getSeverity());
  }
}
