package com.ibm.bpm.common.trace;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;

/**
 * This class manages a circular logging behavior
 */
public class FileHandlerManager {

    public static final String copyright = "Licensed Material - Property of Sample Vendor  5724-I66 (C) Copyright Sample Vendor 2009, 2015 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure "
            + "restricted by GSA ADP Schedule Contract with Sample Vendor.";

    /**
     * Number of log files this manager will be responsible for
     */
    private int _numLogFiles;

    /**
     * The maximum desired size of the file
     */
    private int _maxLogFileSize;

    /**
     * The <code>FileHandler</code> being used to log entries
     */
    private FileHandler _fileHandler;


    /**
     * The log file pattern to be used for TraceEntry log files
     */
    private String _fileNamePattern;

    /**
     * The Logger to be used for these trace entries
     */
    private Logger _logger;



    /**
     * Instantiate the manager without setting any of the trace log file properties
     *
     * @param logger The Logger to be used for these trace entries
     * @param fileNamePattern The log file pattern to be used for TraceEntry log files
     */
    public FileHandlerManager(Logger logger, String fileNamePattern){

        _fileNamePattern = fileNamePattern;
        _logger = logger;

        if(_fileNamePattern == null || _logger == null){
            throw new TraceException("logger or fileNamePattern are null.");
        }

    }


    /**
     * Obtain the current <code>FileHandler</code>
     *
     * @return The current <code>FileHandler</code>
     */
    public FileHandler getFileHandler(){
        return _fileHandler;
    }


    /**
     * Obtain the <code>Logger</code> associated with this
     * <code>FileHandlerManager</code>
     *
     * @return The <code>Logger</code> associated with this
     * <code>FileHandlerManager</code>
     */
    public Logger getLogger(){
        return _logger;
    }


    /**
     * Creates a new file handler.
     *
     * @param numLogFiles Number of log files to be used for this circular log
     * @param maxLogFileSize The maximum size of each log file.
     */
    public synchronized FileHandler createFileHandler(int numLogFiles, int maxLogFileSize){

        _numLogFiles = numLogFiles;
        _maxLogFileSize = maxLogFileSize ;

        IPath loc = getDirectory().append(_fileNamePattern);
        try {
            // append true keeps earlier entries across restarts. FileHandler rejects a count below
            // 1 or a negative size.
            _fileHandler = new FileHandler(loc.toOSString(), _maxLogFileSize, _numLogFiles, true);
            _fileHandler.setLevel(Level.ALL);
            _fileHandler.setFormatter(new TraceLogFormatter());
            _logger.addHandler(_fileHandler);
        } catch (IOException ex) {
            // NOTE: Do not use the Trace mechanism, recursive behaviour
            throw new TraceException(ex); // Failed to create handler
        }

        return _fileHandler;
    }



    /**
     * Reset the file handler to the prevailing settings
     *
     * @param numLogFiles Number of log files to be used for this circular log
     * @param maxLogFileSize The maximum size of each log file.
     */
    public synchronized void resetFileHandler(int numLogFiles, int maxLogFileSize){

        // The old handler is flushed, closed and detached before the replacement is added, so no
        // duplicate output occurs.
        if(_fileHandler != null){
            _fileHandler.flush();
            _fileHandler.close();
            _logger.removeHandler(_fileHandler);
        }
        createFileHandler(numLogFiles, maxLogFileSize);

    }


    /**
     * Delete all of the configured log files and recreate the file handler.
     *
     * NOTE: if any log file could not be deleted, it should be manually deleted.
     *
     * @return true if any of the log files could not be deleted.
     */
    public boolean clearFileHandler() {

        boolean foundFailure = false;

        if(_fileHandler != null){
            _fileHandler.flush();
            _fileHandler.close();
            _logger.removeHandler(_fileHandler);
        }

        // Deletes only the first _numLogFiles generations by name. The FileHandler lock file is
        // not deleted.
        for(int i=0; i < _numLogFiles; i++) {

            String filename = _fileNamePattern.replace("%g", ""+i);

            IPath loc = getDirectory().append(filename);

            File file = new File(loc.toOSString());
            if(file.exists()){
                boolean success = file.delete();
                // Records any failed delete and keeps going, so it deletes as much as it can.
                foundFailure |= !success;
            }

        }

        // Uses the last settings. Before any create, both are 0 and FileHandler rejects the count.
        createFileHandler(_numLogFiles, _maxLogFileSize);

        return foundFailure;
    }




    /**
     * Get the location where to write the log file(s).
     *
     * @return The location where to write the log file(s).
     */
    private IPath getDirectory(){

        IPath loc = Platform.getLogFileLocation();
        // Log files go next to the platform log file.
        return loc.removeLastSegments(1);
    }
}
