/*
 * Wraps one java.util.Properties filled from the .properties files in configuration folders under
 * a root directory. The constructor loads root/configuration at once. Each later load merges
 * another folder into the same set, so a key loaded later replaces the earlier value.
 */
package com.ibm.bpm.qa.automation.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;
import java.util.logging.Logger;

public class AutomationProps implements Serializable {
	private static final long serialVersionUID = 726524572764487370L;
	public Properties getP(){
		return this.p;
	}
	private static Logger logger=Logger.getLogger(AutomationProps.class.getName());
	private String rootDir=null;
	public AutomationProps(String rootDir){
		this.rootDir=rootDir;
		try {
			init();
		} catch (IOException e) {
 			e.printStackTrace();
 			throw new RuntimeException(e);
		}
	}
 
	/**
	 * This is initialized before the constructor body runs, so init() can already load into it.
	 */
	private Properties p =  new Properties(); 
  
	public String getProp(String name) {
		
		return p.getProperty(name);
	}

	public  void setProp(String name, String value) {
	
		// A null value is stored as an empty string, because Properties rejects null.
		p.setProperty(name, (value == null ? "" : value));
	}

	private void init() throws IOException {
		load(null);
	}

	public void load(String name) throws IOException {
		load(name,false);
	}

	public void load(String name, boolean isAbsolute) throws IOException {
		String dir = null;
		if (isAbsolute)
			dir = name;
		else {
			// With isAbsolute false and name "gui", the folder is root/configuration/gui/; a null
			// name loads root/configuration/ itself.
			dir = rootDir + "/configuration/";
			if (name != null)
				dir += name + "/";
		}

		logger.info("the prop dir is ["+dir+"]");
		File sd = new File(dir);
		File[] files = sd.listFiles();
		// listFiles returns null for a missing folder, which loads nothing and raises no error.
		// The order of files within a folder is not fixed, so a key repeated across those files
		// may resolve either way.
		if (files != null) {
			for (File file : files) {
				if (!file.getName().endsWith(".properties")) {
					continue;
				}
				logger.info("load prop file ["+file+"]");
				FileInputStream in = new FileInputStream(file);
				p.load(in);
				in.close();
			}
		}
	}

	public void load(String release, String name) throws IOException {
		String dir = null;
		dir = rootDir + "/release/" + release + "/configuration/";

		if (name != null)
			dir += name + "/";
		logger.info("the prop dir is ["+dir+"]");
		
		File sd = new File(dir);
		File[] files = sd.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.getName().endsWith(".properties")) {
					continue;
				}
				FileInputStream in = new FileInputStream(file);
				p.load(in);
				in.close();
			}
		}
	}

	public  void setProp(String line) {
		if(line==null||line.trim().length()<=0||line.trim().startsWith("#"))
			return ;
			String name=null,value=null;
			// The line needs at least one character before "=". It is split at the first "=" after
			// the whole line is trimmed, with no trim around the "=": " a = b=c" yields name "a "
			// and value " b=c".
			if(line==null||line.trim().length()<=0||line.trim().indexOf("=")<=0)
				return ;
			name=line.trim().substring(0,line.trim().indexOf("="));
			value=line.trim().substring(line.trim().indexOf("=")+1);
		 
			p.setProperty(name, value);
	}

}
