package com.ibm.bpm.federated.indexer.bpel.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.impl.TestSearchNode;
import com.ibm.bpm.elasticsearch.receiver.impl.BpmElasticSearchIndexerImpl;
import com.ibm.bpm.federated.config.impl.FederatedSystemComponent;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi.BpelChangeLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.wbimonitor.partitioning.impl.PartitioningServiceImpl;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;
import example.platform.appserver.LocalDataSource;

import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.elasticsearch.ElasticsearchException;
import org.elasticsearch.action.get.GetResponse;
import org.junit.ClassRule;
import org.junit.Test;

public class BpelIndexerComponentTest {

  @ClassRule
  public static final TestSearchNode NODE = new TestSearchNode();

  private final LocalDataSource db = new LocalDataSource("jdbc:h2:mem:bpelindexer;DB_CLOSE_DELAY=-1;MODE=Oracle;INIT=CREATE SCHEMA IF NOT EXISTS BPEL\\;SET SCHEMA BPEL", "Oracle");

  /** Calls a bind or activate method as the component runtime does. */
  private static void call(Object component, String name, Object... args) throws Exception {
    for (Class<?> type = component.getClass(); ; type = type.getSuperclass())
      for (Method method : type.getDeclaredMethods())
        if (method.getName().equals(name) && method.getParameterCount() == args.length) {
          method.setAccessible(true);
          method.invoke(component, args);
          return;
        }
  }

  private int sql(String sql, Object... values) throws Exception {
    try (Connection c = db.getConnection(); PreparedStatement s = c.prepareStatement(sql)) {
      for (int i = 0; i < values.length; i++)
        s.setObject(i + 1, values[i]);
      if (!sql.startsWith("SELECT"))
        return s.executeUpdate();
      ResultSet rs = s.executeQuery();
      rs.next();
      return rs.getInt(1);
    }
  }

  private static <T> T await(Callable<T> value) throws Exception {
    for (long end = System.currentTimeMillis() + 30000; ; Thread.sleep(100)) {
      T result = value.call();
      if (result != null)
        return result;
      assertTrue("timed out", System.currentTimeMillis() < end);
    }
  }

  /** The task's document if it exists (and has that name). */
  private static Map<String, Object> document(String id, String name) {
    try {
      GetResponse get = TestSearchNode.service().getClient().prepareGet("bpel", "task", id).get();
      return get.isExists() && (name == null || name.equals(get.getSource().get("task.name.string"))) ? get.getSource() : null;
    } catch (ElasticsearchException noIndexYet) {
      return null;
    }
  }

  @Test
  public void tasksAreIndexedWithTheirPeopleAndTheirUpdatesAndDeletionsFollow() throws Exception {
    sql("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpel/changelog/persistence/spi/impl/bpelindexer.sql'");
    sql("RUNSCRIPT FROM 'classpath:/com/ibm/wbimonitor/partitioning/impl/persistence/partitioning.sql'");
    byte[] task = IdConverter.newID((byte) 27), admin = IdConverter.newID((byte) 27), users = IdConverter.newID((byte) 14);
    String id = IdConverter.toString(task);
    sql("INSERT INTO TASK (TKIID, KIND, STATE, NAME) VALUES (?, 101, 2, 'Review'), (?, 106, 2, 'Administer')", task, admin);
    sql("INSERT INTO WORK_ITEM_T (WIID, OBJECT_ID, OBJECT_TYPE, REASON, AUTH_INFO, QIID) VALUES (?, ?, 5, 1, 0, ?)", IdConverter.newID((byte) 12), task, users);
    sql("INSERT INTO RETRIEVED_USER_T (QIID, OWNER_ID) VALUES (?, 'bob'), (?, 'carol')", users, users);

    // the server's components, bound and activated as the component runtime does
    FederatedSystemComponent system = new FederatedSystemComponent();
    call(system, "bindElasticSearch", TestSearchNode.service());
    Map<String, Object> index = new HashMap<String, Object>();
    index.put("indexName", "bpel");
    index.put("index.number_of_shards", 1);
    index.put("index.number_of_replicas", 0);
    index.put("index.refresh_interval", 1000L);
    call(system, "activate", index);
    BpmElasticSearchIndexerImpl indexer = new BpmElasticSearchIndexerImpl();
    call(indexer, "setElasticSearchService", TestSearchNode.service());
    call(indexer, "bindFederatedSystem", system, Collections.singletonMap("indexName", "bpel"));
    ExecutorService executor = Executors.newCachedThreadPool();
    PartitioningServiceImpl partitioning = new PartitioningServiceImpl();
    call(partitioning, "bindDataSource", db);
    call(partitioning, "bindExecutorService", executor);
    call(partitioning, "bindUserTransaction", db);
    call(partitioning, "bindLocationAdmin", new WsLocationAdmin() {
      public String resolveString(String s) { return s; }
      public String getServerName() { return "server1"; }
    });
    Map<String, Object> delays = new HashMap<String, Object>();
    for (String delay : new String[] {"init.loop.delay", "idle.loop.delay", "check.health.loop.delay", "agents.unstable.loop.delay",
        "agents.quiescing.loop.delay", "agents.begin.consuming.loop.delay", "agents.stable.loop.delay", "min.time.to.wait.for.agent.stability"})
      delays.put(delay, 100L);
    call(partitioning, "activate", delays);
    BpelIndexerComponent component = new BpelIndexerComponent();
    for (Object[] bind : new Object[][] {{"bindElasticSearch", indexer}, {"bindFederatedSystem", system}, {"bindPartitioningService", partitioning},
        {"bindDataSource", db}, {"bindExecutorService", executor}, {"bindUserTransaction", db}})
      call(component, (String) bind[0], bind[1]);
    Hashtable<String, Object> settings = new Hashtable<String, Object>();
    settings.put("schemaName", "BPEL");
    settings.put("config.id", "bpelIndexer");
    settings.put("indexingInterval", 100L);
    settings.put("numberOfRetries", 0);
    settings.put("synchronizeTasksInterval", 100L);
    settings.put("indexLogTrimInterval", 3600000L);
    settings.put("maintenanceProcessingBatchSize", 1000);
    settings.put("indexProcessingBatchSize", 1000);
    call(component, "activate", settings);
    try {
      Map<String, Object> doc = await(() -> document(id, null));
      assertEquals("Review", doc.get("task.name.string"));
      assertEquals(Arrays.asList("bob", "carol"), doc.get("task.potentialowners.key"));
      assertNull("administrative tasks are not indexed by default", document(IdConverter.toString(admin), null));

      // the engine lets bob claim the task and logs the change
      BpelChangeLogPersistenceManager changeLog = BpelChangeLogPersistenceManagerFactory.getBpelChangeLogPersistenceManager(db, "BPEL");
      sql("UPDATE TASK SET NAME = 'Review again', STATE = 8, OWNER = 'bob' WHERE TKIID = ?", task);
      sql("INSERT INTO WORK_ITEM_T (WIID, OBJECT_ID, OBJECT_TYPE, REASON, AUTH_INFO, OWNER_ID) VALUES (?, ?, 5, 4, 1, 'bob')", IdConverter.newID((byte) 12), task);
      changeLog.insert(changeLog.createNewBpelChangeLog(2, id, 51006, ChangeLogType.UPDATE, changeLog.getCurrentDatabaseTime()));
      assertEquals("bob", await(() -> document(id, "Review again")).get("task.owner.key"));

      // the engine deletes the task and logs it: the document goes, then the task's change log entries
      sql("DELETE FROM WORK_ITEM_T WHERE OBJECT_ID = ?", task);
      sql("DELETE FROM TASK WHERE TKIID = ?", task);
      changeLog.insert(changeLog.createNewBpelChangeLog(2, id, 51007, ChangeLogType.DELETE, changeLog.getCurrentDatabaseTime()));
      await(() -> document(id, null) == null ? "deleted" : null);
      await(() -> sql("SELECT COUNT(*) FROM PFS_BPEL_CHANGE_LOG WHERE OBJECT_ID = ?", task) == 0 ? "purged" : null);
    } finally {
      call(component, "deactivate", settings);
      executor.shutdownNow();
    }
  }
}
