package com.ibm.bpm.gtk.main;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.bpm.gtk.main.util.OSUtil;

public class DetectGTKLibIMPLTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readsThisMachinesReleaseAndAnswers() throws Exception {
		String version = OSUtil.getOSVersion("linux");
		assertTrue(version, version.matches("\\d+\\.0"));
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			DetectGTKLibIMPL.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		if (!version.matches("[456]\\.0"))
			assertEquals("{ignore:true,message:\"" + Messages.GTK_CHECK_NOT_SUPPORTED + "\",passed:true}", buf.toString());
		else
			assertTrue(buf.toString(), buf.toString().startsWith("{ignore:false"));
	}

	@Test
	public void supportedReleaseWithAndWithoutThe32BitLibrary() throws Exception {
		File bin = tmp.newFolder("bin"), lib = tmp.newFolder("lib");
		script(bin, "cat", "echo 'Red Hat Enterprise Linux Server release 6.5 (Santiago)'");
		script(bin, "whereis", "if [ -f '" + lib + "'/$1 ]; then echo \"$1: " + lib + "/$1\"; else echo \"$1:\"; fi");
		script(bin, "file", "read l < \"$2\"; echo \"$2: $l\"");
		assertEquals("{ignore:false,message:\"" + java.text.MessageFormat.format(Messages.OS_NOT_SUPPORTED_MESSAGE,
				"libgtk-x11-2.0.so.0") + "\",passed:false}", run(bin));
		Files.write(new File(lib, "libgtk-x11-2.0.so.0").toPath(), "ELF 32-bit LSB shared object\n".getBytes());
		assertEquals("{ignore:false,message:\"" + Messages.OS_SUPPORTED_MESSAGE + "\",passed:true}", run(bin));
	}

	private static void script(File dir, String name, String body) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes());
		f.setExecutable(true);
	}

	private static String run(File bin) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), DetectGTKLibIMPL.class.getName());
		pb.environment().put("PATH", bin + File.pathSeparator + System.getenv("PATH"));
		Process p = pb.redirectError(ProcessBuilder.Redirect.DISCARD).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor());
		return out;
	}
}
