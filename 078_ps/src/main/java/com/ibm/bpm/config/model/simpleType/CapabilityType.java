package com.ibm.bpm.config.model.simpleType;

/**
 * What a cluster of the deployment environment is set up to run.
 */
public enum CapabilityType {
  Application, Messaging, Support
}
