package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLog;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLogPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.BpdIndexLogPersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogOperation;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.ChangeValue;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.IndexChangePersistenceManagerFactory;
import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.OperationType;
import example.platform.appserver.LocalDataSource;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.GregorianCalendar;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class IndexChangePMTest {

  private static int dbs;
  private LocalDataSource db;
  private IndexChangePersistenceManager changes;

  @Before
  public void createTables() throws Exception {
    db = new LocalDataSource("jdbc:h2:mem:changelog" + (++dbs) + ";DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
    sql("CREATE SCHEMA BPD", "SET SCHEMA BPD",
        "RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql'",
        "INSERT INTO LSW_PROCESS VALUES ('25.p1', 3)", "INSERT INTO LSW_PROCESS VALUES ('25.s1', 1)");
    changes = IndexChangePersistenceManagerFactory.getIndexChangePersistenceManager(db, "BPD");
  }

  private void sql(String... statements) throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      for (String statement : statements)
        s.execute(statement);
    }
  }

  private int count(String from) throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement(); ResultSet r = s.executeQuery("SELECT COUNT(*) FROM BPD." + from)) {
      r.next();
      return r.getInt(1);
    }
  }

  private void task(long id, long instance, String status, String process) throws Exception {
    sql("INSERT INTO BPD.LSW_TASK (TASK_ID, BPD_INSTANCE_ID, STATUS, CACHED_PROCESS_VERSION_ID) VALUES (" + id + ", " + instance
        + ", '" + status + "', '" + process + "')");
  }

  /** Sync adds open tasks that have no entry; a consumer claims, lists and consumes them. */
  @Test
  public void missingTasksAreLoggedClaimedAndConsumed() throws Exception {
    task(1, 10, "12", "25.p1");
    task(2, 20, "11", "25.p1");
    task(3, 30, "99", "25.p1");  // status not in the synced set
    task(4, 40, "12", "25.s1");  // not a human-service process type
    assertEquals(2, changes.processTopMissingTaskIndexChanges(100));
    assertEquals(0, changes.processTopMissingTaskIndexChanges(100));

    String column = changes.getExistingOrRegisterNewConsumerColumn("index-a");
    assertEquals("CONSUMER_1", column);
    assertEquals(column, changes.getExistingOrRegisterNewConsumerColumn("index-a"));
    assertEquals("CONSUMER_2", changes.getExistingOrRegisterNewConsumerColumn("index-b"));
    assertEquals(2, changes.listRegisteredConsumerColumnNames().size());

    assertEquals(0, changes.listUnobservedIndexChanges(column, (short) 0, (short) 9999, 1000).size());
    assertEquals(2, changes.markUnobservedIndexChangesAsWorking(column, (short) 0, (short) 9999, 1000));
    List<ChangeValue> claimed = changes.listUnobservedIndexChanges(column, (short) 0, (short) 9999, 1000);
    assertEquals(2, claimed.size());
    assertEquals(Long.valueOf(1), claimed.get(0).getTaskId());
    assertEquals(Long.valueOf(10), claimed.get(0).getInstanceId());
    assertFalse(claimed.get(0).isDeletedRecord());
    assertEquals(2, changes.markUnobservedIndexChangesAsConsumed(column, (short) 0, (short) 9999, 1, 2));
    assertEquals(0, changes.markUnobservedIndexChangesAsWorking(column, (short) 0, (short) 9999, 1000));
    // the other consumer still sees both
    assertEquals(2, changes.markUnobservedIndexChangesAsWorking("CONSUMER_2", (short) 0, (short) 9999, 1000));

    changes.unregisterChangeLogConsumer("index-b");
    assertEquals(1, changes.listRegisteredConsumerColumnNames().size());

    // a second entry for task 1; once all registered consumers consumed it, compaction keeps one
    changes.insert(changes.createNewIndexChange(1L, 10L, ChangeLogType.UPDATE, changes.getCurrentDatabaseTime()));
    assertEquals(1, changes.markUnobservedIndexChangesAsWorking(column, (short) 0, (short) 9999, 1000));
    assertEquals(1, changes.markUnobservedIndexChangesAsConsumed(column, (short) 0, (short) 9999, 1, 1));
    assertEquals(1, changes.compactChangeLog(100, column));

    // a reset makes the consumer see everything again
    assertEquals(2, changes.resetConsumerColumn(column, 100));
    assertEquals(2, changes.markUnobservedIndexChangesAsWorking(column, (short) 0, (short) 9999, 1000));
  }

  /** A task gone from LSW_TASK gets one DELETE entry, which consumers list as a deleted record. */
  @Test
  public void deletedTasksAreLoggedOnce() throws Exception {
    task(5, 50, "12", "25.p1");
    assertEquals(1, changes.processTopMissingTaskIndexChanges(100));
    assertEquals(0, changes.processDeletedTasks(100));
    sql("DELETE FROM BPD.LSW_TASK WHERE TASK_ID = 5");
    assertEquals(1, changes.processDeletedTasks(100));
    assertEquals(0, changes.processDeletedTasks(100));

    String column = changes.getExistingOrRegisterNewConsumerColumn("index-a");
    changes.markUnobservedIndexChangesAsWorking(column, (short) 0, (short) 9999, 1000);
    List<ChangeValue> claimed = changes.listUnobservedIndexChanges(column, (short) 0, (short) 9999, 1000);
    assertEquals(1, claimed.size());
    assertTrue(claimed.get(0).isDeletedRecord());
  }

  /** Operation rows are created once; a lock stamps the start time inside the caller's transaction. */
  @Test
  public void operationsAreLockedAndCompleted() throws Exception {
    changes.initializeChangeLogOperation();
    changes.initializeChangeLogOperation();
    assertNotNull(changes.getChangeLogOperation(OperationType.INDEX_CREATE, false).getCompletionTime());
    assertNull(changes.getChangeLogOperation(OperationType.SYNC_TASKS, false).getStartTime());

    db.begin();
    ChangeLogOperation op = changes.lockChangeLogForOperation(OperationType.SYNC_TASKS);
    assertNotNull(op.getStartTime());
    op.setCompletionTime(changes.getCurrentDatabaseTime());
    changes.update(op);
    db.commit();
    ChangeLogOperation stored = changes.getChangeLogOperation(OperationType.SYNC_TASKS, false);
    assertEquals(op.getStartTime().getTimeInMillis(), stored.getStartTime().getTimeInMillis());
    assertNotNull(stored.getCompletionTime());
  }

  /** Each indexing cycle leaves a log row; trimming deletes the index's rows up to a time. */
  @Test
  public void indexLogsArePersistedAndTrimmed() throws Exception {
    BpdIndexLogPersistenceManager logs = BpdIndexLogPersistenceManagerFactory.getBpmIndexLogPersistenceManager(db, "BPD");
    GregorianCalendar start = logs.getCurrentDatabaseTime();
    BpdIndexLog log = logs.createNewBpdIndexLog("agent-1", "index-a", start);
    log.setIndexEndTime(logs.getCurrentDatabaseTime());
    log.setTasksProcessed(3L);
    log.setMessage("Indexed 3 tasks");
    logs.persist(log);
    assertEquals(1, count("PFS_BPD_CHANGE_LOG_CONSMR_LOG WHERE CONSUMER_ID = 'index-a' AND PROCESSED_TASKS = 3"));
    logs.deleteAllIndexLogsStartedAtOrBefore("index-a", logs.getCurrentDatabaseTime());
    assertEquals(0, count("PFS_BPD_CHANGE_LOG_CONSMR_LOG"));
  }

  /** Partitions are four-digit hashes of the instance id, so 0..9999 covers every entry. */
  @Test
  public void partitionIsFourDigitHashOfInstance() {
    short p = AbstractIndexChangePM.getPartition(10L);
    assertTrue(p >= 1000 && p <= 9999);
    assertEquals(p, (short) AbstractIndexChangePM.getPartition(10L));
    assertEquals(AbstractIndexChangePM.getPartition(0L), AbstractIndexChangePM.getPartition(null));
  }
}
