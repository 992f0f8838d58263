/*
 * Builds plain maps that describe the data model of a service. buildServiceDataModel reads the
 * service's parameters and variables, records each one's class name, list flag and description,
 * and gathers their classes plus every class reachable through complex properties via
 * addAllClasses. Depending on the requested type it returns the name-to-property map or a
 * validation map, which buildValidationMap fills by calling validationRulesForTWClass for each
 * gathered class. Rules for a simple class come from its validator configuration; for a complex
 * class they list its properties.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.rest.internal.InternalAPIManager;
import com.ibm.bpm.rest.v1.data.common.ObjectFactory;
import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessParameter;
import com.alvilin.client.persistence.TWProcessVariable;
import com.alvilin.core.Option;
import com.alvilin.data.twclass.TWClassProperty;
import com.alvilin.data.twclass.ValidatorConfigData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

public class ModelUtils {

   public static final String COPYRIGHT = 
      "\n\n(C) Copyright IBM Corporation 2011.\n\n";
   private static final Logger logger = Logger.getLogger(ModelUtils.class.getName());

   /**
    * Indexed by the validator type code: position 0 string, 1 integer, 2 decimal, 3 date, 4 time,
    * 5 enum, matching the cases in validationRulesForTWClass; a code outside 0 to 5 throws
    * ArrayIndexOutOfBoundsException.
    */
   private static final String[] TWCLASS_SIMPLE_TYPES = { "string", "integer", "decimal", "date", "time", "enum" };
   
   /**
    * Returns a two-entry map with the class ID and name.
    */
   public static Map<String, Object> describeTWClass(TWClass klass) {
      try {
         logger.entering("ModelUtils", "describeTWClass");
         Map<String, Object> ret = new HashMap<String, Object>();
         ret.put("ID", klass.getId());
         ret.put("name", klass.getName());
   
         return ret;
      } finally {
         logger.exiting("ModelUtils", "describeTWClass");
      }
   }
   
   /**
    * Keys the result by class name, so two classes sharing a name leave only the rules of the one
    * iterated last.
    */
   public static Map<String, Object> buildValidationMap(HashSet<TWClass> validationClasses) throws Exception {
      try {
         logger.entering("ModelUtils", "buildValidationMap");
         Map<String, Object> validation = new HashMap<String, Object>();
         for (TWClass klass : validationClasses) {
            validation.put(klass.getName(), validationRulesForTWClass(klass));
         }
         return validation;
      } finally {
         logger.exiting("ModelUtils", "buildValidationMap");
      }
   }
   
   /**
    * With type "properties" returns a map from parameter or variable name to {type, isList,
    * description}; any other value, null included, returns the validation map for all classes
    * gathered. A variable with the same name as a parameter replaces its entry, and description
    * appears only when non-empty.
    */
   @SuppressWarnings("unchecked")
   public static Map<String, Object> buildServiceDataModel(String type, TWProcess service) throws Exception
   {
      try {
         logger.entering("ModelUtils", "buildServiceDataModel");
         
         HashSet<TWClass> validationClasses = new HashSet<TWClass>();
         Map<String, Object> pret = new HashMap<String, Object>();
         Map<String, Object> validation;
         List<TWProcessParameter> params = service.getProcessParameters();
         for (TWProcessParameter pp : params) {
            TWClass klass = InternalAPIManager.getAPI().getTWClassForParameter(pp);
            Map<String, Object> pd = new HashMap<String, Object>();
            pd.put("type", klass.getName());
            pd.put("isList", pp.getIsArrayOf());
            if (pp.getDescription() != null && !"".equals(pp.getDescription())) {
               pd.put("description", pp.getDescription());
            }
            pret.put(pp.getName(), pd);
            // The class itself is added here because addAllClasses adds only classes reached
            // through properties.
            validationClasses.add(klass);
            addAllClasses(klass, validationClasses);
         }
         List<TWProcessVariable> vars = service.getProcessVariables();
         for (TWProcessVariable pv : vars) {
            TWClass klass = InternalAPIManager.getAPI().getTWClassForVariable(pv);
            Map<String, Object> pd = new HashMap<String, Object>();
            pd.put("type", klass.getName());
            pd.put("isList", pv.getIsArrayOf());
            // The map is stored before its description is set; since pret holds the same map
            // object, the description still appears in the result.
            pret.put(pv.getName(), pd);
            if (pv.getDescription() != null && !"".equals(pv.getDescription())) {
               pd.put("description", pv.getDescription());
            }
            validationClasses.add(klass);
            addAllClasses(klass, validationClasses);
         }
   
         if ("properties".equals(type) ) {
            return pret;
         } else {
            validation = buildValidationMap(validationClasses);
         }
         return validation;
      } finally {
         logger.exiting("ModelUtils", "buildServiceDataModel");
      }
   }
   
   /**
    * Returns the rules for one class: its non-empty description plus, by class type code, either
    * validator-based rules (0) or a property listing (1); other codes yield only the description.
    */
   @SuppressWarnings("unchecked")
   public static Map<String, Object> validationRulesForTWClass(TWClass klass) throws Exception {
      try {
         logger.entering("ModelUtils", "buildValidationMap");
         Map<String, Object> ret = new HashMap<String, Object>();
         if (klass.getDescription() != null && !"".equals(klass.getDescription())) {
            ret.put("description", klass.getDescription());
         }
         switch (klass.getType().intValue()) {
         case 0: // simple type
            ValidatorConfigData cfg = klass.getDefinition().getValidator().getConfigData();
   
            // Boolean is recognised by name, case ignored, before the type table, which has no
            // boolean entry.
            if (klass.getName().equalsIgnoreCase("Boolean")) {
               ret.put("type", "boolean");
            } else {
               ret.put("type", TWCLASS_SIMPLE_TYPES[cfg.getType()]);
               switch (cfg.getType()) {
               case 0: // string
                  // Length type 1 reports a fixed length and 2 a minimum and maximum; any other
                  // value adds no length keys.
                  switch (cfg.getLengthType()) {
                  case 1: // fixed length
                     ret.put("fixedLength", cfg.getFixedLength());
                     break;
                  case 2: // min/max length
                     ret.put("minLength", cfg.getMinLength());
                     ret.put("maxLength", cfg.getMaxLength());
                     break;
                  default:
                     break;
                  }
                  if (cfg.getIsPattern()) {
                     ret.put("pattern", cfg.getPattern());
                  }
                  break;
               case 1: // integer
                  // The min and max entries depend on isMinimumSet and isMaximumSet respectively,
                  // so each is reported only when it is set.
                  if (cfg.isMinimumSet()) {
                     ret.put("min", cfg.getMinimumI());
                  }
                  if (cfg.isMaximumSet()) {
                     ret.put("max", cfg.getMaximumI());
                  }
                  break;
               // Decimal bounds use the double getters but the same min and max keys as integers,
               // each only when set.
               case 2: // decimal
                  if (cfg.isMinimumSet()) {
                     ret.put("min", cfg.getMinimumD());
                  }
                  if (cfg.isMaximumSet()) {
                     ret.put("max", cfg.getMaximumD());
                  }
                  break;
               // Each enum option becomes a JAXB map with name set to its label and value to its
               // value; the list is stored as an array, empty when there are no options.
               case 5: // enum
                  List<Option> options = cfg.getOptions();
                  List<com.ibm.bpm.rest.v1.data.common.Map> oret = new ArrayList<com.ibm.bpm.rest.v1.data.common.Map>();
                  for (Option option : options) {
                     com.ibm.bpm.rest.v1.data.common.Map map = new ObjectFactory().createMap();
                     JAXBUtils.put(map, "name", option.getLabel());
                     JAXBUtils.put(map, "value", option.getValue());
                     oret.add(map);
                  }
                  ret.put("options", oret.toArray(new com.ibm.bpm.rest.v1.data.common.Map[0]));
                  break;
               default:
                  break;
               }
            }
            break;
   
         // Lists each property's class name and list flag without nesting its rules; those classes
         // get their own entries through addAllClasses.
         case 1: // complex type
            ret.put("type", "object");
   
            Map<String, Object> propertyMap = new HashMap<String, Object>();
            List<TWClassProperty> props = klass.getDefinition().getProperties();
            for (TWClassProperty cp : props) {
               TWClass iklass = InternalAPIManager.getAPI().getTWClassForClassParam(cp);
               Map<String, Object> pd = new HashMap<String, Object>();
               pd.put("type", iklass.getName());
               pd.put("isList", cp.isArrayProperty());
               propertyMap.put(cp.getName(), pd);
            }
            ret.put("properties", propertyMap);
            break;
         default:
         }
         return ret;
      } finally {
         logger.exiting("ModelUtils", "buildValidationMap");
      }
   }

   /**
    * Adds to allClasses, depth first, every class reachable through properties of a complex class;
    * simple classes add nothing. The contains check stops recursion into a class already
    * collected, so cyclic references end, and the starting class is not added unless reached
    * through a property.
    */
   public static void addAllClasses(TWClass klass, HashSet<TWClass> allClasses) throws Exception {
      try {
         logger.entering("ModelUtils", "addAllClasses");
         if (klass.isComplexType()) {
            List<TWClassProperty> props = klass.getDefinition().getProperties();
            for (TWClassProperty p : props) {
               TWClass iklass = InternalAPIManager.getAPI().getTWClassForClassParam(p);
               if (!allClasses.contains(iklass)) {
                  allClasses.add(iklass);
                  addAllClasses(iklass, allClasses);
               }
            }
         }
      } finally {
         logger.exiting("ModelUtils", "addAllClasses");
      }
   }
   
   
}
