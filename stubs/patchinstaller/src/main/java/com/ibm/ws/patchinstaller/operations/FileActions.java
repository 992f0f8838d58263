// Stand-in for the patch installer's file actions: the install location, the patch zip and rewriting an archive.
package com.ibm.ws.patchinstaller.operations;

import com.ibm.ws.patchinstaller.utils.FileUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileActions {
  private final String m_sInstallLocation;
  private final String m_sPatchPath;

  public FileActions(String installLocation, String patchPath) {
    m_sInstallLocation = installLocation;
    m_sPatchPath = patchPath;
  }

  public String getM_sInstallLocation() {
    return m_sInstallLocation;
  }

  public String getM_sPatchPath() {
    return m_sPatchPath;
  }

  /** Copies every entry of the zip to the target, but those named in the list. */
  public void moveAllEntriesFromThisZipFileToAnotherOneUnlessItIsToBeUpdated(String zipPath, ZipOutputStream target, Vector<String> toBeUpdated) throws IOException {
    try (ZipFile zip = new ZipFile(zipPath)) {
      for (ZipEntry entry : Collections.list(zip.entries())) {
        if (!toBeUpdated.contains(entry.getName())) {
          target.putNextEntry(new ZipEntry(entry.getName()));
          zip.getInputStream(entry).transferTo(target);
          target.closeEntry();
        }
      }
    }
  }
}
