package com.ibm.bpm.ies.ifix.prereq;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Offering;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class PrereqTest {

  private static IStatus eval(Profile... profiles) {
    return new Prereq().evaluate(new AgentContext(new Agent(profiles), null, null));
  }

  @Test
  public void toolingAt7002InAnyProfileBlocksTheFix() {
    Profile other = new Profile("a", "/a").install(new Offering("com.ibm.ws.WPS", "WPS", "7.0.0.2"));
    Profile wid = new Profile("b", "/b").install(new Offering("com.ibm.websphere.integration.developer.v7", "WID", "7.0.0.2"));
    Profile wdpe = new Profile("c", "/c").install(new Offering("com.ibm.ws.wdpe.tooling", "WDPE", "7.0.0.2"));
    IStatus status = eval(other, wid);
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(Messages.WID7002Exists, status.getMessage());
    assertEquals(Messages.WDPE7002Exists, eval(wdpe).getMessage());
    assertEquals(IStatus.OK, eval(other).getSeverity());
    assertEquals(IStatus.OK, eval(new Profile("d", "/d").install(new Offering("com.ibm.ws.wdpe.tooling", "WDPE", "7.0.0.3"))).getSeverity());
    assertEquals(IStatus.OK, new Prereq().evaluate(null).getSeverity());
  }
}
