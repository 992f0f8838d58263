package com.ibm.bpm.elasticsearch.admin;

/**
 * Interface for Elastic Search index management operations.
 * <p>
 * Interface to define the services for ES index. Can be used to create, delete and close ES
 * indexes.
 */
public interface ElasticSearchIndexMgmtService {

  /**
   * Deletes the index from Elastic Search.
   * 
   * @param indexName
   *          name of the Elastic Search index
   * @throws ESAdminException
   *           Exception occurs when deleting the index. If the index does not exist, it will just
   *           log WARNING CWMFS6100W and return;
   * 
   */
  public void deleteIndex(String indexName) throws ESAdminException;

  /**
   * Closes the index from Elastic Search.
   * 
   * @param indexName
   *          name of the Elastic Search index
   * @throws ESAdminException
   *           Exception occurs when closing the index. If the index does not exist, it will just
   *           log WARNING CWMFS6100W and return;
   */
  public void closeIndex(String indexName) throws ESAdminException;

  /**
   * Creates the index in Elastic Search.
   * 
   * @param indexName
   *          name of the Elastic Search index
   * @throws ESAdminException
   *           Exception occurs when creating the index, including when the index already exists
   *           (CWMFS6103E).
   */
  public void createIndex(String indexName) throws ESAdminException;

}
