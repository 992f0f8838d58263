// Stand-in for the patch installer's entry of a patched archive: its path inside the archive and the operation (archive-add, archive-update, archive-remove).
package com.ibm.ws.patchinstaller.patch;

public class FileInArchive {
  private final String fileInArchive;
  private final String operation;

  public FileInArchive(String fileInArchive, String operation) throws Exception {
    this.fileInArchive = fileInArchive;
    this.operation = operation;
  }

  public String getFileInArchive() {
    return fileInArchive;
  }

  public String getOperation() {
    return operation;
  }
}
