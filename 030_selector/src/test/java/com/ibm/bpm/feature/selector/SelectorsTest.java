package com.ibm.bpm.feature.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.Offering;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SelectorsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static Offering offering(String id) {
    return new Offering(id, id + " name", "8.5.0");
  }

  /** Evaluates against the first job, with all jobs of the run. */
  private static int eval(ISelectionExpression s, Agent agent, IAgentJob... jobs) {
    return s.evaluate(new AgentContext(agent, jobs[0], jobs)).getSeverity();
  }

  private static int eval(ISelectionExpression s, IAgentJob... jobs) {
    return eval(s, new Agent(), jobs);
  }

  @Test
  public void editionsThatExcludeEachOtherAreRefused() {
    Profile profile = new Profile("p", "/nowhere").install(offering("com.ibm.bpm.ADV.v85"));
    AgentJob ps = new AgentJob(Kind.Install, offering("com.ibm.bpm.PS.v85"), profile);
    IStatus status = new BPMLocationCheck().evaluate(new AgentContext(new Agent(), ps, new IAgentJob[] {ps}));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals("Process Server 8.5 cannot be installed in this location.", status.getMessage());
    assertTrue(status.getChildren()[0].getMessage().contains("Advanced edition 8.5"));
    AgentJob std = new AgentJob(Kind.Install, offering("com.ibm.bpm.STD.v85"), profile);
    assertEquals(IStatus.OK, eval(new BPMLocationCheck(), std));
    Agent checking = new Agent();
    checking.setCheckingPrerequisites(true);
    assertEquals(IStatus.OK, eval(new BPMLocationCheck(), checking, ps));

    Profile empty = new Profile("e", "/nowhere");
    AgentJob psNew = new AgentJob(Kind.Install, offering("com.ibm.bpm.PS.v85"), empty);
    AgentJob stdNew = new AgentJob(Kind.Install, offering("com.ibm.bpm.STD.v85"), empty);
    assertEquals(IStatus.ERROR, eval(new BPMOfferingCheck(), psNew, stdNew));
    assertEquals(IStatus.OK, eval(new BPMOfferingCheck(), psNew));
  }

  @Test
  public void reportingOfferingsOfBothBitnessesAreRefused() {
    Profile empty = new Profile("e", "/nowhere");
    AgentJob win32 = new AgentJob(Kind.Install, new Offering("com.ibm.ws.cognos.winia32", "Reports 32", "10.1.0"), empty);
    AgentJob win64 = new AgentJob(Kind.Install, new Offering("com.ibm.ws.cognos.winia64", "Reports 64", "10.1.0"), empty);
    AgentJob aix64 = new AgentJob(Kind.Install, new Offering("com.ibm.ws.cognos.aix64", "Reports AIX", "10.1.0"), empty);
    IStatus status = new BPMOfferingCheck().evaluate(new AgentContext(new Agent(), win32, new IAgentJob[] {win32, win64}));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals("Reports 32 cannot be installed together with:Reports 64", status.getMessage());
    assertEquals(IStatus.OK, eval(new BPMOfferingCheck(), win32, aix64));

    AgentJob monitorUpdate = new AgentJob(Kind.Update, offering("com.ibm.ws.WBM75"), new Profile("p", "/nowhere").install(win64.getOffering()));
    assertEquals(IStatus.ERROR, eval(new CognosInstalledCheck(), monitorUpdate));
    assertEquals(IStatus.OK, eval(new CognosInstalledCheck(), new AgentJob(Kind.Update, offering("com.ibm.ws.WBM75"), empty)));
    assertEquals(IStatus.OK, eval(new UpgradePathSelector(), monitorUpdate));
    assertEquals(IStatus.WARNING, eval(new UpgradePathSelector(), win32));
  }

  @Test
  public void installedFeatureCannotBeRemoved() {
    Feature feature = new Feature("f.profiles", "Profiles");
    Offering installed = offering("com.ibm.bpm.ADV.v85");
    Profile profile = new Profile("p", "/nowhere").install(installed, feature);
    BlockFeatureRemovalSelector blockBoth = new BlockFeatureRemovalSelector() {
      public String getFeatureId() {
        return "f.profiles";
      }

      public boolean canAdd() {
        return false;
      }

      public boolean canRemove() {
        return false;
      }
    };
    IStatus status = blockBoth.evaluate(new AgentContext(new Agent(), new AgentJob(Kind.Modify, installed, profile), null));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(7, status.getCode());
    assertEquals("The feature f.profiles is installed and cannot be removed.", status.getMessage());
    // an update finds the installed copy of the offering, not the new one
    assertEquals(7, blockBoth.evaluate(new AgentContext(new Agent(), new AgentJob(Kind.Update, offering("com.ibm.bpm.ADV.v85"), profile), null)).getCode());
    IStatus add = blockBoth.evaluate(new AgentContext(new Agent(), new AgentJob(Kind.Modify, installed, new Profile("q", "/nowhere")), null));
    assertEquals(1, add.getCode());
    assertEquals(IStatus.OK, eval(blockBoth, new AgentJob(Kind.Install, installed, profile)));
    Agent skipping = new Agent();
    skipping.setSkipInstall(true);
    assertEquals(IStatus.OK, eval(blockBoth, skipping, new AgentJob(Kind.Modify, installed, profile)));
  }

  @Test
  public void bspaceUpdateNeedsTheRepairFix() throws Exception {
    File home = tmp.newFolder("was");
    File nif = new File(home, "properties/version/nif/backup/NIFStack.xml");
    nif.getParentFile().mkdirs();
    String bad = "<maintenance><p name='packagetype' value='IFIX'/><p name='filename' value='7.0.0.0-WS-BSPACE-IFJR35309.pak'/>"
        + "<p name='targetproductids' value='BASE'/></maintenance>";
    Files.write(nif.toPath(), ("<nif>" + bad + "</nif>").getBytes());
    Profile profile = new Profile("p", home.getPath()).install(new Offering("com.ibm.ws.bspace", "Space", "7.0.0.20091119_1630"));
    AgentJob update = new AgentJob(Kind.Update, new Offering("com.ibm.ws.bspace", "Space", "7.0.1"), profile);
    IStatus status = new CheckBspaceIFixPrereqSelector().evaluate(new AgentContext(new Agent(), update, null));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(Messages.BspacePrereqFailure, status.getMessage());
    Files.write(nif.toPath(), ("<nif>" + bad + bad.replace("35309", "36142") + "</nif>").getBytes());
    assertEquals(IStatus.OK, eval(new CheckBspaceIFixPrereqSelector(), update));
    assertEquals(IStatus.OK, eval(new CheckBspaceIFixPrereqSelector(), new AgentJob(Kind.Install, update.getOffering(), profile)));
  }

  @Test
  public void expressDatabaseAndRollbackSelections() {
    Offering express = offering("com.ibm.ws.DB2EXP.linuxia32");
    AgentJob bpm = new AgentJob(Kind.Install, offering("com.ibm.bpm.EXP.v85"), new Profile("p", "/nowhere").install(express));
    assertEquals(IStatus.OK, eval(new DB2ExpressCheck(), bpm));
    assertEquals(IStatus.ERROR, eval(new DB2ExpressCheck(), new AgentJob(Kind.Install, bpm.getOffering(), new Profile("e", "/nowhere"))));
    assertEquals(IStatus.OK, eval(new DB2ExpressCheck(), new AgentJob(Kind.Install, express, null)));

    assertEquals(IStatus.OK, eval(new IsRollback(), new AgentJob(Kind.Rollback, bpm.getOffering(), null)));
    assertEquals(IStatus.CANCEL, eval(new IsRollback(), bpm));
  }

  @Test
  public void existingProfileFolderDecidesProfileFeatures() throws Exception {
    File home = tmp.newFolder("home");
    Offering bpm = offering("com.ibm.bpm.ADV.v85");
    Profile profile = new Profile("p", home.getPath());
    ProfileFeatureSelector selector = new ProfileFeatureSelector();
    selector.setProfileName("dev");
    selector.setFeatureID("f.profile");
    ProfileFeatureSelectorAlreadyInstalled created = new ProfileFeatureSelectorAlreadyInstalled();
    created.setProfileName("dev");
    AgentJob install = new AgentJob(Kind.Install, bpm, profile);
    assertEquals(IStatus.OK, eval(selector, install));
    assertEquals(IStatus.CANCEL, eval(created, install));

    new File(home, "profiles/dev").mkdirs();
    IStatus status = selector.evaluate(new AgentContext(new Agent(), install, null));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals("The profile dev already exists in " + home.getPath() + ", so this feature cannot be selected.", status.getMessage());
    assertEquals(IStatus.OK, eval(created, install));
    profile.install(bpm, new Feature("f.profile", "Profile"));
    assertEquals(IStatus.OK, eval(selector, new AgentJob(Kind.Modify, bpm, profile)));
  }
}
