// Stand-in for the patch installer's patch: a zip holding fileslist.xml and the new entries, with its backup zip.
package com.ibm.ws.patchinstaller.patch;

import com.ibm.ws.patchinstaller.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Patch {
  private final File m_patchPath;
  private final File m_sBackup;
  private final File m_sBackup_tmp;
  private final Boolean m_disableBackup;
  private final FilesListXML m_filesListXML;

  /** The backup path may be null (a rollback applies a backup and makes none). */
  public Patch(String installLocation, String patchPath, String backupPath, Boolean disableBackup) throws Exception {
    m_patchPath = new File(patchPath);
    m_sBackup = backupPath == null ? null : new File(backupPath);
    m_sBackup_tmp = backupPath == null ? null : new File(backupPath + FileUtils.getsUnderScore() + "dir" + FileUtils.getsDotTmp());
    m_disableBackup = disableBackup;
    try (ZipFile zip = new ZipFile(m_patchPath)) {
      ZipEntry fileslist = zip.getEntry("fileslist.xml");
      if (fileslist == null) {
        throw new IOException("fileslist.xml is not in " + patchPath);
      }
      try (InputStream in = zip.getInputStream(fileslist)) {
        m_filesListXML = new FilesListXML(in, installLocation);
      }
    }
  }

  public File getM_patchPath() {
    return m_patchPath;
  }

  public FilesListXML getM_filesListXML() {
    return m_filesListXML;
  }

  public Boolean getM_disableBackup() {
    return m_disableBackup;
  }

  public File getM_sBackup() {
    return m_sBackup;
  }

  public File getM_sBackup_tmp() {
    return m_sBackup_tmp;
  }

  public void prepareBackupDirectory() throws IOException {
    FileUtils.deleteDirs(m_sBackup_tmp);
    if (!m_sBackup_tmp.mkdirs()) {
      throw new IOException("Cannot create " + m_sBackup_tmp);
    }
  }

  public void removeBackupDirectory() {
    FileUtils.deleteDirs(m_sBackup_tmp);
  }
}
