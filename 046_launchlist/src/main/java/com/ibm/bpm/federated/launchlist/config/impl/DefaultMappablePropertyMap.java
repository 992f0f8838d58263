package com.ibm.bpm.federated.launchlist.config.impl;

import com.ibm.bpm.federated.launchlist.property.MappablePropertyMap;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * <p>Implementors of this class are responsible for translating scoring properties to the common keys used in server and/or client
 * applications. This makes it possible to use a single configuration to control the federation service behavior across any number of
 * collaborating server and client applications.
 */
class DefaultMappablePropertyMap implements MappablePropertyMap {
    /**
     * Shared fallback instance. The field is public and not final, so any code can reassign it.
     */
    public static MappablePropertyMap INSTANCE = new DefaultMappablePropertyMap();
    private final Map<String, String> properties = new HashMap<String, String>();

    /**
     * Maps every scoring property name to itself, so a lookup through this map leaves the standard
     * names unchanged. It is used when no system-specific map is bound.
     */
    private DefaultMappablePropertyMap() {
        for (ScoringProperty property : ScoringProperty.values()) {
            properties.put(property.getPropertyName(), property.getPropertyName());
        }
    }

    @Override
    /**
     * @return the name of system type associated with this property map.
     */
    public String getSystemType() {
        // Returns the literal key "systemType" rather than a real system type. That key will not
        // match any bound system type.
        return properties.get(ScoringProperty.SYSTEM_TYPE.getPropertyName());
    }

    /**
     * @return the property name associated with the container name.
     */
    public String getContainerName() {
        return properties.get(ScoringProperty.CONTAINER_NAME.getPropertyName());
    }

    /**
     * @return the property name associated with the container ID.
     */
    public String getContainerId() {
        return properties.get(ScoringProperty.CONTAINER_ID.getPropertyName());
    }

    /**
     * @return the property name associated with entity ID.
     */
    public String getEntityId() {
        return properties.get(ScoringProperty.ENTITY_ID.getPropertyName());
    }

    /**
     * @return the property name associated with entity name.
     */
    public String getEntityName() {
        return properties.get(ScoringProperty.ENTITY_NAME.getPropertyName());
    }

    /**
     * @return the property name associated with entity type.
     */
    public String getEntityType() {
        return properties.get(ScoringProperty.ENTITY_TYPE.getPropertyName());
    }

    /**
     * @return the property name associated with entity subtype.
     */
    public String getEntitySubtype() {
        return properties.get(ScoringProperty.ENTITY_SUBTYPE.getPropertyName());
    }

    /**
     * @return the property name associated with version.
     */
    public String getVersion() {
        return properties.get(ScoringProperty.VERSION.getPropertyName());
    }

    /**
     * @return the property name associated with version label.
     */
    public String getVersionLabel() {
        return properties.get(ScoringProperty.VERSION_LABEL.getPropertyName());
    }

    @Override
    /**
     * @return the property name associated with the specified standard property.
     */
    public String get(String propertyName) {
        // Returns null for a name that is not a scoring property name.
        return properties.get(propertyName);
    }
}
