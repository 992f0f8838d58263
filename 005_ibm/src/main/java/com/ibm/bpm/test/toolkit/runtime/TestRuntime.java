/*
 * Process-wide runtime for the framework. The single instance owns a cached thread pool, which
 * RequestProcessor uses to load suites, and a working directory under the system temporary
 * directory. It also maps test classes to the asset collections that hold them: it checks the
 * current thread's context archive first, then a cache, then each registered collection, and
 * finally falls back to a default AssetProject created on first use. After shutdown, the pool
 * rejects new tasks.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.runtime.repository.AssetCollection;
import com.ibm.bpm.test.toolkit.runtime.repository.AssetProject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The entry point for the functionality of the test framework, with a shared
 * instance available through {@link #getTestRuntime()}.
 */
public class TestRuntime {

	/**
	 * The shared instance.
	 */
	private static TestRuntime INSTANCE = new TestRuntime();

	/**
	 * @return the shared instance of the test runtime.
	 */
	public static TestRuntime getTestRuntime() {

		return INSTANCE;
	}
	

	private ExecutorService executor;

	private File working;

	/**
	 * Creates the working directory under the temporary directory and the
	 * executor used for loading tests.
	 */
	public TestRuntime() {

		// The path is built from the java.io.tmpdir property, and the directory is created when
		// missing.
		working = new File(System.getProperty("java.io.tmpdir") + "/test-toolkit");
		if (!working.exists()) {
			working.mkdir();
		}

		// The cached pool creates threads as tasks arrive and reuses idle ones, with no fixed
		// upper bound.
		this.executor = Executors.newCachedThreadPool();
		

	}

	private List<AssetCollection> collections = new ArrayList<AssetCollection>();
	/**
	 * Weak keys let cache entries go once their class is no longer reachable.
	 */
	private WeakHashMap<Class<?>, AssetCollection> classToAssetCollectionMap = new WeakHashMap<Class<?>, AssetCollection>();

	private AssetCollection defaultCollection;

	/**
	 * Holds one archive per thread; setContext sets it, and locate checks it first.
	 */
	private ThreadLocal<AssetArchiveImpl> contextualArchive = new ThreadLocal<AssetArchiveImpl>();

	public AssetArchiveImpl getContext() {
		
		return contextualArchive.get();
		
	}
	
	private AssetCollection getDefaultCollection() {

		if (defaultCollection == null) {

			this.defaultCollection = new AssetProject();
		}

		return defaultCollection;
	}

	public ExecutorService getExecutorService() {

		return executor;
	}

	/**
	 * Asks the registered collections in registration order and loads from the first that reports
	 * the class; when none does, the default collection loads it.
	 */
	public Class<?> loadTestClass(String classname)
			throws ClassNotFoundException {

		for (AssetCollection collection : collections) {

			if (collection.containsTestClass(classname)) {
				return collection.loadClass(classname);
			}
		}

		return getDefaultCollection().loadClass(classname);

	}

	/**
	 * The context archive wins only when it contains the class. On a cache miss every registered
	 * collection is checked without stopping, so the last one reporting the class is cached and
	 * returned. A class found nowhere returns the default collection and is not cached.
	 */
	public AssetCollection locate(Class<?> c) {

		AssetArchiveImpl context = getContext();
		if(context != null) {
			boolean inContextArchive = context.containsTestClass(c.getName());
			if(inContextArchive) {
				return context;
			}
		}
		
		AssetCollection collection = classToAssetCollectionMap.get(c);
		if (collection == null) {

			for (AssetCollection candidate : collections) {
				
				try {					
					if (candidate.containsTestClass(c.getName())) {
						collection = candidate;
						classToAssetCollectionMap.put(c, candidate);
					}
					
				} catch (ClassNotFoundException e) {
					
					// A ClassNotFoundException raised during the check is rethrown as an unchecked
					// exception.
					throw new RuntimeException(e);
				}
			}

			if (collection == null) {
				return getDefaultCollection();
			}

		}
		
		return collection;
		

	}

	public void register(AssetCollection collection) {

		this.collections.add(collection);
	}

	public void setContext(AssetArchiveImpl archive) {

		contextualArchive.set(archive);
	}

	public void shutdown() {

		executor.shutdownNow();
	}
	
	public File getWorkingDirectory() {
		
		return working;
	}

}
