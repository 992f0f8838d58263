package com.ibm.bpm.federated.config.spi;

import java.util.HashMap;
import java.util.Map;

/**
 * TaskStatus provides a mapping for various status type values
 */
public enum TaskStatus {

	NEW("11", "New"),
	RECEIVED("12", "Received"),
	/**
	 * This is the only constant whose value is not numeric, so getByValue matches it by the
	 * literal "New_or_Received".
	 */
	NEW_OR_RECEIVED("New_or_Received", "New_or_Received"),
	REPLIED("13", "Replied"),
	FORWARDED("14", "Forwarded"), 
	SENT("21", "Sent"), 
	ACTIONED("31", "Actioned"), 
	CLOSED("32", "Closed"), 
	SPECIAL("41", "Special"), 
	DELETED("91", "Deleted"),
	ALERT("61", "Alert"),
	HELP_REQUEST("62", "Help_Request"),
	COMMENT("63", "Comment"),
	ANSWERED_HELP_REQUEST("65", "Answered_Help_Request"),
	IGNORED_HELP_REQUEST("66", "Ignored_Help_Request"),
	FOLLOWED("70", "Followed"),
	TAGGED("71", "Tagged"),
	COLLABORATION("72", "Collaboration");
	
	private String value;
	private String indexValue;
	
	private static final Map<String,TaskStatus> mapValue = new HashMap<String,TaskStatus>();
	private static final Map<String,TaskStatus> mapName = new HashMap<String,TaskStatus>();
	
	static{
		for (TaskStatus s : values()){
			mapValue.put(s.getValue(), s);
			// Name keys are the lower-cased constant names, e.g. "help_request", and differ from
			// indexValue only in case.
			mapName.put(s.toString().toLowerCase(), s);
		}
	}
	
	private TaskStatus( String value, String indexValue){
		this.value = value;
		this.indexValue = indexValue;
	}
	
	public String getValue() {
		return value;
	}
	
	public String getIndexValue() {
		return indexValue;
	}

	/**
	 * Determine enum to index map value for passed in value or name
	 * @param object
	 * @return index value for passed in Object 
	 */
	public static Object getIndexFilterValue(Object object){
		TaskStatus typeEnum;
		Object result = null;
		if(object instanceof String){
			typeEnum = TaskStatus.getByValue((String)object);
			// A String is tried first as a numeric status code, e.g. "32", and then as a name,
			// e.g. "closed". If both fail, the input is passed through unchanged.
			if (typeEnum == null){
				typeEnum = TaskStatus.getByName(((String)object).toLowerCase());
			}
			if (typeEnum == null){
				return object.toString();
			}
		}
		else if(object instanceof Integer){
			// An Integer is matched by its decimal string, so 32 finds CLOSED. An unknown code
			// returns null.
			typeEnum = TaskStatus.getByValue(((Integer)object).toString());
		}
		else{
			// Other types are matched by name only. A null argument throws NullPointerException
			// here and in isValidStatus.
			typeEnum = TaskStatus.getByName(object.toString());
		}

		if (typeEnum != null){
			result = typeEnum.getIndexValue();
		}		
		
        return result;
	}
	
	/**
	 * Get TaskStatus by the tw status value
	 * @param value
	 * @return TaskStatus enum to passed in string value
	 */
	public static TaskStatus getByValue(String value){
		return mapValue.get(value);
	}
	
	/**
	 * Get TaskStatus by the name
	 * @param name
	 * @return TaskStatus enum to passed in string value
	 */
	public static TaskStatus getByName(String name){
		return mapName.get(name.toLowerCase());
	}
	
	/**
     * Determine is valid TW status
     * @param object
     * @return boolean value based on whether passed in object (String, Integer or named type)
     *         is valid TW status
     */
	public static boolean isValidStatus(Object object){
		boolean validStatus = false;
    	TaskStatus typeEnum = null;
		Object result = null;
		// Uses the same lookup order as getIndexFilterValue but reports only whether a match
		// exists. An unmatched String is false here, even though getIndexFilterValue would pass it
		// through.
		if(object instanceof String){
			typeEnum = TaskStatus.getByValue((String)object);
			if (typeEnum == null){
				typeEnum = TaskStatus.getByName(((String)object).toLowerCase());
			}
		} else if(object instanceof Integer){
			typeEnum = TaskStatus.getByValue(((Integer)object).toString());
		} else{
			typeEnum = TaskStatus.getByName(object.toString());
		}
		
        if (typeEnum != null) {
        	validStatus = true;
        }
        
        return validStatus;
	}
}
