package com.ibm.bpm.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.agent.ui.api.AgentWizard;
import com.ibm.cic.common.core.api.utils.EncryptionUtils;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.Offering;
import com.ibm.cic.common.ui.wizards.ISkippableWizardPage.EvalStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Runs with a display (xvfb-run). The DB2 users named here must not exist on the machine. */
public class PanelsTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  Feature profileFeature = new Feature("wps.profile.feature", "Profile");
  Feature serverFeature = new Feature("wps.server.feature", "Server");
  Offering ps = new Offering("com.ibm.bpm.PS.V80", "Process Server", "8.0.0", profileFeature, serverFeature);

  static AgentContext context(Agent agent, IAgentJob... jobs) {
    return new AgentContext(agent, null, jobs);
  }

  static void texts(Control control, List<Text> texts) {
    if (control instanceof Text) {
      texts.add((Text) control);
    } else if (control instanceof Composite) {
      for (Control child : ((Composite) control).getChildren()) {
        texts(child, texts);
      }
    }
  }

  @Test
  public void db2PageWritesTheEnteredUsersToTheProfile() {
    Display display = Display.getDefault();
    Profile profile = new Profile("BPM", tmp.getRoot().getPath());
    AgentWizard wizard = new AgentWizard(context(new Agent(profile), new AgentJob(Kind.Install, ps, profile, profileFeature)));
    DB2InfoInputPage page = new DB2InfoInputPage();
    wizard.addPanel(page);
    WizardDialog dialog = new WizardDialog(new Shell(display), wizard);
    dialog.create();
    assertSame(page, dialog.getCurrentPage());

    List<Text> texts = new ArrayList<Text>();
    texts(page.getControl(), texts);
    // instance user, then as root the fenced and the DAS users: name, password, confirmation each
    String[] values = {"bpminst", "Inst-pw1", "Inst-pw1", "bpmfenc", "Fenc-pw1", "Fenc-pw1", "bpmdas", "Das-pw1", "Das-pw1"};
    for (int i = 0; i < texts.size(); i++) {
      texts.get(i).setText(values[i]);
    }
    assertTrue(page.getErrorMessage(), page.isPageComplete());
    assertEquals("bpminst", profile.getUserData("user.db2.instance.username"));
    assertEquals(EncryptionUtils.encrypt("Inst-pw1"), profile.getUserData("user.db2.instance.password"));
    assertEquals("50000", profile.getUserData("user.db2.port"));
    assertEquals("false", profile.getUserData("user.db2.use.existing"));
    if (DB2CredentialsValidationUtils.isRootUser()) {
      assertEquals("bpmdas", profile.getUserData("user.db2.das.username"));
      assertEquals("true", profile.getUserData("user.db2.fenced.newuser"));
    }

    texts.get(2).setText("Other-pw1");
    assertFalse(page.isPageComplete());
    assertEquals(Messages.error_InstancepasswordNotMatch, page.getErrorMessage());
    texts.get(1).setText("");
    assertEquals(Messages.error_missingInstancePassword, page.getErrorMessage());
    dialog.close();
  }

  @Test
  public void db2PageSkippedWhenItsFeatureIsInstalledAndClearedOnUninstall() {
    Profile profile = new Profile("BPM", tmp.getRoot().getPath()).install(ps, profileFeature);
    DB2InfoInputPage page = new DB2InfoInputPage();
    page.setInitializationData(context(new Agent(profile), new AgentJob(Kind.Modify, ps, profile, profileFeature, serverFeature)));
    assertTrue(page.shouldSkip());

    profile.setUserData("user.db2.port", "50000");
    page.setInitializationData(context(new Agent(profile), new AgentJob(Kind.Uninstall, ps, profile)));
    assertEquals(EvalStatus.EVAL_CONTINUE, page.evalPageEntry());
    assertNull(profile.getUserData("user.db2.port"));
  }

  @Test
  public void prodFeaturePageShownWhenTheServerHasNoProdFeature() {
    Profile profile = new Profile("BPM", tmp.getRoot().getPath());
    Offering adv = new Offering("com.ibm.bpm.ADV.V80", "Advanced", "8.0.0");
    BPMAdvProdFeatureRequiredPanel panel = new BPMAdvProdFeatureRequiredPanel();
    panel.setInitializationData(context(new Agent(profile), new AgentJob(Kind.Install, adv, profile, serverFeature)));
    assertFalse(panel.shouldSkip());
    panel.setInitializationData(context(new Agent(profile), new AgentJob(Kind.Install, adv, profile, serverFeature, new Feature("bpmAdv.prod", "Production"))));
    assertTrue(panel.shouldSkip());
  }

  static String refusal(String... args) {
    try {
      new DB2CredentialsValidation().run(args);
      return null;
    } catch (CoreException e) {
      return e.getStatus().getMessage();
    }
  }

  @Test
  public void silentValidationRefusesBadCredentials() throws Exception {
    String home = tmp.getRoot().getPath();
    String[] good = {"installLocation=" + home, "db2UseExisting=false", "db2InstanceUserName=bpminst", "db2InstancePassword=Inst-pw1",
        "db2FencedUserName=bpmfenc", "db2FencedPassword=Fenc-pw1", "db2FencedNewUser=true", "db2DASUserName=bpmdas", "db2DASPassword=Das-pw1",
        "db2DASNewUser=true"};
    assertNull(refusal(good));
    assertEquals("User bpminst does not exist on this machine.", refusal(good[0], "db2UseExisting=true", good[2], good[3]));
    new File(home, "bpminst/NODE0000").mkdirs();
    assertEquals("A database of user bpminst already lies under the installation directory.", refusal(good));
  }
}
