/*
 * Change log record types, each stored as a short key and mapped back from it.
 */
package com.ibm.bpm.federated.indexer.bpd.changelog.persistence.spi;

import com.ibm.wbimonitor.persistence.base.spi.impl.PersistedShortEnum;

import java.util.Arrays;

/**
 * The possible BPM change log record types.
 * 
 */
public enum ChangeLogType
implements PersistedShortEnum
{
   /**
    * Stored keys are 10, 20 and 30 in decimal; rows already written depend on them staying fixed.
    */
   CREATE ((short) 0x0A),

   UPDATE ((short) 0x14),

   DELETE ((short) 0x1E);

   public static final String COPYRIGHT = "Copyright Example Vendor 2014."; //$NON-NLS-1$

   private final short persistenceKey;

   private ChangeLogType(short pk)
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
      // Example: DELETE prints as DELETE("30").
      return super.toString() + "(\"" + getShortPersistenceKey() + "\")"; //$NON-NLS-1$ //$NON-NLS-2$
   }

   /**
    * Returns null for null input; otherwise scans values() for a matching key, so 10 gives CREATE,
    * and an unmatched key such as 0 throws IllegalArgumentException listing every constant.
    */
   public static ChangeLogType getChangeLogTypeFromPersistenceKey(Short pk)
   {
      if (pk == null)
         return null;

      ChangeLogType result = null;
      for (ChangeLogType s : ChangeLogType.values())
      {
         if (s.getShortPersistenceKey() == pk.shortValue())
         {
            result = s;
            break;
         }
      }

      if (result == null)
      {
         throw new IllegalArgumentException("persistenceKey \"" + pk + "\" does not have a corresponding value in \"" + Arrays.toString(ChangeLogType.values()) + "\"!"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
      }

      return result;
   }
}
