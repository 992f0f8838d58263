/*
 * Serves two HTTP GET endpoints over historical process performance data and turns each request
 * into a retrieval call on a historical data delegate. The instance endpoint parses a numeric
 * instance id, fetches the data-change and step-progress histories, copies both into key-ordered
 * maps and maps them into a response payload. The query endpoint builds a
 * PerformanceDataRetrievalParameters object from filter, condition, column, sort and rollup
 * parameters. It checks each name against the predefined columns or against the tracked fields of
 * the process diagram named by the filters. The two tracked-field maps are shared state read by
 * the validation and constraint helpers, so the query endpoint fills them before any condition,
 * column, sort or rollup is checked. An exception raised inside either endpoint's try block is
 * converted into an error response by RestHelper instead of propagating.
 */
package com.ibm.bpm.rest.impl.search;

import com.ibm.bpm.rest.jaxb.mapping.SearchDataMappingUtils;
import com.ibm.bpm.rest.util.BPDUtils;
import com.ibm.bpm.rest.util.ConditionHelper;
import com.ibm.bpm.rest.util.RestHelper;
import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.search.PerformanceInstanceDetails;
import com.ibm.bpm.rest.v1.data.search.PerformanceSearchDetails;
import com.ibm.bpm.wle.api.ColumnErrorException;
import com.ibm.bpm.wle.api.ConditionInvalidFieldException;
import com.ibm.bpm.wle.api.ConditionInvalidOperatorException;
import com.ibm.bpm.wle.api.InvalidParameterException;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.PerformanceSearchConditionError0Exception;
import com.ibm.bpm.wle.api.PerformanceSearchFilterError0Exception;
import com.ibm.bpm.wle.api.PerformanceSearchFilterError1Exception;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.RuleInvalidFieldException;
import com.ibm.bpm.wle.api.RuleInvalidRuleException;
import com.ibm.bpm.wle.api.RuleInvalidSyntaxException;
import com.ibm.bpm.wle.api.RuleUnsupportedException;
import com.lombardi.langutil.collections.CollectionsFactory;
import com.alvilin.analysis.DataChangeRetrievalParameters;
import com.alvilin.analysis.PerformanceDataRetrievalParameters;
import com.alvilin.analysis.constraints.ContainsConstraintData;
import com.alvilin.analysis.constraints.EqualsConstraintData;
import com.alvilin.analysis.constraints.GreaterConstraintData;
import com.alvilin.analysis.constraints.GreaterEqualConstraintData;
import com.alvilin.analysis.constraints.LessConstraintData;
import com.alvilin.analysis.constraints.LessEqualConstraintData;
import com.alvilin.analysis.constraints.NotEqualsConstraintData;
import com.alvilin.analysis.constraints.SearchConstraintData;
import com.alvilin.analysis.constraints.StartsWithConstraintData;
import com.alvilin.analysis.data.PerformanceDataRecord;
import com.alvilin.analysis.expressions.ColumnValueData;
import com.alvilin.analysis.expressions.ConstantExpressionData;
import com.alvilin.analysis.expressions.ExpressionData;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.client.delegate.HistoricalDataRetrievalServiceDelegate;
import com.alvilin.client.delegate.HistoricalDataRetrievalServiceDelegateFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * This resource class is the entry point for handling all requests to the REST
 * service. This class is responsible for validating parameters, creating the
 * appropriate Search object and calling the Search execute. It also handles any
 * exceptions thrown during execution and creates the response with the correct
 * payload.
 *
 */
@Path("v1/performance")
public class PerformanceSearchResource
{
   /**
    * A string containing a copyright notice.
    */
   public static final String COPYRIGHT =
   "\n\n(C) Copyright IBM Corporation 2011.\n\n";

   /**
    * The Logger for this class
    */
   private final static Logger log = Logger.getLogger(PerformanceSearchResource.class.getName());

   /**
    * Data structure to store auto tracked fields
    */
   private Map<String, DisplayableTrackedFieldData> fieldName2autoTrackedData =
   CollectionsFactory.<String, DisplayableTrackedFieldData>newHashMap();


   /**
    * Data structure to store custom tracked fields
    */
   private Map<String, DisplayableTrackedFieldData> fieldName2TrackedData =
      CollectionsFactory.<String, DisplayableTrackedFieldData>newHashMap();

   /**
    * Produces a returned document with the data change history and the step
    * progress history of the process instance provided.
    *
    * @param instanceId
    *           ID of the instance
    * @param headers
    *           Headers from the request
    * @return Response object
    * @throws WebApplicationException
    *            If an error occurs
    */
   @GET
   @Path("instance/{instanceId}")
   @Produces({"application/json", "application/xml", "application/x-javascript"})
   public Response instancePerformanceSearch(@PathParam("instanceId") String instanceId,
                                             @Context HttpHeaders headers)
      throws WebApplicationException
   {
      // Logs entry with the raw path value, so the trace shows the request even when the id later
      // fails to parse.
      log.entering(PerformanceSearchResource.class.getName(), "instancePerformanceSearch", instanceId);

      // Declared outside the try block so the finally block can log it; it stays null when any
      // step fails.
      PerformanceInstanceDetails searchResult = null;

      try
      {
         // An empty path value is rejected here, before the BigDecimal constructor, which would
         // otherwise fail on "" with a NumberFormatException.
         if (instanceId == null || instanceId.isEmpty())
         {
            // The exception carries the parameter name as its message argument and is converted to
            // an error response by the catch block below.
            throw new PathParameterNotSpecifiedException(new Object[]
            {
            "instanceId"
            });
         }

         // A non-numeric id such as "abc" makes the BigDecimal constructor throw
         // NumberFormatException, which the catch block turns into an error response; "42" becomes
         // the decimal 42.
         BigDecimal bpdInstanceId = new BigDecimal(instanceId);
         log.log(Level.FINEST, "instanceId >> " + instanceId);

         // One parameter object, keyed only by the instance id, is shared by both history calls
         // below.
         DataChangeRetrievalParameters dcParams = new DataChangeRetrievalParameters(bpdInstanceId);

         // A new delegate is obtained from the factory singleton on every request.
         HistoricalDataRetrievalServiceDelegate delegate =
         HistoricalDataRetrievalServiceDelegateFactory.getInstance().newInstance();

         // The delegate results are copied into TreeMap instances, which order entries by the
         // natural ordering of their keys, so those keys must be mutually comparable or the copy
         // throws ClassCastException.
         Map historyData = null;
         Map stepProgressData = null;

         // retrieve business data history
         historyData = new TreeMap(delegate.getDataChangeHistory(dcParams));

         // retrieve step progress history
         stepProgressData = new TreeMap(delegate.getStepProgressHistory(dcParams));

         // Dumps the complete history maps at FINEST level for tracing.
         log.log(Level.FINEST, "historyData >> " + historyData.toString());
         log.log(Level.FINEST, "stepProgressData >> " + stepProgressData.toString());

         // Both maps arrive here already ordered by key, so the mapping utility sees history
         // entries in key order.
         searchResult = SearchDataMappingUtils.createPerformanceInstanceDetails(historyData,
                                                                                stepProgressData);

         log.log(Level.FINEST, "searchResult >> " + searchResult.toString());

         // The numeric status 200 is passed as the string "200" into the response wrapper.
         String status = String.valueOf(Response.Status.OK.getStatusCode());
         ResponseData response = Utils.createResponse(status, searchResult);

         // The ResponseData wrapper is the entity; JAX-RS chooses JSON, XML or JavaScript output
         // from the @Produces list and the request's Accept header.
         return Response.ok(response).build();
      }
      catch (Exception e)
      {
         // Invalid ids, the missing-parameter case and delegate failures all end here, so
         // exceptions from the try block do not propagate despite the throws clause.
         return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
      }
      finally
      {
         // Runs on both success and failure, logging the result, which is null when the request
         // failed.
         log.exiting(PerformanceSearchResource.class.getName(), "instancePerformanceSearch", searchResult);
      }
   }

   /**
    * Produces a returned document based on a custom performance search for the
    * process and snapshot provided. Columns, conditions, sorting and a rollup
    * rule can be set as optional parameters.
    *
    * @param filterSet
    *           The filter list in the form of {@code key1|Value1} and
    *           {@code key2|Value2}. These are process id and snapshot id respectively
    * @param columns
    *           The column list in the form of {@code col1,col2,col3}
    * @param conditionsSet
    *           The condition list in the form of {@code field1|op1|value},
    *           {@code field2|op2|value}, etc.
    * @param sort1
    *           The column to sort by first
    * @param sort2
    *           The column to sort by second
    * @param onlyRollup
    *           It indicates if returned result will only contain rollup data,
    *           {@code true} or {@code false}.
    * @param rollupRule
    *           The rollup rule in the form of {@code colName|ruleName}
    * @param headers
    *           Headers from the request
    * @throws WebApplicationException
    *            If an error occurs
    * @return Response object
    */
   @GET
   @Path("query")
   @Produces({"application/json", "application/xml", "application/x-javascript"})
   public Response performCustomPerformanceSearch(@QueryParam("filter") Set<String> filterSet,
                                                  @QueryParam("columns") String columns,
                                                  @QueryParam("condition") Set<String> conditionsSet,
                                                  @QueryParam("sort") String sort1,
                                                  @QueryParam("secondSort") String sort2,
                                                  @QueryParam("onlyRollup") String onlyRollup,
                                                  @QueryParam("rollupRule") String rollupRule,
                                                  @Context HttpHeaders headers)
      throws WebApplicationException
   {
      // Logs entry without arguments; each query parameter is logged separately as it is
      // processed.
      log.entering(PerformanceSearchResource.class.getName(), "performCustomPerformanceSearch");

      // Stays null until the delegate search and mapping succeed, and is logged by the finally
      // block.
      PerformanceSearchDetails searchResult = null;

      try
      {
         // determine if all the parameters are valid
         String processAppId = null;
         // bpdId and snapshotId are filled from the filter parameters below, and either may remain
         // null when no filter names it.
         String bpdId = null;
         String snapshotId = null;

         // At least one filter value is required; without it the search has no diagram or snapshot
         // to work on.
         if (filterSet == null || filterSet.isEmpty())
         {
            throw new QueryParameterNotSpecifiedException(new Object[]
            {
            "filter"
            });
         }

         // The iteration order of the set does not affect the outcome, because each recognised key
         // may be given only once.
         Object[] filters = filterSet.toArray();
         for (int i = 0; i < filters.length; i++)
         {
            log.log(Level.FINEST, "filters[" + i + "] param received = " + filters[i]);

            // The pipe is escaped because split takes a regex. "bpd|X" yields ["bpd","X"].
            // Trailing empty strings are dropped, so "bpd|" yields one part, and "a|b|c" yields
            // three; both are rejected by the length check.
            String[] filter = ((String) filters[i]).split("\\|");
            if (filter.length != 2)
            {
               throw new PerformanceSearchFilterError1Exception(
                  new Object[]
                  {
                  filters[i]
                  });
            }

            // Keys other than bpd and snapshot pass the length check but are otherwise ignored.
            if (filter[0].equals("bpd"))
            {
               // A second bpd filter is reported as a duplicate error rather than overriding the
               // first one.
               if (bpdId != null)
               {
                  throw new PerformanceSearchFilterError0Exception(
                     new Object[]
                     {
                     "bpd"
                     });
               }
               // The diagram id is kept in its external string form and parsed later with
               // ID.fromExternalString.
               bpdId = filter[1];
               log.log(Level.FINEST, "bpdId filter >> " + bpdId);
            }
            else if (filter[0].equals("snapshot"))
            {
               // A second snapshot filter is rejected the same way as a duplicate bpd filter.
               if (snapshotId != null)
               {
                  throw new PerformanceSearchFilterError0Exception(
                     new Object[]
                     {
                     "snapshot"
                     });
               }
               snapshotId = filter[1];
               log.log(Level.FINEST, "snapshotId filter >> " + snapshotId);
            }
         }

         // The versioning context is resolved from the snapshot id and processAppId. The same
         // context is given to both the retrieval parameters and the diagram lookup, so both refer
         // to one snapshot.
         VersioningContext versioningContext =
            BPDUtils.getVersioningContextFromId(snapshotId, processAppId);

         // Holds every choice made below (constraints, return columns, sorts, rollup) and is
         // passed to the delegate at the end.
         PerformanceDataRetrievalParameters pdParams =
            new PerformanceDataRetrievalParameters(bpdId, versioningContext);

         // A new delegate is created per request, as in the instance endpoint.
         HistoricalDataRetrievalServiceDelegate delegate =
            HistoricalDataRetrievalServiceDelegateFactory.getInstance().newInstance();

         // Loads the diagram within the versioning context so that its tracked fields can be
         // listed for name validation.
         BPDBusinessProcessDiagramImpl bpd =
            BPDBusinessProcessDiagramFactory.getInstance().findByPrimaryKey(versioningContext,
                                                                            ID.fromExternalString(bpdId));

         // Auto-tracked fields are derived from the diagram alone, while custom tracked fields
         // below also need the versioning context.
         List<DisplayableTrackedFieldData> autoTrackedFieldData =
            DisplayableTrackedFieldData.getAutoTrackedFieldData(bpd);

         // Logs the retrieved auto-tracked field list with a parameter placeholder, so the message
         // is only formatted when FINEST is enabled.
         log.log(Level.FINEST, "autoTrackedFieldData retrieved: {0}", autoTrackedFieldData);

         List<DisplayableTrackedFieldData> trackedFieldData =
            DisplayableTrackedFieldData.getTrackedFieldData(versioningContext,
                                                            bpd);

         // Logs the custom tracked fields the same way.
         log.log(Level.FINEST, "trackedFieldData retrieved: {0}", trackedFieldData);

         // Filling both maps must come before the condition, column, sort and rollup checks,
         // because isValidBusinessDataColumn and the lookup helpers read only these maps. A name
         // repeated within one list keeps its last entry.
         for (DisplayableTrackedFieldData autoTrackedField : autoTrackedFieldData)
         {
            fieldName2autoTrackedData.put(autoTrackedField.getFieldName(), autoTrackedField);
         }
         // Custom tracked fields go into a separate map, so one name may exist in both maps; the
         // lookups prefer the auto-tracked entry.
         for (DisplayableTrackedFieldData trackedField : trackedFieldData)
         {
            fieldName2TrackedData.put(trackedField.getFieldName(), trackedField);
         }

         // if there are condition(s) params, treats it as searchConstraints
         if (conditionsSet != null && !conditionsSet.isEmpty())
         {
            // Conditions are optional; each given one becomes one search constraint.
            Object[] conditions = conditionsSet.toArray();
            for (int i = 0; i < conditions.length; i++)
            {
               // Logs the index and the raw condition string before parsing.
               log.log(Level.FINEST, "condition[{0}] param received = {1}", new Object[]
               {
                  i, conditions[i]
               });
               // Only parse failures from ConditionHelper are rewrapped here; any other exception
               // passes straight to the outer catch block.
               try
               {
                  // ConditionHelper splits the raw string into field, operator and value.
                  ConditionHelper conditionHelper = new ConditionHelper((String) conditions[i]);
                  // getConstraintData builds the constraint and, as a side effect, records the
                  // field in one of the condition return column collections of pdParams.
                  pdParams.getSearchConstraints().add(
                                                      getConstraintData(conditionHelper.getField(),
                                                                        conditionHelper.getOperator(),
                                                                        conditionHelper.getValue(),
                                                                        pdParams));
               }
               catch (InvalidParameterException e)
               {
                  // The error carries the whole raw condition string, not the individual parts.
                  throw new PerformanceSearchConditionError0Exception(
                     new Object[]
                     {
                     conditions[i]
                     });
               }

            }
         }

         // if there are columns param
         log.log(Level.FINEST, "columns param received = {0}", columns);

         // Columns are optional; when the parameter is absent, no return columns are added here.
         if (columns != null)
         {
            // Splits on commas without trimming, so "a,b" gives "a" and "b", but "a, b" gives "
            // b", which must then match a column name exactly.
            String[] columnsArray = columns.split(",");
            for (int i = 0; i < columnsArray.length; i++)
            {
               String col = columnsArray[i];
               // Predefined names are checked first, so a tracked field whose name equals a
               // predefined column is treated as predefined here.
               if (isValidPreDefinedColumn(col))
               {
                  log.log(Level.FINEST, "add non-businessdata column = {0}", col);
                  // Predefined columns are stored by name only.
                  pdParams.getNonBusinessDataReturnColumn().add(col);
               }
               else if (isValidBusinessDataColumn(col))
               {
                  log.log(Level.FINEST, "add businessdata column = {0}", col);
                  // Business data columns are stored as name to field euid, using the same map
                  // precedence as the validation just done.
                  pdParams.getBusinessDataReturnColumn().put(col, getTrackedFieldEuid(col));
               }
               else
               {
                  // One unknown column aborts the whole request; the error names the parameter and
                  // the offending column.
                  throw new ColumnErrorException(
                     new Object[]
                     {
                     "columns", col
                     });
               }
            }
         }

         // if there are sort 1 param
         log.log(Level.FINEST, "sort1 param received = {0}", sort1);

         // A sort column must be a predefined column or a tracked field; it does not have to
         // appear among the requested return columns.
         if (sort1 != null)
         {
            if (isValidPreDefinedColumn(sort1) || isValidBusinessDataColumn(sort1))
            {
               // Sets the primary sort; the secondary sort below is independent and may be given
               // without this one.
               pdParams.setFirstSortColumn(sort1);
            }
            else
            {
               // The error names the "sort" parameter and the rejected value.
               throw new ColumnErrorException(
                  new Object[]
                  {
                  "sort", sort1
                  });
            }
         }

         // if there are sort 2 param
         log.log(Level.FINEST, "sort2 param received = {0}", sort2);

         // Validated exactly like the first sort column.
         if (sort2 != null)
         {
            if (isValidPreDefinedColumn(sort2) || isValidBusinessDataColumn(sort2))
            {
               pdParams.setSecondSortedColumn(sort2);
            }
            else
            {
               // The error names the "secondSort" parameter and the rejected value.
               throw new ColumnErrorException(
                  new Object[]
                  {
                  "secondSort", sort2
                  });
            }
         }

         // if there are onlyRollup param
         if (onlyRollup != null)
         {
            // Only the exact string "true" enables rollup. Any other value, including "TRUE",
            // skips this block, and rollupRule is then ignored.
            if (onlyRollup.equals("true"))
            {
               log.log(Level.FINEST, "onlyRollup param received = {0}", onlyRollup);
               log.log(Level.FINEST, "rollupRule param received = {0}", rollupRule);

               // The rule is expected as "field|rule", for example "amount|avg", which splits into
               // field "amount" and rule "avg".
               String[] rollupRuleParts = rollupRule.split("\\|");
               if (rollupRuleParts.length != 2)
               {
                  throw new RuleInvalidSyntaxException(new Object[]
                  {
                  rollupRule
                  });
               }
               else
               {
                  // rule format is valid
                  String field = rollupRuleParts[0];
                  // The rule part is upper-cased before every comparison below, so request case
                  // does not matter.
                  String rule = rollupRuleParts[1];

                  // check if it is a valid rollup rule listed in API
                  if (!Arrays.asList(PerformanceDataRetrievalParameters.ROLLUP_RULES).contains(
                                                                                               rule.toUpperCase()))
                  {
                     // Raised when the upper-cased rule is not in
                     // PerformanceDataRetrievalParameters.ROLLUP_RULES.
                     throw new RuleInvalidRuleException(new Object[]
                     {
                     rule
                     });
                  }
                  else
                  {
                     // From here on the rule is known to be one of the listed rollup rules; only
                     // the field and the type compatibility remain to be checked.
                     log.finest("Valid rollup rule");

                     // check if field is a valid field
                     if (isValidBusinessDataColumn(field))
                     {
                        // Tracked fields are tried before predefined columns here, which is the
                        // opposite order from the columns and sort checks.
                        log.log(Level.FINEST, "{0} is a valid business data column for rollup", field);

                        // The field was just validated against the maps, so this lookup returns
                        // it, preferring the auto-tracked entry.
                        DisplayableTrackedFieldData trackedField =
                           getBusinessDataDisplayableTrackedField(field);

                        // check if field type and rule matches
                        if (((trackedField.getFieldType().equals("string  ") &&
                              !rule.toUpperCase().equals("COUNT")) ||
                             (trackedField.getFieldType().equals("datetime") &&
                              rule.toUpperCase().equals("AVG")) ||
                             (trackedField.getFieldType().equals("datetime") &&
                              rule.toUpperCase().equals("SUM"))))
                        {
                           // Raised when the rule does not fit the field type: string-typed fields
                           // accept only COUNT, and datetime fields reject AVG and SUM. For
                           // example, a datetime field with COUNT passes, while one with SUM
                           // fails.
                           throw new RuleUnsupportedException(
                              new Object[]
                              {
                              rule, field
                              });
                        }
                        else
                        {
                           // valid request
                           pdParams.setOnlyRollup(true);
                           // In the shown code, column type 0 is set for tracked business fields
                           // and 1 for predefined columns.
                           pdParams.setRollupColumnType(0);
                           // The rule is stored upper-cased, matching the form used in the
                           // ROLLUP_RULES check.
                           pdParams.setRollupRule(rule.toUpperCase());
                           pdParams.setRollupColumn(field);

                           // Field type 0 is set for datetime fields and 1 for every other field
                           // type.
                           if (trackedField.getFieldType().equals("datetime"))
                           {
                              pdParams.setRollupFieldType(0);
                           }
                           else
                           {
                              pdParams.setRollupFieldType(1);
                           }
                        }
                     }
                     else
                     {
                        // Reached only for names that are not tracked fields.
                        if (isValidPreDefinedColumn(field))
                        {
                           // The type checks that follow use the predefined column name lists
                           // instead of a tracked field type.
                           log.log(Level.FINEST, "{0} is a valid pre-defined column for rollup", field);
                           // check if field type and rule matches
                           if ((Arrays.asList(PerformanceDataRetrievalParameters.STRING_COLUMNS_NAME).contains(
                                                                                                               field) &&
                                !rule.toUpperCase().equals("COUNT"))
                               ||
                               (Arrays.asList(PerformanceDataRetrievalParameters.DATE_COLUMNS_NAME).contains(
                                                                                                             field) &&
                                rule.toUpperCase().equals("AVG"))
                               ||
                               (Arrays.asList(PerformanceDataRetrievalParameters.DATE_COLUMNS_NAME).contains(
                                                                                                             field) &&
                                rule.toUpperCase().equals("SUM")))
                           {
                              // Same compatibility rule as for tracked fields, with
                              // STRING_COLUMNS_NAME and DATE_COLUMNS_NAME deciding the column
                              // type.
                              throw new RuleUnsupportedException(
                                 new Object[]
                                 {
                                 rule, field
                                 });
                           }
                           else
                           {
                              pdParams.setOnlyRollup(true);
                              // Predefined columns use column type 1, in contrast to the 0 set for
                              // tracked fields.
                              pdParams.setRollupColumnType(1);
                              pdParams.setRollupRule(rule.toUpperCase());
                              pdParams.setRollupColumn(field);

                              // Field type 0 is set for date columns, and 1 for all others.
                              if (Arrays.asList(PerformanceDataRetrievalParameters.DATE_COLUMNS_NAME).contains(
                                                                                                               field))
                              {
                                 pdParams.setRollupFieldType(0);
                              }
                              else
                              {
                                 pdParams.setRollupFieldType(1);
                              }
                           }
                        }
                        else
                        {
                           // The field is neither a tracked field nor a predefined column.
                           throw new RuleInvalidFieldException(
                              new Object[]
                              {
                              rule, field
                              });
                        }
                     }
                  }
               }
            }
         }

         // Runs only after every parameter has passed validation; any earlier exception skips the
         // search entirely.
         PerformanceDataRecord performanceData = delegate.executePerformanceDataSearch(pdParams);
         // The mapping receives pdParams as well as the records, so it has access to the columns
         // and rollup settings chosen above.
         searchResult = SearchDataMappingUtils.createPerformanceSearchDetails(performanceData, pdParams);

         String status = String.valueOf(Response.Status.OK.getStatusCode());
         // Wraps the payload with the status string "200", as the instance endpoint does.
         ResponseData response = Utils.createResponse(status, searchResult);

         return Response.ok(response).build();

      }
      catch (Exception e)
      {
         // Validation errors and search failures are turned into an error response here, as in the
         // instance endpoint.
         return RestHelper.getExceptionResponse(e, headers, Boolean.FALSE);
      }
      finally
      {
         // Logs the result on every exit, null on failure.
         log.exiting(PerformanceSearchResource.class.getName(), "performCustomPerformanceSearch", searchResult);
      }
   }

   /**
    * This method returns a search constraint for field data. There are several
    * types of field data; only a subset of the operators is actually used,
    * and depending on the type, a different constraint object is used. The
    * operators currently passed in here are for numerical
    * fields such as int and date, or alphanumeric fields such as
    * string. The method in the end returns a search constraint such as EqualsConstraint,
    * NotEqualsConstraint, or GreaterThanConstraint a] -based on the passed
    * in type of field data, and b]the operator.
    *
    * @param field
    *           The tracked field.
    * @param operator
    *           The operator.
    * @param valueParam
    *           The value.
    * @param params
    *           params
    * @return SearchConstraintData
    * @throws AlraNoException
    *            re-thrown AlraNoException exceptions
    * @throws DatatypeConfigurationException
    *            re-thrown DatatypeConfigurationException exceptions
    * @throws ConditionInvalidOperatorException
    *            re-thrown ConditionInvalidOperatorException exceptions
    * @throws ConditionInvalidFieldException
    *            re-thrown ConditionInvalidFieldException exceptions
    */
   private SearchConstraintData getConstraintData(String field,
                                                  String operator,
                                                  String valueParam,
                                                  PerformanceDataRetrievalParameters params)
      throws AlraNoException,
             DatatypeConfigurationException,
             ConditionInvalidOperatorException,
             ConditionInvalidFieldException
   {
      // Logs the three condition parts received from ConditionHelper.
      log.entering(PerformanceSearchResource.class.getName(), "getConstraintData", new Object[]
      {
         field, operator, valueParam
      });
      // Kept outside the try block so the finally block can log it; it stays null if an exception
      // is thrown.
      SearchConstraintData result = null;
      try
      {
         // Tracked fields are checked before predefined columns, so a name in both is handled as
         // business data.
         if (isValidBusinessDataColumn(field))
         {
            log.finest("Constraint is a business data column constraint.");

            // Found in the maps, because the check above just succeeded.
            DisplayableTrackedFieldData trackedField = getBusinessDataDisplayableTrackedField(field);
            // The operator label is upper-cased, so "eq" and "EQ" resolve alike. An unknown label
            // yields null, which the next check rejects.
            BusinessDataConstraint.Operator op = BusinessDataConstraint.Operator.fromLabel(operator.toUpperCase());

            if (op == null)
            {
               throw new ConditionInvalidOperatorException(new Object[]
               {
                  field, operator, valueParam
               });
            }

            // Prefix and substring matching are allowed only on string-typed tracked fields; every
            // other field type is rejected.
            if ((op == BusinessDataConstraint.Operator.STARTS_WITH || op == BusinessDataConstraint
               .Operator.CONTAINS))
            {
               if (!trackedField.getFieldType().equals("string  "))
               {
                  throw new ConditionInvalidOperatorException(new Object[]
                  {
                     field, operator, valueParam
                  });
               }
            }

            // The value stays the raw string unless the field is of datetime type.
            Object valueObj = valueParam;
            if (trackedField.getFieldType().equals("datetime"))
            {
               // The value must use the XML Schema lexical date-time form; malformed text makes
               // newXMLGregorianCalendar throw IllegalArgumentException.
               XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(valueParam);
               valueObj = Utils.asDate(xgc);
            }
            // The constraint is tied to the snapshot id taken from the versioning context stored
            // in params.
            BusinessDataConstraint constraint =
               new BusinessDataConstraint(trackedField, op, valueObj,
                                          params.getVersioningContext().getSnapshotId());

            // The business constraint is converted into the search constraint form that the
            // delegate takes.
            result = constraint.toSearchConstraintData();

            // Records the field name and its euid among the business data condition columns of
            // params.
            params.getBusinessDataConditionReturnColumn().put(field, trackedField.getFieldEuid());

         }
         else if (isValidPreDefinedColumn(field))
         {
            // Reached only for names that are not tracked fields.
            log.finest("Constraint is a non-business data column constraint.");

            // Operator parsing and value conversion for predefined columns are done by the helper.
            result =
               getPreDefinedColumnSearchConstraintData(field, operator, valueParam);

            // Predefined condition columns are recorded by name only.
            params.getNonBusinessDataConditionReturnColumn().add(field);
         }
         else
         {
            // Raised when the field is neither a tracked field nor a predefined column.
            throw new ConditionInvalidFieldException(new Object[]
            {
               field, operator, valueParam
            });
         }
         // The finally block below runs before the value is returned.
         return result;
      }
      finally
      {
         // Logs the constraint, or null when an exception was thrown.
         log.exiting(PerformanceSearchResource.class.getName(), "getConstraintData", result);
      }
   }

   /**
    * @param col
    *           column name
    * @return true if col is a valid pre-defined column
    */
   private boolean isValidPreDefinedColumn(String col)
   {
      // The entering call sits inside the try block, so every logged entry is paired with an exit.
      try
      {
         log.entering(PerformanceSearchResource.class.getName(), "isValidPreDefinedColumn", col);
         // The decision depends only on the static column list of
         // PerformanceDataRetrievalParameters, not on the current diagram.
         return PerformanceDataRetrievalParameters.isValidPreDefinedColumn(col);
      }
      finally
      {
         log.exiting(PerformanceSearchResource.class.getName(), "isValidPreDefinedColumn");
      }
   }

   /**
    * @param col
    *           column name
    * @return true if col is a valid business data column
    */
   private boolean isValidBusinessDataColumn(String col)
   {
      // The result depends only on the two tracked-field maps, which the query endpoint fills from
      // the diagram's fields.
      try
      {
         log.entering(PerformanceSearchResource.class.getName(), "isValidBusinessDataColumn", col);

         // check if it is a business data column
         if (fieldName2autoTrackedData.get(col) != null ||
             fieldName2TrackedData.get(col) != null)
         {
            // A name is valid when either map holds a non-null entry for it.
            return true;
         }
         else
         {
            return false;
         }
      }
      finally
      {
         log.exiting(PerformanceSearchResource.class.getName(), "isValidBusinessDataColumn");
      }
   }

   /**
    * Gets the FieldData object associated with the bpd field name
    *
    * @param field
    *           name of the bpd field
    * @return the FieldData object
    */
   private DisplayableTrackedFieldData getBusinessDataDisplayableTrackedField(String field)
   {
      try
      {
         log.entering(PerformanceSearchResource.class.getName(), "getBusinessDataDisplayableTrackedField", field);

         // The auto-tracked map takes precedence when a name exists in both maps.
         DisplayableTrackedFieldData trackedField = fieldName2autoTrackedData.get(field);
         if (trackedField == null)
         {
            trackedField = fieldName2TrackedData.get(field);
         }
         // Returns null when neither map has the name; callers validate the name first.
         return trackedField;
      }
      finally
      {
         log.exiting(PerformanceSearchResource.class.getName(), "getBusinessDataDisplayableTrackedField");
      }
   }

   /**
    * Given the tracked field's field name, return the corresponding field euid.
    *
    * @param fieldName
    *           the tracked field name
    * @return String a tracked field's (external) euid.
    */
   private String getTrackedFieldEuid(String fieldName)
   {
      try
      {
         log.entering(PerformanceSearchResource.class.getName(), "getTrackedFieldEuid", fieldName);

         // Uses the same precedence as getBusinessDataDisplayableTrackedField, so the euid matches
         // the field used during validation.
         DisplayableTrackedFieldData resultObj =
            fieldName2autoTrackedData.get(fieldName);
         if (resultObj == null)
         {
            resultObj = fieldName2TrackedData.get(fieldName);
         }
         if (resultObj == null)
         {
            // Unknown names yield null instead of an exception.
            return null;
         }
         // Returns the tracked field's external euid, which the columns step stores as the map
         // value.
         return resultObj.getFieldEuid();
      }
      finally
      {
         log.exiting(PerformanceSearchResource.class.getName(), "getTrackedFieldEuid");
      }
   }

   /**
    * Get a search constraint for pre-defined performance data table columns search
    *
    * @param field
    *           name of the pre-defined field
    * @param op
    *           The operator.
    * @param value
    *           The value.
    *
    * @return SearchConstraintData
    * @throws AlraNoException
    *            re-thrown AlraNoException exceptions
    * @throws DatatypeConfigurationException
    *            re-thrown DatatypeConfigurationException exceptions
    * @throws ConditionInvalidOperatorException
    *            re-thrown ConditionInvalidOperatorException exceptions
    * @throws ConditionInvalidFieldException
    *            re-thrown ConditionInvalidFieldException exceptions
    */
   private SearchConstraintData getPreDefinedColumnSearchConstraintData(String field,
                                                                        String op,
                                                                        String value)
      throws AlraNoException,
             DatatypeConfigurationException,
             ConditionInvalidOperatorException,
             ConditionInvalidFieldException
   {
      try
      {
         log.entering(PerformanceSearchResource.class.getName(), "getPreDefinedColumnSearchConstraintData");

         // Same operator parsing as for business data: the label is upper-cased and an unknown
         // label yields null.
         BusinessDataConstraint.Operator operator = BusinessDataConstraint.Operator.fromLabel(op.toUpperCase());

         if (operator == null)
         {
            throw new ConditionInvalidOperatorException(new Object[]
            {
               field, op, value
            });
         }

         // For predefined columns, the string type is decided by membership in
         // STRING_COLUMNS_NAME.
         if ((operator == BusinessDataConstraint.Operator.STARTS_WITH || operator == BusinessDataConstraint
            .Operator.CONTAINS))
         {
            if (!Arrays.asList(PerformanceDataRetrievalParameters.STRING_COLUMNS_NAME).contains(field))
            {
               throw new ConditionInvalidOperatorException(new Object[]
               {
                  field, op, value
               });
            }
         }

         // Maps the public column name to its searchable database column. A null result means the
         // name is not searchable and leads to the invalid-field exception below.
         String columnName =
            PerformanceDataRetrievalParameters.getPredefinedSearchableDBColumnName(field);

         ExpressionData lhs = null;
         ExpressionData rhs;

         if (columnName != null)
         {
            // The left side reads the mapped column value, passing null as the first argument.
            lhs = new ColumnValueData(null, columnName);

            // A missing value becomes the empty string, so the wildcard concatenation below does
            // not fail on null.
            if (value == null)
            {
               value = "";
            }

            Object valueObj = value;
            // Values for date columns are parsed from the XML Schema lexical form and converted to
            // a date.
            if (Arrays.asList(PerformanceDataRetrievalParameters.DATE_COLUMNS_NAME).contains(field))
            {
               //convert to date
               XMLGregorianCalendar xgc = DatatypeFactory.newInstance().newXMLGregorianCalendar(value);
               valueObj = Utils.asDate(xgc);
            }
            // This right side is used by the comparison operators; the two pattern operators below
            // replace it.
            rhs = new ConstantExpressionData(valueObj);

            // Each recognised operator maps to one constraint class built from the same left and
            // right sides.
            if (BusinessDataConstraint.Operator.EQUALS.equals(operator))
            {
               return new EqualsConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.NOT_EQUALS.equals(operator))
            {
               return new NotEqualsConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.GREATER_EQUAL.equals(operator))
            {
               return new GreaterEqualConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.GREATER.equals(operator))
            {
               return new GreaterConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.LESS_EQUAL.equals(operator))
            {
               return new LessEqualConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.LESS.equals(operator))
            {
               return new LessConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.STARTS_WITH.equals(operator))
            {
               // Appends a trailing % wildcard, so "abc" becomes the pattern "abc%".
               String valueStr = value.concat("%");
               rhs = new ConstantExpressionData(valueStr);
               return new StartsWithConstraintData(lhs, rhs);
            }
            else if (BusinessDataConstraint.Operator.CONTAINS.equals(operator))
            {
               // Wraps the value in % wildcards on both sides, so "abc" becomes "%abc%".
               String valueStr = "%" + value.concat("%");
               rhs = new ConstantExpressionData(valueStr);
               return new ContainsConstraintData(lhs, rhs);
            }
            else
            {
               Object[] params = new Object[]
               {
                  operator, value
               };
            }
         }
         else
         {
            // Raised when the predefined name has no searchable database column.
            throw new ConditionInvalidFieldException(new Object[]
            {
               field, op, value
            });
         }
      }
      finally
      {
         // Runs on every exit, including the exception paths.
         log.exiting(PerformanceSearchResource.class.getName(), "getPreDefinedColumnSearchConstraintData");
      }
      // Reached only when a non-null operator matched none of the branches above; in that case
      // null is returned.
      return null;
   }

}
