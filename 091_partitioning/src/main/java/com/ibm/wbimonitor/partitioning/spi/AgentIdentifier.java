/*
 * An immutable target name plus a Long uid; equals and hashCode are not overridden, so equality is
 * Object identity.
 */
package com.ibm.wbimonitor.partitioning.spi;

/**
 * Identifies an agent by its target and a uid.
 * 
 * 
 */
public class AgentIdentifier {
	private final String target;
	private final Long  uid;
	
	public AgentIdentifier( String target, Long uid ) {
		this.target = target; this.uid = uid;
	}
	public String getTarget() { return target; }
	public Long getUid() { return uid; }
	@Override
	public String toString() { 
		   // Null fields print as "null", so a null target with uid 7 gives null[7].
		   return new StringBuilder( String.valueOf( target ) ).append("[").append( String.valueOf( uid ) ).append("]").toString();
	   }
}
