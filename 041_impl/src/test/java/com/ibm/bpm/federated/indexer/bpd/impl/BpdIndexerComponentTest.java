package com.ibm.bpm.federated.indexer.bpd.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.receiver.impl.BpmElasticSearchIndexerImpl;
import com.ibm.bpm.elasticsearch.receiver.spi.BpmElasticSearchIndexer;
import com.ibm.bpm.elasticsearch.spi.ElasticSearchService;
import com.ibm.bpm.federated.config.FederatedSystem;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.PartitioningService;
import com.ibm.wbimonitor.partitioning.impl.PartitioningServiceImpl;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;
import example.platform.appserver.LocalDataSource;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.sql.DataSource;
import javax.transaction.UserTransaction;
import org.elasticsearch.client.Client;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;

public class BpdIndexerComponentTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private final LocalDataSource db = new LocalDataSource("jdbc:h2:mem:bpd;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
  private final ExecutorService executor = Executors.newCachedThreadPool();
  private final Map<String, Object> props = new HashMap<String, Object>();
  private BpdIndexerComponent component;
  private Client client;

  private static void call(Object target, String method, Class<?> type, Object arg) throws Exception {
    Method m = target.getClass().getDeclaredMethod(method, type);
    m.setAccessible(true);
    m.invoke(target, arg);
  }

  private void sql(String... statements) throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      for (String statement : statements)
        s.execute(statement);
    }
  }

  private Map<String, Object> doc(String id) {
    if (!client.admin().indices().prepareExists("bpd").get().isExists())
      return null;
    client.admin().cluster().prepareHealth("bpd").setWaitForYellowStatus().get();
    return client.prepareGet("bpd", "task", id).get().getSource();
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 30000; !condition.getAsBoolean(); Thread.sleep(100))
      assertTrue("timed out", System.currentTimeMillis() < end);
  }

  /** The federated system, the indexer, partitioning and the component, joined as the server joins them. */
  @Before
  public void start() throws Exception {
    ElasticSearchService search = TestSearchNode.service();
    client = search.getClient();
    FederatedSystemComponent system = new FederatedSystemComponent();
    Map<String, Object> systemConfig = new HashMap<String, Object>();
    systemConfig.put("indexName", "bpd");
    systemConfig.put("index.number_of_shards", 1);
    systemConfig.put("index.number_of_replicas", 0);
    systemConfig.put("index.refresh_interval", 1000L);
    call(system, "bindElasticSearch", ElasticSearchService.class, search);
    call(system, "activate", Map.class, systemConfig);
    BpmElasticSearchIndexerImpl indexer = new BpmElasticSearchIndexerImpl();
    call(indexer, "setElasticSearchService", ElasticSearchService.class, search);
    Method bind = indexer.getClass().getDeclaredMethod("bindFederatedSystem", FederatedSystem.class, Map.class);
    bind.setAccessible(true);
    bind.invoke(indexer, system, Collections.singletonMap("indexName", "bpd"));

    sql("CREATE SCHEMA BPD", "SET SCHEMA BPD",
        "RUNSCRIPT FROM 'classpath:/com/ibm/wbimonitor/partitioning/impl/persistence/partitioning.sql'",
        "RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql'",
        "RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/persistence/spi/impl/searchdata.sql'",
        "INSERT INTO LSW_PROCESS VALUES ('p1', 3)",
        "INSERT INTO LSW_BPD_INSTANCE VALUES (10, 'Order 10', 1, 'snap1', NULL, NULL, CURRENT_TIMESTAMP, NULL, CURRENT_TIMESTAMP, 'bpd.v1', NULL)",
        "INSERT INTO LSW_USR_XREF VALUES (7, 'anna', 'Anna Adams')", "INSERT INTO LSW_BPD VALUES ('bpd.v1', 'bpd1', 'Order Process')",
        "INSERT INTO LSW_PO_VERSIONS VALUES ('bpd.v1', 'bpd1', 25, 'br1', NULL)", "INSERT INTO LSW_BRANCH VALUES ('br1', 'proj1')",
        "INSERT INTO LSW_PROJECT VALUES ('proj1', 'Orders', 'ORD')", "INSERT INTO LSW_SNAPSHOT VALUES ('snap1', 'Version 1', 'proj1', 'br1')");

    PartitioningServiceImpl partitioning = new PartitioningServiceImpl();
    call(partitioning, "bindDataSource", DataSource.class, db);
    call(partitioning, "bindExecutorService", ExecutorService.class, executor);
    call(partitioning, "bindUserTransaction", UserTransaction.class, db);
    call(partitioning, "bindLocationAdmin", WsLocationAdmin.class, new WsLocationAdmin() {
      public String resolveString(String s) { return s; }
      public String getServerName() { return "test"; }
    });
    Map<String, Object> delays = new HashMap<String, Object>();
    for (String delay : new String[] {"init.loop.delay", "init.failure.loop.delay", "idle.loop.delay", "activation.failure.delay",
        "check.health.loop.delay", "check.health.failure.loop.delay", "agents.unstable.loop.delay", "agents.quiescing.loop.delay",
        "agents.begin.consuming.loop.delay", "agents.stable.loop.delay", "min.time.to.wait.for.agent.stability"})
      delays.put(delay, 100L);
    call(partitioning, "activate", Map.class, delays);

    component = new BpdIndexerComponent();
    call(component, "bindElasticSearch", BpmElasticSearchIndexer.class, indexer);
    call(component, "bindFederatedSystem", FederatedSystem.class, system);
    call(component, "bindPartitioningService", PartitioningService.class, partitioning);
    call(component, "bindDataSource", DataSource.class, db);
    call(component, "bindExecutorService", ExecutorService.class, executor);
    call(component, "bindUserTransaction", UserTransaction.class, db);
    props.put("schemaName", "BPD");
    props.put("bpdServerTimezone", "UTC");
    props.put("config.id", "bpdIndexer");
    props.put("indexingInterval", 100L);
    props.put("numberOfRetries", 0);
    props.put("synchronizeTasksInterval", 200L);
    props.put("synchronizeTasksDeleteInterval", 3600000L);
    props.put("indexLogTrimInterval", 3600000L);
    props.put("changeLogCompactionInterval", 3600000L);
    props.put("maintenanceProcessingBatchSize", 100);
    props.put("compactionProcessingBatchSize", 100);
    props.put("compactionProcessingThreshold", 5);
    props.put("includeTaskNarrative", false);
    props.put("indexProcessingWarningThreshold", 5000L);
    props.put("maintenanceProcessingWarningThreshold", 5000L);
    call(component, "activate", Map.class, props);
  }

  @After
  public void stop() throws Exception {
    call(component, "deactivate", Map.class, props);
    executor.shutdownNow();
    sql("DROP ALL OBJECTS");
  }

  @Test
  public void tasksInTheEngineTablesAreIndexedUpdatedAndRemoved() throws Exception {
    // a new task: the scheduled task sync logs it, the daemon indexes it with its fields
    sql("INSERT INTO BPD.LSW_TASK VALUES (1, 10, 7, NULL, NULL, 7, 'Review order', '12', 30, 'Review', 'fo1',"
        + " TIMESTAMP '2024-05-02 10:00:00', NULL, CURRENT_TIMESTAMP, NULL, 'snap1', 'p1', 'F')");
    await(() -> doc("1") != null);
    assertEquals("Review order", doc("1").get("task.displayname.string"));
    assertEquals("anna", doc("1").get("task.username.string"));
    assertEquals("Order Process", doc("1").get("process.processtemplatename.string"));
    assertEquals("2024-05-02T10:00:00.000Z", doc("1").get("task.duetime.date"));

    // an update: the engine changes the row and logs the change
    IndexChangePersistenceManager changes = IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(db, "BPD");
    sql("UPDATE BPD.LSW_TASK SET SUBJECT = 'Review order again', STATUS = '32' WHERE TASK_ID = 1");
    changes.insert(changes.createNewIndexChange(1L, 10L, ChangeLogType.UPDATE, changes.getCurrentDatabaseTime()));
    await(() -> "Review order again".equals(doc("1").get("task.displayname.string")));
    assertEquals("completed", doc("1").get("task.state.key"));

    // a change logged for a task the engine does not hold: its document is removed (delete sync is not due yet)
    client.prepareIndex("bpd", "task", "99").setSource("task.displayname.string", "stale").get();
    changes.insert(changes.createNewIndexChange(99L, 10L, ChangeLogType.UPDATE, changes.getCurrentDatabaseTime()));
    await(() -> doc("99") == null);

    // a deleted task: with the delete sync due again, it leaves the index
    props.put("synchronizeTasksDeleteInterval", 200L);
    call(component, "modified", Map.class, props);
    sql("DELETE FROM BPD.LSW_TASK WHERE TASK_ID = 1");
    await(() -> doc("1") == null);
  }

  @Test
  public void aTaskWhoseDataFailsToLoadIsIndexedOnceTheDatabaseRecovers() throws Exception {
    // the role task's group name cannot be read for a while: its document fails, its change must not be consumed
    AtomicInteger failures = new AtomicInteger();
    Handler handler = new Handler() {
      public void publish(LogRecord r) {
        if (String.valueOf(r.getMessage()).startsWith("Error creating a task index document"))
          failures.incrementAndGet();
      }
      public void flush() {}
      public void close() {}
    };
    Logger log = Logger.getLogger(BpdIndexerDaemon.class.getName() + ".bpd");
    log.addHandler(handler);
    try {
      sql("INSERT INTO BPD.LSW_USR_GRP_XREF VALUES (5, 'reviewers', 'Reviewers')",
          "ALTER TABLE BPD.LSW_USR_GRP_XREF RENAME TO LSW_USR_GRP_XREF_OFF",
          "INSERT INTO BPD.LSW_TASK VALUES (2, 10, -1, 5, NULL, 7, 'Approve order', '12', 30, 'Approve', 'fo2',"
          + " TIMESTAMP '2024-05-03 10:00:00', NULL, CURRENT_TIMESTAMP, NULL, 'snap1', 'p1', 'F')");
      await(() -> failures.get() > 0);
      sql("ALTER TABLE BPD.LSW_USR_GRP_XREF_OFF RENAME TO LSW_USR_GRP_XREF");
      await(() -> doc("2") != null);
      assertEquals("Reviewers", doc("2").get("task.assignedtoroledisplayname.string"));
    } finally {
      log.removeHandler(handler);
    }
  }
}
