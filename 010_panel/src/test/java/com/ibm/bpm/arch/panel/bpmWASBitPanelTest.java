package com.ibm.bpm.arch.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.agent.ui.api.AgentWizard;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.Offering;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/** Runs with a display (xvfb-run). */
public class bpmWASBitPanelTest {
  Feature sdk32 = new Feature("com.ibm.sdk.6_32bit", "32-bit SDK");
  Feature sdk64 = new Feature("com.ibm.sdk.6_64bit", "64-bit SDK");
  Offering nd = new Offering("com.ibm.websphere.ND.v85", "ND", "8.5.0", sdk32, sdk64);
  Offering bpm = new Offering("com.ibm.bpm.ADV.v85", "BPM", "8.5.0");

  static AgentContext context(Profile profile, IAgentJob... jobs) {
    return new AgentContext(new Agent(profile), null, jobs);
  }

  static boolean skip(AgentContext context) {
    bpmWASBitPanel panel = new bpmWASBitPanel();
    panel.setInitializationData(context);
    return panel.shouldSkip();
  }

  @Test
  public void shownOnlyForA32BitServer() {
    Profile with32 = new Profile("WAS", "/opt/was").install(nd, sdk32);
    Profile with64 = new Profile("WAS", "/opt/was").install(nd, sdk64);
    Profile empty = new Profile("BPM", "/opt/bpm");
    assertFalse(skip(context(with32, new AgentJob(Kind.Install, bpm, with32))));
    assertTrue(skip(context(with64, new AgentJob(Kind.Install, bpm, with64))));
    // a server installed in this session with the 32-bit feature, or the 64-bit one
    assertFalse(skip(context(empty, new AgentJob(Kind.Install, bpm, empty), new AgentJob(Kind.Install, nd, empty, sdk32))));
    assertTrue(skip(context(empty, new AgentJob(Kind.Install, bpm, empty), new AgentJob(Kind.Install, nd, empty, sdk64))));
    assertTrue(skip(context(empty, new AgentJob(Kind.Update, nd, empty, sdk32))));
    assertTrue(skip(context(empty)));
  }

  @Test
  public void shownPageHaltsTheWizard() {
    Display display = Display.getDefault();
    Profile with32 = new Profile("WAS", "/opt/was").install(nd, sdk32);
    AgentWizard wizard = new AgentWizard(context(with32, new AgentJob(Kind.Install, bpm, with32)));
    bpmWASBitPanel panel = new bpmWASBitPanel();
    wizard.addPanel(panel);
    WizardDialog dialog = new WizardDialog(new Shell(display), wizard);
    dialog.create();
    assertSame(panel, dialog.getCurrentPage());
    assertEquals("32-bit application server", panel.getTitle());
    assertNull(wizard.getNextPage(panel));
    assertFalse(wizard.canFinish());
    dialog.close();
  }
}
