package com.ibm.bpm.test.toolkit;

import com.ibm.bpm.test.toolkit.runtime.WASProfileRegistry;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * A way to interact with a given profile directly without creating the entire test environment
 */
public class BPMProfileHelper {

	/**
	 * Copy of the process environment with upper-cased keys, so lookups must use upper-case names.
	 */
	private Map<String, String> caseInsensitiveEnv;

	/**
	 * Caches one parsed profile registry per BPM home so each home is parsed only once.
	 */
	private Map<File,WASProfileRegistry> profiles = new HashMap<File, WASProfileRegistry>();
	
	public BPMProfileHelper()
	{
		/*
		 * On Windows, the variables will be retrieved with case-independent access.
		 * In order to support this, we always use upper case when referring to them.
		 */
		Map<String,String> env = System.getenv();
		caseInsensitiveEnv = new HashMap<String, String>();
		for( String key : env.keySet() )
		{
			// If two keys differ only in case, the one iterated last wins.
			caseInsensitiveEnv.put(key.toUpperCase(), env.get(key));
		}
	}
		
	/**
	 * Returns the name of the cell for the specified profile
	 * 
	 * @param profileName the name of the profile
	 * @return the cell name
	 */
	public String getCellName(String profileName)
	{
		File profileRoot = getProfileRoot(profileName);
		File cellsDir = new File(profileRoot,"config/cells");
		// Takes the first directory in config/cells; this assumes a single cell and fails when the
		// directory is missing or contains no directory.
		File[] cellDirs = cellsDir.listFiles(new FileFilter() {
			public boolean accept(File f) { return f.isDirectory(); }
		});
		return cellDirs[0].getName();
	}
	
	/**
	 * Returns the name of the default server instance for this BPM environment
	 * 
	 * @return The name the default environment (currently only server1)
	 */
	public String getDefaultServerName()
	{
		return "server1";
	}
	
	/**
	 * 
	 * Retrieves a variable from the environment. If the variable has not been set, an IllegalStateException is thrown
	 * 
	 * @param variable The variable to retrieve
	 * @return The value of the variable
	 */
	public String getMandatoryVariable(String variable)
	{
		String value = getVariable(variable,String.class);
		if( value == null ) throw new IllegalStateException("The variable " + variable + " has not been set");
		return value;
	}
	
	/**
	 * Retrieves a variable from the environment. If the variable has not been set, an IllegalStateException is thrown
	 * 
	 * @param <T> The return type
	 * @param variable The variable to retrieve
	 * @param type The java object to return
	 * 
	 * @return The value of the variable
	 */

	public <T> T getMandatoryVariable(String variable, Class<T> type)
	{
		T value = getVariable(variable,type);
		if( value == null ) throw new IllegalStateException("The required variable " + variable + " has not been set");
		return value;
	}
		
	/**
	 * Retrieve the profile root directory for the specified profile.
	 * 
	 * @param bpmHome The BPM home directory
	 * @param profileName The name of the profile existing in the BPM home
	 * @return The profile root
	 */
	public File getProfileRoot(File bpmHome, String profileName)
	{
		WASProfileRegistry profileRegistry = profiles.get(bpmHome);
		// On a cache miss the registry is parsed; any parse failure is rethrown unchecked and
		// nothing is cached.
		if( profileRegistry == null )
		{
			profileRegistry = new WASProfileRegistry();
			try {
				profileRegistry.parse(bpmHome);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			profiles.put(bpmHome,profileRegistry);
		}

		WASProfileRegistry.Profile profile = profileRegistry.getProfile(profileName);
		return profile.getLocation();
	}

	public File getProfileRoot(String profileName)
	{
		// BPM_HOME must be set, otherwise an IllegalStateException is thrown.
		File bpmHome = getMandatoryVariable("BPM_HOME",File.class);
		return getProfileRoot(bpmHome,profileName);
	}


	/**
	 * Retrieves a string from the environment. If the variable has not been set, null is returned.
	 * 
	 * @param variable The variable to retrieve
	 * @return The value of the variable, or null if it was not set
	 */
	public String getVariable(String variable) 
	{
		return getVariable(variable,String.class);
	}

	/**
	 * Retrieves a variable from the environment. If the variable has not been set, null is returned.
	 * 
	 * @param variable The variable to retrieve
	 * @param type The java object to return
	 * @return The value of the variable, or null if it was not set, or java.io.File if there was a value for this object
	 */
	@SuppressWarnings("unchecked")
	public <T> T getVariable(String variable, Class<T> type )
	{
		// The lookup is not upper-cased here, so callers must pass names in upper case to get a
		// match.
		String value = caseInsensitiveEnv.get(variable.toString());
		if( value != null )
		{
			// String and File are produced; any other requested type gets the raw String through
			// an unchecked cast.
			if( type.isAssignableFrom(String.class))
			{
				return (T)value;
			}else if( type.isAssignableFrom(File.class))
			{
				return (T)new File(value);
			} else
			{
				return (T)value;
			}
		}
		return null;
	}

	
}
