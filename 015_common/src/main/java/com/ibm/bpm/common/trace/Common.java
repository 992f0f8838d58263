package com.ibm.bpm.common.trace;

import com.ibm.bpm.common.history.History;

import java.util.Arrays;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.Platform;

/**
 * Shared setup for History and Trace. It applies the preferences from the highest-ordered
 * configurator extensions once per JVM.
 */
public class Common {


    public static final String copyright = "Licensed Material - Property of Sample Vendor  5724-I66 (C) Copyright Sample Vendor 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Variable prefix used in front of parm values when logging messages
     */
    public static final String VAR_PREFIX = "Var_";

    /**
     * Parameter prefix used to indicate parameters exposed by a constructor or method
     */
    public static final String PARM_PREFIX = "Parm_";

    /**
     * Flag used to determine when this trace facility has been initialized
     */
    private static boolean INITIALIZED = false;


    /**
     * Initialize the data
     */
    public static void initialize() {
        // This check and set is not synchronized, so two threads can both run configure.
        if (INITIALIZED) {
            return;
        }

        // Set before configure so the initialize calls reached during configuration return at once
        // instead of recursing.
        INITIALIZED = true;

        configure();
    }


    /**
     * Look for all implemementations of ITraceConfiguratos (sorted on the 'order'
     * attribute) execute the ITraceConfigurators until it is successful.  Error checking is NOT done
     * but it is assumed that the configuration is configured correctly.  If a higher priority configurator
     * fails, then an attempt will be made to use the next priority.  The first to succeed will be used.
     *
     * Note: This will fail (no configurators will be found) if there is no eclipse runtime environment.
     */
    private static void configure(){

        IConfigurationElement[] configElements = getConfigurationElements();
        // Elements are sorted ascending, so the loop walks from the highest order down and the
        // first working configurator wins.
        for(int i = configElements.length-1; i >=0; i--){
            try {
                Object configurator = configElements[i].createExecutableExtension("class");
                if(configurator instanceof ITraceConfigurator){
                    ITraceConfigurator tc = (ITraceConfigurator)configurator;
                    // The prefix is applied before tc.configure so the configurator already sees
                    // the new names.
                    setLogPrefix(configElements[i]);
                    tc.configure();
                    // Ends the loop only after a success. A configurator that throws lets the next
                    // lower order be tried.
                    break; // only execute the first one (should be the highest order number (i.e. last)
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // Initialize (and synchronize) the configuration preferences. First find the top
        // most ITraceConfigurator implementation, synchronize the values downstream from
        // there.
        String hEnabled = null;
        String trEnabled = null;
        String tr = null;
        String trNumLogs = null;
        String trLogSize = null;
        String hNumLogs = null;
        String hLogSize = null;

        boolean notNull = false;

        // Walks from the highest order down and takes each preference from the first configurator
        // that supplies it. The loop stops once all seven are non-null.
        for(int i = configElements.length-1; i >=0 && notNull==false; i--){
            try {
                // Reset to true on each pass that reaches a configurator. Any missing value sets it
                // back to false and keeps the loop going.
                Object configurator = configElements[i].createExecutableExtension("class");
                if(configurator instanceof com.ibm.bpm.common.trace.config.ITraceConfigurator){
                    notNull = true;
                    com.ibm.bpm.common.trace.config.ITraceConfigurator tc = (com.ibm.bpm.common.trace.config.ITraceConfigurator)configurator;
                    // Only the highest-ordered element sets the prefix. Lower fallbacks never
                    // override it.
                    if(i == configElements.length-1){
                        setLogPrefix(configElements[i]);
                    }
                    if(hEnabled==null){
                        hEnabled = tc.getPreferenceValue("widHistoryEnabled");
                        if(hEnabled==null){notNull = false;}
                    }
                    if(trEnabled==null){
                        trEnabled = tc.getPreferenceValue("widTraceEnabled");
                        if(trEnabled==null){notNull = false;}
                    }
                    if(tr==null){
                        tr = tc.getPreferenceValue("widTraceString");
                        if(tr==null){notNull = false;}
                    }
                    if(trNumLogs==null){
                        trNumLogs = tc.getPreferenceValue("widTraceNumLogs");
                        if(trNumLogs==null){notNull = false;}
                    }
                    if(trLogSize==null){
                        trLogSize = tc.getPreferenceValue("widTraceLogSize");
                        if(trLogSize==null){notNull = false;}
                    }
                    if(hNumLogs==null){
                        hNumLogs = tc.getPreferenceValue("widHistoryNumLogs");
                        if(hNumLogs==null){notNull = false;}
                    }
                    if(hLogSize==null){
                        hLogSize = tc.getPreferenceValue("widHistoryLogSize");
                        if(hLogSize==null){notNull = false;}
                    }
                }
            } catch (Exception e) {
                notNull = false;
                e.printStackTrace();
            }
        }

        // History is enabled before its files are reset. The trace settings follow, with the trace
        // string applied before the file sizes.
        processHistoryEnablement(hEnabled);
        processHistoryFiles(hNumLogs, hLogSize);
        processTraceEnablement(trEnabled);
        processTraceString(tr);
        processTraceFiles(trNumLogs, trLogSize);

    }



    /**
     * Execute additional configuration that may be required
     *
     * @param o (optional) Object used for configuration
     */
    public static void configure(Object o){
    }

    /**
     * Configure the preferences
     *
     * @param tc <code>ITraceConfigurator</code> used to set and synchronize preference values
     */
    public static void configure(com.ibm.bpm.common.trace.config.ITraceConfigurator tc){
        // Copies tc's values to every configurator first, so the configure pass below reads them
        // back from the top.
        synchronizePreferences(tc);
        // Configures again even when INITIALIZED is true, and each pass resets the log files.
        configure();
    }


    /**
     * Convert an object array to string representation.
     *
     * @param objs The object array to convert
     *
     * @return String representation of the object array
     */
    public static String arrayAsString(Object[] objs){

        // Null gives an empty string, while an empty array gives "[]".
        if(objs==null){
            return "";
        } else if(objs.length == 0){
            return "[]";
        }

        StringBuffer sb = new StringBuffer();

        boolean first = true;
        sb.append("[");
        for(Object o : objs){
            if(!first){sb.append(",");}
            if(o == null){
                sb.append("null");
            } else {
                sb.append(o.toString());
            }
            first = false;
        }
        sb.append("]");

        return sb.toString();
    }


    /**
     * Recurse up to parents until we get a non-null log level
     *
     * @return The non-null log level
     */
    protected static Level getLevelRecurse(Logger l){

        // Returns null when no logger in the chain has a level set.
        if(l==null){return null;}

        if(l.getLevel()!=null){
            return l.getLevel();
        } else if (l.getParent()!=null){
            return getLevelRecurse(l.getParent());
        } else {
            return null;
        }
    }



    /**
     * This method will determine the level of messaging to include in the trace log
     */
    protected static boolean levelContains(Level logLevel, Level messageLevel){

        if(logLevel==null || messageLevel==null){
            return false;
        }

        // True when the configured threshold value is at least the message value. The comparison
        // uses the Level integers as they are.
        if(logLevel.intValue() >= messageLevel.intValue()){
            return true;
        } else {
            return false;
        }
    }


    /**
     * Create a log record
     *
     * @param loggerName The name of the logger receiving the log
     * @param sTrace The <code>StackTraceElement</code> that we will log the stack trace from
     * @param msg The message to be logged
     * @param level The trace level of the message


     * @return The formatted log record
     */
    protected static final LogRecord createLogRecord(String loggerName, StackTraceElement sTrace, String msg, Level level) {


        // A null level is logged as INFO.
        if(level == null){
            level = Level.INFO;
        }

        LogRecord lr = new LogRecord(level, msg);

        lr.setMillis(System.currentTimeMillis());

        // The long thread id is cast to int, so very large ids wrap.
        int tid = (int)Thread.currentThread().getId();
        lr.setThreadID(tid);

        String sMethod = "";
        String sClass = "";
        if(sTrace != null){
            // Produces a source like "run(Foo.java:42)". The file name can be "null" and the line
            // can be negative when that information is absent.
            sMethod = new StringBuffer().append(sTrace.getMethodName()).append("(").append(sTrace.getFileName()).append(":").append(sTrace.getLineNumber()).append(")").toString();
            sClass = sTrace.getClassName();
        }


        lr.setSourceClassName(sClass);
        lr.setSourceMethodName(sMethod);



        lr.setLoggerName(loggerName);

        return lr;
    }


    /**
     * Apply changes to the trace prefixes based upon the configurators
     *
     * @param lastElement The last <code>IConfigurationElement</code> with the highest order
     *
     */
    private static void setLogPrefix(IConfigurationElement lastElement){

        // A missing attribute gives null, and the file names then start with "null".
        String prefix = lastElement.getAttribute("prefix");
        History.setLogPrefix(prefix);
        Trace.setLogPrefix(prefix);

    }


    /**
     * Get the extension point configuration elements, in ascending order
     *
     * @return The configuration elements in ascending order
     */
    private static IConfigurationElement[] getConfigurationElements(){

        try{

            // This bundle id is used only when no Activator instance exists.
            String activatorId = "com.ibm.wbit.trace";

            if(Activator.getDefault() != null){
                activatorId = Activator.getDefault().getBundle().getSymbolicName();
            }

            IExtensionRegistry registry = Platform.getExtensionRegistry();
            IExtensionPoint extensionPoint = registry.getExtensionPoint(activatorId + ".configurator");
            IConfigurationElement[] configElements = extensionPoint.getConfigurationElements();

            // Ascending "order". A missing or non-numeric order counts as 0.
            Arrays.sort(configElements, new Comparator<IConfigurationElement>() {
                public int compare(IConfigurationElement a, IConfigurationElement b) {

                    int order1 = 0;
                    int order2 = 0;

                    try{
                        order1 = Integer.parseInt(a.getAttribute("order"));
                    } catch (NumberFormatException e){}

                    try{
                        order2 = Integer.parseInt(b.getAttribute("order"));
                    } catch (NumberFormatException e){}

                    if(order1 > order2){
                        return 1;
                    } else if(order1 < order2){
                        return -1;
                    } else {
                        return 0;
                    }

                };
            });

            return configElements;

        } catch(Exception e){
            e.printStackTrace();
            // Any failure, such as running with no Eclipse registry, yields no configurators, so
            // configure then changes nothing.
            return new IConfigurationElement[0];
        }

    }


    /**
     * Copy every non-null preference value of the specified configurator to all
     * registered ITraceConfigurators.
     *
     * @param tc ITraceConfigurator to use to synch preference values
     *
     */
    private static void synchronizePreferences(com.ibm.bpm.common.trace.config.ITraceConfigurator tc){

        String[] preferences = {"widTraceEnabled",
                "widTraceString",
                "widTraceNumLogs",
                "widTraceLogSize",
                "widHistoryEnabled",
                "widHistoryNumLogs",
                "widHistoryLogSize"};

        IConfigurationElement[] configElements = getConfigurationElements();
        for(int i = configElements.length-1; i >=0; i--){

            try {
                Object configurator = configElements[i].createExecutableExtension("class");
                if(configurator instanceof com.ibm.bpm.common.trace.config.ITraceConfigurator){
                    com.ibm.bpm.common.trace.config.ITraceConfigurator tc2 = (com.ibm.bpm.common.trace.config.ITraceConfigurator)configurator;

                    for(String pref : preferences){
                        String val = tc.getPreferenceValue(pref);
                        // Null values are skipped so they never overwrite a setting stored
                        // elsewhere.
                        if(val != null){
                            tc2.setPreferenceValue(pref, val);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }




    private static void processTraceString(String tr){

        if(tr == null){
            return;
        }

        // The registry is cleared only when a trace string exists. It is then rebuilt from
        // "name=level" tokens separated by ':'.
        Trace.clearRegistry();

        StringTokenizer st = new StringTokenizer(tr, ":");
        while(st.hasMoreTokens()){
            String s = st.nextToken();

            int indexEquals = s.indexOf('=');
            if(indexEquals != -1){
                try{
                    // An entry with an empty level registers a null level. Unknown level names map
                    // to FINE in stringToLevel.
                    Trace.register(s.substring(0, indexEquals).trim(), stringToLevel(s.substring(indexEquals+1).trim()));
                } catch (Throwable t){
                    // do nothing, just don't include entry
                }
            }
        }

        if(Trace.TraceEnabled){
            Trace.trace(Level.INFO, "Trace state is "+tr);
        }

    }



    private static void processTraceEnablement(String traceEnabled){

        if(traceEnabled == null){
            return;
        }

        boolean bEnabled = Boolean.parseBoolean(traceEnabled);

        if(bEnabled == Trace.TraceEnabled){
            return;
        }

        // Trace is forced on briefly so that this state change itself gets logged.
        Trace.TraceEnabled = true; // the trace facility must be turned on in order to
        // log this method fact
        Trace.trace(Level.INFO, "Trace is "+(bEnabled ? "ON" : "OFF"));
        Trace.TraceEnabled = bEnabled;

    }



    private static void processTraceFiles(String numFiles, String logSize ){

        if(numFiles==null || logSize == null){
            return;
        }

        // The size is given in megabytes, e.g. "2.5" gives 2,500,000 bytes. Above 99 MB it drops
        // to 5 bytes. A bad number throws before any files change.
        float fLogSize = Float.parseFloat(logSize)*1000000;
        if(fLogSize > 99000000){
            fLogSize = 5;
        }
        int iLogSize = (int) fLogSize;
        int iNumFiles = Integer.parseInt(numFiles);

        Trace.resetLogFiles(iNumFiles, iLogSize);

    }


    private static void processHistoryEnablement(String historyEnabled){

        if(historyEnabled == null){
            return;
        }

        boolean bEnabled = Boolean.parseBoolean(historyEnabled);
        History.setHistoryLogEnabled(bEnabled);

    }



    private static void processHistoryFiles(String numFiles, String logSize ){

        if(numFiles==null || logSize == null){
            return;
        }

        // The same conversion as the trace files: megabytes to bytes, with 5 bytes when above 99
        // MB.
        float fLogSize = Float.parseFloat(logSize)*1000000;
        if(fLogSize > 99000000){
            fLogSize = 5;
        }
        int iLogSize = (int) fLogSize;
        int iNumFiles = Integer.parseInt(numFiles);

        History.resetLogFiles(iNumFiles, iLogSize);

    }





    /**
     * Convert the string level to the logging equivalent
     *
     * @param lvl The level converted as one of the levels:
     *
     * <code>Severe</code>
     * <code>Warning</code>
     * <code>Info</code>
     * <code>Fine</code>
     * <code>Finer</code>
     * <code>Finest</code>
     *
     * (case is insignificant)
     *
     * @return The logging equivalent of the level
     */
    private static Level stringToLevel(String lvl){

        // Null or blank returns null. Any other unrecognized text returns FINE.
        if(lvl==null || lvl.trim().length()==0){
            return null;
        }

        lvl = lvl.trim().toLowerCase();

        if(lvl.equals("severe")){
            return Level.SEVERE;
        } else if(lvl.equals("warning")){
            return Level.WARNING;
        } else if(lvl.equals("info")){
            return Level.INFO;
        } else if(lvl.equals("fine")){
            return Level.FINE;
        } else if(lvl.equals("finer")){
            return Level.FINER;
        } else if(lvl.equals("finest")){
            return Level.FINEST;
        } else {
            return Level.FINE;
        }
    }

}
