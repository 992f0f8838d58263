/*
 * Checks whether the shell's open-file limit, read as the output of "ulimit -n", is below 8192
 * and, on non-Windows systems, reports a warning status if so. evaluate tests os.name, then
 * warnUserForUlimit runs the command through execute, which gathers its standard output into the
 * static output buffer. Output that is not all digits gives no warning.
 */
package com.ibm.bpm.ulimit.check;

import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class UlimitPrereqSelector implements ISelectionExpression {

	public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2010, 2011.";
	public static final String WINDOWS_PATTERNS = "^.*windows.*$";
	/**
	 * Threshold for the check, also inserted into the warning message.
	 */
	private static final int ULIMIT_NO = 8192;
	private static StringBuffer output;

	public UlimitPrereqSelector() 
	{
	}
	
	public static String readUlimitNumber() {
		
		return UlimitPrereqSelector.execute(new String[]{"sh","-c", "ulimit -n"}).trim();
	}
	
	public static boolean warnUserForUlimit() {
		return UlimitPrereqSelector.warnUserForUlimit(ULIMIT_NO);
	}
	
	/**
	 * Returns true only when the trimmed output is all digits and below expectedULimit; e.g.
	 * "1024" gives true against 8192, while "8192" or empty output gives false.
	 */
	public static boolean warnUserForUlimit(int expectedULimit) {
		String currentULimit = UlimitPrereqSelector.readUlimitNumber();
		if( !UlimitPrereqSelector.isNumeric(currentULimit) )
			return false;
		
		int uLimit = (new Integer(UlimitPrereqSelector.readUlimitNumber())).intValue() ;
		if( uLimit < expectedULimit )
			return true;
		
		return false;
	}
	
	/**
	 * matches() needs the whole string to be digits, so "" or "-1" returns false.
	 */
	public static boolean isNumeric(String str) {
		 Pattern pattern = Pattern.compile("\\d+");
		 Matcher matcher = pattern.matcher(str);		 
		 return matcher.matches();
	}


    public static String execute (String command) {
         return UlimitPrereqSelector.execute (new String[] {command});
    }



    /**
     * Resets the shared buffer on each call; an IOException returns whatever was read before it.
     */
    public static String execute (String[] command) {	
        InputStream is;
        int c;
        output = new StringBuffer ();
        try {
            is = Runtime.getRuntime ().exec (command).getInputStream 
();
            while ((c = is.read ()) != -1) {
                Process ((char)c);
            }
            is.close ();
           }
        catch (IOException e) {};
        return (output.toString ());
    }



    private static void Process (char c) {
        output.append (c);
    }

	public IStatus evaluate(EvaluationContext context) {
		
		String osName = System.getProperty( "os.name" ).toLowerCase();

		boolean warnUser = false;
		
		// Lowercased names containing "windows" skip the check and get OK.
		if( ! Pattern.matches( WINDOWS_PATTERNS, osName ) ) 
			warnUser = UlimitPrereqSelector.warnUserForUlimit();
		
		if( warnUser )
			return new Status(IStatus.WARNING, "com.ibm.bpm.ulimit.check", NLS.bind(Messages.ULIMIT_WARNING_MSG, ULIMIT_NO));
		else 
		{
			//never return 'UnsatisfiedDependency'
			return Status .OK_STATUS;
		}
	}

}
