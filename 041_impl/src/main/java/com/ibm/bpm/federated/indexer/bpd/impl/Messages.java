/*
 * Looks up indexer messages by key in the BpdIndexerMessages bundle, which is loaded once when the
 * class initializes. When a key is missing, the lookup is recorded through FFDC and the key itself
 * is returned, so callers still get text to log.
 */
package com.ibm.bpm.federated.indexer.bpd.impl;

import com.ibm.ws.ffdc.FFDCFilter;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class Messages {
	public final static String COPYRIGHT = "Copyright Example Vendor 2015, 2016.";

	public static final String RESOURCE_BUNDLE_NAME = "com.ibm.bpm.federated.indexer.bpd.impl.resources.BpdIndexerMessages";

	/**
	 * If the bundle cannot be found, getBundle throws and the class fails to initialize, so every
	 * later call fails too.
	 */
	private static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle
			.getBundle(RESOURCE_BUNDLE_NAME);

	public static final String SEVERE_ERROR_HAS_OCCURRED = "CWMFS2504E";

	public static final String SEVERE_MAX_FAILURES = "CWMFS2505E";

	public static final String INFO_SYNC_TASKS_RESULTS = "CWMFS2507I";

	public static final String SEVERE_CANNOT_REGISTER_CONSUMER = "CWMFS2508E";

	public static final String TASK_ID_NOT_FOUND_IN_BPM = "CWMFS2509W";

	public static final String INDEX_OPERATION_EXCEEDED_THRESHOLD = "CWMFS2510W";

	public static final String MAINTENANCE_OPERATION_EXCEEDED_THRESHOLD = "CWMFS2511W";

	/**
	 * Has only static members, so the class is never instantiated.
	 */
	private Messages() {
	}

	public static String getString(String key) {
		try {
			return RESOURCE_BUNDLE.getString(key);
		} catch (MissingResourceException e) {
			// The probe ids "2" and "3" tell the two lookup sites apart in FFDC records.
			FFDCFilter.processException(e, "Messages::getString", "2",
					new Object[] { key });
			return key;
		}
	}

	public static String getString(String key, Object... messageArgs) {
		try {
			String toFormat = RESOURCE_BUNDLE.getString(key);
			// MessageFormat puts messageArgs[0] in place of {0}, messageArgs[1] in place of {1},
			// and so on.
			return MessageFormat.format(toFormat, messageArgs);
		} catch (MissingResourceException e) {
			FFDCFilter.processException(e, "Messages::getString", "3",
					new Object[] { key, messageArgs });

			// A missing key is returned unformatted and its arguments are dropped.
			return key;
		}
	}
}
