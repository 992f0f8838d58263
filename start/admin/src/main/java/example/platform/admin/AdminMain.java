package example.platform.admin;

import com.ibm.bpm.config.procsvr.ConfigureProcessCenterCommand;
import com.ibm.bpm.config.procsvr.common.PerformanceDWConfigHelper;
import com.ibm.bpm.config.procsvr.common.ProcessServerConfigHelper;
import com.ibm.bpm.federated.api.config.commands.AddBPMSystemCommand;
import com.ibm.bpm.federated.api.config.commands.RemoveBPMSystemCommand;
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
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.extension.impl.BaseInstallableContent;
import com.ibm.bpm.fds.core.data.impl.ProjectDependencyTree;
import com.ibm.bpm.fds.core.deploy.BLADeploymentManager;
import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PAL;
import com.ibm.bpm.pal.commands.CommandServiceImpl;
import com.ibm.bpm.pal.commands.PAL2;
import com.ibm.bpm.pal.commands.impl.BPMCommandProvider;
import com.ibm.bpm.processcenter.util.BootstrapDetails;
import com.ibm.bpm.profile.ConfigEnvDefaulter;
import com.ibm.bpm.profile.ConfigEnvValidator;
import com.ibm.bpm.profile.DbBSpaceSchemaDefaulter;
import com.ibm.bpm.profile.DbCommonPasswordDefaulter;
import com.ibm.bpm.profile.DbCommonUserIdDefaulter;
import com.ibm.bpm.profile.DbNameDefaulter;
import com.ibm.bpm.profile.DbPerfDWMeSchemaNameDefaulter;
import com.ibm.bpm.profile.DbProcSvrMeSchemaNameDefaulter;
import com.ibm.bpm.profile.DbWinAuthDefaulter;
import com.ibm.bpm.profile.ProcessCenterPasswordValidator;
import com.ibm.bpm.profile.ProcessCenterUserIdValidator;
import com.ibm.bpm.profile.ProfileNameDefaulter;
import com.ibm.bpm.ps.ProcessServerComponentImpl;
import com.ibm.bpm.ps.eventmgr.EventManagerStartup;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;
import com.ibm.wsspi.profile.defaulters.GenericDefaulter;
import com.ibm.wsspi.profile.validators.GenericValidator;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.core.Registry;
import com.alvilin.server.PsRegistryConstants;

import example.platform.appserver.admin.LocalAdminService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

import javax.management.ObjectName;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Runs the admin code as the application server would: builds this server's cell configuration
 * (settings admin.cell, admin.node, admin.server, admin.host, admin.http.port, admin.https.port),
 * configures the server as a Process Center or a Process Server (setting bpm.serverType) with its performance data warehouse,
 * starts the process server component, registers the server's database, reads the bootstrap details, runs the profile defaulters
 * and validators on the profile arguments (system properties such as dbType, templatePath, dbDesign),
 * registers and runs the federated API configuration commands, installs, starts, updates and uninstalls an
 * example process application as a business-level application, and runs the Process Center's
 * BPM* commands (the repository: engine-data.properties), then as Process Server those of the Process Server.
 */
public class AdminMain {

  /** Runs the command in a new session and saves the session (as wsadmin does with AdminConfig.save). */
  static Object run(String command, Object... params) throws Exception {
    AdminCommand c = CommandMgr.getCommandMgr().createCommand(command);
    Session session = new Session();
    c.setConfigSession(session);
    for (int i = 0; i < params.length; i += 2) {
      c.setParameter((String) params[i], params[i + 1]);
    }
    c.execute();
    if (!c.getCommandResult().isSuccessful()) {
      throw new Exception(command + " failed", c.getCommandResult().getException());
    }
    ConfigServiceFactory.getConfigService().save(session, false);
    return c.getCommandResult().getResult();
  }

  public static void main(String[] args) throws Exception {
    AdminService admin = AdminServiceFactory.getAdminService();
    LocalAdminService.configureThisServer();
    ConfigService cs = ConfigServiceFactory.getConfigService();

    // configuration of this server as a Process Center, or as a Process Server (setting bpm.serverType); settings
    // user.install.root, the profile folder, adminUserName, and dbDesign, the database design file (else the
    // example's dbDesign.properties)
    if (System.getProperty("user.install.root") == null) {
      System.setProperty("user.install.root", Files.createTempDirectory("profile").toString());
    }
    if (System.getProperty("adminUserName") == null) {
      System.setProperty("adminUserName", "admin");
    }
    if (System.getProperty("dbDesign") == null) {
      File file = File.createTempFile("dbDesign", ".properties");
      Files.copy(AdminMain.class.getResourceAsStream("/dbDesign.properties"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
      System.setProperty("dbDesign", file.getPath());
    }
    String design = System.getProperty("dbDesign");
    boolean processServer = "ProcessServer".equalsIgnoreCase(System.getProperty("bpm.serverType"));
    Session config = new Session();
    ObjectName target = cs.resolve(config, "Cell=" + admin.getCellName() + ":Node=" + admin.getNodeName() + ":Server="
        + admin.getProcessName())[0];
    if (processServer) {
      // as the profile tool configures a Process Server (003) connected to the Process Center at processCenterURL
      // (with processCenterUserId, processCenterPassword; unless given the example Process Center's) in the
      // environment type environmentType
      for (String[] arg : new String[][] { { "processCenterURL", "https://localhost:9443" },
          { "processCenterUserId", System.getProperty("adminUserName") }, { "processCenterPassword", "admin" } }) {
        System.setProperty(arg[0], System.getProperty(arg[0], arg[1]));
      }
      ProcessServerConfigHelper.configureProcessServer(config, target, target, target, design, "Example",
          System.getProperty("environmentType"), System.getProperty("processCenterURL"), System.getProperty("processCenterUserId"),
          System.getProperty("processCenterPassword"), false);
      cs.save(config, false);
    } else {
      // through the admin command configureProcessCenter (003), as the console's Process Center page (020) runs it
      CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("configureProcessCenter", ConfigureProcessCenterCommand.class.getName())
          .addParameter("contextURI", true).addParameter("dbDesignFile", true).addParameter("environmentName", false)
          .addParameter("meContextURI", false).addParameter("perfDWContextURI", false));
      run("configureProcessCenter", "contextURI", "cells/" + admin.getCellName() + "/nodes/" + admin.getNodeName() + "/servers/"
          + admin.getProcessName(), "dbDesignFile", design, "environmentName", "Example");
    }
    System.out.println((processServer ? "Process Server" : "Process Center") + " configured; its files are in "
        + System.getProperty("user.install.root"));
    // the performance data warehouse on the same server (003), from the same design
    Session warehouse = new Session();
    PerformanceDWConfigHelper.configurePerformanceDW(warehouse, target, target, design);
    cs.save(warehouse, false);
    for (ObjectName bus : cs.queryConfigObjects(warehouse, null, ConfigServiceHelper.createObjectName("SIBus"))) {
      System.out.println("Service integration bus " + cs.getAttribute(warehouse, bus, "name") + " configured");
    }

    // server start: the process server component, then the event manager once the application is up
    new ProcessServerComponentImpl().initialize(null);
    EventManagerStartup.getEventManagerStartupConditionActionManager()
        .addAction(() -> System.out.println("Event manager started"));
    EventManagerStartup.getEventManagerStartupConditionActionManager().resolveCondition("AlraNoApplication");
    System.out.println("Bootstrap details: " + BootstrapDetails.getInstance());
    // the server's database as the host registers it (the engine's process instances, LSW_BPD_INSTANCE): H2 in memory
    JdbcDataSource engineDb = new JdbcDataSource();
    engineDb.setURL("jdbc:h2:mem:engine;DB_CLOSE_DELAY=-1");
    SimpleJdbcTemplate jdbc = new SimpleJdbcTemplate(engineDb);
    jdbc.update("CREATE TABLE LSW_BPD_INSTANCE (BPD_INSTANCE_ID DECIMAL(19) PRIMARY KEY, EXECUTION_STATUS INT, SNAPSHOT_ID DECIMAL(19))");
    Registry.getInstance().register(PsRegistryConstants.JDBC_TEMPLATE, jdbc);
    Registry.getInstance().register(PsRegistryConstants.DATA_SOURCE, engineDb);

    // profile creation (example arguments unless given): defaulters, then validators
    if (System.getProperty("templatePath") == null) {
      System.setProperty("templatePath", "profileTemplates/BPM/default.procsvr");
    }
    ConfigEnvDefaulter configEnv = new ConfigEnvDefaulter();
    System.setProperty("configEnv", configEnv.runDefaulter() ? configEnv.getOutput() : "");
    for (GenericDefaulter d : new GenericDefaulter[] { new ProfileNameDefaulter(), new DbNameDefaulter(),
        new DbPerfDWMeSchemaNameDefaulter(), new DbCommonUserIdDefaulter(), new DbCommonPasswordDefaulter(),
        new DbBSpaceSchemaDefaulter(), new DbProcSvrMeSchemaNameDefaulter(), new DbWinAuthDefaulter() }) {
      System.out.println(d.getClass().getSimpleName() + ": "
          + (!d.doIRun() ? "(does not run for these arguments)" : d.runDefaulter() ? d.getOutput() : "(no default)"));
    }
    for (String[] v : new String[][] { { "configEnv", ConfigEnvValidator.class.getName() },
        { "processCenterUserId", ProcessCenterUserIdValidator.class.getName() },
        { "processCenterPassword", ProcessCenterPasswordValidator.class.getName() } }) {
      GenericValidator validator = (GenericValidator) Class.forName(v[1]).getDeclaredConstructor().newInstance();
      validator.setValidatorArgKey(v[0]);
      System.out.println(v[0] + ": " + (!validator.doIRun() ? "(does not run for these arguments)"
          : validator.runValidator() ? "valid" : validator.getErrorMessage()));
    }

    // federated API configuration commands
    CommandMgr mgr = CommandMgr.getCommandMgr();
    mgr.registerCommand(new CommandMetadata("addBPMSystem", AddBPMSystemCommand.class.getName())
        .addParameter("bpmCellName", true).addParameter("bpmNodeName", false).addParameter("bpmServerName", false)
        .addParameter("bpmClusterName", false).addParameter("bpmHostName", true).addParameter("bpmPort", true)
        .addParameter("bpmTransportType", true).addParameter("bpmSystemType", true)
        .addParameter("processServicesContextRoot", false).addParameter("taskServicesContextRoot", false));
    mgr.registerCommand(new CommandMetadata("removeBPMSystem", RemoveBPMSystemCommand.class.getName())
        .addParameter("bpmCellName", true).addParameter("bpmNodeName", false).addParameter("bpmServerName", false)
        .addParameter("bpmClusterName", false).addParameter("bpmSystemType", true));
    Object[] system = { "bpmCellName", admin.getCellName(), "bpmNodeName", admin.getNodeName(), "bpmServerName",
        admin.getProcessName(), "bpmSystemType", "BPD" };
    run("addBPMSystem", system[0], system[1], system[2], system[3], system[4], system[5], system[6], system[7],
        "bpmHostName", BootstrapDetails.getInstance().getHostName(), "bpmPort",
        BootstrapDetails.getInstance().getDefaulthostSecurePortNumber(), "bpmTransportType", "https");
    System.out.println("addBPMSystem: REST endpoints of the BPD system registered");
    run("removeBPMSystem", system);
    System.out.println("removeBPMSystem: REST endpoints removed");

    // deployment of an example process application (a shared library and a module using it)
    File dir = Files.createTempDirectory("deploy").toFile();
    Project project = new Project("EXAPP");
    project.setSnapshotAcronym("V1");
    ContributionArchive lib = archive(dir, "exlib.jar", ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE);
    ContributionArchive mod = archive(dir, "ExModule.ear", ContributionArchiveType.SCA_MODULE);
    mod.addDependency(lib);
    project.addContribution(lib);
    project.addContribution(mod);
    ProjectDependencyTree tree = new ProjectDependencyTree();
    tree.setRoot(new ArtifactNode<Project>(project));
    BaseInstallableContent content = new BaseInstallableContent(tree, null);
    content.setServerType(ServerType.PROCESS_SERVER);
    BLADeploymentManager deployer = new BLADeploymentManager(content, new NotificationListener() {
      public void handleNotification(JobId jobId, Notification n) {
        System.out.println("  " + n.getMessage());
      }

      public void onCompletion(JobId jobId, JobStatus status) {
      }

      public Locale getLocale() {
        return Locale.getDefault();
      }

      public void setLocale(Locale locale) {
      }
    }, null);
    deployer.performInstall();
    deployer.start();
    System.out.println(deployer.getBLAName() + " is " + deployer.getStatus(deployer.getBLAName()));
    // a new version of both contributions, as the deployment manager updates them
    lib.setInstallAction(ContributionInstallAction.UPDATE);
    mod.setInstallAction(ContributionInstallAction.UPDATE);
    deployer.performUpdate();
    System.out.println(content.getDeploymentStatus().getStatusMessage() + " " + deployer.getBLAName() + " is "
        + deployer.getStatus(deployer.getBLAName()));
    try {
      deployer.performContributionInstall();
    } catch (FDSException e) {
      System.out.println("performContributionInstall: " + e.getMessage());
    }
    deployer.performUninstall();
    System.out.println(content.getDeploymentStatus().getStatusMessage());

    // the Process Center's commands: the application hands its command service to PAL2
    PAL2.INSTANCE.setCommandService(new CommandServiceImpl());
    PAL2.INSTANCE.setClassLoader(AdminMain.class.getClassLoader());
    for (String name : new String[] { "BPMCreateProcessApplication", "BPMSnapshot", "BPMPlayback", "BPMDeactivate",
        "BPMActivate", "BPMShowProcessApplication", "BPMCreateOfflineServer", "BPMListServers", "BPMArchive", "BPMRestore",
        "BPMExport", "BPMImport", "BPMListProcessApplications", "BPMShowSnapshot", "BPMShowTrack", "BPMStore", "BPMPublish",
        "BPMUndeploy", "BPMRemove", "BPMClone", "BPMCreateToolkit", "BPMAddDependency", "BPMUpdateDependency",
        "BPMRemoveDependency", "BPMCreateTrack", "BPMArchiveTrack", "BPMRestoreTrack", "BPMEnableTracks",
        "BPMChangeAcronym", "BPMArchiveProcessApplication", "BPMRestoreProcessApplication", "BPMRemoveProcessApplication",
        "BPMInstall", "BPMCreateOfflinePackage", "BPMExtractOfflinePackage", "BPMInstallOfflinePackage", "BPMStop",
        "BPMShowServer", "BPMCheckOrphanTokens", "BPMProcessInstancesCleanup" }) {
      mgr.registerCommand(new CommandMetadata(name, BPMCommandProvider.class.getName()));
    }
    // as Process Server the run installs the offline package that setting admin.package names; without one it first
    // makes one on the Process Center side (the Process Center writes its package there when the setting is given)
    String pkg = System.getProperty("admin.package");
    if (!processServer || pkg == null) {
      System.setProperty("bpm.serverType", "ProcessCenter");
      run("BPMCreateProcessApplication", "containerName", "Example", "containerAcronym", "EXAPP", "containerTrackName", "Main");
      run("BPMSnapshot", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotName", "V1");
      run("BPMPlayback", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotAcronym", "V1");
      System.out.println(run("BPMShowProcessApplication", "containerAcronym", "EXAPP"));
      run("BPMCreateTrack", "containerAcronym", "EXAPP", "containerTrackAcronym", "Dev", "containerSnapshotAcronym", "V1",
          "containerTrackName", "Dev");
      System.out.println(run("BPMShowTrack", "containerAcronym", "EXAPP", "containerTrackAcronym", "Dev"));
      pkg = pkg != null ? pkg : new File(Files.createTempDirectory("package").toFile(), "EXAPP-V1.zip").getPath();
      run("BPMCreateOfflineServer", "serverName", "offline1", "environmentType", "production", "serverDescrition", "example");
      run("BPMCreateOfflinePackage", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotAcronym",
          "V1", "serverName", "offline1");
      run("BPMExtractOfflinePackage", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotAcronym",
          "V1", "serverName", "offline1", "outputFile", pkg);
      System.out.println("BPMExtractOfflinePackage: installation package of EXAPP V1 for offline1 in " + pkg);
    }
    if (processServer) {
      System.setProperty("bpm.serverType", "ProcessServer");
      Container installed = (Container) run("BPMInstallOfflinePackage", "inputFile", pkg);
      String app = installed.getProjectAcronym(), version = installed.getSnapshotAcronym();
      System.out.println("BPMInstallOfflinePackage: " + pkg + " installed\n"
          + run("BPMShowProcessApplication", "containerAcronym", app));
      // the instances the engine ran of the installed snapshot: two completed, one failed, one running
      Object snapshot = ID.getDBValue(installed.getSnapshotId());
      for (int[] instance : new int[][] { { 1, 2 }, { 2, 2 }, { 3, 3 }, { 4, 1 } }) {
        jdbc.update("INSERT INTO LSW_BPD_INSTANCE VALUES (?, ?, ?)", instance[0], instance[1], snapshot);
      }
      run("BPMStop", "containerAcronym", app, "containerSnapshotAcronym", version);
      System.out.println("BPMStop: " + app + " " + version + " is " + PAL.INSTANCE.getSnapshotActions().getState(installed));
      File log = new File(Files.createTempDirectory("cleanup").toFile(), "cleanup.log");
      run("BPMProcessInstancesCleanup", "containerAcronym", app, "containerSnapshotAcronym", version, "instanceStatus",
          "completed", "outputFile", log.getPath());
      System.out.println(new String(Files.readAllBytes(log.toPath())) + "Instances left (id, status): "
          + jdbc.queryForList("SELECT BPD_INSTANCE_ID, EXECUTION_STATUS FROM LSW_BPD_INSTANCE ORDER BY 1"));
    }
  }

  static ContributionArchive archive(File dir, String name, ContributionArchiveType type) throws Exception {
    File f = new File(dir, name);
    Files.write(f.toPath(), name.getBytes());
    ContributionArchive c = new ContributionArchive();
    c.setName(name);
    c.setVersionAwareName(name);
    c.setPathToOutput(f.getPath());
    c.setType(type);
    c.setInstallAction(ContributionInstallAction.CREATE);
    return c;
  }
}
