/*
 * Keeps a copy of a key-value configuration map and exposes its entries as strings. The private
 * activate and modified methods both replace the stored copy and cache its systemType entry. The
 * typed getters read keys named by MappableProperty constants and cast the value, while get
 * converts any value to text.
 */
package com.ibm.bpm.federated.launchlist.property.impl;

import com.ibm.bpm.federated.launchlist.property.MappableProperty;
import com.ibm.bpm.federated.launchlist.property.MappablePropertyMap;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class PropertyMapComponent implements MappablePropertyMap {
    
    private final String CLASS_NAME = PropertyMapComponent.class.getName();
    private final Logger logger = Logger.getLogger(CLASS_NAME);
    
    private String systemType;
    /**
     * Starts empty, so every getter returns null until modified runs; modified swaps in a new map
     * rather than changing this one.
     */
    private Map<String,Object> properties = new HashMap<String,Object>();
    
    @Override
    public String getSystemType() {
        return systemType;
    }
    
    public String getContainerId() {
        // The cast throws ClassCastException if the stored value is not a String; get(String)
        // converts instead.
        return (String) properties.get(MappableProperty.CONTAINER_ID.toString());
    }

    public String getContainerName() {
        return (String) properties.get(MappableProperty.CONTAINER_NAME.toString());
    }

    public String getEntityId() {
        return (String) properties.get(MappableProperty.ENTITY_ID.toString());
    }

    public String getEntityName() {
        return (String) properties.get(MappableProperty.ENTITY_NAME.toString());
    }

    public String getEntityType() {
        return (String) properties.get(MappableProperty.ENTITY_TYPE.toString());
    }
    
    public String getEntitySubtype() {
        return (String) properties.get(MappableProperty.ENTITY_SUBTYPE.toString());
    }

    public String getVersion() {
        return (String) properties.get(MappableProperty.VERSION.toString());
    }
    
    public String getVersionLabel() {
        return (String) properties.get(MappableProperty.VERSION_LABEL.toString());
    }
    
    private void activate(Map<String,Object> properties) {
        logger.entering(CLASS_NAME, "activate", properties);
        
        // activate only adds trace logging around modified, so the first configuration and later
        // ones are stored the same way.
        modified(properties);
        
        logger.exiting(CLASS_NAME, "activate");
    }
    
    @Override
    public String toString() {
        return properties.toString();
    }

    private void modified(Map<String,Object> properties) {
        logger.entering(CLASS_NAME, "modified", properties);
        
        // The copy keeps later changes to the caller's map out of this object; a null argument
        // fails here, before systemType is set.
        this.properties = new HashMap<String, Object>(properties);
        this.systemType = (String) properties.get("systemType");
        
        logger.exiting(CLASS_NAME, "modified");
    }
    
    @Override
    public String get (String key) {
        // Non-String values are converted rather than cast, so an Integer 8 becomes "8"; a missing
        // key or null value gives null.
        return this.properties.get(key) == null  ? null : String.valueOf(this.properties.get(key));
    }
    
}
