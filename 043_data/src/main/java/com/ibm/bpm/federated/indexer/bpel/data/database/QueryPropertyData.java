/*
 * Holds one row of the QUERY_PROPERTY view (alias QP), where a property's value sits in one of
 * several typed columns: NUMBER_VALUE, DECIMAL_VALUE, STRING_VALUE, GENERIC_VALUE or
 * TIMESTAMP_VALUE. A Java type name set through setJavaType picks the column and boxed type that
 * getValue returns, and with no match getValue falls back to the first non-null column.
 * convertValue turns PIID bytes and timestamps into text, and the PIID key and WHERE pattern tie
 * each row to a process instance.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.IdConverter;
import com.ibm.ws.ffdc.FFDCFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class QueryPropertyData extends BPMDataDBInfo implements
		QueryPropertyFields {
  
  public static final String COPYRIGHT = "Copyright Example Vendor 2014.";
  
  /**
   * Hardcodes the QP alias, so it must stay in step with getViewAlias; the {1} slot follows the
   * PIID column.
   */
  private static final String GET_QUERY_PROPERTY_WHERE_PATTERN = " WHERE QP.PIID {1} ";
  /**
   * A fully qualified class name such as java.lang.Integer, or byte[]; null until setJavaType is
   * called.
   */
  private String javaType;
  private static final String[] indexableColumns = {"VARIABLE_NAME", "NAME",
      "GENERIC_VALUE", "STRING_VALUE", "NUMBER_VALUE", "DECIMAL_VALUE",
      "TIMESTAMP_VALUE", "PIID"};    
  private static final String sourceClass = QueryPropertyData.class.getName();
  private static final Logger logger = Logger.getLogger(sourceClass);
  
	/**
	 * Keys are the type names expected in javaType; typeMap gives the reverse lookup, and
	 * getByValue returns null for any name not listed, such as java.lang.Long or null.
	 */
	static enum JAVA_TYPE {
      JAVA_TYPE_INTEGER("java.lang.Integer"),
      JAVA_TYPE_STRING("java.lang.String"),
      JAVA_TYPE_DATE("java.util.Date"), 
      JAVA_TYPE_FLOAT("java.lang.Float"),
      JAVA_TYPE_DOUBLE("java.lang.Double"), 
      JAVA_TYPE_BOOLEAN("java.lang.Boolean"),
      JAVA_TYPE_BIGDECIMAL("java.math.BigDecimal"),
      JAVA_TYPE_BIGINTEGER("java.math.BigInteger"),
      JAVA_TYPE_BYTE_ARRAY("byte[]"),
      JAVA_TYPE_BYTE("java.lang.Byte"),
      JAVA_TYPE_SHORT("java.lang.Short");
	  private String value;
      private final static Map<String, JAVA_TYPE> typeMap = new HashMap<String, QueryPropertyData.JAVA_TYPE>();
	  static {
        for (JAVA_TYPE type: values()) {
	        typeMap.put(type.getValue(), type);
	      }
	    }		
	  private JAVA_TYPE(String value) {
	      this.value = value;
	    }

	    /**
	     * Gets the Java type name of the enumeration.
	     */
	    public String getValue() {
	      return value;
	    }
	    /**
	     * Finds the enumeration based on its Java type name.
	     */
	    public static JAVA_TYPE getByValue(String value) {
	        return typeMap.get(value);
	    } 
	}
	
  /**
   * @return the value
   */
  public Object getValue() {
    
    // fall back to the first non-null column when the Java type gives no value
    Object obj = getValueByType(javaType);
    // Fallback order is string, decimal, generic, number, timestamp; e.g. with javaType
    // java.lang.Integer but only STRING_VALUE "abc" set, getValue returns "abc".
    if (obj == null) {
      if (this.getStringValue() != null) {
        obj = this.getStringValue();
      } else if (this.getDoubleValue() != null) {
        obj = this.getDoubleValue();
      } else if (this.getGenericValue() != null) {
        obj = this.getGenericValue();
      } else if (this.getLongValue() != null) {
        obj = this.getLongValue();
      } else if (this.getDateValue() != null) {
        obj = this.getDateValue();
      }
    }
    return obj;
  }

  private Object getValueByType(String type) {
    try {
      JAVA_TYPE javaType = JAVA_TYPE.getByValue(type);
      if (javaType == null) {
        return null;
      }
      switch (javaType) {
      case JAVA_TYPE_INTEGER:
        return getIntegerValue();
      case JAVA_TYPE_STRING:
        return getStringValue();
      case JAVA_TYPE_DATE:
        return getDateValue();
      case JAVA_TYPE_FLOAT:
        return getFloatValue();
      case JAVA_TYPE_DOUBLE:
        return getDoubleValue();
      case JAVA_TYPE_BOOLEAN:
        return getBooleanValue();
      // BigDecimal is read as a Double from DECIMAL_VALUE and BigInteger as a Long from
      // NUMBER_VALUE, not as big-number types.
      case JAVA_TYPE_BIGDECIMAL:
        return getDoubleValue();
      case JAVA_TYPE_BIGINTEGER:
        return getLongValue();
      case JAVA_TYPE_BYTE_ARRAY:
          return getGenericValue();
      case JAVA_TYPE_BYTE:
        return getByteValue();
      case JAVA_TYPE_SHORT:
        return getShortValue();
      default:
        return null;
      }
    } catch(Exception e) {
      // Any exception from the typed getters, e.g. a ClassCastException when a column holds a
      // non-Number, is reported through FFDCFilter and becomes null, leaving getValue to its
      // fallback.
      FFDCFilter.processException(e, "QueryPropertyData::getValueByType", "1", this, new Object[]{type, e});
      return null;
    }
  }
  
  public String getSimpleType() {
    if (javaType != null) {
      // Keeps the part after the last dot, lower-cased: java.lang.Integer gives "integer"; byte[]
      // has no dot (p is -1) and is lower-cased whole; a null javaType gives "string".
      int p = javaType.lastIndexOf('.');
      if (p > 0) {
        return javaType.substring(p+1).toLowerCase();
      } else {
        return javaType.toLowerCase();
      }
    } else {
      return "string";
    }
  }

  private Object getShortValue() {
    Object obj = null;
    Number num = (Number)indexableDataMap.get("NUMBER_VALUE");
    if (num != null) {
      // shortValue narrows like a Java cast, so a NUMBER_VALUE of 70000 becomes 4464.
      obj = Short.valueOf(num.shortValue());
    }
    return obj;
  }
  
  private Byte getByteValue() {
    Object obj = null;
    Number num = (Number)indexableDataMap.get("NUMBER_VALUE");
    if (num != null) {
      // byteValue keeps only the low 8 bits, so 300 becomes 44.
      obj = Byte.valueOf(num.byteValue());
    }
    return (Byte)obj;
  }

	/**
	 * @return the name
	 */
	public String getName() {
		return (String)indexableDataMap.get("NAME");
	}

	/**
	 * @return the variable name
	 */
	public String getVariableName() {
		return (String)indexableDataMap.get("VARIABLE_NAME");
	}

	/**
	 * @return the string value
	 */
	public String getStringValue() {
		return (String)indexableDataMap.get("STRING_VALUE");
	}

	/**
	 * @return the long value
	 */
	public Long getLongValue() {
	  Object obj = null;
	  Number num = (Number)indexableDataMap.get("NUMBER_VALUE");
	  if (num != null) {
	    obj = Long.valueOf(num.longValue());
	  }
		return (Long)obj;
	}

	/**
	 * @return the double value
	 */
	public Double getDoubleValue() {
	  Object obj = null;
	  Number num = (Number)indexableDataMap.get("DECIMAL_VALUE");
	  if (num != null) {
	    obj = Double.valueOf(num.doubleValue());
	  }
		return (Double)obj;
	}

	public Float getFloatValue() {
	  Object obj = null;
	  // Reads the same DECIMAL_VALUE column as getDoubleValue, narrowed to float precision.
	  Number num = (Number)indexableDataMap.get("DECIMAL_VALUE");
	  if (num != null) {
	    obj = Float.valueOf(num.floatValue());
	  }
		return (Float)obj;
	}
	
	/**
	 * @return the boolean value
	 */
	public Boolean getBooleanValue() {
		Object obj = null;
    Number num = (Number)indexableDataMap.get("NUMBER_VALUE");
    if (num != null) {
       // Any non-zero value maps to true, e.g. 5 gives true and 0 false; intValue is taken first,
       // so 0.5 also gives false.
       obj = num.intValue() != 0;
    }
    return (Boolean)obj;
	}

	/**
	 * @return the DateValue
	 */
	public Object getDateValue() {
		// Returned as Object with no cast, so it works for both a timestamp and the formatted text
		// convertValue produces for this key.
		return indexableDataMap.get("TIMESTAMP_VALUE");
	}

	/**
	 * @return the generic value
	 */
	public String getGenericValue() {
	  Object obj = indexableDataMap.get("GENERIC_VALUE");
	  if (obj != null) {
	    return obj.toString();
	  } else {
	    return null;
	  }
	}

	/**
	 * @return the integer value
	 */
	public Integer getIntegerValue() {
	  Object obj = null;
	  Number num = (Number)indexableDataMap.get("NUMBER_VALUE");
	  if (num != null) {
	    obj = Integer.valueOf(num.intValue());
	  }
		return (Integer)obj;
	}

	/**
   * @return the piid
   */
  public String getPIID() {
    return (String)indexableDataMap.get("PIID");
  }

  /**
	 * @return the javaType
	 */
	public String getJavaType() {
		return javaType;
	}
	/**
	 * @param queryJavaType the javaType to set
	 */
	public void setJavaType(String queryJavaType) {
		this.javaType = queryJavaType;
	}

	@Override
	protected String getViewName() {
		return "QUERY_PROPERTY";
	}

	@Override
	protected String getViewAlias() {
		return "QP";
	}

	@Override
	protected String getWhereClasue() {
		return GET_QUERY_PROPERTY_WHERE_PATTERN;
	}

	@Override
	public String[] getIndexableColumnNames() {
		return indexableColumns;
	}
	
	  @Override
	  protected Object convertValue(String key, Object val) {
	    // Level.ALL is the lowest level, so this trace runs only when the logger is set to ALL; it
	    // prints key = value.className or key = NULL.
	    if (logger.isLoggable(Level.ALL)) {
	      logger.logp(Level.ALL, sourceClass, "convertValue", key + " = " + (val == null? "NULL" : (val + "." + val.getClass().getName())));
	    }
	    if(key.equals("PIID")){
	      // PIID must be a byte[] here or the cast throws; TIMESTAMP_VALUE goes to the ISO
	      // formatter, and every other column passes through unchanged.
	      return IdConverter.toString((byte[])val);
	    } else if(key.equals("TIMESTAMP_VALUE")){
	      return ISO_DATE_FORMATTER.get().format(val);
	    } else {
	      return val;
	    }
	  }
	  /* (non-Javadoc)
	   * @see com.ibm.bpm.federated.indexer.bpel.data.database.BPMDataDBInfo#getKey()
	   */
	  @Override
	  protected String getKey() {
	    return "PIID";
	  }

}
