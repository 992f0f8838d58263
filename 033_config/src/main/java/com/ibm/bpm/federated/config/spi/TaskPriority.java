package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * TaskPriority provides a mapping for task priority type values
 */
public enum TaskPriority {

	HIGHEST(10,"Highest"),
	HIGH(20,"High"),
	NORMAL(30,"Normal"),
	LOW(40,"Low"),
	LOWEST(50,"Lowest");
	
	private Integer value;
	private String name;
	private static final Map<Integer,TaskPriority> mapValue = new HashMap<Integer,TaskPriority>();
	private static final Map<String,TaskPriority> mapName = new HashMap<String,TaskPriority>();
	
	static{
		for (TaskPriority s : values()){
            mapValue.put(s.getValue(), s);
            // Keys are the lower-cased constant name, e.g. "HIGHEST" becomes "highest", not the
            // display name, so "Highest" and "HIGHEST" both resolve through getByValue(String).
            mapName.put(s.toString().toLowerCase(), s);
		}
	}
	
	private TaskPriority(Integer value, String name){
		this.value = value;
		this.name = name;
	}
	
	public Integer getValue(){
		return value;
	}	
	
	public String getName(){
		return name;
	}	
	
	public Integer getIndexValue(){
		return value;
	}

	/**
	 * Determine enum to index map value for passed in value
	 * @param object
	 * @return index value for passed in Object
	 */
	public static Object getIndexFilterValue(Object object) {
		TaskPriority typeEnum;
		Object result = null;
		// A String that names no priority is passed through only if it parses as a long, e.g. "30"
		// returns "30" unchanged and "urgent" returns null.
		if (object instanceof String){
			typeEnum = TaskPriority.getByValue((String)object);
			if (typeEnum == null) {
				try {
					Long.parseLong((String)object);
				} catch (NumberFormatException e) {
					return null;
				}
				return object.toString();
			}
		} else if (object instanceof Integer || object instanceof Long){
			return object;
		} else {
			// A null argument throws NullPointerException here, as does a null String in
			// getByValue(String).
			typeEnum = TaskPriority.getByValue(object.toString());
		}
		
		if (typeEnum != null) {
			result = typeEnum.getIndexValue();
		}		
		
        return result;
	}
	
	/**
	 * Get task priority by the index map value
	 * @param value
	 * @return TaskPriority enum to passed in integer value
	 */
	public static TaskPriority getByValue(int value){
		return mapValue.get(value);
	}
	
	/**
	 * Get task priority by the enum name, case insensitive
	 * @param value
	 * @return TaskPriority enum for passed in string value
	 */
	public static TaskPriority getByValue(String value){
		return mapName.get(value.toLowerCase());
	}
	
}
