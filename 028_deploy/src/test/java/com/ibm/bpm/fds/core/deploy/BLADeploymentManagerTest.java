package com.ibm.bpm.fds.core.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.fds.common.ApplicationState;
import com.ibm.bpm.fds.common.FDSException;
import com.ibm.bpm.fds.common.JobId;
import com.ibm.bpm.fds.common.JobStatus;
import com.ibm.bpm.fds.common.Notification;
import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.fds.common.data.ArtifactNode;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionArchiveType;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionInstallAction;
import com.ibm.bpm.fds.common.data.DeploymentStatus.DeployStatus;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.extension.impl.BaseInstallableContent;
import com.ibm.bpm.fds.core.data.impl.ProjectDependencyTree;
import com.ibm.bpm.fds.core.deploy.cmd.CompositionDetails;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BLADeploymentManagerTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  final List<String> notes = new ArrayList<String>();

  final NotificationListener listener = new NotificationListener() {
    public void handleNotification(JobId jobId, Notification n) {
      notes.add(n.getMessage());
    }

    public void onCompletion(JobId jobId, JobStatus status) {
    }

    public Locale getLocale() {
      return Locale.ENGLISH;
    }

    public void setLocale(Locale locale) {
    }
  };

  private ContributionArchive archive(String name, ContributionArchiveType type, ContributionInstallAction action)
      throws Exception {
    File f = new File(tmp.getRoot(), name);
    Files.write(f.toPath(), name.getBytes());
    ContributionArchive c = new ContributionArchive();
    c.setName(name);
    c.setVersionAwareName(name);
    c.setPathToOutput(f.getPath());
    c.setType(type);
    c.setInstallAction(action);
    return c;
  }

  private BLADeploymentManager manager(ServerType type, ContributionArchive... contributions) {
    Project p = new Project("APP");
    p.setSnapshotAcronym("V1");
    for (ContributionArchive c : contributions) {
      p.addContribution(c);
    }
    ProjectDependencyTree tree = new ProjectDependencyTree();
    tree.setRoot(new ArtifactNode<Project>(p));
    BaseInstallableContent content = new BaseInstallableContent(tree, null);
    content.setServerType(type);
    return new BLADeploymentManager(content, listener, null);
  }

  private Map<String, CompositionDetails> units(BLADeploymentManager m) throws Exception {
    return DeploymentHelper.getBLACompositeUnit(m.getBLAName(), new CmdExecutor("t"));
  }

  @Test
  public void installsStartsUpdatesAndUninstallsTheApplication() throws Exception {
    ContributionArchive lib = archive("lib.jar", ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE,
        ContributionInstallAction.CREATE);
    ContributionArchive mod = archive("Mod.ear", ContributionArchiveType.SCA_MODULE, ContributionInstallAction.CREATE);
    mod.addDependency(lib);
    BLADeploymentManager m = manager(ServerType.PROCESS_SERVER, lib, mod);
    assertEquals("APP-V1", m.getBLAName());

    m.performInstall();
    assertEquals("Installed the business-level application APP-V1.",
        m.getInstallableContent().getDeploymentStatus().getStatusMessage());
    assertEquals("[WebSphere:cuname=lib_0001.jar, WebSphere:cuname=Mod]", units(m).keySet().toString());
    assertEquals("Java EE", units(m).get("WebSphere:cuname=Mod").getCuType());
    assertTrue(notes.contains("Creating the business-level application APP-V1."));
    assertTrue(notes.contains("Setting the shared library relationships of Mod.ear."));
    assertEquals(ApplicationState.STOPPED, m.getStatus("APP-V1"));

    m.start();
    assertTrue(m.verifyStarted("APP-V1"));

    lib.setInstallAction(ContributionInstallAction.UPDATE);
    mod.setInstallAction(ContributionInstallAction.UPDATE);
    notes.clear();
    m.performUpdate();
    assertEquals(ApplicationState.STOPPED, m.getStatus("APP-V1"));
    assertTrue(notes.contains("Removing the module Mod."));
    assertTrue(notes.contains("Updating the shared library lib.jar."));
    assertEquals(2, units(m).size());

    try {
      manager(ServerType.PROCESS_SERVER, lib, mod).performInstall();
      fail("already installed");
    } catch (FDSException e) {
      assertEquals("The business-level application APP-V1 already exists on this process server.", e.getMessage());
    }

    m.performUninstall();
    assertNull(units(m));
    assertEquals(ApplicationState.UNDEPLOYED, m.getStatus("APP-V1"));
    assertTrue(DeploymentHelper.listAssets(new CmdExecutor("t")).isEmpty());
  }

  @Test
  public void aProjectWithoutContributionsIsNotInstalled() throws Exception {
    BLADeploymentManager m = manager(ServerType.PROCESS_CENTER_SERVER);
    m.performInstall();
    assertEquals(DeployStatus.NOOP, m.getInstallableContent().getDeploymentStatus().getStatus());
    assertFalse(DeploymentHelper.appDeployed(m.getBLAName(), new CmdExecutor("t")));
  }
}
