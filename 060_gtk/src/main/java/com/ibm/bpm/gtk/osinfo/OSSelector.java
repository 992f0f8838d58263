package com.ibm.bpm.gtk.osinfo;

import com.ibm.bpm.gtk.parser.GTKLibParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactoryConfigurationError;

import org.xml.sax.SAXException;

public class OSSelector {
	public static final String COPYRIGHT = "(c) Copyright Example Vendor 2011."; //$NON-NLS-1$

	protected static String OS_NAME = ""; //$NON-NLS-1$
	protected static String OS_VERSION = ""; //$NON-NLS-1$
	protected static String OS_ARCH = ""; //$NON-NLS-1$
	protected static final String EMPTY = ""; //$NON-NLS-1$

	protected static final String VERSION_PATTERN = "(\\d+[.]*)+"; //$NON-NLS-1$
	
	private static final String linuxOSConfigFile = "/com/ibm/bpm/gtk/osinfo/config/osinfo.linux_1.1.xml"; //$NON-NLS-1$
	private static final String solarisOSConfigFile = "/com/ibm/bpm/gtk/osinfo/config/osinfo.solaris_1.1.xml"; //$NON-NLS-1$
	private static final String aixOSConfigFile = "/com/ibm/bpm/gtk/osinfo/config/osinfo.aix_1.1.xml"; //$NON-NLS-1$
	private static final String hpOSConfigFile = "/com/ibm/bpm/gtk/osinfo/config/osinfo.hp.ux_1.1.xml"; //$NON-NLS-1$
	
	private static OSInfo osInfo = null;

	/*
	 * Get the list of os info according to the type of os
	 * 
	 * Returns a vector of maps, each keyed by the os name plus its version and holding
	 * the [vendor][version][releaseinfofile][arch][bit] table; null for an unknown os
	 */
	public static Vector getOsList(String osName) throws SAXException, IOException,
			TransformerConfigurationException,
			TransformerFactoryConfigurationError, TransformerException {

		InputStream in = null;
		// Stays null for any name other than the four listed; the match is exact and
		// case-sensitive, so "Linux" also gives null.
		Vector osList = null;
		File fileName = null;

		if (osName.equals("linux")) { //$NON-NLS-1$
			 in = OSSelector.class.getResourceAsStream(linuxOSConfigFile);
			 // The stream is handed to the parser and never closed here; a missing resource gives
			 // a null stream.
			 osList = GTKLibParser.getOSInstanceList(in, osName);
		} else if (osName.equals("solaris")) { //$NON-NLS-1$
			 in = OSSelector.class.getResourceAsStream(solarisOSConfigFile);
			 osList = GTKLibParser.getOSInstanceList(in, osName);
		} else if (osName.equals("aix")) { //$NON-NLS-1$
			in = OSSelector.class.getResourceAsStream(aixOSConfigFile);
			osList = GTKLibParser.getOSInstanceList(in, osName);
		} else if (osName.equals("hp-ux")) { //$NON-NLS-1$
			in = OSSelector.class.getResourceAsStream(hpOSConfigFile);
			osList = GTKLibParser.getOSInstanceList(in, osName);
		}

		return osList;
	}

	/*
	 * Get the attribute table stored under the given key
	 */
	public static Hashtable getOSTable(Map OSMap, String key) {

		// Gives null for a key that is not in the map.
		return (Hashtable) OSMap.get(key);

	}

	/*
	 * osList: the vector of hash_map osName: the
	 * linux/solaris/aix/hp_ux/... Return the OSInfo list
	 */
	public static List getOSInfo(Vector osList, String osName)
			throws SAXException, IOException {
		List osInfoList = new ArrayList();
		// An empty name gives an empty list before osList is read, so osList may be null only in
		// that case.
		if (osName.equals(EMPTY))
			return osInfoList;
		Map osMap = new HashMap();
		for (int i = 0; i < osList.size(); i++) {
			// Each map from GTKLibParser holds a single key, so each map adds one OSInfo.
			osMap = (Map) osList.get(i);

			
			Iterator iter = osMap.keySet().iterator();

			while (iter.hasNext()) {
				String key = (String) iter.next();
				// Overwrites the shared static field on every pass; after the loop it holds only
				// the last entry.
				osInfo = new OSInfo(OSSelector.getOSTable(osMap, key));

				osInfoList.add(osInfo);

			}
		}
		return osInfoList;

	}

}
