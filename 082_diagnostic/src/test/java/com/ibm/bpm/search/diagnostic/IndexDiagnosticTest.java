package com.ibm.bpm.search.diagnostic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi.TaskIndexPersistenceException;
import com.ibm.bpm.search.core.BPMSearchException;
import com.ibm.bpm.search.core.SearchUtility;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManager;
import com.ibm.bpm.search.diagnostic.persistence.spi.IndexDiagnosticPersistenceManagerFactory;
import com.ibm.bpm.search.diagnostic.reports.MissingInstancesReport;
import com.ibm.bpm.search.diagnostic.reports.MissingTasksReport;
import com.ibm.bpm.search.diagnostic.reports.TaskSummaryReport;
import com.ibm.bpm.search.diagnostic.reports.TasksNotInIndexTrackingReport;
import com.ibm.bpm.search.diagnostic.servlet.ExportReports;

import example.platform.appserver.Db2DataSource;
import example.platform.appserver.LocalDataSource;
import example.platform.appserver.admin.AdminOperations;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.ZipFile;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.document.TextField;
import org.apache.lucene.index.IndexWriter;
import org.apache.lucene.index.IndexWriterConfig;
import org.apache.lucene.store.FSDirectory;
import org.eclipse.jetty.jndi.NamingUtil;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The diagnostic reports over an H2 database in DB2 mode and a Lucene index built here. */
public class IndexDiagnosticTest {

  @ClassRule
  public static TemporaryFolder tmp = new TemporaryFolder();

  static Db2DataSource db;

  @BeforeClass
  public static void setUp() throws Exception {
    File index = tmp.newFolder("index");
    File meta = tmp.newFile("node-metadata.properties");
    Files.write(meta.toPath(), "com.ibm.websphere.bpmProductVersion=8.5.7.0\n".getBytes());
    System.setProperty("node.metadata", meta.getPath());
    System.setProperty("BPM_SEARCH_TASK_INDEX", index.getPath());
    System.setProperty("SERVER_LOG_ROOT", tmp.newFolder("logs").getPath());
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.eclipse.jetty.jndi.InitialContextFactory");
    AdminOperations.register();

    db = new Db2DataSource("jdbc:h2:mem:diag;DB_CLOSE_DELAY=-1;MODE=DB2;TIME ZONE=UTC");
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      for (String script : new String[] { "federated/indexer/bpd/changelog/persistence/spi/impl/changelog.sql",
          "federated/indexer/bpd/persistence/spi/impl/searchdata.sql", "search/diagnostic/persistence/spi/impl/diagnostic.sql" }) {
        s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/" + script + "'");
      }
      s.execute("INSERT INTO LSW_BPD_STATUS_CODES VALUES (1, 'Active'), (2, 'Completed')");
      s.execute("INSERT INTO LSW_SNAPSHOT (SNAPSHOT_ID, NAME) VALUES ('s1', 'V1')");
      s.execute("INSERT INTO LSW_BPD (VERSION_ID, BPD_ID, NAME) VALUES ('b1', 'bpd1', 'Order')");
      s.execute("INSERT INTO LSW_PROCESS (VERSION_ID, PROCESS_TYPE, NAME) VALUES ('p1', 3, 'Approve')");
      s.execute("INSERT INTO LSW_BPD_INSTANCE (BPD_INSTANCE_ID, INSTANCE_NAME, EXECUTION_STATUS, SNAPSHOT_ID, CACHED_BPD_VERSION_ID)"
          + " VALUES (1, 'Order:1', 1, 's1', 'b1'), (2, 'Order:2', 1, 's1', 'b1')");
      s.execute("INSERT INTO LSW_TASK (TASK_ID, BPD_INSTANCE_ID, STATUS, ACTIVITY_NAME, USER_ID, SNAPSHOT_ID, CACHED_PROCESS_VERSION_ID)"
          + " VALUES (10, 1, '12', 'Approve', 5, 's1', 'p1'), (11, 1, '12', 'Approve', 5, 's1', 'p1'), (12, 1, '12', 'Approve', 5, 's1', 'p1'),"
          + " (13, 1, '12', 'Approve', 5, 's1', 'p1')");
      s.execute("INSERT INTO BPM_INSTANCE_INDEX VALUES (1, CURRENT_TIMESTAMP - 1, NULL), (2, CURRENT_TIMESTAMP - 1, NULL)");
      s.execute("INSERT INTO BPM_TASK_INDEX VALUES (10, 1, CURRENT_TIMESTAMP - 1, NULL), (11, 1, CURRENT_TIMESTAMP - 1, NULL),"
          + " (13, 1, CURRENT_TIMESTAMP - 1, CURRENT_TIMESTAMP - 1)");
      s.execute("INSERT INTO BPM_TASK_INDEX_JOB (INDEX_ID, INDEX_START_TIME, RECORDS_INDEXED) VALUES ('idx-1', CURRENT_TIMESTAMP - 1, 2)");
    }
    NamingUtil.bind(new InitialContext(), "jdbc/AlraNoDB", db);

    // Task 10 and instance 1 are indexed; tasks 11 and 13 and instance 2 are tracked but missing; task 12 is not even tracked.
    try (IndexWriter w = new IndexWriter(FSDirectory.open(index.toPath()), new IndexWriterConfig(new StandardAnalyzer()))) {
      w.addDocument(doc("searchdoctype", "task", "taskid", "10", "status", "Received", "userid", "5", "instancekey", "1"));
      w.addDocument(doc("searchdoctype", "instance", "instancekey", "1", "instancestatus", "Active"));
    }
    Files.write(new File(index, BPMSystemInfo.UUID_FILE_NAME).toPath(), "idx-1\n".getBytes());
  }

  private static Document doc(String... fields) {
    Document d = new Document();
    for (int i = 0; i < fields.length; i += 2) {
      d.add(new TextField(fields[i], fields[i + 1], Field.Store.YES));
    }
    return d;
  }

  private static String render(Report report) throws Exception {
    StringWriter out = new StringWriter();
    report.build(new PrintWriter(out));
    return out.toString().replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
  }

  interface Report {
    void build(PrintWriter pw) throws Exception;
  }

  @Test
  public void taskSummaryComparesTablesAndIndex() throws Exception {
    String html = render(pw -> new TaskSummaryReport().buildTaskSummary(pw));
    // Human tasks: 4 in LSW_TASK, 1 task document in the index; all 4 have status Received.
    assertTrue(html, html.contains("Human Tasks 4 ") && html.contains(" 1 Other Tasks 0 ") && html.contains("Received 4 "));
  }

  @Test
  public void tasksOfEveryDatabaseBatchAreChecked() throws Exception {
    String html = render(pw -> new MissingTasksReport().buildMissingTasksReport(pw, 0L, tmp.newFolder(), true, true, false, true, false,
        false, null, null, null, null, 100, 1, false, 0L));
    assertTrue(html, html.contains("Missing or inconsistent TaskIDs: [11"));
  }

  @Test
  public void missingTasksAreFoundAndTrackingIsCorrected() throws Exception {
    File dir = tmp.newFolder();
    String html = render(pw -> new MissingTasksReport().buildMissingTasksReport(pw, 0L, dir, true, true, false, true, false,
        false, null, null, null, null, 100, 100, true, 0L));
    assertTrue(html, html.contains("Missing or inconsistent TaskIDs: [11"));

    html = render(pw -> new TasksNotInIndexTrackingReport().buildMissingTasksReport(pw, dir, true, false, null, true));
    try (Connection c = db.getConnection(); Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM BPM_TASK_INDEX WHERE TASK_ID = 12")) {
      rs.next();
      assertEquals(1, rs.getInt(1));
    }
  }

  @Test
  public void instancesOfEveryDatabaseBatchAreChecked() throws Exception {
    // Database batches of one instance: those read before the last batch are checked too.
    String html = render(pw -> new MissingInstancesReport().buildMissingInstanceReport(pw, 0L, tmp.newFolder(), true, false, null,
        null, null, null, 100, 1, false, 0L));
    assertTrue(html, html.contains("Missing or inconsistent InstanceIDs: [2]"));
  }

  @Test
  public void correctionMarksTrackingRowsForUpdate() throws Exception {
    IndexDiagnosticPersistenceManager pm = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager(
        "jdbc/AlraNoDB", BPMSystemInfo.getInstance().getSchemaName());
    assertEquals(1, pm.batchUpdateTaskIndexItems(new ArrayList<Long>(Arrays.asList(13L))).length);
    try (Connection c = db.getConnection(); Statement s = c.createStatement();
        ResultSet rs = s.executeQuery("SELECT MAJOR_EVENT_DATETIME > CURRENT_TIMESTAMP - 0.01 AND DELETED_DATETIME IS NULL FROM BPM_TASK_INDEX WHERE TASK_ID = 13")) {
      rs.next();
      assertTrue(rs.getBoolean(1));
    }
  }

  @Test
  public void exportWritesAllReportsIntoOneZip() throws Exception {
    ExportReports export = new ExportReports();
    export.setReconcileBatchSize(100);
    export.setDbSelectBatchSize(100);
    export.run();
    File[] zips = new File(System.getProperty("SERVER_LOG_ROOT"), "IndexDiagnostic").listFiles((d, n) -> n.endsWith(".zip"));
    assertEquals(1, zips.length);
    try (ZipFile zip = new ZipFile(zips[0])) {
      for (String entry : new String[] { "IndexSummaryReport.html", "TopIndexJobsReport.html", "TasksNotInSearchIndex.txt",
          "InstancesNotInIndexTracking.sql", "TasksWithDeletedIndexTrackingEntry.txt" }) {
        assertTrue(entry, zip.getEntry(entry) != null);
      }
      String summary = new String(zip.getInputStream(zip.getEntry("IndexSummaryReport.html")).readAllBytes());
      assertTrue(summary, summary.contains("idx-1") && summary.contains("Federated Index Enabled"));
    }
  }

  @Test
  public void indexJobsAreListedUpToAThousandRowsAndMore() throws Exception {
    IndexDiagnosticPersistenceManager pm = IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager(
        "jdbc/AlraNoDB", BPMSystemInfo.getInstance().getSchemaName());
    assertEquals(1, pm.listTopTaskIndexJobsById("idx-1", 1500).size());
    assertEquals(1, pm.listTopTaskIndexJobsById("idx-1", 0, 1500, "indexCount").size());
  }

  @Test
  public void refusals() throws Exception {
    try {
      IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("", "");
      fail();
    } catch (IllegalArgumentException expected) {
    }
    NamingUtil.bind(new InitialContext(), "jdbc/plainH2", new LocalDataSource("jdbc:h2:mem:plain", "H2"));
    try {
      IndexDiagnosticPersistenceManagerFactory.getIndexDiagnosticPersistenceManager("jdbc/plainH2", "");
      fail();
    } catch (TaskIndexPersistenceException expected) {
      assertTrue(expected.getCause() instanceof IllegalStateException);
    }
    try {
      SearchUtility.getIndexSearchDirectory("${NO_SUCH_VARIABLE}");
      fail();
    } catch (BPMSearchException expected) {
    }
    assertFalse(BPMSystemInfo.getInstance().isReleasePriorTo8500());
  }
}
