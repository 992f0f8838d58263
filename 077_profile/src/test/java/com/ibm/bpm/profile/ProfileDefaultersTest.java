package com.ibm.bpm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProfileDefaultersTest {

  private static final String[] ARGS = { "configEnv", "topLevelTemplate", "processCenterURL", "processCenterUserId",
      "dbDesign", "dbType", "dbWinAuth", "dbPerfDWMeUserId", "dbPerfDWUserId", "dbProcSvrUserId", "templatePath", "processCenterPassword", "isMigrationTarget",
      "WS_PROFILE_REGISTRY", "WS_WSPROFILE_DEFAULT_PROFILE_HOME" };

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @After
  public void clear() {
    for (String a : ARGS) {
      System.clearProperty(a);
    }
  }

  @Test
  public void configEnvMustBeDefaultedBeforeItIsValidated() throws Exception {
    System.setProperty("configEnv", "x");
    ConfigEnvValidator v = new ConfigEnvValidator();
    v.setValidatorArgKey("configEnv");
    if (!ConfigEnvDefaulter.didRun) {
      assertFalse(v.runValidator());
      assertEquals("The value of configEnv must be set by its defaulter.", v.getErrorMessage());
    }
    System.setProperty("topLevelTemplate", "/opt/bpm/profileTemplates/default.procctr.adv/");
    ConfigEnvDefaulter d = new ConfigEnvDefaulter();
    assertTrue(d.runDefaulter());
    assertEquals("bpm_adv", d.getOutput());
    assertTrue(v.runValidator());
  }

  @Test
  public void processCenterCredentialsAreNeededOnlyWithItsUrl() throws Exception {
    ProcessCenterUserIdValidator v = new ProcessCenterUserIdValidator();
    v.setValidatorArgKey("processCenterUserId");
    assertFalse(v.doIRun());
    System.setProperty("processCenterURL", "https://pc.example:9443");
    assertTrue(v.doIRun());
    System.setProperty("processCenterUserId", " ");
    assertFalse(v.runValidator());
    assertEquals("The parameter processCenterUserId must have a value.", v.getErrorMessage());
    System.setProperty("processCenterUserId", "admin");
    assertTrue(v.runValidator());
  }

  @Test
  public void databaseValuesComeFromTheDesignFileOrTheUserIds() throws Exception {
    assertFalse(new DbCommonUserIdDefaulter().doIRun());
    DbNameDefaulter name = new DbNameDefaulter();
    assertTrue(name.runDefaulter());
    assertEquals("CMNDB", name.getOutput());

    System.setProperty("dbType", "ORACLE");
    System.setProperty("dbPerfDWUserId", "dwuser");
    DbPerfDWMeSchemaNameDefaulter me = new DbPerfDWMeSchemaNameDefaulter();
    assertTrue(me.runDefaulter());
    assertEquals("dwuser", me.getOutput());
    assertFalse(new DbProcSvrMeSchemaNameDefaulter().runDefaulter());
    assertFalse(new DbWinAuthDefaulter().doIRun());

    File design = tmp.newFile("design.properties");
    Files.write(design.toPath(), ("BSpace.dbName=BPMDB\nBPM_PerformanceDW_ME.dbSchemaName=PDWME\n"
        + "BSpace.dbSchemaName=BS\n").getBytes());
    System.setProperty("dbDesign", design.getPath());
    System.setProperty("dbType", "MSSQLSERVER_MICROSOFT");
    System.setProperty("dbWinAuth", "true");
    assertTrue(new DbWinAuthDefaulter().doIRun());
    assertTrue(me.runDefaulter());
    assertEquals("PDWME", me.getOutput());
    assertTrue(name.runDefaulter());
    assertEquals("BPMDB", name.getOutput());
    assertTrue(new DbCommonUserIdDefaulter().doIRun());
    System.setProperty("topLevelTemplate", "default.procsvr");
    DbBSpaceSchemaDefaulter schema = new DbBSpaceSchemaDefaulter();
    assertTrue(schema.doIRun());
    assertTrue(schema.runDefaulter());
    assertEquals("BS", schema.getOutput());
  }

  @Test
  public void theDesignFileDefaultsTheCommonDatabaseAndTheProcessCenterPasswordIsChecked() throws Exception {
    File design = tmp.newFile("design.properties");
    Files.write(design.toPath(), ("BSpace.dbUserId=db2admin\nBSpace.dbPassword={xor}LDo8LTorLw==\n"
        + "BPM_ProcessServer_ME.dbSchemaName=BPMME\nBPM_ProcessServer.dbWinAuth=false\n").getBytes());
    System.setProperty("dbDesign", design.getPath());
    System.setProperty("dbType", "ORACLE");
    GenericDefaulter[] defaulters = { new DbCommonUserIdDefaulter(), new DbCommonPasswordDefaulter(),
        new DbProcSvrMeSchemaNameDefaulter(), new DbWinAuthDefaulter() };
    String[] outputs = { "db2admin", "{xor}LDo8LTorLw==", "BPMME", "false" };
    for (int i = 0; i < defaulters.length; i++) {
      assertTrue(defaulters[i].runDefaulter());
      assertEquals(outputs[i], defaulters[i].getOutput());
    }
    assertFalse(defaulters[3].doIRun());
    System.setProperty("isMigrationTarget", "true");
    assertFalse(defaulters[0].doIRun() || defaulters[1].doIRun());

    ProcessCenterPasswordValidator v = new ProcessCenterPasswordValidator();
    v.setValidatorArgKey("processCenterPassword");
    System.setProperty("processCenterURL", "https://pc.example:9443");
    assertFalse(v.doIRun());
    System.clearProperty("isMigrationTarget");
    assertTrue(v.doIRun());
    assertFalse(v.runValidator());
    assertEquals("The parameter processCenterPassword must have a value.", v.getErrorMessage());
    System.setProperty("processCenterPassword", "secret");
    assertTrue(v.runValidator());
  }

  @Test
  public void profileNameAvoidsRegisteredProfilesAndFolders() throws Exception {
    File registry = tmp.newFile("profileRegistry.xml");
    Files.write(registry.toPath(), "<profiles><profile name=\"ProcCtr\"/></profiles>".getBytes());
    File home = tmp.newFolder("profiles");
    new File(home, "ProcCtr01").mkdir();
    System.setProperty("WS_PROFILE_REGISTRY", registry.getPath());
    System.setProperty("WS_WSPROFILE_DEFAULT_PROFILE_HOME", home.getPath());
    System.setProperty("templatePath", "/opt/bpm/profileTemplates/BPM/default.procctr");
    ProfileNameDefaulter d = new ProfileNameDefaulter();
    assertTrue(d.runDefaulter());
    assertEquals("ProcCtr02", d.getOutput());
    System.setProperty("WS_PROFILE_REGISTRY", new File(tmp.getRoot(), "none.xml").getPath());
    System.setProperty("templatePath", "/opt/bpm/profileTemplates/BPM/default.procsvr");
    assertTrue(d.runDefaulter());
    assertEquals("ProcSrv", d.getOutput());
  }
}
