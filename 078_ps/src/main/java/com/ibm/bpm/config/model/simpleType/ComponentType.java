package com.ibm.bpm.config.model.simpleType;

/**
 * The components of a deployment environment.
 */
public enum ComponentType {
  ProcessServer
}
