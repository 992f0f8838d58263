/*
 * Maps hierarchy instance ids onto a fixed space of 10000 routing partitions and splits a
 * partition range into contiguous slices, one per worker. getRoutingPartition hashes an id to a
 * partition, and getRandomRoutingPartition picks one at random. getRangesForWorkers divides either
 * FULL_RANGE or a given range.
 */
package com.ibm.wbimonitor.partitioning.impl.controller;

import com.ibm.wbimonitor.partitioning.spi.OperationalRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class WorkPartitionDeterminer
{
	public static final String COPYRIGHT =
			"Copyright Example Vendor 2010.";
	
	public static final long NUMBER_OF_PARTITIONS = 10000;
	/**
	 * Covers every partition from 0 through NUMBER_OF_PARTITIONS - 1.
	 */
	public static final OperationalRange FULL_RANGE = new OperationalRange (0, NUMBER_OF_PARTITIONS - 1);
	
    /**
     * The remainder is taken before Math.abs, so the result stays within 0 to 9999 even when the
     * hash is Integer.MIN_VALUE; for example, a hash of -12345 gives -2345 and then 2345. Equal
     * ids always map to the same partition.
     */
    public static long getRoutingPartition (String hierarchyInstanceId)
    {
        if (hierarchyInstanceId == null)
        {
            throw new IllegalArgumentException ("Hierarchy instance id may not be null!");
        }
        
        if ("".equals (hierarchyInstanceId))
        {
            throw new IllegalArgumentException ("Hierarchy instance id may not be empty!");
        }
        
        return Math.abs (hierarchyInstanceId.hashCode () % NUMBER_OF_PARTITIONS);
    }
    
    /**
     * Shared by every call to getRandomRoutingPartition, which applies the same remainder-then-abs
     * step to nextLong, giving a value from 0 to 9999.
     */
    public static final Random rand = new Random ();
    
    public static long getRandomRoutingPartition ()
    {
        return Math.abs (rand.nextLong () % NUMBER_OF_PARTITIONS);
    }

	public static List <OperationalRange> getRangesForWorkers (int numberOfWorkers)
    {
	    return getRangesForWorkers (FULL_RANGE, numberOfWorkers);
    }
    
    /**
     * Page size is rangeSize / workers, rounded up. For example, 10000 partitions over 3 workers gives
     * 3334, so the ranges are 0-3333, 3334-6667 and 6668-9999. Rounding up means the last worker
     * is never left a remainder. Zero workers throws ArithmeticException.
     */
    public static List <OperationalRange> getRangesForWorkers (OperationalRange range, int numberOfWorkers)
    {
        final long rangeSize = range.getMaxRoutingPartitionInclusive () - range.getMinRoutingPartitionInclusive () + 1;
        final List <OperationalRange> ranges = new ArrayList <OperationalRange> (numberOfWorkers);
        final long pagesize = (rangeSize + numberOfWorkers - 1) / numberOfWorkers; 
        long min = range.getMinRoutingPartitionInclusive ();
        for (int i = 0; i < numberOfWorkers; ++ i)
        {
        	final long workerMin = min;
            final long workerMax = Math.min (workerMin + pagesize - 1, range.getMaxRoutingPartitionInclusive ()) ;
            ranges.add (new OperationalRange (workerMin, workerMax));
            min = Math.min (workerMax + 1, range.getMaxRoutingPartitionInclusive ());
        }
        
        return ranges;
        
    }
}
