package com.ibm.bpm.pal.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;

import org.junit.Test;

public class PAL2Test {

  @Test
  public void handsOutTheServiceOnlyOnceSetAndSwitchesTheContextClassLoader() {
    PAL2 pal = new PAL2();
    try {
      pal.getCommandService();
      fail("no service yet");
    } catch (RuntimeException expected) {
      assertTrue(expected.getMessage().startsWith("This command should be executed for a node"));
    }
    CommandService service = (CommandService) Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] { CommandService.class }, (p, m, a) -> null);
    ClassLoader ear = new URLClassLoader(new URL[0]);
    ClassLoader before = Thread.currentThread().getContextClassLoader();
    try {
      pal.setCommandService(service);
      pal.setClassLoader(ear);
      assertSame(service, pal.getCommandService());
      assertSame(ear, Thread.currentThread().getContextClassLoader());
    } finally {
      Thread.currentThread().setContextClassLoader(before);
    }
  }

  @Test
  public void lookupInstanceBuildsTheNamedClass() {
    assertEquals(ArrayList.class, PAL2.lookupInstance("f", Object.class, "java.util.ArrayList").getClass());
    try {
      PAL2.lookupInstance("f", Object.class, "no.such.Type");
      fail();
    } catch (RuntimeException expected) {
      assertTrue(expected.getCause() instanceof ClassNotFoundException);
    }
  }
}
