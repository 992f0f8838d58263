/*
 * Scores how closely a launchable entity's JSON properties match one configuration document, and
 * holds the federation policies and per-system-type property maps that are injected into it. The
 * configuration is loaded through activate, which delegates to modified. Property maps arrive
 * through bindPropertyMap and unbindPropertyMap, and policies through bindFederationPolicy; all of
 * them are keyed by system type. scoreMatch reads the configuration's properties and the bound
 * property maps, and it uses the ScoringProperty weights to turn matches into a number. The shared
 * DefaultMappablePropertyMap maps every standard name to itself, so it is used when an entity's
 * system type has no bound map.
 */
package com.ibm.bpm.federated.launchlist.config.impl;

import com.ibm.bpm.federated.launchlist.config.LaunchableEntityConfiguration;
import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.bpm.federated.launchlist.property.MappablePropertyMap;
import com.ibm.json.java.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Implementors of this class are responsible for applying launchable entity scoring properties against entity property files to
 * determine the entity's scoring configuration. Configuration documents who properties most closely resemble an entity's properties
 * take precedence over configurations whose properties do not match as closely.
 */
public class LaunchableEntityConfigurationComponent implements LaunchableEntityConfiguration {
    private final String CLASS_NAME = LaunchableEntityConfigurationComponent.class.getName();
    private final Logger logger = Logger.getLogger(CLASS_NAME);

    private static final String PROPERTY_NAME_SYSTEM_TYPE = "systemType";
    private static final String PROPERTY_NAME_IS_DEFAULT = "isDefault";

    private String id;
    private String systemType;
    private Boolean isDefault;
    /**
     * Stays empty until modified runs, so scoreMatch returns 0 before activation because no
     * scoring key is present.
     */
    private Map<String, Object> properties = Collections.emptyMap();
    private Map<String, FederationPolicy> federationPolicies = new HashMap<String, FederationPolicy>();

    /**
     * Translates standard scoring names into the property names a given system type uses in entity
     * JSON.
     */
    private final Map<String, MappablePropertyMap> systemTypePropertyMapMap = new HashMap<String, MappablePropertyMap>();

    /**
     * Returns the system type designation associated with this launchable entity configuration.
     */
    public String getSystemType() {
        return systemType;
    }

    /**
     * Returns the federation policy instance that should be used when the system type of this launchable entity configuration
     * matches the system type of the federation policy. If no matching policy is found, <code>null</code> is returned.
     */
    public FederationPolicy getFederationPolicy(String systemType) {
        return federationPolicies.get(systemType);
    }

    public String getId() {
        return id;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /**
     * Sums the weights of every scoring property this configuration sets, if all of them match the
     * entity. For example, if the configuration sets systemType and entityType and both match, the
     * score is 1 + 2 = 3. If either one differs, the score is 0, because one mismatch discards
     * every earlier match.
     */
    public int scoreMatch(JSONObject entityProperties) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "scoreMatch", entityProperties);
        }

        int score = 0;
        Set<Integer> matchedScoringProperties = new HashSet<Integer>();

        // Get property map
        String systemType = (String) entityProperties.get(ScoringProperty.SYSTEM_TYPE.getPropertyName());
        MappablePropertyMap propNames = systemTypePropertyMapMap.get(systemType);
        if (propNames == null) {
            if (logger.isLoggable(Level.FINE)) {
                logger.logp(Level.FINE, CLASS_NAME, "scoreMatch", "No property map found for system type ''{0}''", systemType);
            }
            // With the identity default map, entity properties are looked up under the standard
            // names themselves.
            propNames = DefaultMappablePropertyMap.INSTANCE;
        }

        // Test entity properties against requirements from this launchable entity configuration
        ONDTTEST: for (ScoringProperty scoringProperty : ScoringProperty.values()) {
            String stdPropName = scoringProperty.getPropertyName();
            // Evaluate matched properties for score
            if (this.properties.containsKey(stdPropName)) {
                // The system type is always read under its standard name, because that value is
                // what chose the property map.
                String propName = scoringProperty == ScoringProperty.SYSTEM_TYPE ? scoringProperty.getPropertyName()
                        : propNames.get(stdPropName);
                // Both sides are turned into text and compared without regard to case, so a
                // configured number matches the entity's value in string form.
                String required = String.valueOf(this.properties.get(stdPropName));
                String actual = String.valueOf(entityProperties.get(propName));

                // Any configured property that does not match discards all matches so far and
                // stops the loop, which gives a score of 0.
                if (!required.equalsIgnoreCase(actual)) {
                    if (logger.isLoggable(Level.FINEST) && (matchedScoringProperties.size() > 0)) {
                        logger.logp(Level.FINEST, CLASS_NAME, "scoreMatch", "{0} is ''{1}'', which does not match ''{2}'' ", new Object[] {
                                stdPropName,
                                entityProperties.get(propName), required });
                    }
                    // Reset score to zero
                    matchedScoringProperties.clear();
                    break ONDTTEST;
                }

                // Only the weights are kept; they are summed after the loop.
                matchedScoringProperties.add(scoringProperty.getWeight());

                if (logger.isLoggable(Level.FINEST)) {
                    logger.logp(Level.FINEST, CLASS_NAME, "scoreMatch", "{0} matches ''{1}''", new Object[] { stdPropName, required });
                }
            }
        }

        for (Integer weight : matchedScoringProperties) {
            score += weight.intValue();
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "scoreMatch", score);
        }

        return score;
    }

    /**
     * Copies the whole configuration map, but scoreMatch only reads the keys named by
     * ScoringProperty.
     */
    private void modified(Map<String, Object> map) {
        id = (String) map.get("config.id");
        systemType = (String) map.get(PROPERTY_NAME_SYSTEM_TYPE);
        isDefault = (Boolean) map.get(PROPERTY_NAME_IS_DEFAULT);
        // A missing isDefault flag is treated as false.
        if (isDefault == null) {
            isDefault = Boolean.FALSE;
        }
        properties = new HashMap<String, Object>(map);
    }

    private void activate(Map<String, Object> map) {
        logger.entering(CLASS_NAME, "activate", map);
        modified(map);
        logger.exiting(CLASS_NAME, "activate");
    }

    private void deactivate(Map<String, Object> map) {
        logger.entering(CLASS_NAME, "deactivate", map);
        logger.exiting(CLASS_NAME, "deactivate");
    }

    /**
     * Binding a second map with the same system type replaces the first one.
     */
    private void bindPropertyMap(MappablePropertyMap propMap) {
        logger.entering(CLASS_NAME, "bindPropertyMap", propMap);
        String systemType = propMap.getSystemType();
        this.systemTypePropertyMapMap.put(systemType, propMap);
        logger.exiting(CLASS_NAME, "bindPropertyMap", this.systemTypePropertyMapMap.size());
    }

    /**
     * Removes whatever map is stored for this system type, even if it is a different instance from
     * propMap.
     */
    private void unbindPropertyMap(MappablePropertyMap propMap) {
        logger.entering(CLASS_NAME, "unbindPropertyMap", propMap);
        String systemType = propMap.getSystemType();
        this.systemTypePropertyMapMap.remove(systemType);
        logger.exiting(CLASS_NAME, "unbindPropertyMap", this.systemTypePropertyMapMap.size());
    }

    private void bindFederationPolicy(FederationPolicy policy) {
        logger.finer("Injecting FederationPolicy: " + policy);
        // Policies are keyed by their system type; binding a later policy with the same type
        // replaces the earlier one.
        this.federationPolicies.put(policy.getSystemType(), policy);
    }

    @Override
    public boolean equals(Object other) {
        // Two configurations are equal exactly when their ids are equal, which matches hashCode.
        if (other instanceof LaunchableEntityConfigurationComponent) {
            LaunchableEntityConfigurationComponent lec = (LaunchableEntityConfigurationComponent) other;
            return this.id.equals(lec.id);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.id.hashCode();
    }
}
