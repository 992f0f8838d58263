/*
 * Holds the program's shared settings as one serializable bean. Each value sits in a private field
 * and is read and written only through its own getter and setter. Nested settings are references
 * to other config objects, while simple options are strings, ints, longs or booleans. Nothing here
 * validates, parses or copies a value: a setter stores exactly what it is given, and a getter
 * returns that same reference. Fields start at Java defaults (null, 0, false) except the web
 * services object and the two caching flags, so callers must set or null-check the rest before
 * use.
 */
package com.alvilin.core.config.common;

import com.alvilin.core.config.office.OfficeConfig;
import com.alvilin.core.config.performanceserver.TimeGroupingsConfig;
import com.alvilin.core.config.server.PerformanceServerCommunicationConfig;
import com.alvilin.core.config.sql.SqlConnectorConfig;
import com.alvilin.core.config.xml.XmlSerializationConfig;

import java.io.Serializable;

/**
 * The class is serializable, so writing out an instance also writes every non-transient field. Any
 * nested config object stored here must therefore be serializable itself, or serialization fails
 * when that field is non-null.
 */
public class CommonConfig implements Serializable {

    private ProcessItemComponentsConfig processItemComponents;

    private TaskStatusesConfig taskStatuses;

    private ScriptTypesConfig scriptTypes;

    private MessagesConfig messages;

    /**
     * Built when the object is created, unlike the other nested config objects. A fresh instance
     * therefore returns a usable object from getWebservices until a setter replaces it.
     */
    private WebServicesCommonConfig webservices = new WebServicesCommonConfig();

    private String environmentName;

    private String portalTheme;

    private String userTransactionName;

    private EventManagerSyncQueuesConfig eventManagerSyncQueues;

    private SecurityCommonConfig security;

    /**
     * Stored as the caller's own array, not a copy, so the getter and setter share this exact
     * array with whoever passed or read it.
     */
    private JavascriptRunmode[] javascriptRunmode;
    
    private JavascriptEngineConfig javascriptEngine;

    private String defaultTwClass;

    private String portalPrefix;

    private String processAdminPrefix;

    private String performanceServerMessagesResource;

    private String temporaryDirectory;

    private STSupportedObjectsConfig stSupportedObjects;

    private ProcessServerIdConfig processServerIdConfig;

    private BPDComponentsConfig bpdComponents;

    /**
     * Starts as true, unlike the other booleans, so a fresh instance reports true from
     * isCacheJmsJndiLookups until it is set to false.
     */
    private boolean cacheJmsJndiLookups = true;

    private CommonCacheConfig cache;

    private String utilsCurrentTimeQuery;

    private CollaborationConfig collaboration;
    
    private TimeGroupingsConfig timeGroupings;

    private String dateConvert;
    
    /**
     * A plain int with no bounds check: zero or a negative number is stored as given, and the
     * value reads as 0 until it is set.
     */
    private int userListLimitFromExternalSecurityProvider;

    private PerformanceServerCommunicationConfig performanceServerCommunicationConfig;
    
    private MonitorEventEmissionConfig monitorEventEmission;

    private JmsAuthConfig jmsAuth;
    
    private XmlSerializationConfig xmlSerialization;
    
    /**
     * Explicitly false, which matches the Java default, so a fresh instance reports false until it
     * is set.
     */
    private boolean caseInsensitiveSecurityCache = false;

    private String alranoWebappPrefix;
    
    private OfficeConfig office;
    
    private OptimizerConfig optimizer;
    
    private SqlConnectorConfig sqlConnector;
    
    private String databaseType;

    /**
     * A long with no unit stated here; it reads as 0 until set, and no range is enforced.
     */
    private long repositoryTimeToUnavailable;

    private Alrano6CompatibilityConfig alrano6Compatibility;

    /**
     * These three strings are stored and returned untouched; nothing in this class checks their
     * content.
     */
    private String insertSystemProperty;
    private String updateSystemProperty;
    private String selectSystemProperty;
  
    
    private String coachDesignerXslUrl;

    /**
     * Both cache sizes are ints that read as 0 until set, and any int, including a negative one,
     * is accepted.
     */
    private int defaultUnversionedPoCacheSize;
    private int defaultVersionedPoCacheSize;   
   
    private boolean unversionedPoCachingEnable;
  
    private int defaultWebapiUseridCacheSize;
    private CriticalPathConfig criticalPath;	
    
    /**
     * These switches are strings rather than booleans, so this class gives no meaning to their
     * values; null only means the value was never set.
     */
    private String jsonpEnabled;   
    private String serverStacktraceEnabled;
    private String enableJavascriptExecution;

    private String useJaxws;
    /**
     * Held as a string even though it names a size; this class never converts it to a number.
     */
    private String wsdlCacheSize;
    
    //Taskstatuses
    public TaskStatusesConfig getTaskStatuses() {
        return taskStatuses;
    }
    /**
     * Stores the reference as given; passing null clears the value, and getTaskStatuses then
     * returns null.
     */
    public void setTaskStatuses(TaskStatusesConfig taskStatuses) {
        this.taskStatuses = taskStatuses;
    }

    //ScriptTypes
    public ScriptTypesConfig getScriptTypes() {
        return scriptTypes;
    }
    public void setScriptTypes(ScriptTypesConfig scriptTypes) {
        this.scriptTypes = scriptTypes;
    }

    //Messages
    public MessagesConfig getMessages() {
        return messages;
    }
    public void setMessages(MessagesConfig messages) {
        this.messages = messages;
    }

    public WebServicesCommonConfig getWebservices() {
        return webservices;
    }
    
    /**
     * Passing null replaces the object built at creation, after which getWebservices returns null
     * instead of a default.
     */
    public void setWebservices(WebServicesCommonConfig webservices) {
        this.webservices = webservices;
    }

    //EnvironmentName
    public String getEnvironmentName() {
        return environmentName;
    }
    /**
     * No trimming or empty-string check: an empty name is stored and returned as is.
     */
    public void setEnvironmentName(String environmentName) {
        this.environmentName = environmentName;
    }

    //UserTransactionName
    public String getUserTransactionName() {
        return userTransactionName;
    }
    public void setUserTransactionName(String userTransactionName) {
        this.userTransactionName = userTransactionName;
    }

    //EventManagerSyncQueues
    public EventManagerSyncQueuesConfig getEventManagerSyncQueues() {
        return eventManagerSyncQueues;
    }
    public void setEventManagerSyncQueues(EventManagerSyncQueuesConfig eventManagerSyncQueues) {
        this.eventManagerSyncQueues = eventManagerSyncQueues;
    }

    //Security
    public SecurityCommonConfig getSecurity() {
        // Returns null until setSecurity is called, because no default object is created for this
        // field.
        return security;
    }    
    public void setSecurity(SecurityCommonConfig security) {
        this.security = security;
    }

    //JavascriptRunmode
    public JavascriptRunmode[] getJavascriptRunmode() {
        // Returns the stored array itself, so changing an element through the result also changes
        // what this object holds.
        return javascriptRunmode;
    }
    /**
     * Keeps the caller's array without copying it, so later changes the caller makes to that array
     * show up in getJavascriptRunmode.
     */
    public void setJavascriptRunmode(JavascriptRunmode[] javascriptRunmode) {
        this.javascriptRunmode = javascriptRunmode;
    }

    //ProcessItemComponents
    public ProcessItemComponentsConfig getProcessItemComponents() {
        return processItemComponents;
    }
    public void setProcessItemComponents(ProcessItemComponentsConfig processItemComponents) {
        this.processItemComponents = processItemComponents;
    }

    //DefaultTwClass
    public String getDefaultTwClass() {
        return defaultTwClass;
    }
    public void setDefaultTwClass(String defaultTwClass) {
        this.defaultTwClass = defaultTwClass;
    }

    //PerformanceServerMessagesResource
    public String getPerformanceServerMessagesResource() {
        return performanceServerMessagesResource;
    }
    /**
     * The parameter name is shorter than the field name, but the value still goes into
     * performanceServerMessagesResource.
     */
    public void setPerformanceServerMessagesResource(String messagesResource) {
        this.performanceServerMessagesResource = messagesResource;
    }

    //TemporaryDirectory
    public String getTemporaryDirectory() {
        return temporaryDirectory;
    }
    public void setTemporaryDirectory(String temporaryDirectory) {
        this.temporaryDirectory = temporaryDirectory;
    }

    //STSupportedObjects
    public STSupportedObjectsConfig getStSupportedObjects() {
        return stSupportedObjects;
    }
    public void setStSupportedObjects(STSupportedObjectsConfig stSupportedObjects) {
        this.stSupportedObjects = stSupportedObjects;
    }

    //ProcessServerId
    public ProcessServerIdConfig getProcessServerId() {
        // The accessor name drops the field's Config suffix, so under JavaBeans naming the
        // property is processServerId rather than processServerIdConfig. Code that binds
        // properties by name must use the shorter form.
        return processServerIdConfig;
    }
    public void setProcessServerId(ProcessServerIdConfig processServerIdConfig) {
        this.processServerIdConfig = processServerIdConfig;
    }

    //CacheJmsJndiLookups
    public boolean isCacheJmsJndiLookups() {
        // Reads true on a new instance because of the field initializer, not false as an ordinary
        // boolean field would.
        return cacheJmsJndiLookups;
    }
    public void setCacheJmsJndiLookups(boolean cacheJmsJndiLookups) {
        this.cacheJmsJndiLookups = cacheJmsJndiLookups;
    }

    //BPDComponents
    public BPDComponentsConfig getBpdComponents() {
        return bpdComponents;
    }
    public void setBpdComponents(BPDComponentsConfig bpdComponents) {
        this.bpdComponents = bpdComponents;
    }

    //Cache
    public CommonCacheConfig getCache() {
        // Null until set, so callers reading cache settings must either check for null or be sure
        // setCache ran first.
        return cache;
    }
    public void setCache(CommonCacheConfig cache) {
        this.cache = cache;
    }

    //PerformanceServerCommunication
    public PerformanceServerCommunicationConfig getPerformanceServerCommunication() {
        // Named like getProcessServerId: the bean property is performanceServerCommunication,
        // while the backing field ends in Config.
        return performanceServerCommunicationConfig;
    }
    public void setPerformanceServerCommunication(PerformanceServerCommunicationConfig performanceServerCommunication) {
        this.performanceServerCommunicationConfig = performanceServerCommunication;
    }

    //utilsCurrentTimeQuery
    public String getUtilsCurrentTimeQuery() {
        return utilsCurrentTimeQuery;
    }
    public void setUtilsCurrentTimeQuery(String utilsCurrentTimeQuery) {
        this.utilsCurrentTimeQuery = utilsCurrentTimeQuery;
    }

    // Collaboration
    public CollaborationConfig getCollaboration() {
        return collaboration;
    }
    public void setCollaboration(CollaborationConfig collaboration) {
        this.collaboration = collaboration;
    }

    // PortalTheme
    public String getPortalTheme() {
        return portalTheme;
    }
    public void setPortalTheme(String portalTheme) {
        this.portalTheme = portalTheme;
    }
    
    // TimeGroupings
    public TimeGroupingsConfig getTimeGroupings() {
        return timeGroupings;
    }
    public void setTimeGroupings(TimeGroupingsConfig timeGroupings) {
        this.timeGroupings = timeGroupings;
    }
    
    //DateConvert
    public String getDateConvert() {
        return dateConvert;
    }
    public void setDateConvert(String dateConvert) {
        this.dateConvert = dateConvert;
    }
    
    // PortalPrefix
    public String getPortalPrefix() {
        return this.portalPrefix;
    }
    public void setPortalPrefix(String portalPrefix) {
        this.portalPrefix = portalPrefix;
    }

    // JmsAuth
    public JmsAuthConfig getJmsAuth() {
        return this.jmsAuth;
    }
    public void setJmsAuth(JmsAuthConfig jmsAuth) {
        this.jmsAuth = jmsAuth;
    }

    // XmlSerialization
    public XmlSerializationConfig getXmlSerialization() {
        return this.xmlSerialization;
    }
    public void setXmlSerialization(XmlSerializationConfig xmlSerialization) {
        this.xmlSerialization = xmlSerialization;
    }

    /**
     * Uses the is-prefix form for a boolean getter, so the bean property is
     * caseInsensitiveSecurityCache.
     */
    public boolean isCaseInsensitiveSecurityCache() {
        return caseInsensitiveSecurityCache;
    }
    public void setCaseInsensitiveSecurityCache(boolean caseInsensitiveSecurityCache) {
        this.caseInsensitiveSecurityCache = caseInsensitiveSecurityCache;
    }
    
    public String getAlranoWebappPrefix() {
        return alranoWebappPrefix;
    }
    public void setAlranoWebappPrefix(String alranoWebappPrefix) {
        this.alranoWebappPrefix = alranoWebappPrefix;
    }

    public OfficeConfig getOffice() {
        return office;
    }
    public void setOffice(OfficeConfig office) {
        this.office = office;
    }

    public OptimizerConfig getOptimizer() {
        return optimizer;
    }   
    public void setOptimizer(OptimizerConfig optimizer) {
        this.optimizer = optimizer;
    }
    public SqlConnectorConfig getSqlConnector() {
        return sqlConnector;
    }
    public void setSqlConnector(SqlConnectorConfig sqlConnector) {
        this.sqlConnector = sqlConnector;
    }
    /**
     * Returns whatever int was stored, with no check; this is 0 when the setter was never called.
     */
    public int getUserListLimitFromExternalSecurityProvider()
	{
		return userListLimitFromExternalSecurityProvider;
	}
	public void setUserListLimitFromExternalSecurityProvider(int userListLimitFromExternalSecurityProvider)
	{
		this.userListLimitFromExternalSecurityProvider = userListLimitFromExternalSecurityProvider;
	}
    public String getDatabaseType() {
       return databaseType;
    }
    public void setDatabaseType(String databaseType) {
       this.databaseType = databaseType;
    }
	
    public long getRepositoryTimeToUnavailable() {
        return repositoryTimeToUnavailable;
    }
    /**
     * The parameter is named timeToUnavailable, but the value goes into
     * repositoryTimeToUnavailable unchanged, with no unit conversion.
     */
    public void setRepositoryTimeToUnavailable(long timeToUnavailable) {
        this.repositoryTimeToUnavailable = timeToUnavailable;
    }

    /**
     * The setter comes before the getter here, unlike most pairs in this class; the order of
     * declaration has no effect on behaviour.
     */
    public void setAlrano6Compatibility(Alrano6CompatibilityConfig alrano6Compatibility) {
        this.alrano6Compatibility = alrano6Compatibility;
    }
    public Alrano6CompatibilityConfig getAlrano6Compatibility() {
        return alrano6Compatibility;
    }
	/**
	 * Stores the reference directly; getJavascriptEngine returns null until this is called.
	 */
	public void setJavascriptEngine(JavascriptEngineConfig javascriptEngine) {
		this.javascriptEngine = javascriptEngine;
	}
	public JavascriptEngineConfig getJavascriptEngine() {
		return javascriptEngine;
	}
    
    public String getInsertSystemProperty() {
        return insertSystemProperty;
    }
    public void setInsertSystemProperty( String insertSystemProperty) {
        this.insertSystemProperty = insertSystemProperty;
    }

    public String getUpdateSystemProperty() {
        return updateSystemProperty;
    }
    public void setUpdateSystemProperty(String updateSystemProperty) {
        this.updateSystemProperty = updateSystemProperty;
    }
    
    public String getSelectSystemProperty() {
        return selectSystemProperty;
    }
    public void setSelectSystemProperty(String selectSystemProperty) {
        this.selectSystemProperty = selectSystemProperty;
    }
    
    public String getCoachDesignerXslUrl() {
        return coachDesignerXslUrl;
    }
    public void setCoachDesignerXslUrl(String coachDesignerXslUrl) {
        this.coachDesignerXslUrl = coachDesignerXslUrl;
    }
    
    public String getProcessAdminPrefix() {
        return processAdminPrefix;
    }
    public void setProcessAdminPrefix(String processAdminPrefix) {
        this.processAdminPrefix = processAdminPrefix;
    }

    /**
     * Accepts any int; a value of 0 or below is stored as given, because no range check is made.
     */
    public void setDefaultUnversionedPoCacheSize(
			int defaultUnversionedPoCacheSize) {
		this.defaultUnversionedPoCacheSize = defaultUnversionedPoCacheSize;
	}
    
    public int getDefaultUnversionedPoCacheSize() {
		return defaultUnversionedPoCacheSize;
	}
    
    public void setDefaultVersionedPoCacheSize(int defaultVersionedPoCacheSize) {
		this.defaultVersionedPoCacheSize = defaultVersionedPoCacheSize;
	}
    
    public int getDefaultVersionedPoCacheSize() {
		return defaultVersionedPoCacheSize;
	}

    public CriticalPathConfig getCriticalPath() {
        return criticalPath;
    }
    
    public void setCriticalPath(CriticalPathConfig criticalPath) {
        this.criticalPath = criticalPath;
    }
    
    /**
     * Backed by a plain boolean with no initializer, so it reads false until set.
     */
    public void setUnversionedPoCachingEnable(boolean unversionedPoCachingEnable) {
		this.unversionedPoCachingEnable = unversionedPoCachingEnable;
	}
    
    public boolean isUnversionedPoCachingEnable() {
		return unversionedPoCachingEnable;
	}
 
    /**
     * Another unchecked int; it reads as 0 on a fresh instance.
     */
    public void setDefaultWebapiUseridCacheSize(int defaultWebapiUseridCacheSize) {
		this.defaultWebapiUseridCacheSize = defaultWebapiUseridCacheSize;
	}
    
    public int getDefaultWebapiUseridCacheSize() {
		return defaultWebapiUseridCacheSize;
	}
   
    /**
     * Returns the raw string, so a caller that needs a yes-or-no answer must handle null and
     * decide for itself which spellings count as on.
     */
    public String getJsonpEnabled() {
        return jsonpEnabled;
    }

    public void setJsonpEnabled(String jsonpEnabled) {
        this.jsonpEnabled = jsonpEnabled;
    }
    
    public String getServerStacktraceEnabled() {
        return serverStacktraceEnabled;
    }

    public void setServerStacktraceEnabled(String serverStacktraceEnabled) {
        this.serverStacktraceEnabled = serverStacktraceEnabled;
    }
    
    /**
     * Same as the other string switches: no parsing takes place here, and null means the value was
     * never set.
     */
    public String getEnableJavascriptExecution() {
        return enableJavascriptExecution;
    }

    public void setEnableJavascriptExecution(String enableJavascriptExecution) {
        this.enableJavascriptExecution = enableJavascriptExecution;
    }
    
    /**
     * Null until set, because no default object is built for this field.
     */
    public MonitorEventEmissionConfig getMonitorEventEmission() {
    	return monitorEventEmission;
    }
    
    public void setMonitorEventEmission(MonitorEventEmissionConfig monitorEventEmission) {
    	this.monitorEventEmission = monitorEventEmission;
    }
    
    public String getUseJaxws() {
        return useJaxws;
    }

    public void setUseJaxws(String useJaxws) {
        this.useJaxws = useJaxws;
    }
    
    public String getWsdlCacheSize() {
        return wsdlCacheSize;
    }

    /**
     * Accepts any string, including one that is not a number; no conversion or validation happens
     * in this class.
     */
    public void setWsdlCacheSize(String wsdlCacheSize) {
        this.wsdlCacheSize = wsdlCacheSize;
    }
}
