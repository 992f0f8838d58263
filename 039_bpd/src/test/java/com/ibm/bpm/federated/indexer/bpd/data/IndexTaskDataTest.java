package com.ibm.bpm.federated.indexer.bpd.data;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpmSystemVersion;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManagerFactory;
import example.platform.appserver.LocalDataSource;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.BeforeClass;
import org.junit.Test;

public class IndexTaskDataTest {

  private static LocalDataSource db;

  @BeforeClass
  public static void engineTables() throws Exception {
    db = new LocalDataSource("jdbc:h2:mem:searchdata;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      for (String sql : new String[] { "CREATE SCHEMA BPD", "SET SCHEMA BPD",
          "RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql'",
          "RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpd/persistence/spi/impl/searchdata.sql'",
          "INSERT INTO LSW_BPD_INSTANCE VALUES (10, 'Order 10', 1, 'snap1', TIMESTAMP '2024-05-03 10:00:00', NULL,"
              + " TIMESTAMP '2024-05-01 09:00:00', NULL, TIMESTAMP '2024-05-01 09:30:00', 'bpd.v1', NULL)",
          "INSERT INTO LSW_TASK VALUES (1, 10, 7, NULL, NULL, 7, 'Review order', '12', 30, 'Review', 'fo1',"
              + " TIMESTAMP '2024-05-02 10:00:00', NULL, TIMESTAMP '2024-05-01 09:00:00', NULL, 'snap1', 'p1', 'F')",
          "INSERT INTO LSW_TASK VALUES (2, 10, -1, 5, 'part1', 7, 'Approve order', '11', 30, 'Approve', 'fo2',"
              + " TIMESTAMP '2024-05-02 10:00:00', NULL, TIMESTAMP '2024-05-01 09:00:00', NULL, 'snap1', 'p1', 'F')",
          "INSERT INTO LSW_TASK VALUES (4, 10, 7, NULL, NULL, -1, 'System task', '12', 30, 'Notify', 'fo4',"
              + " TIMESTAMP '2024-05-02 10:00:00', NULL, TIMESTAMP '2024-05-01 09:00:00', NULL, 'snap1', 'p1', 'F')",
          "INSERT INTO LSW_USR_XREF VALUES (7, 'anna', 'Anna Adams')",
          "INSERT INTO LSW_USR_GRP_XREF VALUES (5, 'reviewers', 'Order Reviewers')",
          "INSERT INTO LSW_BPD VALUES ('bpd.v1', 'bpd1', 'Order Process')",
          "INSERT INTO LSW_PO_VERSIONS VALUES ('bpd.v1', 'bpd1', 25, 'br1', NULL)",
          "INSERT INTO LSW_BRANCH VALUES ('br1', 'proj1')", "INSERT INTO LSW_PROJECT VALUES ('proj1', 'Orders', 'ORD')",
          "INSERT INTO LSW_SNAPSHOT VALUES ('snap1', 'Version 1', 'proj1', 'br1')",
          "INSERT INTO LSW_PARTICIPANT VALUES ('part1', 'pv1', 'Review Team', CURRENT_TIMESTAMP)",
          "INSERT INTO LSW_PARTICIPANT_GROUP VALUES ('part1', 5, 'pv1', 'snap1', 'br1', 'F')",
          "INSERT INTO LSW_BPD_INSTANCE_VARIABLES VALUES (10, 'amount', 'Decimal', NULL, NULL, NULL, 12.5, NULL)",
          "INSERT INTO LSW_BPD_INSTANCE_VARIABLES VALUES (10, 'customer', 'String', 'ACME', NULL, NULL, NULL, NULL)",
          "INSERT INTO LSW_BPD_INSTANCE_VARIABLES VALUES (10, 'rush', 'Boolean', NULL, 1, NULL, NULL, NULL)" })
        s.execute(sql);
    }
  }

  private static Map<String, Object> document(long taskId, String timezone) throws Exception {
    IndexTaskData doc = new IndexTaskData("task", "task.tkiid.key", String.valueOf(taskId), false, false, System.currentTimeMillis());
    doc.retrieveIndexData(db, "BPD", new BpdDataCacheManager(), null, null, timezone);
    return doc.getElasticSearchData();
  }

  /** A task read from the engine tables becomes a search document with its fields. */
  @Test
  public void taskDocumentCarriesEngineFields() throws Exception {
    Map<String, Object> fields = document(1, "UTC");
    assertEquals("1", fields.get("task.tkiid.key"));
    assertEquals("10", fields.get("instance.piid.key"));
    assertEquals("Review order", fields.get("task.displayname.string"));
    assertEquals("Order 10", fields.get("instance.processinstancename.string"));
    assertEquals("2024-05-02T10:00:00.000Z", fields.get("task.duetime.date"));
    assertEquals("anna", fields.get("task.username.string"));
    assertEquals("Anna Adams", fields.get("task.userfullname.string"));
    assertEquals("anna", fields.get("task.originator.key"));
    assertEquals("Order Process", fields.get("process.processtemplatename.string"));
    assertEquals("Orders", fields.get("process.processappname.string"));
    assertEquals("ORD", fields.get("process.processappacronym.string"));
    assertEquals("Version 1", fields.get("instance.snapshotname.string"));
    assertEquals("claimed", fields.get("task.state.key"));
    assertEquals(12.5, fields.get("bd.amount.double"));
    assertEquals("ACME", fields.get("bd.customer.string"));
    assertEquals(Boolean.TRUE, fields.get("bd.rush.boolean"));

    // a team task: role name, team name and group instead of a user; times in the server's zone
    fields = document(2, "GMT+02:00");
    assertEquals(Boolean.FALSE, fields.get("task.isassignedtouser.boolean"));
    assertEquals("Order Reviewers", fields.get("task.assignedtoroledisplayname.string"));
    assertEquals("Review Team", fields.get("task.teamname.string"));
    assertEquals("5", fields.get("task.groupid.key"));
    assertEquals("ready", fields.get("task.state.key"));
    assertEquals("2024-05-02T08:00:00.000Z", fields.get("task.duetime.date"));
  }

  /** A task with no received-from user is indexed without an originator. */
  @Test
  public void taskWithoutSenderHasNoOriginator() throws Exception {
    Map<String, Object> fields = document(4, "UTC");
    assertEquals("System task", fields.get("task.displayname.string"));
    assertFalse(fields.containsKey("task.originator.key"));
  }

  /** A task id the engine tables do not hold is reported as not found. */
  @Test(expected = IndexKeyNotFoundException.class)
  public void missingTaskIsNotFound() throws Exception {
    document(99, "UTC");
  }

  /** Batch reads key tasks and business data by id; the 8.0.1 SQL reads the older column set. */
  @Test
  public void batchAndVersionedReads() throws Exception {
    SearchDataPersistenceManager pm = SearchDataPersistenceManagerFactory.getSearchDataPersistenceManager(db, "BPD", "UTC");
    assertNull(pm.getBpmVersionInfo());
    ConcurrentHashMap<Long, BpdTaskData> tasks = pm.getTaskData(new ArrayList<Long>(Arrays.asList(1L, 2L, 3L)), null);
    assertEquals(2, tasks.size());
    assertEquals("part1", tasks.get(2L).getParticipantId());
    assertEquals(3, pm.getBusinessData(new ArrayList<Long>(Arrays.asList(10L, 11L))).get(10L).size());
    assertTrue(pm.getBusinessData(new ArrayList<Long>(Arrays.asList(10L, 11L))).get(11L).isEmpty());

    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("INSERT INTO BPD.LSW_SYSTEM_SCHEMA VALUES ('DatabaseSchemaVersion', '8.0.1')");
    }
    assertEquals(BpmSystemVersion.V801, pm.getBpmVersionInfo());
    BpdTaskData old = pm.getTaskData(2L, BpmSystemVersion.V801);
    assertEquals("Approve order", old.getSubject());
    assertNull(old.getParticipantId());
  }
}
