/*
 * Sends BPM task, process instance and federated data records to Elasticsearch as bulk requests.
 * Each list method looks up the FederatedSystem registered under the target index name, creates
 * the index through it when missing (optional for federated documents), then builds one bulk
 * request from the list and waits for the reply. Single-record and default-index methods wrap
 * their input in a one-element list and delegate to the list methods. The injected
 * ElasticSearchService supplies the client, and the name-to-system map is shared by all calls, so
 * both must be bound before indexing.
 */
package com.ibm.bpm.elasticsearch.receiver.impl;

import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.receiver.spi.FedDataIndexDocument;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexConfigurationNotFoundException;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexerResponse;
import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.bpm.elasticsearch.receiver.spi.ProcessData;
import com.ibm.bpm.elasticsearch.receiver.spi.TaskData;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.elasticsearch.action.bulk.BulkItemResponse;
import org.elasticsearch.action.bulk.BulkRequestBuilder;
import org.elasticsearch.action.bulk.BulkResponse;
import org.elasticsearch.action.delete.DeleteRequestBuilder;
import org.elasticsearch.action.index.IndexRequestBuilder;

/**
 * Indexes tasks, process instances and federated data documents into Elasticsearch,
 * using the federated system registered for each index name.
 */
public class BpmElasticSearchIndexerImpl implements BpmElasticSearchIndexer {

    public final static String COPYRIGHT = "Copyright IBM Corporation 2014.";

    private static final String CLASS_NAME = BpmElasticSearchIndexerImpl.class.getName();

    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    /**
     * Supplies the client for every request; it is null until setElasticSearchService runs and
     * again after unsetElasticSearchService, and the indexing methods dereference it without a
     * check.
     */
    private ElasticSearchService elasticSearchService;
    /**
     * Maps an index name to the FederatedSystem that owns it; being a ConcurrentHashMap, it can be
     * updated by bind and unbind while indexing threads read it, and it rejects a null index name
     * on put or get with a NullPointerException.
     */
    private final Map<String, FederatedSystem> federatedSystems = new ConcurrentHashMap<String, FederatedSystem>();

    protected void setElasticSearchService(ElasticSearchService elasticSearchService) {
        if (logger.isLoggable(Level.INFO))
            logger.logp(Level.INFO, this.getClass().getName(), "setElasticSearchService", "Entry.  elasticSearchService="+elasticSearchService);
        this.elasticSearchService = elasticSearchService;
    }

    /**
     * Clears the reference whatever argument is passed.
     */
    protected void unsetElasticSearchService(ElasticSearchService elasticSearchService) {
        if (logger.isLoggable(Level.INFO))
            logger.logp(Level.INFO, this.getClass().getName(), "unsetElasticSearchService", "Entry");
        this.elasticSearchService = null;
    }

    public ElasticSearchService getElasticSearchService() {
        return elasticSearchService;
    }

    /**
     * Registers the system under its indexName property; a later bind with the same name replaces
     * the earlier entry, and a missing property yields a null key that the map rejects.
     */
    private void bindFederatedSystem(FederatedSystem fedSystem, Map<String,Object> props) {
        final String indexName = (String)props.get("indexName");
        logger.logp(Level.FINE, CLASS_NAME, "bindFederatedSystem",
                "Injecting FederatedSystem with {0} = {1}: {2}", new Object[]{ "indexName", indexName, fedSystem });
        federatedSystems.put(indexName, fedSystem);
    }

    /**
     * Removes the entry by name only, so if a newer system has since been bound under the same
     * name, that newer entry is the one removed.
     */
    private void unbindFederatedSystem(FederatedSystem fedSystem, Map<String,Object> props) {
        final String indexName = (String)props.get("indexName");
        logger.logp(Level.FINE, CLASS_NAME, "bindFederatedSystem",
                "Unbinding FederatedSystem with {0} = {1}: {2}", new Object[]{ "indexName", indexName, fedSystem });
        federatedSystems.remove(indexName);
    }

    /**
     * Wraps the task in a one-element list and goes through the list variant without an index
     * name, so it lands in the "task" index.
     */
    public void indexTask(TaskData<? extends ProcessData> taskData) throws IndexingException {
        List<TaskData<? extends ProcessData>> taskDataList = new ArrayList<TaskData<? extends ProcessData>>(1);
        taskDataList.add(taskData);
        indexTask(taskDataList);
    }

    public void indexTask(TaskData<? extends ProcessData> taskData, String indexName) throws IndexingException {
        List<TaskData<? extends ProcessData>> taskDataList = new ArrayList<TaskData<? extends ProcessData>>(1);
        taskDataList.add(taskData);
        indexTask(taskDataList, indexName);
    }

    /**
     * Throws IndexConfigurationNotFoundException when no system is bound for indexName; otherwise
     * every task becomes an index request of type "task" whose id is the task id in decimal, e.g.
     * task 42 gets id "42", so re-indexing a task overwrites its earlier document.
     */
    public void indexTask(List<? extends TaskData<? extends ProcessData>> taskDataList, String indexName) throws IndexingException {
        final FederatedSystem federatedSystem = federatedSystems.get(indexName);
        if (null == federatedSystem)
            throw new IndexConfigurationNotFoundException(indexName);
        // Checking first means createIndex is only called for an index that is not yet there.
        if (!federatedSystem.indexExists())
            federatedSystem.createIndex();

        BulkRequestBuilder bulkRequest = elasticSearchService.getClient().prepareBulk();

        for (TaskData taskData : taskDataList) {
            String indexId = Integer.toString(taskData.getTaskId());
            IndexRequestBuilder request=new IndexRequestBuilder(elasticSearchService.getClient(), indexName);
            request.setType("task");
            request.setId(indexId);
            request.setSource(taskData.getElasticSearchData());
            bulkRequest.add(request);
        }

        // Blocks until the bulk reply arrives. Elasticsearch applies bulk items independently, so
        // when any item fails the exception is thrown after the successful items are already
        // stored, and its message combines the per-item failures.
        BulkResponse response = bulkRequest.execute().actionGet();
        if (response.hasFailures()) {
            throw new IndexingException(response.buildFailureMessage());
        }
        if (logger.isLoggable(Level.FINEST))
            logger.logp(Level.FINEST, this.getClass().getName(), "indexTask(List<TaskData>)", "indexId="+response.getTookInMillis());
    }

    public void indexProcessInstance(ProcessData processData) throws IndexingException {
        List<ProcessData> processDataList = new ArrayList<ProcessData>(1);
        processDataList.add(processData);
        indexProcessInstance(processDataList);
    }

    public void indexProcessInstance(ProcessData processData, String indexName) throws IndexingException {
        List<ProcessData> processDataList = new ArrayList<ProcessData>(1);
        processDataList.add(processData);
        indexProcessInstance(processDataList, indexName);
    }

    /**
     * Same flow as the task list method, but the type is "instance" and the id joins the BPD id
     * and instance id with a dot, e.g. BPD id 25 and instance 1003 give "25.1003".
     */
    public void indexProcessInstance(List<? extends ProcessData> processDataList, String indexName) throws IndexingException {
        final FederatedSystem federatedSystem = federatedSystems.get(indexName);
        if (null == federatedSystem)
            throw new IndexConfigurationNotFoundException(indexName);
        if (!federatedSystem.indexExists())
            federatedSystem.createIndex();
        BulkRequestBuilder bulkRequest = elasticSearchService.getClient().prepareBulk();

        for (ProcessData row : processDataList) {
            String indexId = new StringBuilder().append(row.getBpdId()).append(".").append(row.getInstanceId()).toString();
            IndexRequestBuilder request=new IndexRequestBuilder(elasticSearchService.getClient(), indexName);
            request.setType("instance");
            request.setId(indexId);
            request.setSource(row.getElasticSearchData());
            bulkRequest.add(request);
        }

        BulkResponse response = bulkRequest.execute().actionGet();
        if (response.hasFailures()) {
            throw new IndexingException(response.buildFailureMessage());
        }
        if (logger.isLoggable(Level.FINEST))
            logger.logp(Level.FINEST, this.getClass().getName(), "indexProcessInstance(List<ProcessData>)", "indexId="+response.getTookInMillis());
    }

    /*
     * Variants without an index name use the "task" index.
     */
    public void indexTask(List<? extends TaskData<? extends ProcessData>> taskDataList) throws IndexingException {
        indexTask(taskDataList, "task");
    }

    /**
     * Instance documents share that index, kept apart from tasks by their "instance" type.
     */
    public void indexProcessInstance(List<? extends ProcessData> processDataList) throws IndexingException {
        indexProcessInstance(processDataList, "task");
    }

    /**
     * Single-document form that always checks for the index and creates it if needed.
     */
    @Override
    public IndexerResponse indexDocument(FedDataIndexDocument document, String indexName) throws IndexingException {
        final List<FedDataIndexDocument> documentList = new ArrayList<FedDataIndexDocument>(1);
        documentList.add(document);
        return indexDocument(documentList, indexName, true);
    }

    public IndexerResponse indexDocument(FedDataIndexDocument document, String indexName, boolean checkIndex) throws IndexingException {
        final List<FedDataIndexDocument> documentList = new ArrayList<FedDataIndexDocument>(1);
        documentList.add(document);
        return indexDocument(documentList, indexName, checkIndex);
    }

    @Override
    public IndexerResponse indexDocument(List<? extends FedDataIndexDocument> documentList, String indexName) throws IndexingException {
        return indexDocument(documentList, indexName, true);
    }

    /**
     * Unlike the task and instance methods, item failures do not throw here; they are counted and
     * returned. Passing checkIndex as false skips the existence check entirely, so the caller must
     * know the index is already there.
     */
    @Override
    public IndexerResponse indexDocument(List<? extends FedDataIndexDocument> documentList, String indexName, boolean checkIndex) throws IndexingException {
        logger.entering(CLASS_NAME, "indexDocument", new Object[]{ documentList, indexName, checkIndex });
        final FederatedSystem federatedSystem = federatedSystems.get(indexName);
        if (null == federatedSystem)
            throw new IndexConfigurationNotFoundException(indexName);
        if (checkIndex && !federatedSystem.indexExists())
            federatedSystem.createIndex();

        final BulkRequestBuilder bulkRequest = elasticSearchService.getClient().prepareBulk();

        // Create all of the bulk requests.
        for (FedDataIndexDocument row : documentList) {
            final String indexId = row.getIndexKey();

            // Records flagged as deleted become delete requests with refresh set, so the removal
            // is visible to searches right after the bulk completes; all others are index requests
            // keyed by getIndexKey, replacing any document with the same type and id.
            if (row.isDeletedRecord()) {
                DeleteRequestBuilder request = elasticSearchService.getClient().prepareDelete()
                                .setIndex(indexName)
                                .setType(row.getDocumentType())
                                .setId(indexId)
                                .setRefresh(true);
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "indexDocument", "Delete index data  id="+indexId);
                bulkRequest.add(request);
            } else {
                IndexRequestBuilder request = new IndexRequestBuilder(elasticSearchService.getClient(), indexName);
                request.setType(row.getDocumentType());
                request.setId(indexId);
                Map<String, Object> indexRow = row.getElasticSearchData();
                request.setSource(indexRow);
                bulkRequest.add(request);
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "indexDocument", "Indexing data="+indexRow);
            }
            logger.exiting(CLASS_NAME, "indexDocument");
        }

        // Send the bulk request and wait for a response.
        BulkResponse response = bulkRequest.execute().actionGet();
        // Items come back one per request, in the order the requests were added.
        final BulkItemResponse[] items = response.getItems();
        Long indexedCount = 0L;
        Long failedCount = 0L;
        // Keyed by document id with its type as value, so two failed items with the same id leave
        // one entry and the map can be smaller than failedCount.
        Map<String, String> failedIndexIds = new HashMap<String, String>();
        String failureMessage = null;

        if (response.hasFailures()) {
            failureMessage = response.buildFailureMessage();
        }

        // Review the responses.
        for (int i=0; i < items.length; i++) {
            BulkItemResponse item = items[i];
            if (!item.isFailed()) {
                indexedCount++;
                if (logger.isLoggable(Level.FINER))
                    logger.logp(Level.FINER, this.getClass().getName(), "indexDocument", "Elastic search index id=" + item.getId() +"   type=" +item.getType() + "    operation=" + item.getOpType() + "     index=" + item.getIndex() +"    "+ item.getItemId());
            } else {
                failedCount++;
                failedIndexIds.put(item.getId(), item.getType());
                if (logger.isLoggable(Level.SEVERE))
                    logger.logp(Level.SEVERE, this.getClass().getName(), "indexDocument", "Elastic search index failed for document   id=" + item.getId() +"   type=" +item.getType() + "    operation=" + item.getOpType() + "     index=" + item.getIndex() +"    "+ item.getItemId());
            }
        }
        if (logger.isLoggable(Level.FINEST))
            logger.logp(Level.FINEST, this.getClass().getName(), "indexDocument", "indexId="+response.getTookInMillis());

        return new IndexerResponse(indexedCount, response.hasFailures(), failedCount, failedIndexIds, failureMessage);
    }

}
