package com.ibm.bpm.pal.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.pal.commands.impl.BPMCommandProvider;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.CommandResult;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;

import com.alvilin.core.Registry;
import com.alvilin.server.PsRegistryConstants;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

public class BPMCommandsTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  static final String[] COMMANDS = { "BPMCreateToolkit", "BPMCreateProcessApplication", "BPMListProcessApplications",
      "BPMSnapshot", "BPMAddDependency", "BPMPlayback", "BPMShowTrack", "BPMActivate", "BPMDeactivate", "BPMExport",
      "BPMArchive", "BPMRemove", "BPMShowSnapshot", "BPMCheckOrphanTokens", "BPMProcessInstancesCleanup", "BPMListServers",
      "BPMCreateOfflineServer", "BPMCreateTrack" };

  @BeforeClass
  public static void host() {
    for (String name : COMMANDS) {
      CommandMgr.getCommandMgr().registerCommand(new CommandMetadata(name, BPMCommandProvider.class.getName()));
    }
    PAL2.INSTANCE.setCommandService(new CommandServiceImpl());
    PAL2.INSTANCE.setClassLoader(BPMCommandsTest.class.getClassLoader());
  }

  static CommandResult run(String name, String... params) throws Exception {
    AdminCommand c = CommandMgr.getCommandMgr().createCommand(name);
    for (int i = 0; i < params.length; i += 2) {
      c.setParameter(params[i], params[i + 1]);
    }
    c.execute();
    return c.getCommandResult();
  }

  static String ok(String name, String... params) throws Exception {
    CommandResult r = run(name, params);
    if (!r.isSuccessful()) {
      throw new AssertionError(name + ": " + r.getException(), r.getException());
    }
    return (String) r.getResult();
  }

  @Test
  public void processCenterCommandsWorkThroughTheCommandService() throws Exception {
    System.setProperty("bpm.serverType", "ProcessCenter");
    ok("BPMCreateToolkit", "toolkitName", "Utilities", "toolkitAcronym", "UTIL", "containerTrackName", "Main");
    ok("BPMCreateProcessApplication", "containerName", "Billing", "containerAcronym", "BILL", "containerTrackName", "Main");
    assertTrue(ok("BPMListProcessApplications").contains("BILL"));
    assertEquals("Acronyms must be unique.", run("BPMCreateProcessApplication", "containerName", "Again",
        "containerAcronym", "BILL", "containerTrackName", "Main").getException().getMessage());

    ok("BPMSnapshot", "containerAcronym", "UTIL", "containerTrackAcronym", "Main", "containerSnapshotName", "Util 1.0");
    ok("BPMAddDependency", "containerAcronym", "BILL", "containerTrackAcronym", "Main", "toolkitAcronym", "UTIL",
        "toolkitTrackAcronym", "Main", "toolkitSnapshotAcronym", "Util10");
    ok("BPMPlayback", "containerAcronym", "BILL", "containerTrackAcronym", "Main");
    assertTrue(ok("BPMShowTrack", "containerAcronym", "BILL", "containerTrackAcronym", "Main").contains("State: Playback"));

    ok("BPMSnapshot", "containerAcronym", "BILL", "containerTrackAcronym", "Main", "containerSnapshotName", "Release 1");
    String[] release = { "containerAcronym", "BILL", "containerTrackAcronym", "Main", "containerSnapshotAcronym", "Release" };
    assertTrue(ok("BPMShowSnapshot", release).contains("Toolkit Acronym: UTIL"));
    assertTrue(run("BPMActivate", release).getException().getMessage().contains("is Undeployed"));
    ok("BPMPlayback", release);
    ok("BPMDeactivate", release);
    assertTrue(ok("BPMShowSnapshot", release).contains("State: Inactive"));

    File export = new File(tmp.getRoot(), "release.twx");
    ok("BPMExport", "containerAcronym", "BILL", "containerTrackAcronym", "Main", "containerSnapshotAcronym", "Release",
        "outputFile", export.getPath());
    assertTrue(export.length() > 0);

    assertTrue(run("BPMRemove", release).getException().getMessage().contains("must be archived"));
    ok("BPMArchive", release);
    ok("BPMRemove", release);
    assertEquals("Could not find the snapshot with acronym: 'Release'", run("BPMShowSnapshot", release).getException().getMessage());

    ok("BPMCreateOfflineServer", "serverName", "prod1", "environmentType", "production", "serverDescrition", "offline");
    AdminCommand loaded = CommandMgr.getCommandMgr().loadCommand(new CommandData("BPMListServers"));
    loaded.execute();
    assertTrue(((String) loaded.getCommandResult().getResult()).contains("Name: prod1"));
    try {
      new BPMCommandProvider().createCommand(new CommandMetadata("BPMNoSuch", null));
      fail();
    } catch (CommandNotFoundException expected) {
    }
  }

  @Test
  public void aNewTrackBranchesFromTheNamedSnapshot() throws Exception {
    System.setProperty("bpm.serverType", "ProcessCenter");
    ok("BPMCreateProcessApplication", "containerName", "Shipping", "containerAcronym", "SHIP", "containerTrackName", "Main");
    ok("BPMSnapshot", "containerAcronym", "SHIP", "containerTrackAcronym", "Main", "containerSnapshotName", "V1");
    ok("BPMCreateTrack", "containerAcronym", "SHIP", "containerTrackAcronym", "Dev", "containerSnapshotAcronym", "V1",
        "containerTrackName", "Dev");
    assertTrue(ok("BPMShowTrack", "containerAcronym", "SHIP", "containerTrackAcronym", "Dev").contains("Name: Dev\n"));
    assertEquals("Could not find the snapshot with acronym: 'V9'", run("BPMCreateTrack", "containerAcronym", "SHIP",
        "containerTrackAcronym", "Test", "containerSnapshotAcronym", "V9", "containerTrackName", "Test").getException().getMessage());
  }

  @Test
  public void removeWithoutATrackUsesTheDefaultTrack() throws Exception {
    System.setProperty("bpm.serverType", "ProcessCenter");
    ok("BPMCreateProcessApplication", "containerName", "Purchasing", "containerAcronym", "PURCH", "containerTrackName", "Main");
    ok("BPMSnapshot", "containerAcronym", "PURCH", "containerTrackAcronym", "Main", "containerSnapshotName", "V1");
    ok("BPMArchive", "containerAcronym", "PURCH", "containerTrackAcronym", "Main", "containerSnapshotAcronym", "V1");
    ok("BPMRemove", "containerAcronym", "PURCH", "containerTrackAcronym", "", "containerSnapshotAcronym", "V1");
  }

  @Test
  public void orphanTokensAreTheStepsTheTargetSnapshotLacks() throws Exception {
    File out = new File(tmp.getRoot(), "policy.xml");
    ok("BPMCheckOrphanTokens", "processAppAcronym", "ORD", "sourceSnapshotName", "Version 1", "targetSnapshotName",
        "Version 2", "outputFile", out.getPath(), "overwrite", "false");
    String policy = new String(Files.readAllBytes(out.toPath()));
    assertTrue(policy, policy.contains("stepName=\"Approve Order\""));
    assertTrue(policy, !policy.contains("Enter Order"));
    assertTrue(run("BPMCheckOrphanTokens", "processAppAcronym", "ORD", "sourceSnapshotName", "Version 1",
        "targetSnapshotName", "Version 2", "outputFile", out.getPath()).getException().getMessage().contains("already exists"));
  }

  @Test
  public void cleanupDeletesTheSnapshotsInstancesOfTheStatus() throws Exception {
    JdbcDataSource ds = new JdbcDataSource();
    ds.setURL("jdbc:h2:mem:ps;DB_CLOSE_DELAY=-1");
    try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE TABLE LSW_BPD_INSTANCE (BPD_INSTANCE_ID DECIMAL, EXECUTION_STATUS INT, SNAPSHOT_ID DECIMAL)");
      s.execute("INSERT INTO LSW_BPD_INSTANCE VALUES (10, 2, 1), (11, 3, 1), (12, 2, 2), (13, 1, 1)");
    }
    Registry.getInstance().register(PsRegistryConstants.JDBC_TEMPLATE, new SimpleJdbcTemplate(ds));
    Registry.getInstance().register(PsRegistryConstants.DATA_SOURCE, ds);
    System.setProperty("bpm.serverType", "ProcessServer");
    try {
      File log = new File(tmp.getRoot(), "cleanup.log");
      ok("BPMProcessInstancesCleanup", "containerAcronym", "ORD", "containerSnapshotAcronym", "V1", "instanceStatus",
          "completed", "outputFile", log.getPath());
      assertTrue(new String(Files.readAllBytes(log.toPath())).contains("BPD Instance ID: 10\n"));
      try (Connection c = ds.getConnection(); Statement s = c.createStatement()) {
        java.sql.ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM LSW_BPD_INSTANCE");
        rs.next();
        assertEquals(3, rs.getInt(1));
      }
      assertTrue(run("BPMProcessInstancesCleanup", "containerAcronym", "ORD", "containerSnapshotAcronym", "V1",
          "instanceStatus", "RUNNING").getException().getMessage().startsWith("Instance Status 'RUNNING' is not valid"));
    } finally {
      System.setProperty("bpm.serverType", "ProcessCenter");
    }
  }
}
