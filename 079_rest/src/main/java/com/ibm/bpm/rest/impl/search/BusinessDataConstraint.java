/*
 * Wraps one search condition on a BPD tracked field (the field, a comparison operator and a value)
 * as a property-bearing model object, and converts it to and from the analysis engine's
 * SearchConstraintData form. Editors read and change it through named properties; setters replace
 * the operator or value and fire property-change events. toSearchConstraintData builds a
 * constraint whose left side is the field's EUID (with an optional snapshot) and whose right side
 * is the value as a constant. transform goes the other way, resolving the field EUID through a
 * caller-supplied map. Operator is a closed set of label-keyed instances that both directions
 * compare against.
 */
package com.ibm.bpm.rest.impl.search;

import com.alvilin.analysis.constraints.BinaryConstraintData;
import com.alvilin.analysis.constraints.ContainsConstraintData;
import com.alvilin.analysis.constraints.EqualsConstraintData;
import com.alvilin.analysis.constraints.GreaterConstraintData;
import com.alvilin.analysis.constraints.GreaterEqualConstraintData;
import com.alvilin.analysis.constraints.LessConstraintData;
import com.alvilin.analysis.constraints.LessEqualConstraintData;
import com.alvilin.analysis.constraints.NotEqualsConstraintData;
import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.analysis.constraints.StartsWithConstraintData;
import com.alvilin.analysis.expressions.ConstantExpressionData;
import com.alvilin.analysis.expressions.ExpressionData;
import com.alvilin.analysis.expressions.TrackedFieldExpressionData;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.TWModelObjectImpl;

import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

public class BusinessDataConstraint  extends TWModelObjectImpl
{
   private static final long serialVersionUID = 1L;

   public static final String PROPERTY_DISPLAY_NAME = "displayName";
   public static final String PROPERTY_OPERATOR = "operatorString";
   public static final String PROPERTY_VALUE_DATE = "dateValue";
   public static final String PROPERTY_TRACKED_FIELD = "trackedField";
   public static final String PROPERTY_VALUE_STRING = "stringValue";
   public static final String EMPTY_STRING = "";
   /**
    * Wildcard appended or wrapped around the value for STARTS_WITH and CONTAINS constraints.
    */
   public static final String PERCENT_SIGN_STRING = "%";
   
   private DisplayableTrackedFieldData trackedField;
   private Operator operator;
   /**
    * Holds a String from setStringValue or a Date from setDateValue, or whatever the constructor
    * or transform was given; null is read as empty text.
    */
   private Object value;
   
   /**
    * Passed into the tracked-field expression when building search data; it stays null for the
    * three-argument constructor and for constraints made by transform.
    */
   private ID<POType.Snapshot> snapshotId;
   
   public BusinessDataConstraint(DisplayableTrackedFieldData trackedField,
         Operator operator, Object value)
   {
      this.trackedField = trackedField;
      this.operator = operator;
      this.value = value;
      this.snapshotId = null;
   }
   
   public BusinessDataConstraint(DisplayableTrackedFieldData trackedField,
         Operator operator, Object value, ID<POType.Snapshot> snapshotId)
   {
      this.trackedField = trackedField;
      this.operator = operator;
      this.value = value;
      this.snapshotId = snapshotId;
   }

   public DisplayableTrackedFieldData getTrackedField()
   {
      return trackedField;
   }
   
   public Operator getOperator()
   {
      return operator;
   }
   
   public Object getValue()
   {
      return value;
   }

   /**
    * Field name and type, prefixed with the group when present: group "Orders", field "amount",
    * type "number  " gives "Orders.amount (number  )"; a default-pool field with no group gives
    * just "amount (number  )".
    */
   public String getDisplayName()
   {
      String groupName = trackedField.getGroupName();
      if (groupName==null) {
         return trackedField.getFieldName() + " (" + trackedField.getFieldType() + ")";
      } else {
         return groupName + "." + trackedField.getFieldName() + " (" + trackedField.getFieldType() + ")";
      }
   }
   
   public String getOperatorString()
   {
      return operator.getLabel();
   }
   
   public void setOperatorString(String label)
   {
      // The label is upper-cased before lookup, so "contains" finds CONTAINS; a null label throws
      // here.
      Operator op = Operator.fromLabel(label.toUpperCase());
      // An unknown label leaves the operator unchanged and fires no event.
      if (op!=null) {
         Operator old = operator;
         operator = op;
         firePropertyChange(PROPERTY_OPERATOR, old, op);
      }
   }
   
   public String getStringValue()
   {
      // A Date value is rendered through its toString, so this is never null.
      return value==null ? EMPTY_STRING : value.toString();
   }
   
   public void setStringValue(String value)
   {
      Object old = this.value;
      this.value = value;
      firePropertyChange(PROPERTY_VALUE_STRING, old, value);
   }
   
   public Date getDateValue()
   {
      // Returns null whenever the value is a String or null, so a string-valued constraint has no
      // date.
      return value instanceof Date ? (Date)value : null;
   }
   
   public void setDateValue(Date value)
   {
      Object old = this.value;
      this.value = value;
      firePropertyChange(PROPERTY_VALUE_STRING, old, value);
   }

   @Override
   public Collection<String> getPropertyNames()
   {
      // Extends the inherited property list rather than replacing it, so the superclass's own
      // properties stay visible.
      Collection<String> names = super.getPropertyNames();
   
      names.add( PROPERTY_DISPLAY_NAME );
      names.add( PROPERTY_OPERATOR );
      names.add( PROPERTY_VALUE_STRING );
      names.add( PROPERTY_VALUE_DATE );

      return names;
   }

   @Override
   public Object getPropertyValue(String propertyName)
   {
      // Each known name is routed to its getter; anything else falls through to the superclass.
      if (PROPERTY_DISPLAY_NAME.equals(propertyName)) {
         return getDisplayName();
      } else if (PROPERTY_OPERATOR.equals(propertyName)) {
         return getOperatorString();
      } else if (PROPERTY_VALUE_STRING.equals(propertyName)) {
         return getStringValue();
      } else if (PROPERTY_VALUE_DATE.equals(propertyName)) {
         return getDateValue();
      } else if (PROPERTY_TRACKED_FIELD.equals(propertyName)) {
         return getTrackedField();
      }
      return super.getPropertyValue(propertyName);
   }
   
   /**
    * Transforms this BusinessDataConstraint into a SearchConstraintData.
    */
   public SearchConstraintData toSearchConstraintData()
   {
      // The left side names the field only by its EUID, plus the snapshot id when one was
      // supplied.
      TrackedFieldExpressionData data =
         new TrackedFieldExpressionData(trackedField.getFieldEuid(), null, snapshotId);
      
      // This replaces a null value on the object itself, so after this call getValue returns ""
      // rather than null.
      if (value==null) {
         value = EMPTY_STRING;
      }
      ExpressionData rhs = new ConstantExpressionData(value);
      
      // Matching uses Operator.equals (by label); a null operator matches none of these branches
      // and the method returns null.
      if (Operator.EQUALS.equals(operator)) {
         return new EqualsConstraintData(data, rhs);
      } else if (Operator.NOT_EQUALS.equals(operator)) {
         return new NotEqualsConstraintData(data, rhs);
      } else if (Operator.GREATER_EQUAL.equals(operator)) {
         return new GreaterEqualConstraintData(data, rhs);
      } else if (Operator.GREATER.equals(operator)) {
         return new GreaterConstraintData(data, rhs);
      } else if (Operator.LESS_EQUAL.equals(operator)) {
         return new LessEqualConstraintData(data, rhs);
      } else if (Operator.LESS.equals(operator)) {
         return new LessConstraintData(data, rhs);
      } else if (Operator.STARTS_WITH.equals(operator)) {
         // The value must be a String here, because a Date value makes this cast throw; "abc"
         // becomes the constant "abc%".
         String valueStr = ((String)value).concat(PERCENT_SIGN_STRING);
         rhs = new ConstantExpressionData(valueStr);
         return new StartsWithConstraintData(data, rhs);
      } else if (Operator.CONTAINS.equals(operator)) {
         // "abc" becomes "%abc%", so the field matches when the text occurs anywhere.
         String valueStr = PERCENT_SIGN_STRING + ((String)value).concat(PERCENT_SIGN_STRING);
         rhs = new ConstantExpressionData(valueStr);
         return new ContainsConstraintData(data, rhs);
      }
      Object[] params = {operator, value};
      // Any operator not handled above yields null, so callers must check the result.
      return null;
   }

   /**
    * Only a binary constraint with a constant right side and a tracked-field left side whose EUID
    * is in the map is converted; every other shape returns null. The constant is kept as stored,
    * so wildcards added by toSearchConstraintData (for example "abc%") come back as part of the
    * value.
    */
   public static BusinessDataConstraint transform(SearchConstraintData dataConstraint,
                                                  Map trackedFieldsByEuid)
   {
      if (dataConstraint instanceof BinaryConstraintData) {
         BinaryConstraintData bcd = (BinaryConstraintData)dataConstraint;
         if (bcd.getRightExpression() instanceof ConstantExpressionData) {
            Object value = ((ConstantExpressionData)bcd.getRightExpression()).getConstant();
            DisplayableTrackedFieldData trackedField = getTrackedField(bcd.getLeftExpression(),
                                                                       trackedFieldsByEuid);
            if (trackedField!=null) {
               Operator op = null;
               if (dataConstraint instanceof EqualsConstraintData)
                  op = Operator.EQUALS;
               else if (dataConstraint instanceof NotEqualsConstraintData)
                  op = Operator.NOT_EQUALS;
               else if (dataConstraint instanceof GreaterEqualConstraintData)
                  op = Operator.GREATER_EQUAL;
               else if (dataConstraint instanceof GreaterConstraintData)
                  op = Operator.GREATER;
               else if (dataConstraint instanceof LessEqualConstraintData)
                  op = Operator.LESS_EQUAL;
               else if (dataConstraint instanceof LessConstraintData)
                  op = Operator.LESS;
               else if (dataConstraint instanceof StartsWithConstraintData)
                  op = Operator.STARTS_WITH;
               else if (dataConstraint instanceof ContainsConstraintData)
                  op = Operator.CONTAINS;
               if (op!=null) {
                  return new BusinessDataConstraint(trackedField, op, value);
               }
            }
         }
      }
      return null;
   }
   
   private static DisplayableTrackedFieldData getTrackedField(ExpressionData expr,
                                                              Map trackedFieldsByEuid)
   {
      if (expr instanceof TrackedFieldExpressionData) {
         TrackedFieldExpressionData tvExpr = (TrackedFieldExpressionData)expr;
         String fieldEuid = tvExpr.getTrackedFieldEuid();
         // The map is raw and keyed by EUID string; its values must be DisplayableTrackedFieldData
         // or this cast throws.
         return (DisplayableTrackedFieldData)trackedFieldsByEuid.get(fieldEuid);
      }
      return null;
   }
   
   public static class Operator
   {
      /**
       * Declared before the operator constants so the map already exists when their constructors
       * register themselves during class initialisation.
       */
      private static final Map<String, Operator> operatorsByLabel = new TreeMap<String, Operator>();
      
      public static final Operator EQUALS = new Operator("EQUALS");
      public static final Operator NOT_EQUALS = new Operator("NOT_EQUALS");
      public static final Operator GREATER_EQUAL = new Operator("GREATER_EQUAL");
      public static final Operator GREATER = new Operator("GREATER");
      public static final Operator LESS_EQUAL = new Operator("LESS_EQUAL");
      public static final Operator LESS = new Operator("LESS");
      public static final Operator CONTAINS = new Operator("CONTAINS");
      public static final Operator STARTS_WITH = new Operator("STARTS_WITH");

      private String label;
      
      /**
       * The private constructor means only the eight constants exist, each stored in the label map
       * under its own label.
       */
      private Operator(String label)
      {
         this.label = label;
         operatorsByLabel.put(label, this);
      }
      
      public String getLabel()
      {
         return label;
      }

      /**
       * Compares by label, so two operators with the same label count as equal.
       */
      public boolean equals(Object o)
      {
         if (this == o) return true;
         if (o == null || getClass() != o.getClass()) return false;

         Operator operator = (Operator) o;

         if (label != null ? !label.equals(operator.label) : operator.label != null)
         {
            return false;
         }

         return true;
      }

      public int hashCode()
      {
         return label != null ? label.hashCode() : 0;
      }

      public String toString()
      {
         return "Operator " + label;
      }

      /**
       * The lookup is exact and case-sensitive, and an unknown label returns null.
       */
      public static Operator fromLabel(String label)
      {
         return operatorsByLabel.get(label);
      }
      
   }
}
