package com.ibm.bpm.wle.query.spi;

import com.ibm.bpm.wle.util.ColumnType;

import java.util.Set;

/**
 * The interface of callback methods used by the generated Query language parser for validation of the
 * query filter and query table filter. The Query engine implements this interface to provide the additional meta data
 * necessary for validation when validating the query filter and query table filter. The
 * following information about individual column names is needed:
 *
 * <li> Whether the column is valid or not</li>
 * <li> The type of the column</li>
 * <li> Whether an enumeration</li>
 * <li> The defined values for enumerations</li>
 * <li> Valid ids to use for OBJECT typed columns</li>
 *
 */
public interface ParserValidationCallback
{
  /**
   * Fields in an interface are implicitly public, static and final.
   */
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

  /**
   * The special $USER enumeration
   */
  public String CONST_USER = "$USER";

  /**
   * The special $LOCALE enumeration
   */
  public String CONST_LOCALE = "$LOCALE";

  /**
   * The special $LOCALE_BEST_MATCH enumeration
   */
  public String CONST_LOCALE_BEST_MATCH = "$LOCALE_BEST_MATCH";

  /**
   * Gets the set of all valid column names for a query table
   *
   * @param queryTableName the query table name
   * @return the set of column names, or null if none returned
   */
  public Set<String> getColumnNames(final String queryTableName);

  /**
   * Gets the type of the column.
   *
   * @param queryTableName the name of the table
   * @param columnName the name of the column
   * @return the type of the column
   */
  public ColumnType getColumnType(final String queryTableName, final String columnName);

  /**
   * Determines whether or not a column is an enumeration.
   * @param queryTableName - the name of the table.
   * @param columnName - the name of the column.
   * @return true if the column is an enumeration otherwise false.
   */
  public boolean isEnumeration(final String queryTableName, final String columnName);

  /**
   * Checks whether an id or index is valid for a column.
   * @param queryTableName The name of the table.
   * @param columnName The name of the column.
   * @param id A id or index value.
   * @return true if id is a valid index otherwise false.
   */
  public boolean isValidId(final String queryTableName, final String columnName, final String id);

  /**
   * Returns the list of names, or null if none. The names should be the locale specific names.
   * @param queryTableName The name of the table.
   * @param columnName The name of the column.
   * @return The list of names and null if none.
   */
  public Set<String> getEnumerationNames(final String queryTableName, final String columnName);

  /**
   * Returns the list of values, or null if none. The values should be the integer representation of the enumeration values.
   * @param queryTableName The name of the table.
   * @param columnName The name of the column.
   * @return The list of values and null if none.
   */
  public Set<Number> getEnumerationValues(final String queryTableName, final String columnName);

  /**
   * Gets the system defined enumeration names.
   * <ul>
   *  <li> $USER
   *  <li> $LOCALE
   *  <li> $LOCALE_BEST_MATCH
   * </ul>
   *
   * @param queryTableName the name of the table
   * @param column the name of the column.
   * @return the set of system enumeration names
   * @see #getSystemEnumerationNames(String, String, ColumnType)
   */
  public Set<String> getSystemEnumerationNames(final String queryTableName, final String column);

  /**
   * Gets the system defined enumerations names. The exact set of system enumeration names will depend on the actual
   * column name, and column type.<br>
   * <br>
   * For example, $LOCALE_BEST_MATCH is only offered for the LOCALE column.
   *
   * @param queryTableName The name of the table.
   * @param column The name of the column.
   * @param columnType the type of the column
   * @return the set of system names
   * @see #getSystemEnumerationNames(String, String)
   */
  public Set<String> getSystemEnumerationNames(final String queryTableName, final String column, final ColumnType columnType);
}
