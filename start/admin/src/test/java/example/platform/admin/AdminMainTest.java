package example.platform.admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AdminMainTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void asProcessServerItInstallsThePackageStopsItAndCleansUpItsCompletedInstances() throws Exception {
    System.setProperty("bpm.serverType", "ProcessServer");
    System.setProperty("user.install.root", tmp.getRoot().getPath());
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();
    System.setOut(new PrintStream(printed, true));
    try {
      AdminMain.main(new String[0]);
    } finally {
      System.setOut(out);
    }
    String text = printed.toString();
    String custom = new String(Files.readAllBytes(new File(tmp.getRoot(),
        "config/cells/localCell/nodes/localNode/servers/server1/process-server/config/100Custom.xml").toPath()));
    assertTrue(custom, custom.contains("<server-type>Process Server</server-type>"));
    assertTrue(text, text.contains("processCenterPassword: valid\n") && text.contains("DbCommonUserIdDefaulter: db2admin\n"));
    assertTrue(text, text.contains("State: Active") && text.contains("BPMStop: EXAPP V1 is Stopped\n"));
    assertTrue(text, text.contains("status 'COMPLETED' :\n BPD Instance ID: 1\n BPD Instance ID: 2\n"));
    assertTrue(text, text.contains("Instances left (id, status): [{BPD_INSTANCE_ID=3, EXECUTION_STATUS=3}, "
        + "{BPD_INSTANCE_ID=4, EXECUTION_STATUS=1}]"));
  }

  @Test
  public void asProcessServerItWorksOnTheApplicationAndSnapshotOfTheGivenPackage() throws Exception {
    File pkg = tmp.newFile("HR-V7.zip");
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
      zip.putNextEntry(new ZipEntry("snapshot.properties"));
      zip.write("project.name=Hiring\nproject.acronym=HR\nbranch.name=Main\nsnapshot.name=V7\nsnapshot.acronym=V7\n".getBytes());
    }
    // a run of its own: the cell configuration is made once a process
    Process run = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
        "-Dbpm.serverType=ProcessServer", "-Duser.install.root=" + tmp.newFolder(), "-Dadmin.package=" + pkg,
        AdminMain.class.getName()).redirectErrorStream(true).start();
    String text = new String(run.getInputStream().readAllBytes());
    assertEquals(text, 0, run.waitFor());
    assertTrue(text, text.contains("Acronym: HR\n") && text.contains("BPMStop: HR V7 is Stopped\n"));
    assertTrue(text, text.contains("'Hiring' snapshot 'V7' with status 'COMPLETED' :\n BPD Instance ID: 1\n BPD Instance ID: 2\n"));
  }
}
