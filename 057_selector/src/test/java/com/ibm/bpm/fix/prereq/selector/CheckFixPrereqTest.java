package com.ibm.bpm.fix.prereq.selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.AgentJob;
import com.ibm.cic.agent.core.api.AgentJob.Kind;
import com.ibm.cic.agent.core.api.AgentPlatform;
import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.Profile;
import com.ibm.cic.common.core.model.Fix;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.osgi.framework.Bundle;

public class CheckFixPrereqTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static IStatus eval(Profile profile, IAgentJob... jobs) {
    return new CheckFixPrereq().evaluate(new AgentContext(new Agent(profile), jobs[0], jobs));
  }

  @Test
  public void listedFixesMustBeInstalledOrInThisRun() throws Exception {
    File plugin = tmp.newFolder("plugin");
    new File(plugin, "META-INF").mkdir();
    Files.write(new File(plugin, "META-INF/MANIFEST.MF").toPath(),
        "Bundle-ManifestVersion: 2\nBundle-SymbolicName: com.ibm.bpm.fix.prereq.selector\n".getBytes());
    File list = new File(plugin, "prereqList.txt");
    Files.write(list.toPath(), "8.5.0.0-WS-BPM-IFJR11111.pak\n\n8.5.0.0-WS-BPM-IFJR22222.pak\n".getBytes());
    File home = tmp.newFolder("home");
    File nif = new File(home, "properties/version/nif/backup/NIFStack.xml");
    nif.getParentFile().mkdirs();
    Files.write(nif.toPath(), ("<nif><maintenance><p name='packagetype' value='IFIX'/><p name='filename' value='8.5.0.0-WS-BPM-IFJR11111.pak'/>"
        + "<p name='targetproductids' value='BPM'/></maintenance></nif>").getBytes());
    Profile profile = new Profile("p", home.getPath());
    AgentJob fix = new AgentJob(Kind.Install, new Fix("8.5.0.0-WS-BPM-IFJR33333", "8.5.0"), profile);
    Bundle bundle = AgentPlatform.install(plugin.toURI().toString());
    try {
      IStatus status = eval(profile, fix);
      assertEquals(IStatus.ERROR, status.getSeverity());
      assertEquals(Messages.prereqFailure + Messages.bind(Messages.packageHolder, "8.5.0.0-WS-BPM-IFJR22222.pak") + "\n", status.getMessage());
      AgentJob prereq = new AgentJob(Kind.Install, new Fix("8.5.0.0-WS-BPM-IFJR22222", "8.5.0"), profile);
      assertEquals(IStatus.OK, eval(profile, fix, prereq).getSeverity());
      assertEquals(IStatus.OK, eval(profile, new AgentJob(Kind.Uninstall, fix.getOffering(), profile)).getSeverity());
      nif.delete();
      assertEquals(2, eval(profile, fix).getMessage().split("\n").length - 1);
      list.delete();
      assertEquals(IStatus.WARNING, eval(profile, fix).getSeverity());
    } finally {
      bundle.uninstall();
    }
  }

  @Test
  public void theShippedListIsReadFromThePluginBundle() throws Exception {
    List<String> listed = FileUtil.readFile(Paths.get(CheckFixPrereq.class.getResource("/prereqList.txt").toURI()).toFile());
    Profile profile = new Profile("p", tmp.newFolder("home").getPath());
    AgentJob other = new AgentJob(Kind.Install, new Fix("8.5.0.0-WS-BPM-IFJR99999", "8.5.0"), profile);
    List<AgentJob> all = new ArrayList<AgentJob>(Arrays.asList(other));
    for (String fix : listed) {
      all.add(new AgentJob(Kind.Install, new Fix(fix.substring(0, fix.lastIndexOf('.')), "8.5.0"), profile));
    }
    Bundle bundle = AgentPlatform.install(CheckFixPrereq.class.getProtectionDomain().getCodeSource().getLocation().toString());
    try {
      IStatus status = eval(profile, other);
      assertEquals(IStatus.ERROR, status.getSeverity());
      for (String fix : listed) {
        assertTrue(status.getMessage(), status.getMessage().contains(fix));
      }
      assertEquals(IStatus.OK, eval(profile, all.toArray(new IAgentJob[0])).getSeverity());
    } finally {
      bundle.uninstall();
    }
  }
}
