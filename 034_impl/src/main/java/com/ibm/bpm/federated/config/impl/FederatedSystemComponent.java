/*
 * Represents one configured federated system as an OSGi component, holding its settings and
 * managing its Elasticsearch index. Configuration properties arrive through activate or modified,
 * are validated, copied into fields and then served through the getters. The Elasticsearch service
 * must be bound through bindElasticSearch before modified runs, because modified checks whether
 * the system's index exists and, if it does, pushes changed replica and refresh-interval settings
 * to it. createIndex builds the index on demand with the configured shard, replica and refresh
 * settings, a default mapping of dynamic templates and an explicit mapping for the task type; a
 * per-instance lock serializes the build. deleteIndex drops the index only when the caller names
 * both this system's id and its index.
 */
package com.ibm.bpm.federated.config.impl;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.spi.IndexingServiceException;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.bpm.federated.management.api.ManageableSystemResource;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.ElasticsearchTimeoutException;
import org.elasticsearch.action.admin.indices.create.CreateIndexRequest;
import org.elasticsearch.action.admin.indices.create.CreateIndexResponse;
import org.elasticsearch.action.admin.indices.exists.indices.IndicesExistsResponse;
import org.elasticsearch.action.admin.indices.settings.get.GetSettingsRequest;
import org.elasticsearch.action.admin.indices.settings.get.GetSettingsResponse;
import org.elasticsearch.action.admin.indices.settings.put.UpdateSettingsRequest;
import org.elasticsearch.action.admin.indices.settings.put.UpdateSettingsResponse;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.unit.TimeValue;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;
import org.osgi.service.component.ComponentException;

/**
 * FederatedSystemComponent class.
 * Holds the configuration of a federated system, validates the index name and creates or updates
 * the Elasticsearch index of the system.
 */
public class FederatedSystemComponent implements FederatedSystem, ManageableSystemResource
{
	public static final String COPYRIGHT = "Copyright IBM Corporation 2014, 2015.";	
	public  static final String CLASS_NAME = FederatedSystemComponent.class.getName();	
	/**
	 * This logger uses the same bundle as FederatedConfigMessages, so message keys such as
	 * CWMFS1004E passed to logp are resolved there when the record is formatted.
	 */
	private static final Logger logger = Logger.getLogger(CLASS_NAME, "com.ibm.bpm.federated.config.impl.resources.FederatedConfigMessages");
	
	
	/* OSGI Configuration Admin property names. */		
	private static final String AD_ALLOWED_ORIGINS  = "allowedOrigins";
	/**
	 * These are the keys read from the configuration map in modified. The three index.* keys
	 * double as Elasticsearch setting names when the live settings are read back and updated.
	 */
	private static final String AD_LAUNCH_LIST_PRIORITY = "launchListPriority";
	private static final String AD_URL_PREFIX_TASK_COMPLETION = "taskCompletionUrlPrefix";
	private static final String AD_URL_PREFIX_PORTAL_SUPPORT  = "portalSupportUrlPrefix";
	private static final String AD_URL_PREFIX_REST = "restUrlPrefix";
	private static final String AD_SYSTEM_VERSION = "version";
	private static final String AD_SYSTEM_TYPE = "systemType";
	private static final String AD_SYSTEM_ID  = "systemID";
	private static final String AD_CLIENTREFRESH = "indexRefreshIntervalForClients";
	private static final String AD_DISPLAYNAME = "displayName";
	private static final String AD_INDEXNAME = "indexName";
	private static final String AD_INDEX_REFRESH_INTERVAL = "index.refresh_interval";
   	private static final String AD_INDEX_NUMBER_OF_REPLICAS  = "index.number_of_replicas";
	private static final String AD_INDEX_NUMBER_OF_SHARDS  = "index.number_of_shards";
	
	/**
	 * Read from the configuration property "id". getName returns it, and deleteIndex compares
	 * against it.
	 */
	private String id;
    private String indexName;
    private String systemID;
    private String systemType;
    private String systemVersion;
    private String restUrlPrefix;
    private String taskCompletionUrlPrefix;
    private String portalSupportUrlPrefix;
    private String displayName;
    /**
     * Boxed so that absent properties stay null. The int and long getters below unbox these
     * fields, so they throw NullPointerException when the property was missing.
     */
    private Integer numberOfShards;
    private Integer numberOfReplicas;
    private Integer launchListPriority;
    private Long refreshInterval;
    private Long indexRefreshIntervalForClients;
    private List<String> allowedOrigins;
    /**
     * Per-instance lock, so it only serializes createIndex calls made on this component object.
     */
    private final Lock INDEX_CREATION_LOCK = new ReentrantLock();
    /**
     * Set by bindElasticSearch. Every index operation here dereferences it, so it must be bound
     * before modified, indexExists, createIndex or deleteIndex runs.
     */
    private ElasticSearchService elasticSearch;

    /* Elasticsearch index setting names. */
    private static final String ES_CONFIG_INDEX_NUMBER_OF_SHARDS = "index.number_of_shards";
    private static final String ES_CONFIG_INDEX_NUMBER_OF_REPLICAS = "index.number_of_replicas";
    private static final String ES_CONFIG_INDEX_REFRESH_INTERVAL = "index.refresh_interval";

	/**
	 * Called by OSGI.  Used to set-up the configuration for this instance of the component.
	 * @param properties
	 */
	private void activate(final Map<String, Object> properties)
	{
		logger.entering(CLASS_NAME,"modified",properties);		
		// Activation and later reconfiguration share one path, so a new component validates its
		// index name and reconciles an existing index in the same way as an update does.
		modified(properties);		
		logger.exiting(CLASS_NAME,"modified");		
	}

	/**
	 * Updates the state of the component from the given configuration properties and applies
	 * changed replica and refresh settings to an existing index.
	 * @param properties
	 */
	private void modified(final Map<String, Object> properties)
	{
		logger.entering(CLASS_NAME,"modified",properties);					
	
		// The name is validated before any other field is assigned. A rejected name throws
		// ComponentException and leaves every field from the previous configuration unchanged.
		String localIndexName = (String) properties.get(AD_INDEXNAME);
		if (isValidIndexName(localIndexName))
		{
			this.indexName = localIndexName;
		}
		else
		{
			logger.logp(Level.SEVERE, CLASS_NAME, "modified", "CWMFS1006E");
			throw new ComponentException(FederatedConfigMessages.getMessage("CWMFS1006E"));
		}
		
		final String allowedOriginsStr = (String) properties.get(AD_ALLOWED_ORIGINS);
		// A fresh list is built on each call, so origins removed from the configuration disappear,
		// while references handed out earlier keep the old list.
		this.allowedOrigins = new ArrayList<String>();
		if (allowedOriginsStr != null)
		{
			// The split absorbs whitespace around commas, and trim plus the empty check drop
			// leftovers. For example, " a.com , ,b.com " splits into " a.com", "" and "b.com ",
			// and ends up as [a.com, b.com].
			for (final String origin : Arrays.asList(allowedOriginsStr.split("\\s*,\\s*"))) //$NON-NLS-1$
			{
				final String trimmed = origin.trim();
				if (trimmed.length() > 0)
				{
					this.allowedOrigins.add(trimmed);
				}
			}
		}

		// The casts fix the expected property types: String for text values, Integer for shards,
		// replicas and priority, and Long for both intervals. A value of any other type throws
		// ClassCastException partway through, after earlier fields have already been updated.
		this.systemID = (String) properties.get(AD_SYSTEM_ID);
		this.systemType = (String) properties.get(AD_SYSTEM_TYPE);
		this.systemVersion = (String) properties.get(AD_SYSTEM_VERSION);
		this.restUrlPrefix = (String) properties.get(AD_URL_PREFIX_REST);
		this.taskCompletionUrlPrefix = (String) properties.get(AD_URL_PREFIX_TASK_COMPLETION);
		this.portalSupportUrlPrefix = (String) properties.get(AD_URL_PREFIX_PORTAL_SUPPORT);
		this.numberOfShards = (Integer) properties.get(AD_INDEX_NUMBER_OF_SHARDS);
		this.numberOfReplicas = (Integer) properties.get(AD_INDEX_NUMBER_OF_REPLICAS);
		this.launchListPriority = (Integer) properties.get(AD_LAUNCH_LIST_PRIORITY);
		this.refreshInterval = (Long) properties.get(AD_INDEX_REFRESH_INTERVAL);
		this.indexRefreshIntervalForClients = (Long)properties.get(AD_CLIENTREFRESH);
		this.displayName = (String)properties.get(AD_DISPLAYNAME);
		this.id = (String)properties.get("id");
				
		// Reconciliation only touches an index that already exists. Otherwise these values take
		// effect later, when createIndex builds the index from them.
		if (indexExists())
		{
			logger.logp(Level.FINER, CLASS_NAME, "modified","Index ''{0}'' was found, checking for updates.",indexName);
			// The live settings are read synchronously. getSetting returns strings, so they are
			// parsed into Integer and Long before being compared with the configured boxed values.
			GetSettingsResponse realTimeConfiguration = elasticSearch.getClient().admin().indices().getSettings(new GetSettingsRequest().indices(indexName)).actionGet();
			Integer actualReplicas = new Integer(realTimeConfiguration.getSetting(indexName, AD_INDEX_NUMBER_OF_REPLICAS));
			Integer actualShards = new Integer(realTimeConfiguration.getSetting(indexName, AD_INDEX_NUMBER_OF_SHARDS));
			String tmpInterval = realTimeConfiguration.getSetting(indexName, AD_INDEX_REFRESH_INTERVAL);
			Long actualRefresh;
			if (tmpInterval != null)
			{
				actualRefresh = new Long(tmpInterval);
			}
			else
			{
				// -1 stands in for a refresh interval the index does not report. For example, with
				// a configured value of 1000 and no live setting, -1 differs from 1000, so an
				// update to 1000 is sent.
				actualRefresh = -1L;
			}
			
			if (logger.isLoggable(Level.FINER))
			{
				logger.logp(Level.FINER, CLASS_NAME, "modified","Index ''{0}'' is currently split int {1} shards, each with {2} replicas.",new Object[] {indexName,actualShards, actualReplicas});
			}
			if (logger.isLoggable(Level.FINER))
			{
				logger.logp(Level.FINER, CLASS_NAME, "modified","Index ''{0}'' currently has a refresh inverval of {1} ms.",new Object[] {indexName,refreshInterval});
			}			
			// Integer.equals compares values, so a configured 1 against a live "1" counts as
			// unchanged. Only a differing value causes an update request.
			if (!actualReplicas.equals(numberOfReplicas))
			{
				if (logger.isLoggable(Level.FINER))
				{
					logger.logp(Level.FINER, CLASS_NAME, "modified","Detected a change.  Update the number of replicas per shard for index ''{0}'' to {1}.",new Object[] {indexName,numberOfReplicas});
				}				
				publishUpdateToSingleSetting(AD_INDEX_NUMBER_OF_REPLICAS, numberOfReplicas);
			}
			
			if (!actualRefresh.equals(refreshInterval))
			{
				if (logger.isLoggable(Level.FINER))
				{
					logger.logp(Level.FINER, CLASS_NAME, "modified","Detected a change.  Updating the refresh interval for index ''{0}'' to {1}.",new Object[] {indexName,refreshInterval});
				}
				
				publishUpdateToSingleSetting(AD_INDEX_REFRESH_INTERVAL, refreshInterval);
			}			
			
			// Elasticsearch fixes the shard count when an index is created, so a mismatch is only
			// logged as severe and the index keeps its existing shard count.
			if (!actualShards.equals(this.numberOfShards))
			{
				logger.logp(Level.SEVERE, CLASS_NAME, "modified","CWMFS1004E",indexName);
			}
		}
		else
		{
			logger.logp(Level.FINER, CLASS_NAME, "modified","Index ''{0}'' does not exist, no updates will be performed.",indexName);	
		}
		logger.exiting(CLASS_NAME,"modified");		
	}	

	/**
	 * Updates a single setting of the index and logs whether the update was acknowledged.
	 * @param key
	 * @param value
	 */
	private <T> void publishUpdateToSingleSetting(String key, T value)
	{
		logger.entering(CLASS_NAME,"publishUpdateToNumberOfReplicas");
		UpdateSettingsRequest updateSettingsRequest = new UpdateSettingsRequest(indexName);
	    // The value is sent in string form through String.valueOf. For example, key
	    // index.refresh_interval with 1000L becomes the setting "1000".
	    updateSettingsRequest.settings(ImmutableSettings.settingsBuilder().put(key,String.valueOf(value)).build());
	    // actionGet blocks until the cluster answers. An unacknowledged update is logged as
	    // severe, with no retry and no exception to the caller.
	    UpdateSettingsResponse response = elasticSearch.getClient().admin().indices().updateSettings(updateSettingsRequest).actionGet();
	    if (response.isAcknowledged())
	    {
	    	logger.logp(Level.INFO, CLASS_NAME, "publishUpdateToNumberOfReplicas","CWMFS1002I",new Object[] {indexName,key,value});	    	
	    }
	    else
	    {
	    	logger.logp(Level.SEVERE, CLASS_NAME, "publishUpdateToNumberOfReplicas","CWMFS1003E",indexName);	  
	    }
	    logger.exiting(CLASS_NAME,"publishUpdateToNumberOfReplicas");			
	}
	
    private void bindElasticSearch(ElasticSearchService elasticsearch)
    {
    	this.elasticSearch = elasticsearch;
    }

 	@Override
	public boolean indexExists()
	{
 		logger.entering(CLASS_NAME,"indexExists");		
		// Blocks without a time limit. indexExists(int) is the bounded variant.
		IndicesExistsResponse response = this.elasticSearch.getClient().admin().indices()
                 .prepareExists(indexName).execute().actionGet();
		boolean exists = response.isExists();
		
		logger.exiting(CLASS_NAME,"indexExists",exists);			
		return exists;
	}
 	
 	@Override
	   public boolean indexExists(int timeoutSeconds) throws IndexingServiceException
	   {
 		   logger.entering(CLASS_NAME,"indexExists",timeoutSeconds);
		   boolean exists = false;
		   IndicesExistsResponse response = null;
		   try
		   {
			   // The wait is bounded by the timeout: timeoutSeconds 5 allows five seconds before
			   // Elasticsearch signals a timeout.
			   response = this.elasticSearch.getClient().admin().indices()
					   .prepareExists(this.indexName).get(TimeValue.timeValueSeconds(timeoutSeconds));
		   }
		   catch (ElasticsearchTimeoutException e)
		   {
			   // Only a timeout is converted into IndexingServiceException; any other failure from
			   // the request propagates unchanged.
			   IndexingServiceException cause = new IndexingServiceException(e);
			   throw cause;
		   }
		   exists = response.isExists();
		   logger.exiting(CLASS_NAME,"indexExists",exists);	
		   return exists;
	   }
 	

	
	public void createIndex()
	{
		
		logger.entering(CLASS_NAME,"createIndex");
		// The first check skips locking when the index is already there. The second check, made
		// under the lock, stops two threads that both saw no index from each creating it.
		if (!indexExists())
		{
			INDEX_CREATION_LOCK.lock();
			try
			{
				if (!this.indexExists())
				{
					try
					{
						// Create the Index
						CreateIndexRequest tempIndex = new CreateIndexRequest(indexName);
						// Shards, replicas and refresh interval come from the configured values.
						// The intValue and longValue calls throw NullPointerException if the
						// matching property was absent.
						ImmutableSettings.Builder settingsBuilder = ImmutableSettings.settingsBuilder();
						settingsBuilder.put(ES_CONFIG_INDEX_NUMBER_OF_SHARDS,numberOfShards.intValue());
							settingsBuilder.put(ES_CONFIG_INDEX_NUMBER_OF_REPLICAS,numberOfReplicas.intValue());
						settingsBuilder.put(ES_CONFIG_INDEX_REFRESH_INTERVAL,refreshInterval.longValue());
						tempIndex.settings(settingsBuilder.build());
						// The _default_ mapping carries the dynamic templates. The explicit
						// task-type mapping is added right after the create call.
						tempIndex.mapping("_default_",getDynamicTemplates());
						CreateIndexResponse response =this.elasticSearch.getClient().admin().indices().create(tempIndex).actionGet();
						// Add the custom mapping
						this.elasticSearch.getClient().admin().indices().preparePutMapping(indexName).setType("task").setSource(buildJsonMappings()).execute().actionGet();

						// The task mapping has already been sent by this point, so this check
						// covers only the acknowledgement of the create request.
						if (response.isAcknowledged())
						{
							logger.logp(Level.INFO, this.getClass().getName(), "createIndex","CWMFS1001I",indexName);						
						}
						else
						{
							logger.logp(Level.SEVERE, this.getClass().getName(), "createIndex","CWMFS1005E",indexName);
						}
					}
					catch (IOException ioException)
					{
						// An IOException here comes from building the default mapping. It is
						// recorded through FFDC with the index name and logged, but not rethrown,
						// so the caller sees no failure.
						FFDCFilter.processException(ioException, this.getClass().getName(), "0001", this, new Object[] { this.indexName });
						logger.logp(Level.SEVERE, this.getClass().getName(), "createIndex","CWMFS1005E",indexName);					
					}
				}
			}
			finally
			{
				// Unlocking in finally releases the lock even when a request throws a runtime
				// exception.
				INDEX_CREATION_LOCK.unlock();
			}
		}
	}
	
	   public List<String> getAllowedOriginsList()
	   {
		   // Returns the field itself. Because modified replaces the list rather than editing it,
		   // a caller keeps whatever origins were current when it called.
		   return this.allowedOrigins;
	   }
	   
	   @Override
	   public String getIndexName()
	   {
		   return this.indexName;
	   }
	   
	   @Override
	   public String getSystemType()
	   {
		   return this.systemType;
	   }
	   @Override	   
	   public String getVersion()
	   {
		   return this.systemVersion;
	   }
	   @Override	   	   
	   public String getSystemID()
	   {
		   return this.systemID;
	   }
	   @Override	   	   	   
	   public String getRestUrlPrefix()
	   {
		   return this.restUrlPrefix;
	   }
	   @Override	   	   	   	   
	   public String getTaskCompletionUrlPrefix()
	   {
		   return this.taskCompletionUrlPrefix;
	   }
	   @Override	   	   	   	   	   
	   public String getPortalSupportUrlPrefix()
	   {
		   return this.portalSupportUrlPrefix;
	   }
	   public String getDisplayName()
	   {
		   return this.displayName;
	   }

	   public void setSystemID(String systemID)
	   {
		   this.systemID = systemID;
	   }
	   
	   public void setSystemType(String systemType)
	   {
		   this.systemType = systemType;
	   }
	   
	   public void setVersion(String systemVersion)
	   {
		   this.systemVersion = systemVersion;
	   }
	   @Deprecated
	   public boolean isEnabled()
	   {
		   // Always reports enabled; setEnabled below ignores its argument.
		   return true;
	   }
	   @Deprecated	   
	   public void setEnabled(boolean enabled)
	   {
	   }
	   
	   public int getNumberOfShards()
	   {
		   // Unboxes the configured value and throws NullPointerException if the property was
		   // absent; the other primitive getters below behave the same way.
		   return this.numberOfShards;
	   }
	   
	   public int getNumberOfReplicas()
	   {
		   return numberOfReplicas;
	   }
	   
	   public int getLaunchListPriority()
	   {
		   return launchListPriority;
	   }
	   
	   public long getRefreshInterval()
	   {
		   return refreshInterval;
	   }
	   
	   public long getClientRefreshInterval()
	   {
		   return indexRefreshIntervalForClients;
	   }	   
	   
	   public String getId()
	   {
		   return this.id;
	   }
	   
	   public void setId(String id)
	   {
		   this.id = id;
	   }

	   public ManageableResource self()
	   {
		   // Returns this component as its own management resource.
		   return this;
	   }

	   public int getType()
	   {
		   // The RESOURCE_TYPE_SYSTEM constant is not declared in this class, so it comes from an
		   // implemented interface.
		   return RESOURCE_TYPE_SYSTEM;
	   }

	   /** The management name of the system: its id. */
	   public String getName()
	   {
		   return this.id;
	   }

	   /**
	    * Deletes the index of this system (systemName its id, indexName its index); the indexers of the system find it
	    * missing, make it again and index every logged change anew. False for another system or index.
	    */
	   public boolean deleteIndex(String systemName, String indexName, String... indexerNames)
	   {
		   // The && chain short-circuits, so the delete request is sent only after both names
		   // match. The result is then the cluster's acknowledgement.
		   return this.id.equals(systemName) && this.indexName.equals(indexName)
				   && this.elasticSearch.getClient().admin().indices().prepareDelete(indexName).get().isAcknowledged();
	   }
	   
	   @Override
	   public String toString()
	   {
		   StringBuilder builder = new StringBuilder();
		   builder.append("FederatedSystemComponent [indexName=");
		   builder.append(indexName);
		   builder.append(", systemID=");
		   builder.append(systemID);
		   builder.append(", systemType=");
		   builder.append(systemType);
		   builder.append(", version=");
		   builder.append(systemVersion);
		   builder.append(", restUrlPrefix=");
		   builder.append(restUrlPrefix);
		   builder.append(", taskCompletionUrlPrefix=");
		   builder.append(taskCompletionUrlPrefix);
		   builder.append(", portalSupportUrlPrefix=");
		   builder.append(portalSupportUrlPrefix);
		   builder.append(", displayName=");
		   builder.append(displayName);		   
		   builder.append(", id=");
		   builder.append(id);			   
		   builder.append(", numberOfShards=");
		   builder.append(numberOfShards);
		   builder.append(", numberOfReplicas=");
		   builder.append(numberOfReplicas);
		   builder.append(", launchListPriority=");
		   builder.append(launchListPriority);		   
		   builder.append(", refresh Interval=");
		   builder.append(refreshInterval);		   
		   builder.append(", allowedOrigins=");
		   builder.append(allowedOrigins);		   
		   builder.append("]");
		   return builder.toString();
	   }

	   /**
	    * someString must not be null, because replaceAll is called on it directly; a missing
	    * indexName property therefore fails here.
	    */
	   private boolean isValidIndexName(String someString)
	   {
		   logger.entering(CLASS_NAME,"isValidIndexName",someString);
		   boolean acceptable = true;
		   // Removes every character Elasticsearch rejects in index names: backslash, slash, star,
		   // question mark, double quote, angle brackets, pipe, space, comma and hash. Any
		   // difference from the input means one of them was present, so "tasks#1" is refused.
		   String cleaned = someString.replaceAll("[\\\\/*?\"<>| ,#]", "");
		   if (cleaned.equals(someString))
		   {
			   // Names beginning with an underscore are refused, for example "_tasks".
			   if (!someString.startsWith("_"))
			   {
				   // Lowercasing with Locale.ROOT avoids locale-specific case rules. Any uppercase
				   // letter makes the strings differ, so "Tasks" is refused.
				   if (someString.toLowerCase(Locale.ROOT).equals(someString))
				   {
					   try
					   {
						   // The limit counts UTF-8 bytes, not characters: 128 two-byte characters
						   // make 256 bytes and are refused, while 255 ASCII characters pass.
						   if (someString.getBytes("UTF-8").length > 255)
						   {
							   acceptable = false;
						   }					   
					   }
					   catch (UnsupportedEncodingException e)
					   {
						   // UTF-8 is always supported
					   }
				   }
				   else
				   {
					   acceptable = false;
				   }
			   }
			   else
			   {
				   acceptable = false;
			   }
		   }
		   else
		   {
			   acceptable = false;
		   }
		   logger.exiting(CLASS_NAME,"isValidIndexName",acceptable);
		   return acceptable;
	   }
	   
	   private XContentBuilder buildJsonMappings()
	   {	   
	   		XContentBuilder jsonBuilder = null;
			try
			{
				// These explicit entries for four task fields repeat what the matching dynamic
				// templates would produce, so the fields are mapped on the task type when the
				// index is created.
				jsonBuilder = XContentFactory.jsonBuilder();
				jsonBuilder.startObject()
					.startObject("properties") 
						.startObject("task.duetime.date")
							.field("type", "date")
							.field("index_options", "docs")
							.field("format", "dateOptionalTime")
						.endObject()
						.startObject("task.priority.long")
							.field("type", "long")
							.field("index_options", "docs")
						.endObject()
						.startObject("task.tkiid.key")
							.field("type", "string")
							.field("index_options", "docs")
							.field("index", "not_analyzed")
						.endObject()
						.startObject("task.displayname.string")
							.field("type", "string")
							.field("index_options", "positions")
							.field("omit_norms", true)
							.startObject("fields")
								.startObject("raw")
									.field("type", "string")
									.field("index", "not_analyzed")
									.field("index_options", "docs")
								.endObject()
							.endObject()
						.endObject()
					.endObject()
				.endObject();
			} catch (IOException e)
			{
				// After a failure the stack trace is printed and the method still returns
				// jsonBuilder. That value is null only when jsonBuilder() itself threw.
				e.printStackTrace();
			}

		   return jsonBuilder;		   
	   }
	   
	   
	   
	   
	   private XContentBuilder getDynamicTemplates() throws IOException
	   {
		   // Builds the _default_ mapping: _all enabled, plus six templates chosen by field-path
		   // suffix. For example, a field at task.owner.key matches "*.*.key" and becomes an
		   // unanalyzed string; a .string field is analyzed and keeps an untokenized copy under
		   // raw; .date, .long, .double and .boolean map to those types.
		   return XContentFactory.jsonBuilder()
		   .startObject()
       		   .startObject("_default_")
       		   .startObject("_all")
       		       .field("enabled", "true")
       		   .endObject()
		.startArray("dynamic_templates")
			.startObject()
				.startObject("data_key")
					.field("path_match", "*.*.key")
					.startObject("mapping")
						.field("type", "string")
						.field("index", "not_analyzed")
						.field("index_options", "docs")
					.endObject()
				.endObject()
			.endObject()
			.startObject()
				.startObject("data_string")
					.field("path_match", "*.*.string")
					.startObject("mapping")
						.field("type", "string")
						.field("omit_norms", true)
						.field("index_options", "positions")
						.startObject("fields")
							.startObject("raw")
								.field("type", "string")
								.field("index", "not_analyzed")
								.field("index_options", "docs")
 							.endObject()
						.endObject()
					.endObject()
				.endObject()
			.endObject()
			.startObject()
				.startObject("data_date")
					.field("path_match", "*.*.date")
					.startObject("mapping")
						.field("type", "date")
						.field("format", "dateOptionalTime")
						.field("index_options", "docs")
					.endObject()
				.endObject()
			.endObject()
			.startObject()
				.startObject("data_long")
					.field("path_match", "*.*.long")
					.startObject("mapping")
						.field("type", "long")
						.field("index_options", "docs")
					.endObject()
				.endObject()
			.endObject()
			.startObject()
				.startObject("data_double")
					.field("path_match", "*.*.double")
					.startObject("mapping")
						.field("type", "double")
						.field("index_options", "docs")
					.endObject()
				.endObject()
			.endObject()
			.startObject()
				.startObject("data_boolean")
					.field("path_match", "*.*.boolean")
					.startObject("mapping")
						.field("type", "boolean")
						.field("index_options", "docs")
					.endObject()
				.endObject()
			.endObject()
		.endArray()
               					.endObject()

               												.endObject();
	   }


	   


}
