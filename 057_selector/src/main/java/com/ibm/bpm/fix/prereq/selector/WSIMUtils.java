/*
 * Shared constants and static helpers for the selector. The int codes choose which product and
 * package types IMSAXHandler keeps. getFixesAtLoc and NIFStackExistsAtThisLoc both append the
 * NIFStack path to an install location. Paths are written with backslashes and go through
 * fixPathForOS, which turns them into forward slashes unless os.name starts with "Windows".
 * logError, logResult and logErrorMessage write update results to a PrintWriter, and the last two
 * throw when the result is a failure.
 */
package com.ibm.bpm.fix.prereq.selector;

import com.ibm.cic.common.logging.Logger;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

public class WSIMUtils
{
    /**
     * Registered under CheckFixPrereq, so these messages appear under that class's logger.
     */
    private static final Logger log                    = Logger.getLogger( CheckFixPrereq.class );

    /**
     * Product codes read by IMSAXHandler.isProdTypeConditionMet; I_ALL turns the product filter
     * off.
     */
    public static final int     I_WAS                  = 0;
    public static final int     I_WPS                  = 1;
    public static final int     I_ALL                  = 2;

    /**
     * Package type codes read by IMSAXHandler.isFixTypeConditionMet. They reuse the numbers 0 to 2
     * of the product codes, so each must go in its own parameter.
     */
    public static final int     I_FIXES_ONLY           = 0;
    public static final int     FIX_PAKS_ONLY          = 1;
    public static final int     REFRESH_PAKS_ONLY      = 2;
    public static final int     JDK_FIX_PAKS_ONLY      = 3;
    public static final int     FIX_REFRESH_PAKS       = 4;
    public static final int     FIX_JDKFIX_REFRESH_PAKS = 5;

    /**
     * Relative to an install location and written with backslashes; both users here pass it
     * through fixPathForOS first.
     */
    private static final String S_NIFSTACK             = "\\properties\\version\\nif\\backup\\NIFStack.xml";  //$NON-NLS-1$
    public static final String  S_BACKUP_PATH          = "\\properties\\version\\nif\\backup\\";                    //$NON-NLS-1$

    public static final String  COPYRIGHT              = "Copyright IBM Corporation 2007, 2009."; //$NON-NLS-1$

    public static final String  S_TRUE                 = "true";                               //$NON-NLS-1$
    public static final String  S_QUOTE                = "\"";                               //$NON-NLS-1$
    /**
     * Written with backslashes; on other systems only fixPathForOS turns it into a usable path.
     */
    public static final String  S_TEMP_JDK_BINARY_PATH = "\\runtimes\\tempUPDI\\JDK\\jre.pak\\repository\\package.java.jre\\java\\jre\\bin\\java";    //$NON-NLS-1$
    public static final String  S_JAVA_BINARY_PATH     = "\\runtimes\\UpdateInstaller\\java\\jre\\bin\\java";                                        //$NON-NLS-1$
    public static final String  S_UPDATE_INSTALLER_WORKING_DIR = "\\runtimes\\tempUPDI\\UpdateInstaller";                                   //$NON-NLS-1$
    public static final String  S_UPDATE_UNINSTALLER_WORKING_DIR = "\\runtimes\\UpdateInstaller\\uninstall";                              //$NON-NLS-1$
    public static final String  S_UPDATE_INSTALLER_RESP_FILE   = "\\runtimes\\tempUPDI\\UpdateInstaller\\responsefile.updiinstaller.txt";             //$NON-NLS-1$
    public static final String  S_UPDI_INSTALL_RESP_FILE       = "\\runtimes\\UpdateInstaller\\responsefiles\\install.txt";                           //$NON-NLS-1$
    public static final String  S_UPDI_UNINSTALL_RESP_FILE     = "\\runtimes\\UpdateInstaller\\responsefiles\\uninstall.txt";                         //$NON-NLS-1$
    public static final String  S_INSTALL_UPDATE_TYPE          = "install";                                                                          //$NON-NLS-1$
    public static final String  S_UNINSTALL_UPDATE_TYPE        = "uninstall";                                                                        //$NON-NLS-1$
    public static final String  S_MAINTENANCE_WPS_PATH         = "\\runtimes\\maintenance_wps\\";                                                    //$NON-NLS-1$
    public static final String  S_UPDI_PRODUCT_LOC             = "\\runtimes\\UpdateInstaller";                                                      //$NON-NLS-1$
    public static final String  S_CLASSPATH          = "-cp";     //$NON-NLS-1$
    public static final String  S_INIT_MEMORY_SIZE          = "-Xms128m";   //$NON-NLS-1$
    public static final String  S_MAX_MEMORY_SIZE          = "-Xmx512m";               //$NON-NLS-1$
    public static final String  S_RUN          = "run";     //$NON-NLS-1$
    public static final String  S_OPTIONS          = "-options";     //$NON-NLS-1$
    public static final String  S_SILENT          = "-silent";     //$NON-NLS-1$
    public static final String  S_SETUP_JAR_PATH          = "\\runtimes\\tempUPDI\\UpdateInstaller\\setup.jar";   //$NON-NLS-1$
    public static final String  S_UNINSTALL_SETUP_JAR_PATH          = "\\runtimes\\UpdateInstaller\\uninstall\\setup.jar";   //$NON-NLS-1$
    public static final String  S_UPDATE_JAR_PATH          = "\\runtimes\\UpdateInstaller\\update.jar";               //$NON-NLS-1$
    public static final String  S_UPDI_INSTALL_COPY_LOGS_FROM_PATH          = "\\runtimes\\UpdateInstaller\\logs\\install";   //$NON-NLS-1$
    public static final String  S_UPDI_UNINSTALL_COPY_LOGS_FROM_PATH          = "\\runtimes\\UpdateInstaller\\logs\\uninstall";   //$NON-NLS-1$
    public static final String  S_INSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\wps\\installFix\\";               //$NON-NLS-1$
    public static final String  S_UNINSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\wps\\removeFix\\";               //$NON-NLS-1$
    public static final String  S_UPDI_INSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\UpdateInstaller\\install\\";               //$NON-NLS-1$
    public static final String  S_UPDI_UNINSTALL_COPY_LOGS_TO_PATH = "\\logs\\native\\UpdateInstaller\\uninstall\\";               //$NON-NLS-1$
    public static final String  S_EMPTY          = "";     //$NON-NLS-1$
    /**
     * S_ERROR and S_COLON form the "ERROR: " prefix written by logError.
     */
    private static final String S_ERROR                = "ERROR";                              //$NON-NLS-1$
    private static final String S_RETCODE              = "Return code = ";                     //$NON-NLS-1$
    private static final String S_FAILURE_MSG          = "Update install/uninstall failed. See ";                     //$NON-NLS-1$
    private static final String S_PARTIAL_SUCCESS_MSG  = "Update install/uninstall was partially successful. See ";     //$NON-NLS-1$
    private static final String S_SUCCESS_MSG          = "Update install/uninstall was successful.";                   //$NON-NLS-1$
    /**
     * S_MSG, S_MSG1 and S_MSG2 each follow a copy of the install path in the partial-success and
     * failure messages of logResult.
     */
    private static final String S_MSG                  = "\\logs\\native\\UpdateInstaller, ";       //$NON-NLS-1$
    private static final String S_MSG1                 = "\\logs\\native\\wps\\installFix, or ";  //$NON-NLS-1$
    private static final String S_MSG2                 = "\\logs\\native\\wps\\removeFix for details.";        //$NON-NLS-1$
    private static final String S_OS_NAME              = "os.name";     //$NON-NLS-1$
    private static final String S_WINDOWS              = "Windows";     //$NON-NLS-1$
    private static final String S_COLON                = ": ";     //$NON-NLS-1$
    public static final String  S_SEMI_COLON           = ";";     //$NON-NLS-1$
    public static final String  S_ZERO                   = "0";     //$NON-NLS-1$
    
    // -------------------------------------------------------------
    // XML PARSING
    // -------------------------------------------------------------
    public static Vector<String> getFixesAtLoc( String path, int iFixType, int locType ) throws Exception
    {
        // A fresh handler is used each time because a handler keeps adding to the same result
        // vector. For example, on Linux with path "/opt/p" the file read is
        // "/opt/p/properties/version/nif/backup/NIFStack.xml".
        IMSAXHandler parser = new IMSAXHandler();

        log.debug( "path = " + path + fixPathForOS( S_NIFSTACK ) );  //$NON-NLS-1$
                
        return parser.getFixes( path + fixPathForOS( S_NIFSTACK ), iFixType, locType );
    }

    /**
     * False for a null path or when no NIFStack file exists below it.
     */
    public static boolean NIFStackExistsAtThisLoc( String path )
    {
        if ( path != null )
        {
            File f = new File( path + fixPathForOS(S_NIFSTACK) );
            
            if ( f.exists() )
            {
                return true;
            }
        }

        return false;
    }
    
    
    // -------------------------------------------------------------
    // UPDATE INSTALLER LOGGING
    // -------------------------------------------------------------    
    public static void logError( String msg, PrintWriter printWriter )
    {
        // A null writer makes this a no-op, so callers without a log need not check.
        if ( printWriter == null )
            return;

        printWriter.println( S_ERROR + S_COLON + msg );
    }
    
    /**
     * The regex "\\\\" matches one backslash, so "\a\b" becomes "/a/b" off Windows; on Windows the
     * path comes back unchanged.
     */
    public static String fixPathForOS( String path )
    {
        // Fix path for platform type - each platform uses a different file
        // separator.
        // WSIMUtils.isWindows() == true if windows
        if ( !WSIMUtils.isWindows() )
        {
            path = path.replaceAll( "\\\\", "/" );
        }

        return path;
    }
    
    
    /**
     * Relies on os.name, for example "Windows 10", starting with "Windows".
     */
    private static boolean isWindows()
    {
        // If this is Windows, "Windows xx.x or NT" should be returned.
        return (System.getProperty(S_OS_NAME)).startsWith(S_WINDOWS);
    }
        
    /**
     * Writes "Return code = N", then the outcome: 0 is success and 2 is partial success. Any other
     * code is reported as failure and also thrown as an Exception with the same text. With ret 2
     * and path "C:\p" it prints "...See C:\p\logs\native\UpdateInstaller,
     * C:\p\logs\native\wps\installFix, or C:\p\logs\native\wps\removeFix for details."
     */
    public static void logResult( int ret, PrintWriter out, String path ) throws Exception
    {
        String msg;
        // Converted here so the path uses the same separators as the converted message parts.
        path = fixPathForOS(path);
        
        out.println( S_RETCODE+ret );
        switch( ret )
        {
           case 0:
               msg = S_SUCCESS_MSG;
               out.println( msg );
               break;
           case 2:
               msg = S_PARTIAL_SUCCESS_MSG + path + fixPathForOS(S_MSG) + path  + fixPathForOS(S_MSG1) + path + fixPathForOS(S_MSG2);
               out.println( msg );
               break;
           default:
               msg = S_FAILURE_MSG + path + fixPathForOS(S_MSG) + path + fixPathForOS(S_MSG1) + path + fixPathForOS(S_MSG2);
               out.println( msg );
               throw new Exception( msg );
        }
    }
    
    /**
     * Records return code 1 and the message, then throws it, so each call ends the caller's step
     * with an Exception.
     */
    public static void logErrorMessage( PrintWriter out, String msg ) throws Exception
    {
       out.println( S_RETCODE+1 );
       out.println( msg );
       throw new Exception( msg );
    }

}
