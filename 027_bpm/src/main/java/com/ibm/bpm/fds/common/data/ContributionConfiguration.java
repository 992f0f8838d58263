/*
 * Holds deployment configuration for one target as a two-level table: each command name maps to
 * its steps, and each step maps to a Properties set. Callers fill it through the two add methods,
 * which merge new keys into any existing step set. They read it back through the getters, which
 * return null for an unknown command or step. Command parameters sit in the same step table under
 * the PARAMETERS_KEY step.
 */
package com.ibm.bpm.fds.common.data;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ContributionConfiguration implements Serializable {

    public static final String COPYRIGHT = "Copyright IBM Corporation 2010.";

    private static String CLASS_NAME = ContributionConfiguration.class
            .getName();
    private static Logger logger = Logger.getLogger(CLASS_NAME);
    private static final long serialVersionUID = 1286212295409537460L;

    /**
     * Target configuration name
     */
    private String targetConfigurationName;

    /*
     * For each command, there is a set of configuration properties keyed by the corresponding steps.
     * The parameters of a command are stored under the PARAMETERS_KEY step.
     */
    private Map<String, Map<String, Properties>> configurationProperties;

    /**
     * Reserved step name, so addConfigurationProperty with this step writes into the same
     * Properties that getParameters returns.
     */
    public static final String PARAMETERS_KEY = "parameters";

    public ContributionConfiguration() {
        initializeConfigurationProperties();
    }

    /**
     * Constructor that sets the target configuration name
     * 
     * @param targetConfigurationName
     */
    public ContributionConfiguration(String targetConfigurationName) {
        this.targetConfigurationName = targetConfigurationName;
        initializeConfigurationProperties();
    }

    /**
     * Both constructors run this, so the table is never null; Hashtable throws
     * NullPointerException on a null key or value, so commands and steps must be non-null.
     */
    private void initializeConfigurationProperties() {
        this.configurationProperties = new Hashtable<String, Map<String, Properties>>();
    }

    public String getTargetConfigurationName() {
        return targetConfigurationName;
    }

    public void setTargetConfigurationName(String targetConfigurationName) {
        this.targetConfigurationName = targetConfigurationName;
    }

    /**
     * Merges props into the step's set rather than replacing it: if the step holds {a=1} and props
     * is {a=2, b=3}, the result is {a=2, b=3}, and keys absent from props are kept.
     */
    public void addConfigurationProperty(String command, String step,
            Properties props) {
        // The level checks skip building the argument array and log messages when tracing is off.
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "addConfigurationProperty", new Object[] {
                    command, step, props });
        }

        Map<String, Properties> stepConfiguration = configurationProperties.get(command);
            
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, new StringBuilder().append("Current step configuration for command: ")
                    .append(command).append(" is ").append(stepConfiguration).toString());
        }
            
        Properties currentProperties = null;

        // First step for this command: start a fresh step table, which is stored at the end.
        if (stepConfiguration == null) {
            stepConfiguration = new Hashtable<String, Properties>();
        }

        currentProperties = stepConfiguration.get(step);

        if (currentProperties == null) {
            // A new Properties copy is stored, so later changes to the caller's props do not reach
            // it; an existing set is updated in place.
            currentProperties = new Properties();
            currentProperties.putAll(props);
        } else {
            currentProperties.putAll(props);
        }

        // Putting back is needed for newly created entries and harmless for existing ones, which
        // are the same objects.
        stepConfiguration.put(step, currentProperties);
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, new StringBuilder().append("Adding step configuration for command: ")
                    .append(command).append(" is ").append(stepConfiguration).toString());
        }
        configurationProperties.put(command, stepConfiguration);
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, "addConfigurationProperty", configurationProperties);
        }
    }

    /**
     * Same merge as addConfigurationProperty, fixed to the PARAMETERS_KEY step and without FINEST
     * logging.
     */
    public void addParameterProperties(String command, Properties props) {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME, "addParameterProperties", new Object[] {
                    command, props });
        }

        Map<String, Properties> stepConfiguration = configurationProperties.get(command);
        Properties currentProperties = null;

        if (stepConfiguration == null) {
            stepConfiguration = new Hashtable<String, Properties>();
        }

        currentProperties = stepConfiguration.get(PARAMETERS_KEY);

        if (currentProperties == null) {
            currentProperties = new Properties();
            currentProperties.putAll(props);
        } else {
            currentProperties.putAll(props);
        }

        stepConfiguration.put(PARAMETERS_KEY, currentProperties);
        configurationProperties.put(command, stepConfiguration);
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME, "addParameterProperties", configurationProperties);
        }
    }

    /**
     * Returns null both when the command is unknown and when it has no parameters step.
     */
    public Properties getParameters(String testCommand) {
        Map<String, Properties> stepConfiguration = configurationProperties.get(testCommand);
        Properties props = null;
        if (stepConfiguration == null) {
            props = null;
        } else {
            props = stepConfiguration.get(PARAMETERS_KEY);
        }

        return props;
    }

    /**
     * Returns all the configurations for the steps of a command
     */
    public Map<String, Properties> getStepConfigurations(String command) {
        // Returns the live internal step table, so changes by the caller alter this configuration;
        // null for an unknown command.
        return configurationProperties.get(command);
    }

    /**
     * Same lookup as getParameters with a caller-chosen step; the returned Properties is the
     * stored object, not a copy.
     */
    public Properties getStepProperties(String command, String step) {
        Map<String, Properties> commandConfigurations = configurationProperties.get(command);
        Properties props = null;
        if (commandConfigurations == null) {
            props = null;
        } else {
            props = commandConfigurations.get(step);
        }

        return props;
    }

    @Override
    public String toString() {
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("ContributionConfiguration [configurationProperties=");
        strBuilder.append(this.configurationProperties);
        strBuilder.append(", targetConfigurationName=");
        strBuilder.append(this.targetConfigurationName);
        strBuilder.append("]");
        return strBuilder.toString();
    }
}
