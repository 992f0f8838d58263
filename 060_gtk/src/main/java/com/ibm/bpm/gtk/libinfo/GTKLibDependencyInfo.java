/*
 * Loads one OS-specific properties resource into a shared static Properties object on first use
 * and answers two questions from it: which libraries to check, and which fallback paths to try for
 * each. initConfigData picks the AIX or HP-UX file by OSUtil.initOS() and the Linux file for every
 * other result, including an unmatched OS. readConfigData and readConfigBackupData each call it
 * first, so either can be called first and the file is read once.
 */
package com.ibm.bpm.gtk.libinfo;

import com.ibm.bpm.gtk.main.util.OSUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * This is a class where all the Configuration information of native and third party libraries are defined and corresponding API are exposed.
 * */
public class GTKLibDependencyInfo {

    public static final String COPYRIGHT =
            "(c) Copyright IBM Corporation 2011."; //$NON-NLS-1$

    private static final String LinuxconfigFile = "/com/ibm/bpm/gtk/libinfo/config/GTKLibLinux_1.1.properties";

    private static final String AixconfigFile = "/com/ibm/bpm/gtk/libinfo/config/GTKLibAix_1.1.properties";

    private static final String HPuxconfigFile = "/com/ibm/bpm/gtk/libinfo/config/GTKLibHPux_1.1.properties";

    protected static Properties gtkConfigData = null;

	public static void initConfigData() throws Exception {
    	// gtkConfigData is assigned before loading, so a later call never reloads, even if load
    	// threw.
    	if(null == gtkConfigData) {
    			gtkConfigData = new Properties();
    			InputStream in = null;
    			String osName = OSUtil.initOS();
    			if(osName.equals(OSUtil.AIX_OS_NAME)) {
    				in = GTKLibDependencyInfo.class.getResourceAsStream(AixconfigFile);
    			} else if (osName.equals(OSUtil.HP_UX_NAME)) {
    				in = GTKLibDependencyInfo.class.getResourceAsStream(HPuxconfigFile);
    			}else{
    				in = GTKLibDependencyInfo.class.getResourceAsStream(LinuxconfigFile);
    			}
    			try {
    				gtkConfigData.load(in);
    			}  catch (IllegalArgumentException e) {
    	 			e.printStackTrace();
    	 		}
    	}
    }

    public static List<String> readConfigData() throws Exception {
        initConfigData();
        List<String> libList = new ArrayList<String>();
        Enumeration propKey = gtkConfigData.propertyNames();
		String key = null;
		while (propKey.hasMoreElements()) {
			key = (String) propKey.nextElement();
			// Plain keys name libraries; for example "gtk" is kept while "gtk.backup" is skipped.
			if(key.contains(".") == false) {
				libList.add(gtkConfigData.getProperty(key));
			}
		}
		return libList;
    }
    
    public static Map<String, List<String>> readConfigBackupData() throws Exception {
        initConfigData();
        Map<String, List<String>> resultMap = new HashMap<String, List<String>>();
        Enumeration propKey = gtkConfigData.propertyNames();
		String key = null;
		while (propKey.hasMoreElements()) {
			key = (String) propKey.nextElement();
			if(key.endsWith(".backup") == true) {
				int lastIndex = key.lastIndexOf(".backup");
				// For "gtk.backup" this yields "gtk", whose value is the library name used as the
				// map key; without that key the name is null.
				String libKey = key.substring(0, lastIndex);
				String libName = gtkConfigData.getProperty(libKey);
				String backupStr = gtkConfigData.getProperty(key);
				if(backupStr != null) {
					// The pipe is escaped because split takes a regex, so "/a/x.so|/b/x.so" gives
					// two paths.
					String[] backupArr = backupStr.split("\\|");
					List<String> libList = Arrays.asList(backupArr);
					resultMap.put(libName, libList);
				}
				
			}
		}
        return resultMap;
    }
}
