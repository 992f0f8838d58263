package com.ibm.wbsf.feature.selector;

import static org.junit.Assert.assertEquals;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.Offering;

import java.io.File;

import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WBSFSelectorsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static final Offering FABRIC = new Offering("com.ibm.wbsf.fp", "Fabric", "7.0.0.3", new Feature("com.ibm.wbsf.fp.profiles", "Fabric profiles"));

  private static IStatus eval(ISelectionExpression s, AgentJob job) {
    return s.evaluate(new AgentContext(new Agent(), job, new AgentJob[] {job}));
  }

  @Test
  public void fabricProfileFeatureCannotBeRemoved() {
    Profile profile = new Profile("p", "/p").install(FABRIC, FABRIC.getFeatureGroup().getFeatures().get(0));
    IStatus status = eval(new BlockWBSFProfileRemovalSelector(), new AgentJob(Kind.Modify, FABRIC, profile));
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(7, status.getCode());
    assertEquals(com.ibm.bpm.feature.selector.Messages.bind(com.ibm.bpm.feature.selector.Messages.block_remove_feature_message, "Fabric profiles"),
        status.getMessage());
    assertEquals(IStatus.OK, eval(new BlockWBSFProfileRemovalSelector(), new AgentJob(Kind.Install, FABRIC, profile)).getSeverity());
    assertEquals(IStatus.OK, eval(new BlockWBSFProfileRemovalSelector(), new AgentJob(Kind.Modify, FABRIC, new Profile("q", "/q"))).getSeverity());
  }

  @Test
  public void existingDevProfileHidesTheFeature() throws Exception {
    File home = tmp.newFolder();
    AgentJob install = new AgentJob(Kind.Install, FABRIC, new Profile("p", home.getPath()));
    assertEquals(IStatus.OK, eval(new WBSFProfileFeatureSelector(), install).getSeverity());
    new File(home, "profiles/wbsfabric_dev").mkdirs();
    assertEquals(IStatus.ERROR, eval(new WBSFProfileFeatureSelector(), install).getSeverity());
  }
}
