// Stand-in for the remote-access library's directory entry: one file of this machine.
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.nio.file.Files;

public class FileInfo {
	public static final int FILE = 1;
	public static final int DIRECTORY = 2;
	public static final int LINK = 4;

	private final File file;

	public FileInfo(File file) {
		this.file = file;
	}

	public String getFilename() {
		return file.getName();
	}

	public int getFileType() {
		if (Files.isSymbolicLink(file.toPath()))
			return LINK;
		return file.isDirectory() ? DIRECTORY : FILE;
	}
}
