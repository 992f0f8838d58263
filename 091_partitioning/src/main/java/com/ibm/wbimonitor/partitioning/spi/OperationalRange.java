/*
 * An immutable pair of long bounds on routing partitions, both ends inclusive, read through
 * getters and printed as {min=..., max=...}.
 */
package com.ibm.wbimonitor.partitioning.spi;

/**
 * An inclusive range of routing partitions.
 * <p>
 * 
 */
public class OperationalRange  {
	static final public String COPYRIGHT = "Copyright IBM Corporation 2010.";

	private final long minRoutingPartitionInclusive;
	private final long maxRoutingPartitionInclusive;

	/**
	 * The bounds are stored as given, and their order is not checked.
	 */
	public OperationalRange( long minRoutingPartitionInclusive, long maxRoutingPartitionInclusive ) {
		this.minRoutingPartitionInclusive = minRoutingPartitionInclusive;
		this.maxRoutingPartitionInclusive = maxRoutingPartitionInclusive;	   
	}
	
	/**
	 * Return an OperationalRange that spans the whole set of ids.
	 */
	public OperationalRange( ) {
		// Spans every long value; counting its partitions as max - min + 1 overflows long and
		// wraps to 0.
		this.minRoutingPartitionInclusive = Long.MIN_VALUE;
		this.maxRoutingPartitionInclusive = Long.MAX_VALUE;
	}

	@Override
	public String toString() { 
		// For new OperationalRange(3, 8) this yields {min=3, max=8}.
		return new StringBuilder( "{min=" ).append( getMinRoutingPartitionInclusive() ).append(", ")
		                                   .append( "max=" ).append(  getMaxRoutingPartitionInclusive() ).append("}").toString();
	}
	//------------------------------------------------------
	//| Getters
	//------------------------------------------------------
	public long getMaxRoutingPartitionInclusive() { return maxRoutingPartitionInclusive; }
	public long getMinRoutingPartitionInclusive() { return minRoutingPartitionInclusive; }
}
