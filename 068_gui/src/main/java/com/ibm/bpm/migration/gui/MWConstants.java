package com.ibm.bpm.migration.gui;

/**
 * This class contains all the constants for the Migration workbench
 *
 */
public class MWConstants {
	/**
	 * Name of the registry file that lists installs.
	 */
	public static final String NIF_REG = ".nifregistry";
	
	public static final String URL_CHECKLIST = "http://docs.example/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_chk";   //URL of the checklist "help" document        
	public static final String URL_RUNTIMEPROC = "http://docs.example/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_rtproc";  //URL of the runtime procedure "help" document
	public static final String URL_WIZARD = "http://docs.example/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_wiz";		//URL of the wizard "help" document
	
	/**
	 * Folder name used for the snapshot location when none is chosen.
	 */
	public static final String BACKUP_DEFAULT_FOLDER = "MigrationSnapshots";	
	
	public static final String LOG_FILE_NAME = "BPMMigrationGUISysOut";
	
	//The width/height related characteristics of the GUI
	//Common WIZARDDIALOG information
	public static final int WIZARDDIALOG_WIDTH			= 840;
	public static final int WIZARDDIALOG_HEIGHT			= 700;
	/**
	 * Room left for a vertical scroll bar when sizing content.
	 */
	public static final int VSCROLL_WIDTH_OFFSET		= 50;
	public static final int H_INDENT					= 18;
	public static final int LIST_VERTICAL_HEIGHT 		= 60;
	
	//Sidebar image dimensions
	public static final int SIDEBARIMAGE_WIDTH 			= 120;
	public static final int SIDEBARIMAGE_HEIGHT 		= 314;
	
	//Inset content frame dimensions
	public static final int INSET_CONTENT_FRAME_WIDTH 	= 825;
	public static final int INSET_CONTENT_FRAME_HEIGHT 	= 600;
	
	
	//The BPM versions that we support
	public static final String CURRENT_VERSION 				= "7.0.0.0";
	
	public static final String OLDDEST_VERSION_SUPPORTED 	= "6.0.2.0";	
	/**
	 * ESB installs have their own, higher minimum.
	 */
	public static final String OLDDEST_ESB_VERSION_SUPPORTED = "6.1.0.0";
	
	//Definitions for the Product IDs in the systems
	public static final String PRODUCT_ID_ESB			= "ESB";
	/**
	 * The WPS product is identified on disk as "WBI"; WBSF shares this id and is told apart by a
	 * separate product file.
	 */
	public static final String PRODUCT_ID_WPS			= "WBI";
	public static final String PRODUCT_ID_WPSCLIENT		= "WPSCLIENT";
	public static final String PRODUCT_ID_WBM			= "WBM";
	public static final String PRODUCT_ID_WPBS			= "WPBS";
	public static final String PRODUCT_ID_WBSF			= "WBSF";
	
	//String Constants related to profile/profile engine 
	public static final String S_PROFILETEMPLATES 				= "profileTemplates";
	/**
	 * Root profile name differs between the 6.2 and later fabric releases.
	 */
	public static final String WBSF_V62_DEFAULT_ROOT_PROFILE 	= "WBSFabric";
	public static final String WBSF_DEFAULT_ROOT_PROFILE 		= "default.wbsfabric";
	
	//Profile types (that would be returned in migration-relevant situations)
	public static final String PROFILE_TYPE_DEFAULT	= "default";
	public static final String PROFILE_TYPE_DMGR	= "dmgr";
	public static final String PROFILE_TYPE_MANAGED	= "managed";	
	
	
	//Port assignment types and port range
	public static final String PORT_ASSIGN_TYPE_SOURCE	= "source";
	public static final String PORT_ASSIGN_TYPE_TARGET	= "target";
	public static final String PORT_ASSIGN_TYPE_DEFINED	= "defined";
	/**
	 * PORT_MAX is 49151, the top of the registered port range, so the dynamic range is never
	 * assigned.
	 */
	public static final int PORT_MIN = 0;
	public static final int PORT_MAX = 49151;
	
	//Messages that mark a successful command run
	public static final String SNAPSHOT_SUCCESS_STRING 			= "CWMCO0823I";
	public static final String CREATETARGETPROFILE_SUCCESS_STRING = "INSTCONFSUCCESS";
	public static final String MIGRATE_SUCCESS_STRING 			= "CWMCO0822I";
	
}
