package com.ibm.bpm.db2.check;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.Offering;

import org.eclipse.core.runtime.IStatus;
import org.junit.After;
import org.junit.Test;

public class DB2CheckSelectorTest {

  private static final Offering BPM = new Offering("com.ibm.bpm.ADV.v85", "BPM", "8.5.0", new Feature("f.db2", "Database feature"));

  private static DB2CheckSelector db2(final boolean required) {
    return new DB2CheckSelector() {
      public boolean getIsDB2Required() {
        return required;
      }

      public String getFeatureID() {
        return "f.db2";
      }
    };
  }

  private static IStatus eval(DB2CheckSelector s, IAgentJob job, IAgentJob... jobs) {
    return s.evaluate(new AgentContext(new Agent(), job, jobs));
  }

  @After
  public void clear() {
    System.clearProperty("db2.command");
  }

  @Test
  public void db2IsRequiredUnlessExpressComesAlong() {
    System.setProperty("db2.command", "echo Install Path; exit 1");
    Profile empty = new Profile("p", "/nowhere");
    AgentJob job = new AgentJob(Kind.Install, BPM, empty);
    IStatus status = eval(db2(true), job, job);
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(1, status.getCode());
    assertEquals(Messages.bind(Messages.db2_notinstalled, "Database feature"), status.getMessage());

    Offering express = new Offering("com.ibm.ws.DB2EXP.linuxia64", "Express", "9.7.0");
    AgentJob withExpress = new AgentJob(Kind.Install, express, empty, new Feature("db2exp.linuxia64.feature", "x"));
    assertEquals(IStatus.OK, eval(db2(true), job, job, withExpress).getSeverity());
    AgentJob inProfile = new AgentJob(Kind.Install, BPM, new Profile("q", "/nowhere").install(express));
    assertEquals(IStatus.OK, eval(db2(true), inProfile, inProfile).getSeverity());
    assertEquals(IStatus.OK, eval(db2(false), job, job).getSeverity());
  }

  @Test
  public void db2OnTheMachineBlocksAnInstallThatMustNotUseIt() {
    System.setProperty("db2.command", "echo 'Install Path  Level'; echo '/opt/db2/V9.7  9.7.0.0'");
    Profile profile = new Profile("p", "/nowhere");
    AgentJob install = new AgentJob(Kind.Install, BPM, profile);
    IStatus status = eval(db2(false), install, install);
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(0, status.getCode());
    AgentJob update = new AgentJob(Kind.Update, BPM, profile);
    assertEquals(IStatus.OK, eval(db2(false), update, update).getSeverity());
    assertEquals(IStatus.OK, eval(db2(true), install, install).getSeverity());
  }

  @Test
  public void expressAndReportingMustBeSelectedOrInstalled() {
    Profile profile = new Profile("p", "/nowhere");
    AgentJob job = new AgentJob(Kind.Install, BPM, profile);
    DB2ExpressCheckSelector express = new DB2ExpressCheckSelector() {
      public String getFeatureID() {
        return "f.db2";
      }
    };
    CognosCheckSelector cognos = new CognosCheckSelector() {
      public String getFeatureID() {
        return "f.db2";
      }
    };
    AgentContext alone = new AgentContext(new Agent(), job, new IAgentJob[] {job});
    assertEquals(IStatus.ERROR, express.evaluate(alone).getSeverity());
    IStatus status = cognos.evaluate(alone);
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(Messages.bind(Messages.cognos_notinstalled, "Database feature"), status.getMessage());

    AgentJob winExpress = new AgentJob(Kind.Install, new Offering("com.ibm.ws.DB2EXP.winia32", "E", "9.7.0"), profile,
        new Feature("db2exp.winia32.feature", "x"));
    AgentJob reporting = new AgentJob(Kind.Install, new Offering("com.ibm.ws.cognos.linuxia64", "R", "10.1.0"), profile,
        new Feature("com.ibm.cognos.feature", "x"));
    AgentContext both = new AgentContext(new Agent(), job, new IAgentJob[] {job, winExpress, reporting});
    assertEquals(IStatus.OK, express.evaluate(both).getSeverity());
    assertEquals(IStatus.OK, cognos.evaluate(both).getSeverity());
    profile.install(new Offering("com.ibm.ws.cognos.aix64", "R", "10.1.0"));
    assertEquals(IStatus.OK, cognos.evaluate(alone).getSeverity());
  }
}
