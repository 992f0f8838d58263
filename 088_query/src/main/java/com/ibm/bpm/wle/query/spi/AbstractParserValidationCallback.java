/*
 * Supplies the system enumeration names and leaves the other metadata lookups to subclasses. The
 * two-argument form asks the subclass's getColumnType for the column type, then delegates to the
 * three-argument form, which picks the names from the type and column name alone.
 */
package com.ibm.bpm.wle.query.spi;

import com.ibm.bpm.wle.util.ColumnType;

import java.util.HashSet;
import java.util.Set;

/**
 * Base implementation of {@link ParserValidationCallback} that supplies the system defined
 * enumeration names; the remaining callbacks are left to subclasses.
 */
public abstract class AbstractParserValidationCallback implements ParserValidationCallback
{
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /* (non-Javadoc)
   * @see com.ibm.bpm.wle.query.spi.ParserValidationCallback#getSystemEnumerationNames(java.lang.String, java.lang.String)
   */
  @Override
  public Set<String> getSystemEnumerationNames(final String queryTableName, final String column)
  {
    final ColumnType columnType = this.getColumnType(queryTableName, column);

    return getSystemEnumerationNames(queryTableName, column, columnType);
  }

  /* (non-Javadoc)
   * @see com.ibm.bpm.wle.query.spi.ParserValidationCallback#getSystemEnumerationNames(java.lang.String, java.lang.String, com.ibm.bpm.wle.util.ColumnType)
   */
  @Override
  public Set<String> getSystemEnumerationNames(final String queryTableName, final String column, final ColumnType columnType)
  {
    // A new set is built on each call, so a caller may change the returned set; a type other than
    // TYPE_STRING, including null, yields it empty.
    final Set<String> systemEnumerations = new HashSet<String>();

    if (ColumnType.TYPE_STRING == columnType)
    {
      systemEnumerations.add(CONST_USER);
      systemEnumerations.add(CONST_LOCALE);

      // This is a case-sensitive exact match, so only a string column named LOCALE also gets
      // $LOCALE_BEST_MATCH; the table name plays no part.
      if ("LOCALE".equals(column))
      {
        systemEnumerations.add(CONST_LOCALE_BEST_MATCH);
      }
    }

    return systemEnumerations;
  }
}
