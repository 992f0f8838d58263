/*
 * Holds the latest indexer properties for each index name in one shared instance, and answers from
 * them which task kinds and which object kinds to index. update stores the properties. The getters
 * read the map stored for a name and treat a property as enabled only when its string value parses
 * as true, so a missing key means disabled. Each getter needs update to have been called for that
 * name first.
 */
package com.ibm.bpm.federated.indexer.bpel.impl;

import com.ibm.bpm.federated.config.spi.TaskKind;

import java.util.Dictionary;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class provides a configuration method that allows the client to obtain
 * various configuration values from the properties during indexing tasks. 
 *
 */
public class BpelIndexerConfig {
    
    public static final String COPYRIGHT = "Copyright IBM Corporation 2014.";
    
    private final static String sourceClass = BpelIndexerConfig.class.getName();

    private static final Logger logger = Logger.getLogger(sourceClass);

    /**
     * Shared instance that BpelIndexerComponent updates on activate and on modification.
     */
    public static BpelIndexerConfig INSTANCE = new BpelIndexerConfig();
    
    /**
     * Maps an index name to its latest properties; a new update for the same name replaces the
     * earlier entry.
     */
    private Map<String,Map<String,?>> latest = new HashMap<String, Map<String,?>>();
    
    /**
     * Copies every key and value from the Dictionary into a new HashMap, so later changes to the
     * Dictionary's entries do not show here.
     */
    protected void update(String name, Dictionary<String,?> properties) {
        Map<String,Object> copy = new HashMap<String, Object>();
        for (Enumeration<String> e = properties.keys(); e.hasMoreElements(); ) {
            String key = e.nextElement();
            Object value = properties.get(key);
            copy.put(key,value);            
        }
        
        latest.put(name, copy);
    }
    
    /**
     * Stores the given map itself, so changes made to that map afterwards are visible to the
     * getters.
     */
    protected void update(String name, Map<String,?> properties) {
		    latest.put(name, properties);
    }
    
    /**
     * Returns null for a name that was never passed to update.
     */
    public Map<String,?> getIndexerConfigByName(String name){
    	return latest.get(name);
    }
    /**
     * @return the supportedTaskKinds
     */
    public Set<TaskKind> getSupportedTaskKindsByName(String name) {
    	boolean isLogFiner = logger.isLoggable(Level.FINER); 
        if (isLogFiner) {
            logger.entering(sourceClass, "getSupportedTaskKindsByName", name);            
        }                
        
        // Human and participating kinds are always included; administrative and originating kinds
        // are added only when enabled. Example: include.adminTask "TRUE" with
        // include.invocationTask absent gives HUMAN, PARTICIPATING and ADMINISTRATIVE, since
        // parseBoolean ignores case.
        Set<TaskKind> supportedTaskKinds = new HashSet<TaskKind>();
        
        supportedTaskKinds.add(TaskKind.KIND_HUMAN);
        supportedTaskKinds.add(TaskKind.KIND_PARTICIPATING);
        
    	Map<String,?> props = latest.get(name);
    	// The name must already have been registered through update; with assertions disabled, a
    	// missing entry raises NullPointerException on the next line.
    	assert props != null;
        // The value is cast to String, so a non-String value stored under this key raises
        // ClassCastException.
        String enabled = (String) props.get("FederationIndexer.include.adminTask");
        if (enabled != null && Boolean.parseBoolean(enabled)){
        	supportedTaskKinds.add(TaskKind.KIND_ADMINISTRATIVE);
        }
        enabled = (String) props.get("FederationIndexer.include.invocationTask");
        if (enabled != null && Boolean.parseBoolean(enabled)){
        	supportedTaskKinds.add(TaskKind.KIND_ORIGINATING);
        }

        if (isLogFiner) {
            logger.exiting(sourceClass, "getSupportedTaskKindsByName", supportedTaskKinds);            
        }                

        return supportedTaskKinds;
    }   
    
    public boolean isIndexingProcessTemplate(String name){
    	boolean isLogFiner = logger.isLoggable(Level.FINER); 
        if (isLogFiner) {
            logger.entering(sourceClass, "isIndexingProcessTemplate", name);            
        }                

        boolean isIndexingProcessTemplate = isIndexingSpecificObject(name, "FederationIndexer.include.processTemplate"); 
        
        if (isLogFiner) {
            logger.exiting(sourceClass, "isIndexingProcessTemplate", isIndexingProcessTemplate);            
        }                
        return isIndexingProcessTemplate;
    }
    
    public boolean isIndexingProcessInstance(String name){
    	boolean isLogFiner = logger.isLoggable(Level.FINER); 
        if (isLogFiner) {
            logger.entering(sourceClass, "isIndexingProcessInstance", name);            
        }                
        
        boolean isIndexingProcessInstance = isIndexingSpecificObject(name, "FederationIndexer.include.processInstance"); 

        if (isLogFiner) {
            logger.exiting(sourceClass, "isIndexingProcessInstance", isIndexingProcessInstance);            
        }                
        return isIndexingProcessInstance;
    }

    public boolean isIndexingTaskTemplate(String name){
    	boolean isLogFiner = logger.isLoggable(Level.FINER); 
        if (isLogFiner) {
            logger.entering(sourceClass, "isIndexingTaskTemplate", name);            
        }                
        boolean isIndexingTaskTemplate = isIndexingSpecificObject(name, "FederationIndexer.include.taskTemplate"); 

        if (isLogFiner) {
            logger.exiting(sourceClass, "isIndexingTaskTemplate", isIndexingTaskTemplate);            
        }                
        return isIndexingTaskTemplate;
    }
    
    /**
     * Shared by the three is-indexing checks: it returns true only for a String value that parses
     * as true. For example, "True" gives true, while "yes" or an absent key gives false.
     */
    private boolean isIndexingSpecificObject(String name, String config){
        boolean bTemp = false;
    	Map<String,?> props = latest.get(name);
    	assert props != null;
        String prop = (String) props.get(config);
        if (prop != null && Boolean.parseBoolean(prop)){
        	bTemp = true;
        }
        return bTemp;
    }

}
