package com.ibm.bpm.config.model.simpleType;

/**
 * The kind of deployment environment.
 */
public enum DeType {
  Advanced, AdvancedOnly, Standard, Express
}
