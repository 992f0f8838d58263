/*
 * Runs commands and moves files on one remote machine through a RemoteAccess connection that the
 * constructors obtain from ConnectionManager for the given host, user name, password and key store
 * file. Most operations first open a session if none is open and then call the connection;
 * endSession closes it again. Path separators, delete commands and the shell prefixes in run are
 * chosen by asking the connection whether the remote OS is Windows. Uploads walk local directories
 * recursively through putDir, downloads walk remote listings recursively, and checked failures are
 * mostly printed and rethrown as RuntimeException.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.tivoli.remoteaccess.FileInfo;
import com.ibm.tivoli.remoteaccess.OSInfo;
import com.ibm.tivoli.remoteaccess.ProcessInfo;
import com.ibm.tivoli.remoteaccess.Processor;
import com.ibm.tivoli.remoteaccess.ProgramOutput;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.logging.Logger;

public class RemoteMachineRXA extends RemoteMachine {
    public String getRemoteMachine() {
        return remoteMachine;
    }

    /**
     * Host name handed to ConnectionManager; also used in log lines so each message names the
     * machine it refers to.
     */
    private String remoteMachine = null;

    /**
     * Returned by getUserName and passed with the password and key store file when the connection
     * is obtained.
     */
    private String rusername = null;

    private String rpassword = null;

    private File keyStoreFile = null;

    private static Logger logger = Logger.getLogger(RemoteMachineRXA.class.getName());

    public RemoteMachineRXA(String remoteBaseDir, String localBaseDir, String remoteMachine,
            String rusername, String rpassword, File keyStoreFile) {
        super(remoteBaseDir, localBaseDir);
        this.remoteMachine = remoteMachine;
        this.rusername = rusername;
        this.rpassword = rpassword;
        this.keyStoreFile = keyStoreFile;
        // The connection is acquired as soon as the object is built, so every later method can
        // call getRA without a null check.
        initRA();
    }

    protected RemoteMachineRXA(AutomationContext automationContext, String remoteMachine,
            String rusername, String rpassword, File keyStoreFile) {
        super(automationContext);
        this.remoteMachine = remoteMachine;
        this.rusername = rusername;
        this.rpassword = rpassword;
        this.keyStoreFile = keyStoreFile;
        initRA();
    }

    /**
     * Obtains the connection only while ra is still null, then sets both the timeout and the
     * internal run timeout to 36000 * 1000 = 36,000,000 in the library's units.
     */
    private void initRA() {
        if (ra == null) {
            ra = ConnectionManager.getInstance().getRemoteAccess(remoteMachine, rusername, rpassword,
                keyStoreFile);
            getRA().setTimeout(36000 * 1000);
            getRA().setInternalRunTimeout(36000 * 1000);
        }
    }

    /**
     * The single connection used by all remote calls; set once in initRA and never replaced.
     */
    private RemoteAccess ra = null;

    private RemoteAccess getRA() {
        return ra;
    }

    /**
     * Opens a session only when none is active, so calling it at the top of every operation is
     * idempotent; connection and authentication failures become unchecked exceptions.
     */
    private void beginSession() {
        if (!getRA().inSession()) {
            try {
                getRA().beginSession();
            } catch (ConnectException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            } catch (RemoteAccessAuthException e) {
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    public void endSession() {
        if (getRA().inSession()) {
            getRA().endSession();
        }
    }

    /**
     * Builds the final shell command in a fixed order: output redirection, slash conversion,
     * logging, profile or ulimit prefix, then execution. With resultFile set, the returned text is
     * that remote file's contents; otherwise it is stderr, a newline, then stdout.
     */
    public String run(String cmd, boolean transfer, String underDir, String resultFile,
            boolean profile) {
        try {
            beginSession();
            ProgramOutput output = null;
            String command = cmd;
            if (resultFile != null) {
                // Separators are normalised to the local style only to find the parent. For
                // example "C:\tmp\out.txt" on a local Linux host becomes "C:/tmp/out.txt" with
                // parent "C:/tmp", which is then created remotely.
                File f = new File(resultFile.replace("\\", File.separator).replace("/", File.separator));
                if (f.getParent() != null) {
                    mkdir(f.getParent().replace("\\", "/"));
                }
                // The redirection is appended before the transfer step, so its slashes are
                // converted together with the rest of the command.
                command = command + " > " + resultFile;
            }

            if (transfer) {
                if (isWindows()) {
                    command = command.replace("/", "\\");
                } else {
                    command = command.replace("\\", "/");
                }
            }

            // The logged command does not yet include the profile or ulimit prefixes added below.
            logger.info("machine [" + remoteMachine + "] run cmd [" + command + "]");

            // With profile set on non-Windows, /etc/profile is sourced in the same shell before
            // the command. The raising of the open-file limit below runs only when
            // profile is false.
            if (!isWindows() && profile) {
                command = ". /etc/profile >/dev/null 2>&1; " + command;
            }

            // The working directory is set before the command, and with it the profile step, runs.
            if (underDir != null) {
                getRA().setCurrentDirectory(underDir);
            }

            // The ulimit prefix ignores its own errors through 2>/dev/null, and the separate
            // "ulimit -n" call only logs the limit the shell currently reports; a failure there is
            // logged as a warning and does not stop the command.
            if (!isWindows() && !profile) {
                try {
                    command = "ulimit -n 9999 2>/dev/null; " + command;
                    logger.info(getRA().run("ulimit -n", 0).getStdout());
                } catch (Exception e) {
                    logger.warning(e.getMessage());
                }
            }
            // The second argument is always 0 for the main command, as for the ulimit query above.
            output = getRA().run(command, 0);
            String result = "";
            if (resultFile != null) {
                // The result file is read back by the original resultFile path, not the
                // slash-converted form used in the command.
                BufferedReader br = new BufferedReader(getRA().getFileReader(resultFile));
                String line = null;
                while ((line = br.readLine()) != null) {
                    result += line + "\n";
                }
                br.close();
            } else {
                result = output.getStderr() + "\n" + output.getStdout();
                // Results longer than 1000 characters are logged as their first 999 characters
                // only; the full text is still returned.
                if (result != null && result.length() > 1000) {
                    logger.info("machine [" + remoteMachine + "] run cmd's result ["
                            + result.substring(0, 999) + "]");
                } else {
                    logger.info("machine [" + remoteMachine + "] run cmd's result [" + result + "]");
                }
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Deletes a single file. On Windows a path containing a space after its first character is
     * quoted unless already quoted, e.g. C:/My Dir/a.txt becomes "C:\My Dir\a.txt" after slash
     * conversion.
     */
    public void rm3(String remoteFile) {
        String cmd = null;
        if (isWindows()) {
            if ((!remoteFile.startsWith("\""))&&(remoteFile.indexOf(" ") > 0)) {
                remoteFile = "\"" + remoteFile + "\"";
            }
            cmd = "cmd.exe /c del /f " + remoteFile.replace("/", "\\");
        } else {
            cmd = "rm -fr " + remoteFile.replace("\\", "/");
        }
        run(cmd, false);
    }

    /**
     * Deletes a directory tree with rd /q /s on Windows or rm -fr elsewhere, quoting Windows paths
     * with spaces by the same rule as rm3.
     */
    public void rm2(String remoteDir) {
        String cmd = null;
        if (isWindows()) {
            if (!remoteDir.startsWith("\"") && remoteDir.indexOf(" ") > 0) {
                remoteDir = "\"" + remoteDir + "\"";
            }
            cmd = "cmd.exe /c rd/q/s " + remoteDir.replace("/", "\\");
        } else {
            cmd = "rm -fr " + remoteDir.replace("\\", "/");
        }
        run(cmd, false);
    }

    public void rm(String remoteDir) {
        rm2(remoteDir);
    }

    /**
     * Lists only the entry names directly under the given remote path, dropping the "." and ".."
     * entries the listing can contain.
     */
    public String[] listChilds(String parant) {
        try {
            beginSession();
            ArrayList<String> result = new ArrayList<String>();
            FileInfo[] fi = getRA().listFiles(parant);
            for (FileInfo fileInfo : fi) {
                if (!"..".equals(fileInfo.getFilename()) && !".".equals(fileInfo.getFilename())) {
                    result.add(fileInfo.getFilename());
                }
            }
            return result.toArray(new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Creates the directory and any missing parents remotely; each checked failure is printed and
     * rethrown unchecked.
     */
    public void mkdir(String remoteDir) {
        beginSession();
        try {
            getRA().mkDirs(remoteDir);
        } catch (ConnectException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Kills each remote process whose program name contains "java" anywhere, so names such as
     * "javaw" also match.
     */
    public void killJava() {
        try {
            beginSession();
            ProcessInfo[] ps = getRA().getProcessInfo();
            for (ProcessInfo processInfo : ps) {
                if (processInfo.getProgramName().indexOf("java") >= 0) {
                    getRA().killProcess(processInfo, true);
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The local source is always the local base directory plus dir; the remote target is toDir, or
     * the remote base directory plus dir when toDir is null. A failed delete of the old target is
     * only logged, and the upload still proceeds.
     */
    public void sync(String dir, String toDir, boolean delete) {
        try {
            String localDir = getLocalBaseDir() + "/" + dir;
            String remoteDir = toDir;
            beginSession();
            if (toDir == null) {
                remoteDir = getRemoteBaseDir() + "/" + dir;
            }
            try {
                if (delete) {
                    getRA().rm(remoteDir, true, true);
                }
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
            logger.info("sync from [" + localDir + "] to [" + remoteMachine + "]'s [" + remoteDir
                    + "]");
            putDir(localDir, remoteDir);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void putDir(String lDir, String rDir) throws ConnectException, FileNotFoundException,
            IOException {
        // listFiles returns null when lDir is not a readable directory; the remote directory is
        // still created and nothing is uploaded.
        File[] file = new File(lDir).listFiles();
        mkdir(rDir);
        if (file != null) {
            for (File f : file) {
                String rFile = rDir + "/" + f.getName();
                if (f.isDirectory()) {
                    // Subdirectories are uploaded depth first under the same name beneath rDir.
                    putDir(f.getAbsolutePath(), rFile);
                } else {
                    logger.info("put file, local is [" + f.getAbsolutePath() + "], remote is ["
                            + rFile + "]");
                    getRA().putFile(f, rFile);
                    if (!isWindows()) {
                        try {
                            // On non-Windows hosts each uploaded file is made mode 777; a chmod
                            // failure is ignored so the upload continues.
                            chmod(rFile);
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
    }

    /**
     * Removes dir relative to the remote base directory, using rm and therefore the directory-tree
     * delete.
     */
    public void rmWorkSpaceDir(String dir) {
        String remoteDir = getRemoteBaseDir() + "/" + dir;
        rm(remoteDir);
    }

    public boolean isWindows() {
        try {
            return getRA().getOS().isWindows();
        } catch (ConnectException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes the first character of the remote temp directory path and appends a colon, e.g. a temp
     * path of C:\Windows\Temp gives "C:".
     */
    public String getBootDriveWin() {
        try {
            beginSession();
            String result =new File(getRA().getTempDir()).getPath().substring(0, 1);
            result = result + ":";
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * Matches only the first processor's lower-cased description against fixed substrings in
     * order; the first match wins, so "intel", "amd" and "cpu64" all map to "x86", and an
     * unmatched description gives null.
     */
    public String getCPUType() {
        beginSession();
        Processor[] pis = null;
        try {
            pis = getRA().getProcessor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String des = pis[0].getProcessorDesc().toLowerCase();
        if (des.indexOf("intel") >= 0) {
            return "x86";
        } else if (des.indexOf("amd") >= 0) {
            return "x86";
        } else if (des.indexOf("sparc") >= 0) {
            return "sparc";
        } else if (des.indexOf("hpux") >= 0) {
            return "hpux";
        } else if (des.indexOf("powerpc") >= 0) {
            return "ppc";
        } else if (des.indexOf("s390") >= 0) {
            return "s390";
        } else if (des.indexOf("cpu64") >= 0) {
            return "x86";
        } else {
            return null;
        }
    }

    /**
     * Maps the lower-cased OS resource type by substring, checking "win" first, then linux,
     * solaris, hpux and aix; the first match wins and an unmatched type gives null.
     */
    public String getOSType() {
        beginSession();
        OSInfo oi = null;
        try {
            oi = getRA().getOS();
        } catch (ConnectException e) {
            e.printStackTrace();
        }
        String os = oi.getOSResourceType().toString().toLowerCase();
        if (os.indexOf("win") >= 0) {
            return "windows";
        } else if (os.indexOf("linux") >= 0) {
            return "linux";
        } else if (os.indexOf("solaris") >= 0) {
            return "solaris";
        } else if (os.indexOf("hpux") >= 0) {
            return "hpux";
        } else if (os.indexOf("aix") >= 0) {
            return "aix";
        } else {
            return null;
        }
    }

    public void chmod(String f) {
        try {
            beginSession();
            getRA().chmod(f, "777");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * With toFile null, the remote path is the remote base directory plus localFile, e.g.
     * "lib/a.jar" under "/opt/auto" becomes "/opt/auto/lib/a.jar". Its parent, here
     * "/opt/auto/lib", is created before the upload, and the remote path is returned.
     */
    public String syncFile(String localFile, String toFile, boolean isUnderAutomationRoot) {
        String lFile = null;

        if (isUnderAutomationRoot) {
            lFile = getLocalBaseDir() + "/" + localFile;
        } else {
            lFile = localFile;
        }

        String rFile = null;
        if (toFile != null) {
            rFile = toFile;
        } else {
            rFile = getRemoteBaseDir() + "/" + localFile;
        }

        logger.info("sync [" + localFile + "] to [" + rFile + "] ");
        beginSession();
        try {
            String p = new File(rFile.replace("\\", File.separator).replace("/", File.separator))
                    .getParent();
            if (isWindows()) {
                // The parent is converted back to the remote OS's separator before mkdir, since
                // File.getParent used the local separator.
                p = p.replace("/", "\\");
            } else {
                p = p.replace("\\", "/");
            }
            mkdir(p);
            getRA().putFile(new File(lFile), rFile);
            return rFile;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * A localDir that already starts with the local base directory is used as is; any other value
     * is resolved under that base. The local directory is created before the remote listing is
     * read, and the resolved local path is returned.
     */
    public String downloadRemoteDir(String remoteDir, String localDir) {
        beginSession();
        try {
            logger.info("downloadRemoteDir, local is [" + localDir + "], remote is [" + remoteDir
                    + "]");
            String lDir = null;
            if (new File(localDir).toString().startsWith(getLocalBaseDir())) {
                lDir = localDir;
            } else {
                lDir = getLocalBaseDir() + "/" + localDir;
            }
            Utils.createDir(lDir);
            FileInfo[] fi = getRA().listFiles(remoteDir);
            for (FileInfo fileInfo : fi) {
                String fileName = fileInfo.getFilename();
                if (!".".equals(fileName) && !"..".equals(fileName)) {
                    // directories are recursed into; link entries are skipped
                    if (fileInfo.getFileType() == FileInfo.DIRECTORY) {
                        // The nested call gets the unresolved localDir plus the name and applies
                        // the same base-directory rule to it again.
                        downloadRemoteDir(remoteDir + "/" + fileName, localDir + "/" + fileName);
                    } else if (fileInfo.getFileType() != FileInfo.LINK) {
                        getRA().getFile(remoteDir + "/" + fileName, lDir + "/" + fileName);
                    }
                }

            }
            return lDir;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    public boolean isExists(String f) {
        beginSession();
        try {
            return getRA().exists(f);
        } catch (ConnectException e) {
            throw new RuntimeException(e);
        }
    }

    public String getHostName() {
        return getRA().getHostname();
    }

    /**
     * Only the first listing entry is used, and its name becomes the local file name; an empty or
     * null listing returns null without creating the local directory.
     */
    public String downloadRemoteFile(String remoteFile, String localDir, boolean isUnderAutomationRoot) {
        beginSession();
        try {
            logger.info("downloadRemoteFile, local is [" + localDir+ "], remote is [" + remoteFile
                    + "]");
            String lDir = null;
            if(!isUnderAutomationRoot){
                lDir = localDir;
            } else {
                 lDir = getLocalBaseDir() + "/" + localDir;
            }
            FileInfo[] fi = getRA().listFiles(remoteFile);
            if (fi == null || fi.length == 0){
                return null;
            }
            String localFile = fi[0].getFilename();
            Utils.createDir(lDir);
            getRA().getFile(remoteFile, lDir+"/"+localFile);
            // Returns the full local path of the downloaded file.
            return lDir+"/"+localFile;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getUserName() {
        return this.rusername;
    }

    /**
     * Returns the remote epoch time, or 0 when the call fails, so callers cannot tell a failure
     * from a real zero.
     */
    @Override
    public long getTimeMills() {
        try {
            return getRA().getEpochTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Falls back to true when the OS query fails.
     */
    @Override
    public boolean is64Bit() {
        try {
            return getRA().getOS().is64Bit();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Unlike the two-argument form, the flag alone decides whether localDir is placed under the
     * local base directory.
     */
    @Override
    public String downloadRemoteDir(String remoteDir, String localDir, boolean isUnderAutomationRoot) {
        beginSession();
        try {
            logger.info("downloadRemoteDir, local is [" + localDir + "], remote is [" + remoteDir
                    + "]");
            String lDir = null;
            if(!isUnderAutomationRoot){
                lDir = localDir;
            } else {
                 lDir = getLocalBaseDir() + "/" + localDir;
            }
            Utils.createDir(lDir);
            FileInfo[] fi = getRA().listFiles(remoteDir);
            for (FileInfo fileInfo : fi) {
                String fileName = fileInfo.getFilename();
                if (!".".equals(fileName) && !"..".equals(fileName)) {
                    // directories are recursed into; link entries are skipped
                    if (fileInfo.getFileType() == FileInfo.DIRECTORY) {
                        // The flag is passed down together with the path built from localDir, so
                        // each level resolves it the same way; e.g. "out" under base "/base" gives
                        // "/base/out", and its subdirectory "logs" gives "/base/out/logs".
                        downloadRemoteDir(remoteDir + "/" + fileName, localDir + "/" + fileName, isUnderAutomationRoot);
                    } else if (fileInfo.getFileType() != FileInfo.LINK) {
                        getRA().getFile(remoteDir + "/" + fileName, lDir + "/" + fileName);
                    }
                }

            }
            return lDir;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

}
