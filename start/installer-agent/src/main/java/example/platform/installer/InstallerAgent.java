package example.platform.installer;

import com.ibm.bpm.arch.panel.bpmWASBitPanel;
import com.ibm.bpm.db2.check.CognosCheckSelector;
import com.ibm.bpm.db2.check.DB2CheckSelector;
import com.ibm.bpm.db2.check.DB2ExpressCheckSelector;
import com.ibm.bpm.feature.selector.BPMLocationCheck;
import com.ibm.bpm.feature.selector.BPMOfferingCheck;
import com.ibm.bpm.feature.selector.BlockFeatureRemovalSelector;
import com.ibm.bpm.feature.selector.CheckBspaceIFixPrereqSelector;
import com.ibm.bpm.feature.selector.CognosInstalledCheck;
import com.ibm.bpm.feature.selector.DB2ExpressCheck;
import com.ibm.bpm.feature.selector.IsRollback;
import com.ibm.bpm.feature.selector.ProfileFeatureSelector;
import com.ibm.bpm.feature.selector.ProfileFeatureSelectorAlreadyInstalled;
import com.ibm.bpm.feature.selector.UpgradePathSelector;
import com.ibm.bpm.fix.prereq.selector.CheckFixPrereq;
import com.ibm.bpm.ies.ifix.prereq.Prereq;
import com.ibm.bpm.java.check.JavaCheckSelector;
import com.ibm.bpm.panel.BPMAdvProdFeatureRequiredPanel;
import com.ibm.bpm.panel.DB2CredentialsValidation;
import com.ibm.bpm.panel.DB2InfoInputPage;
import com.ibm.bpm.patchinstaller.PatchInstaller;
import com.ibm.bpm.ulimit.check.UlimitPrereqSelector;
import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentPlatform;
import com.ibm.cic.agent.core.api.DependencyValidationContext;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.agent.ui.api.AgentWizard;
import com.ibm.cic.common.core.model.Feature;
import com.ibm.cic.common.core.model.Fix;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.Offering;
import com.ibm.wbsf.feature.selector.BlockWBSFProfileRemovalSelector;
import com.ibm.wbsf.feature.selector.WBSFProfileFeatureSelector;
import com.ibm.wbsf.ifix.install.check.WBSFIfixPrereqVersion;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Does the installer agent's part: builds a profile and jobs from a description (a file, or lines
 * separated by ';' on the command line, see example.txt), evaluates every selector and check of the
 * installer-agent extensions against each job and prints each result, runs the custom actions
 * (patch and db2 lines: their key=value arguments), then shows the panels the jobs call for in the
 * install wizard (a display is needed; the setting agent.ui.seconds closes it after that time).
 */
public class InstallerAgent {

  private static final String[] SEVERITY = {"OK", "INFO", "WARNING", "", "ERROR", "", "", "", "CANCEL"};

  public static void main(String[] args) throws Exception {
    List<String> lines = args.length == 1 && new File(args[0]).isFile() ? Files.readAllLines(new File(args[0]).toPath())
        : Arrays.asList(String.join(" ", args).split(";"));
    Profile profile = null;
    Agent agent = new Agent();
    List<AgentJob> jobs = new ArrayList<AgentJob>();
    Map<String, String[]> actions = new LinkedHashMap<String, String[]>();
    String featureId = "feature", profileName = "default";
    for (String line : lines) {
      String[] w = line.trim().split("\\s+");
      int first = w[0].equals("installed") ? 3 : 4;
      Feature[] features = new Feature[Math.max(0, w.length - first)];
      for (int i = first; i < w.length; i++) {
        features[i - first] = new Feature(w[i], w[i]);
      }
      if (w[0].equals("profile")) {
        profile = new Profile(w[1], w[2]);
        agent = new Agent(profile);
      } else if (w[0].equals("installed")) {
        profile.install(new Offering(w[1], w[1], w[2], features), features);
      } else if (w[0].equals("job") || w[0].equals("fix")) {
        AgentJob.Kind kind = AgentJob.Kind.valueOf(Character.toUpperCase(w[1].charAt(0)) + w[1].substring(1));
        Offering offering = w[0].equals("fix") ? new Fix(w[2], w[3]) : new Offering(w[2], w[2], w[3], features);
        jobs.add(new AgentJob(kind, offering, profile, features));
      } else if (w[0].equals("feature")) {
        featureId = w[1];
        profileName = w[2];
      } else if (w[0].equals("patch") || w[0].equals("db2")) {
        actions.put(w[0], Arrays.copyOfRange(w, 1, w.length));
      } else if (w[0].equals("agent")) {
        agent.setCheckingPrerequisites(line.contains("checkingPrerequisites"));
        agent.setSkipInstall(line.contains("skipInstall"));
      }
    }
    // the fix-prerequisite selector reads its list from its own plug-in bundle
    AgentPlatform.install(CheckFixPrereq.class.getProtectionDomain().getCodeSource().getLocation().toString());

    AgentJob[] all = jobs.toArray(new AgentJob[0]);
    for (AgentJob job : all) {
      System.out.println(job);
      for (ISelectionExpression selector : selectors(featureId, profileName)) {
        String name = selector.getClass().getSimpleName().isEmpty() ? selector.getClass().getSuperclass().getSimpleName() : selector.getClass().getSimpleName();
        try {
          print(name, selector.evaluate(new AgentContext(agent, job, all)));
        } catch (RuntimeException e) {
          System.out.println(String.format("  %-40s FAILED   %s", name, e));
        }
      }
    }
    System.out.println("Plan for profile " + profile);
    print("JavaCheckSelector", new JavaCheckSelector().validate(new DependencyValidationContext(profile, all)));

    AgentContext context = new AgentContext(agent, all.length == 0 ? null : all[0], all).put(IProfile.class, profile);
    for (Map.Entry<String, String[]> action : actions.entrySet()) {
      try {
        if (action.getKey().equals("patch")) {
          new PatchInstaller().run(context, action.getValue());
        } else {
          new DB2CredentialsValidation().run(action.getValue());
        }
        print(action.getKey(), Status.OK_STATUS);
      } catch (CoreException e) {
        print(action.getKey(), e.getStatus());
      }
    }

    Display display = Display.getDefault();
    AgentWizard wizard = new AgentWizard(context);
    wizard.addPanel(new bpmWASBitPanel());
    wizard.addPanel(new BPMAdvProdFeatureRequiredPanel());
    wizard.addPanel(new DB2InfoInputPage());
    WizardDialog dialog = new WizardDialog(new Shell(display), wizard);
    dialog.create();
    for (IWizardPage page : wizard.getPages()) {
      System.out.println(String.format("  %-40s %s", page.getClass().getSimpleName(), wizard.getShownPanels().contains(page) ? "SHOWN" : "SKIPPED"));
    }
    if (wizard.getStartingPage() != null) {
      Integer seconds = Integer.getInteger("agent.ui.seconds");
      if (seconds != null) {
        display.timerExec(seconds * 1000, dialog::close);
      }
      dialog.open();
    }
  }

  private static void print(String name, IStatus status) {
    StringBuilder message = new StringBuilder(String.valueOf(status.getMessage()));
    for (IStatus child : status.getChildren()) {
      message.append(" / ").append(child.getMessage().replace('\n', ','));
    }
    System.out.println(String.format("  %-40s %-8s %s", name, SEVERITY[status.getSeverity()], message));
  }

  private static List<ISelectionExpression> selectors(final String featureId, String profileName) {
    ProfileFeatureSelector profileFeature = new ProfileFeatureSelector();
    profileFeature.setProfileName(profileName);
    profileFeature.setFeatureID(featureId);
    ProfileFeatureSelectorAlreadyInstalled profileCreated = new ProfileFeatureSelectorAlreadyInstalled();
    profileCreated.setProfileName(profileName);
    return Arrays.asList(new DB2CheckSelector() {
      public boolean getIsDB2Required() {
        return true;
      }

      public String getFeatureID() {
        return featureId;
      }
    }, new DB2ExpressCheckSelector() {
      public String getFeatureID() {
        return featureId;
      }
    }, new CognosCheckSelector() {
      public String getFeatureID() {
        return featureId;
      }
    }, new BPMLocationCheck(), new BPMOfferingCheck(), new BlockFeatureRemovalSelector() {
      public String getFeatureId() {
        return featureId;
      }

      public boolean canRemove() {
        return false;
      }
    }, new CheckBspaceIFixPrereqSelector(), new CognosInstalledCheck(), new DB2ExpressCheck(), new IsRollback(), profileFeature,
        profileCreated, new UpgradePathSelector(), new CheckFixPrereq(), new Prereq(), new UlimitPrereqSelector(),
        new BlockWBSFProfileRemovalSelector(), new WBSFProfileFeatureSelector(), new WBSFIfixPrereqVersion());
  }
}
