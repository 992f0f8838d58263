package com.ibm.bpm.index.logging.internal;

import com.ibm.bpm.index.internal.Options;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Index Component Timing Manager.
 */
public class TimingManager
{

	private static final String copyright =
		"Licensed Material - Property of Northwind Software  5724-I66 (C) Copyright Northwind Software 2005, 2011 - All Rights Reserved. " + 
		"Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA " + 
		"ADP Schedule Contract with Northwind Software.".intern(); //$NON-NLS-1$

	/**
	 * The one and only instance of this class.
	 */
	private static TimingManager fgTimingManager = null; 
	
	/**
	 * The index update statistics for a single batch of updates.
	 */
	class IndexUpdateStats
	{
		/**
		 * The traced code for this timing.
		 */
		public String fTracedCode = null;
		
		/**
		 * The report count.
		 */
		public int fReportCount = 0;
		
		/**
		 * The total batch update time.
		 */
		public long fTotalUpdateTime = 0L;	
		
		/**
		 * The buffered beginning of batch timestamp.
		 */
		public long fBufferedStartTime = 0L;		
		
		/**
		 * The buffered batch update time.
		 */
		public long fBufferedUpdateTime = 0L;
		
		/**
		 * The total added files count.
		 */
		public int fTotalAddedFilesCount = 0;
		
		/**
		 * The batch added files count.
		 */
		public int fBufferedAddedFilesCount = 0;
				
		/**
		 * The total removed files count.
		 */
		public int fTotalRemovedFilesCount = 0;
		
		/**
		 * The batch removed files count.
		 */
		public int fBufferedRemovedFilesCount = 0;
				
		/**
		 * The total time spent in calls to get the new resource set.
		 */
		public int fTotalGetResourceSetTime = 0;
				
		/**
		 * The total number of indexing handlers created.
		 */
		public int fTotalCreatedIndexHdrCount = 0;
		
		/**
		 * The total time spent creating the index handlers.
		 */
		public int fTotalCreateIndexHdrsTime = 0;
				
		/**
		 * The total time spent in index handlers.
		 */
		public long fTotalIndexHdrTime = 0L;		
				
		/**
		 * The total time spent adding files from index handlers.
		 */
		public long fTotalIndexAddTime = 0L;
				
		/**
		 * The total time spent removing files from index handlers.
		 */
		public long fTotalIndexRemoveTime = 0L;
		
		/**
		 * The total time spent in processing physical file properties.
		 */
		public long fTotalFilePropertyTime = 0L;
		
		/**
		 * The total time spent in bulk re-indexing processing.
		 */
		public long fTotalReIndexTime = 0L;		
		
		/**
		 * The total time spent in bulk optimization processing.
		 */
		public long fTotalOptimizationTime = 0L;		
		
		/**
		 * The total listener notification time.
		 */
		public long fTotalListenerTime = 0L;
		
		/**
		 * The total set up time.
		 */
		public long fTotalSetUpTime = 0L;		
		
		/**
		 * The total clean up time.
		 */
		public long fTotalCleanUpTime = 0L;
		
		/**
		 * The timing records print threshold time.
		 */
		public static final int PRINT_THRESHOLD_TIME = 10;
		
		/**
		 * Constructor.
		 * 
		 * @param tracedCode The traced code (always logged with timing)
		 */
		public IndexUpdateStats(String tracedCode)
		{
			fTracedCode = tracedCode;
		}
	}	
	
	/**
	 * The buffered index update statistics for add & remove bulk update
	 * operations.
	 */
	private TimingManager.IndexUpdateStats fAddedFilesStats = 
		new TimingManager.IndexUpdateStats("AddFilesJob"); //$NON-NLS-1$
			
	/**
	 * The buffered index update statistics for single-item add operations.
	 */
	private TimingManager.IndexUpdateStats fAddedFileStats = 
		new TimingManager.IndexUpdateStats("AddFileJob"); //$NON-NLS-1$
	
	/**
	 * The buffered index update statistics for remove operations.
	 */
	private TimingManager.IndexUpdateStats fRemovedFilesStats = 
		new TimingManager.IndexUpdateStats("RemoveFilesJob"); //$NON-NLS-1$
	
	/**
	 * The buffered index update statistics for bulk re-index operations.
	 */
	private TimingManager.IndexUpdateStats fPopulateIndexStats = 
		new TimingManager.IndexUpdateStats("PopulateIndexJob"); //$NON-NLS-1$
	
	/**
	 * The index engine optimization statistics.
	 */
	class IndexOptimizeStats
	{
		/**
		 * The traced code for this timing.
		 */
		public String fTracedCode = null;
		
		/**
		 * The report count.
		 */
		public int fReportCount = 0;
		
		/**
		 * The total number of optimize calls made.
		 */
		public int fTotalOptimizeCount = 0;
			
		/**
		 * The total optimization time.
		 */
		public long fTotalOptimizeTime = 0L;	
		
		/**
		 * The timing records print threshold time.
		 */
		public static final int PRINT_THRESHOLD_TIME = 10;
		
		/**
		 * Constructor.
		 * 
		 * @param tracedCode The traced code (always logged with timing)
		 */
		public IndexOptimizeStats(String tracedCode)
		{
			fTracedCode = tracedCode;
		}
	}	
	
	/**
	 * The index engine optimization statistics.
	 */
	private TimingManager.IndexOptimizeStats fOptimizeIndexStats = 
		new TimingManager.IndexOptimizeStats("OptimizeIndexJob"); //$NON-NLS-1$
	
	/**
	 * The buffered Lucene index add statistics for a single batch of updates.
	 */
	class IndexEngineUpdateStats
	{
		/**
		 * The traced code for this timing.
		 */
		public String fTracedCode = null;
		
		/**
		 * The report count.
		 */
		public int fReportCount = 0;
		
		/**
		 * The total batch update time.
		 */
		public long fTotalUpdateTime = 0L;	
		
		/**
		 * The buffered beginning of batch timestamp.
		 */
		public long fBufferedStartTimestamp = 0L;		
		
		/**
		 * The buffered batch update time.
		 */
		public long fBufferedUpdateTime = 0L;
		
		/**
		 * The total number of added entries.
		 */
		public int fTotalAddedEntriesCount = 0;
		
		/**
		 * The number of added entries in this batch.
		 */
		public int fBufferedAddedEntriesCount = 0;
				
		/**
		 * The total number of removed entries.
		 */
		public int fTotalRemovedEntriesCount = 0;
		
		/**
		 * The number of removed entries in this batch.
		 */
		public int fBufferedRemovedEntriesCount = 0;
				
		/**
		 * The buffered time spent in updating the shadow table.
		 */
		public long fBufferedShadowTableTime = 0L;
				
		/**
		 * The total time spent in updating the shadow table.
		 */
		public long fTotalShadowTableTime = 0L;
		
		/**
		 * The total time spent waiting for synchronization.
		 */
		public long fTotalSyncTime = 0L;		
				
		/**
		 * The total time spent opening & closing the main index.
		 */
		public long fTotalIndexEngineOpenCloseTime = 0L;
		
		/**
		 * The total time spent adding entries to the index.
		 */
		public long fTotalIndexEngineAddTime = 0L;		
				
		/**
		 * The total time spent finding pre-existing entries in the index.
		 */
		public long fTotalRemovePrepTime = 0L;
		
		/**
		 * The total time spent removing entries from the index.
		 */
		public long fTotalIndexEngineRemoveTime = 0L;
				
		/**
		 * The total time spent notifying index listeners of changes.
		 */
		public long fTotalIndexListenerTime = 0L;
		
		/**
		 * The timing records print threshold time.
		 */
		public static final int PRINT_THRESHOLD_TIME = 10;
		
		/**
		 * Constructor.
		 * 
		 * @param tracedCode The traced code (always logged with timing)
		 */
		public IndexEngineUpdateStats(String tracedCode)
		{
			fTracedCode = tracedCode;
		}
	}	
	
	/**
	 * The buffered Lucene index add statistics for add & remove operations.
	 */
	private TimingManager.IndexEngineUpdateStats fLuceneAddEntriesStats = 
		new TimingManager.IndexEngineUpdateStats("LuceneAdapter.addToIndex()"); //$NON-NLS-1$
		
	/**
	 * The buffered Lucene index remove statistics for remove operations.
	 */
	private TimingManager.IndexEngineUpdateStats fLuceneRemoveEntriesStats = 
		new TimingManager.IndexEngineUpdateStats("LuceneAdapter.removeFromIndex()"); //$NON-NLS-1$
	
	/**
	 * The buffered indexing handler timing map.
	 * <p>
	 * Keys are indexing handler names.
	 * <p>
	 * Values are indexing handler info structures.
	 */
	private Map<String, IndexHandlerInfo> fIndexHandlerTimingMap =
		Collections.synchronizedMap(new HashMap<String, IndexHandlerInfo>());
	
	/**
	 * The index handler info structure.
	 */
	class IndexHandlerInfo
	{
		/**
		 * The total number of processed files.
		 */
		public int fProcessedCount = 0;
		
		/**
		 * The total processing time for processed files.
		 */
		public long fProcessedTotalTime = 0L;
		
		/**
		 * The total number of unprocessed files.
		 */
		public int fUnprocessedCount = 0;
		
		/**
		 * The total processing time for unprocessed files.
		 */
		public long fUnprocessedTotalTime = 0L;

		/**
		 * The total number of isFileTypeSupported calls.
		 */
		public int fFileTypeSupportedCount = 0;

		/**
		 * The total number of addFileToIndex calls.
		 */
		public int fAddFileCount = 0;

		/**
		 * The timing records print threshold time.
		 */
		public static final int PRINT_THRESHOLD_TIME = 100;
		
		/**
		 * The maximum number of IndexHandler calls buffered before a timing
		 * report is forced.
		 */
		private static final int MAX_BUFFERING_COUNT = 8000;

		/**
		 * Constructor.
		 */
		public IndexHandlerInfo()
		{
		}
	}
	
	/**
	 * The number of IndexHandler calls buffered. A timing report will be forced
	 * after a number of buffered calls.
	 */
	private int fBufferedIndexHdrCount = 0;
	
	/**
	 * The buffered index change listener timing map.
	 * <p>
	 * Keys are index change listener names.
	 * <p>
	 * Values are index change listener info structures.
	 */
	private Map<String, IndexListenerInfo> fIndexListenerTimingMap =
		Collections.synchronizedMap(new HashMap<String, IndexListenerInfo>());
	
	/**
	 * The index listener info structure.
	 */
	class IndexListenerInfo
	{
		/**
		 * The total number of notifications on file changes.
		 */
		public int fFileCount = 0;
		
		/**
		 * The total time spent notifying on file changes.
		 */
		public long fTotalFileTime = 0L;
		
		/**
		 * The total number of notifications on non-file changes.
		 */
		public int fNonFileCount = 0;
		
		/**
		 * The total time spent notifying on non-file changes.
		 */
		public long fTotalNonFileTime = 0L;
				
		/**
		 * The timing records print threshold time.
		 */
		public static final int PRINT_THRESHOLD_TIME = 100;
		
		/**
		 * The maximum number of IndexListenerInfo calls buffered before a timing
		 * report is forced.
		 */
		private static final int MAX_BUFFERING_COUNT = 75;

		/**
		 * Constructor.
		 */
		public IndexListenerInfo()
		{
		}
	}
	
	/**
	 * The number of IndexListener calls buffered. A timing report will be forced
	 * after a number of buffered calls.
	 */
	private int fBufferedIndexListenerCount = 0;
	
	/**
	 * The buffered query timing manager.
	 * <p>
	 * Buffered query information is printed so that a single print can show
	 * aggregate information across many queries.
	 */
	class IndexQueryStats
	{
		/**
		 * The total number of query timings reported.
		 */
		public int fQueryReportCount = 0;
		
		/**
		 * The total number of queries made.
		 */
		public int fTotalQueryCount = 0;
		
		/**
		 * The total query time.
		 */
		public long fTotalQueryTime = 0L;
		
		/**
		 * The maximum query time.
		 */
		public long fMaxQueryTime = 0L;
		
		/**
		 * The total number of long queries.
		 */
		public int fTotalLongQueries = 0;
		
		/**
		 * The total number of queries made in the current batch.
		 */
		public int fBufferedQueryCount = 0;
		
		/**
		 * The query time for the current batch.
		 */
		public long fBufferedQueryTime = 0L;
		
		/**
		 * The maximum query time for the current batch.
		 */
		public long fBufferedMaxQueryTime = 0L;
		
		/**
		 * The total number of long queries for the current batch.
		 */
		public int fBufferedLongQueries = 0;
				
		/**
		 * The query time threshold a query must exceed in order to be labeled
		 * a "long query".
		 */
		public static final long LONG_QUERY_THRESHOLD = 150L;
		
		/**
		 * The maximum number of query calls buffered before a timing report is
		 * forced.
		 */
		private static final int MAX_BUFFERING_COUNT = 200;

		/**
		 * Constructor.
		 */
		public IndexQueryStats()
		{
		}
	}
	
	/**
	 * The buffered index query timing manager.
	 */
	private IndexQueryStats fIndexQueryStats = new IndexQueryStats();

	/**
	 * The buffered query timing manager for the component.
	 * <p>
	 * Buffered query information is printed so that a single print can show
	 * aggregate information across many queries.
	 */
	class LuceneQueryStats
	{
		/**
		 * The total number of query timings reported.
		 */
		public int fQueryReportCount = 0;
		
		/**
		 * The total number of queries made.
		 */
		public int fTotalQueryCount = 0;
		
		/**
		 * The total number of queries made in the current batch.
		 */
		public int fBufferedQueryCount = 0;
		
		/**
		 * The total query time.
		 */
		public long fTotalQueryTime = 0L;
		
		/**
		 * The query time for the current batch.
		 */
		public long fBufferedQueryTime = 0L;
		
		/**
		 * The maximum query time.
		 */
		public long fMaxQueryTime = 0L;
		
		/**
		 * The maximum query time for the current batch.
		 */
		public long fBufferedMaxQueryTime = 0L;
		
		/**
		 * The total number of long queries.
		 */
		public int fTotalLongQueries = 0;
		
		/**
		 * The total number of long queries for the current batch.
		 */
		public int fBufferedLongQueries = 0;
				
		/**
		 * The total number of query time attributable to synchronization waits.
		 */
		public long fTotalSyncTime = 0L;
		
		/**
		 * The total number of query time attributable to query setup.
		 */
		public long fTotalPrepTime = 0L;
		
		/**
		 * The total number of query time attributable to Lucene IndexSearcher
		 * creation.
		 */
		public long fTotalLuceneSearcherCreateTime = 0L;
		
		/**
		 * The total number of query time attributable to Lucene searching.
		 */
		public long fTotalLuceneSearchTime = 0L;
		
		/**
		 * The total number of query time attributable to results-set parsing.
		 */
		public long fTotalResultsParsingTime = 0L;
		
		/**
		 * The total number of query time attributable to query clean-up.
		 */
		public long fTotalCleanupTime = 0L;
				
		/**
		 * The query time threshold a query must exceed in order to be labeled
		 * a "long query".
		 */
		public static final long LONG_QUERY_THRESHOLD = 100L;
		
		/**
		 * The maximum number of query calls buffered before a timing report is
		 * forced.
		 */
		private static final int MAX_BUFFERING_COUNT = 200;

		/**
		 * Constructor.
		 */
		public LuceneQueryStats()
		{
		}
	}
	
	/**
	 * The buffered Lucene query timing manager.
	 */
	private LuceneQueryStats fLuceneQueryStats = new LuceneQueryStats();

	/**
	 * The buffered search timing manager for the component.
	 * <p>
	 * Buffered search information is printed so that a single print can show
	 * aggregate information across many searches.
	 */
	class IndexSearchStats
	{
		/**
		 * The total number of search timings reported.
		 */
		public int fSearchReportCount = 0;
		
		/**
		 * The total number of searches made.
		 */
		public int fTotalSearchCount = 0;
		
		/**
		 * The total search time.
		 */
		public long fTotalSearchTime = 0L;
		
		/**
		 * The maximum search time.
		 */
		public long fMaxSearchTime = 0L;
		
		/**
		 * The total number of long searches.
		 */
		public int fTotalLongSearches = 0;
		
		/**
		 * The total number of searches made in the current batch.
		 */
		public int fBufferedSearchCount = 0;
		
		/**
		 * The search time for the current batch.
		 */
		public long fBufferedSearchTime = 0L;
		
		/**
		 * The maximum search time for the current batch.
		 */
		public long fBufferedMaxSearchTime = 0L;
		
		/**
		 * The total number of long searches for the current batch.
		 */
		public int fBufferedLongSearches = 0;
		
		/**
		 * The search timing for a single type of search call.
		 */
		class CallStat
		{
			/**
			 * The call label.
			 */
			public String fCallLabel = null;
			
			/**
			 * The call count.
			 */
			public int fCallCount = 0;
		
			/**
			 * The call time.
			 */
			public long fCallTime = 0L;
			
			/**
			 * Constructor.
			 * 
			 * @param label The label used when printing information for this type of call.
			 */
			public CallStat(String label)
			{
				fCallLabel = label;
				fCallCount = 0;
				fCallTime = 0L;
			}
		}
		
		/**
		 * The call statistics for the buffered statistical period.
		 * <p>
		 * Keys are the search call types.
		 */
		public Map<Integer, CallStat> fCallStats = new HashMap<Integer, CallStat>();
		
		/**
		 * The query time threshold a query must exceed in order to be labeled
		 * a "long query".
		 */
		public static final long LONG_SEARCH_THRESHOLD = 150L;
		
		/**
		 * The maximum number of searches buffered before a timing report is
		 * forced.
		 */
		private static final int MAX_BUFFERING_COUNT = 200;
		
		/**
		 * Constructor.
		 */
		public IndexSearchStats()
		{
			initCallStats();
		}
		
		/**
		 * Initialize the call statistics in this structure.
		 */
		void initCallStats()
		{
			// The labels are padded to the same width so that the per-call report lines line up in
			// the log. The keys are the static search type constants, which are set up when the
			// class loads, before any instance exists.
			fCallStats.put(FIND_FILES_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findFiles()                     ")); //$NON-NLS-1$
			fCallStats.put(FIND_FILES_OF_TYPE_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findFilesOfType()               ")); //$NON-NLS-1$
			fCallStats.put(FIND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findFileReferences()            ")); //$NON-NLS-1$
			fCallStats.put(FIND_NS_REFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findNamespaceReferences()       ")); //$NON-NLS-1$
			fCallStats.put(FIND_NS_AND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findNamespaceAndFileReferences()")); //$NON-NLS-1$
			fCallStats.put(FIND_TNS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findTargetNamespaces()          ")); //$NON-NLS-1$
			fCallStats.put(FIND_INLINED_TNS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findInlinedTargetNamespaces()   ")); //$NON-NLS-1$
			fCallStats.put(FIND_NS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findNamespaces()                ")); //$NON-NLS-1$
			fCallStats.put(FIND_ELEM_DEFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findElementDefinitions()        ")); //$NON-NLS-1$
			fCallStats.put(FIND_ELEM_REFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findElementReferences()         ")); //$NON-NLS-1$
			fCallStats.put(FIND_ELEM_AND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findElementAndFileReferences()  ")); //$NON-NLS-1$
			fCallStats.put(FIND_ELEM_SUBTYPES_SEARCH_TYPE, 
				new CallStat("IndexSearcher.findSubtypesOfElement()         ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_NS_SEARCH_TYPE, 
				new CallStat("NamespaceSearcher.initialize()                ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_NS_SEARCH_TYPE, 
				new CallStat("NamespaceSearcher.findNamespace()             ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_NS_SEARCH_TYPE, 
				new CallStat("NamespaceSearcher.reset()                     ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_ELEM_DEFS_SEARCH_TYPE, 
				new CallStat("ElementDefSearcher.initialize()               ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_DEFS_SEARCH_TYPE, 
				new CallStat("ElementDefSearcher.findElementDefs(element)   ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_DEFS_BY_FILE_SEARCH_TYPE, 
				new CallStat("ElementDefSearcher.findElementDefs(file)      ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_DEFS_BY_TYPE_SEARCH_TYPE, 
				new CallStat("ElementDefSearcher.findElementDefs(type)      ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_ELEM_DEFS_SEARCH_TYPE, 
				new CallStat("ElementDefSearcher.reset()                    ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_ELEM_REFS_SEARCH_TYPE, 
				new CallStat("ElementRefSearcher.initialize()               ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_REFS_FROM_SEARCH_TYPE, 
				new CallStat("ElementRefSearcher.findReferencesFrom()       ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_REFS_TO_SEARCH_TYPE, 
				new CallStat("ElementRefSearcher.findReferencesTo()         ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_ELEM_REFS_SEARCH_TYPE, 
				new CallStat("ElementRefSearcher.reset()                    ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_FILE_REFS_SEARCH_TYPE, 
				new CallStat("FileRefSearcher.initialize()                  ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_FILE_REFS_FROM_SEARCH_TYPE, 
				new CallStat("FileRefSearcher.findFileReferencesFrom()      ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_FILE_REFS_TO_SEARCH_TYPE, 
				new CallStat("FileRefSearcher.findFileReferencesTo()        ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_FILE_REFS_SEARCH_TYPE, 
				new CallStat("FileRefSearcher.reset()                       ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("ElementAndFileRefSearcher.initialize()        ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("ElementAndFileRefSearcher.findReferencesTo()  ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE, 
				new CallStat("ElementAndFileRefSearcher.reset()             ")); //$NON-NLS-1$
			fCallStats.put(INIT_CACHED_DEPENDENCY_SEARCH_TYPE, 
				new CallStat("FileDependencySearcher.initialize()           ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_DEPENDENCY_SEARCH_TYPE, 
				new CallStat("FileDependencySearcher.findReferencesTo()     ")); //$NON-NLS-1$
			fCallStats.put(FIND_CACHED_DEPENDENCY_ELEMENT_SEARCH_TYPE, 
				new CallStat("FileDependencySearcher.findRefsToElement()    ")); //$NON-NLS-1$
			fCallStats.put(RESET_CACHED_DEPENDENCY_SEARCH_TYPE, 
				new CallStat("FileDependencySearcher.reset()                ")); //$NON-NLS-1$
		}
		
		/**
		 * Add the given number of calls and given time to the call statistics
		 * for the given type.
		 * 
		 * @param type The search type to add to.
		 * @param count The search count.
		 * @param time The search time.
		 */
		void addCallTime(Integer type, int count, long time)
		{
			CallStat call = getCallStat(type);
			if (null == call)
			{
				// A type with no entry from initCallStats gets a placeholder label, so its timings
				// are still collected rather than dropped.
				call = new CallStat("<unknown>"); //$NON-NLS-1$
				fCallStats.put(type, call);
			}
			call.fCallCount += count;
			call.fCallTime += time;
		}
	
		/**
		 * Get the call statistics for the given type.
		 * 
		 * @param type The type to get.
		 * @return the call statistics for the given type.
		 */
		CallStat getCallStat(Integer type)
		{
			return fCallStats.get(type);
		}
	}
	
	/**
	 * The buffered index search timing manager.
	 */
	private IndexSearchStats fIndexSearchStats = new IndexSearchStats();

	/**
	 * Get the one and only timing manager.
	 * 
	 * @return Returns the one and only timing manager instance.
	 */
	public static synchronized TimingManager getTimingManager()
	{
		// The method is synchronized so that two threads calling it for the first time cannot each
		// create an instance.
		if (null == fgTimingManager)
			fgTimingManager = new TimingManager();
		return fgTimingManager;
	}	

	/**
	 * Constructor
	 */
	private TimingManager()
	{
		// The constructor is private; getTimingManager is the only way to obtain the instance.
		super();
	}	
				
	/**
	 * Accumulate timing information into internal buffers.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of files added to the index.
	 * @param removeCount The number of files removed from the index.
	 * @param getResourceSetTime The time spent getting new resource sets.
	 * @param addFileHdrCreateCount The number of index headers created.
	 * @param addFileHdrCreateTime The time spent creating the index headers.
	 * @param indexHdrTime The time spent in index handler calls.
	 * @param indexAddTime The time the index handlers spent adding files.
	 * @param indexRemoveTime The time the index handlers spent removing files.
	 * @param indexFileProcessingTime The time spent processing physical file properties.
	 * @param reIndexingTime The time spent processing re-indexing.
	 * @param optimizationTime The time spent in bulk optimization.
	 * @param listenerNotifyTime The time spent notifying listeners.
	 * @param setUpTime The index setup time.
	 * @param cleanUpTime The index clean-up time.
	 */
	public void traceAddFiles(long start, long end, int addCount, int removeCount,
							  long getResourceSetTime,
							  int addFileHdrCreateCount, long addFileHdrCreateTime,							  
							  long indexHdrTime,
							  long indexAddTime, long indexRemoveTime,
							  long indexFileProcessingTime, long reIndexingTime, 
							  long optimizationTime, long listenerNotifyTime,
							  long setUpTime, long cleanUpTime)
	{
		//##BEGIN timing##
		traceIndexUpdate(fAddedFilesStats, start, end, addCount, removeCount,
			getResourceSetTime, addFileHdrCreateCount, addFileHdrCreateTime,
			indexHdrTime,
			indexAddTime, indexRemoveTime, indexFileProcessingTime,
			reIndexingTime, optimizationTime, listenerNotifyTime, 
			setUpTime, cleanUpTime);
		
		// After recording a bulk add, this prints the add report and then the handler, engine add,
		// listener and query reports. Each printer checks its own trace option and returns without
		// output when that option is off.
		printAddFilesTimings();
		printIndexHandlerTimings();
		printIndexEngineAddTimings();
		printIndexListenerTimings();
		printIndexQueryTimings();
		//##END timing##
	}
	
	/**
	 * Accumulate timing information into internal buffers.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of files added to the index.
	 * @param removeCount The number of files removed from the index.
	 * @param getResourceSetTime The time spent getting new resource sets.
	 * @param addFileHdrCreateCount The number of index headers created.
	 * @param addFileHdrCreateTime The time spent creating the index headers.
	 * @param indexHdrTime The time spent in index handler calls.
	 * @param indexAddTime The time the index handlers spent adding files.
	 * @param indexRemoveTime The time the index handlers spent removing files.
	 * @param indexFileProcessingTime The time spent processing physical file properties.
	 * @param reIndexingTime The time spent processing re-indexing.
	 * @param optimizationTime The time spent in bulk optimization.
	 * @param listenerNotifyTime The time spent notifying listeners.
	 * @param setUpTime The index setup time.
	 * @param cleanUpTime The index clean-up time.
	 */
	public void traceAddFile(long start, long end, int addCount, int removeCount,
							  long getResourceSetTime,
							  int addFileHdrCreateCount, long addFileHdrCreateTime,							  
							  long indexHdrTime,
							  long indexAddTime, long indexRemoveTime,
							  long indexFileProcessingTime, long reIndexingTime, 
							  long optimizationTime, long listenerNotifyTime,
							  long setUpTime, long cleanUpTime)
	{
		//##BEGIN timing##
		traceIndexUpdate(fAddedFileStats, start, end, addCount, removeCount,
			getResourceSetTime, addFileHdrCreateCount, addFileHdrCreateTime,
			indexHdrTime,
			indexAddTime, indexRemoveTime, indexFileProcessingTime,
			reIndexingTime, optimizationTime, listenerNotifyTime, 
			setUpTime, cleanUpTime);
		//##END timing##
	}
	
	/**
	 * Accumulate timing information into internal buffers.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of files added to the index.
	 * @param removeCount The number of files removed from the index.
	 * @param getResourceSetTime The time spent getting new resource sets.
	 * @param removeFileHdrCreateTime The time spent creating the index headers.
	 * @param indexHdrTime The time spent in index handler calls.
	 * @param indexAddTime The time the index handlers spent adding files.
	 * @param indexRemoveTime The time the index handlers spent removing files.
	 * @param indexFileProcessingTime The time spent processing physical file properties.
	 * @param reIndexingTime The time spent processing re-indexing.
	 * @param optimizationTime The time spent in bulk optimization.
	 * @param listenerNotifyTime The time spent notifying listeners.
	 * @param setUpTime The index setup time.
	 * @param cleanUpTime The index clean-up time.
	 */
	public void traceRemoveFiles(long start, long end, int addCount, int removeCount,
							  long getResourceSetTime,
							  long removeFileHdrCreateTime,							  
							  long indexHdrTime,
							  long indexAddTime, long indexRemoveTime,
							  long indexFileProcessingTime, long reIndexingTime, 
							  long optimizationTime, long listenerNotifyTime,
							  long setUpTime, long cleanUpTime)
	{
		//##BEGIN timing##
		traceIndexUpdate(fRemovedFilesStats, start, end, addCount, removeCount,
			getResourceSetTime, 0, removeFileHdrCreateTime,
			indexHdrTime,
			indexAddTime, indexRemoveTime, indexFileProcessingTime,
			reIndexingTime, optimizationTime, listenerNotifyTime, 
			setUpTime, cleanUpTime);
		
		// Removal jobs flush only their own update report and the query report.
		printRemoveFilesTimings();
		printIndexQueryTimings();
		//##END timing##
	}
	
	/**
	 * Accumulate timing information into internal buffers.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of files added to the index.
	 * @param removeCount The number of files removed from the index.
	 * @param getResourceSetTime The time spent getting new resource sets.
	 * @param addFileHdrCreateCount The number of index headers created.
	 * @param addFileHdrCreateTime The time spent creating the index headers.
	 * @param indexHdrTime The time spent in index handler calls.
	 * @param indexAddTime The time the index handlers spent adding files.
	 * @param indexRemoveTime The time the index handlers spent removing files.
	 * @param indexFileProcessingTime The time spent processing physical file properties.
	 * @param reIndexingTime The time spent processing re-indexing.
	 * @param optimizationTime The time spent in bulk optimization.
	 * @param listenerNotifyTime The time spent notifying listeners.
	 * @param setUpTime The index setup time.
	 * @param cleanUpTime The index clean-up time.
	 */
	public void tracePopulateIndex(long start, long end, int addCount, int removeCount,
							  long getResourceSetTime,
							  int addFileHdrCreateCount, long addFileHdrCreateTime,							  
							  long indexHdrTime,
							  long indexAddTime, long indexRemoveTime,
							  long indexFileProcessingTime, long reIndexingTime, 
							  long optimizationTime, long listenerNotifyTime,
							  long setUpTime, long cleanUpTime)
	{
		//##BEGIN timing##
		traceIndexUpdate(fPopulateIndexStats, start, end, addCount, removeCount,
			getResourceSetTime, addFileHdrCreateCount, addFileHdrCreateTime,
			indexHdrTime,
			indexAddTime, indexRemoveTime, indexFileProcessingTime,
			reIndexingTime, optimizationTime, listenerNotifyTime, 
			setUpTime, cleanUpTime);
		
		// Populating the index flushes every update-related report, including the engine remove,
		// remove jobs and Lucene query reports.
		printPopulateIndexTimings();
		printAddFilesTimings();
		printIndexHandlerTimings();
		printIndexEngineAddTimings();
		printIndexEngineRemoveTimings();
		printRemoveFilesTimings();
		printIndexListenerTimings();
		printLuceneQueryTimings();
		//##END timing##
	}
	
	/**
	 * Accumulate timing information into internal buffers.
	 * Consolidated timing info.
	 * 
	 * @param stats The statistics container.
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of files added to the index.
	 * @param removeCount The number of files removed from the index.
	 * @param getResourceSetTime The time spent getting new resource sets.
	 * @param addFileHdrCreateCount The number of index headers created.
	 * @param addFileHdrCreateTime The time spent creating the index headers.
	 * @param indexHdrTime The time spent in index handler calls.
	 * @param indexAddTime The time the index handlers spent adding files.
	 * @param indexRemoveTime The time the index handlers spent removing files.
	 * @param indexFileProcessingTime The time spent processing physical file properties.
	 * @param reIndexingTime The time spent processing re-indexing.
	 * @param optimizationTime The time spent in bulk optimization.
	 * @param listenerNotifyTime The time spent notifying listeners.
	 * @param setUpTime The index setup time.
	 * @param cleanUpTime The index clean-up time.
	 */
	private void traceIndexUpdate(TimingManager.IndexUpdateStats stats, 
		long start, long end, int addCount, int removeCount,
		long getResourceSetTime,
		int addFileHdrCreateCount, long addFileHdrCreateTime,							  
		long indexHdrTime,
		long indexAddTime, long indexRemoveTime,
		long indexFileProcessingTime, long reIndexingTime, 
		long optimizationTime, long listenerNotifyTime,
		long setUpTime, long cleanUpTime)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			// Accumulate add/remove times
			long totalTime = end - start;
			// The total is end minus start, in the same units as the timestamps. The reports label
			// these values as milliseconds.
			stats.fTotalUpdateTime += totalTime;
			
			// Keep track of starting times
			if (stats.fBufferedAddedFilesCount == 0 && stats.fBufferedRemovedFilesCount == 0)
				stats.fBufferedStartTime = start;
			
			stats.fBufferedUpdateTime += totalTime;
			
			// Keep track of add file counts
			stats.fTotalAddedFilesCount += addCount;
			stats.fBufferedAddedFilesCount += addCount;
			
			// Keep track of remove file counts
			stats.fTotalRemovedFilesCount += removeCount;
			stats.fBufferedRemovedFilesCount += removeCount;
			
			// Keep track of resource sets
			stats.fTotalGetResourceSetTime += getResourceSetTime;
			
			// Keep track of index handler counts & create times
			stats.fTotalCreatedIndexHdrCount += addFileHdrCreateCount;
			stats.fTotalCreateIndexHdrsTime += addFileHdrCreateTime;
			
			// Accumulate index handler times
			stats.fTotalIndexHdrTime += indexHdrTime;
			stats.fTotalIndexAddTime += indexAddTime;
			stats.fTotalIndexRemoveTime += indexRemoveTime;
			
			// Accumulate physical file times
			stats.fTotalFilePropertyTime += indexFileProcessingTime;
			
			// Accumulate other times that occur during file processing
			stats.fTotalReIndexTime += reIndexingTime;
			stats.fTotalOptimizationTime += optimizationTime;
			stats.fTotalListenerTime += listenerNotifyTime;
			stats.fTotalSetUpTime += setUpTime;
			stats.fTotalCleanUpTime += cleanUpTime;
		}
		//##END timing##
	}
	
	/**
	 * Print buffered index update timing info. (Bulk operations only)
	 */
	public void printAddFilesTimings()
	{
		printIndexUpdateTimings(fAddedFilesStats);
	}
	
	/**
	 * Print buffered index update timing info for single-item adds.
	 */
	public void printAddFileTimings()
	{
		printIndexUpdateTimings(fAddedFileStats);
	}
	
	/**
	 * Print buffered index update timing info. (Bulk operations only)
	 */
	public void printRemoveFilesTimings()
	{
		printIndexUpdateTimings(fRemovedFilesStats);
	}
	
	/**
	 * Print buffered index update timing info. (Bulk operations only)
	 */
	public void printPopulateIndexTimings()
	{
		printIndexUpdateTimings(fPopulateIndexStats);
	}
	
	/**
	 * Print buffered index update timing info. (Bulk operations only)
	 *
	 * @param stats The statistics container.
	 */
	private void printIndexUpdateTimings(TimingManager.IndexUpdateStats stats)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			List <String> lines = new ArrayList <String> ();
			
			int addCount = stats.fBufferedAddedFilesCount;
			int removeCount = stats.fBufferedRemovedFilesCount;
			
			StringBuilder buffer = new StringBuilder();
			buffer.append("Index timing: ") //$NON-NLS-1$
				.append(stats.fTracedCode).append(" ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fReportCount)).append(" -- ") //$NON-NLS-1$
				.append(Integer.toString(addCount))
				.append(1 == addCount ? 
					" add attempt, " : //$NON-NLS-1$
					" add attempts, ") //$NON-NLS-1$
				.append(Integer.toString(removeCount))
				.append(1 == removeCount ?
					" remove attempt: " : //$NON-NLS-1$
					" remove attempts: ") //$NON-NLS-1$
				.append(Long.toString(stats.fBufferedUpdateTime))
				.append(" ms"); //$NON-NLS-1$
			// A start time of zero means nothing was buffered since the last report, so no date is
			// appended.
			if (0 != stats.fBufferedStartTime)
				buffer.append(", ").append(new Date(stats.fBufferedStartTime).toString()); //$NON-NLS-1$
			lines.add(buffer.toString());
			
			buffer = new StringBuilder();
			buffer.append("              Total: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalUpdateTime));
			lines.add(buffer.toString());
			
			long totalGetResourceSetTime = stats.fTotalGetResourceSetTime;
			// Detail lines are printed only when their running total is strictly above 10 ms.
			// Exactly 10 ms is omitted.
			if (totalGetResourceSetTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total resource set creation: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalGetResourceSetTime));
				lines.add(buffer.toString());
			}
				
			long totalCreateIndexHdrsTime = stats.fTotalCreateIndexHdrsTime;
			if (totalCreateIndexHdrsTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total index handler creation: ") //$NON-NLS-1$
					.append(Integer.toString(stats.fTotalCreatedIndexHdrCount)) 
					.append(1 == stats.fTotalCreatedIndexHdrCount ? 
						" index handler = " : //$NON-NLS-1$
						" index handlers = ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalCreateIndexHdrsTime));
				lines.add(buffer.toString());
			}
				
			long totalIndexHdrTime = stats.fTotalIndexHdrTime;
			if (totalIndexHdrTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total index handler calls: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalIndexHdrTime));
				lines.add(buffer.toString());
			}
				
			long totalIndexAddTime = stats.fTotalIndexAddTime;
			if (totalIndexAddTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total index adds: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalIndexAddTime));
				lines.add(buffer.toString());
			}
				
			long totalIndexRemoveTime = stats.fTotalIndexRemoveTime;
			if (totalIndexRemoveTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total index removes: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalIndexRemoveTime));
				lines.add(buffer.toString());
			}
				
			long totalFilePropertyTime = stats.fTotalFilePropertyTime;
			if (totalFilePropertyTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total file properties: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalFilePropertyTime));
				lines.add(buffer.toString());
			}
				
			long totalReIndexTime = stats.fTotalReIndexTime;
			if (totalReIndexTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total re-indexing: ") //$NON-NLS-1$
				.append(buildTotalTimeString(totalReIndexTime));
				lines.add(buffer.toString());
			}
				
			long totalOptimizationTime = stats.fTotalOptimizationTime;
			if (totalOptimizationTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total optimization: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalOptimizationTime));
				lines.add(buffer.toString());
			}
				
			long totalListenerTime = stats.fTotalListenerTime;
			if (totalListenerTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Index listener notifications: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalListenerTime));
				lines.add(buffer.toString());
			}
			
			long totalSetUpTime = stats.fTotalSetUpTime;
			if (totalSetUpTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total set up: ") //$NON-NLS-1$
				.append(buildTotalTimeString(totalSetUpTime));
				lines.add(buffer.toString());
			}
	
			long totalCleanUpTime = stats.fTotalCleanUpTime;
			if (totalCleanUpTime > IndexUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuilder();
				buffer.append("                Total clean up: ") //$NON-NLS-1$
				.append(buildTotalTimeString(totalCleanUpTime));
				lines.add(buffer.toString());
			}
			
			LoggingUtils.logInfo(this, "printIndexUpdateTimings", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
			
			// Only the buffered batch fields are cleared here. The running totals, and the report
			// counter, carry on until resetAllTimings.
			stats.fBufferedStartTime = 0L;
			stats.fBufferedUpdateTime = 0L;
			stats.fBufferedAddedFilesCount = 0;
			stats.fBufferedRemovedFilesCount = 0;
		}
		//##END timing##
	}	
	
	/**
	 * Reset all buffered index timing info.
	 * 
	 * @param stats The statistics container to reset.
	 */
	private void resetIndexUpdateTimings(TimingManager.IndexUpdateStats stats)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			stats.fReportCount = 0;
			stats.fTotalUpdateTime = 0L;
			stats.fBufferedStartTime = 0L;
			stats.fBufferedUpdateTime = 0L;
			stats.fTotalAddedFilesCount = 0;
			stats.fBufferedAddedFilesCount = 0;
			stats.fTotalRemovedFilesCount = 0;
			stats.fBufferedRemovedFilesCount = 0;
			stats.fTotalGetResourceSetTime = 0;
			stats.fTotalCreatedIndexHdrCount = 0;
			stats.fTotalCreateIndexHdrsTime = 0;
			stats.fTotalIndexHdrTime = 0L;
			stats.fTotalIndexAddTime = 0L;
			stats.fTotalIndexRemoveTime = 0L;
			stats.fTotalFilePropertyTime = 0L;
			stats.fTotalReIndexTime = 0L;
			stats.fTotalOptimizationTime = 0L;
			stats.fTotalListenerTime = 0L;
			stats.fTotalSetUpTime = 0L;
			stats.fTotalCleanUpTime = 0L;
		}
		//##END timing
	}
			
	/**
	 * Accumulate index optimization timing info.
	 * 
	 * @param indexOptimizeTime The index optimization time.
	 */
	public void traceOptimizeIndex(long indexOptimizeTime)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			// Accumulate optimization times
			fOptimizeIndexStats.fTotalOptimizeCount++;	
			fOptimizeIndexStats.fTotalOptimizeTime += indexOptimizeTime;
		}
		
		// The print is called outside the option check, but printOptimizeIndexTimings checks the
		// same option itself.
		printOptimizeIndexTimings();
		//##END timing##
	}
	
	/**
	 * Print buffered optimization timing info. (Bulk operations only)
	 */
	public void printOptimizeIndexTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			IndexOptimizeStats stats = fOptimizeIndexStats;
			int optimizeCount = stats.fTotalOptimizeCount;
		
			// This report prints running totals only. There are no buffered fields for
			// optimization, so nothing is cleared after printing.
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: ") //$NON-NLS-1$
				.append(stats.fTracedCode).append(" ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fReportCount)).append(" -- ") //$NON-NLS-1$
				.append(Integer.toString(optimizeCount))
				.append(1 == optimizeCount ? 
					" total index optimization: " : //$NON-NLS-1$
					" total index optimizations: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalOptimizeTime));	
			LoggingUtils.logInfo(this, "printOptimizeIndexTimings", buffer.toString()); //$NON-NLS-1$	
		}
		//##END timing##
	}	

	/**
	 * Reset buffered optimization timing info.
	 */
	private void resetOptimizeIndexTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			fOptimizeIndexStats.fReportCount = 0;
			fOptimizeIndexStats.fTotalOptimizeCount = 0;	
			fOptimizeIndexStats.fTotalOptimizeTime = 0L;	
		}
		//##END timing##
	}
		
	/**
	 * Accumulate buffered Lucene Index add entry timing info.
	 * Called by LuceneAdapter.addToIndex().
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of entries added to the index.
	 * @param removeCount The number of entries removed from the index.
	 * @param indexSyncWaitTime The time spent waiting for synchronized access.
	 * @param indexOpenCloseTime The time it took to open & close the Lucene index.
	 * @param indexAddTime The time it took to actually add the entries to the index.
	 * @param indexRemovePrepTime The time it took to figure out which old entries needed to be removed from the index.
	 * @param indexShadowTableTime The time it took to update the shadow table. 
	 * @param indexRemoveTime The time it took to actually remove the entries from the index (including shadow table updates).
	 * @param listenerNotifyTime The time spent notifying listeners.
	 */
	public void traceIndexEngineAddEntry(long start, long end, int addCount, int removeCount,
		long indexSyncWaitTime, long indexOpenCloseTime,
		long indexAddTime, 
		long indexRemovePrepTime, long indexShadowTableTime, long indexRemoveTime,							  
		long listenerNotifyTime)
	{
		//##BEGIN timing##
		traceIndexEngineUpdate(fLuceneAddEntriesStats, start, end, addCount, removeCount,
			indexSyncWaitTime, indexOpenCloseTime,
			indexAddTime, 
			indexRemovePrepTime, indexShadowTableTime, indexRemoveTime,							  
			listenerNotifyTime);
		//##END timing##
	}
	
	/**
	 * Accumulate buffered Lucene Index remove entry timing info.
	 * Called by LuceneAdapter.removeFromIndex().
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of entries added to the index.
	 * @param removeCount The number of entries removed from the index.
	 * @param indexSyncWaitTime The time spent waiting for synchronized access.
	 * @param indexOpenCloseTime The time it took to open & close the Lucene index.
	 * @param indexAddTime The time it took to actually add the entries to the index.
	 * @param indexRemovePrepTime The time it took to figure out which old entries needed to be removed from the index.
	 * @param indexShadowTableTime The time it took to update the shadow table. 
	 * @param indexRemoveTime The time it took to actually remove the entries from the index (including shadow table updates).
	 * @param listenerNotifyTime The time spent notifying listeners.
	 */
	public void traceIndexEngineRemoveEntry(long start, long end, int addCount, int removeCount,
		long indexSyncWaitTime, long indexOpenCloseTime,
		long indexAddTime, 
		long indexRemovePrepTime, long indexShadowTableTime, long indexRemoveTime,							  
		long listenerNotifyTime)
	{
		//##BEGIN timing##
		traceIndexEngineUpdate(fLuceneRemoveEntriesStats, start, end, addCount, removeCount,
			indexSyncWaitTime, indexOpenCloseTime,
			indexAddTime, 
			indexRemovePrepTime, indexShadowTableTime, indexRemoveTime,							  
			listenerNotifyTime);
		//##END timing##
	}
	
	/**
	 * Accumulate buffered Lucene Index entry add/remove timing info.
	 * Consolidated timing info.
	 * 
	 * @param stats The statistics container.
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param addCount The number of entries added to the index.
	 * @param removeCount The number of entries removed from the index.
	 * @param indexSyncWaitTime The time spent waiting for synchronized access.
	 * @param indexOpenCloseTime The time it took to open & close the Lucene index.
	 * @param indexAddTime The time it took to actually add the entries to the index.
	 * @param indexRemovePrepTime The time it took to figure out which old entries needed to be removed from the index.
	 * @param indexShadowTableTime The time it took to update the shadow table. 
	 * @param indexRemoveTime The time it took to actually remove the entries from the index (including shadow table updates).
	 * @param listenerNotifyTime The time spent notifying listeners.
	 */
	private void traceIndexEngineUpdate(TimingManager.IndexEngineUpdateStats stats, 
		long start, long end, int addCount, int removeCount,
		long indexSyncWaitTime, long indexOpenCloseTime,
		long indexAddTime, 
		long indexRemovePrepTime, long indexShadowTableTime, long indexRemoveTime,							  
		long listenerNotifyTime)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			// Accumulate add/remove times
			long totalTime = end - start;
			// The elapsed time is end minus start. It is added to both the running total and the
			// current batch.
			stats.fTotalUpdateTime += totalTime;
			
			// Keep track of starting times
			if (stats.fBufferedAddedEntriesCount == 0 && stats.fBufferedRemovedEntriesCount == 0)
				stats.fBufferedStartTimestamp = start;
			
			stats.fBufferedUpdateTime += totalTime;
			
			// Keep track of add entry counts
			stats.fTotalAddedEntriesCount += addCount;
			stats.fBufferedAddedEntriesCount += addCount;
			
			// Keep track of remove entry counts
			stats.fTotalRemovedEntriesCount += removeCount;
			stats.fBufferedRemovedEntriesCount += removeCount;
			
			// Accumulate shadow table times
			stats.fTotalShadowTableTime += indexShadowTableTime;
			stats.fBufferedShadowTableTime += indexShadowTableTime;
			
			// Accumulate synchronization wait time
			stats.fTotalSyncTime += indexSyncWaitTime;
			
			// Accumulate add/remove entry times
			stats.fTotalIndexEngineOpenCloseTime += indexOpenCloseTime;
			stats.fTotalIndexEngineAddTime += indexAddTime;
			stats.fTotalRemovePrepTime += indexRemovePrepTime;
			stats.fTotalIndexEngineRemoveTime += indexRemoveTime;
			
			// Accumulate listener notify time
			stats.fTotalIndexListenerTime += listenerNotifyTime;
		}
		//##END timing##
	}
	
	/**
	 * Print buffered Lucene Index entry add timing info.
	 */
	public void printIndexEngineAddTimings()
	{
		printIndexEngineUpdateTimings(fLuceneAddEntriesStats);
	}
	
	/**
	 * Print buffered Lucene Index entry remove timing info.
	 */
	public void printIndexEngineRemoveTimings()
	{
		printIndexEngineUpdateTimings(fLuceneRemoveEntriesStats);
	}
	
	/**
	 * Print buffered Lucene Index entry add/remove timing info.
	 * 
	 * @param stats The statistics container.
	 */
	private void printIndexEngineUpdateTimings(TimingManager.IndexEngineUpdateStats stats)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			List <String> lines = new ArrayList <String> ();
			
			int addCount = stats.fBufferedAddedEntriesCount;
			int removeCount = stats.fBufferedRemovedEntriesCount;
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: ") //$NON-NLS-1$
				.append(stats.fTracedCode).append(" ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fReportCount)).append(" -- ") //$NON-NLS-1$
				.append(Integer.toString(addCount))
				.append(1 == addCount ? 
					" add, " : //$NON-NLS-1$
					" adds, ") //$NON-NLS-1$
				.append(Integer.toString(removeCount))
				.append(1 == removeCount ?
					" remove: " : //$NON-NLS-1$
					" removes: ") //$NON-NLS-1$
				.append(Long.toString(stats.fBufferedUpdateTime))
				.append(" ms"); //$NON-NLS-1$
			
			// Zero marks "no buffered start", so the date is omitted in that case.
			if (0 != stats.fBufferedStartTimestamp)
				buffer.append(", ").append(new Date(stats.fBufferedStartTimestamp).toString()); //$NON-NLS-1$
			lines.add(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("              Total: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalUpdateTime));
			lines.add(buffer.toString());
			
			long totalAdded = stats.fTotalAddedEntriesCount;
			// Add and remove totals are shown whenever any entries were counted, regardless of the
			// 10 ms threshold.
			if (totalAdded > 0)
			{
				buffer = new StringBuffer();
				buffer.append("              Total add ") //$NON-NLS-1$
					.append(Long.toString(totalAdded))
					.append(1 == totalAdded ? 
						" entry to index: " : //$NON-NLS-1$
						" entries to index: ") //$NON-NLS-1$
					.append(buildTotalTimeString(stats.fTotalIndexEngineAddTime));
				lines.add(buffer.toString());
			}

			long totalRemoved = stats.fTotalRemovedEntriesCount;
			if (totalRemoved > 0)
			{
				buffer = new StringBuffer();
				buffer.append("              Total remove ") //$NON-NLS-1$
					.append(Long.toString(totalRemoved))
					.append(1 == totalRemoved ? 
						" entry from index: " : //$NON-NLS-1$
						" entries from index: ") //$NON-NLS-1$
					.append(buildTotalTimeString(stats.fTotalIndexEngineRemoveTime));
				lines.add(buffer.toString());
			}
				
			long totalSyncTime = stats.fTotalSyncTime;
			// Breakdown lines appear only when the running total is strictly greater than 10 ms.
			if (totalSyncTime > IndexEngineUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuffer();
				buffer.append("                Total synchronization wait: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalSyncTime));
				lines.add(buffer.toString());
			}
				
			long totalOpenCloseTime = stats.fTotalIndexEngineOpenCloseTime;
			if (totalOpenCloseTime > IndexEngineUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuffer();
				buffer.append("                Total index open/close: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalOpenCloseTime));
				lines.add(buffer.toString());
			}
				
			long totalRemovePrepTime = stats.fTotalRemovePrepTime;
			if (totalRemovePrepTime > IndexEngineUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuffer();
				buffer.append("                Total find previous ") //$NON-NLS-1$
					.append(1 == totalAdded ? 
						"index entry: " : //$NON-NLS-1$
						"index entries: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalRemovePrepTime));
				lines.add(buffer.toString());
			}
				
			long totalShadowTableTime = stats.fTotalShadowTableTime;
			if (totalShadowTableTime > IndexEngineUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuffer();
				buffer.append("                Total update shadow table: ") //$NON-NLS-1$
					.append(buildTotalTimeString(totalShadowTableTime));
				lines.add(buffer.toString());
			}
				
			if (stats.fTotalIndexListenerTime > IndexEngineUpdateStats.PRINT_THRESHOLD_TIME)
			{
				buffer = new StringBuffer();
				buffer.append("                Total index listeners: ") //$NON-NLS-1$
					.append(buildTotalTimeString(stats.fTotalIndexListenerTime));
				lines.add(buffer.toString());
			}
			
			LoggingUtils.logInfo(this, "printIndexEngineUpdateTimings", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
			
			// Only the batch fields are cleared. Totals keep growing across reports until
			// resetAllTimings.
			stats.fBufferedStartTimestamp = 0L;
			stats.fBufferedUpdateTime = 0L;
			stats.fBufferedAddedEntriesCount = 0;
			stats.fBufferedRemovedEntriesCount = 0;
		}
		//##END timing##
	}
	
	/**
	 * Reset buffered Lucene index add/remove timing info.
	 * 
	 * @param stats The statistic container to reset.
	 */
	private void resetIndexEngineUpdateTimings(TimingManager.IndexEngineUpdateStats stats)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceAddFiles)
		{
			stats.fReportCount = 0;
			stats.fTotalUpdateTime = 0L;
			stats.fBufferedStartTimestamp = 0L;
			stats.fBufferedUpdateTime = 0L;
			stats.fTotalAddedEntriesCount = 0;
			stats.fBufferedAddedEntriesCount = 0;
			stats.fTotalRemovedEntriesCount = 0;
			stats.fBufferedRemovedEntriesCount = 0;
			stats.fBufferedShadowTableTime = 0L;
			stats.fTotalShadowTableTime = 0L;
			stats.fTotalSyncTime = 0L;
			stats.fTotalIndexEngineOpenCloseTime = 0L;
			stats.fTotalIndexEngineAddTime = 0L;
			stats.fTotalRemovePrepTime = 0L;
			stats.fTotalIndexEngineRemoveTime = 0L;
			stats.fTotalIndexListenerTime = 0L;
		}
		//##END timing
	}
	
	/**
	 * Accumulate buffered index handler timing info.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param indexHdrName The name of the index handler.
	 * @param processed <tt>true</tt> if the file was processed.
	 * @param fileTypeSupported <tt>true</tt> if isFileTypeSupported() was called.
	 * @param addedFile <tt>true</tt> if addFileToIndex() was called.
	 */
	public void traceIndexHandler(long start, long end, String indexHdrName,
		boolean processed, boolean fileTypeSupported, boolean addedFile)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexHdrs)
		{
			// Accumulate index handler times
			long indexHdrTime = end - start;
			
			// The map is looked up and then added to in two separate steps. An existing info
			// object is updated in place, and a new one is put into the map only after its first
			// counts are filled in.
			IndexHandlerInfo indexHdrInfo = fIndexHandlerTimingMap.get(indexHdrName);
			boolean newInfo = (null == indexHdrInfo);
			if (newInfo)
				indexHdrInfo = new IndexHandlerInfo();
			
			if (processed)
			{
				indexHdrInfo.fProcessedCount++;
				indexHdrInfo.fProcessedTotalTime += indexHdrTime;
			}
			else
			{
				indexHdrInfo.fUnprocessedCount++;
				indexHdrInfo.fUnprocessedTotalTime += indexHdrTime;
			}

			if (fileTypeSupported)
			{
				indexHdrInfo.fFileTypeSupportedCount++;
			}

			if (addedFile)
			{
				indexHdrInfo.fAddFileCount++;
			}
			
			// Only newly created infos need storing. Existing entries were changed through the
			// reference returned by get.
			if (newInfo)
				fIndexHandlerTimingMap.put(indexHdrName, indexHdrInfo);
			
			// Print timings if we've hit our threshold
			fBufferedIndexHdrCount++;
			// This buffer counts calls, one per traceIndexHandler call. The report is forced on
			// the 8000th buffered call, and printing sets the count back to zero.
			if (fBufferedIndexHdrCount >= IndexHandlerInfo.MAX_BUFFERING_COUNT)
			{
				printIndexHandlerTimings();
			}		
		}
		//##END timing##
	}
	
	/**
	 * Print buffered index handler timing info.
	 */
	public void printIndexHandlerTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexHdrs)
		{
			long totalTime = 0L;
		
			List <String> lines = new ArrayList <String> ();
			
			Set keys = fIndexHandlerTimingMap.keySet();
			// Collections.synchronizedMap requires the caller to hold the map's own lock while
			// iterating its key set. Without this block, a concurrent traceIndexHandler put could
			// make the iterator throw ConcurrentModificationException.
			synchronized (fIndexHandlerTimingMap)
			{
				for (Iterator i = keys.iterator(); i.hasNext();)
				{
					String indexHdrName = (String)i.next();
					IndexHandlerInfo indexHdrInfo = fIndexHandlerTimingMap.get(indexHdrName);
					
					// A handler's time is the sum of its processed and unprocessed calls. Both
					// kinds count toward the 100 ms threshold.
					long indexHdrTime = indexHdrInfo.fProcessedTotalTime + indexHdrInfo.fUnprocessedTotalTime;
					totalTime += indexHdrTime;
					
					// Handlers at or below 100 ms get no line of their own, but their time is
					// still added into the "All index handlers" total above.
					if (indexHdrTime > IndexHandlerInfo.PRINT_THRESHOLD_TIME)
					{				
						StringBuffer buffer = new StringBuffer();
						buffer.append("              ").append(indexHdrName) //$NON-NLS-1$
							.append(" -- total: ") //$NON-NLS-1$
							.append(buildTotalTimeString(indexHdrTime))
							
							.append(" (").append(Integer.toString(indexHdrInfo.fProcessedCount)) //$NON-NLS-1$
							.append(1 == indexHdrInfo.fProcessedCount ?
								" processed file = " : //$NON-NLS-1$
								" processed files = ") //$NON-NLS-1$
							.append(Long.toString(indexHdrInfo.fProcessedTotalTime))
							.append(" ms; ") //$NON-NLS-1$
							
							.append(Integer.toString(indexHdrInfo.fUnprocessedCount))
							.append(1 == indexHdrInfo.fUnprocessedCount ?
								" unprocessed file = " : //$NON-NLS-1$
								" unprocessed files = ") //$NON-NLS-1$
							.append(Long.toString(indexHdrInfo.fUnprocessedTotalTime))
							.append(" ms; ") //$NON-NLS-1$

							.append(" total calls = ") //$NON-NLS-1$
							.append(Integer.toString(indexHdrInfo.fFileTypeSupportedCount + indexHdrInfo.fAddFileCount))
							.append(" (isFileTypeSupported() = ") //$NON-NLS-1$
							.append(Integer.toString(indexHdrInfo.fFileTypeSupportedCount))

							.append(", addFileToIndex() = ") //$NON-NLS-1$
							.append(Integer.toString(indexHdrInfo.fAddFileCount))

							.append(")"); //$NON-NLS-1$

						lines.add(buffer.toString());
					}		
				}
			}
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: All index handlers -- total: ") //$NON-NLS-1$
				.append(buildTotalTimeString(totalTime));
			// The summary line goes first in the report, but it is inserted last because the total
			// is only known after every handler has been visited.
			lines.add(0, buffer.toString());
			
			LoggingUtils.logInfo(this, "printIndexHandlerTimings", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
			
			fBufferedIndexHdrCount = 0;
		}
		//##END timing##
	}
	
	/**
	 * Reset buffered index handler timing info.
	 */
	private void resetIndexHandlerTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexHdrs)
		{
			// The reset swaps in a new synchronized map rather than clearing the old one, so all
			// handler entries and counts start again from nothing.
			fIndexHandlerTimingMap = 
				Collections.synchronizedMap(new HashMap<String, IndexHandlerInfo>());
		}
		//##END timing##
	}
			
	/**
	 * Accumulate buffered index listener notification timing info.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param indexListenerName The index listener name.
	 * @param notifyCount The number of notifications sent.
	 * @param isFileTypeNotification <tt>true</tt> if this notification
	 * was file-related.
	 */
	public void traceIndexListener(long start, long end, String indexListenerName,
		int notifyCount, boolean isFileTypeNotification)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexListeners)
		{
			// Accumulate listener notification times
			long indexListenerTime = end - start;
			
			IndexListenerInfo indexListenerInfo = fIndexListenerTimingMap.get(indexListenerName);
			boolean newInfo = (null == indexListenerInfo);
			if (newInfo)
				indexListenerInfo = new IndexListenerInfo();
			
			if (isFileTypeNotification)
			{
				indexListenerInfo.fFileCount += notifyCount;
				indexListenerInfo.fTotalFileTime += indexListenerTime;
			}
			else
			{
				indexListenerInfo.fNonFileCount += notifyCount;
				indexListenerInfo.fTotalNonFileTime += indexListenerTime;
			}

			if (newInfo)
				fIndexListenerTimingMap.put(indexListenerName, indexListenerInfo);
			
			// Print timings if we've hit our threshold
			fBufferedIndexListenerCount += notifyCount;
			// This buffer counts notifications, not calls, because notifyCount is added each time.
			// A single call with 75 or more notifications forces a report at once.
			if (fBufferedIndexListenerCount >= IndexListenerInfo.MAX_BUFFERING_COUNT)
			{
				printIndexListenerTimings();
			}		
		}
		//##END timing##
	}
	
	/**
	 * Print buffered index listener timing info.
	 */
	public void printIndexListenerTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexListeners)
		{
			long totalTime = 0L;
		
			List <String> lines = new ArrayList <String> ();
			
			Set keys = fIndexListenerTimingMap.keySet();
			// Iterating a Collections.synchronizedMap key set must happen while holding the map's
			// lock, for the same reason as the index handler report.
			synchronized (fIndexListenerTimingMap)
			{
				for (Iterator i = keys.iterator(); i.hasNext();)
				{
					String indexListenerName = (String)i.next();
					IndexListenerInfo indexListenerInfo = fIndexListenerTimingMap.get(indexListenerName);
					
					// A listener's time combines file and non-file notifications before it is
					// compared with the threshold.
					long indexListenerTime = indexListenerInfo.fTotalFileTime + indexListenerInfo.fTotalNonFileTime;
					totalTime += indexListenerTime;
					
					// Listeners at or below 100 ms are left out of the detail lines but still
					// counted in the total.
					if (indexListenerTime > IndexListenerInfo.PRINT_THRESHOLD_TIME)
					{				
						StringBuffer buffer = new StringBuffer();
						buffer.append("              ").append(indexListenerName) //$NON-NLS-1$
							.append(" -- total: ") //$NON-NLS-1$
							.append(buildTotalTimeString(indexListenerTime))
							
							.append(" (").append(Integer.toString(indexListenerInfo.fFileCount)) //$NON-NLS-1$
							.append(1 == indexListenerInfo.fFileCount ?
								" file change = " : //$NON-NLS-1$
								" file changes = ") //$NON-NLS-1$
							.append(Long.toString(indexListenerInfo.fTotalFileTime))
							.append(" ms; ") //$NON-NLS-1$
							
							.append(Integer.toString(indexListenerInfo.fNonFileCount))
							.append(1 == indexListenerInfo.fNonFileCount ?
								" non-file change = " : //$NON-NLS-1$
								" non-file changes = ") //$NON-NLS-1$
							.append(Long.toString(indexListenerInfo.fTotalNonFileTime))
							.append(" ms)"); //$NON-NLS-1$
						lines.add(buffer.toString());
					}		
				}
			}
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: All index change listeners -- total: ") //$NON-NLS-1$
				.append(buildTotalTimeString(totalTime));
			// Same as the handler report: the header is prepended once the loop has summed every
			// listener's time.
			lines.add(0, buffer.toString());
			
			LoggingUtils.logInfo(this, "printIndexListenerTimings", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
					
			fBufferedIndexListenerCount = 0;
		}
		//##END timing##
	}
	
	/**
	 * Reset buffered index listener timing info.
	 */
	private void resetIndexListenerTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexListeners)
		{
			// A new synchronized map replaces the old one, which drops every listener's counts.
			fIndexListenerTimingMap = 
				Collections.synchronizedMap(new HashMap<String, IndexListenerInfo>());
		}
		//##END timing##
	}
	
	/**
	 * Accumulate buffered query timing info.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param queryHits The number of file hits the query returned.
	 */
	public void traceIndexQuery(long start, long end, int queryHits)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			// The query time is end minus start. It is added both to the running totals and to the
			// batch that is printed after 200 queries.
			long queryTime = end - start;
			IndexQueryStats stats = fIndexQueryStats;
	
			// Accumulate cumulative times
			stats.fTotalQueryCount++;
			stats.fTotalQueryTime += queryTime;
		
			// A query counts as long only when it is strictly longer than 150 ms. Exactly 150 ms
			// is not counted.
			if (queryTime > IndexQueryStats.LONG_QUERY_THRESHOLD)
				stats.fTotalLongQueries++;
		
			// The overall maximum is never cleared by printing. Only resetAllTimings zeroes it.
			if (queryTime > stats.fMaxQueryTime)
				stats.fMaxQueryTime = queryTime;
		
			// Accumulate buffered times
			stats.fBufferedQueryCount++;
			stats.fBufferedQueryTime += queryTime;
		
			if (queryTime > IndexQueryStats.LONG_QUERY_THRESHOLD)
				stats.fBufferedLongQueries++;
		
			// The batch maximum starts again from zero after each print.
			if (queryTime > stats.fBufferedMaxQueryTime)
				stats.fBufferedMaxQueryTime = queryTime;
			
			fIndexQueryStats = stats;
			
			// Print timings if we've hit our threshold
			if (stats.fBufferedQueryCount >= IndexQueryStats.MAX_BUFFERING_COUNT)
			{
				printIndexQueryTimings();
			}
		}
		//##END timing##
	}
	
	/**
	 * Print buffered query timing info.
	 */
	public void printIndexQueryTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			IndexQueryStats stats = fIndexQueryStats;
	
			// Print buffered timings
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: index queries ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fQueryReportCount)).append(": ") //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedQueryCount))
				.append(1 == stats.fBufferedQueryCount ? 
					" query, " : //$NON-NLS-1$
					" queries, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fBufferedQueryTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedLongQueries))
				.append(1 == stats.fBufferedLongQueries ?
					" slow query" : //$NON-NLS-1$
					" slow queries") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexQueryStats.LONG_QUERY_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fBufferedMaxQueryTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			LoggingUtils.logInfo(this, "printIndexQueryTimings", //$NON-NLS-1$	
				buffer.toString()); 

			
			// Print accumulated timings
			buffer = new StringBuffer();
			buffer.append("              Total: ").append(Integer.toString(stats.fTotalQueryCount)) //$NON-NLS-1$
				.append(1 == stats.fTotalQueryCount ? 
					" query, " : //$NON-NLS-1$
					" queries, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalQueryTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fTotalLongQueries))
				.append(1 == stats.fTotalLongQueries ?
						" slow query" : //$NON-NLS-1$
						" slow queries") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexQueryStats.LONG_QUERY_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fMaxQueryTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			LoggingUtils.logInfo(this, "printIndexQueryTimings", //$NON-NLS-1$	
				buffer.toString()); 
			
			// Only the batch fields are cleared. The totals and the report counter continue.
			stats.fBufferedQueryCount = 0;
			stats.fBufferedQueryTime = 0L;
			stats.fBufferedMaxQueryTime = 0L;
			stats.fBufferedLongQueries = 0;			
			
			fIndexQueryStats = stats;
		}
		//##END timing##
	}
	
	/**
	 * Reset buffered query timing info.
	 */
	private void resetIndexQueryTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			IndexQueryStats stats = fIndexQueryStats;
		
			stats.fQueryReportCount = 0;
			stats.fTotalQueryCount = 0;
			stats.fTotalQueryTime = 0L;
			stats.fMaxQueryTime = 0L;
			stats.fTotalLongQueries = 0;
			stats.fBufferedQueryCount = 0;
			stats.fBufferedQueryTime = 0L;
			stats.fBufferedMaxQueryTime = 0L;
			stats.fBufferedLongQueries = 0;
			
			fIndexQueryStats = stats;
		}
		//##END timing##
	}

	/**
	 * Accumulate buffered Lucene query timing info.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param queryHits The number of file hits the query returned.
	 * @param syncWaitTime The time spent waiting for synchronization.
	 * @param adjustTime The time spent adjusting the temporary query vars.
	 * @param searchIndexInitTime The time spent initializing the query index.
	 * @param queryTime The Lucene index query time.
	 * @param resultsTime The time processing the query results.
	 * @param cleanUpTime The cleanup time.
	 */
	public void traceLuceneIndexQuery (long start, long end, int queryHits,
	    long syncWaitTime, long adjustTime, long searchIndexInitTime,
	    long queryTime, long resultsTime, long cleanUpTime)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			// Update total and buffered totals
			long totalTime = end - start;
			LuceneQueryStats stats = fLuceneQueryStats;
			
			// Accumulate timings
			stats.fTotalQueryCount++;
			stats.fTotalQueryTime += totalTime;
			
			// A query counts as slow only when it takes strictly longer than the threshold, which
			// is 150 ms here.
			if (totalTime > IndexQueryStats.LONG_QUERY_THRESHOLD)
				stats.fTotalLongQueries++;
			
			if (totalTime > stats.fMaxQueryTime)
				stats.fMaxQueryTime = totalTime;
			
			stats.fBufferedQueryCount++;
			stats.fBufferedQueryTime += totalTime;
			
			// Each slow query is logged on its own straight away, in addition to being counted.
			// The temporary stats object is used only to carry this one query's breakdown to the
			// printer.
			if (totalTime > IndexQueryStats.LONG_QUERY_THRESHOLD)
			{
				stats.fBufferedLongQueries++;
				
				LuceneQueryStats lqs = new LuceneQueryStats();
				lqs.fTotalQueryTime = totalTime;
				lqs.fTotalSyncTime = syncWaitTime;
				lqs.fTotalPrepTime = adjustTime;
				lqs.fTotalLuceneSearcherCreateTime = searchIndexInitTime;
				lqs.fTotalLuceneSearchTime = queryTime;
				lqs.fTotalResultsParsingTime = resultsTime;
				lqs.fTotalCleanupTime = cleanUpTime;
				printSlowLuceneQueryTiming(lqs);
			}

			if (totalTime > stats.fBufferedMaxQueryTime)
				stats.fBufferedMaxQueryTime = totalTime;
				
			// The per-phase times are added for every query, whether it was slow or not.
			stats.fTotalSyncTime += syncWaitTime;
			stats.fTotalPrepTime += adjustTime;
			stats.fTotalLuceneSearcherCreateTime += searchIndexInitTime;
			stats.fTotalLuceneSearchTime += queryTime;
			stats.fTotalResultsParsingTime += resultsTime;
			stats.fTotalCleanupTime += cleanUpTime;
			
			fLuceneQueryStats = stats;
			
			// Print timings if we've hit our threshold
			if (stats.fBufferedQueryCount >= LuceneQueryStats.MAX_BUFFERING_COUNT)
			{
				printLuceneQueryTimings();
			}
		}
		//##END timing##
	}
	
	 /**
	  * Print buffered Lucene query timing info.
	 */
	public void printLuceneQueryTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			List <String> lines = new ArrayList <String> ();
			LuceneQueryStats stats = fLuceneQueryStats;
			
			// Print accumulated and buffered times
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: LuceneAdapter.searchIndex() ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fQueryReportCount)).append(": ") //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedQueryCount))
				.append(1 == stats.fBufferedQueryCount ? 
					" query, " : //$NON-NLS-1$
					" queries, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fBufferedQueryTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedLongQueries))
				.append(1 == stats.fBufferedLongQueries ? 
					" slow query" : //$NON-NLS-1$
					" slow queries") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexQueryStats.LONG_QUERY_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fBufferedMaxQueryTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			lines.add(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("              Total: ").append(Integer.toString(stats.fTotalQueryCount)) //$NON-NLS-1$
				.append(1 == stats.fTotalQueryCount ? 
					" query, " : //$NON-NLS-1$
					" queries, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalQueryTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fTotalLongQueries))
				.append(1 == stats.fTotalLongQueries ? 
						" slow query" : //$NON-NLS-1$
						" slow queries") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexQueryStats.LONG_QUERY_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fMaxQueryTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			lines.add(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("                Total synchronization wait: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalSyncTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Total initializations: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalPrepTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Total create Lucene index searcher: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalLuceneSearcherCreateTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Total Lucene index search: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalLuceneSearchTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Total results processing: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalResultsParsingTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Total clean up: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalCleanupTime));
			lines.add(buffer.toString());
			
			LoggingUtils.logInfo(this, "printLuceneQueryTimings", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
			
			// The batch counters are cleared, while the totals and the per-phase sums keep
			// accumulating.
			stats.fBufferedQueryCount = 0;
			stats.fBufferedQueryTime = 0L;
			stats.fBufferedMaxQueryTime = 0L;
			stats.fBufferedLongQueries = 0;			
			
			fLuceneQueryStats = stats;
		}
		//##END timing##
	}
	
	/**
	 * Print Lucene query timing info for a single slow search.
	 * 
	 * @param stats The timings of the slow search.
	 */
	public void printSlowLuceneQueryTiming(LuceneQueryStats stats)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			List <String> lines = new ArrayList <String> ();
			
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: LuceneAdapter.searchIndex(): slow query taking ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalQueryTime));
			lines.add(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("                Synchronization wait: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalSyncTime));
			lines.add(buffer.toString());
			
			buffer = new StringBuffer();
			buffer.append("                Initialization: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalPrepTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Create Lucene index searcher: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalLuceneSearcherCreateTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Lucene index search: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalLuceneSearchTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Results processing: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalResultsParsingTime));
			lines.add(buffer.toString());
			buffer = new StringBuffer();
			buffer.append("                Clean up: ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalCleanupTime));
			lines.add(buffer.toString());
						
			LoggingUtils.logInfo(this, "printSlowLuceneQueryTiming", //$NON-NLS-1$	
				lines.toArray(new String[lines.size()])); 
		}
		//##END timing##
	}
	
	 /**
	  * Reset buffered Lucene query timing info.
	 */
	private void resetLuceneQueryTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexQuery)
		{
			LuceneQueryStats stats = fLuceneQueryStats;
		
			stats.fQueryReportCount = 0;
			stats.fTotalQueryCount = 0;
			stats.fTotalQueryTime = 0L;
			stats.fMaxQueryTime = 0L;
			stats.fTotalLongQueries = 0;
			stats.fBufferedQueryCount = 0;
			stats.fBufferedQueryTime = 0L;
			stats.fBufferedMaxQueryTime = 0L;
			stats.fBufferedLongQueries = 0;
			
			stats.fQueryReportCount = 0;
			stats.fTotalQueryCount = 0;
			stats.fBufferedQueryCount = 0;
			stats.fTotalQueryTime = 0L;
			stats.fBufferedQueryTime = 0L;
			stats.fMaxQueryTime = 0L;
			stats.fBufferedMaxQueryTime = 0L;
			stats.fTotalLongQueries = 0;
			stats.fBufferedLongQueries = 0;
			stats.fTotalSyncTime = 0L;
			stats.fTotalPrepTime = 0L;
			stats.fTotalLuceneSearcherCreateTime = 0L;
			stats.fTotalLuceneSearchTime = 0L;
			stats.fTotalResultsParsingTime = 0L;
			stats.fTotalCleanupTime = 0L;
			
			fLuceneQueryStats = stats;
		}
		//##END timing##		
	}
	
	// 
	// Search timing section
	//
	
	// Define search types
		
	// Main index search engine search types
	public static final Integer FIND_FILES_SEARCH_TYPE = 
		new Integer(1);
	public static final Integer FIND_FILES_OF_TYPE_SEARCH_TYPE = 
		new Integer(2);
	public static final Integer FIND_FILE_REFS_SEARCH_TYPE = 
		new Integer(3);
	public static final Integer FIND_NS_REFS_SEARCH_TYPE = 
		new Integer(4);
	public static final Integer FIND_NS_AND_FILE_REFS_SEARCH_TYPE = 
		new Integer(5);
	public static final Integer FIND_TNS_SEARCH_TYPE = 
		new Integer(6);
	public static final Integer FIND_INLINED_TNS_SEARCH_TYPE = 
		new Integer(7);
	public static final Integer FIND_NS_SEARCH_TYPE = 
		new Integer(8);
	public static final Integer FIND_ELEM_DEFS_SEARCH_TYPE = 
		new Integer(9);
	public static final Integer FIND_ELEM_REFS_SEARCH_TYPE = 
		new Integer(10);
	public static final Integer FIND_ELEM_AND_FILE_REFS_SEARCH_TYPE = 
		new Integer(11);
	public static final Integer FIND_ELEM_SUBTYPES_SEARCH_TYPE = 
		new Integer(12);
	
	// Cached search engine search types
	public static final Integer INIT_CACHED_NS_SEARCH_TYPE = 
		new Integer(13);
	public static final Integer FIND_CACHED_NS_SEARCH_TYPE = 
		new Integer(14);
	public static final Integer RESET_CACHED_NS_SEARCH_TYPE = 
		new Integer(15);
	public static final Integer INIT_CACHED_ELEM_DEFS_SEARCH_TYPE = 
		new Integer(16);
	public static final Integer FIND_CACHED_ELEM_DEFS_SEARCH_TYPE = 
		new Integer(17);
	public static final Integer FIND_CACHED_ELEM_DEFS_BY_FILE_SEARCH_TYPE = 
		new Integer(18);
	public static final Integer FIND_CACHED_ELEM_DEFS_BY_TYPE_SEARCH_TYPE = 
		new Integer(19);
	public static final Integer RESET_CACHED_ELEM_DEFS_SEARCH_TYPE = 
		new Integer(20);
	public static final Integer INIT_CACHED_ELEM_REFS_SEARCH_TYPE = 
		new Integer(21);
	public static final Integer FIND_CACHED_ELEM_REFS_FROM_SEARCH_TYPE = 
		new Integer(22);
	public static final Integer FIND_CACHED_ELEM_REFS_TO_SEARCH_TYPE = 
		new Integer(23);
	public static final Integer RESET_CACHED_ELEM_REFS_SEARCH_TYPE = 
		new Integer(24);
	public static final Integer INIT_CACHED_FILE_REFS_SEARCH_TYPE = 
		new Integer(25);
	public static final Integer FIND_CACHED_FILE_REFS_FROM_SEARCH_TYPE = 
		new Integer(26);
	public static final Integer FIND_CACHED_FILE_REFS_TO_SEARCH_TYPE = 
		new Integer(27);
	public static final Integer RESET_CACHED_FILE_REFS_SEARCH_TYPE = 
		new Integer(28);
	public static final Integer INIT_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE = 
		new Integer(29);
	public static final Integer FIND_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE = 
		new Integer(30);
	public static final Integer RESET_CACHED_ELEM_AND_FILE_REFS_SEARCH_TYPE = 
		new Integer(31);
	public static final Integer INIT_CACHED_DEPENDENCY_SEARCH_TYPE = 
		new Integer(32);
	public static final Integer FIND_CACHED_DEPENDENCY_SEARCH_TYPE = 
		new Integer(33);
	public static final Integer FIND_CACHED_DEPENDENCY_ELEMENT_SEARCH_TYPE = 
		new Integer(34);
	public static final Integer RESET_CACHED_DEPENDENCY_SEARCH_TYPE = 
		new Integer(35);
	
	/**
	 * The minimum search type.
	 */
	private static final int MIN_SEARCH_TYPE = 1;
	
	/**
	 * The maximum search type.
	 */
	private static final int MAX_SEARCH_TYPE = 35;

	/**
	 * Accumulate buffered search timing info.
	 * 
	 * @param start The starting timestamp.
	 * @param end The ending timestamp.
	 * @param type The type of search.
	 */
	public void traceIndexSearch(long start, long end, Integer type)
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexSearch)
		{
			long searchTime = end - start;
			IndexSearchStats stats = fIndexSearchStats;
	
			// Accumulate cumulative times
			stats.fTotalSearchCount++;
			stats.fTotalSearchTime += searchTime;
		
			// Searches taking exactly 150 ms are not counted as long; the comparison is strict.
			if (searchTime > IndexSearchStats.LONG_SEARCH_THRESHOLD)
				stats.fTotalLongSearches++;
		
			if (searchTime > stats.fMaxSearchTime)
				stats.fMaxSearchTime = searchTime;
		
			// Accumulate buffered times
			stats.fBufferedSearchCount++;
			stats.fBufferedSearchTime += searchTime;
		
			if (searchTime > IndexSearchStats.LONG_SEARCH_THRESHOLD)
				stats.fBufferedLongSearches++;
		
			if (searchTime > stats.fBufferedMaxSearchTime)
				stats.fBufferedMaxSearchTime = searchTime;
		
			// Add search call time
			stats.addCallTime(type, 1, searchTime);
			fIndexSearchStats = stats;
			
			// Print timings if we've hit our threshold
			if (stats.fBufferedSearchCount >= IndexSearchStats.MAX_BUFFERING_COUNT)
			{
				printIndexSearchTimings();
			}	
		}
		//##END timing##
	}
	
	/**
	 * Print buffered search timing info.
	 */
	public void printIndexSearchTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexSearch)
		{
			IndexSearchStats stats = fIndexSearchStats;
	
			// Print buffered timings
			StringBuffer buffer = new StringBuffer();
			buffer.append("Index timing: IndexSearcher calls ") //$NON-NLS-1$
				.append(Integer.toString(++stats.fSearchReportCount)).append(": ") //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedSearchCount))
				.append(1 == stats.fBufferedSearchCount ? 
					" search call, " : //$NON-NLS-1$
					" search calls, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fBufferedSearchTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fBufferedLongSearches))
				.append(1 == stats.fBufferedLongSearches ?
					" slow call" : //$NON-NLS-1$
					" slow calls") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexSearchStats.LONG_SEARCH_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fBufferedMaxSearchTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			LoggingUtils.logInfo(this, "printIndexSearchTimings", //$NON-NLS-1$	
				buffer.toString()); 

			
			// Print accumulated timings
			buffer = new StringBuffer();
			buffer.append("              Total: ").append(Integer.toString(stats.fTotalSearchCount)) //$NON-NLS-1$
				.append(1 == stats.fTotalSearchCount ? 
					" search call, " : //$NON-NLS-1$
					" search calls, ") //$NON-NLS-1$
				.append(buildTotalTimeString(stats.fTotalSearchTime)).append("; ")  //$NON-NLS-1$
				.append(Integer.toString(stats.fTotalLongSearches))
				.append(1 == stats.fTotalLongSearches ? 
						" slow call" : //$NON-NLS-1$
						" slow calls") //$NON-NLS-1$
				.append(" taking > ").append(Long.toString(IndexSearchStats.LONG_SEARCH_THRESHOLD)) //$NON-NLS-1$
				.append(" ms, max = ").append(Long.toString(stats.fMaxSearchTime)) //$NON-NLS-1$
				.append(" ms"); //$NON-NLS-1$
			LoggingUtils.logInfo(this, "printIndexSearchTimings", //$NON-NLS-1$	
				buffer.toString()); 
			
			// Print call times
			
			for (int i = MIN_SEARCH_TYPE; i <= MAX_SEARCH_TYPE; i++)
				printIndexSearchTiming(stats.getCallStat(new Integer(i)));
			
			// The batch fields are cleared, but the per-call counts in fCallStats are not. Those
			// are zeroed only by resetIndexSearchTimings.
			stats.fBufferedSearchCount = 0;
			stats.fBufferedSearchTime = 0L;
			stats.fBufferedMaxSearchTime = 0L;
			stats.fBufferedLongSearches = 0;
			fIndexSearchStats = stats;
		}
		//##END timing##
	}
	
	/**
	 * Print buffered search timing info for a single search call.
	 * 
	 * @param call The call statistics.
	 */
	private void printIndexSearchTiming(IndexSearchStats.CallStat call)
	{
		// This call expects a non-null CallStat.
		printIndexSearchTiming(call.fCallCount, call.fCallTime, call.fCallLabel);
	}
	
	/**
	 * Print buffered search timing info for a single search call.
	 * 
	 * @param count The call count.
	 * @param time The call time.
	 * @param label The call label.
	 */
	private void printIndexSearchTiming(long count, long time, String label)
	{
		// Call types that were never used in the period are skipped, which keeps the report to the
		// calls that actually happened.
		if (count > 0)
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append("                ").append(label).append(":") //$NON-NLS-1$ //$NON-NLS-2$
				.append(" ").append(Long.toString(count)) //$NON-NLS-1$
				.append(1 == count ? 
					" call, " : //$NON-NLS-1$
					" calls, ") //$NON-NLS-1$
				.append(buildTotalTimeString(time));
			LoggingUtils.logInfo(this, "printIndexSearchTiming", //$NON-NLS-1$	
				buffer.toString()); 

		}

	}
	
	/**
	 * Reset buffered search timing info.
	 */
	private void resetIndexSearchTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTraceIndexSearch)
		{
			IndexSearchStats stats = fIndexSearchStats;
		
			stats.fSearchReportCount = 0;
			stats.fTotalSearchCount = 0;
			stats.fTotalSearchTime = 0L;
			stats.fMaxSearchTime = 0L;
			stats.fTotalLongSearches = 0;
			stats.fBufferedSearchCount = 0;
			stats.fBufferedSearchTime = 0L;
			stats.fBufferedMaxSearchTime = 0L;
			stats.fBufferedLongSearches = 0;
			// initCallStats puts a fresh zeroed CallStat under every known type, replacing the old
			// counts. Entries under other keys are not removed by put.
			stats.initCallStats();
			
			fIndexSearchStats = stats;
		}
		//##END timing##
	}
	
	/**
	 * Reset all buffered timing info.
	 */
	public void resetAllTimings()
	{
		//##BEGIN timing##
		if (Options.fgTimingTrace)
		{
			// Reset index update timings
			resetIndexUpdateTimings(fAddedFilesStats);
			resetIndexUpdateTimings(fAddedFileStats);
			resetIndexUpdateTimings(fRemovedFilesStats);
			resetIndexUpdateTimings(fPopulateIndexStats);
			resetOptimizeIndexTimings();
			
			// Reset Lucene Index add/remove timings
			resetIndexEngineUpdateTimings(fLuceneAddEntriesStats);
			resetIndexEngineUpdateTimings(fLuceneRemoveEntriesStats);
			
			// Reset utility timings
			resetIndexHandlerTimings();	
			resetIndexListenerTimings();	
			resetIndexQueryTimings();
			resetLuceneQueryTimings();
			resetIndexSearchTimings();

		}
		//##END timing##
	}
	
	/**
	 * Print all buffered timing info.
	 */
	public void printAllTimings()
	{
		// Each printer checks its own option, so only the enabled reports appear. Printing also
		// empties each report's buffered batch.
		printAddFilesTimings();
		printIndexHandlerTimings();
		printIndexEngineAddTimings();
		printRemoveFilesTimings();
		printIndexListenerTimings();
		printOptimizeIndexTimings();
		printIndexQueryTimings();
		printLuceneQueryTimings();
		printIndexSearchTimings();
	}
	
	/**
	 * Utility function to build a total time string string.
	 * 
	 * @param ms The total run time in milliseconds.
	 * @return A run time string.
	 */
	public static String buildTotalTimeString(long ms)
	{
		// The milliseconds are split into hours, minutes, seconds and a remainder. For example,
		// 3,723,456 ms becomes 3723 s and 456 ms, then 62 min and 3 s, then 1 hr and 2 min. The
		// result is "1 hr, 2 min, 3 sec, 456 ms".
		long secTime = ms / 1000L;
		long msTime = ms % 1000L;
		
		long minTime = secTime / 60L;
		secTime = secTime % 60L;
		
		long hourTime = minTime / 60L;
		minTime = minTime % 60L;	
		
		StringBuffer buffer = new StringBuffer();
		// Leading zero units are left out, but once a larger unit has been printed, the smaller
		// ones are always shown. So 59,000 ms gives "59 sec, 0 ms", while 3,600,000 ms gives "1
		// hr, 0 min, 0 sec, 0 ms".
		if (0L != hourTime)
			buffer.append(String.valueOf(hourTime)).append(" hr, "); //$NON-NLS-1$
		if (0L != hourTime || 0L != minTime)
			buffer.append(String.valueOf(minTime)).append(" min, "); //$NON-NLS-1$
		if (0L != hourTime || 0L != minTime || 0L != secTime)
			buffer.append(String.valueOf(secTime)).append(" sec, "); //$NON-NLS-1$
		// The millisecond part is always written, so 0 gives "0 ms".
		buffer.append(String.valueOf(msTime)).append(" ms"); //$NON-NLS-1$
		
		return buffer.toString();
	}
}
