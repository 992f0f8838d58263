// Stand-in for the patch installer's patched file: a path under the install location, its operation and, for an archive, its entries.
package com.ibm.ws.patchinstaller.patch;

import java.util.Vector;

public class PatchFile {
  private final String relativePath;
  private final Vector<FileInArchive> fileInArchiveObjects;
  private final String operation;

  /** Keeps the given entry list itself: callers add to and remove from it. */
  public PatchFile(String installLocation, String relativePath, Vector<FileInArchive> fileInArchiveObjects, String operation) throws Exception {
    this.relativePath = relativePath;
    this.fileInArchiveObjects = fileInArchiveObjects;
    this.operation = operation;
  }

  public String getRelativepath() {
    return relativePath;
  }

  public String getOperation() {
    return operation;
  }

  public Vector<FileInArchive> getFileInArchiveObjects() {
    return fileInArchiveObjects;
  }

  /** The entry paths, as they stand now. */
  public Vector<String> getFilesInArchive() {
    Vector<String> files = new Vector<String>();
    for (FileInArchive file : fileInArchiveObjects) {
      files.add(file.getFileInArchive());
    }
    return files;
  }
}
