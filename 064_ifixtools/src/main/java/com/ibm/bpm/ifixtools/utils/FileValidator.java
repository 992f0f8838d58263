/*
 * Checks a file path: the file must exist, and if its name ends in ".zip" in any case, the archive
 * must open with ZipFile and every entry must be read without an exception. Any other existing
 * file passes without its content being checked.
 */
package com.ibm.bpm.ifixtools.utils;

import java.io.File;
import java.util.Enumeration;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileValidator {
	private static Logger logger = Logger.getLogger(FileValidator.class.getName());

	// reads every entry's CRC so that a broken archive fails to open or iterate
	private static boolean validateZip(String zipFile) {

		try (ZipFile zip = new ZipFile(zipFile)) {
			Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zip
					.entries();
			while (entries.hasMoreElements()) {
				ZipEntry en = entries.nextElement();
				long crc = en.getCrc();
				crc *= 2;
			}
		} catch (Exception e) {
			// Any failure is logged at info level with only the exception message, and the method
			// returns false.
			logger.info(e.getMessage());
			return false;
		}
		return true;
	}

	public static boolean validate(String file) {
		File f = new File(file);
		if(! f.exists()){		
			return false;
		}
		
		if(file.toLowerCase().endsWith(".zip")){
			return validateZip(file);
		}
		return true;
	}

	public static void main(String[] args) {

		System.out.println(validateZip("c:/testpi01.zip"));
	}

}
