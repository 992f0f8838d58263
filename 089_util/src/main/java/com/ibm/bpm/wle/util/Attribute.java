package com.ibm.bpm.wle.util;

import com.alvilin.psapi.data.Query;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Logger;

public class Attribute {

	public static final String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2011.\n\n";

	private static final Logger log = Logger.getLogger(Attribute.class.getName());

	private static final String NL = System.getProperty("line.separator"); // $NON-NLS-1$

	public static final String BUSINESS_DATA_PREFIX = "BD"; // $NON-NLS-1$

	private String           _wleAttrName;
	private ColumnType       _wleColumnType;

	private String           _wpsAttrName;
	private ColumnType       _wpsRestColumnType;
	private ColumnType       _wpsConditionColumnType;
	private String           _wpsAttrPrefix;
	private String           _wpsSourceAttrSetting;
	private String           _wpsContentSetting;

	private Attribute.Support _support;

	// map WLE value to WPS value.  If there is no mapping, the values are assumed to be the same.
	private Map<Object,Object> _wle2WpsValueMap = null;
	// map WPS value to WLE value.
	private Map<? extends Object, ? extends Object> _wps2WleValueMap = null;

	private Attribute.Wle2WpsValueMapper _wle2WpsValueMapper = null;
	private Attribute.Wps2WleValueMapper _wps2WleValueMapper = null;

	public Attribute(String wleAttrName, ColumnType wleColumnType,
			                String wpsAttrName, ColumnType wpsRestColumnType, ColumnType wpsConditionColumnType, String wpsAttrPrefix, Support supportFlags)
	{
		_wleAttrName = wleAttrName;
		_wleColumnType = wleColumnType;

		_wpsAttrName = wpsAttrName;
		_wpsRestColumnType = wpsRestColumnType;
		_wpsConditionColumnType = wpsConditionColumnType;
		_wpsAttrPrefix = wpsAttrPrefix;
		_support = supportFlags;

		// setup the source attribute setting
		_wpsSourceAttrSetting = _wleAttrName;  // the default is that it is the same

		// This is the runtime type, so a TaskTemplAttribute subclass gets its own prefix list even
		// though this runs in the base constructor. Example: with prefix "TASK.", "PI_NAME"
		// becomes "TASK.NAME".
		if (this instanceof TaskTemplAttribute) {
			_wpsContentSetting = _wpsAttrPrefix + skipFirstPrefix(new String[] {"TAT_", "TATD_"}, wpsAttrName);
		}
		else {
			_wpsContentSetting = _wpsAttrPrefix + skipFirstPrefix(new String[] {"TAD_", "PI_", "PT_"}, wpsAttrName);
		}
	}

	/**
	 * The map is stored by reference, so later changes to it by the caller affect lookups.
	 */
	public void setWle2WpsValueMap(Map<Object,Object> map) {
		_wle2WpsValueMap = map;
	}

	public void setWps2WleValueMap(Map<? extends Object, ? extends Object> map) {
		_wps2WleValueMap = map;
	}

	public void setWle2WpsValueMapper(Attribute.Wle2WpsValueMapper mapper) {
		_wle2WpsValueMapper = mapper;
	}

	public void setWps2WleValueMapper(Attribute.Wps2WleValueMapper mapper) {
		_wps2WleValueMapper = mapper;
	}

	public void setWpsSourceAttributeSetting(String sourceAttributeSetting) {
		_wpsSourceAttrSetting = sourceAttributeSetting;
	}

	public String getWpsName() {
		return _wpsAttrName;
	}

	public ColumnType getWpsType() {
		return _wpsRestColumnType;
	}

	public ColumnType getWpsConditionColumnType() {
		return _wpsConditionColumnType;
	}

	public String getWpsContentSetting() {
		return _wpsContentSetting;
	}

	/**
	 * Example: query "Q" with source setting "amount" gives "Q.amount".
	 */
	public String getWpsSourceAttributeSetting(String queryName) {
		return queryName + "." + _wpsSourceAttrSetting; // $NON-NLS-1$
	}

	public String getWleName() {
		return _wleAttrName;
	}

	public ColumnType getWleType() {
		return _wleColumnType;
	}

	public Support getSupport() {
		return _support;
	}

	/**
	 * Only the WLE-to-WPS map and either mapper count here.
	 */
	public boolean requiresValueMapping() {
		return (_wle2WpsValueMap != null || _wle2WpsValueMapper != null || _wps2WleValueMapper != null);
	}

	/**
	 * Given a WLE value, this function translates the value to a WPS value.
	 *
	 * @param wleValue - WLE value for the attribute, could be null.
	 * @param wleRow - a row containing all attributes.
	 * @return the translated WPS value.
	 */
	public Object getWpsValue(Object wleValue, Map<String,Object> wleRow) {
		Object wpsValue = null;
		if (_wle2WpsValueMap != null)
			wpsValue = _wle2WpsValueMap.get(wleValue);

		if (wpsValue == null && _wle2WpsValueMapper != null)
			wpsValue = _wle2WpsValueMapper.map(wleValue, wleRow);

		if (wpsValue == null) {
			if (wleValue instanceof Date) {
				// Dates are always sent as XSD strings, whatever the declared column type.
				wpsValue = Attribute.toXsdString((Date)wleValue);
			}
			else if (_wpsRestColumnType == ColumnType.TYPE_ID && wleValue != null) {
				wpsValue = wleValue.toString();
			}
			else wpsValue = wleValue;
		}

		return wpsValue;
	}

	/**
	 * Given a WPS value, this function translates the value to a WLE value.
	 *
	 * @param wpsValue - WPS value for the attribute, could be null.
	 * @return the translated WLE value.
	 */
	public Object getWleValue(Object wpsValue) {
		Object wleValue = wpsValue;
		if (_wps2WleValueMap != null) {
			wleValue = _wps2WleValueMap.get(wpsValue);
		}
		else if (_wps2WleValueMapper != null) {
			wleValue = _wps2WleValueMapper.map(wpsValue);
		}

		return wleValue;
	}

	@Override
	public String toString() {
		return "wps:" + _wpsAttrName + "_" + _wpsRestColumnType  + " wle:" + _wleAttrName + "_" + _wleColumnType + "\n";
	}

    // Private format for the xsd:DateTime.
    private final static SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US); // $NON-NLS-1$
    static {
		// Fixing the zone to GMT is what makes the literal "Z" suffix correct.
		formatter.setTimeZone(TimeZone.getTimeZone("GMT")); // $NON-NLS-1$
	}

	/**
	 * Returns null for a null date. Example: epoch zero gives "1970-01-01T00:00:00Z".
	 */
	public synchronized static String toXsdString(Date date) {
		String result = null;
		if (date != null)
		    result = formatter.format(date) + "Z"; // Z - Zulu time, or GMT. This letter is required.

		return result;
	}

	/**
	 * Convert query table style string ( 'a, b, c, d, ... ')
	 * to a list (array) of (string) values
	 *
	 * During this process surrounding white space is removed.
	 */
	public static String[] extractValues(String values) {
		String[] list = null;
		try {
			list = values.split(","); // $NON-NLS-1$
			for (int i = 0; i < list.length; ++i) {
				list[i] = list[i].trim();
			}
		} catch (Throwable e) {
			throw e;
		}
		return list;
	}

	/**
	 * Matching is exact and case-sensitive. Any other name gives TYPE_UNKNOWN, never null.
	 */
	public static ColumnType getWleTypeByWleTypeName(String wleTypeName) {
		if (wleTypeName.equals("String")) { // $NON-NLS-1$
			return ColumnType.TYPE_STRING;
		} else if (wleTypeName.equals("Integer")) { // $NON-NLS-1$
			return ColumnType.TYPE_INTEGER;
		} else if (wleTypeName.equals("Decimal")) { // $NON-NLS-1$
			return ColumnType.TYPE_DECIMAL;
		} else if (wleTypeName.equals("Boolean")) { // $NON-NLS-1$
			return ColumnType.TYPE_BOOLEAN;
		} else if (wleTypeName.equals("Date")) { // $NON-NLS-1$
			return ColumnType.TYPE_DATE;
		} else if (wleTypeName.equals("Time")) { // $NON-NLS-1$
			return ColumnType.TYPE_TIME;
		}
		// default
		return ColumnType.TYPE_UNKNOWN;
	}

	/**
	 * returns the WPS type by the wleType passed in.
	 */
	public static ColumnType getWpsTypeByWleType(ColumnType wleType) {
		//default:
		ColumnType wpsType = wleType;

		if (wleType == ColumnType.TYPE_DATE || wleType == ColumnType.TYPE_TIME) {
			wpsType = ColumnType.TYPE_TIMESTAMP;
		}
        else if (wleType == ColumnType.TYPE_INTEGER) {
        	wpsType = ColumnType.TYPE_NUMBER;
        }

		return wpsType;
	}

	public static ColumnType getWpsTypeByWleTypeName(String wleTypeName) {
		return getWpsTypeByWleType(getWleTypeByWleTypeName(wleTypeName));
	}

	/**
	 * Non static attributes are assumed to be business data
	 * They are dynamically mapped in.  This method does this mapping.
	 *
	 * @param wleColumn - the WLE business data column for the attribute
	 * @return the Attribute object representing the dynamic attribute.
	 */
	public static Attribute constructNonStaticAttribute(Query.Column wleColumn) {

		// it has been previously determined that this is possibly a business data attribute,
		//   but we make sure that it looks like that
		if (!wleColumn.isBusinessData()) {
			throw new AssertionError("The WLE column '" + wleColumn.getName() + //$NON-NLS-1$ 
					"' should be statically mapped.  Only business data is dynamically mapped."); //$NON-NLS-1$
		}

		String wleTypeName = wleColumn.getName();

		int idx = wleTypeName.indexOf("@"); // $NON-NLS-1$
		String wleName = wleTypeName.substring(0, idx);
		String wleTypeNm = wleTypeName.substring(idx + 1);

		String wleAttrName = "businessData." + wleTypeName; //$NON-NLS-1$
		String wpsAttrName = BusinessDataMapper.toQueryStyle(wleName);

		ColumnType wleType = getWleTypeByWleTypeName(wleTypeNm);
		ColumnType wpsType = getWpsTypeByWleType(wleType);

		Attribute attr = new Attribute(wleAttrName, wleType, wpsAttrName, wpsType, wpsType, "TASK.", Attribute.Support.WLE_ONLY); //$NON-NLS-1$

		// The source setting is the bare field name, without "@Type", unlike the WLE attribute
		// name.
		attr.setWpsSourceAttributeSetting(wleName);

		return attr;
	}

	/**
	 * Looks up the business data column of the WLE query that matches the WPS name.
	 *
	 * @param wpsName - the specific WPS name for the attribute
	 * @return the Attribute object representing the dynamic attribute, or null if no column matches.
	 */
	public static Attribute constructNonStaticAttribute(String wpsName, Query wleQuery) {
		log.entering(Attribute.class.getName(), "constructNonStaticAttribute", wpsName);

		Attribute attr = null;

		// Construct the WLE style name for comparison.
		String reference_wpsName = BusinessDataMapper.toWleStyle(wpsName);

		// find the business data column in the WLE query that matches the requested name.
		for (Query.Column wleColumn : wleQuery.getColumns()) {
			if (!wleColumn.isBusinessData()) continue;

			String wleTypeName = wleColumn.getName();

			int idx = wleTypeName.indexOf("@"); //$NON-NLS-1$
			String wleName = wleTypeName.substring(0, idx);
			String wleTypeNm = wleTypeName.substring(idx + 1);

			log.fine("requestedWleName: " + reference_wpsName + " columnName: " + wleName);

			if (wleName.equals(reference_wpsName)) {
				String wleAttrName = "businessData." + wleTypeName; //$NON-NLS-1$

				ColumnType wleType = Attribute.getWleTypeByWleTypeName(wleTypeNm);
				ColumnType wpsType = Attribute.getWpsTypeByWleType(wleType);

				// The caller's wpsName is kept as given, rather than being rebuilt from the
				// column.
				attr = new Attribute(wleAttrName, wleType, wpsName, wpsType, wpsType, "TASK.", Attribute.Support.WLE_ONLY); //$NON-NLS-1$
				attr.setWpsSourceAttributeSetting(wleName);

				break;
			}
		}
		log.exiting(Attribute.class.getName(), "constructNonStaticAttribute", attr);

		return attr;
	}

	public static String skipPrefix(String prefix, String name) {
		String result = name;

		if (name.startsWith(prefix))
			result = name.substring(prefix.length());

		return result;
	}

	// skip the first prefix that matches the name
	public static String skipFirstPrefix(String[] prefixes, String name) {
		String result = name;

		for (String prefix : prefixes) {
			if (name.startsWith(prefix)) {
				result = name.substring(prefix.length());
				break;
			}
		}

		return result;
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// inner class to describe the difference between table queries
	//

	public enum Support {
		COMMON,                    // supported by both WPS and WLE
		WPS_ONLY,                  // only supported through WPS
		WLE_ONLY,                  // only supported by WLE
		COMMON_WITH_COMPLEX_MAP;   // mapped values between WPS and WLE attributes are not as simple as strings

		public static final String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2010.\n\n";
	}

	////////////////////////////////////////////////////////////////////////////////
	//
	// inner class to map values
	//

	public interface Wps2WleValueMapper {

		String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2010.\n\n";

		// Custom translates the WPS value to a WLE value.

		// note, any translation of value is allowed, both for simple values and complex values, for example:
		// for simple values:
		//     String  -> String
		//     Integer -> String
		//     String  -> Object (BusinessData for example)
		//     boolean -> String
		//
		// for complex values:
		//     Query Table attachment -> Object (BusinessData for example)
		//     Business Data -> String
		//     etc...

		public Object map(Object wpsValue);

	}

	public interface Wle2WpsValueMapper {

		String COPYRIGHT = "\n\n" + "(C) Copyright Example Vendor 2010.\n\n";

		// Custom translates the WLE value to a WPS value.
		// Returning null typically means that no translation is available and the default applies.

		// note, any translation of value is allowed, both for simple values and complex values, for example:
		// for simple values:
		//     String  -> String
		//     Integer -> String
		//     String  -> Object (BusinessData for example)
		//     boolean -> String
		//
		// for complex values:
		//     Query Table attachment -> Object (BusinessData for example)
		//     Business Data -> String
		//     etc...

		public Object map(Object wleValue, Map<String,Object> row);
	}
}
