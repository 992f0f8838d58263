package example.platform.admin;

import com.ibm.bpm.config.procsvr.ConfigureProcessCenterCommand;
import com.ibm.bpm.federated.api.config.commands.AddBPMSystemCommand;
import com.ibm.bpm.federated.api.config.commands.RemoveBPMSystemCommand;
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
import com.ibm.bpm.pal.commands.CommandServiceImpl;
import com.ibm.bpm.pal.commands.PAL2;
import com.ibm.bpm.pal.commands.impl.BPMCommandProvider;
import com.ibm.bpm.processcenter.util.BootstrapDetails;
import com.ibm.bpm.profile.ConfigEnvDefaulter;
import com.ibm.bpm.profile.ConfigEnvValidator;
import com.ibm.bpm.profile.DbNameDefaulter;
import com.ibm.bpm.profile.DbPerfDWMeSchemaNameDefaulter;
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
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.wsspi.profile.defaulters.GenericDefaulter;
import com.ibm.wsspi.profile.validators.GenericValidator;

import example.platform.appserver.admin.LocalAdminService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/**
 * Runs the admin code as the application server would: builds this server's cell configuration
 * (settings admin.cell, admin.node, admin.server, admin.host, admin.http.port, admin.https.port),
 * configures the server as a Process Center, starts the process server component, reads the bootstrap details, runs the profile defaulters
 * and validators on the profile arguments (system properties such as dbType, templatePath),
 * registers and runs the federated API configuration commands, installs, starts and uninstalls an
 * example process application as a business-level application, and runs the Process Center's
 * BPM* commands (the repository: engine-data.properties).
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

    // configuration of this server as a Process Center (settings user.install.root, the profile folder, and
    // adminUserName; the database design is the example's dbDesign.properties)
    if (System.getProperty("user.install.root") == null) {
      System.setProperty("user.install.root", Files.createTempDirectory("profile").toString());
    }
    if (System.getProperty("adminUserName") == null) {
      System.setProperty("adminUserName", "admin");
    }
    File design = File.createTempFile("dbDesign", ".properties");
    Files.copy(AdminMain.class.getResourceAsStream("/dbDesign.properties"), design.toPath(), StandardCopyOption.REPLACE_EXISTING);
    // through the admin command configureProcessCenter (003), as the console's Process Center page (020) runs it
    CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("configureProcessCenter", ConfigureProcessCenterCommand.class.getName())
        .addParameter("contextURI", true).addParameter("dbDesignFile", true).addParameter("environmentName", false)
        .addParameter("meContextURI", false).addParameter("perfDWContextURI", false));
    run("configureProcessCenter", "contextURI", "cells/" + admin.getCellName() + "/nodes/" + admin.getNodeName() + "/servers/"
        + admin.getProcessName(), "dbDesignFile", design.getPath(), "environmentName", "Example");
    System.out.println("Process Center configured; its files are in " + System.getProperty("user.install.root"));

    // server start: the process server component, then the event manager once the application is up
    new ProcessServerComponentImpl().initialize(null);
    EventManagerStartup.getEventManagerStartupConditionActionManager()
        .addAction(() -> System.out.println("Event manager started"));
    EventManagerStartup.getEventManagerStartupConditionActionManager().resolveCondition("AlraNoApplication");
    System.out.println("Bootstrap details: " + BootstrapDetails.getInstance());

    // profile creation (example arguments unless given): defaulters, then validators
    if (System.getProperty("templatePath") == null) {
      System.setProperty("templatePath", "profileTemplates/BPM/default.procsvr");
    }
    ConfigEnvDefaulter configEnv = new ConfigEnvDefaulter();
    System.setProperty("configEnv", configEnv.runDefaulter() ? configEnv.getOutput() : "");
    for (GenericDefaulter d : new GenericDefaulter[] { new ProfileNameDefaulter(), new DbNameDefaulter(),
        new DbPerfDWMeSchemaNameDefaulter() }) {
      if (d.doIRun()) {
        System.out.println(d.getClass().getSimpleName() + ": " + (d.runDefaulter() ? d.getOutput() : "(no default)"));
      }
    }
    for (String[] v : new String[][] { { "configEnv", ConfigEnvValidator.class.getName() },
        { "processCenterUserId", ProcessCenterUserIdValidator.class.getName() } }) {
      GenericValidator validator = (GenericValidator) Class.forName(v[1]).getDeclaredConstructor().newInstance();
      validator.setValidatorArgKey(v[0]);
      if (validator.doIRun()) {
        System.out.println(v[0] + ": " + (validator.runValidator() ? "valid" : validator.getErrorMessage()));
      }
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
    run("BPMCreateProcessApplication", "containerName", "Example", "containerAcronym", "EXAPP", "containerTrackName", "Main");
    run("BPMSnapshot", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotName", "V1");
    run("BPMPlayback", "containerAcronym", "EXAPP", "containerTrackAcronym", "Main", "containerSnapshotAcronym", "V1");
    System.out.println(run("BPMShowProcessApplication", "containerAcronym", "EXAPP"));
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
