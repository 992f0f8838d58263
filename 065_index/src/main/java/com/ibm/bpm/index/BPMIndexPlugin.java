package com.ibm.bpm.index;

import com.ibm.bpm.index.internal.LuceneAdapter;
import com.ibm.bpm.index.internal.Options;
import com.ibm.bpm.index.logging.internal.PerformanceLogger;
import com.ibm.bpm.index.logging.internal.ServiceLogger;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Plugin;
import org.eclipse.core.runtime.Status;
import org.osgi.framework.BundleContext;

/**
 * The main plugin class to be used in the desktop. 
 */
public class BPMIndexPlugin extends Plugin {

	//The unique plugin id
	public final static String PLUGIN_ID = "com.ibm.bpm.index";
	
	//The shared instance.
	private static BPMIndexPlugin plugin;

	// tracing
	private static ServiceLogger fgLogger = null;
	/**
	 * Created lazily by getPerformanceLogger() with double-checked locking; the field is not
	 * volatile, so that pattern alone does not guarantee other threads see a fully built logger.
	 */
	private static PerformanceLogger fgPerfLogger = null;
	
		
	/**
	 * The constructor.
	 */
	public BPMIndexPlugin() {
		super();
	}

	/**
	 * This method is called upon plug-in activation
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set only after the superclass has started, so getDefault() returns null before start and
		// again after stop.
		plugin = this;		
	}

	/**
	 * This method is called when the plug-in is stopped
	 */
	public void stop(BundleContext context) throws Exception {
		// Cleared before the superclass stops so callers stop using the instance while it shuts
		// down.
		plugin = null;
		LuceneAdapter.shutdown();
		super.stop(context);
	}

	/**
	 * Returns the shared instance of this plug-in.
	 * @return The shared instance of this plug-in.
	 */
	public static BPMIndexPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the service logger for BPM index adapter
	 * 
	 * @return ServiceLogger
	 */
	public static ServiceLogger getLogger() {
		// Unsynchronized lazy creation: two threads may each build a ServiceLogger and the last
		// write wins. getDefault() may be null here if called before start.
		if (fgLogger == null) {
			fgLogger = new ServiceLogger(getDefault());
		}
		return fgLogger;
	}


	/**
	 * Returns the PerformanceLogger.
	 * @return PerformanceLogger A new PerformanceLogger is created if needed.
	 */
	public static PerformanceLogger getPerformanceLogger() {
		if(fgPerfLogger==null) {
			// Locks on the plugin class, which is available before start and after stop.
			synchronized(BPMIndexPlugin.class) {
				if(fgPerfLogger==null) {
					fgPerfLogger = new PerformanceLogger(Options.fgTimingTrace);
				}
			}
		}
		return fgPerfLogger;
	}

	
	/**
	 * Log an exception on the index plugin.
	 * @param e
	 * @param message
	 */
	public static void logError(Throwable e, String message) {
		// Needs a started plugin; getDefault() is null otherwise and this throws
		// NullPointerException.
		BPMIndexPlugin.getDefault().getLog().log(
				        new Status(
				        	IStatus.ERROR,
							BPMIndexPlugin.PLUGIN_ID,
							IStatus.OK, 
							message, 
							e));
	}

}
