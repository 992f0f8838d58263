// Stand-in for the patch installer's file and zip helpers.
package com.ibm.ws.patchinstaller.utils;

import com.ibm.ws.patchinstaller.Messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class FileUtils {

  public static File getInstallPath(String base, String relativePath) {
    return new File(base, relativePath);
  }

  public static String getFileName(String path) {
    return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
  }

  public static String fixPath(String path) {
    return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
  }

  public static String getsUnderScore() {
    return "_";
  }

  public static String getsDotTmp() {
    return ".tmp";
  }

  public static long getCurrentTime() {
    return System.currentTimeMillis();
  }

  /** A path beside the file for its rewritten copy; an old one there is removed. */
  public static String createTempFileForThisFile(String path) throws IOException {
    File temp = new File(path + getsDotTmp());
    if (temp.exists() && !temp.delete()) {
      throw new IOException(Messages.bind(Messages.patch_installer_fileaction_err_msg_failed_to_delete, temp));
    }
    return temp.getAbsolutePath();
  }

  /** Moves the file, replacing the target and creating its folders. */
  public static void moveTo(String from, String to) throws IOException {
    Path target = new File(to).toPath();
    Files.createDirectories(target.getParent());
    Files.move(new File(from).toPath(), target, StandardCopyOption.REPLACE_EXISTING);
  }

  public static void deleteEntry(File file) {
    deleteDirs(file);
  }

  public static void deleteDirs(File file) {
    if (file == null || !file.exists()) {
      return;
    }
    try (Stream<Path> paths = Files.walk(file.toPath())) {
      for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
        Files.delete(path);
      }
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
  }

  public static void transferInputStreamToOutputStreamCompletely(InputStream in, OutputStream out) throws IOException {
    in.transferTo(out);
  }

  /** Writes the entry the stream stands at into the target under the given name, keeping its time if asked. */
  public static void copyZipEntry(ZipInputStream source, ZipEntry entry, ZipOutputStream target, String name, boolean keepTime) throws IOException {
    ZipEntry copy = new ZipEntry(name);
    if (keepTime) {
      copy.setTime(entry.getTime());
    }
    target.putNextEntry(copy);
    source.transferTo(target);
    target.closeEntry();
  }

  public static void extractFileToTargetLocation(String zipPath, String entry, String targetDir) throws IOException {
    extractFileToTargetLocation(zipPath, Collections.singleton(entry), targetDir);
  }

  /** Writes each named entry the zip holds to targetDir/entry; names it lacks are passed over. */
  public static void extractFileToTargetLocation(String zipPath, Collection<String> entries, String targetDir) throws IOException {
    try (ZipFile zip = new ZipFile(zipPath)) {
      for (String name : entries) {
        ZipEntry entry = zip.getEntry(name);
        if (entry != null && !entry.isDirectory()) {
          File target = getInstallPath(targetDir, name);
          target.getParentFile().mkdirs();
          try (InputStream in = zip.getInputStream(entry)) {
            Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
          }
        }
      }
    }
  }

  /** Zips every file under the folder, named by its path below it. */
  public static void zipThisDirectoryToThisZIPFile(File dir, File zipFile) throws IOException {
    zipFile.getAbsoluteFile().getParentFile().mkdirs();
    List<Path> files;
    try (Stream<Path> paths = Files.walk(dir.toPath())) {
      files = paths.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
    }
    try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile))) {
      for (Path file : files) {
        zip.putNextEntry(new ZipEntry(dir.toPath().relativize(file).toString().replace(File.separatorChar, '/')));
        Files.copy(file, zip);
        zip.closeEntry();
      }
    }
  }
}
