/*
 * Persisted status of a change log entry, stored as a short key and mapped back from that key.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnum;

import java.util.Arrays;

public enum ChangeLogStatus
implements PersistedShortEnum
{
   /**
    * Keys in decimal are 0, 10 and 20; they are what is stored, so changing one breaks mapping of
    * rows already written.
    */
   UNOBSERVED ((short) 0x00),
   WORKING ((short) 0x0A),
   CONSUMED ((short) 0x14);

   public static final String COPYRIGHT =
         "Copyright Example Vendor 2014."; //$NON-NLS-1$

   private final short persistenceKey;

   private ChangeLogStatus (short pk)
   {
      this.persistenceKey = pk;
   }

   @Override
   public short getShortPersistenceKey()
   {
      return persistenceKey;
   }

   @Override
   public String toString()
   {
      // Example: WORKING prints as WORKING("10").
      return super.toString() + "(\"" + getShortPersistenceKey() + "\")"; //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Null maps to null; otherwise a linear scan finds the constant, so 20 gives CONSUMED, while 5
    * throws IllegalArgumentException listing all constants.
    */
   public static ChangeLogStatus getChangeLogStatusFromPersistenceKey (Short pk)
   {
      if (pk == null)
         return null;

      ChangeLogStatus result = null;
      for (ChangeLogStatus s : ChangeLogStatus.values())
         if (s.getShortPersistenceKey() == pk.shortValue())
         {
            result = s;
            break;
         }

      if (result == null)
         throw new IllegalArgumentException(
                                            "persistenceKey \"" + pk + "\" does not have a corresponding value in \"" + Arrays.toString(ChangeLogStatus.values()) + "\"!"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

      return result;
   }
}
