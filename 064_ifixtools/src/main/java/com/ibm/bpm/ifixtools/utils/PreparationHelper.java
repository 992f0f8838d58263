package com.ibm.bpm.ifixtools.utils;

import com.ibm.bpm.ifixtools.ifixs.ConstValue;
import com.ibm.bpm.ifixtools.ifixs.InputParams;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

/**
 * Readies the folders a download needs, and takes fixes from a local fix repository (the folder
 * named by the setting ifixRepository, e.g. a shared drive) before the download site is asked.
 */
public class PreparationHelper implements ConstValue {
	private static Logger logger = Logger.getLogger(PreparationHelper.class.getName());
	private static PreparationHelper instance = new PreparationHelper();

	public static PreparationHelper getInstance() {
		return instance;
	}

	public void prepare() {
		Utils.createDir(InputParams.getInstance().getIfixHome());
		Utils.createDir(TmpDir);
	}

	/**
	 * Copies the repository's zip whose name holds the APAR, ignoring case, into the ifix home and
	 * returns its path; null when there is no repository or no such zip.
	 */
	public String downloadRemoteIfix(String apar) {
		String repository = InputParams.getInstance().getProp("ifixRepository");
		File[] files = repository == null ? null : new File(repository).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (name.endsWith(".zip") && name.contains(apar.toLowerCase())) {
				File local = new File(InputParams.getInstance().getIfixHome(), files[i].getName());
				try {
					Files.copy(files[i].toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
					return local.getPath();
				} catch (Exception e) {
					logger.info("can't copy " + files[i] + ": " + e);
				}
			}
		}
		return null;
	}
}
