/*
 * Reads the plugin's debug options from the Eclipse platform once, in a static initializer, into
 * public static boolean flags that other code reads directly. Each key is PLUGIN_ID followed by an
 * option path. A flag keeps its default when the platform returns null, which it does for an unset
 * key or when the platform is not in debug mode. Specific trace flags are read only when the
 * master /debug/trace flag is on, and specific timing flags only when timing tracing is on.
 * Because the fields are public and not final, a later assignment overrides what was read here.
 */
package com.ibm.bpm.index.internal;

import org.eclipse.core.runtime.Platform;

/**
 * This class contains the options that the user has set to debug, trace, or test the BPM Index
 * plugin.
 * 
 */
public class Options
{

    private final static String copyright = "Licensed Material - Property of Example  " //$NON-NLS-1$
            + "5724-I66 (C) Copyright Example Corporation 2005, 2011 - All Rights Reserved. " //$NON-NLS-1$
            + "Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " //$NON-NLS-1$
            + "restricted by GSA ADP Schedule Contract with Example Corp."; //$NON-NLS-1$

    /** Prefix of all debug option keys. */
    private static final String PLUGIN_ID = "com.ibm.bpm.index"; //$NON-NLS-1$

    // / WBI Modeler Environment options
    private static final String DEBUG_TRACE_OPTION = "/debug/trace"; //$NON-NLS-1$
    /**
     * Keys under /debug/trace/ are read only when /debug/trace itself is true, so setting one of
     * them alone has no effect.
     */
    private static final String DEBUG_TRACE_INIT_OPTION = "/debug/trace/init"; //$NON-NLS-1$
    /**
     * jobs, jobRules and jobPool are separate keys; enabling /debug/trace/jobs does not turn on
     * the other two.
     */
    private static final String DEBUG_TRACE_JOBS_OPTION = "/debug/trace/jobs"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_JOB_RULES_OPTION = "/debug/trace/jobRules"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_JOB_POOL_OPTION = "/debug/trace/jobPool"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_INDEX_SEARCHES_OPTION = "/debug/trace/indexSearches"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_INDEX_UPDATES_OPTION = "/debug/trace/indexUpdates"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_HANDLERS_OPTION = "/debug/trace/handlers"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_FILEREF_HDRS_OPTION = "/debug/trace/fileRefHandlers"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_LISTENERS_OPTION = "/debug/trace/listeners"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_INDEX_SYNC_OPTION = "/debug/trace/indexSync"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_STRING_IDS_OPTION = "/debug/trace/stringIDs"; //$NON-NLS-1$
    /**
     * Feeds fgDebugTraceIndexEngine; the key to set in an options file is
     * /debug/trace/indexEngine.
     */
    private static final String DEBUG_TRACE_LUCENE_OPTION = "/debug/trace/indexEngine"; //$NON-NLS-1$
    private static final String DEBUG_TRACE_EXECUTION_ORDER_OPTION = "/debug/trace/executionOrder"; //$NON-NLS-1$
    /**
     * Has no flag of its own; when true, it only forces fgTimingTrace on.
     */
    private static final String DEBUG_PERFORMANCE_OPTION = "/debug/performance"; //$NON-NLS-1$
    /**
     * Feeds fgWriteErrorsToConsole and, unlike the trace sub-options, is read whether or not
     * /debug/trace is set.
     */
    private static final String WRITE_ERRORS_TO_CONSOLE_OPTION = "/debug/traceErrors"; //$NON-NLS-1$
    private static final String SHOW_JOB_STATUS_OPTION = "/debug/showJobs"; //$NON-NLS-1$
    private static final String DISABLE_INITIAL_INDEX_UPDATE_OPTION = "/debug/disableInitialUpdate"; //$NON-NLS-1$
    /**
     * Read together with the on-disk key below; the initializer never lets both resulting flags
     * stay false.
     */
    private static final String USE_IN_MEMORY_INDEX_OPTION = "/index/inMemoryIndex"; //$NON-NLS-1$
    private static final String USE_ON_DISK_INDEX_OPTION = "/index/onDiskIndex"; //$NON-NLS-1$
    private static final String PERFORM_EXACT_ELEMENT_SEARCH_OPTION = "/perform/exactElementSearch"; //$NON-NLS-1$
    /**
     * Master switch for the /timingTrace/ keys that follow; /debug/performance can also turn it
     * on.
     */
    private static final String TIMING_TRACE_OPTION = "/timingTrace"; //$NON-NLS-1$
    private static final String TIMING_TRACE_ADDFILES_OPTION = "/timingTrace/addFiles"; //$NON-NLS-1$
    /**
     * Gated by fgTimingTrace like the other /timingTrace/ keys; the flag it feeds is
     * fgTimingTraceIndexHdrs.
     */
    private static final String TIMING_TRACE_INDEX_HDRS_OPTION = "/timingTrace/indexHandlers"; //$NON-NLS-1$
    private static final String TIMING_TRACE_INDEX_QUERY_OPTION = "/timingTrace/indexQuery"; //$NON-NLS-1$
    private static final String TIMING_TRACE_INDEX_SEARCH_OPTION = "/timingTrace/indexSearch"; //$NON-NLS-1$
    private static final String TIMING_TRACE_INDEX_WAIT_OPTION = "/timingTrace/indexWait"; //$NON-NLS-1$
    private static final String TIMING_TRACE_INDEX_LISTENERS_OPTION = "/timingTrace/indexListeners"; //$NON-NLS-1$

    // // Debug/Trace Options
    public static boolean fgDebugTrace = false;

    /**
     * Like the other sub-trace flags, this becomes true only when both /debug/trace and its own
     * key read true.
     */
    public static boolean fgDebugTraceInit = false;

    public static boolean fgDebugTraceJobs = false;

    public static boolean fgDebugTraceJobRules = false;

    public static boolean fgDebugTraceJobPool = false;

    public static boolean fgDebugTraceIndexSearches = false;

    public static boolean fgDebugTraceIndexUpdates = false;

    public static boolean fgDebugTraceHandlers = false;

    public static boolean fgDebugTraceFileRefHdrs = false;

    public static boolean fgDebugTraceListeners = false;

    public static boolean fgDebugTraceStringIds = false;

    public static boolean fgDebugTraceIndexSync = false;

    public static boolean fgDebugTraceIndexEngine = false;

    public static boolean fgDebugTraceExecutionOrder = false;

    public static boolean fgWriteErrorsToConsole = false;

    public static boolean fgShowJobStatus = false;

    // // Testing Options
    public static boolean fgDisableInitialIndexUpdate = false;

    // // In-Memory & On-Disk Indexes
    public static boolean fgUseInMemoryIndex = false;

    /**
     * Defaults to true, so with no options set only the on-disk index is used.
     */
    public static boolean fgUseOnDiskIndex = true;

    // // Performance Options
    public static boolean fgPerfExactElementSearch = true;

    /**
     * Set from /timingTrace and possibly forced true by /debug/performance; the per-area timing
     * flags below depend on its final value.
     */
    public static boolean fgTimingTrace = false;

    public static boolean fgTimingTraceAddFiles = false;

    public static boolean fgTimingTraceIndexHdrs = false;

    public static boolean fgTimingTraceIndexQuery = false;

    public static boolean fgTimingTraceIndexSearch = false;

    public static boolean fgTimingTraceIndexWait = false;

    public static boolean fgTimingTraceIndexListeners = false;

    static // static initializer
    {
        // // Debug/Trace Options
        String value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_OPTION);
        if (value != null)
        {
            // new Boolean(String) is true only for "true" in any letter case, so "TRUE" gives true
            // while "yes" or "1" give false; for flags with a true default, such a value turns
            // them off.
            fgDebugTrace = (new Boolean(value)).booleanValue();
        }

        // Tested after the master value is read; moving these gated reads above it would leave
        // every sub-trace flag false.
        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_INIT_OPTION);
            if (value != null)
            {
                // With /debug/trace=true and /debug/trace/init=true this sets fgDebugTraceInit
                // true; with /debug/trace=false the init key is never read.
                fgDebugTraceInit = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_JOBS_OPTION);
            if (value != null)
            {
                fgDebugTraceJobs = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_JOB_RULES_OPTION);
            if (value != null)
            {
                fgDebugTraceJobRules = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_JOB_POOL_OPTION);
            if (value != null)
            {
                fgDebugTraceJobPool = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID
                    + DEBUG_TRACE_INDEX_SEARCHES_OPTION);
            if (value != null)
            {
                fgDebugTraceIndexSearches = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID
                    + DEBUG_TRACE_INDEX_UPDATES_OPTION);
            if (value != null)
            {
                fgDebugTraceIndexUpdates = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_HANDLERS_OPTION);
            if (value != null)
            {
                fgDebugTraceHandlers = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_FILEREF_HDRS_OPTION);
            if (value != null)
            {
                fgDebugTraceFileRefHdrs = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_LISTENERS_OPTION);
            if (value != null)
            {
                fgDebugTraceListeners = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_INDEX_SYNC_OPTION);
            if (value != null)
            {
                fgDebugTraceIndexSync = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_STRING_IDS_OPTION);
            if (value != null)
            {
                fgDebugTraceStringIds = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID + DEBUG_TRACE_LUCENE_OPTION);
            if (value != null)
            {
                fgDebugTraceIndexEngine = (new Boolean(value)).booleanValue();
            }
        }

        if (fgDebugTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID
                    + DEBUG_TRACE_EXECUTION_ORDER_OPTION);
            if (value != null)
            {
                fgDebugTraceExecutionOrder = (new Boolean(value)).booleanValue();
            }
        }

        // Always check this independently
        value = Platform.getDebugOption(PLUGIN_ID + WRITE_ERRORS_TO_CONSOLE_OPTION);
        // No gate here: this flag is set even when /debug/trace is false.
        if (value != null)
        {
            fgWriteErrorsToConsole = (new Boolean(value)).booleanValue();
        }

        // Show the status of the Jobs to help user
        value = Platform.getDebugOption(PLUGIN_ID + SHOW_JOB_STATUS_OPTION);
        if (value != null)
        {
            fgShowJobStatus = (new Boolean(value)).booleanValue();
        }

        // // Testing Options
        value = Platform.getDebugOption(PLUGIN_ID +
                DISABLE_INITIAL_INDEX_UPDATE_OPTION);
        if (value != null)
        {
            // Defaults to false and has no master gate.
            fgDisableInitialIndexUpdate = (new Boolean(value)).booleanValue();
        }

        // // In-Memory & On-Disk Indexes
        value = Platform.getDebugOption(PLUGIN_ID +
                USE_IN_MEMORY_INDEX_OPTION);
        if (value != null)
        {
            fgUseInMemoryIndex = (new Boolean(value)).booleanValue();
        }

        // Read even when the in-memory flag is true, so both stores can be enabled at once.
        value = Platform.getDebugOption(PLUGIN_ID +
                USE_ON_DISK_INDEX_OPTION);
        if (value != null)
        {
            // Replaces the true default; with "false", the on-disk index stays off only if the
            // in-memory flag ends up true.
            fgUseOnDiskIndex = (new Boolean(value)).booleanValue();
        }
        // Example: with inMemoryIndex unset and onDiskIndex=false, both flags are false and this
        // block turns both on, so the on-disk index cannot be switched off without turning the
        // in-memory one on.
        if (fgUseInMemoryIndex == false && fgUseOnDiskIndex == false)
        {
            // If neither was turned on, use both indexes
            fgUseInMemoryIndex = true;
            fgUseOnDiskIndex = true;
        }

        // // Performance Options
        value = Platform.getDebugOption(PLUGIN_ID
                + PERFORM_EXACT_ELEMENT_SEARCH_OPTION);
        if (value != null)
        {
            // Defaults to true; only an explicit value other than "true" turns exact element
            // search off.
            fgPerfExactElementSearch = (new Boolean(value)).booleanValue();
        }

        // All specific timing traces depend on this option
        value = Platform.getDebugOption(PLUGIN_ID +
                TIMING_TRACE_OPTION);
        if (value != null)
        {
            fgTimingTrace = (new Boolean(value)).booleanValue();
        }


        value = Platform.getDebugOption(PLUGIN_ID + DEBUG_PERFORMANCE_OPTION);
        // Can only turn timing on, never off: /timingTrace=false with /debug/performance=true
        // still yields fgTimingTrace true.
        if (value != null && (new Boolean(value)).booleanValue())
        {
            fgTimingTrace = true;
        }


        // Must come after both timing masters above; if placed earlier, enabling only
        // /debug/performance would leave every specific timing flag false.
        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_ADDFILES_OPTION);
            if (value != null)
            {
                // Example: /debug/performance=true and /timingTrace/addFiles=true set this flag
                // true even with /timingTrace unset.
                fgTimingTraceAddFiles = (new Boolean(value)).booleanValue();
            }
        }

        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_INDEX_HDRS_OPTION);
            if (value != null)
            {
                fgTimingTraceIndexHdrs = (new Boolean(value)).booleanValue();
            }
        }

        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_INDEX_QUERY_OPTION);
            if (value != null)
            {
                fgTimingTraceIndexQuery = (new Boolean(value)).booleanValue();
            }
        }

        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_INDEX_SEARCH_OPTION);
            if (value != null)
            {
                fgTimingTraceIndexSearch = (new Boolean(value)).booleanValue();
            }
        }

        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_INDEX_WAIT_OPTION);
            if (value != null)
            {
                fgTimingTraceIndexWait = (new Boolean(value)).booleanValue();
            }
        }

        if (fgTimingTrace == true)
        {
            value = Platform.getDebugOption(PLUGIN_ID +
                    TIMING_TRACE_INDEX_LISTENERS_OPTION);
            if (value != null)
            {
                // This is the last timing flag; a new one needs its key constant, its field and
                // its own gated block like this one.
                fgTimingTraceIndexListeners = (new Boolean(value)).booleanValue();
            }
        }
    }

}
