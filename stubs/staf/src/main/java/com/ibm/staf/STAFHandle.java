// Stand-in for the test-automation framework's (STAF) client handle: serves FS, PROCESS, VAR and MISC requests on this machine only.
package com.ibm.staf;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

public class STAFHandle {
	private boolean registered = true;

	public STAFHandle(String name) throws STAFException {
	}

	public void unRegister() throws STAFException {
		if (!registered)
			throw new STAFException("handle not registered");
		registered = false;
	}

	public STAFResult submit2(String host, String service, String request) {
		if (!isThisMachine(host))
			return new STAFResult(16, "no path to " + host);
		String req = request.trim();
		try {
			if ("FS".equalsIgnoreCase(service))
				return fs(req);
			if ("PROCESS".equalsIgnoreCase(service) && req.toUpperCase().startsWith("START SHELL COMMAND "))
				return process(req);
			if ("VAR".equalsIgnoreCase(service) && "LIST".equalsIgnoreCase(req)) {
				Map<String, Object> vars = new LinkedHashMap<String, Object>();
				vars.put("STAF/Config/Machine", InetAddress.getLocalHost().getHostName());
				vars.put("STAF/Config/OS/Name", System.getProperty("os.name"));
				vars.put("STAF/Config/BootDrive", new File(System.getProperty("user.dir")).toPath().getRoot().toString());
				vars.put("STAF/Env/PROCESSOR_ARCHITECTURE", System.getProperty("os.arch"));
				for (Map.Entry<String, String> e : System.getenv().entrySet())
					vars.put("STAF/Env/" + e.getKey(), e.getValue());
				return new STAFResult(0, new STAFMarshallingContext(vars).marshall());
			}
			if ("MISC".equalsIgnoreCase(service) && "WHOAMI".equalsIgnoreCase(req)) {
				Map<String, Object> who = new LinkedHashMap<String, Object>();
				who.put("machine", InetAddress.getLocalHost().getHostName());
				who.put("trustLevel", "5");
				return new STAFResult(0, new STAFMarshallingContext(who).marshall());
			}
		} catch (Exception e) {
			return new STAFResult(10, e.toString());
		}
		return new STAFResult(7, "invalid request: " + service + " " + request);
	}

	private static boolean isThisMachine(String host) {
		if ("local".equalsIgnoreCase(host))
			return true;
		try {
			InetAddress a = InetAddress.getByName(host);
			return a.isLoopbackAddress() || NetworkInterface.getByInetAddress(a) != null;
		} catch (IOException e) {
			return false;
		}
	}

	private static String between(String req, String from, String... ends) {
		String upper = req.toUpperCase();
		int start = upper.indexOf(from) + from.length();
		int end = req.length();
		for (String e : ends) {
			int i = upper.indexOf(e, start);
			if (i >= 0 && i < end)
				end = i;
		}
		return req.substring(start, end).trim();
	}

	private STAFResult fs(String req) throws IOException {
		String upper = req.toUpperCase();
		if (upper.startsWith("DELETE ENTRY ")) {
			Path p = new File(between(req, "ENTRY ", " CONFIRM")).toPath();
			if (Files.exists(p))
				try (Stream<Path> s = Files.walk(p)) {
					for (Path q : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator)
						Files.delete(q);
				}
			return new STAFResult(0, "");
		}
		if (upper.startsWith("CREATE DIRECTORY ")) {
			Files.createDirectories(new File(between(req, "DIRECTORY ", " FULLPATH")).toPath());
			return new STAFResult(0, "");
		}
		if (upper.startsWith("COPY DIRECTORY ")) {
			String to = between(req, "TOMACHINE ", " RECURSE", " KEEPEMPTYDIRECTORIES");
			if (!isThisMachine(to))
				return new STAFResult(16, "no path to " + to);
			Path src = new File(between(req, "COPY DIRECTORY ", " TODIRECTORY")).toPath();
			Path dst = new File(between(req, "TODIRECTORY ", " TOMACHINE")).toPath();
			try (Stream<Path> s = Files.walk(src)) {
				for (Path q : (Iterable<Path>) s::iterator) {
					Path target = dst.resolve(src.relativize(q).toString());
					if (Files.isDirectory(q))
						Files.createDirectories(target);
					else
						Files.copy(q, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
			return new STAFResult(0, "");
		}
		if (upper.startsWith("COPY FILE ")) {
			String to = between(req, "TOMACHINE ");
			if (!isThisMachine(to))
				return new STAFResult(16, "no path to " + to);
			Path dst = new File(between(req, "TOFILE ", " TOMACHINE")).toPath().toAbsolutePath();
			Files.createDirectories(dst.getParent());
			Files.copy(new File(between(req, "COPY FILE ", " TOFILE")).toPath(), dst, StandardCopyOption.REPLACE_EXISTING);
			return new STAFResult(0, "");
		}
		if (upper.startsWith("LIST DIRECTORY ")) {
			String[] names = new File(between(req, "LIST DIRECTORY ")).list();
			if (names == null)
				return new STAFResult(48, "does not exist: " + req);
			return new STAFResult(0, new STAFMarshallingContext(new ArrayList<Object>(Arrays.asList(names))).marshall());
		}
		if (upper.startsWith("GET ENTRY ")) {
			File f = new File(between(req, "GET ENTRY ", " TYPE"));
			if (!f.exists())
				return new STAFResult(48, "does not exist: " + f);
			return new STAFResult(0, f.isDirectory() ? "D" : "F");
		}
		return new STAFResult(7, "invalid request: FS " + req);
	}

	private STAFResult process(String req) throws IOException, InterruptedException {
		String cmd = between(req, "COMMAND ", " WORKDIR ", " WAIT");
		boolean windows = System.getProperty("os.name").toLowerCase().contains("win");
		ProcessBuilder pb = windows ? new ProcessBuilder("cmd.exe", "/c", cmd) : new ProcessBuilder("/bin/sh", "-c", cmd);
		if (req.toUpperCase().contains(" WORKDIR "))
			pb.directory(new File(between(req, " WORKDIR ", " WAIT")));
		pb.redirectErrorStream(true);
		Process p = pb.start();
		String out = new String(p.getInputStream().readAllBytes(), Charset.defaultCharset());
		int exit = p.waitFor();
		Map<String, Object> file = new LinkedHashMap<String, Object>();
		file.put("rc", "0");
		file.put("data", out);
		List<Object> files = new ArrayList<Object>();
		files.add(file);
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("rc", String.valueOf(exit));
		result.put("fileList", files);
		return new STAFResult(0, new STAFMarshallingContext(result).marshall());
	}
}
