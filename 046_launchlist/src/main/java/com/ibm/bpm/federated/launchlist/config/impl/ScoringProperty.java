package com.ibm.bpm.federated.launchlist.config.impl;

/**
 * Scoring properties used to identify the configuration of a launchable entity. Each constant
 * identifies an indexable property which holds the associated value from the launchable entity's properties.
 */
enum ScoringProperty {
    /**
     * System type
     */
    SYSTEM_TYPE("systemType", 1),
    /**
     * Entity type.
     */
    ENTITY_TYPE("entityType", 2),
    /**
     * Entity subtype.
     */
    ENTITY_SUBTYPE("entitySubtype", 4),
    /**
     * Container name.
     */
    CONTAINER_NAME("containerName", 16),
    /**
     * Container ID.
     */
    CONTAINER_ID("containerId", 16),
    /**
     * Version ID.
     */
    VERSION("version", 32),
    /**
     * Version label.
     */
    VERSION_LABEL("versionLabel", 32),
    /**
     * Entity ID.
     */
    ENTITY_ID("entityId", 64),
    /**
     * Entity name.
     */
    ENTITY_NAME("entityName", 64);

    private final String propertyName;
    private final int weight;

    /**
     * Weights rise from broad properties (system type, 1) to specific ones (entity id and name,
     * 64). This lets a configuration that matches on identity outrank one that matches only on
     * type.
     */
    ScoringProperty(String propertyName, int weight) {
        this.propertyName = propertyName;
        this.weight = weight;
    }

    /**
     * Returns the name of the properties.
     */
    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * Returns the weight of a match based on the property
     */
    public int getWeight() {
        return this.weight;
    }

    @Override
    public String toString() {
        // Example: ENTITY_ID prints as "entityId(64)".
        return new StringBuilder(this.propertyName).append("(").append(this.weight).append(")").toString();
    }
}
