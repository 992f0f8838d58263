/*
 * Drives an ifix test run for each machine from one AutomationContext. getMachines loads the
 * component and machine configuration, and unzipAll stages ifix archives, component test packages
 * and extra directories locally under workDir. generateResponseFile fills a template with the
 * ifixes found there, and sync copies the staged files to the remote machine. updateIfix runs the
 * installer silently with that response file and checks the installed ifix IDs. executeTestCase
 * runs each component's scripts over STAF and builds a result-upload command for each component.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Component;
import com.ibm.bpm.automation.tap.automationobjects.IfixInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.ComponentMachineMapping;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.IfixAnalyser;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.StafUtils;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.VMUtils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Logger;

public class PatchCCTasks {
  private static Logger logger = Logger.getLogger(PatchCCTasks.class.getName());

  public PatchCCTasks(AutomationContext context) {
    this.automationContext = context;
  }

  /**
   * Every path below is built from this context's root, workDir and properties, so all steps of a
   * run must share it.
   */
  private AutomationContext automationContext = null;

  /**
   * delete all work dir include the machine dir
   */
  public void cleanWorkDir() {
    System.out.print("cleanWorkDir..........");
    String path =
        new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append("/")
            .append(automationContext.getWorkDir()).toString();
    if (new File(path).exists()) {
      Utils.deleteDir(path);
    }
    logger.info(new StringBuilder("cleaned workDir: ").append(path).toString());
    // Deleting and then recreating leaves workDir empty, so files staged in an earlier run are not
    // synced again.
    Utils.createDir(path);
    System.out.print("finished.\n");
  }

  public void removeWorkDir(Machine m) {
    RemoteMachine machine = RemoteMachine.getRemoteMachine(automationContext, m);
    machine.rmWorkSpaceDir(automationContext.getWorkDir());
    String path =
        new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append("/")
            .append(automationContext.getWorkDir()).toString();
    // The remote workspace is always removed, but the local copy only when
    // cleanWorkDirAfterExecution is "true", ignoring case and surrounding spaces. For example, "
    // TRUE " qualifies, while a missing property keeps the directory.
    if (automationContext.getProp("cleanWorkDirAfterExecution") != null
        && "true".equalsIgnoreCase(automationContext.getProp("cleanWorkDirAfterExecution").trim())) {
      if (new File(path).exists()) {
        Utils.deleteDir(path);
      }
    }


  }

  public List<Machine> getMachines() {
    // Both file names come from properties and are resolved under configuration/patchcc in the
    // automation root.
    String componentFile =
        new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append(
            "/configuration/patchcc/").append(automationContext.getProp("comp_config")).toString();
    String machineFile =
        new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append(
            "/configuration/patchcc/").append(automationContext.getProp("allocation_config"))
            .toString();
    logger.info(new StringBuilder("componentFile=").append(componentFile).toString());
    logger.info(new StringBuilder("machineFile=").append(machineFile).toString());
    // initInstance sets up the mapping that sync, unzipAll and executeTestCase later read through
    // getInstance, so this must run before them.
    ComponentMachineMapping instance =
        ComponentMachineMapping.initInstance(componentFile, machineFile);
    return instance.getMachineList();
  }

  public String recoverSnapshot(Machine m) throws IOException, InterruptedException {
    String result = VMUtils.recoverSnapshot(m, automationContext);
    // Success depends only on the revert message appearing in the tool output; any other output
    // raises a RuntimeException naming the machine IP.
    if (result.indexOf("Operation revert completed successfully") < 0) {
      throw new RuntimeException(new StringBuilder("hit error when recover snapshot for machine [")
          .append(m.getMachineIP()).append("]").toString());
    }
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("recoverSnapshot finished.").toString());
    return result;
  }

  public void generateResponseFile(Machine m, String templateFile) {

    // This analyses the machine's staged folder workDir/IP, which unzipAll fills, so unzipAll must
    // run first.
    IfixInfo[] ifixs =
        IfixAnalyser.analyse(new StringBuilder(String.valueOf(automationContext.getWorkDir()))
            .append("/").append(m.getMachineIP()).toString(), automationContext);
    HashMap<String, Object> params = new HashMap<String, Object>();
    String automationroot =
        RemoteMachine.getRemoteMachine(automationContext, m).getRemoteBaseDir();
    // The remote base dir is stored statically on IfixInfo before rendering, so it is shared by
    // every IfixInfo, including those passed in params.
    IfixInfo.setRemoteAutoRoot(automationroot);
    params.put("IFIXS", ifixs);
    params.put("IM_HOME", automationContext.getProp("im_home"));
    params.put("BPM_HOME", automationContext.getProp("bpm_home"));
    // The output is written to automationRoot/workDir/IP under the template's own name. updateIfix
    // later passes the mirrored remote path of this file to the installer.
    GenerateFileFromTemplate.generate(
        templateFile,
        new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append("/")
            .append(automationContext.getWorkDir()).append("/").append(m.getMachineIP()).append("/")
            .append(templateFile).toString(), params, automationContext);
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("generateResponseFile finished.").toString());
  }

  public void sync(Machine m) throws FileNotFoundException, RemoteAccessAuthException, IOException {
    RemoteMachine sync = RemoteMachine.getRemoteMachine(automationContext, m);
    long startTime = System.currentTimeMillis();
    // The staged machine folder is uploaded first. The remote test package root is then emptied,
    // and each component's site directory is copied into it.
    sync.sync(new StringBuilder(String.valueOf(automationContext.getWorkDir())).append("/")
        .append(m.getMachineIP()).toString());
    List<Component> components =
        ComponentMachineMapping.getInstance().getMachineComponent().get(m);
    String toDir = automationContext.getProp("remote_test_package_root");
    sync.rm(toDir);
    for (int i = 0; i < components.size(); i++) {
      sync.sync(new StringBuilder(String.valueOf(automationContext.getWorkDir())).append("/")
          .append(components.get(i).getSite()).toString(), toDir, false);
    }
    sync.endSession();
    // The duration is whole seconds by integer division, so 2500 ms logs as 2.
    logger.info(new StringBuilder("sync cost ").append(
        (System.currentTimeMillis() - startTime) / 1000).append(" seconds").toString());
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("sync finished.").toString());
  }

  public void unzipAll(Machine m) {
    logger.info(new StringBuilder("unzip Dir [")
        .append(automationContext.getProp("ifix_home"))
        .append("] to Dir [").append(automationContext.getWorkDir()).append("] for Machine[")
        .append(m.getMachineIP()).append("]").toString());

    // Ifix archives go into the per-machine folder. Each component's site/site.zip from
    // test_package_home (site "abc" gives abc/abc.zip) is extracted into workDir itself, which is
    // where sync later reads workDir/site.
    ZipUtils.unzipAllFiles(
        automationContext.getProp("ifix_home"),
        new StringBuilder(String.valueOf(automationContext.getWorkDir())).append("/")
            .append(m.getMachineIP()).toString(), false, automationContext);

    List<Component> components =
        ComponentMachineMapping.getInstance().getMachineComponent().get(m);
    for (Component component : components) {
      String fileName =
          new StringBuilder(String.valueOf(component.getSite())).append("/")
              .append(component.getSite()).append(".zip").toString();
      ZipUtils.unzipOneFile(
          new StringBuilder(String.valueOf(automationContext.getProp("test_package_home")))
              .append("/").append(fileName).toString(), automationContext.getWorkDir(), true,
          automationContext);
    }

    String dir = automationContext.getProp("sync_dir");
    if (dir != null && dir.trim().length() > 0) {
      // sync_dir is a semicolon-separated list of paths relative to the automation root:
      // "scripts;conf" copies both into the machine's staged folder, and a blank or missing value
      // skips the copy.
      String dirs[] = dir.split(";");
      for (String d : dirs) {
        logger.info(new StringBuilder("cp Dir [").append(automationContext.getAutomationRoot())
            .append("/").append(d).append("] to Dir [")
            .append(automationContext.getAutomationRoot()).append("/")
            .append(automationContext.getWorkDir()).append("/").append(m.getMachineIP())
            .append("]").toString());

        Utils.copyWholeDir(
            new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append("/")
                .append(d).toString(),
            new StringBuilder(String.valueOf(automationContext.getAutomationRoot())).append("/")
                .append(automationContext.getWorkDir()).append("/").append(m.getMachineIP())
                .toString());
      }
    }
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("unzipAll finished.").toString());
  }

  private void validateIfixResult(RemoteMachine rm) throws ConnectException,
      FileNotFoundException, RemoteAccessAuthException {
    // The expected IDs come from the same local analysis used for the response file, keyed by the
    // remote machine name.
    IfixInfo ifixs[] =
        IfixAnalyser.analyse(new StringBuilder(String.valueOf(automationContext.getWorkDir()))
            .append("/").append(rm.getRemoteMachine()).toString(), automationContext);
    String command =
        new StringBuilder(String.valueOf(automationContext.getProp("bpm_home")))
            .append("/bin/versionInfo.bat -maintenancePackages").toString();
    // Each expected ID must appear somewhere in the versionInfo output. The first missing one
    // aborts with a RuntimeException, and an empty ifix list passes.
    String result = rm.run(command, true);
    for (IfixInfo ifixInfo : ifixs) {
      if (result.indexOf(ifixInfo.getIfixID()) < 0) {
        throw new RuntimeException(new StringBuilder(String.valueOf(ifixInfo.getIfixID()))
            .append(" not found on machine: ").append(rm.getRemoteMachine()).toString());
      }
    }
    System.out.println(new StringBuilder("Machine [").append(rm.getRemoteMachine()).append("]: ")
        .append("validateIfixResult finished.").toString());
  }

  public void updateIfix(Machine m, String templateFile) throws ConnectException,
      RemoteAccessAuthException, FileNotFoundException {
    RemoteMachine rm = RemoteMachine.getRemoteMachine(automationContext, m);
    // The response file path mirrors the local staging path under the remote base dir, and every
    // slash is turned into a backslash for the Windows installer.
    String command =
        new StringBuilder(String.valueOf(automationContext.getProp("im_home")))
            .append("/eclipse/IBMIM.exe  -input ").append(rm.getRemoteBaseDir()).append("/")
            .append(automationContext.getWorkDir()).append("/").append(m.getMachineIP())
            .append("/").append(templateFile)
            .append(" -nosplash -acceptLicense -silent").toString().replace("/", "\\");
    rm.run(command, false);
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("updateIfix finished.").toString());

    validateIfixResult(rm); // throw exception when validate failed
    // The session is ended only after validation succeeds.
    rm.endSession();
  }

  public void executeTestCase(Machine m) throws ConnectException, FileNotFoundException,
      RemoteAccessAuthException {
    List<Component> components =
        ComponentMachineMapping.getInstance().getMachineComponent().get(m);
    // This RemoteMachine is obtained with type STAF and only ended here; scripts
    // themselves run through StafUtils.
    RemoteMachine rm = RemoteMachine.getRemoteMachine(automationContext, m, RemoteMachine.STAF);
    for (Component component : components) {
      // A component may list several comma-separated scripts. Site "s1" with "a.bat,b.bat" runs
      // virtual_root\s1\a.bat and then virtual_root\s1\b.bat, each with virtual_root/s1/ as the
      // third argument.
      String[] comStrs = component.getScript().split(",");
      for (String script : comStrs) // as maybe there are multiple scripts separated by comma
      {
        String command =
            new StringBuilder(String.valueOf(automationContext
                .getProp("remote_test_package_virtual_root"))).append("/")
                .append(component.getSite()).append("/").append(script).toString();
        StafUtils
            .runCmd(
                m.getMachineIP(),
                command.replace("/", "\\"),
                new StringBuilder(String.valueOf(automationContext
                    .getProp("remote_test_package_virtual_root"))).append("/")
                    .append(component.getSite()).append("/").toString());
      }
      // Results are handled once per component, after all of its scripts have run.
      uploadTestResult(m, component);
    }
    rm.endSession();

    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("]: ")
        .append("executeTestCase finished.").toString());
  }

  public void uploadTestResult(Machine m, Component component) throws ConnectException,
      FileNotFoundException {
    RemoteMachine rm = RemoteMachine.getRemoteMachine(automationContext, m);

    /*
     * uploadResult -c [ComponentName] -s [PackageSite] -m [MainRelease] -r [SubRelease] -b
     * [BuildVersion] -h [LocalPackageHome] -w [NodeName] -i [WPSHome] -o [ResCollectFolderName] -p
     * [PatchName]
     */
    String componentname = component.getName();
    String packagesite = component.getSite();
    String mainRelease = automationContext.getProp("mainRelease");
    String subRelease = automationContext.getProp("subRelease");
    String buildVersion = automationContext.getProp("buildVersion");
    String LocalPackageHome = automationContext.getProp("remote_test_package_virtual_root");
    String WPSHome = automationContext.getProp("bpm_home");
    String resultfoldername = automationContext.getProp("resultfoldername");
    String dailyorpatch = automationContext.getProp("dailyorpatch");
    // The upload script is named by upload_result_cmd and taken from this machine's synced staging
    // folder on the remote side.
    String autoCmd =
        new StringBuilder(String.valueOf(rm.getRemoteBaseDir()))
            .append("/")
            .append(automationContext.getWorkDir())
            .append("/")
            .append(m.getMachineIP())
            .append("/")
            .append(automationContext.getProp("upload_result_cmd")).toString();

    // Arguments are positional, in the order of the usage above, with the node name fixed to
    // AppSrv01; the whole call is wrapped in a Cygwin login bash -c string.
    String cmd =
        new StringBuilder(" C:\\Cygwin\\bin\\bash --login -i -c \"").append(autoCmd).append(" ")
            .append(componentname).append(" ").append(packagesite).append(" ")
            .append(mainRelease).append(" ").append(subRelease).append(" ").append(buildVersion)
            .append(" ").append(LocalPackageHome).append(" AppSrv01 ").append(WPSHome).append(" ")
            .append(resultfoldername).append(" ").append(dailyorpatch).append("\"").toString();

    logger.info(new StringBuilder("executing cmd [").append(cmd).append("] on machine [")
        .append(m.getMachineIP()).append("]").toString());
    System.out.println(new StringBuilder("Machine [").append(m.getMachineIP()).append("] component [")
        .append(component.getName()).append("]: ").append("uploadTestResult finished.").toString());
  }

  public static void main(String[] args) {
  }

}
