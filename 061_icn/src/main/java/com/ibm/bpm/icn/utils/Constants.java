/*
 * Holds shared string constants: key names such as id, name, repositoryId and featureId, a
 * configuration key, a base URL setting name, and short admin action words such as delete,
 * disable, enable and load. Every reader uses these through the constants, so changing a value
 * here changes the key each of them sends or expects.
 */
package com.ibm.bpm.icn.utils;

public class Constants {
	
	public static final String ID  					= "id";
	public static final String ERROR  				= "error";
	public static final String NAME  				= "name";
	public static final String DESKTOP_IDS  			= "desktopIds";
	public static final String PARAM_FEATURE_ID		= "featureId";
	public static final String PARAM_REPOSITORY_ID	= "repositoryId";
	
	
	public static final String LOCALE 						= "locale";
	
	public static final String CONFIGURATION  			= "configuration";
	public static final String BASE_URL					= "BPMWorkDashboardOrigin";
	
	public static final String Features					= "featuresField";
	
	public static final String FEATURE_URL					= "url";	
	
	public static final String ADMIN_DELETE					= "delete";
	public static final String ADMIN_DELETE_OVERRIDE		= "deleteOverride";
	public static final String ADMIN_DISABLE				= "disable";
	public static final String ADMIN_ENABLE					= "enable";
	public static final String ADMIN_ACTION					= "adminAction";
	public static final String ADMIN_LOAD					= "load";

}
