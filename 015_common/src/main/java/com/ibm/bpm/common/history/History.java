package com.ibm.bpm.common.history;

import com.ibm.bpm.common.trace.Common;
import com.ibm.bpm.common.trace.FileHandlerManager;
import com.ibm.bpm.common.trace.Trace;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Static facade for the History log: entries go to BaseLogger and, while TraceHistory is true, are
 * also copied to the trace log. Nothing is written until setHistoryLogEnabled(true) is called.
 */
public class History extends Common {


    public static final String copyright = "Licensed Material - Property of Sample Vendor  5724-I66 (C) Copyright Sample Vendor 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Name of the logger used by this History facility
     */
    public static String BPM_HISTORY_LOGGER_NAME = "BPM_HISTORY_LOGGER";

    private static String BASE_HISTORY_LOGGER_LOGREC_NAME = "Hist";
    /**
     * Recomputed by setLogPrefix, so record logger names follow the current prefix, e.g. prefix
     * "wid" gives "widHist".
     */
    public static String BPM_HISTORY_LOGGER_LOGREC_NAME = "bpm"+BASE_HISTORY_LOGGER_LOGREC_NAME;



    /**
     * Created when the class loads, so its name never follows a later prefix change.
     */
    public static Logger BaseLogger = Logger.getLogger(BPM_HISTORY_LOGGER_NAME);

    /**
     * Name of the log file used by this History facility
     */
    private static String BASE_HISTORY_LOG_FILE_NAME = "History_%g.log";
    /**
     * The "%g" token is kept so FileHandler can number the rotated files and clearFileHandler can
     * replace it with 0..n-1.
     */
    private static String HISTORY_LOG_FILE_NAME = "bpm"+BASE_HISTORY_LOG_FILE_NAME;


    /**
     * Instance of the <code>FileHandlerManager</code> currently being used
     * by this class
     */
    private static FileHandlerManager CurrentFileManager;


    /**
     * Flag used to track whether the History log is turned on or not
     */
    private static boolean HistoryLogEnabled = false;

    /**
     * Flag used to track whether the History log is also written to the Trace log or not
     */
    private static boolean TraceHistory = true;


    static{
        // Level ALL lets the file handler decide what gets written, not the logger.
        BaseLogger.setLevel(Level.ALL);
        // Keeps History records out of parent handlers such as the console.
        BaseLogger.setUseParentHandlers(false);
    }

    /** Return the <code>FileHandlerManager</code> currently being used by the
     * logger or create a new one if one does not exist yet
     *
     * @return the current file manager
     */
    private static synchronized FileHandlerManager getFileManager(){

        // Created lazily with the file name current at that moment. A later setLogPrefix does not
        // rename files of a manager that already exists.
        if(CurrentFileManager==null){
            CurrentFileManager = new FileHandlerManager(BaseLogger, HISTORY_LOG_FILE_NAME);
        }

        return CurrentFileManager;
    }


    /**
     * Turn the history logger on or off
     * @param enable Flag to turn history on or off
     */
    public static synchronized void setHistoryLogEnabled(boolean enable){
        // Checked at the start of every log call, so the flag takes effect on the next entry.
        HistoryLogEnabled = enable;
    }


    /**
     * Use a custom prefix to lead log file names and log record logger names with.
     *
     * @param prefix Prefixes instantiated log configuration elements such as log file names and
     * logger names.
     */
    public static synchronized void setLogPrefix(String prefix){

        // Only later records and later-created managers see the new prefix. Call this before the
        // first file setup if file names must carry it.
        BPM_HISTORY_LOGGER_LOGREC_NAME = prefix+BASE_HISTORY_LOGGER_LOGREC_NAME;
        HISTORY_LOG_FILE_NAME = prefix+BASE_HISTORY_LOG_FILE_NAME;

    }



    /**
     * Setup the log file that history entries will be written to (if the
     * history log has been turned on). This must be called before History entries
     * can begin to be recorded.
     *
     * @param numFiles Number of files that will be used in the circular log file
     * @param maxSize The maximum size each of the circular log files can grow
     */
    public static synchronized void setupLogFiles(int numFiles, int maxSize){
        // initialize may itself reach resetLogFiles through configure. Because these methods are
        // synchronized on the same class lock, that reentrant call is allowed.
        initialize();
        // Each call adds another FileHandler to BaseLogger. A second call without a reset would
        // write every entry twice.
        getFileManager().createFileHandler(numFiles, maxSize);
    }


    /**
     * Reset the log file that History entries will be written to.  This will only
     * need to be called after the log files have originally been set up.
     *
     * Note: The <code>clearLogFiles</code>  method should be called before this method
     * if there is a desire to have the log files clean before capturing History entries.
     *
     * @param numFiles Number of files that will be used in the circular log file
     * @param maxSize The maximum size each of the circular log files can grow
     */
    public static synchronized void resetLogFiles(int numFiles, int maxSize){

        initialize();
        // Closes and removes the old handler before creating the new one, so only one handler
        // stays attached.
        getFileManager().resetFileHandler(numFiles, maxSize);
    }


    /**
     * Clear out the History log files and recreate the file handler.
     *
     * @return true if any of the log files could not be deleted, false otherwise.
     */
    public static synchronized boolean clearLogFiles(){

        initialize();
        // True means at least one file could not be deleted. A handler is recreated either way.
        return getFileManager().clearFileHandler();
    }


    /**
     * Log a History entry with the INFO trace level
     *
     * @param msg The String representation of the History
     * @param args The object varargs array of details, optional
     */
    public static void log(String msg, Object ... args){

        // Index 2 skips logWrapped and this method in the stack, so the record names the caller of
        // log.
        logWrapped(msg, 2, args);
    }

    /**
     * Log a History entry with the INFO trace level
     *
     * Same as {@link #log(String,Object...)} but allows you to configure the number of times to wrap
     *
     * @param msg The String representation of the History
     * @param wrapIndex The wrap position
     * @param args The object varargs array of details, optional
     */
    public static void logWrapped(String msg, int wrapIndex, Object ... args){

        // Runs before the enabled check because configuration is what may turn history on.
        initialize();

        if(HistoryLogEnabled==false){
            return;
        }

        try{

            // The stack of a new Exception starts at this method. stack[wrapIndex] selects the
            // frame that is reported as the source.
            StackTraceElement[] stack = (new Exception()).getStackTrace();

            // A wrapIndex beyond the stack depth throws here. The catch below prints that error
            // and the entry is lost.
            LogRecord lr = createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[wrapIndex], msg, Level.INFO);
            BaseLogger.log(lr);

            // Each argument becomes its own record numbered from 1, e.g. "Var_1=abc",
            // "Var_2=null", all with the caller's source.
            if(args != null) {
                int i = 1;
                for (Object o : args) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(VAR_PREFIX).append(i).append("=");
                    sb.append(o == null ? "null" : o.toString());

                    LogRecord varlr = createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[wrapIndex], sb.toString(), Level.INFO);
                    BaseLogger.log(varlr);

                    i++;
                }
            }

            // Append the history to the trace log if configured to do so
            if(TraceHistory == true){

                // Passes one extra frame so the trace log reports the same caller from one level
                // deeper.
                Trace.traceWrapped(Trace.AllLogger, Level.INFO, msg, wrapIndex + 1, args);
            }

        } catch(Throwable e){
            //SHOULD NEVER HAPPEN
            //BUT JUST IN CASE WE DO NOT WANT A TRACE EXCEPTION TO BLOW UP THE PRODUCT
            e.printStackTrace();
        }

    }

    /**
     * Log a History entry with the provided level.  Levels other than SEVERE and WARNING
     * are logged as INFO.
     *
     * @param level The desired trace level
     * @param msg The String representation of the History
     * @param args The object varargs array of details, optional
     */
    public static void log(Level level, String msg, Object ... args){

        logWrapped(level, msg, 2, args);
    }

    /**
     * Log a History entry with the provided level.  Levels other than SEVERE and WARNING
     * are logged as INFO.
     *
     * Same as {@link #log(Level,String,Object...)} but allows you to configure the number of times to wrap
     *
     * @param level The desired trace level
     * @param msg The String representation of the History
     * @param wrapIndex The wrap position
     * @param args The object varargs array of details, optional
     */
    public static void logWrapped(Level level, String msg, int wrapIndex, Object ... args){

        initialize();

        if(HistoryLogEnabled==false){
            return;
        }

        // A null level drops the entry silently rather than defaulting to INFO.
        if(level == null){
            return;
        }

        try{

            // History keeps only three severities. FINE or CONFIG becomes INFO, and levels above
            // SEVERE also become INFO.
            if(!(Level.SEVERE.equals(level) || Level.WARNING.equals(level))){
                level = Level.INFO;
            }

            StackTraceElement[] stack = (new Exception()).getStackTrace();

            LogRecord lr = createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[wrapIndex], msg, level);
            BaseLogger.log(lr);

            if(args != null) {
                int i = 1;
                for (Object o : args) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(VAR_PREFIX).append(i).append("=");
                    sb.append(o == null ? "null" : o.toString());

                    LogRecord varlr = createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[wrapIndex], sb.toString(), level);
                    BaseLogger.log(varlr);

                    i++;
                }
            }

            // Append the history to the trace log if configured to do so
            if(TraceHistory == true){

                // Trace receives the already-normalized level, not the one the caller passed.
                Trace.traceWrapped(Trace.AllLogger, level, msg, wrapIndex + 1, args);
            }

        } catch(Throwable e){
            //SHOULD NEVER HAPPEN
            //BUT JUST IN CASE WE DO NOT WANT A TRACE EXCEPTION TO BLOW UP THE PRODUCT
            e.printStackTrace();
        }

    }



    /**
     * Log a History entry related to an exception
     *
     * @param msg The String representation of the History
     * @param t The <code>Throwable</code> associated with this History
     * @param args The object varargs array of details, optional
     */
    public static void logException(String msg, Throwable t, Object ... args){

        logExceptionWrapped(msg, t, 2, args);
    }

    /**
     * Log a History entry related to an exception
     *
     * Same as {@link #logException(String,Throwable,Object...)} but allows you to configure the number of stacks to wrap
     *
     * @param msg The String representation of the History
     * @param t The <code>Throwable</code> associated with this History
     * @param stacksToWrap The wrap position
     * @param args The object varargs array of details, optional
     */
    public static void logExceptionWrapped(String msg, Throwable t, int stacksToWrap, Object ... args){

        initialize();

        if(HistoryLogEnabled==false){
            return;
        }

        try{
            // This Exception supplies both the caller frame and, when t is null, an implied stack
            // trace.
            Exception e = new Exception();
            StackTraceElement[] stack = e.getStackTrace();

            // Get the message plus the stack trace to be added to the History
            // message if the Throwable is not null.  If it is null, just use
            // the stack trace of the calling method, which will include the method
            // associated with stacksToWrap
            StringWriter sw = new StringWriter();
            if(t != null){

                t.printStackTrace(new PrintWriter(sw));
                // The message grows to include the exception type, its localized message and its
                // full stack trace.
                msg = msg + " " + t.getClass().getSimpleName() + "(" + t.getLocalizedMessage() + ")" + " Details...\n" + sw.toString();

            } else {

                e.printStackTrace(new PrintWriter(sw));
                msg = msg + " <No exception provided, stack trace is implied>" + " Details...\n" + sw.toString();
            }

            // Exception entries are always logged at SEVERE, whatever the Throwable is.
            LogRecord lr = createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[stacksToWrap], msg, Level.SEVERE);
            BaseLogger.log(lr);

            if(args != null) {
                int i = 1;
                for (Object o : args) {

                    StringBuffer sb = new StringBuffer();
                    sb.append(VAR_PREFIX).append(i).append("=");
                    sb.append(o == null ? "null" : o.toString());

                    LogRecord varlr =  createLogRecord(BPM_HISTORY_LOGGER_LOGREC_NAME, stack[stacksToWrap], sb.toString(), Level.SEVERE);
                    BaseLogger.log(varlr);

                    i++;
                }
            }

            // Append the history to the trace log if configured to do so
            if(TraceHistory == true){

                // Trace gets the expanded message, so the stack trace is logged twice, once in
                // each log.
                Trace.traceWrapped(Trace.AllLogger, Level.SEVERE, msg, stacksToWrap + 1, args);
            }

        } catch (Throwable ex){

            //SHOULD NEVER HAPPEN
            //BUT JUST IN CASE WE DO NOT WANT A TRACE EXCEPTION TO BLOW UP THE PRODUCT
            ex.printStackTrace();
        }

    }
}
