/*
 * Collects the pieces of one filter operation while ConditionVisitor walks the parse tree, and
 * turns them into Constraint objects. Separate visits set the field name, operator and values;
 * createConstraint hands them to ConstraintBuilder and resets them, and getConstraint returns the
 * built constraint once. Parameters, user and allowed fields must be set before the walk, because
 * the walk reads them. Top-level constraints accumulate in a list that the caller reads with
 * getConstraints.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.query.rest.filter.constraint.Constraint;
import com.ibm.bpm.federated.query.rest.filter.constraint.ConstraintBuilder;
import com.ibm.bpm.federated.query.rest.impl.FieldListMap;
import com.ibm.bpm.federated.query.rest.impl.QueryServiceBase;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This class in used with the Visitor in ConditionVisitor.
 * 
 *
 */

public class ConditionVisitorContext
{
	
	public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011, 2015.\n\n";

	/**
	 * Named parameter values read by getParameterValue. This map must be set before any parameter
	 * reference is visited, because get on a null map throws NullPointerException.
	 */
	private Map<String, Serializable> _parameters;
	private String            _user;;
	private String            _fieldName;
	private String            _operator;
	/**
	 * Accumulates every value of the current operation, so an IN list gathers one entry per item.
	 */
	private List<Object>      _values;
	private List<Constraint>  _constraints;
	/**
	 * The most recently built constraint, held until getConstraint takes it.
	 */
	private Constraint        _constraint;
	private FieldListMap      allowedFields = null;
	
	boolean _isLocaleBestMatch = false;
	/**
	 * Set by addTimestamp and passed to the builder, so that timestamp values are handled as such.
	 * It is reset with each new constraint.
	 */
	boolean _isTimeStamp = false;

	//Logger
	private static final Logger log = Logger
	.getLogger(ConditionVisitorContext.class.getName());

	
	public ConditionVisitorContext()
	{
		_constraints    = new ArrayList<Constraint>();
	    _values         = new ArrayList<Object>();
	}

	public void setParameters(final Map<String, Serializable> parameters)
	{
		this._parameters = parameters;
	}

	public Serializable getParameterValue(final String name)
	{
		return _parameters.get(name);
	}

	public void setUser(final String user)
	{
		this._user = user;
	}
	
	public void setAllowedFields( final FieldListMap allowedFields ) {
	  this.allowedFields = allowedFields;
	}

	void setLocaleBestMatch(final boolean is)
	{
		this._isLocaleBestMatch = is;
	}
	
	boolean isLocaleBestMatch()
	{
		return _isLocaleBestMatch;
	}

	public void setFieldName(final String fieldName)
	{
		this._fieldName = fieldName;
	}

	public void setOperator(final String operator)
	{
		this._operator = operator;
	}

	public void setValue(final Object value)
	{
		this._values.add(value);
	}

	public Object getPropertyConstant(final String name)
	{
		String value = null;
		// $USER resolves to the user given through setUser; an unrecognised name returns null.
		if ("$USER".equals(name))
		{
			value = this._user;
		}
		else if ("$LOCALE".equals(name))
		{
			Locale locale = null; 
		
			value = (locale != null) ? locale.toString() : null;
		}
		return value;
	}
	
	public void createConstraint() throws QueryValidationException {
		// Builds from the state gathered since the last call. It then clears the field, operator,
		// values and timestamp flag so the next operation starts empty.
		this._constraint = ConstraintBuilder.build(_fieldName, _operator, null, _values, allowedFields, _isTimeStamp );
		this._fieldName = null;
		this._operator = null;
		this._values.clear();
		this._isTimeStamp = false;
	}

	public Constraint getConstraint() {
		Constraint value = this._constraint;
		// Because the field is cleared, a second call without a new createConstraint returns null.
		this._constraint = null;
		return value;
	}
	
	public void pushConstraint(final Constraint constraint){
	  this._constraints.add(constraint);
	}
	
	public List<Constraint> getConstraints() {
		return _constraints;
	}
	
	/**
	 * Treat the timestamps as String but check if they are valid - if not throw an exception
	 * 
	 * @param aString the string representing the timestamp
	 */
	public void addTimestamp(final String aString) throws QueryValidationException 
	{    
		 String regularizedString = aString;
		 if (log.isLoggable(Level.FINE)) {
			 log.entering(this.getClass().getName(), "addTimestamp", new Object[] { regularizedString });
		 }
		 
		Date theDate; 
		try 
		{
			try {
				// The text is tried first against the plain format and then against the format
				// with milliseconds. A match in either keeps the text unchanged.
				QueryServiceBase.dateFormat.get().parse(regularizedString);	
			} 
			catch(ParseException e) {
				// if parsing fails, try with millis
				try {
					QueryServiceBase.dateFormatMillis.get().parse(regularizedString);
				} 
				catch(ParseException e2) {
					// if parsing fails, make at least a regularized copy
					DatatypeFactory dataTypeFactory = javax.xml.datatype.DatatypeFactory
							.newInstance();
					// As a last resort the text is read as an XML Schema dateTime and reformatted
					// with the plain date format, so the stored value takes that format.
					XMLGregorianCalendar xmlGregorianCalendar = dataTypeFactory
							.newXMLGregorianCalendar(regularizedString);
					GregorianCalendar gregorianCalendar = xmlGregorianCalendar
							.toGregorianCalendar();
					theDate = gregorianCalendar.getTime();
					regularizedString = QueryServiceBase.dateFormat.get().format(theDate);
				}
			}
		
			setValue(regularizedString);
			_isTimeStamp = true;
			
		}		
		catch(Exception e) {
			// Any failure, including text that is not a valid XML dateTime, becomes a
			// QueryValidationException. In that case no value is added and the timestamp flag is
			// left as it was.
			throw new QueryValidationException("CWMFS4109E", regularizedString);
		}
		
				
	    if (log.isLoggable(Level.FINE)) {
			log.exiting(this.getClass().getName(), "addTimestamp");
	    }
	}
}
