package com.ibm.bpm.index.query;

import com.ibm.bpm.index.internal.ErrorUtils;
import com.ibm.bpm.index.search.NameValuePair;
import com.ibm.bpm.index.util.BPMIndexUtils;

/**
 * This is a concrete subclass of {@link Query} that specifies a search on a given field, name, value pair.<br>
 * The query will determine whether the given field, name, value pair exists in the meta data.  If a name, value pair
 * exists, and multiple values exist for a name, then only one of the values will be required to be a match.
 */
public class FieldQuery extends Query {

	private final static String copyright = 
		"Licensed Material - Property of Acme  5724-I66 (C) Copyright Acme 2005, 2011 - All Rights Reserved. Note to U.S. Government Users Restricted Rights - Use, duplication or disclosure " +
		"restricted by GSA ADP Schedule Contract with Acme.".intern();
	
	/**
	 * The field name value that this query is searching on.
	 */
	private String fFieldName;
	
	/**
	 * The field value that this query is searching on.
	 */
	private String fFieldValue;
	
	/**
	 * Create a {@link FieldQuery} for the given fieldName and fieldValue.
	 * 
	 * @param fieldName The fieldName, must not be <b>null</b> or an empty {@link String}
	 * @param fieldValue The fieldValue, must not be <b>null</b> or an empty {@link String}
	 * 
	 * @throws {@link IllegalArgumentException} If <b>fieldName</b> or <b>fieldValue</b> is <b>null</b> or an empty {@link String}.
	 *      
	 */
	public FieldQuery (String fieldName, String fieldValue)
	{
		// Both name and value must be non-empty; the NameValuePair constructor below has the same
		// rule for the name and the first token.
		ErrorUtils.assertStringHasValue (fieldName, "fieldName");
		ErrorUtils.assertStringHasValue (fieldValue, "fieldValue");
		
		fFieldName = fieldName;
		fFieldValue = fieldValue;
	}
	
	/**
	 * Create a {@link FieldQuery} for the given <b>field</b>.
	 * 
	 * @param field The name and value that make up the field to search for, must not be <b>null</b> or an empty {@link String}
	 * 
	 * @throws {@link IllegalArgumentException} If any parameter is invalid. Specifically, if <b>field</b> is <b>null</b>
     *         or an empty {@link String} or if any of the individual parts are invalid. Specifically,
     *         <ol>
     *                <li>the name is null or empty</li>
     *                <li>the value is null</li>
     *                <li>the first value in the array is null or empty</li>
     *         </ol>
	 * 
	 */
	public FieldQuery (NameValuePair field)
	{
		ErrorUtils.assertNotNull (field, "field");
		ErrorUtils.assertStringHasValue (field.name, "field.name");  //$NON-NLS-1$
		ErrorUtils.assertNotNull (field.value, "field.value"); //$NON-NLS-1$
		// Only the first token is checked; later entries of the array are not validated here.
		ErrorUtils.assertStringHasValue (field.value[0], "field.value[ 0 ]"); //$NON-NLS-1$
		
		fFieldName = field.name;
		// The token array is flattened into a single string, so getFieldValue always returns one
		// string, even when the field was built from several tokens.
		fFieldValue = BPMIndexUtils.convertTokensToString(field.value);
	}
	
	/**
	 * Return's the search field's name
	 * 
	 * @return The field name
	 */
	public String getFieldName()
	{
		return fFieldName;
	}
	
	/**
	 * Returns the search field's value
	 * 
	 * @return The fieldValue
	 */
	public String getFieldValue()
	{
		return fFieldValue;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		StringBuffer buffer = new StringBuffer (fFieldName);
		buffer.append (" = ");
		buffer.append (fFieldValue);
		
		return buffer.toString ();
	}
}
