package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.OperationType;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import example.platform.appserver.LocalDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.EnumSet;
import java.util.List;

import org.junit.Test;

public class BpelChangeLogPersistenceManagerTest {

  private final LocalDataSource db = new LocalDataSource("jdbc:h2:mem:changelog;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");

  private String task(int kind, int assignmentType) throws Exception {
    byte[] id = IdConverter.newID((byte) 27);
    try (Connection c = db.getConnection();
         PreparedStatement s = c.prepareStatement("INSERT INTO BPEL.TASK (TKIID, KIND, STATE, ASSIGNMENT_TYPE) VALUES (?, ?, 2, ?)")) {
      s.setBytes(1, id);
      s.setInt(2, kind);
      s.setInt(3, assignmentType);
      s.executeUpdate();
    }
    return IdConverter.toString(id);
  }

  @Test
  public void missingTasksAreLoggedClaimedConsumedAndPurgedAfterTheirDeletion() throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA BPEL");
      s.execute("SET SCHEMA BPEL");
      s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpel/changelog/persistence/spi/impl/bpelindexer.sql'");
    }
    BpelChangeLogPersistenceManager pm = BpelChangeLogPersistenceManagerFactory.getBpelChangeLogPersistenceManager(db, "BPEL");
    assertEquals("CONSUMER_1", pm.getExistingOrRegisterNewConsumerColumn("index1"));
    assertEquals("CONSUMER_2", pm.getExistingOrRegisterNewConsumerColumn("index2"));
    assertEquals("CONSUMER_1", pm.getExistingOrRegisterNewConsumerColumn("index1"));

    String human = task(TaskKind.KIND_HUMAN.getValue(), 0);
    task(TaskKind.KIND_ADMINISTRATIVE.getValue(), 0);
    task(TaskKind.KIND_HUMAN.getValue(), 1);
    EnumSet<TaskKind> kinds = EnumSet.of(TaskKind.KIND_HUMAN, TaskKind.KIND_PARTICIPATING);
    assertEquals(1, pm.processTopMissingTaskBpelChangeLog(1000, kinds, "CONSUMER_1"));
    assertEquals(0, pm.processTopMissingTaskBpelChangeLog(1000, kinds, "CONSUMER_1"));

    assertEquals(1, pm.markUnobservedBpelChangeLogAsWorking("CONSUMER_1", (short) 0, (short) 9999));
    List<BpelChangeValue> claimed = pm.listUnobservedBpelChangeLog("CONSUMER_1", (short) 0, (short) 9999);
    assertEquals(1, claimed.size());
    assertEquals(human, claimed.get(0).getObejctId());
    assertEquals(Integer.valueOf(BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue()), claimed.get(0).getObjectType());
    assertFalse(claimed.get(0).isDeletedRecord());
    assertEquals(1, pm.markUnobservedBpelChangeLogAsConsumed("CONSUMER_1", (short) 0, (short) 9999));
    assertTrue(pm.listUnobservedBpelChangeLog("CONSUMER_1", (short) 0, (short) 9999).isEmpty());
    assertEquals(1, pm.countUnobservedBpelChangeLog("CONSUMER_2", (short) 0, (short) 9999));

    // the engine logs the deletion: the entry reads as deleted, and once consumed every entry of the task goes
    pm.insert(pm.createNewBpelChangeLog(BpelChangeLogOjbectType.BPEL_OBJECT_TKIID.getValue(), human, 51002, ChangeLogType.DELETE, pm.getCurrentDatabaseTime()));
    pm.markUnobservedBpelChangeLogAsWorking("CONSUMER_1", (short) 0, (short) 9999);
    claimed = pm.listUnobservedBpelChangeLog("CONSUMER_1", (short) 0, (short) 9999);
    assertTrue(claimed.get(0).isDeletedRecord());
    assertEquals(0, pm.processDeletedTasks("CONSUMER_1", claimed));
    pm.markUnobservedBpelChangeLogAsConsumed("CONSUMER_1", (short) 0, (short) 9999);
    assertEquals(2, pm.processDeletedTasks("CONSUMER_1", claimed));

    pm.initializeChangeLogOperation();
    assertNull(pm.getChangeLogOperation(OperationType.SYNC_TASKS, false).getStartTime());
    assertNotNull(pm.lockChangeLogForOperation(OperationType.SYNC_TASKS).getStartTime());
    assertNotNull(pm.getChangeLogOperation(OperationType.SYNC_TASKS, false).getStartTime());
  }
}
