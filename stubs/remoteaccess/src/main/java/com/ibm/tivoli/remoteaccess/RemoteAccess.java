// Stand-in for the remote-access library's session base: only this machine is reachable, as the local user.
package com.ibm.tivoli.remoteaccess;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class RemoteAccess {
	protected String hostname = "localhost";
	protected String username;
	private boolean inSession;

	public void beginSession() throws ConnectException, RemoteAccessAuthException {
		beginSession(hostname);
	}

	public void beginSession(String host) throws ConnectException, RemoteAccessAuthException {
		try {
			InetAddress address = InetAddress.getByName(host);
			if (!address.isLoopbackAddress() && NetworkInterface.getByInetAddress(address) == null)
				throw new ConnectException(host + " is not this machine");
		} catch (ConnectException e) {
			throw e;
		} catch (IOException e) {
			throw new ConnectException(host + ": " + e);
		}
		if (username != null && !username.equals(System.getProperty("user.name")))
			throw new RemoteAccessAuthException("cannot act as " + username);
		hostname = host;
		inSession = true;
	}

	public boolean inSession() {
		return inSession;
	}

	public String getTempDir() {
		return System.getProperty("java.io.tmpdir");
	}

	public String mkRandomDirectory(String parent) throws IOException {
		return Files.createTempDirectory(Paths.get(parent), "rxa").toString();
	}

	public ProcessInfo[] getProcessInfo() throws IOException {
		List<ProcessInfo> list = new ArrayList<ProcessInfo>();
		ProcessHandle.allProcesses().forEach(p -> list.add(new ProcessInfo((int) p.pid(),
				p.parent().map(q -> (int) q.pid()).orElse(0), p.info().command().orElse(""))));
		return list.toArray(new ProcessInfo[0]);
	}

	public void killProcess(ProcessInfo process, boolean force) throws IOException {
		Optional<ProcessHandle> handle = ProcessHandle.of(process.getID());
		if (!handle.isPresent())
			throw new IOException("no process " + process.getID());
		if (!(force ? handle.get().destroyForcibly() : handle.get().destroy()))
			throw new IOException("cannot kill process " + process.getID());
	}

	private int runTimeout;
	private File currentDirectory;

	public void endSession() {
		inSession = false;
	}

	public String getHostname() {
		return hostname;
	}

	public void setTimeout(int millis) {
	}

	public void setInternalRunTimeout(int millis) {
		runTimeout = millis;
	}

	public void setCurrentDirectory(String dir) {
		currentDirectory = new File(dir);
	}

	/** Runs the command through this machine's shell; timeout in ms, 0 for the run timeout. */
	public ProgramOutput run(String command, int timeout) throws IOException, InterruptedException {
		boolean windows = getOS().isWindows();
		ProcessBuilder pb = windows ? new ProcessBuilder("cmd.exe", "/c", command)
				: new ProcessBuilder("/bin/sh", "-c", command);
		File err = File.createTempFile("rxa", ".err");
		Process p = pb.directory(currentDirectory).redirectError(err).start();
		String out = new String(p.getInputStream().readAllBytes());
		long limit = timeout > 0 ? timeout : runTimeout > 0 ? runTimeout : Long.MAX_VALUE;
		if (!p.waitFor(limit, TimeUnit.MILLISECONDS)) {
			p.destroyForcibly();
			throw new IOException("timed out: " + command);
		}
		String error = new String(Files.readAllBytes(err.toPath()));
		err.delete();
		return new ProgramOutput(out, error, p.exitValue());
	}

	public OSInfo getOS() throws ConnectException {
		return new OSInfo();
	}

	public Processor[] getProcessor() throws IOException {
		String desc = System.getProperty("os.arch");
		File cpuinfo = new File("/proc/cpuinfo");
		if (cpuinfo.exists()) {
			for (String line : Files.readAllLines(cpuinfo.toPath())) {
				if (line.startsWith("model name")) {
					desc = line.substring(line.indexOf(':') + 1).trim();
					break;
				}
			}
		}
		return new Processor[] { new Processor(desc) };
	}

	public long getEpochTime() {
		return System.currentTimeMillis();
	}

	public boolean exists(String path) throws ConnectException {
		return new File(path).exists();
	}

	/** A folder's entries, or the file itself. */
	public FileInfo[] listFiles(String path) throws IOException {
		File f = new File(path);
		if (!f.exists())
			throw new FileNotFoundException(path);
		File[] children = f.isDirectory() ? f.listFiles() : new File[] { f };
		List<FileInfo> list = new ArrayList<FileInfo>();
		for (File child : children)
			list.add(new FileInfo(child));
		return list.toArray(new FileInfo[0]);
	}

	public void mkDir(String path) throws IOException {
		Files.createDirectory(Paths.get(path));
	}

	public void mkDirs(String path) throws IOException {
		Files.createDirectories(Paths.get(path));
	}

	public void rm(String path, boolean recursive, boolean force) throws IOException {
		File f = new File(path);
		File[] children = f.listFiles();
		if (recursive && children != null)
			for (File child : children)
				rm(child.getPath(), true, force);
		if (!f.delete() && !force)
			throw new IOException("cannot remove " + path);
	}

	public void putFile(File local, String remote) throws IOException {
		Files.copy(local.toPath(), Paths.get(remote), StandardCopyOption.REPLACE_EXISTING);
	}

	public void getFile(String remote, String local) throws IOException {
		Files.copy(Paths.get(remote), Paths.get(local), StandardCopyOption.REPLACE_EXISTING);
	}

	public Reader getFileReader(String path) throws IOException {
		return new FileReader(path);
	}

	/** mode in octal, as chmod takes it */
	public void chmod(String path, String mode) throws IOException {
		int m = Integer.parseInt(mode, 8);
		Set<PosixFilePermission> perms = new HashSet<PosixFilePermission>();
		PosixFilePermission[] all = PosixFilePermission.values();
		for (int i = 0; i < 9; i++)
			if ((m & (1 << (8 - i))) != 0)
				perms.add(all[i]);
		Files.setPosixFilePermissions(Paths.get(path), perms);
	}
}
