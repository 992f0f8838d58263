package com.ibm.bpm.ifixtools.ifixs;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.ibm.bpm.ifixtools.utils.FileValidator;
import com.ibm.bpm.ifixtools.utils.PostActionExecutor;
import com.sun.net.httpserver.HttpServer;

import example.platform.fixsite.FixSite;
import example.platform.fixsite.InstallAgent;

public class IfixToolsTest {

	private static final String JAVA = System.getProperty("java.home") + "/bin/java";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** A fix zip of 8.5.5.0 for the APAR, its fix file holding the given XML. */
	private static File fix(File dir, String apar, String fixXml) throws IOException {
		String id = "8.5.5.0-WS-BPM-IF" + apar;
		dir.mkdirs();
		File zip = new File(dir, id + ".zip");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
			String[] entries = { "repository.config", "", "repository.xml",
					"<repositoryDigest><repository><fix id='" + id + "' version='1' offeringId='example.bpm' offeringVersion='8.5.5'>"
							+ "<file name='fixes/" + apar + ".fix'/></fix></repository></repositoryDigest>",
					"fixes/" + apar + ".fix", "<fix>" + fixXml + "</fix>" };
			for (int i = 0; i < entries.length; i += 2) {
				z.putNextEntry(new ZipEntry(entries[i]));
				z.write(entries[i + 1].getBytes());
			}
		}
		return zip;
	}

	private static File script(File f, String body) throws IOException {
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("#!/bin/sh\n" + body + "\n").getBytes());
		f.setExecutable(true);
		return f;
	}

	/** Runs a main in its own JVM in a working folder holding the tool folder's files. */
	private String run(String main, String... args) throws Exception {
		File cwd = tmp.newFolder();
		for (File f : new File("tool").listFiles())
			Files.copy(f.toPath(), new File(cwd, f.getName()).toPath());
		List<String> cmd = new ArrayList<String>(Arrays.asList(JAVA, "-cp", System.getProperty("java.class.path"), main));
		cmd.addAll(Arrays.asList(args));
		Process p = new ProcessBuilder(cmd).directory(cwd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		return out;
	}

	@Test
	public void mainDownloadsFixesWithPrerequisitesAndAppliesThem() throws Exception {
		File root = tmp.newFolder("site"), repository = tmp.newFolder("repository"), bpm = tmp.newFolder("bpm");
		fix(new File(root, "8.5.5.0"), "JR11111", "<property name='com.ibm.ws.required.apars' value='x.JR22222'/>");
		fix(repository, "JR22222", "<information>fixes B</information>");
		script(new File(bpm, "bin/versionInfo.sh"), "cat " + bpm + "/fixes.installed 2>/dev/null; exit 0");
		script(new File(bpm, "bin/manageprofiles.sh"), "echo '[]'");
		File im = tmp.newFolder("im");
		script(new File(im, "eclipse/IBMIM"), "exec " + JAVA + " -cp " + InstallAgent.class.getProtectionDomain().getCodeSource().getLocation().getPath()
				+ " " + InstallAgent.class.getName() + " \"$@\"");
		File ifixHome = new File(tmp.getRoot(), "ifix");
		HttpServer site = FixSite.start(root, 0);
		try {
			String out = run(Main.class.getName(), "download=true", "apars=JR11111", "version=8.5.5.0", "product=bpmAdv", "userid=u",
					"password=p", "fixSiteURL=http://127.0.0.1:" + site.getAddress().getPort(), "ifixRepository=" + repository,
					"ifixHome=" + ifixHome, "apply=true", "bpmHome=" + bpm, "imHome=" + im);
			assertTrue(out, out.contains("total ifixes [2]"));
		} finally {
			site.stop(0);
		}
		List<String> installed = Files.readAllLines(new File(bpm, "fixes.installed").toPath());
		installed.sort(null);
		assertEquals(Arrays.asList("8.5.5.0-WS-BPM-IFJR11111", "8.5.5.0-WS-BPM-IFJR22222"), installed);
		String response = new String(Files.readAllBytes(new File(ifixHome, "bpm_apply_ifix_JR11111_1.xml").toPath()));
		assertTrue(response, response.contains("installLocation='" + bpm + "'") && response.contains("<offering id='8.5.5.0-WS-BPM-IFJR22222'"));
		String[] reports = ifixHome.list((d, n) -> n.startsWith("bpm_apply_ifix_report"));
		assertTrue(new String(Files.readAllBytes(new File(ifixHome, reports[0]).toPath())).contains("Applied fixes: 2"));
	}

	@Test
	public void mainListsAFixItCannotReadAsMissing() throws Exception {
		File repository = tmp.newFolder("repository");
		fix(repository, "JR11111", "<");
		String out = run(Main.class.getName(), "download=true", "apars=JR11111", "version=8.5.5.0", "product=bpmAdv", "userid=u",
				"password=p", "ifixRepository=" + repository, "ifixHome=" + new File(tmp.getRoot(), "ifix"));
		assertTrue(out, out.contains("missings: JR11111"));
	}

	@Test
	public void mainGroupsFixesThatRequireEachOtherOnce() throws Exception {
		File home = tmp.newFolder("ifix");
		fix(home, "JR11111", "<property name='com.ibm.ws.required.apars' value='x.JR22222'/>");
		fix(home, "JR22222", "<property name='com.ibm.ws.required.apars' value='x.JR11111'/>");
		fix(home, "JR33333", "");
		File xml = new File(home, "ifix.xml");
		Files.write(xml.toPath(), ("<fixes><interimFix id='8.5.5.0-WS-BPM-IFJR11111'><missingPrereq value='JR22222'/></interimFix>"
				+ "<interimFix id='8.5.5.0-WS-BPM-IFJR33333'><missingPrereq value='JR22222'/></interimFix></fixes>").getBytes());
		String out = run(Main.class.getName(), "download=false", "version=8.5.5.0", "ifixHome=" + home,
				"ifixesPropFileURL.8.5.5.0=" + xml.toURI());
		assertTrue(out, out.contains("generated responsfile [" + home + "/bpm_apply_ifix_1.xml, " + home + "/bpm_apply_ifix_2.xml]"));
	}

	@Test
	public void mainRefusesABadVersion() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			Main.main(new String[] { "download=true", "version=8.5", "userid=u", "password=p", "ifixHome=" + tmp.getRoot() + "/ifix" });
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString(), buf.toString().contains("Version [8.5] should be V.M.R.F"));
		assertFalse(new File(tmp.getRoot(), "ifix").exists());
	}

	@Test
	public void mainL3DeletesSupersededZips() throws Exception {
		File dir = tmp.newFolder("fixes");
		File newer = fix(dir, "JR33333", "<property name='com.ibm.ws.superseded.apars' value='x.JR11111'/>");
		File older = fix(dir, "JR11111", "");
		String classes = new File(MainL3.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		String out = run(MainL3.class.getName(), new File(classes).toPath().relativize(dir.toPath()).toString());
		assertTrue(out, newer.exists() && !older.exists());
		out = run(MainL3.class.getName(), "no-such-dir");
		assertTrue(out, out.contains("finished") && newer.exists());
	}

	@Test
	public void generateDescribesPostActionsAndMainReadsThemBack() throws Exception {
		File dir = tmp.newFolder("fixes");
		fix(dir, "JR33333", "<property name='com.ibm.ws.superseded.apars' value='x.JR11111'/>");
		fix(dir, "JR11111", "");
		Files.write(new File(dir, "readme-IFJR11111.txt").toPath(),
				"Run BPMUpdateSystemApp for \"toolkit1.twx\", see swg21637449, and check 100Custom.xml".getBytes());
		String out = run(GenerateIFIXXmlDesciption.class.getName(), dir.getPath());
		assertTrue(out, out.contains("can't find readme file for IFJR33333"));
		PostActionExecutor executor = PostActionExecutor.getInstance();
		executor.initIfixPostActionInfo(new File(dir, "ifix.xml").toURI().toString());
		assertNull(executor.getPostActionInfo("JR33333"));
		IFixPostActionInfo info = executor.getPostActionInfo("11111");
		assertTrue(info.isProfileUpgrade() && info.isCustomConfig() && !info.isHasPD());
		assertEquals("[toolkit1.twx] [JR33333]", Arrays.toString(info.getToolkits()) + " " + Arrays.toString(info.getSupersededBy()));
		executor.initIfixPostActionInfo(null);
	}

	@Test
	public void validators() throws Exception {
		File bpm = tmp.newFolder("bpm");
		String[][] cases = { { "Version [8.5.5] should be V.M.R.F for example 8.5.0.1", "download=true", "version=8.5.5" },
				{ "ibmid is null or password is null, please check.", "download=true", "version=8.5.5.0", "userid= " },
				{ "bpm home [" + bpm + "/x] does not exists", "apply=true", "version=8.5.5.0", "bpmHome=" + bpm + "/x" },
				{ "bpmHome is incorrect", "apply=true", "version=8.5.5.0", "bpmHome=" + bpm },
				{ null, "download=false" } };
		for (String[] c : cases) {
			InputParams.setInputParams(Arrays.copyOfRange(c, 1, c.length));
			assertEquals(c[0], InputParams.getInstance().validate());
		}
		script(new File(bpm, "bin/versionInfo.sh"), "");
		InputParams.setInputParams(new String[] { "apply=true", "version=8.5.5.0", "bpmHome=" + bpm, "imHome=" + bpm + "/im" });
		assertEquals("IM home [" + bpm + "/im] does not exists", InputParams.getInstance().validate());
		InputParams.setInputParams(new String[] { "bpmHome=" + System.getProperty("java.home") });
		try {
			ValidateHelper.getInstance().validateJava();
			fail();
		} catch (ValidateException expected) {
		}
		File zip = fix(tmp.newFolder("zips"), "JR11111", "");
		File broken = new File(zip.getParent(), "broken.zip");
		Files.write(broken.toPath(), Arrays.copyOf(Files.readAllBytes(zip.toPath()), 40));
		assertTrue(FileValidator.validate(zip.getPath()));
		assertFalse(FileValidator.validate(broken.getPath()));
		assertFalse(FileValidator.validate(zip.getParent() + "/none.zip"));
	}
}
