/*
 * Administers Elasticsearch indexes through the client of an injected ElasticSearchService.
 * deleteIndex, closeIndex and createIndex each first ask the cluster whether the index exists,
 * then send the matching admin request and check that it was acknowledged. Federated systems are
 * bound and unbound into a concurrent map keyed by their indexName property, and createIndex reads
 * shard and replica counts from the system bound under the index name it is given. The service
 * must be set before any of the three operations runs. Failures inside an operation are reported
 * to FFDC and rethrown as ESAdminException, and the same object also serves as a manageable index
 * resource.
 */
package com.ibm.bpm.elasticsearch.admin.impl;

import com.ibm.bpm.elasticsearch.admin.ESAdminException;
import com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.management.api.ManageableIndexResource;
import com.ibm.bpm.federated.management.api.ManageableResource;
import com.ibm.ws.ffdc.FFDCFilter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.admin.indices.close.CloseIndexRequest;
import org.elasticsearch.action.admin.indices.close.CloseIndexResponse;
import org.elasticsearch.action.admin.indices.create.CreateIndexRequest;
import org.elasticsearch.action.admin.indices.create.CreateIndexResponse;
import org.elasticsearch.action.admin.indices.delete.DeleteIndexRequest;
import org.elasticsearch.action.admin.indices.delete.DeleteIndexResponse;
import org.elasticsearch.common.settings.ImmutableSettings;
import org.elasticsearch.common.xcontent.XContentBuilder;
import org.elasticsearch.common.xcontent.XContentFactory;

/**
 * Interface Implementation for Elastic Search index management operations.
 */
public class ElasticSearchIndexMgmtServiceImpl implements ElasticSearchIndexMgmtService, ManageableIndexResource {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";

  /**
   * logger name
   */
  private static final String sourceClass = ElasticSearchIndexMgmtServiceImpl.class.getName();
  /**
   * default logger
   */
  private static final Logger logger = Logger.getLogger(sourceClass);
  


  /**
   * ElasticSearchService object
   */
  private ElasticSearchService elasticSearchService;

  /**
   * Federated systems keyed by their indexName property, written by bind and unbind and read by
   * createIndex. ConcurrentHashMap rejects null keys and values, so a bind whose properties lack
   * indexName throws instead of storing an entry.
   */
  private final Map<String, FederatedSystem> federatedSystems = new ConcurrentHashMap<String, FederatedSystem>();

  /**
   * The config property for number of shard
   */
  private static final String CONFIG_NUMBER_OF_SHARDS = "number_of_shards";
  /**
   * The config property for number of replicas
   */
  private static final String CONFIG_NUMBER_OF_REPLICAS = "number_of_replicas";

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService#deleteIndex(java.lang.String)
   */
  @Override
  public void deleteIndex(String indexName) throws ESAdminException {
    // The level is read once, so the entering record written here and the exiting record written
    // in the finally block come in pairs even if the level changes during the call.
    final boolean traceEnabled = logger.isLoggable(Level.FINER);
    if (traceEnabled) {
      logger.entering(sourceClass, "deleteIndex", indexName);
    }
    // Every failure in the block, including the unacknowledged case below, reaches the single
    // catch, so callers only ever see ESAdminException.
    try {
      // delete index if exists
      if (elasticSearchService.getClient().admin().indices()
          .prepareExists(indexName).execute().actionGet().isExists()) {
        // Existence is checked first, so a missing index only logs warning CWMFS6100W and returns
        // normally instead of failing the delete request.
        DeleteIndexResponse deleteIndexResponse = elasticSearchService.getClient().admin()
            .indices()
            .delete(new DeleteIndexRequest(indexName)).actionGet();
        // This ESAdminException is caught by the catch below and wrapped again, so the caller gets
        // an ESAdminException whose cause carries this message.
        if (!deleteIndexResponse.isAcknowledged()) {
          throw new ESAdminException("Delete index request didn't get acknowledge from ES");
        }

        logger.info(NlsHelper.getNonLocalizedMessage("CWMFS6102I", indexName, "deleted"));
      } else {
        logger.warning(NlsHelper.getNonLocalizedMessage("CWMFS6100W", indexName, "deleted"));
      }

    } catch (Exception e) {
      // The failure is recorded with FFDC under probe 0001, with the index name as data, before
      // being rethrown as the checked ESAdminException.
      FFDCFilter.processException(e, sourceClass, "0001", this, new Object[] { indexName });
      throw new ESAdminException(e);

    } finally {
      if (traceEnabled) {
        logger.exiting(sourceClass, "deleteIndex");
      }
    }
  }

  /*
   * (non-Javadoc)
   * 
   * @see com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService#closeIndex(java.lang.String)
   */
  @Override
  public void closeIndex(String indexName) throws ESAdminException {
    final boolean traceEnabled = logger.isLoggable(Level.FINER);

    if (traceEnabled) {
      logger.entering(sourceClass, "closeIndex", indexName);
    }
    try {
      // close index if exists
      if (elasticSearchService.getClient().admin().indices()
          .prepareExists(indexName).execute().actionGet().isExists()) {
        CloseIndexResponse closeIndexResponse = elasticSearchService.getClient().admin()
            .indices().close(new CloseIndexRequest(indexName)).actionGet();
        // As in deleteIndex, this exception is caught below and rewrapped; its text comes from the
        // localized exception bundle under key CWMFS6101E:Close with the index name as argument.
        if (!closeIndexResponse.isAcknowledged()) {
          throw new ESAdminException(NlsHelper.getLocalizedMessage("CWMFS6101E:Close", indexName));
        }
        logger.info(NlsHelper.getNonLocalizedMessage("CWMFS6102I", indexName, "closed"));
      } else {
        logger.warning(NlsHelper.getNonLocalizedMessage("CWMFS6100W", indexName, "closed"));
      }

    } catch (Exception e) {
      // Close failures use probe 0002, so FFDC records can be told apart from delete (0001) and
      // create (0003).
      FFDCFilter.processException(e, sourceClass, "0002", this,
          new Object[] { indexName });
      throw new ESAdminException(e);

    } finally {
      if (traceEnabled) {
        logger.exiting(sourceClass, "closeIndex");
      }
    }
  }

  /**
   * The management view of this resource is the service object itself.
   */
  @Override
  public ManageableResource self() {
    return this;
  }

  @Override
  public int getType() {
    return RESOURCE_TYPE_INDEX;
  }

  /** The management name of the indexes of the federated systems this service administers. */
  @Override
  public String getName() {
    return "indexes";
  }

  /**
   * Binder for FederatedSystem, registered under its "indexName" property
   * 
   * @param system
   * @param properties
   */
  private void bindFederatedSystem(final FederatedSystem system, final Map<String, Object> properties) {

    // The name comes from the binding properties, not from the system object, and is used as the
    // map key.
    final String indexName = (String) properties.get("indexName");

    logger.logp(Level.FINE, sourceClass, "bindFederatedSystem", "Injecting FederatedSystem with {0} = {1}: {2}", new Object[]{"indexName", indexName, system});

    // A second bind under the same indexName replaces the earlier system, so createIndex uses the
    // most recent one.
    federatedSystems.put(indexName, system);
  }

  /**
   * Unbinder for FederatedSystem
   * 
   * @param system
   * @param properties
   */
  private void unbindFederatedSystem(final FederatedSystem system, final Map<String, Object> properties) {
    final String indexName = (String) properties.get("indexName");

    logger.logp(Level.FINE, sourceClass, "bindFederatedSystem", "Unbinding FederatedSystem with {0} = {1}: {2}", new Object[]{"indexName", indexName, system});

    // Removal goes by indexName only, so if the name has been rebound since, the newer entry is
    // the one removed.
    federatedSystems.remove(indexName);
  }

  /**
   * Setter ElasticSearchService from the registry
   * 
   * @param elasticSearchService
   *          elasticSearchService.
   * 
   */
  protected void setElasticSearchService(ElasticSearchService elasticSearchService) {
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(sourceClass, "setElasticSearchService", elasticSearchService);
    }
    // All three index operations go through this service's client, so it must be set before any of
    // them is called.
    this.elasticSearchService = elasticSearchService;
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(sourceClass, "setElasticSearchService");
    }
  }

  /**
   * Unset ElasticSearchService
   * 
   * @param elasticSearchService
   *          elasticSearchService.
   * 
   */
  protected void unsetElasticSearchService(ElasticSearchService elasticSearchService) {
    if (logger.isLoggable(Level.FINER)) {
      logger.entering(sourceClass, "unsetElasticSearchService", elasticSearchService);
    }
    // The field is cleared whatever instance is passed; until a new service is set, any index
    // operation fails and is rethrown as ESAdminException.
    this.elasticSearchService = null;
    if (logger.isLoggable(Level.FINER)) {
      logger.exiting(sourceClass, "unsetElasticSearchService");
    }

  }

  /*
   * (non-Javadoc)
   * 
   * @see
   * com.ibm.bpm.elasticsearch.admin.ElasticSearchIndexMgmtService#createIndex(java.lang.String)
   */
  @Override
  public void createIndex(String indexName) throws ESAdminException {
    final boolean traceEnabled = logger.isLoggable(Level.FINER);
    if (traceEnabled) {
      logger.entering(sourceClass, "createIndex", indexName);
    }
    try {
      // the federated system bound for this index holds the shard and replica settings

      final FederatedSystem system = federatedSystems.get(indexName);
      // create indexes if not exists
      if (!elasticSearchService.getClient().admin().indices()
          .prepareExists(indexName).execute().actionGet().isExists()) {
        // Unlike delete and close, an index that already exists is an error (CWMFS6103E), so
        // create never alters an index that is present.
        CreateIndexRequest createIndexRequest = new CreateIndexRequest(indexName);
        // The counts are sent as strings: a system reporting 5 shards and 1 replica yields
        // number_of_shards 5 and number_of_replicas 1 in the settings.
        createIndexRequest.settings(ImmutableSettings.settingsBuilder()
            .put(CONFIG_NUMBER_OF_SHARDS, new Integer(system.getNumberOfShards()).toString())
            .put(CONFIG_NUMBER_OF_REPLICAS, new Integer(system.getNumberOfReplicas()).toString()).build());

       
        // create mapping, for _default_
        createIndexRequest.mapping("_default_", getDynamicTemplates());

        // The request carries both the settings and the _default_ mapping, so the index is created
        // with them in one call.
        final CreateIndexResponse createIndexResponse = elasticSearchService.getClient().admin()
            .indices().create(createIndexRequest).actionGet();
        if (!createIndexResponse.isAcknowledged()) {
          // A plain Exception is enough here; the catch below turns it into the cause of the
          // ESAdminException the caller receives.
          throw new Exception(NlsHelper.getLocalizedMessage("CWMFS6104E", indexName));
        }
        logger.info(NlsHelper.getNonLocalizedMessage("CWMFS6102I", indexName, "created"));
      } else {
        // If the index already exists, you cannot create the index again
        throw new Exception(NlsHelper.getLocalizedMessage("CWMFS6103E", indexName));
      }

    } catch (Exception e) {
      // Create failures, including the already-exists case, are recorded with FFDC under probe
      // 0003.
      FFDCFilter.processException(e, sourceClass, "0003", this, new Object[] { indexName });
      throw new ESAdminException(e);

    } finally {
      if (traceEnabled) {
        logger.exiting(sourceClass, "createIndex");
      }
    }
  }

  /**
   * 
   * Get the "_default_" mapping: "_all" enabled, plus dynamic templates
   *         dynamic_templates : [{
   *         data_key : {
   *         path_match : "*.*.key",
   *         mapping : {
   *         type : "string",
   *         index : "not_analyzed",
   *         index_options : "docs"
   *         }}
   *         },
   *         {
   *         data_string : {
   *         path_match : "*.*.string",
   *         mapping : {
   *         type : "string",
   *         omit_norms : true,
   *         index_options : "docs",
   *         fields : {
   *         raw : {
   *         type : "string",
   *         index : "not_analyzed",
   *         index_options : "docs"
   *         }
   *         }
   *         }
   *         }
   *         },
   *         {
   *         data_date : {
   *         path_match : "*.*.date",
   *         mapping : {
   *         type : "date",
   *         format : "dateOptionalTime",
   *         index_options : "docs"
   *         }
   *         }
   *         },
   *         {
   *         data_long : {
   *         path_match : "*.*.long",
   *         mapping : {
   *         type : "long",
   *         index_options : "docs"
   *         }
   *         }
   *         },
   *         {
   *         data_double : {
   *         path_match : "*.*.double",
   *         mapping : {
   *         type : "double",
   *         index_options : "docs"
   *         }
   *         }
   *         },
   *         {
   *         data_boolean : {
   *         path_match : "*.*.boolean",
   *         mapping : {
   *         type : "boolean",
   *         index_options : "docs"
   *         }
   *         }
   *         } ]
   * 
   * @return the mapping builder, or null if it could not be built
   */
  private XContentBuilder getDynamicTemplates() {
    // This stays null only if creating the JSON builder itself fails; an IOException raised later
    // still returns the builder as far as it was filled.
    XContentBuilder mapping = null;
    try {
      mapping = XContentFactory.jsonBuilder()
          .startObject()
          .startObject("_default_");
      // _all is enabled with the string value true rather than a boolean literal.
      mapping.startObject("_all")
      .field("enabled", "true")
      .endObject();
      // Each template selects fields by the suffix of their full path: a field at
      // order.amount.long matches *.*.long and is mapped as long, while order.name.string becomes
      // analyzed text with an unanalyzed raw subfield for exact matching. Every template sets
      // index_options to docs.
      mapping.startArray("dynamic_templates")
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
          .field("index_options", "docs")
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
    } catch (IOException e) {
      // The IOException is recorded with FFDC and not rethrown, so the method returns normally
      // whether or not the mapping was fully built.
      FFDCFilter.processException(e, getClass().getName(), "0002", this, new Object[0]);
    }
    return mapping;
  }
}
