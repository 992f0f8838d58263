package com.ibm.bpm.ffdc;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * First-failure data capture: records an unexpected failure with where it was caught.
 */
public class FFDCFilter {

	private static final Logger log = Logger.getLogger(FFDCFilter.class.getName());

	public static void processException(Throwable failure, String sourceId, String probeId, Object caller) {
		log.log(Level.SEVERE, "FFDC " + sourceId + ":" + probeId + " (" + caller + ")", failure);
	}
}
