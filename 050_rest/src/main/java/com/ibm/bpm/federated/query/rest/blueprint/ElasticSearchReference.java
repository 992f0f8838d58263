package com.ibm.bpm.federated.query.rest.blueprint;

import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.query.rest.impl.FederatedException;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.elasticsearch.client.Client;

/**
 * Elastic search service reference.
 */
public class ElasticSearchReference {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";

  private final static Logger logger = Logger.getLogger(ElasticSearchReference.class.getName());

  /**
   * Shared by every instance and read without locking; holds an empty list until Blueprint injects
   * the real one, so lookups before injection find no service.
   */
  public static List<ElasticSearchService> list = Collections.emptyList();

  /**
   * Called from Blueprint, not supposed to be called explicitly.
   * 
   * @param list the list of elastic search services
   */
  public void setElasticsearch(final List<ElasticSearchService> list) {
    logger.finer("Injecting ElasticSearchService: " + list);
    // Replaces the static list for all callers, so the last injected list wins.
    ElasticSearchReference.list = list;
  }

  /**
   * Gets the client of the first elastic search service.
   * 
   * @return the elastic search client
   */
  public static Client getClient() throws FederatedException {
    // Yields null rather than throwing when no service is present, so the missing case is reported
    // below.
    final ElasticSearchService service = getElasticsearch();
    if (service != null) {
      return service.getClient();
    }
    logger.severe("Elastic Search Client not available");
    throw new FederatedException("CWMFS4003E");
  }

  /**
   * Gets the first elastic search service from the list.
   * 
   * @return the first element of the list, or null if the list is empty
   */
  public static ElasticSearchService getElasticsearch() {
    try {
      // Only the first service is ever used; any further entries in the list are ignored.
      return list.get(0);
    } catch (final IndexOutOfBoundsException iobe) {
      return null;
    }
  }

}
