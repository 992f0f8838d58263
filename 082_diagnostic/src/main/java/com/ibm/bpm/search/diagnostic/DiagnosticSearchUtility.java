package com.ibm.bpm.search.diagnostic;

import com.ibm.bpm.search.core.BPMSearchException;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.AdminServiceFactory;
import com.ibm.websphere.management.wlm.ClusterMemberData;
import com.ibm.websphere.runtime.ServerName;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.management.ObjectName;
import javax.servlet.ServletContext;

import org.apache.lucene.analysis.CharArraySet;
import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.DirectoryReader;
import org.apache.lucene.index.IndexCommit;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.Query;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.SearcherManager;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.TopScoreDocCollector;
import org.apache.lucene.store.FSDirectory;

/**
 * Utility to perform searches on the search index on behalf of the Index Diagnostic Utility
 */
public class DiagnosticSearchUtility {
  public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2024.";
  private static final String CLASS_NAME = DiagnosticSearchUtility.class.getName();
  
  // Query to distinguish intermixed document types in the same index
  public static final String TASK_DOCUMENT_TYPE_QUERY = "+searchdoctype:task";
  public static final String INSTANCE_DOCUMENT_TYPE_QUERY = "+searchdoctype:instance";
  
  /**
   * Size in bytes of the read buffer and of the BufferedInputStream used when copying each report
   * file into the ZIP.
   */
  final static int BUFFER = 2048;
  
  public static final String UUID_FILE_NAME =        "bpm.uuid";
  
  private final String loggerName = this.getClass().getName();
  private final Logger logger = Logger.getLogger(loggerName);

  /**
   * Get the directory used as the temporary directory in which to produce a report
   *  containing index diagnostics
   *  
   * @return The temporary driectory
   * @throws IndexDiagnosticException
   */
  public static File getReportDirectory(ServletContext sc) throws IndexDiagnosticException {
    String TMP_DIR_PATH = "/DiagnosticReports";
    // getRealPath returns null when the web application is not expanded on disk, in which case new
    // File(null) throws NullPointerException rather than IndexDiagnosticException.
    File tempDir = new File(sc.getRealPath(TMP_DIR_PATH));
    if (!tempDir.exists()) {
      // mkdirs returns false if another thread created the directory in between, so a concurrent
      // caller can get an exception even though the directory now exists.
      boolean createDir = tempDir.mkdirs();
      if (!createDir) {
        throw new IndexDiagnosticException("Unable to create temporary report directory: " + tempDir);
      }
    }
    return tempDir;
  }
  
  
  /**
   * Obtain the user-specified reconcile batch size from the properties file, if any
   * Used to determin batch size for Reconcile DB Select queries
   * @param sc
   * @return
   * @throws IOException
   */
  public static int getReconcileBatchSize(ServletContext sc) throws IOException {
    // Allow read of user-specified batch size from diagnostic.properties files, so
    //  that they can tune this for their particular environment
    
    Properties prop = new Properties();
    // getResourceAsStream returns null when the file is absent, and Properties.load then throws
    // NullPointerException, so the file must be packaged. The stream is not closed here.
    prop.load(sc.getResourceAsStream("/WEB-INF/properties/diagnostic.properties"));
    // Default of 100000 applies only when the key is absent. A non-numeric value makes the Integer
    // constructor throw NumberFormatException.
    String stringBatchSize = prop.getProperty("reconcilebatchsize", "100000");
    return new Integer(stringBatchSize).intValue();
  }
  
  /**
   * Obtain the user-specified DB select batch size from the properties file, if any
   * @param sc
   * @return
   * @throws IOException
   */
  public static int getDBSelectBatchSize(ServletContext sc) throws IOException {
    // Allow read of user-specified batch size from diagnostic.properties files, so
    //  that they can tune this for their particular environment
    
    Properties prop = new Properties();
    prop.load(sc.getResourceAsStream("/WEB-INF/properties/diagnostic.properties"));
    // Same file as the reconcile batch size but a different key, defaulting to 10000 rows.
    String stringBatchSize = prop.getProperty("dbSelectBatchSize", "10000");
    return new Integer(stringBatchSize).intValue();
  }
  
  /**
   * @return The timestamp of the last commit made to the Index.
   * @throws IndexDiagnosticException
   */
  public static GregorianCalendar getLastCommitTime() throws IndexDiagnosticException {
    GregorianCalendar lastModified = null;
    String indexDir;
    File segmentFile;
    IndexCommit indexCommit;
    String segmentFilename;
    try {
      indexDir = com.ibm.bpm.search.core.SearchUtility
          .getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
      // Opens a fresh reader on the task index directory. If anything throws before close, the
      // reader stays open.
      DirectoryReader directoryReader = DirectoryReader.open(FSDirectory.open(new File(indexDir).toPath()));
      indexCommit = directoryReader.getIndexCommit();
      segmentFilename = indexCommit.getSegmentsFileName();
      // The commit time is taken from the file-system modification time of the current segments_N
      // file, not from any metadata stored inside the index.
      segmentFile = new File(indexDir, segmentFilename);
      lastModified = new GregorianCalendar();
      lastModified.setTimeInMillis(segmentFile.lastModified());
      directoryReader.close();
      return lastModified;
    } catch (IOException e) {
      throw new IndexDiagnosticException(e);
    } catch (BPMSearchException e) {
      throw new IndexDiagnosticException(e);
    }
  }
  
  /**
   * @return The count of all documents in the Index
   * @throws IndexDiagnosticException
   */
  public Long getDocumentCount() throws IndexDiagnosticException {
    Long docCount = 0L;
    IndexReader indexReader;
    String indexDir;
    try {
      indexDir = com.ibm.bpm.search.core.SearchUtility
          .getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
      indexReader = DirectoryReader.open(FSDirectory.open(new File(indexDir).toPath()));
      // numDocs excludes deleted documents that have not yet been merged away.
      docCount = (long) indexReader.numDocs();
      indexReader.close();
      return docCount;
    } catch (IOException e) {
      throw new IndexDiagnosticException(e);
    } catch (BPMSearchException e) {
      throw new IndexDiagnosticException(e);
    }
  }
  
  /**
   * @param indexQuery Supplied Index Query
   * @return The number of Index entries matching the supplied Index Query
   * @throws IndexDiagnosticException
   */
  public int getDocumentCount(String indexQuery) throws IndexDiagnosticException {
    int docCount = 0;
    IndexReader indexReader;
    String indexDir;
    IndexSearcher searcher = null;
    CharArraySet emptySet;
    StandardAnalyzer indexAnalyzer;
    QueryParser queryParser;
    Query taskQuery;
    IndexCountCollector taskCollector;
    try {
      indexDir = com.ibm.bpm.search.core.SearchUtility
          .getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
      indexReader = DirectoryReader.open(FSDirectory.open(new File(indexDir).toPath()));
      // Create a new searcher
      searcher = new IndexSearcher(indexReader);
      // Create a new stopwords set empty to avoid errors in searching for stop
      // words
      emptySet = CharArraySet.EMPTY_SET;
      // Analyze the query to convert to the same space of terms that were
      // indexed
      indexAnalyzer = new StandardAnalyzer(emptySet);
      // Create a new query parser that uses the field 'contents' in the document
      // and the configured analyzer
      queryParser = new QueryParser("contents", indexAnalyzer);
      // AND default: a query of two bare terms matches only documents containing both. searchTasks
      // uses OR instead, so the same string can match more there.
      queryParser.setDefaultOperator(QueryParser.Operator.AND);
      // Permits patterns such as *abc, which force a scan of the whole term dictionary.
      queryParser.setAllowLeadingWildcard(true);
      // Perform search
      taskQuery = queryParser.parse(preProcessQueryString(indexQuery));

      // Collect the results. The IndexCountCollector class counts the matching
      // documents for us
      taskCollector = new IndexCountCollector();
      // The counting collector visits every match, so the count is not capped as in the TopDocs
      // based methods.
      searcher.search(taskQuery, taskCollector);
      docCount = taskCollector.getHits();
      indexReader.close();
      return docCount;
    } catch (IOException e) {
      throw new IndexDiagnosticException(e);
    } catch (ParseException e) {
      throw new IndexDiagnosticException(e);
    } catch (BPMSearchException e) {
      throw new IndexDiagnosticException(e);
    }
  }
  
  /**
   * @param searcherManager The Index Searcher Manager to use when searching index
   * @param indexQuery The Index Query
   * @return The collection of instance ID's matching the supplied Index Query
   * @throws IndexDiagnosticException
   */
  public ArrayList<String> searchInstances(SearcherManager searcherManager, String indexQuery)
      throws IndexDiagnosticException {
    ArrayList<String> instanceList = new ArrayList<String>();
    IndexSearcher searcher = null;
    CharArraySet emptySet;
    StandardAnalyzer indexAnalyzer;
    QueryParser queryParser;
    Query taskQuery;
    ScoreDoc[] hits;
    int docId;
    Document d;
    TopScoreDocCollector collector;

    try {
      try {
        // Get the index searcher manager and obtain an instance of IndexSearcher
        //  exclusive to this search
        searcher = searcherManager.acquire();

        // Create a new stopwords set empty to avoid errors in searching for stop
        // words
        emptySet = CharArraySet.EMPTY_SET;
        // Analyze the query to convert to the same space of terms that were
        // indexed
        indexAnalyzer = new StandardAnalyzer(emptySet);
        // Create a new query parser that uses the field 'contents' in the document
        // and the configured analyzer
        queryParser = new QueryParser("contents", indexAnalyzer);
        queryParser.setDefaultOperator(QueryParser.Operator.AND);
        queryParser.setAllowLeadingWildcard(true);
        // Perform search

        taskQuery = queryParser.parse(preProcessQueryString(indexQuery));

        // Uses the TopScoreDocCollector class to get the top 10000 search
        // results
        collector = TopScoreDocCollector.create(10000, 10000);
        searcher.search(taskQuery, collector);
        hits = collector.topDocs().scoreDocs;
        for (int i = 0; i < hits.length; ++i) {
          // Get document and task data from the doc
          docId = hits[i].doc;
          d = searcher.doc(docId);
          //insert instance id in the instance list
          instanceList.add(d.get("instancekey"));
        }
      } catch (IOException e) {
        throw new IndexDiagnosticException(e);
      } catch (ParseException e) {
        throw new IndexDiagnosticException(e);
      }
    } finally {
      //release the same searcher we acquired
      try {
        // If acquire itself threw, searcher is still null here. An exception thrown from this
        // finally block replaces any exception from the try.
        searcherManager.release(searcher);
      } catch (IOException e) {
        throw new IndexDiagnosticException(e);
      }
    }
    
    return instanceList;
  }  
  
  /**
   * Get the task search index directory, and a SearcherManager for that index
   * 
   * @return The task search index SearcherManager
   * @throws IndexDiagnosticException
   */
  public SearcherManager getIndexSearcherManager() throws IndexDiagnosticException {
    String taskSearchIndex = null;
    try {
      taskSearchIndex = com.ibm.bpm.search.core.SearchUtility
          .getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
      // Get the index
      return new SearcherManager(FSDirectory.open(new File(taskSearchIndex).toPath()), null);
    } catch (BPMSearchException e) {
      throw new IndexDiagnosticException(e);
    } catch (IOException e) {
      throw new IndexDiagnosticException(e);
    }
  }

  /**
   * @param searcherManager The Index Searcher Manager to use when searching index
   * @param indexQuery The Index Query
   * @return The collection of task ID's matching the supplied Index Query
   * @throws IndexDiagnosticException
   */
  public ArrayList<String> searchTasks(SearcherManager searcherManager, String indexQuery)
      throws IndexDiagnosticException {
    ArrayList<String> taskList = new ArrayList<String>();
    IndexSearcher searcher = null;
    CharArraySet emptySet;
    StandardAnalyzer indexAnalyzer;
    QueryParser queryParser;
    Query taskQuery;
    ScoreDoc[] hits;
    int docId;
    Document d;
    TopScoreDocCollector collector;
    
    try {
      try {
        // Get the index searcher manager and obtain an instance of IndexSearcher
        //  exclusive to this search
        searcher = searcherManager.acquire();
        // Create a new stopwords set empty to avoid errors in searching for stop
        // words
        emptySet = CharArraySet.EMPTY_SET;
        // Analyze the query to convert to the same space of terms that were
        // indexed
        indexAnalyzer = new StandardAnalyzer(emptySet);
        // Create a new query parser that uses the field 'contents' in the document
        // and the configured analyzer
        queryParser = new QueryParser("contents", indexAnalyzer);
        queryParser.setDefaultOperator(QueryParser.Operator.OR);
        queryParser.setAllowLeadingWildcard(true);
        taskQuery = queryParser.parse(preProcessQueryString(indexQuery));
        
        // Uses the TopScoreDocCollector class to get the top 10000 search
        // results
        collector = TopScoreDocCollector.create(10000, 10000);
        searcher.search(taskQuery, collector);
        hits = collector.topDocs().scoreDocs;
        for (int i = 0; i < hits.length; ++i) {
          // Get document and task data from the doc
          docId = hits[i].doc;
          d = searcher.doc(docId);
          //insert task id in the task list
          if(d.get("taskid")!=null){
            taskList.add(d.get("taskid"));
          }
        }
      } catch (IOException e) {
        throw new IndexDiagnosticException(e);
      } catch (ParseException e) {
        throw new IndexDiagnosticException(e);
      }
    } finally {
      //release the same searcher we acquired
      try {
        searcherManager.release(searcher);
      } catch (IOException e) {
        throw new IndexDiagnosticException(e);
      }
    }
   
    return taskList;
  }
  
  /**
   * @param indexQuery The Index Query
   * @return The number of Index entries matching the supplied Index Query
   * @throws IndexDiagnosticException
   */
  public long getDocumentCount(BooleanQuery indexQuery) throws IndexDiagnosticException {
    long docCount = 0;
    IndexReader indexReader;
    String indexDir;
    IndexSearcher searcher = null;
    TopDocs hits;
    try {
      indexDir = com.ibm.bpm.search.core.SearchUtility
          .getIndexSearchDirectory("${BPM_SEARCH_TASK_INDEX}");
      indexReader = DirectoryReader.open(FSDirectory.open(new File(indexDir).toPath()));
      // Create a new searcher
      searcher = new IndexSearcher(indexReader);

      // totalHits is exact only up to the threshold Lucene tracks by default. Beyond that, value
      // is a lower bound rather than the full count.
      hits = searcher.search(indexQuery, 100000);
      docCount = hits.totalHits.value;
      indexReader.close();
      return docCount;
    } catch (IOException e) {
      throw new IndexDiagnosticException(e);
    } catch (BPMSearchException e) {
      throw new IndexDiagnosticException(e);
    }
  }

  
  /**
   * Return the path where the Diagnostic Report should be placed. This is inside the log
   *  directory of the server.
   * @return
   * @throws PrivilegedActionException
   */
  public static String getLogDirectory() throws PrivilegedActionException {
    String directoryName = null;
    
    // Runs as the system identity because expanding a server variable through the AdminOperations
    // MBean needs administrative rights. The result is null when no such MBean is found.
    String logDirectory = (String) ContextManagerFactory.getInstance().runAsSystem(new ExpandVariableAction("${SERVER_LOG_ROOT}"));
    // A null expansion yields the literal path "null/IndexDiagnostic".
    directoryName = logDirectory + "/" + "IndexDiagnostic";  // NOSONAR
    
    return directoryName;
  }

  /**
   * Return a file name for the Index Diagnostic output to be placed
   * 
   * @return The name of the output file
   */
  public static String getDiagnosticFileName() {
    return getTimeStampedFileName("IndexDiagnostic");
  }
  
  /**
   * Return a file name for the Reconcile output to be placed
   * 
   * @return The name of the output file
   */
  public static String getReconcileFileName() {
    return getTimeStampedFileName("Reconcile");
  }  

  private static String getTimeStampedFileName(String baseName) {
    String fileName = baseName;
    ServerName sn =new ServerName();
    String serverName = sn.getDisplayName();
    GregorianCalendar timeStampCal = new GregorianCalendar();
    // Example: 5 March 2024 at 14:07:09 produces Reconcile_server1_20240305T140709. Two calls
    // within the same second produce the same name.
    timeStampCal.setTimeInMillis(System.currentTimeMillis());
    
    ClusterMemberData cmd = new ClusterMemberData();
    // This reads the field of a newly constructed ClusterMemberData, so the value depends on that
    // class's defaults.
    String clusterName = cmd.clusterName;
    String timeStamp = getDisplayStringFileName(timeStampCal);
    
    // Server name takes precedence. The cluster name is used only when no display name is
    // available.
    if (serverName != null) {
      fileName = fileName + "_" + serverName; 
    } else if (clusterName != null) {
      fileName = fileName + "_" + clusterName;
    }
    
    fileName = fileName + "_" + timeStamp;
    return fileName;
    
  }

  // Thread-safe formatters:
  private final static ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS = new ThreadLocal<SimpleDateFormat>() {
    protected SimpleDateFormat initialValue() {
      // Includes milliseconds and the numeric zone offset, for example
      // 2024-03-05T14:07:09.123+0100.
      return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    };
  };
  
  /**
   * @return format for Filtering dates for display
   */
  @SuppressWarnings("unused")
  protected static SimpleDateFormat getDisplayFormat() {
    return DISPLAY_FORMATS.get();
  }
  
  /**
   * @param cal A calendar
   * @return display format of a calendar date
   */
  public static String getDisplayString(Calendar cal) {
    if (cal != null)
      return DISPLAY_FORMATS.get().format(cal.getTime());
    else
      return "null";
  }
   
  // Thread-safe formatters:
  private final static ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS_FILENAME = new ThreadLocal<SimpleDateFormat>() {
    protected SimpleDateFormat initialValue() {
      // Contains no colons or separators so the result is usable in file names on all platforms.
      // It has second resolution and no time zone.
      return new SimpleDateFormat("yyyyMMdd'T'HHmmss");
    }
  };
  
  /**
   * @return format for Filtering dates for display
   */
  @SuppressWarnings("unused")
  protected static SimpleDateFormat getDisplayFormatFilename() {
    return DISPLAY_FORMATS_FILENAME.get();
  }
  
  /**
   * @param cal A calendar
   * @return display format of a calendar date
   */
  public static String getDisplayStringFileName(Calendar cal) {
    if (cal != null)
      return DISPLAY_FORMATS_FILENAME.get().format(cal.getTime());
    else
      return "null";
  }

  /**
   * Action to run in a doPrivileged block to expand a specified variable
   */
  private static class ExpandVariableAction implements PrivilegedExceptionAction<String> {

    private final String variableName;

    public ExpandVariableAction(String variableName) {
      this.variableName = variableName;
    }
    
    @Override
    public String run() throws Exception {
      String result = null;
      // Only the factory lookup and queryNames are privileged. invoke runs in the caller's
      // context, which runAsSystem has already raised.
      AdminService adminService = AccessController.doPrivileged(new PrivilegedAction<AdminService>() {
        @Override
        public AdminService run() {
          return AdminServiceFactory.getAdminService();
        }
      });
      String serverName = adminService.getProcessName();
      // The pattern matches AdminOperations MBeans of this process in the default domain. Only the
      // first match is used.
      final ObjectName query = new ObjectName(adminService.getDefaultDomain() + ":*,type=AdminOperations,process="
          + serverName);
      final Set<?> adminOperations = AccessController.doPrivileged(new PrivilegedAction<Set<?>>() {
        @Override
        public Set<?> run() {
          return adminService.queryNames(query, null);
        }
      });
      if (!adminOperations.isEmpty()) {
        ObjectName mbeanName = (ObjectName) adminOperations.iterator().next();
        Object[] parameters = { variableName };
        String[] parameterTypes = { String.class.getName() };
        result = (String) adminService.invoke(mbeanName, "expandVariable", parameters, parameterTypes);
      }
      return result;
    }

  }
  
  /**
   * Compress Index Diagnostic Reports into a a ZIP file
   * 
   * @param tempIndexDiagnosticDirectory
   * @param indexDiagnosticDirectory
   * @param zipFileName
   * @throws IOException
   */
  public void createOutputZip(String tempIndexDiagnosticDirectory, String indexDiagnosticDirectory, String zipFileName)
      throws IOException {
    final String METHOD_NAME = "createOutputZip";
    if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "Entry: createOutputZip() ");
    }
    File outputZipFile;
    FileOutputStream zipTarget;
    CheckedOutputStream checksum;
    ZipOutputStream out;
    File tempDir;
    BufferedInputStream origin = null;
    byte buffer[] = new byte[BUFFER];
    String reportFiles[];
    ZipEntry entry;
    FileInputStream reportFileStream;
    File reportFile;
    int count;

    // An existing ZIP with the same name is overwritten.
    outputZipFile = new File(indexDiagnosticDirectory, zipFileName);
    zipTarget = new FileOutputStream(outputZipFile);
    // The Adler32 checksum is computed but never read. Closing out also closes this stream and
    // zipTarget.
    checksum = new CheckedOutputStream(zipTarget, new Adler32());
    out = new ZipOutputStream(new BufferedOutputStream(checksum));

    tempDir = new File(tempIndexDiagnosticDirectory);
    // list returns null if the directory does not exist, which makes the loop below throw
    // NullPointerException.
    reportFiles = tempDir.list();

    for (int i = 0; i < reportFiles.length; i++) {
      // Clean up after ourselves as we go:
      reportFile = new File(tempIndexDiagnosticDirectory, reportFiles[i]);
      reportFileStream = new FileInputStream(reportFile);
      origin = new BufferedInputStream(reportFileStream, BUFFER);

      entry = new ZipEntry(reportFiles[i]);
      out.putNextEntry(entry);

      while ((count = origin.read(buffer, 0, BUFFER)) != -1) {
        out.write(buffer, 0, count);
      }
      origin.close();
      // Each source file is deleted only after it has been fully copied. The delete result is
      // ignored, and on an exception, files not yet processed remain.
      reportFile.delete();
    }
    out.close();
    // Succeeds only if every delete above worked, because File.delete does not remove non-empty
    // directories.
    tempDir.delete();
    if (logger.isLoggable(Level.FINER)) {
      logger.logp(Level.FINER, CLASS_NAME, METHOD_NAME, "Exit");
    }

  }
  
  /**
   * Pre-processes search strings so that we do not get lucene exceptions
   * Replaces all occurrences of $ with a space, and replaces colons with a space
   * inside strings encased in quotes (double or single quote).
   * 
   * @param initialQueryString The original query string
   * @return Parsed query string
   */
  private String preProcessQueryString(String initialQueryString) {
    final String METHOD_NAME = "preProcessQueryString";
    if (logger.isLoggable(Level.FINEST)) {
      logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Entry: preProcessQueryString() ");
    }

    String queryString;
    StringBuffer sb;
    StringBuffer sbReturn;
    String returnQueryString;
    // replace $ with spaces
    queryString = initialQueryString.replaceAll("\\$", " ");

    // replace colons with spaces within double-quoted strings
    Matcher matchercolons;
    Matcher matcherSemicolon;
    // The reluctant pattern pairs quotes left to right. Example: a "x:y" b becomes a "x y" b, so
    // the colon is not read as a field separator. An unmatched trailing quote is left unchanged.
    Pattern patterncolons = Pattern.compile("(\"[^\"]*?\")");
    matchercolons = patterncolons.matcher(queryString);
    sb = new StringBuffer();
    while (matchercolons.find()) {
      matchercolons.appendReplacement(sb, Matcher.quoteReplacement(matchercolons.group(1).replaceAll(":", " ")));
    }
    matchercolons.appendTail(sb);

    // replace colons with spaces within single-quoted strings
    Pattern patternSemicolon = Pattern.compile("('[^']*?')");
    matcherSemicolon = patternSemicolon.matcher(sb);
    sbReturn = new StringBuffer();
    while (matcherSemicolon.find()) {
      matcherSemicolon.appendReplacement(sbReturn, Matcher.quoteReplacement(matcherSemicolon.group(1).replaceAll(":", " ")));
    }
    matcherSemicolon.appendTail(sbReturn);

    // Stringify
    returnQueryString = sbReturn.toString();
    if (logger.isLoggable(Level.FINEST)) {
      logger.logp(Level.FINEST, CLASS_NAME, METHOD_NAME, "Exit:");
    }

    return returnQueryString;
  }

}
