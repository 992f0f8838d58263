package alrano;

import com.alvilin.utility.ExceptionLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

public class Util {

    private static String getStringFromStream(InputStream s) throws IOException {

        BufferedReader in = new BufferedReader(new InputStreamReader(s));

        StringBuffer sin = new StringBuffer();
        int chr;
        while ((chr = in.read()) != -1)
            sin.append((char) chr);

        return sin.toString();

    }

    public static String execWR(String cmd) {
        return execWithReturn(cmd).toString();
    }

    public static HashMap execWithReturn(String cmd) {
    	int status = -1;
        String err = "";
        String out = "";

        try {
            Process p = Runtime.getRuntime().exec(cmd);   // will throw IOException, SecurityException, NullPointerException, IndexOutOfBoundsException
            status = p.waitFor();	// will throw InterruptedException
            out = getStringFromStream(p.getInputStream());	// may throw   	IOException
            err = getStringFromStream(p.getErrorStream());	// may throw	IOException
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
            status = process.waitFor();	// will throw InterruptedException
   		} catch (Exception e) {
   			ExceptionLogger.ignoreException(e);
   		}
   		return status;
    }

	public static boolean isWindows(){
	  String s = System.getProperty("os.name");
	  return(s.toLowerCase().startsWith("win"));
	}
}
