/*
 * Turns a parsed filter term (property name, operator and values) into a Constraint tree. build by
 * name resolves the property to a Field, expands a MultiField into its sub-fields, keeps those
 * whose operator and values validate, and calls build by Field for each, ORing several results.
 * build by Field rewrites special values, maps enum-like values through mapValues and dispatches
 * on the operator to the buildXxx helpers, which log entry and exit at FINE level. Each rejection
 * is a QueryValidationException carrying a message code and the offending name or value.
 */
package com.ibm.bpm.federated.query.rest.filter.constraint;

import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.FieldType;
import com.ibm.bpm.federated.config.spi.InstanceState;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.MultiField;
import com.ibm.bpm.federated.config.spi.Operator;
import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.config.spi.TaskPriority;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.query.rest.filter.FilterConstant;
import com.ibm.bpm.federated.query.rest.filter.QueryValidationException;
import com.ibm.bpm.federated.query.rest.impl.FieldListMap;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Build Constraint object from the pieces part
 */
public class ConstraintBuilder {
	public static final String COPYRIGHT = "(C) Copyright IBM Corporation 2014, 2015.";
	private static final String CLASSNAME = ConstraintBuilder.class.getName();
	private static final Logger logger = Logger.getLogger(CLASSNAME);

	public static Constraint build(String propertyName, String operatorStr, Operator operator, List<Object> values, FieldListMap fieldMap, boolean metadataOnly)
			throws QueryValidationException {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "build",
					new Object[] { propertyName, operatorStr, values });
		}

		// A non-null operatorStr takes precedence over the operator argument; an unknown string
		// yields null and fails below with CWMFS4101E.
		if (operatorStr != null) {
			operator = Operator.getByValue(operatorStr);
		}
		if (operator == null) {
			throw new QueryValidationException("CWMFS4101E", operatorStr);
		}

		Field fd;
		// No property name means a search across all fields, represented by a synthetic Field
		// named "_all" of type FIELDTYPE_ALL instead of a lookup in fieldMap.
		if (propertyName == null) {
			propertyName = "_all";
		}

		if (propertyName
				.equals("_all")) {
			fd = new Field(propertyName, propertyName, propertyName,
					FieldType.FIELDTYPE_ALL);
		} else {

			fd = fieldMap.getByFieldName(propertyName);

			if (fd == null) {
				throw new QueryValidationException("CWMFS4100E", propertyName);
			}

		}

		List<Constraint> cList = new ArrayList<Constraint>();
		List<Field> fdList = new ArrayList<Field>();
		// A MultiField stands for several concrete fields; each is tried separately and those that
		// accept the filter become alternatives.
		if (fd instanceof MultiField) {
			MultiField mfld = (MultiField) fd;
			fdList.addAll(mfld.getFields());
		} else {
			fdList.add(fd);
		}
		for (Field curfield : fdList) {

			// Fields that reject this operator are skipped without error; the call fails only when
			// no field is left.
			if (!curfield.validateOperator(operator))
				continue;

			boolean ok = true;
			// Every value must validate for the field to be kept, and values must not be null.
			// FilterConstant values are checked by their text, but the original, unconverted list
			// is what goes to build.
			for (Object value : values) {
				if (value instanceof FilterConstant) {
					value = value.toString();
				}
				if (!curfield.validateCondtion(operator, value)) {
					ok = false;
				} else if (metadataOnly	&& curfield.getFieldType().evalType != FieldType.EVAL_DATE_TIME) {
					// only metadata fields (date-time eval type) are allowed here
					ok = false;
				}

			}

			if (ok) {
				// The same values list goes to each call, and build by Field may rewrite it in
				// place for the STATUS field.
				cList.add(build(curfield, operatorStr, operator, values, fieldMap, metadataOnly));
			}

		}

		Constraint c;

		// One surviving field gives its constraint directly and several are ORed, e.g. a
		// MultiField with two matching sub-fields gives an OrConstraint of two; none raises
		// CWMFS4102E.
		if (cList.size() == 1) {
			c = cList.get(0);
		} else if (cList.size() > 1) {
			c = new OrConstraint(cList);
		} else {
			throw new QueryValidationException("CWMFS4102E", propertyName,
					operator.toString());
		}

		return c;

	}

	/**
	 * Builds the constraint for one concrete field; metadataOnly is passed through only to
	 * buildSimple.
	 */
	public static Constraint build(Field fd, String operatorStr,
			Operator operator, List<Object> values, FieldListMap fieldMap, boolean metadataOnly)
			throws QueryValidationException {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "build",
					new Object[] { fd.getFederatedName(), operatorStr, values });
		}

		if (fd.getFederatedName().equals("STATUS")) {
			if (logger.isLoggable(Level.FINE)) {
				logger.fine(" have task status");
			}

			// For STATUS the single value NEW_OR_RECEIVED, in any case, is a shorthand: with
			// EQUALS the list is cleared and refilled in place with the NEW and RECEIVED index
			// values and the operator becomes IN, so status = new_or_received becomes status IN
			// (NEW, RECEIVED); any other operator raises CWMFS4102E.
			if (values != null && values.size() == 1
					&& values.get(0).toString()
							.equalsIgnoreCase(TaskStatus.NEW_OR_RECEIVED.getValue())) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine(" have new_or_received");
				}

				if (Operator.EQUALS == operator) {
					if (logger.isLoggable(Level.FINE)) {
						logger.fine(" have equals -- will special process");
					}
					values.clear();
					values.add(TaskStatus.NEW.getIndexValue());
					values.add(TaskStatus.RECEIVED.getIndexValue());

					operator = Operator.IN;

				} else {
					throw new QueryValidationException("CWMFS4102E",
							fd.getFederatedName(), operatorStr);
				}

			}

		}
		
		// Mapping runs after the STATUS rewrite, so it sees the rewritten list; it returns a new
		// list and leaves values unchanged.
		List<Object> mappedValues = mapValues(fd.getFederatedName(), values);

		// IS_AT_RISK accepts only EQUALS and NOT_EQUALS, both of which continue on the normal
		// path; any other operator raises CWMFS4102E.
		if (fd.getFederatedName().equals("IS_AT_RISK")) {
			if (Operator.EQUALS == operator) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine(" have is at risk-- equals");
				}

			} else if (Operator.NOT_EQUALS == operator) {
				if (logger.isLoggable(Level.FINE)) {
					logger.fine(" have is at risk-- NOT equals");
				}

			} else {
				throw new QueryValidationException("CWMFS4102E",
						fd.getFederatedName(), operatorStr);
			}

		}

		
		

		Constraint c = null;
		// Null checks and list operators take the whole mapped list; every other operator needs a
		// single value.
		if (operator == Operator.IS_NULL) {
			c = buildNullConstraint(fd, false, mappedValues);
		} else if (operator == Operator.IS_NOT_NULL) {
			c = buildNullConstraint(fd, true, mappedValues);
		} else if (operator == Operator.IN) {
			c = buildInConstraint(fd, false, mappedValues);
		} else if (operator == Operator.NOT_IN) {
			c = buildInConstraint(fd, true, mappedValues);
		} else {
			if (mappedValues.size() > 1) {
				// remaining operators accept only a single input value
				throw new QueryValidationException("CWMFS4103E",
						fd.getFederatedName(), operatorStr);
			}
			// mappedValues must hold at least one value here, since get(0) is read without a
			// check.
			Object obj = mappedValues.get(0);
			if (operator == Operator.LIKE) {
				c = buildLikeConstraint(fd, false, obj);
			} else if (operator == Operator.NOT_LIKE) {
				c = buildLikeConstraint(fd, true, obj);
			} else {

				c = buildSimple(fd, operator, obj, metadataOnly);
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "build", c);
		}
		return c;

	}

	protected static List<Object> mapValues(String fieldName,
			List<Object> values) throws QueryValidationException {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "mapValues", new Object[] { fieldName,
					values });
		}

		// A null list stays null, which buildNullConstraint accepts as no values.
		if (values == null) {
			if (logger.isLoggable(Level.FINE)) {
				logger.logp(Level.FINE, CLASSNAME, "mapValues",
						" values are null, no mapping needed",
						new Object[] { fieldName });
			}
			return null;
		}

		List<Object> newValues = new ArrayList<Object>();
		for (Object value : values) {
			// The text is taken before mapping so the error message shows the value as sent.
			String valStr = value.toString();
			// Only these enum-like fields are translated to index values, and values of any other
			// field pass through unchanged; a null lookup result means the value is not a member
			// and raises CWMFS4104E.
			if (fieldName.equals("STATE")) {
				value = TaskState.getIndexFilterValue(value);
			} else if (fieldName.equals("PRIORITY")) {
				value = TaskPriority.getIndexFilterValue(value);
			} else if (fieldName.equals("PRIORITY_NAME")) {
				value = TaskPriority.getIndexFilterValue(value);
			} else if (fieldName.equals("STATUS")) {
				value = TaskStatus.getIndexFilterValue(value);
			} else if (fieldName.equals("KIND")) {
				value = TaskKind.getIndexFilterValue(value);
			} else if (fieldName.equals("INSTANCE_STATUS")) {
				value = InstanceStatus.getIndexFilterValue(value);
			} else if (fieldName.equals("INSTANCE_STATE")) {
				value = InstanceState.getIndexFilterValue(value);
			}
			if (value == null) {
				throw new QueryValidationException("CWMFS4104E", fieldName,
						valStr);
			}
			newValues.add(value);
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "mapValues", new Object[] { fieldName,
					newValues });
		}

		return newValues;
	}

	protected static Constraint buildNullConstraint(Field fd, boolean not,
			List<Object> values) throws QueryValidationException {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "buildNullConstraint", new Object[] {
					fd.getFederatedName(), Boolean.valueOf(not) });
		}
		// IS_NULL and IS_NOT_NULL take no operand; any value raises CWMFS4104E, reported under
		// IS_NULL in both cases.
		if (values != null && values.size() > 0) {

			throw new QueryValidationException("CWMFS4104E",
					Operator.IS_NULL.toString(), values.get(0).toString());
		}
		// not is true for IS_NOT_NULL. Null and list constraints target getIndexedFieldName, while
		// LIKE and simple constraints use getNonAnalyzedIndexName.
		NullConstraint nc = new NullConstraint(new PropertyValueExpression(
				fd.getIndexedFieldName()), not);
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "buildNullConstraint", nc);
		}
		return nc;
	}

	protected static Constraint buildLikeConstraint(Field fd, boolean not,
			Object value) throws QueryValidationException {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "buildLikeConstraint", new Object[] {
					fd.getFederatedName(), Boolean.valueOf(not), value });
		}

		// without any wildcard ("%", "*", "?") the value is padded with "*" on both sides;
		// otherwise "%" is turned into "*"
		if (!(value instanceof String)) {
			throw new QueryValidationException("CWMFS4104E",
					Operator.LIKE.toString(), value.toString());
		}
		// Examples: "abc" becomes "*abc*", "ab%c" becomes "ab*c", and "a?c" stays as it is.
		String sValue = (String) value;
		StringBuilder sb = new StringBuilder();
		if (sValue.indexOf("%") > -1 || sValue.indexOf("*") > -1 || sValue.indexOf("?") > -1) {
			sb.append(sValue.replace("%", "*"));
		} else {
			sb.append("*").append(sValue).append("*");
		}
		// The LIKE constraint is always built with metadataOnly false; NOT_LIKE wraps it in
		// NotConstraint rather than using a separate operator.
		Constraint c = new SimpleConstraint(fd.getNonAnalyzedIndexName(),
				Operator.LIKE, sb.toString(), false);
		if (not) {
			c = new NotConstraint(c);
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "buildLikeConstraint", c);
		}
		return c;

	}

	protected static Constraint buildInConstraint(Field fd, boolean not,
			List<Object> values) {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "buildInConstraint", new Object[] {
					fd.getFederatedName(), Boolean.valueOf(not), values });
		}
		// NOT_IN is expressed as a NotConstraint around the IN constraint.
		Constraint c = new InListConstraint(new PropertyValueExpression(
				fd.getIndexedFieldName()), values);
		if (not) {
			c = new NotConstraint(c);
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "buildInConstraint", c);
		}
		return c;
	}

	protected static Constraint buildFullTextSearchConstraint(Field fd,
			List<Object> values) {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "buildFullTextSearchConstraint",
					new Object[] { fd.getFederatedName(), values });
		}
		Constraint c = new FullTextSearchConstraint(
				new PropertyValueExpression(fd.getIndexedFieldName()), values);
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "buildFullTextSearchConstraint", c);
		}
		return c;
	}

	protected static Constraint buildSimple(Field fd, Operator operator,
			Object value, boolean metadataOnly) {

		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASSNAME, "buildSimple", new Object[] {
					fd.getFederatedName(), operator, value });
		}

		Constraint c;

		// Fields that need filter scripts get a ScriptConstraint carrying the whole Field and
		// operator; all others become a SimpleConstraint on the non-analyzed index name.
		if (fd.requiresFilterScripts()) {
			c = new ScriptConstraint(fd, operator, value);

		} else {
			c = new SimpleConstraint(fd.getNonAnalyzedIndexName(), operator,
					value, metadataOnly);
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASSNAME, "buildSimple", c);
		}

		return c;
	}

}
