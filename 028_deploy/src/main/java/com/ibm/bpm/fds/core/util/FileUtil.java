package com.ibm.bpm.fds.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * File helpers for staging the archives that are imported as assets.
 */
public class FileUtil {

	public static String getParentDirectory(String path) {
		return new File(path).getAbsoluteFile().getParent();
	}

	/** Creates the directory (and its parents) unless it exists; fails when it cannot. */
	public static void createFailOnError(File dir) throws IOException {
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("Cannot create directory " + dir);
		}
	}

	/** Copies the file into the directory, replacing a file of that name, and returns the copy. */
	public static File copyFileToDir(File file, File dir) throws IOException {
		File copy = new File(dir, file.getName());
		Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return copy;
	}

	/** Deletes the file, or the directory with everything in it. */
	public static void delete(File file) throws IOException {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		Files.deleteIfExists(file.toPath());
	}
}
