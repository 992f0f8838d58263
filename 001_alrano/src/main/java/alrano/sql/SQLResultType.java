package alrano.sql;

/**
 * What an SQLResult holds.
 */
public enum SQLResultType {
	RESULT_SET, UPDATE_COUNT, OUT_PARAMETERS
}
