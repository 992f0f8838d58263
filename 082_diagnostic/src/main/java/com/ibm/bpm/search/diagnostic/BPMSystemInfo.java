/*
 * Collects facts about the local BPM node once, during construction, and then serves them through
 * getters without refreshing. init reads the node name from the WebSphere admin service, then the
 * product version from node metadata and the index UUID from a file in the task index directory.
 * It compares the version against two release thresholds, resolves the database schema prefix,
 * loads status code maps through the diagnostic persistence manager, and reads the system-task
 * option by reflection. Each step feeds a later one, so the order in init matters. Checked
 * failures along the way are wrapped in IndexDiagnosticException and thrown from the constructor
 * and getInstance.
 */
package com.ibm.bpm.search.diagnostic;

import com.ibm.bpm.config.model.simpleType.ComponentType;
import com.ibm.bpm.config.model.simpleType.DataSourceType;
import com.ibm.bpm.config.spi.ConfigurationSpi;
import com.ibm.bpm.search.core.BPMSearchException;
import com.ibm.bpm.search.core.SearchUtility;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.wbimonitor.server.configutil.LocalConfigServiceConnection;
import com.ibm.wbimonitor.server.configutil.WBMManagementException;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.core.config.server.SearchIndexConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.FileLock;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BPMSystemInfo {
    
    public static final String COPYRIGHT ="Copyright IBM Corporation 2017.";
    
    /**
     * Lazily created shared instance; because the constructor is public, other instances can still
     * be built.
     */
    private static BPMSystemInfo INSTANCE = null;
    public static final String UUID_FILE_NAME="bpm.uuid";
    /**
     * Looked up by reflection on SearchIndexConfig, since the method may be absent.
     */
    private final static String METHOD_IS_INCLUDE_SYSTEM_TASKS = "isTaskIndexIncludeSystemTasks";
    private String nodeName;
    private String version;
    private boolean releasePriorTo8500;
    private boolean releasePriorTo8013;
    private String indexId;
    /**
     * Holds either "" or a schema name followed by a dot.
     */
    private String schemaName = "";
    private boolean includeSystemTasks = false;
    /**
     * These maps are static, so every construction replaces both of them for all instances; the
     * getters return the maps themselves.
     */
    private static HashMap<String,String> instanceStatusValues = new HashMap<String,String>();
    private static HashMap<String,String> taskStatusValues = new HashMap<String,String>();
    
    // Logger
    private final String loggerName = getClass().getName();
    private final Logger logger = Logger.getLogger(loggerName);

    
    // constructor
    public BPMSystemInfo() throws IndexDiagnosticException {
        init();
    }
    
    /**
     * @return instance of BPM System Info
     * @throws IndexDiagnosticException
     */
    public static BPMSystemInfo getInstance() throws IndexDiagnosticException {
        // If the constructor throws, INSTANCE stays null, and the next call tries again.
        if(INSTANCE == null) {
            INSTANCE = new BPMSystemInfo();
        }
        return INSTANCE;
    }
    
    /**
     * Initialize the BPM system info
     * @throws IndexDiagnosticException
     */
    private void init() throws IndexDiagnosticException {
        releasePriorTo8500 = false;
        releasePriorTo8013 = false;
        
        // Fetches the admin service inside doPrivileged, so under a Java security manager it runs
        // with this class's own permissions.
        AdminService adminService = AccessController.doPrivileged(new PrivilegedAction<AdminService>() {
                @Override
                public AdminService run() {
                    return AdminServiceFactory.getAdminService();  
            }
        });
        
        // The node name is the key for both metadata lookups below.
        this.nodeName = adminService.getNodeName();
        LocalConfigServiceConnection localConfigServiceConnection = new LocalConfigServiceConnection();
        try {
            // Get the BPM Product Version, try the bpmpc property first and then the bpm one
            this.version = localConfigServiceConnection.getNodeMetadataProperty(nodeName, 
                    "com.ibm.websphere.bpmpcProductVersion");
            // If neither property is set, version stays null; it then parses as all -1 parts and
            // counts as older than both thresholds.
            if (this.version == null){
                this.version = localConfigServiceConnection.getNodeMetadataProperty(nodeName, 
                        "com.ibm.websphere.bpmProductVersion");
            }
            // Read the index ID
            this.indexId = readIndexUUIDFromFile();
            
        } catch (WBMManagementException e) {
            throw new IndexDiagnosticException(e);
        } catch (IOException e) {
            throw new IndexDiagnosticException(e);
        } catch (BPMSearchException e) {
            throw new IndexDiagnosticException(e);
        }
        
        // Is it prior to 8.5?
        if (compareVersionsXXX(version, "8.5.0.0") <0){
            releasePriorTo8500 = true;
        }
        
        // Is it prior to 8.0.1.3?
        if (compareVersionsXXXX(version, "8.0.1.3") <0){
            releasePriorTo8013 = true;
        }
        
        // Must run after releasePriorTo8500 is set, because getSchemaName returns "" for those
        // releases.
        schemaName = getSchemaName();
        try {
            // Load Index Status Values
            IndexDiagnosticPersistenceManager diagPersistManager = 
                    IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/AlraNoDB", schemaName);
            instanceStatusValues = diagPersistManager.getInstanceStatusCodes();
            taskStatusValues = diagPersistManager.getTaskStatusCodes();
            
        } catch (TaskIndexPersistenceException e) {
            throw new IndexDiagnosticException (e);
        }
    
        // Retrieve Include System Tasks configuration option 
        SearchIndexConfig searchConfig = TWConfiguration.getInstance().getServer().getSearchIndex();
        Class<?> searchConfigClass = SearchIndexConfig.class;
        final String methodName = METHOD_IS_INCLUDE_SYSTEM_TASKS;
        try {
            Method isIncludeSystemTasks = searchConfigClass.getMethod(
                    methodName, new Class<?>[0]);
            // The reflective call returns a Boolean, which is unboxed into the field.
            this.includeSystemTasks =  (Boolean) isIncludeSystemTasks.invoke(searchConfig, new Object[0]);
        } catch (SecurityException e) {
            throw new IndexDiagnosticException (e);
        } catch (NoSuchMethodException e) {
            // Assume true when the method does not exist
            this.includeSystemTasks = true;
            
        } catch (IllegalArgumentException e) {
            throw new IndexDiagnosticException (e);
        } catch (IllegalAccessException e) {
            throw new IndexDiagnosticException (e);
        } catch (InvocationTargetException e) {
            throw new IndexDiagnosticException (e);
        }
    }
    
    /**
     * @return node name
     */
    public String getNodeName() {
        return nodeName;
    }

    /**
     * @return version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @return true if release is before 8.5.0
     */
    public boolean isReleasePriorTo8500() {
        return releasePriorTo8500;
    }
    
    /**
     * @return true if release is before 8.0.1.3
     */
    public boolean isReleasePriorTo8013() {
        return releasePriorTo8013;
    }


    /**
     * @return index ID
     */
    public String getIndexId() {
        return indexId;
    }

    /**
     * @return the instance status values
     */
    public HashMap<String, String> getInstanceStatusValues() {
        return instanceStatusValues;
    }

    /**
     * @return the task status values
     */
    public HashMap<String, String> getTaskStatusValues() {
        return taskStatusValues;
    }

    /**
     * @return if system tasks are included
     */
    public boolean isIncludeSystemTasks() {
        return includeSystemTasks;
    }

    /**
     * Compare the first three parts of two versions
     * @return 0 if equal, -1 if v1 is lower, 1 otherwise
     */
    private static int compareVersionsXXX(String v1, String v2) {
        int[] v1Digits = getVersionDigits(v1);
        int[] v2Digits = getVersionDigits(v2);
        if (v1Digits[0] == v2Digits[0] && v1Digits[1] == v2Digits[1] && v1Digits[2] == v2Digits[2]) {
            return 0;
        }
        // Equality was handled above, so this holds exactly when v1 is lexicographically lower
        // over the three parts: each clause compares a part only when all earlier parts are equal.
        if (v1Digits[0] <= v2Digits[0] && (v1Digits[0] != v2Digits[0] || v1Digits[1] <= v2Digits[1])
                && (v1Digits[0] != v2Digits[0] || v1Digits[1] != v2Digits[1] || v1Digits[2] <= v2Digits[2])) {
            return -1;
        }
        return 1;
    }

    /**
     * Compare all four parts of two versions
     * @return 0 if equal, -1 if v1 is lower, 1 otherwise
     */
    private static int compareVersionsXXXX(String v1, String v2) {
        int[] v1Digits = getVersionDigits(v1);
        int[] v2Digits = getVersionDigits(v2);
        if (v1Digits[0] == v2Digits[0] && v1Digits[1] == v2Digits[1] && v1Digits[2] == v2Digits[2]
                && v1Digits[3] == v2Digits[3]) {
            return 0;
        }
        if (v1Digits[0] <= v2Digits[0] && (v1Digits[0] != v2Digits[0] || v1Digits[1] <= v2Digits[1])
                && (v1Digits[0] != v2Digits[0] || v1Digits[1] != v2Digits[1] || v1Digits[2] <= v2Digits[2])
                && (v1Digits[0] != v2Digits[0] || v1Digits[1] != v2Digits[1] || v1Digits[2] != v2Digits[2]
                || v1Digits[3] <= v2Digits[3])) {
            return -1;
        }
        return 1;
    }

    /**
     * Split a dotted version into four numbers; missing or non-numeric parts stay -1
     */
    private static int[] getVersionDigits(String version) {
        int[] digits = {-1, -1, -1, -1};
        if (version != null && !"".equals(version.trim())) {
            StringTokenizer tokens = new StringTokenizer(version, ".");
            int i = 0;
            while (tokens.hasMoreTokens() && i < 4) {
                try {
                    // i is incremented before parsing, so a non-numeric part keeps its slot at -1
                    // and later parts keep their positions: "8.x.1" gives {8, -1, 1, -1}.
                    digits[i++] = Integer.parseInt(tokens.nextToken());
                } catch (NumberFormatException e) {}
            }
            return digits;
        }
        return digits;
    }

    /**
     * Retrieve the schema name from the config
     * @return schemaName
     * @throws IndexDiagnosticException
     */
    public String getSchemaName() throws IndexDiagnosticException {
        // Returns the schema with a trailing dot, or "" for releases before 8.5 or when no schema
        // is configured.
        final String METHOD_NAME = "getSchemaName";
        String schemaName;
        if(this.releasePriorTo8500) {
            schemaName = "";
        }
        else {
            String schemaNameFromConfig = null;
            
            // Try the database info API first and fall back to the
            // reflective getSchemaName call when it is not available.
            
            try {
                // NoSuchMethodError is a linkage error, raised when the runtime ConfigurationSpi
                // lacks getDatabaseInfo; the catch below then falls back to reflection.
                schemaNameFromConfig = ConfigurationSpi.getDatabaseInfo(null, 
                        DataSourceType.ProcessServer).getSchema();
            }
            catch (java.lang.NoSuchMethodError nsme) {
                try {
                    // Static method, hence the null target; any failure is logged at SEVERE and
                    // rethrown wrapped.
                    schemaNameFromConfig = (String) ConfigurationSpi.class.getMethod("getSchemaName", 
                            new Class<?>[]{ComponentType.class}).
                            invoke(null, ComponentType.ProcessServer);
                } catch (Exception e) {
                    logger.logp(Level.SEVERE, getLoggerName(), METHOD_NAME, 
                            "Error reading schema for ProcessServer database", 
                            e);
                    throw new IndexDiagnosticException (e);
                }
            }
            if (schemaNameFromConfig != null) {
                // For example, a configured schema "BPMDB" becomes "BPMDB.".
                schemaName = schemaNameFromConfig + ".";
            }
            else {
                schemaName = "";
            }
        }
        return schemaName;
    }

    /**
     * Read in the UUID from the index directory
     * @return UUID
     * @throws IOException
     * @throws BPMSearchException
     */
    public String readIndexUUIDFromFile() 
            throws IOException, BPMSearchException{
        final String METHOD_NAME = "readIndexUUIDFromFile";
        // Entry and exit are logged only when FINEST is enabled.
        if (logger.isLoggable(Level.FINEST)){
            logger.entering(getLoggerName(),METHOD_NAME);
        }
        
        String result = null;
       
        FileLock  indexUUIDFileLock = null;
        try {
            String indexDir = SearchUtility.getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
            File indexUUIDFile = new File(indexDir, UUID_FILE_NAME);
            if (indexUUIDFile.exists()) {
                FileReader infile = new FileReader(indexUUIDFile);
                BufferedReader in = new BufferedReader(infile);
                // readLine drops the line terminator and returns null for an empty file.
                result = in.readLine();
                in.close();
            } else if (logger.isLoggable(Level.FINEST)){
                logger.logp(Level.FINEST, getLoggerName(), METHOD_NAME, "Index UUID file does not yet exist: "
                        + indexUUIDFile.getAbsolutePath());
            }
        }
        finally {
            if (indexUUIDFileLock != null && indexUUIDFileLock.isValid()) {
                indexUUIDFileLock.release();
            }
        }
        
        if (logger.isLoggable(Level.FINEST)){
            logger.exiting(getLoggerName(),METHOD_NAME, result);
        }
        return result;
    }
    
    /**
     * Get the logger name
     */
    protected String getLoggerName() {
        // loggerName comes from getClass(), so a subclass logs under its own runtime class name.
        return this.loggerName;
    }
    
    /**
     * Get the logger
     */
    protected Logger getLogger() {
        return this.logger;
    }
}
