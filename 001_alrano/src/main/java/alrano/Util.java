/*
 * Runs external commands and collects their exit status and output. Each run reads stderr on a
 * background thread while the calling thread reads stdout, then waits for the process and joins
 * the reader, so neither pipe fills up and stalls the child. execWithReturn returns status, err
 * and out in a map, execWR returns that map's toString, and exec keeps only the status and runs
 * through /bin/sh -c off Windows. Any failure leaves the status at -1.
 */
package alrano;

import com.alvilin.utility.ExceptionLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Util {

    /**
     * Reads one char at a time until end of stream, decoding with the platform default charset.
     */
    private static String getStringFromStream(InputStream s) throws IOException {

        BufferedReader in = new BufferedReader(new InputStreamReader(s));

        StringBuffer sin = new StringBuffer();
        int chr;
        while ((chr = in.read()) != -1)
            sin.append((char) chr);

        return sin.toString();

    }

    /**
     * The text lands in holder[0]; read it only after joining the returned thread, which makes the
     * write visible.
     */
    private static Thread drainInBackground(final InputStream s, final String[] holder) {
        Thread t = new Thread() {
            public void run() {
                try {
                    holder[0] = getStringFromStream(s);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        t.start();
        return t;
    }

    public static String execWR(String cmd) {
        return execWithReturn(cmd).toString();
    }

    public static HashMap execWithReturn(String cmd) {
    	int status = -1;
        String err = "";
        String out = "";

        try {
            // Runtime.exec with a single string splits on whitespace and uses no shell, so quotes,
            // pipes and redirects are not interpreted.
            Process p = Runtime.getRuntime().exec(cmd);   // will throw IOException, SecurityException, NullPointerException, IndexOutOfBoundsException
            String[] errHolder = {""};
            Thread errReader = drainInBackground(p.getErrorStream(), errHolder);
            out = getStringFromStream(p.getInputStream());	// may throw   	IOException
            status = p.waitFor();	// will throw InterruptedException
            errReader.join();
            err = errHolder[0];
        }
        catch (Exception e) {
        	e.printStackTrace();
        }

        HashMap map = new HashMap();
        map.put("status", status);
        map.put("err", err);
        map.put("out", out);
        return map;
    }

   	public static int exec(String cmd) {
   		int status = -1;
   		try {
   			Process process = null;
   			if (isWindows()) {
   				process = Runtime.getRuntime().exec(cmd);
   			} else {
   				// run the command through the shell
   				String[] args = new String[3];
   				args[0] = "/bin/sh";
   				args[1] = "-c";
   				args[2] = cmd;

   				process = Runtime.getRuntime().exec(args);
    		}
            Thread errReader = drainInBackground(process.getErrorStream(), new String[1]);
            getStringFromStream(process.getInputStream());
            status = process.waitFor();	// will throw InterruptedException
            errReader.join();
   		} catch (Exception e) {
   			ExceptionLogger.ignoreException(e);
   		}
   		return status;
    }

	/**
	 * Matches any os.name starting with "win" in any case, e.g. "Windows Server" gives true.
	 */
	public static boolean isWindows(){
	  String s = System.getProperty("os.name");
	  return(s.toLowerCase().startsWith("win"));
	}
}
