package com.ibm.bpm.federated.indexer.bpel.data;

import static org.junit.Assert.*;

import com.ibm.bpm.elasticsearch.receiver.spi.IndexingException;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import example.platform.appserver.LocalDataSource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

public class BpelDataCollectorTest {

  private static final LocalDataSource db = new LocalDataSource("jdbc:h2:mem:bpeldata;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
  private static final Hashtable<String, Object> props = new Hashtable<String, Object>(Collections.singletonMap("schemaName", "BPEL"));
  private static byte[] tkiid = IdConverter.newID((byte) 27);

  /** Inserts one row: column, value, column, value... */
  static void row(LocalDataSource db, String table, Object... values) throws Exception {
    StringBuilder columns = new StringBuilder(), marks = new StringBuilder();
    for (int i = 0; i < values.length; i += 2) {
      columns.append(i == 0 ? "" : ",").append(values[i]);
      marks.append(i == 0 ? "?" : ",?");
    }
    try (Connection c = db.getConnection();
         PreparedStatement s = c.prepareStatement("INSERT INTO BPEL." + table + " (" + columns + ") VALUES (" + marks + ")")) {
      for (int i = 1; i < values.length; i += 2)
        s.setObject(i / 2 + 1, values[i]);
      s.executeUpdate();
    }
  }

  @BeforeClass
  public static void tables() throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA BPEL");
      s.execute("SET SCHEMA BPEL");
      s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/indexer/bpel/changelog/persistence/spi/impl/bpelindexer.sql'");
    }
    byte[] ptid = IdConverter.newID((byte) 1), piid = IdConverter.newID((byte) 3), tktid = IdConverter.newID((byte) 26);
    byte[] users = IdConverter.newID((byte) 14), groups = IdConverter.newID((byte) 14);
    row(db, "PROCESS_TEMPLATE", "PTID", ptid, "NAME", "LoanProcess", "STATE", 1);
    row(db, "PROCESS_INSTANCE", "PIID", piid, "PTID", ptid, "NAME", "Loan 42", "STARTER", "dora", "STATE", 2, "TEMPLATE_NAME", "LoanProcess");
    row(db, "TASK_TEMPL", "TKTID", tktid, "DEFINITION_NAME", "Approve", "KIND", 105, "STATE", 1, "PROCESS_APP_ACRONYM", "LOAN");
    row(db, "TASK", "TKIID", tkiid, "TKTID", tktid, "CONTAINMENT_CTX_ID", piid, "KIND", 105, "STATE", 2, "PRIORITY", 3,
        "NAME", "ApproveLoan", "DUE", java.sql.Timestamp.valueOf("2030-01-02 03:04:05"));
    row(db, "TASK_DESC", "TKIID", tkiid, "LOCALE", "default", "DISPLAY_NAME", "Approve the loan");
    row(db, "TASK_DESC", "TKIID", tkiid, "LOCALE", "de", "DISPLAY_NAME", "Kredit genehmigen");
    row(db, "WORK_ITEM_T", "WIID", IdConverter.newID((byte) 12), "OBJECT_ID", tkiid, "OBJECT_TYPE", 5, "REASON", 4, "AUTH_INFO", 1, "OWNER_ID", "alice");
    row(db, "WORK_ITEM_T", "WIID", IdConverter.newID((byte) 12), "OBJECT_ID", tkiid, "OBJECT_TYPE", 5, "REASON", 1, "AUTH_INFO", 0, "QIID", users);
    row(db, "WORK_ITEM_T", "WIID", IdConverter.newID((byte) 12), "OBJECT_ID", tkiid, "OBJECT_TYPE", 5, "REASON", 1, "AUTH_INFO", 4, "QIID", groups);
    row(db, "WORK_ITEM_T", "WIID", IdConverter.newID((byte) 12), "OBJECT_ID", tkiid, "OBJECT_TYPE", 5, "REASON", 3, "AUTH_INFO", 2, "EVERYBODY", 1);
    row(db, "WORK_ITEM_T", "WIID", IdConverter.newID((byte) 12), "OBJECT_ID", tkiid, "OBJECT_TYPE", 5, "REASON", 2, "AUTH_INFO", 5, "OWNER_ID", "eve");
    row(db, "RETRIEVED_USER_T", "QIID", users, "OWNER_ID", "bob");
    row(db, "RETRIEVED_USER_T", "QIID", users, "OWNER_ID", "carol");
    row(db, "RETRIEVED_GROUP_T", "QIID", groups, "GROUP_NAME", "managers");
  }

  /** The collectors for the given task ids under one batch collector, filled as the indexer fills them. */
  private static List<BpelDataCollector> collect(String schema, String... ids) throws IndexingException {
    BpelDataCollector batch = BpelDataCollectorFactory.getBpelDataCollector(Arrays.asList((Object[]) ids));
    Hashtable<String, Object> settings = new Hashtable<String, Object>(Collections.singletonMap("schemaName", schema));
    batch.setIndexProps(settings, db);
    for (String id : ids) {
      BpelDataCollector task = BpelDataCollectorFactory.getBpelDataCollector("task", "task.tkiid.key", 2, id, false);
      task.setIndexProps(settings, db);
      batch.getChildrenCollectors().add(task);
    }
    batch.retrieveData();
    return batch.getChildrenCollectors();
  }

  private static int sessions() throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      java.sql.ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
      rs.next();
      return rs.getInt(1);
    }
  }

  @Test
  public void aTaskIsCollectedWithItsFieldsAndPeople() throws Exception {
    String id = IdConverter.toString(tkiid);
    BpelDataCollector task = collect("BPEL", id).get(0);
    assertTrue(task.canDataBeIndexed());
    Map<String, Object> doc = task.getElasticSearchData();
    assertEquals(id, doc.get("task.tkiid.key"));
    assertEquals("ApproveLoan", doc.get("task.name.string"));
    assertEquals("Approve the loan", doc.get("task.displayname.string"));
    assertEquals("Kredit genehmigen", doc.get("task.displayname_de.string"));
    assertEquals(3, doc.get("task.priority.long"));
    assertEquals(java.sql.Timestamp.valueOf("2030-01-02 03:04:05").toInstant().toString(), doc.get("task.duetime.date"));
    assertEquals("Loan 42", doc.get("instance.processinstancename.string"));
    assertEquals("dora", doc.get("instance.processinstancestarter.key"));
    assertEquals("LOAN", doc.get("process.processappacronym.string"));
    assertEquals("alice", doc.get("task.owner.key"));
    assertEquals(Arrays.asList("bob", "carol"), doc.get("task.potentialowners.key"));
    assertEquals("managers", doc.get("task.potentialownergroups.key"));
    assertEquals(true, doc.get("task.readeriseverybody.boolean"));
    assertFalse(doc.containsKey("task.editors.key"));
  }

  @Test
  public void missingTasksAreNotIndexedAndDatabaseFailuresAreReported() throws Exception {
    String gone = IdConverter.toString(IdConverter.newID((byte) 27));
    BpelDataCollector missing = collect("BPEL", gone).get(0);
    assertFalse(missing.canDataBeIndexed());
    assertNull(missing.getSearchDataFields(null));
    assertTrue(BpelDataCollectorFactory.getBpelDataCollector("task", "task.tkiid.key", 2, gone, true).canDataBeIndexed());
    int sessions = sessions();
    try {
      collect("NOSUCHSCHEMA", IdConverter.toString(tkiid));
      fail();
    } catch (IndexingException expected) {
    }
    assertEquals("the failed batch closed its connection", sessions, sessions());
  }
}
