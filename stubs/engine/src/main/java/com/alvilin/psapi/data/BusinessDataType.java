// Stand-in for the engine's types of business data in saved searches.
package com.alvilin.psapi.data;

public enum BusinessDataType {
	BOOLEAN, DATE, DECIMAL, INTEGER, STRING, TIME, UNKNOWN
}
