package com.ibm.bpm.patchinstaller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.ibm.cic.agent.core.api.Agent;
import com.ibm.cic.agent.core.api.AgentContext;
import com.ibm.cic.agent.core.api.Profile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PatchInstallerTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** A zip of name/content pairs. */
  static byte[] zip(Object... entries) throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
      for (int i = 0; i < entries.length; i += 2) {
        zip.putNextEntry(new ZipEntry((String) entries[i]));
        zip.write(entries[i + 1] instanceof String ? ((String) entries[i + 1]).getBytes(StandardCharsets.UTF_8) : (byte[]) entries[i + 1]);
      }
    }
    return bytes.toByteArray();
  }

  /** The entry at the path, reading through each nested archive; null when it is not there. */
  static String read(File archive, String... path) throws Exception {
    try (ZipFile zip = new ZipFile(archive); InputStream in = zip.getInputStream(zip.getEntry(path[0]))) {
      byte[] data = in.readAllBytes();
      for (int p = 1; p < path.length; p++) {
        ZipInputStream nested = new ZipInputStream(new java.io.ByteArrayInputStream(data));
        ZipEntry entry;
        while ((entry = nested.getNextEntry()) != null && !entry.getName().equals(path[p])) {
        }
        if (entry == null) {
          return null;
        }
        data = nested.readAllBytes();
      }
      return new String(data, StandardCharsets.UTF_8);
    }
  }

  static File write(File file, byte[] data) throws Exception {
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      out.write(data);
    }
    return file;
  }

  static String fileslist(String relativePath, String... entries) {
    StringBuilder xml = new StringBuilder("<fileslist><PatchableFile relativepath=\"" + relativePath + "\" operation=\"archive\">");
    for (int i = 0; i < entries.length; i += 2) {
      xml.append("<fileinarchive operation=\"").append(entries[i + 1]).append("\">").append(entries[i]).append("</fileinarchive>");
    }
    return xml.append("</PatchableFile></fileslist>").toString();
  }

  static IStatus run(AgentContext context, String... args) {
    try {
      new PatchInstaller().run(context, args);
      throw new AssertionError("the result comes as a CoreException");
    } catch (CoreException e) {
      return e.getStatus();
    }
  }

  @Test
  public void patchesTwoLevelsDownAndRollsBack() throws Exception {
    File home = tmp.newFolder("bpm");
    byte[] core = zip("com/x/A.class", "old A", "com/x/C.class", "C");
    File ear = write(new File(home, "lib/app.ear"), zip("META-INF/application.xml", "app", "web.war", zip("index.html", "page", "WEB-INF/lib/core.jar", core)));
    String inCore = "web.war/WEB-INF/lib/core.jar/com/x/";
    File patch = write(new File(tmp.getRoot(), "patch.zip"), zip("fileslist.xml",
        fileslist("lib/app.ear", inCore + "A.class", "archive-update", inCore + "B.class", "archive-add"),
        "lib/app.ear/" + inCore + "A.class", "new A", "lib/app.ear/" + inCore + "B.class", "new B"));
    File backup = new File(tmp.getRoot(), "backup/patch-backup.zip");
    AgentContext context = new AgentContext(new Agent(), null, null);
    context.put(com.ibm.cic.agent.core.api.IProfile.class, new Profile("BPM", home.getPath()));

    IStatus installed = run(context, "patchPath=" + patch, "backupPath=" + backup, "operation=install");
    assertEquals(installed.getMessage(), IStatus.OK, installed.getSeverity());
    assertEquals("new A", read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/A.class"));
    assertEquals("new B", read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/B.class"));
    assertEquals("C", read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/C.class"));
    assertEquals("page", read(ear, "web.war", "index.html"));
    assertEquals("app", read(ear, "META-INF/application.xml"));
    assertArrayEquals(new String[] {"app.ear"}, new File(home, "lib").list());

    IStatus rolledBack = run(context, "patchPath=" + patch, "backupPath=" + backup, "operation=rollback");
    assertEquals(rolledBack.getMessage(), IStatus.OK, rolledBack.getSeverity());
    assertEquals("old A", read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/A.class"));
    assertNull(read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/B.class"));
    assertEquals("C", read(ear, "web.war", "WEB-INF/lib/core.jar", "com/x/C.class"));
    assertFalse(backup.exists());
  }

  @Test
  public void nestedArchiveInAFolderOfTheInstallKeepsThatFolder() throws Exception {
    File home = tmp.newFolder("bpm");
    File installed = write(new File(home, "lib/other.jar"), zip("x", "x"));
    File ear = write(new File(home, "app.ear"), zip("lib/core.jar", zip("com/x/A.class", "old A")));
    File patch = write(new File(tmp.getRoot(), "patch.zip"), zip("fileslist.xml",
        fileslist("app.ear", "lib/core.jar/com/x/A.class", "archive-update"), "app.ear/lib/core.jar/com/x/A.class", "new A"));

    IStatus status = run(null, "installLocation=" + home, "patchPath=" + patch, "backupPath=" + new File(tmp.getRoot(), "b.zip"));
    assertEquals(status.getMessage(), IStatus.OK, status.getSeverity());
    assertEquals("new A", read(ear, "lib/core.jar", "com/x/A.class"));
    assertArrayEquals(new String[] {"other.jar"}, new File(home, "lib").list());
    assertEquals("x", read(installed, "x"));
  }

  @Test
  public void patchForAnEntryThatIsNotThereFails() throws Exception {
    File home = tmp.newFolder("bpm");
    write(new File(home, "lib/app.ear"), zip("META-INF/application.xml", "app"));
    File patch = write(new File(tmp.getRoot(), "patch.zip"), zip("fileslist.xml", fileslist("lib/app.ear", "META-INF/missing.xml", "archive-add")));

    IStatus status = run(null, "installLocation=" + home, "patchPath=" + patch, "disableBackup=true");
    assertEquals(IStatus.ERROR, status.getSeverity());
    assertEquals(1, status.getCode());
    assertEquals("com.ibm.ws.patchinstaller", status.getPlugin());
    assertEquals("app", read(new File(home, "lib/app.ear"), "META-INF/application.xml"));
  }
}
