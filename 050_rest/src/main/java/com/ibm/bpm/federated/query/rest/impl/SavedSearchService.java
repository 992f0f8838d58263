/*
 * Serves REST requests about saved searches: which administrative actions the caller may take,
 * metadata lists of fields and status values, ad hoc searches, listing saved searches, and create,
 * read, update and delete of one saved search. Each public entry point rejects a missing principal
 * with 403, stores the caller's name in inherited instance fields, runs the inherited role,
 * locale, header and CORS steps, builds a JSON body and writes it with completeResponse. Role
 * flags become a numeric level that the private allow* checks compare with the owner and sharing
 * of a search. A FederatedException becomes its own error response; any other exception is
 * recorded and wrapped as an internal error.
 */
package com.ibm.bpm.federated.query.rest.impl;

import com.ibm.bpm.federated.config.spi.BpmFederatedSSLConfigurationUtility;
import com.ibm.bpm.federated.config.spi.Field;
import com.ibm.bpm.federated.config.spi.HttpStatusCode;
import com.ibm.bpm.federated.config.spi.InstanceStatus;
import com.ibm.bpm.federated.config.spi.TaskPriority;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.config.spi.TaskStatus;
import com.ibm.bpm.federated.query.rest.blueprint.RestConfigReference;
import com.ibm.bpm.federated.query.rest.filter.SavedSearch;
import com.ibm.bpm.federated.query.rest.filter.SearchConstants;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.ws.ffdc.FFDCFilter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.SecurityContext;

/**
 * Reads and writes request state inherited from TaskQueryService, such as userName,
 * uniqueSecurityName, the in*Role flags, locale and knownFields. Every entry point refills these
 * before its private checks run, so those checks depend on an entry point having set them first.
 */
public class SavedSearchService extends TaskQueryService implements SearchConstants {
   public static final String COPYRIGHT = "Copyright Example Vendor 2015, 2016.";
   protected static final String CLASS_NAME = SavedSearchService.class.getName();
   protected static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(CLASS_NAME);

   /**
    * Limit on a saved search name in Java chars, checked by nameCheck against the untrimmed name;
    * a 65-char name is rejected with CWMFS4151E.
    */
   public static final int NAME_MAX_LENGTH = 64;
   /**
    * Limit on the owner name in bytes from String.getBytes with the platform default charset. In
    * UTF-8, 130 characters of two bytes each come to 260 bytes and fail, though the name has only
    * 130 chars.
    */
   public static final int OWNER_MAX_BYTES = 256;

   // role levels, in increasing order of authority
   public static int USER = 0;
   /**
    * crud maps the role flags onto these values and the allow* checks compare them with < and <=,
    * so only their relative order matters; for example role < SHARE_ADMIN is true for USER and
    * CREATE_SHARE only.
    */
   public static int CREATE_SHARE = 1;
   public static int SHARE_ADMIN = 2;
   public static int FULL_ADMIN = 3;

   /**
    * Strings returned as-is by getActionsAllowed in its "actions" array.
    */
   public static final String ACTION_ADMINISTER = "ACTION_ADMINISTER_SAVED_SEARCHES";
   public static final String ACTION_SHARED_ADMINISTER = "ACTION_ADMINISTER_SHARED_SAVED_SEARCHES";
   public static final String ACTION_CREATE = "ACTION_CREATE_SHARED_SAVED_SEARCH";

   /**
    * Read once from RestConfigReference when the instance is built; when true, userNameCheck looks
    * up an owner other than the caller and rejects one that is not found.
    */
   protected boolean checkUserExist = RestConfigReference.getCheckOwnerExist();

   /**
    * Chosen by the caller of crud; READ has no branch of its own and just returns the search found
    * by the lookup.
    */
   public enum Action {
      CREATE, READ, UPDATE, DELETE
   }

   /**
    * Reports which administrative saved-search actions the caller holds; the role flags are tested
    * only after processRoles(securityContext) has run. The branches are nested so the highest role
    * wins and lower actions are included: an admin gets all three strings, a shared admin gets the
    * shared-administer and create strings, a create-role user gets only the create string, and
    * anyone else gets an empty array. The body also carries the caller's unique security name from
    * getUniqueSecurityName.
    */
   public void getActionsAllowed(SecurityContext securityContext, HttpHeaders httpHeaders, HttpServletRequest httpRequest,
         HttpServletResponse httpResponse) {
      final long start = System.currentTimeMillis();
      logger.entering(CLASS_NAME, "getActionsAllowed");
      if (logger.isLoggable(Level.FINE))
         logger.fine("running federated getActionsAllowed");

      JSONObject map = new JSONObject();
      JSONArray actions = new JSONArray();

      try {
         // Same guard opens every entry point: no context or no principal means the caller is
         // unknown, so the request ends with 403 and code CWMFS4031E before userName is written.
         if (securityContext == null || securityContext.getUserPrincipal() == null) {
            FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.NoSuchUserException);
            logger.severe(e.getMessage());
            throw e;
         }
         userName = securityContext.getUserPrincipal().getName();
         uniqueSecurityName = getUniqueSecurityName();

         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" *-*-* START ACTION ROLES  >>>>> username is " + userName);
         }

         processRoles(securityContext);
         processLocale(httpRequest);
         processHeaders(httpHeaders, httpRequest);
         processCORS(httpHeaders, httpResponse);

         if (inAdminRole) {
            actions.add(ACTION_ADMINISTER);
            actions.add(ACTION_SHARED_ADMINISTER);
            actions.add(ACTION_CREATE);
         } else if (inAdminSharedRole) {
            actions.add(ACTION_SHARED_ADMINISTER);
            actions.add(ACTION_CREATE);
         } else if (inCreateRole) {
            actions.add(ACTION_CREATE);
         }

         map.put("actions", actions);
         map.put("userSecurityName", uniqueSecurityName);

         completeResponse(httpResponse, map);

         final long end = System.currentTimeMillis();
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" >*>*>* END ACTION ROLES  >>>>> username is " + userName + "  TOOK:" + (end - start));
         }
         logger.exiting(CLASS_NAME, "getActionsAllowed");
      } catch (final FederatedException e) {
         buildErrorResponse(e, httpResponse);
      } catch (final Exception e) {
         FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
         FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR,
               FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
         fe.setStackTrace(e.getStackTrace());
         logger.severe("Exception:" + fe.getMessage());
         buildErrorResponse(fe, httpResponse);
      }
   }

   /**
    * Returns a list of metadata names chosen by meta, matched case-insensitively: "fields" gives
    * non-business-data fields with name and type, "constraintFields" gives non-business fields
    * marked as constraints plus a full_text_searchable flag, "businessDataFields" gives
    * business-data fields with the same flag, three status kinds give their index values, and
    * "priority" gives priority names. Any other value yields 400 with CWMFS4121E; a null meta
    * throws NullPointerException, which the generic handler reports as 500.
    */
   public void searchMetadata(SecurityContext securityContext, HttpHeaders httpHeaders, HttpServletRequest httpRequest,
         HttpServletResponse httpResponse, String meta) {
      final long start = System.currentTimeMillis();
      logger.entering(CLASS_NAME, "searchMetadata");

      JSONObject map = new JSONObject();
      JSONArray results = new JSONArray();

      try {
         if (securityContext == null || securityContext.getUserPrincipal() == null) {
            FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.NoSuchUserException);
            logger.severe(e.getMessage());
            throw e;
         }
         userName = securityContext.getUserPrincipal().getName();
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" *-*-* START META DATA  >>>>> username is " + userName);
         }

         processLocale(httpRequest);
         processHeaders(httpHeaders, httpRequest);

         // The federated system list is loaded here, before getKnownFields fills the knownFields
         // collection that the field branches read.
         federatedSystemList = getFederatedList();

         processCORS(httpHeaders, httpResponse);

         getKnownFields();

         if (meta.equalsIgnoreCase("fields")) {
            List<String> names = new ArrayList<String>();
            for (Field oneField : knownFields.getFields()) {
               // Fields without a name are skipped, since addSortedFields sorts and looks up by
               // name.
               if (oneField.getFieldName() == null)
                  continue;
               if (!oneField.isBusinessData()) {
                  names.add(oneField.getFieldName());
               }
            }
            addSortedFields(names, results, false);
         } else if (meta.equalsIgnoreCase("constraintFields")) {
            List<String> names = new ArrayList<String>();
            for (Field oneField : knownFields.getFields()) {
               if (oneField.getFieldName() == null)
                  continue;
               if (oneField.isConstraint() && !oneField.isBusinessData()) {
                  names.add(oneField.getFieldName());
               }
            }
            addSortedFields(names, results, true);
         } else if (meta.equalsIgnoreCase("taskStatus")) {
            List<String> names = new ArrayList<String>();
            // taskStatus values are collected by index value and then sorted case-insensitively,
            // so the output does not follow enum declaration order.
            for (final TaskStatus one : TaskStatus.values()) {
               names.add(one.getIndexValue());
            }

            Collections.sort(names, new SortIgnoreCase());
            for (String name : names) {
               JSONObject thisOne = buildName(name);
               results.add(thisOne);
            }

         } else if (meta.equalsIgnoreCase("taskState")) {
            List<String> names = new ArrayList<String>();
            // Uses metaValues rather than values, so only the TaskState members that metaValues
            // returns are listed.
            for (final TaskState one : TaskState.metaValues()) {
               names.add(one.getIndexValue());
            }

            Collections.sort(names, new SortIgnoreCase());
            for (String name : names) {
               JSONObject thisOne = buildName(name);
               results.add(thisOne);
            }

         } else if (meta.equalsIgnoreCase("businessDataFields")) {
            // getAllFieldMappings runs only in this branch, before knownFields is scanned for
            // business-data fields.
            getAllFieldMappings();
            List<String> names = new ArrayList<String>();
            for (Field oneField : knownFields.getFields()) {
               if (oneField.isBusinessData()) {
                  names.add(oneField.getFieldName());
               }
            }
            addSortedFields(names, results, true);
         } else if (meta.equalsIgnoreCase("instanceStatus")) {
            List<String> names = new ArrayList<String>();
            for (final InstanceStatus one : InstanceStatus.values()) {
               names.add(one.getIndexValue());
            }

            Collections.sort(names, new SortIgnoreCase());
            for (String name : names) {
               JSONObject thisOne = buildName(name);
               results.add(thisOne);
            }
         } else if (meta.equalsIgnoreCase("priority")) {
            // Unlike the other lists, priorities are not sorted: they appear in TaskPriority
            // declaration order and use getName, not getIndexValue.
            for (final TaskPriority one : TaskPriority.values()) {
               JSONObject thisOne = buildName(one.getName());
               results.add(thisOne);
            }
         } else {
            throw new FederatedException("CWMFS4121E", HttpStatusCode.STATUS_BAD_REQUEST,
                  FederatedException.Type.InvalidParameterException, meta);
         }

         // Complete the response
         map.put("result", results);
         completeResponse(httpResponse, map);

         final long end = System.currentTimeMillis();
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" >*>*>* END SEARCH METADATA  >>>>> username is " + userName + "  TOOK:" + (end - start));
         }
         logger.exiting(CLASS_NAME, "searchMetadata");
      } catch (final FederatedException e) {
         buildErrorResponse(e, httpResponse);
      } catch (final Exception e) {
         FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
         FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR,
               FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
         fe.setStackTrace(e.getStackTrace());
         logger.severe("Exception:" + fe.getMessage());
         buildErrorResponse(fe, httpResponse);
      }
   }

   /**
    * Sorts names in place case-insensitively, then looks each one up in knownFields to emit "name"
    * and "type" and, when allowFtSearch is true, "full_text_searchable". The names are gathered
    * from knownFields itself, so each lookup is against the same collection. Example: "taskName"
    * and "Priority" come out as "Priority", "taskName", because "priority" sorts before
    * "taskname".
    */
   private void addSortedFields(List<String> names, JSONArray results, boolean allowFtSearch) {

      Collections.sort(names, new SortIgnoreCase());
      for (String name : names) {
         Field field = knownFields.getByFieldName(name);
         JSONObject thisOne = new JSONObject();
         thisOne.put("name", field.getFieldName());
         thisOne.put("type", field.getFieldType().getType());
         if (allowFtSearch) {
            thisOne.put("full_text_searchable", field.isFullTextSearchAllowed());
         }
         results.add(thisOne);
      }
   }

   // input "name" return this object
   // {"name":name}
   private JSONObject buildName(String name) {
      JSONObject name1 = new JSONObject();
      name1.put("name", name);
      return name1;
   }

   /**
    * Runs an ad hoc search by handing configFilePath, condition and fullTextSearch to the
    * inherited query method with the third argument true and every other argument null; no
    * response is written here, since query receives httpResponse itself. Only a generic handler
    * follows, which records the exception and answers 500 with CWMFS4020E.
    */
   public void search(SecurityContext securityContext, HttpHeaders httpHeaders, HttpServletRequest httpRequest,
         HttpServletResponse httpResponse, String configFilePath, String condition, Boolean fullTextSearch) {
      try {
         if (securityContext == null || securityContext.getUserPrincipal() == null) {
            FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.NoSuchUserException);
            logger.severe(e.getMessage());
            throw e;
         }
         userName = securityContext.getUserPrincipal().getName();

         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" *-*-* START ADHOC SEARCH  >>>>> username is " + userName);
         }

         this.query(securityContext, httpHeaders, httpRequest, httpResponse, null, null, true,
               null, null, null, null, null, null, null, null, configFilePath, condition, null,
               null, null, fullTextSearch);

         if (logger.isLoggable(Level.FINE)) {
            logger.fine("done federated adhoc search");
         }
      } catch (Exception e) {
         FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
         FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR,
               FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
         fe.setStackTrace(e.getStackTrace());
         logger.severe("Exception:" + fe.getMessage());
         buildErrorResponse(fe, httpResponse);
      }

   }

   /**
    * Lists saved searches for the caller, sorted by name. parts chooses which SavedSearch.Parts
    * each entry carries, onlyName is passed through to findSavedSearches, and isOnlyShared becomes
    * its shared-only flag. Roles, system status and indexes are processed first, and knownFields
    * and the field mappings are loaded before the lookup and conversion.
    */
   public void list(SecurityContext securityContext, HttpHeaders httpHeaders, HttpServletRequest httpRequest,
         HttpServletResponse httpResponse, String parts, String onlyName, String isOnlyShared) {
      final long start = System.currentTimeMillis();
      logger.entering(CLASS_NAME, "list");

      JSONObject map = new JSONObject();
      JSONArray results = new JSONArray();

      try {
         if (securityContext == null || securityContext.getUserPrincipal() == null) {
            FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.NoSuchUserException);
            logger.severe(e.getMessage());
            throw e;
         }

         userName = securityContext.getUserPrincipal().getName();

         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" *-*-* START SAVED SEARCH LIST LOOKUP  >>>>> username is " + userName);
         }

         processRoles(securityContext);
         processLocale(httpRequest);
         processHeaders(httpHeaders, httpRequest);

         processSystemStatus();
         verifyIndexes();

         processCORS(httpHeaders, httpResponse);

         getKnownFields();
         getAllFieldMappings();

         // processPartsParm turns the parts query value into the one SavedSearch.Parts used for
         // every entry in the reply.
         SavedSearch.Parts labels = processPartsParm(parts);
         boolean onlyShared = false;
         // A missing flag defaults to "false"; Boolean.parseBoolean yields true only for "true" in
         // any letter case, so "yes" or "1" also give false.
         if (isOnlyShared == null)
            isOnlyShared = "false";

         onlyShared = Boolean.parseBoolean(isOnlyShared);

         List<SavedSearch> list = null;
         // The null first and third arguments and the trailing false are fixed for listing; only
         // the name, caller, shared flag and parts vary per request.
         list = findSavedSearches(null, onlyName, null, uniqueSecurityName, onlyShared, labels, false);

         // Sorting uses a Collator for the request locale at PRIMARY strength, which ignores case
         // and accent differences: "report" and "Report" compare equal and keep the order
         // findSavedSearches returned, since Collections.sort is stable.
         final Collator collator = Collator.getInstance(locale);
         collator.setStrength(Collator.PRIMARY);
         Collections.sort(list, new Comparator<SavedSearch>() {

            @Override
            public int compare(SavedSearch a, SavedSearch b) {
               return collator.compare(a.getName(), b.getName());
            }
         });

         // Process results
         for (SavedSearch one : list) {
            JSONObject thisOne = savedSearchTojson(one, labels);
            results.add(thisOne);
         }

         // Complete the response
         map.put("results", results);
         completeResponse(httpResponse, map);

         final long end = System.currentTimeMillis();
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" >*>*>* END SAVED SEARCH LIST LOOKUP  >>>>> username is " + userName + "  TOOK:" + (end - start));
         }
         logger.exiting(CLASS_NAME, "list");
      } catch (final FederatedException e) {
         buildErrorResponse(e, httpResponse);
      } catch (final Exception e) {
         FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
         FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR,
               FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
         fe.setStackTrace(e.getStackTrace());
         logger.severe("Exception:" + fe.getMessage());
         buildErrorResponse(fe, httpResponse);
      }
   }

   /**
    * Handles create, read, update and delete of one saved search. For every action but CREATE,
    * nameOrId is first tried as a numeric ID and, if that finds nothing, as a name; a miss is 404
    * CWMFS4122E. The roles are folded into one level, then per action: DELETE checks ownership or
    * admin level, CREATE and UPDATE parse the JSON body, validate name and owner, run the allow*
    * checks and persist. The reply is 201 with the stored search, 204 with no body, or 200 with
    * the search.
    */
   public void crud(SecurityContext securityContext, HttpHeaders httpHeaders, HttpServletRequest httpRequest,
         HttpServletResponse httpResponse, String nameOrId, Boolean byPassFieldCheck, Action what) {

      SavedSearch search = null;
      long savedSearchId = -1;
      boolean queriedByName = false;
      long start = System.currentTimeMillis();
      String oldName = null;

      try {
         if (securityContext == null || securityContext.getUserPrincipal() == null) {
            FederatedException e = new FederatedException("CWMFS4031E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.NoSuchUserException);
            logger.severe(e.getMessage());
            throw e;
         }
         userName = securityContext.getUserPrincipal().getName();

         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" *-*-* START " + what.toString() + " CRUD SAVED SEARCH  >>>>> username is " + userName);
         }

         if (byPassFieldCheck != null) {
            // A non-null byPassFieldCheck overwrites the inherited fieldValidationBypass; a null
            // one leaves whatever value it already held.
            fieldValidationBypass = byPassFieldCheck.booleanValue();
         }
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" fieldValidationBypass=" + fieldValidationBypass);
         }

         processRoles(securityContext);
         // Successive ifs, not else-if, so the highest flag wins: a user holding both the create
         // and shared-admin roles gets SHARE_ADMIN (2).
         int role = USER;
         if (inCreateRole)
            role = CREATE_SHARE;
         if (inAdminSharedRole)
            role = SHARE_ADMIN;
         if (inAdminRole)
            role = FULL_ADMIN;

         processLocale(httpRequest);
         processHeaders(httpHeaders, httpRequest);

         processSystemStatus();
         verifyIndexes();

         processCORS(httpHeaders, httpResponse);

         getKnownFields();
         getAllFieldMappings();

         if (what != Action.CREATE) {
            try {
               if (nameOrId != null) {
                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine(" check if name is an ID");
                  }
                  // Example: "42" parses, so the lookup is by ID 42 with inAdminRole passed along;
                  // "Open tasks" throws NumberFormatException, caught below, and the name lookup
                  // follows. If ID 42 finds nothing, "42" is still tried as a name next.
                  savedSearchId = Long.parseLong(nameOrId);

                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine(" nameOrId is number=" + savedSearchId);
                  }
                  search = getSavedSearch(savedSearchId, uniqueSecurityName, inAdminRole, false);
                  if (search != null) {
                     oldName = search.getName();
                  }
               } else {
                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine(" name is null");
                  }
               }
            } catch (NumberFormatException e) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" name is not an ID " + nameOrId);
               }
            }
   
            // The name lookup sets queriedByName, which UPDATE later uses to forbid renaming a
            // search addressed by name; savedSearchId and oldName are taken from the found search.
            if (nameOrId != null && search == null) {
               search = getSavedSearch(nameOrId, uniqueSecurityName);
               if (search != null) {
                  savedSearchId = search.getId();
                  oldName = search.getName();
                  queriedByName = true;
               }
            }
   
            // Also reached when nameOrId is null, so a non-create request with no name or ID ends
            // as 404 with a null argument.
            if (search == null) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("did not find a savedsearch with this name or ID " + nameOrId);
               }
   
               FederatedException e = new FederatedException("CWMFS4122E", HttpStatusCode.STATUS_NOT_FOUND,
                     FederatedException.Type.SavedSearchDefinitionNotFoundException, nameOrId);
               throw e;
            } else {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("found the savedsearch " + search);
               }
            }
         }
         // The owner may always delete; otherwise USER or CREATE_SHARE gets 403 CWMFS4145E, while
         // SHARE_ADMIN or FULL_ADMIN may delete any search. search is non-null here because the
         // lookup above throws otherwise.
         if (what == Action.DELETE) {
            if (search.isOwner(uniqueSecurityName)) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" doing the delete same owner");
               }
               deleteSaveSearch(search.getId());
            } else if (role <= CREATE_SHARE) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to delete:" + oldName + " id:" + savedSearchId);
               }

               FederatedException e = new FederatedException("CWMFS4145E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, nameOrId);
               throw e;
            } else {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" doing the delete as admin");
               }
               deleteSaveSearch(search.getId());
            }
         } else if (what == Action.CREATE) {
            // A null result from parsing the body ends as 400 CWMFS4120E before any field of the
            // new search is read.
            SavedSearch create = getSavedSearchFromPayload(httpRequest, null, null, uniqueSecurityName);
            if (create == null) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("incoming json was not well formed");
               }

               FederatedException e = new FederatedException("CWMFS4120E", HttpStatusCode.STATUS_BAD_REQUEST,
                     FederatedException.Type.ConditionParseException, "");
               throw e;
            }
            create.getName();
            // default the owner to the caller
            if (create.getOwner() == null) {
               create.setOwner(uniqueSecurityName);
            }
            // Order matters: idCheck runs before nameCheck, and a null name passes idCheck because
            // Long.parseLong(null) throws NumberFormatException, so nameCheck reports it as
            // CWMFS4136E. Rejecting numeric names keeps them from being read as IDs by the lookup
            // above; "123" fails with 409 CWMFS4148E.
            idCheck(create.getName());
            nameCheck(create.getName());
            // userNameCheck may replace the owner with its resolved unique security name, so the
            // later checks compare that resolved owner with uniqueSecurityName.
            String owner = userNameCheck(create.getOwner());
            create.setOwner(owner);

            // A create must not carry an ID; one in the body yields 400 CWMFS4149E naming it.
            if (create.getId() != null) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("incoming json has an ID on a create");
               }

               FederatedException e = new FederatedException("CWMFS4149E", HttpStatusCode.STATUS_BAD_REQUEST,
                     FederatedException.Type.InvalidQueryResourceException, Long.toString(create.getId().longValue()));
               throw e;
            }
            // not an update, just a create
            allowOwner(uniqueSecurityName, create.getOwner(), create.isShared(), role, create.getName(), what);
            // allowOwner above used the caller as the old owner, so naming anyone else as owner
            // needs SHARE_ADMIN for a shared search and FULL_ADMIN for a private one. allowShare
            // then checks whether this role may set the shared flag, and allowNameShareState hands
            // the name to checkNameInState with no old name or ID.
            allowShare(create.isShared(), false, create.getName(), role, create.getOwner(), what);
            allowNameShareState(create.getName(), null, create.isShared(), create.getOwner(), null, what);

            if (logger.isLoggable(Level.FINE)) {
               logger.fine(" doing the create save");
            }
            search = persistSavedSearch(create, null);
         } else if (what == Action.UPDATE) {

            SavedSearch update = getSavedSearchFromPayload(httpRequest, null, null, null);

            // A search addressed by name may not be renamed in the same request: calling by
            // "Weekly" with a body named "Monthly" gives 409 CWMFS4133E. Addressed by ID,
            // queriedByName stays false and a rename can go ahead.
            if (queriedByName && !oldName.equals(update.getName())) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" trying to change the name when calling by name name:" + oldName);
               }

               FederatedException e = new FederatedException("CWMFS4133E", HttpStatusCode.STATUS_CONFLICT,
                     FederatedException.Type.InvalidQueryResourceException, update.getName());
               throw e;
            }

            // A body ID is optional, but if present it must equal the stored one; any other ID
            // gives 409 CWMFS4157E.
            if (update.getId() != null && !update.getId().equals(search.getId())) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" trying to change the id ::" + update);
               }

               FederatedException e = new FederatedException("CWMFS4157E", HttpStatusCode.STATUS_CONFLICT,
                     FederatedException.Type.InvalidQueryResourceException);
               throw e;
            }

            // default the owner to the caller
            if (update.getOwner() == null) {
               update.setOwner(uniqueSecurityName);
            }
            // Same validation order as on create. The owner defaulted to the caller just above, so
            // an update that omits the owner is judged as the caller taking or keeping ownership
            // by allowAnyChange and allowOwner.
            idCheck(update.getName());
            nameCheck(update.getName());
            String newOwner = userNameCheck(update.getOwner());
            update.setOwner(newOwner);

            // allowAnyChange rejects callers below SHARE_ADMIN when the resulting owner is not the
            // caller; allowOwner compares the stored owner with the new one, so only an actual
            // owner change triggers its role rules.
            allowAnyChange(role, update.getOwner(), search.getName());
            allowOwner(search.getOwner(), update.getOwner(), update.isShared(), role, update.getName(), what);

            // allowShare returns false when the shared flag is unchanged, so the name check runs
            // only when sharing flips or the name changes; renaming a private search from "A" to
            // "B" still checks "B".
            if (allowShare(update.isShared(), search.isShared(), update.getName(), role, update.getOwner(), what)
                  || !update.getName().equals(search.getName())) {
               // changing sharing, or changing name
               allowNameShareState(update.getName(), search.getName(), update.isShared(), update.getOwner(), search.getId(), what);
            }

            if (logger.isLoggable(Level.FINE)) {
               logger.fine(" doing the update save");
            }
            // persistSavedSearch gets both the new values and the stored search; its return
            // replaces search, so the response is built from its result.
            search = persistSavedSearch(update, search);
         } else {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine(" doing nothing -- already have the savedsearch to return");
            }
            // just return, no save
         }

         JSONObject map = null;
         HttpStatusCode status = null;

         // DELETE leaves map null, so completeResponseWithStatus gets a 204 status with no body;
         // READ and UPDATE both answer 200.
         if (what == Action.CREATE) {
            status = HttpStatusCode.STATUS_CREATED;
         } else if (what == Action.DELETE) {
            status = HttpStatusCode.STATUS_NOCONTENT;
         } else {
            status = HttpStatusCode.STATUS_OK;
         }

         if (what == Action.DELETE) {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine(" DELETE - not adding in results");
            }
         } else {
            // Always renders the full part set, whatever parts setting the list call uses.
            JSONObject thisOne = savedSearchTojson(search, SavedSearch.Parts.full);
            if (logger.isLoggable(Level.FINE)) {
               logger.fine(" adding in results " + thisOne);
            }
            map = thisOne;
         }
         completeResponseWithStatus(httpResponse, map, status);

         final long end = System.currentTimeMillis();
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" >*>*>* END " + what + " SAVED SEARCH  >>>>> username is " + userName + "  TOOK:" + (end - start));
         }
         logger.exiting(CLASS_NAME, "work");

      } catch (final FederatedException e) {
         buildErrorResponse(e, httpResponse);
      } catch (final Exception e) {
         FFDCFilter.processException(e, CLASS_NAME, "1005", this, new Object[] { e.getClass().getName(), e });
         FederatedException fe = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_INTERNAL_ERROR,
               FederatedException.Type.UnexpectedFailureException, e.getClass().getName());
         fe.setStackTrace(e.getStackTrace());
         logger.severe("Exception:" + fe.getMessage());
         buildErrorResponse(fe, httpResponse);
      }
   }

   /**
    * Lets an update go ahead when the resulting owner is the caller; otherwise the caller needs
    * SHARE_ADMIN or FULL_ADMIN, and USER or CREATE_SHARE gets 403 CWMFS4140E naming the stored
    * name. Example: a CREATE_SHARE user (1) setting the owner to someone else fails, since 1 < 2.
    */
   private void allowAnyChange(int role, String newOwner, String oldName) throws FederatedException {
      if (newOwner.equals(uniqueSecurityName)) {
         if (logger.isLoggable(Level.FINE)) {
            logger.fine("user is allowed to update oldName=" + oldName);
         }
      } else if (role < SHARE_ADMIN) {

         if (logger.isLoggable(Level.FINE)) {
            logger.fine("user is not allowed to update oldName=" + oldName);
         }
         FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
               FederatedException.Type.SavedSearchNotAuthorizedActionException, oldName);
         throw e;
      }
   }

   /**
    * Asks checkNameInState whether name may be used in the shared or private state for newOwner,
    * passing the old name and ID (both null on CREATE). A false answer is 409 CWMFS4143E; the
    * CREATE and update paths differ only in their log text.
    */
   private void allowNameShareState(String name, String oldName, boolean newShare, String newOwner, Long id, Action what) throws FederatedException {
      if (newShare) {
         if (checkNameInState(name, oldName, newOwner, true, id)) {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("owner is allowed to have this shared named " + name);
            }
         } else {
            if (what == Action.CREATE) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("name was found on another saved search, not allow update: " + name);
               }

               FederatedException e = new FederatedException("CWMFS4143E", HttpStatusCode.STATUS_CONFLICT,
                     FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
               throw e;
            }
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("name was found on another saved search, not allow update: " + name);
            }

            FederatedException e = new FederatedException("CWMFS4143E", HttpStatusCode.STATUS_CONFLICT,
                  FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
            throw e;
         }
      } else {
         if (checkNameInState(name, oldName, newOwner, false, id)) {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("owner is allowed to have this privately named " + name);
            }
         } else {
            if (what == Action.CREATE) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("name was found for this owner, not allow create: " + name);
               }

               FederatedException e = new FederatedException("CWMFS4143E", HttpStatusCode.STATUS_CONFLICT,
                     FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
               throw e;
            }
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("name was found for this owner, not allow update: " + name);
            }

            FederatedException e = new FederatedException("CWMFS4143E", HttpStatusCode.STATUS_CONFLICT,
                  FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
            throw e;
         }
      }
   }

   /**
    * Decides whether the caller may set the shared flag for newOwner. On UPDATE with the flag
    * unchanged it returns false at once, skipping every check; otherwise it returns true after the
    * checks pass, which crud's update uses to detect a sharing change. Sharing one's own search
    * needs CREATE_SHARE, sharing for another owner needs SHARE_ADMIN, a private search for another
    * owner needs FULL_ADMIN, and a private own search is always allowed. Failures are 403,
    * CWMFS4141E on CREATE and CWMFS4140E otherwise.
    */
   private boolean allowShare(boolean newShare, boolean oldShare, String name, int role, String newOwner, Action what) throws FederatedException {
      if (what == Action.UPDATE && oldShare == newShare) {
         return false;
      }

      if (newShare) {
         if (newOwner.equals(uniqueSecurityName)) {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("newShare is true and user is owner");
            }
            // Example: a USER (0) creating a shared search they own fails here with CWMFS4141E,
            // while a CREATE_SHARE user (1) passes.
            if (role < CREATE_SHARE) {
               if (what == Action.CREATE) {
                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine("user is not allowed to create share for owner=" + newOwner);
                  }

                  FederatedException e = new FederatedException("CWMFS4141E", HttpStatusCode.STATUS_FORBIDDEN,
                        FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
                  throw e;
               }
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to update share for owner=" + newOwner);
               }

               FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
               throw e;
            }
         } else {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("user is not owner");
            }
            if (role < SHARE_ADMIN) {
               if (what == Action.CREATE) {
                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine("user is not allowed to create  for owner=" + newOwner);
                  }

                  FederatedException e = new FederatedException("CWMFS4141E", HttpStatusCode.STATUS_FORBIDDEN,
                        FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
                  throw e;
               }
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to update share  for owner=" + newOwner);
               }

               FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
               throw e;
            }
         }
      } else {// not sharing
         if (newOwner.equals(uniqueSecurityName)) {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("newShare is false and user is owner - allow change");
            }
         } else { // not owner, private save
            // Only FULL_ADMIN (3) may keep or make a search private under someone else's name;
            // SHARE_ADMIN (2) fails here.
            if (role < FULL_ADMIN) {
               if (what == Action.CREATE) {
                  if (logger.isLoggable(Level.FINE)) {
                     logger.fine("user is not allowed to create share  for owner=" + newOwner);
                  }

                  FederatedException e = new FederatedException("CWMFS4141E", HttpStatusCode.STATUS_FORBIDDEN,
                        FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
                  throw e;
               }
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to update share  for owner=" + newOwner);
               }

               FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, uniqueSecurityName);
               throw e;
            }
         }
      }
      return true;
   }

   /**
    * Rules for changing the owner from oldOwner to newOwner: no change passes at once; a shared
    * result needs SHARE_ADMIN and a private one needs FULL_ADMIN, so a SHARE_ADMIN can hand a
    * shared search to another user but cannot give away a private one. On CREATE oldOwner is the
    * caller. Failures are 403, CWMFS4141E on CREATE and CWMFS4140E otherwise; the shared case
    * names the search, the private case the new owner. oldOwner must be non-null because equals is
    * called on it.
    */
   private void allowOwner(String oldOwner, String newOwner, boolean newShare, int role, String name, Action what) throws FederatedException {
      if (oldOwner.equals(newOwner)) { // owner unchanged
         return;
      }
      if (newShare) {
         if (role < SHARE_ADMIN) {
            if (what == Action.CREATE) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to create owner name " + newOwner);
               }

               FederatedException e = new FederatedException("CWMFS4141E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, name);
               throw e;
            }
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("user is not allowed to update owner name " + newOwner);
            }

            FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.SavedSearchNotAuthorizedActionException, name);
            throw e;
         }
      } else {
         // private
         if (role < FULL_ADMIN) {
            if (what == Action.CREATE) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("user is not allowed to create private owner name " + newOwner);
               }

               FederatedException e = new FederatedException("CWMFS4141E", HttpStatusCode.STATUS_FORBIDDEN,
                     FederatedException.Type.SavedSearchNotAuthorizedActionException, newOwner);
               throw e;
            }
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("user is not allowed to update private owner name " + newOwner);
            }

            FederatedException e = new FederatedException("CWMFS4140E", HttpStatusCode.STATUS_FORBIDDEN,
                  FederatedException.Type.SavedSearchNotAuthorizedActionException, newOwner);
            throw e;
         }
      }
   }

   /**
    * Rejects names that Long.parseLong accepts, such as "123" or "-5", with 409 CWMFS4148E,
    * because crud tries a name as an ID first. Values that do not parse, including null, " 7" with
    * a leading space, or numbers beyond the long range, return normally; null is left to
    * nameCheck.
    */
   private void idCheck(String name) throws FederatedException {

      try {
         Long.parseLong(name);

         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" name is a number:" + name);
         }
         // Thrown inside the try, but the catch takes only NumberFormatException, so this
         // exception leaves the method.
         FederatedException e = new FederatedException("CWMFS4148E", HttpStatusCode.STATUS_CONFLICT,
               FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
         throw e;
      } catch (NumberFormatException e) {
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" name is not a number");
         }
         return;
      }
   }

   /**
    * Checks run in order: null gives CWMFS4136E, only whitespace gives CWMFS4153E, more than 64
    * chars gives CWMFS4151E with the limit, and an exact, case-sensitive match with a configured
    * reserved name gives CWMFS4154E; all are 400. Length is measured untrimmed, so "  x  " counts
    * as 5.
    */
   private void nameCheck(String name) throws FederatedException {
      if (name == null) {
         FederatedException e = new FederatedException("CWMFS4136E", HttpStatusCode.STATUS_BAD_REQUEST,
               FederatedException.Type.SavedSearchDefinitionInvalidNameException);
         throw e;
      }
      
      if (name.trim().length() == 0) {
         FederatedException e = new FederatedException("CWMFS4153E", HttpStatusCode.STATUS_BAD_REQUEST,
               FederatedException.Type.SavedSearchDefinitionInvalidNameException, name);
         throw e;
      }
      if (name.length() > NAME_MAX_LENGTH) {
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" name is too large:" + name);
         }
         FederatedException e = new FederatedException("CWMFS4151E", HttpStatusCode.STATUS_BAD_REQUEST,
               FederatedException.Type.SavedSearchDefinitionInvalidNameException, Integer.toString(NAME_MAX_LENGTH));
         throw e;
      }

      // The reserved names are read from RestConfigReference on every call.
      for (String reserved : RestConfigReference.getSavedSearchReservedNames()) {
         if (name.equals(reserved)) {
            FederatedException e = new FederatedException("CWMFS4154E", HttpStatusCode.STATUS_BAD_REQUEST,
                  FederatedException.Type.SavedSearchDefinitionInvalidNameException, reserved);
            throw e;
         }
      }
   }

   /**
    * Validates an owner and returns the name to store. A null owner is 400. The caller's own
    * unique security name is kept without lookup. Another name, when checkUserExist is set, is
    * resolved by getUserSecurityNameForUser; no match gives 400 CWMFS4160E and a match replaces
    * the input. With the check off, the name is returned unchanged. The result must fit
    * OWNER_MAX_BYTES, else 400 CWMFS4156E.
    */
   private String userNameCheck(String newOwner) throws FederatedException {

      if (newOwner == null) {
         FederatedException e = new FederatedException("CWMFS4020E", HttpStatusCode.STATUS_BAD_REQUEST,
               FederatedException.Type.InvalidQueryResourceException, "owner was null");
         throw e;
      }

      // translate the owner into its unique security name when it is not the caller
      String securityName = newOwner;
      if (!newOwner.equals(uniqueSecurityName)) {
         if (checkUserExist) {
            securityName = BpmFederatedSSLConfigurationUtility.getUserSecurityNameForUser(newOwner, null);
            if (securityName == null) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("owner does not exist:" + newOwner);
               }
               if (checkUserExist) {
                  FederatedException e = new FederatedException("CWMFS4160E", HttpStatusCode.STATUS_BAD_REQUEST,
                        FederatedException.Type.InvalidQueryResourceException, newOwner);
                  throw e;
               }
            } else {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine("owner unique name found:" + newOwner);
               }
            }

            if (newOwner.equals(securityName)) {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" owner was already a unique security name:" + newOwner);
               }
            } else {
               if (logger.isLoggable(Level.FINE)) {
                  logger.fine(" owner (" + newOwner + ") was not unique security name ... changing to:" + securityName);
               }
               newOwner = securityName;
            }
         } else {
            if (logger.isLoggable(Level.FINE)) {
               logger.fine("not checking if owner exist:" + newOwner);
            }
         }
      } else {
         if (logger.isLoggable(Level.FINE)) {
            logger.fine("caller is the owner, not checking if owner exist:" + newOwner);
         }
      }

      // Measured after resolution, on the same name that is returned.
      if (newOwner.getBytes().length > OWNER_MAX_BYTES) {
         if (logger.isLoggable(Level.FINE)) {
            logger.fine(" owner name is too large for DB:" + newOwner);
         }
         FederatedException e = new FederatedException("CWMFS4156E", HttpStatusCode.STATUS_BAD_REQUEST,
               FederatedException.Type.InvalidQueryResourceException, newOwner, Integer.toString(OWNER_MAX_BYTES));
         throw e;
      }
      return securityName;
   }

   /**
    * Casts both arguments to String and compares lower-cased copies, so "beta" and "Alpha" sort as
    * "Alpha", "beta"; names equal ignoring case compare as 0 and keep their order under the stable
    * Collections.sort. Lower-casing uses the default locale.
    */
   private class SortIgnoreCase implements java.util.Comparator<Object> {
      public int compare(Object o1, Object o2) {
         String s1 = (String) o1;
         String s2 = (String) o2;
         return s1.toLowerCase().compareTo(s2.toLowerCase());
      }
   }

}
