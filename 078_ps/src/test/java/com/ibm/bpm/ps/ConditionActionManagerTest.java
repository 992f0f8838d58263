package com.ibm.bpm.ps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ConditionActionManagerTest {

  @Test
  public void actionsRunOnceWhenTheLastConditionResolves() {
    ConditionActionManager m = new ConditionActionManager();
    AtomicInteger runs = new AtomicInteger();
    m.addCondition("a");
    m.addCondition("b");
    m.addAction(runs::incrementAndGet);
    m.resolveCondition("a");
    assertEquals(0, runs.get());
    assertFalse(m.isResolved());
    m.resolveCondition("b");
    assertEquals(1, runs.get());
    assertTrue(m.isResolved());
    expectState(() -> m.addAction(runs::incrementAndGet));
    expectState(() -> m.resolveCondition("b"));
  }

  @Test
  public void misuseIsRefused() {
    ConditionActionManager m = new ConditionActionManager();
    m.addCondition("a");
    m.addCondition("b");
    expectState(() -> m.addCondition("a"));
    expectState(() -> m.resolveCondition("unknown"));
    m.resolveCondition("a");
    expectState(() -> m.addCondition("a"));
    try {
      m.addAction(null);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  private static void expectState(Runnable r) {
    try {
      r.run();
      fail();
    } catch (IllegalStateException expected) {
    }
  }
}
