package com.ibm.wbsf.ifix.install.check;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Offering;
import com.ibm.wbsf.ifix.install.check.messages.Messages;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class WBSFIfixPrereqVersionTest {

  private static IStatus eval(Profile... profiles) {
    return new WBSFIfixPrereqVersion().evaluate(new AgentContext(new Agent(profiles), null, null));
  }

  private static Profile with(String version) {
    return new Profile(version, "/" + version).install(new Offering("com.ibm.wbsf.fp", "Fabric", version));
  }

  @Test
  public void fabricAt7002BlocksTheFix() {
    IStatus status = eval(with("7.0.0.2"), new Profile("empty", "/e"));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(Messages.bind(Messages.block_ifix_install_message, "7.0.0.2"), status.getMessage());
    assertEquals(IStatus.ERROR, eval(with("7.0.0.3"), with("7.0.0.2")).getSeverity());
    assertEquals(IStatus.OK, eval(with("7.0.0.3"), new Profile("empty", "/e")).getSeverity());
  }
}
