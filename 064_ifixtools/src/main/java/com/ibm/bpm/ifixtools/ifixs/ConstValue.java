/*
 * Shared constants for the tool: working directories, the config file name, two profile identifier
 * strings, and retry and batch limits.
 */
package com.ibm.bpm.ifixtools.ifixs;

public interface ConstValue {
	public final static String  TmpDir = "./tmp/";
	public final static String IfixHome="./ifix";
	public static final String cfgFileName = "tools.cfg";
	public static final String profileID85 = "IBM WebSphere Application Server V8.5";
	public static final String profileID80 = "IBM WebSphere Application Server Network Deployment V8.0";
	/**
	 * Interface fields are implicitly public, static and final, so this count and the batch size
	 * below are constants.
	 */
	public static int RetryCount = 10;
	public static int DownloadIfixBatchSize = 50;
}
