package com.ibm.bpm.java.check;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.DependencyValidationContext;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Offering;

import org.eclipse.core.runtime.IStatus;
import org.junit.Test;

public class JavaCheckSelectorTest {

  private static final Offering SERVER = new Offering("com.ibm.websphere.liberty.ND", "Server", "8.5.5");

  private static IStatus validate(Profile profile, AgentJob... jobs) {
    return new JavaCheckSelector().validate(new DependencyValidationContext(profile, jobs));
  }

  private static Offering java(String version) {
    return new Offering("com.ibm.websphere.liberty.IBMJAVA.v80", "Java", version);
  }

  @Test
  public void resultingInstallNeedsJava7OrLater() {
    Profile profile = new Profile("p", "/p");
    AgentJob server = new AgentJob(Kind.Install, SERVER, profile);
    assertEquals(IStatus.OK, validate(profile, server, new AgentJob(Kind.Install, java("8.0.5"), profile)).getSeverity());
    assertEquals(IStatus.OK, validate(profile, server, new AgentJob(Kind.Install, java("11.0.2"), profile)).getSeverity());
    IStatus old = validate(profile, server, new AgentJob(Kind.Install, java("6.1.0"), profile));
    assertEquals(IStatus.ERROR, old.getSeverity());
    assertEquals(Messages.bind(Messages.java_notinstalled, Messages.installed_product, Messages.required_java), old.getMessage());
    assertEquals(IStatus.OK, validate(null, server).getSeverity());

    profile.install(SERVER).install(java("8.0.5"));
    assertEquals(IStatus.OK, validate(profile).getSeverity());
    IStatus removed = validate(profile, new AgentJob(Kind.Uninstall, java("8.0.5"), profile));
    assertEquals(1, removed.getCode());
    assertEquals(Messages.bind(Messages.java_uninstall, Messages.installed_product, Messages.required_java), removed.getMessage());
  }
}
