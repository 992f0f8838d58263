/*
 * Static helpers that drive STAF services on a given host: PROCESS for shell commands, FS for
 * copying, creating, deleting, listing and probing files and directories, VAR for reading the
 * host's STAF variables, and MISC for a trust check. Each request registers its own STAFHandle,
 * submits once and unregisters in finally, so no handle or state is kept between calls. Copies to
 * a host are sent to the local STAF with TOMACHINE, while copies from a host are sent to that host
 * and name this machine through getVar. runCmd returns a marshalled string that getStdout reduces
 * to the command's output. Failure handling differs: remove, createDir, getVar and isStafWork log
 * and return normally, exists turns failures into false, and most of the rest throw
 * RuntimeException.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.staf.STAFException;
import com.ibm.staf.STAFHandle;
import com.ibm.staf.STAFMarshallingContext;
import com.ibm.staf.STAFResult;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class StafUtils {

    private static Logger logger = Logger.getLogger(StafUtils.class.getName());

    /**
     * Passes a null underPath, so no WORKDIR is sent with the command.
     */
    public static String runCmd(String host, String cmd) {
        return runCmd(host, cmd, null);
    }

    /**
     * Deletes entry on host recursively with CONFIRM and IGNOREERRORS; the RuntimeException for a
     * non-zero rc is caught by the catch below, so callers see only a log line and never a
     * failure.
     */
    public static void remove(String host, String entry) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            STAFResult result = handle.submit2(host, "FS", "DELETE ENTRY " + entry
                    + " CONFIRM RECURSE IGNOREERRORS");

            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF remove to host [" + host + "] failed. RC: " + result.rc
                        + ", Result: " + result.result);
            }
        } catch (Exception e) {
            logger.info(e.getMessage());
        } finally {
            try {
                if (handle != null) {
                    // Unregistering in finally frees the handle whether the request passed or
                    // threw; a failure here is only printed, so it never replaces the outcome of
                    // the try block.
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies localDir from this machine to remoteDir on host, so the request goes to "local" with
     * TOMACHINE. Empty directories are kept. Failures are logged and rethrown.
     */
    public static void putDir(String host, String localDir, String remoteDir) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            STAFResult result = handle.submit2("local", "FS", "COPY DIRECTORY " + localDir + " TODIRECTORY "
                    + remoteDir + " TOMACHINE " + host + " RECURSE KEEPEMPTYDIRECTORIES ");

            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF putDir to host [" + host + "] failed. RC: " + result.rc
                                + ", Result: " + result.result);
            }
        } catch (Exception e) {
            logger.info(e.getMessage());
            // The RuntimeException raised for a non-zero rc is also caught here and wrapped again,
            // so the caller sees it as the cause of the thrown exception.
            throw new RuntimeException(e);
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
            }
        }
    }

    public static void createDir(String host, String dir) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            // FULLPATH makes any missing parent directories too; as in remove, a failure is logged
            // and not rethrown.
            STAFResult result = handle.submit2(host, "FS", "CREATE DIRECTORY " + dir + " FULLPATH");

            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF createDir to host [" + host + "] failed. RC: " + result.rc
                                + ", Result: " + result.result);
            }
        } catch (Exception e) {
            logger.info(e.getMessage());
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs cmd through the host's shell with PROCESS START and WAIT, so the call blocks until the
     * command ends; stderr is merged into stdout and returned in the STAF result.
     */
    public static String runCmd(String host, String cmd, String underPath) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            STAFResult result = null;
            // A null, empty or blank underPath, for example "  ", omits WORKDIR; any other value
            // is passed as the working directory as it stands, untrimmed.
            if (underPath == null || underPath.trim().length() == 0) {
                result = handle.submit2(host, "PROCESS", " START SHELL COMMAND " + cmd
                        + " WAIT STDERRTOSTDOUT RETURNSTDOUT");

                logger.info("machine [" + host + "] run [" + cmd + "]");
            } else {
                result = handle.submit2(host, "PROCESS", " START SHELL COMMAND " + cmd + " WORKDIR " + underPath
                        + " WAIT STDERRTOSTDOUT RETURNSTDOUT");

                logger.info("machine [" + host + "] run [" + cmd + "] under [" + underPath + "]");
            }

            // This rc belongs to the STAF request; the command's own exit code stays inside the
            // marshalled result that is returned.
            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF START SHELL COMMAND to host [" + host + "] failed. RC: "
                        + result.rc + ", Result: " + result.result);
            }

            // Unmarshalling and marshalling again gives a marshalled string of the same data,
            // which getStdout later unmarshalls to reach fileList; callers get STAF's marshalled
            // form, not plain text, and null when the reply is not marshalled.
            if (STAFMarshallingContext.isMarshalledData(result.result)) {
                STAFMarshallingContext mc = STAFMarshallingContext.unmarshall(result.result);

                String stdoutData = mc.marshall();

                logger.info("machine [" + host + "] run cmd result[" + stdoutData + "]");

                return stdoutData;
            }

            return null;
        } catch (Exception e) {
            // Every failure, including the rc check above, reaches the caller as a
            // RuntimeException.
            throw new RuntimeException(e);
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
                // Thrown from finally, this takes the place of a value being returned or of an
                // exception already under way.
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The output of a command that runCmd ran: the data of the first file its result returns
     * (stdout, with stderr merged into it), or null when runCmd returned null.
     */
    @SuppressWarnings("unchecked")
    public static String getStdout(String runCmdResult) {
        if (runCmdResult == null) {
            return null;
        }
        // The input is the string runCmd built by marshalling; its root map holds a fileList whose
        // first entry carries the returned stdout.
        Map result = (Map) STAFMarshallingContext.unmarshall(runCmdResult).getRootObject();
        // A result without fileList, or with an empty one, throws here instead of giving null.
        return (String) ((Map) ((List) result.get("fileList")).get(0)).get("data");
    }

    /**
     * Copies localFile from this machine to remoteFile on host; missing directories of remoteFile
     * are made. Failures are rethrown.
     */
    public static void putFile(String host, String localFile, String remoteFile) {
        submit("local", "FS", "COPY FILE " + localFile + " TOFILE " + remoteFile + " TOMACHINE " + host);
    }

    /**
     * Copies remoteFile on host to localFile on this machine, which the request names by its STAF
     * machine name. Failures are rethrown.
     */
    public static void getFile(String host, String remoteFile, String localFile) {
        // The request runs on host, so the destination is this machine's STAF/Config/Machine
        // value, fetched by a separate VAR LIST request to the local STAF.
        submit(host, "FS", "COPY FILE " + remoteFile + " TOFILE " + localFile + " TOMACHINE "
                + getVar("local").get("STAF/Config/Machine"));
    }

    /**
     * Copies remoteDir on host to localDir on this machine, keeping empty directories. Failures
     * are rethrown.
     */
    public static void getDir(String host, String remoteDir, String localDir) {
        submit(host, "FS", "COPY DIRECTORY " + remoteDir + " TODIRECTORY " + localDir + " TOMACHINE "
                + getVar("local").get("STAF/Config/Machine") + " RECURSE KEEPEMPTYDIRECTORIES");
    }

    /**
     * The names of the entries of dir on host. Failures, such as a missing dir, are rethrown.
     */
    @SuppressWarnings("unchecked")
    public static String[] listDir(String host, String dir) {
        // LIST DIRECTORY with no further options returns a marshalled list of entry names, which
        // the next line copies into a String array; an empty directory gives an empty array.
        STAFResult result = submit(host, "FS", "LIST DIRECTORY " + dir);
        return (String[]) ((List) STAFMarshallingContext.unmarshall(result.result).getRootObject())
                .toArray(new String[0]);
    }

    /**
     * True when entry exists on host; any failure counts as missing.
     */
    public static boolean exists(String host, String entry) {
        try {
            // Only whether the request succeeds matters; the returned type is dropped.
            submit(host, "FS", "GET ENTRY " + entry + " TYPE");
            return true;
        } catch (RuntimeException e) {
            logger.info(e.getMessage());
            return false;
        }
    }

    /**
     * Submits one request and unregisters the handle; a non-zero rc is thrown as
     * RuntimeException.
     */
    private static STAFResult submit(String host, String service, String request) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");
            STAFResult result = handle.submit2(host, service, request);
            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF " + service + " " + request + " to host [" + host
                        + "] failed. RC: " + result.rc + ", Result: " + result.result);
            }
            return result;
        } catch (STAFException e) {
            // A STAFException from registering the handle or from submit2 is wrapped here; the rc
            // check above throws its RuntimeException directly, so this catch leaves that one as
            // it is.
            throw new RuntimeException(e);
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                // An unregister failure is only printed, so the result or exception from the try
                // block is kept.
                e.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static boolean isWindows(String host) {
        // Reads the OS name from the host's STAF variables through getVar.
        String osType = getVar(host).get("STAF/Config/OS/Name").toString();
        // Case-insensitive substring test: "Windows Server" becomes "windows server" and matches,
        // while "Linux" does not.
        if (osType.toLowerCase().indexOf("win") >= 0) {
            return true;
        } else {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    public static Map getVar(String host) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            STAFResult result = handle.submit2(host, "VAR", "LIST");

            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF getVar to host [" + host + "] failed. RC: " + result.rc
                        + ", Result: " + result.result);
            }

            if (STAFMarshallingContext.isMarshalledData(result.result)) {
                STAFMarshallingContext mc = STAFMarshallingContext.unmarshall(result.result);

                return (Map) mc.getRootObject();
            } else {
                return null;
            }
        } catch (Exception e) {
            logger.info(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
            }
        }
        // Reached only after the catch above has run.
        return null;
    }

    @SuppressWarnings("unchecked")
    public static boolean isStafWork(String host) {
        STAFHandle handle = null;
        try {
            handle = new STAFHandle("MyApplication");

            STAFResult result = handle.submit2(host, "MISC", "WHOAMI");

            if (result.rc != 0) {
                throw new RuntimeException("ERROR: STAF isStafWork to host [" + host + "] failed. RC: " + result.rc
                        + ", Result: " + result.result);
            }

            if (STAFMarshallingContext.isMarshalledData(result.result)) {
                STAFMarshallingContext mc = STAFMarshallingContext.unmarshall(result.result);

                Map map = (Map) mc.getRootObject();

                // STAF only counts as working with full trust (level 5)
                if (map.containsKey("trustLevel")) {
                    // Compared as text, so any other level, such as "4", gives false.
                    if ("5".equalsIgnoreCase((String) map.get("trustLevel"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            // Failures, including the non-zero rc thrown above, are logged and end at the false
            // below.
            logger.info(e.getMessage());
        } finally {
            try {
                if (handle != null) {
                    handle.unRegister();
                }
            } catch (STAFException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Prints the processor architecture variable read from a fixed host.
     */
    public static void main(String[] args) {
        System.out.println(getVar("203.0.113.63").get("STAF/Env/PROCESSOR_ARCHITECTURE"));
    }
}
