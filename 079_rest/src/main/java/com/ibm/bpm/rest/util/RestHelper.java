/*
 * Gives REST resources static support for three jobs: fetching and caching the container's
 * UserTransaction through JNDI, beginning, committing and rolling back a given transaction with
 * its failures logged, and turning an exception into a JAX-RS Response. getExceptionResponse maps
 * the exception to an HTTP status through getHttpResponseStatusCode, wraps its details through
 * Utils and FederationUtils, and adds a Content-Language header from the locale the wrapper
 * reports. The only shared state is the cached UserTransaction field, which is written on the
 * first successful lookup. The transaction helpers take the transaction as an argument, so callers
 * fetch it with getUserTransaction and pass it to begin, then to commit or rollback.
 */
package com.ibm.bpm.rest.util;

import com.ibm.bpm.ffdc.FFDCFilter;
import com.ibm.bpm.wle.api.ActionHandlerUnexpectedFailureException;
import com.ibm.bpm.wle.api.ActionNotSpecifiedException;
import com.ibm.bpm.wle.api.AddDocumentMultipleFilesException;
import com.ibm.bpm.wle.api.AdhocUnrecognizedEventException;
import com.ibm.bpm.wle.api.AssignActionAssignErrorException;
import com.ibm.bpm.wle.api.AssignActionErrorException;
import com.ibm.bpm.wle.api.AssignActionFetchErrorException;
import com.ibm.bpm.wle.api.AssignActionNoTargetErrorException;
import com.ibm.bpm.wle.api.AssignmentFailureException;
import com.ibm.bpm.wle.api.CoachRegisterErrorException;
import com.ibm.bpm.wle.api.CoachUnexpectedFailureException;
import com.ibm.bpm.wle.api.ColorsException;
import com.ibm.bpm.wle.api.ColumnErrorException;
import com.ibm.bpm.wle.api.ConditionInvalidFieldException;
import com.ibm.bpm.wle.api.ConditionInvalidOperatorException;
import com.ibm.bpm.wle.api.ConditionParseException;
import com.ibm.bpm.wle.api.ExposeErrorException;
import com.ibm.bpm.wle.api.FinishTaskErrorException;
import com.ibm.bpm.wle.api.GetCurrentUserErrorException;
import com.ibm.bpm.wle.api.GroupNotFoundException;
import com.ibm.bpm.wle.api.InstanceDoesNotExistException;
import com.ibm.bpm.wle.api.InternalErrorAdhocException;
import com.ibm.bpm.wle.api.InternalErrorCoachException;
import com.ibm.bpm.wle.api.InternalErrorMapException;
import com.ibm.bpm.wle.api.InternalErrorNullFieldException;
import com.ibm.bpm.wle.api.InvalidActionSpecifiedException;
import com.ibm.bpm.wle.api.InvalidParameterException;
import com.ibm.bpm.wle.api.InvalidPathParameterValueException;
import com.ibm.bpm.wle.api.InvalidQueryResourceException;
import com.ibm.bpm.wle.api.JSExpressionFailureException;
import com.ibm.bpm.wle.api.MandatoryParameterMissingException;
import com.ibm.bpm.wle.api.NoSuchGroupException;
import com.ibm.bpm.wle.api.NoSuchUserException;
import com.ibm.bpm.wle.api.ObjectDoesNotExistException;
import com.ibm.bpm.wle.api.PathParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.PerformanceSearchConditionError0Exception;
import com.ibm.bpm.wle.api.PerformanceSearchFilterError0Exception;
import com.ibm.bpm.wle.api.PerformanceSearchFilterError1Exception;
import com.ibm.bpm.wle.api.ProcessApplicationNameErrorException;
import com.ibm.bpm.wle.api.ProcessDoesNotExistException;
import com.ibm.bpm.wle.api.ProcessEvaluateErrorException;
import com.ibm.bpm.wle.api.ProjectDoesNotExistException;
import com.ibm.bpm.wle.api.ProjectNotFoundErrorException;
import com.ibm.bpm.wle.api.QueryConditionInvalidException;
import com.ibm.bpm.wle.api.QueryNameMissingException;
import com.ibm.bpm.wle.api.QueryParameterNegativeException;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedException;
import com.ibm.bpm.wle.api.QueryParametersNotSpecifiedException;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedOrEmptyException;
import com.ibm.bpm.wle.api.RuleInvalidFieldException;
import com.ibm.bpm.wle.api.RuleInvalidRuleException;
import com.ibm.bpm.wle.api.RuleInvalidSyntaxException;
import com.ibm.bpm.wle.api.RuleUnsupportedException;
import com.ibm.bpm.wle.api.SelectedAttributesInvalidException;
import com.ibm.bpm.wle.api.ServiceDoesNotExistException;
import com.ibm.bpm.wle.api.SnapshotDoesNotExistException;
import com.ibm.bpm.wle.api.SnapshotNotFoundErrorException;
import com.ibm.bpm.wle.api.SortAttributesInvalidException;
import com.ibm.bpm.wle.api.StartActionErrorException;
import com.ibm.bpm.wle.api.TaskClosedOrDeletedException;
import com.ibm.bpm.wle.api.TaskDoesNotExistException;
import com.ibm.bpm.wle.api.TaskNotFoundException;
import com.ibm.bpm.wle.api.TaskTemplateDoesNotExistException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.bpm.wle.api.UnknownQueryException;
import com.ibm.bpm.wle.api.UnsupportedParameterValueException;
import com.ibm.bpm.wle.api.UnsupportedRequestException;
import com.ibm.bpm.wle.api.UpdateActionDueDateErrorException;
import com.ibm.bpm.wle.api.UpdateActionPriorityErrorException;
import com.ibm.bpm.wle.api.UpdateUnexpectedFailureException;
import com.ibm.bpm.wle.api.UserNotFoundException;
import com.ibm.bpm.wle.api.WrongKindException;
import com.ibm.bpm.wle.api.WrongStateException;

import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;

public class RestHelper
{
   public final static String COPYRIGHT = "\n\n" + "(C) Copyright Example Corporation 2011." + "\n\n";
   
   private static final Logger logger = Logger.getLogger( RestHelper.class.getName() );
   
   /**
    * Null until the first successful lookup and reused after that; a failed lookup leaves it null,
    * so the next call tries again.
    */
   private static UserTransaction _userTransaction = null;
   
   /**
    * Returns the cached transaction when there is one; otherwise it looks up
    * java:comp/UserTransaction in a new InitialContext, stores the result and returns it. A
    * NamingException is logged at SEVERE and rethrown as UnexpectedFailureException with the
    * original as its cause, and getExceptionResponse maps that type to 500.
    */
   public static UserTransaction getUserTransaction() throws Exception
   {
      logger.entering( "RestHelper", "getUserTransaction" );
      
      try
      {
         if( null != _userTransaction )
         {
            return _userTransaction;
         }
         
         String jndiName = "java:comp/UserTransaction";
         
         Context ctx;
         try
         {
            ctx = new InitialContext();
            // The cast runs before the assignment, so if the bound object is not a UserTransaction
            // the ClassCastException escapes uncaught and the field stays unset.
            _userTransaction = (UserTransaction)ctx.lookup( jndiName );
            
            return _userTransaction;
         }
         catch( NamingException xcpt )
         {
            logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
            // The message arguments are empty, so only the cause carries the lookup detail.
            throw new UnexpectedFailureException( new Object[] {}, xcpt );
         }
      }
      finally
      {
         // Runs on the cached early return, the lookup return and the failure path alike, so every
         // entering record gets a matching exiting record.
         logger.exiting( "RestHelper", "getUserTransaction" );
      }
   }
   
   /**
    * The parameter has the same name as the static cache field and shadows it, so begin is called
    * on whatever transaction the caller passes, not on the cached one; a null argument raises a
    * NullPointerException that is neither caught nor logged here.
    */
   public static void beginTransaction( UserTransaction _userTransaction ) throws Exception
   {
      logger.entering( "RestHelper", "beginTransaction(UserTransaction)" );
      
      try
      {
         _userTransaction.begin();
      }
      catch( NotSupportedException xcpt )
      {
         // Both caught types are logged at SEVERE and rethrown unchanged; other exceptions pass
         // through with no log record.
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( SystemException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      finally
      {
         logger.exiting( "RestHelper", "beginTransaction(UserTransaction)" );
      }
   }
   
   /**
    * Each of the six exception types that commit can raise is logged at SEVERE with its stack
    * trace and rethrown as the same object, so callers still see the original type. A
    * RollbackException, for example, still tells the caller that the transaction was rolled back
    * instead of committed.
    */
   public static void commitTransaction( UserTransaction transaction ) throws Exception
   {
      logger.entering( "RestHelper", "commitTransaction( UserTransaction transaction ) " );
      try
      {
         transaction.commit();
      }
      catch( SecurityException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( IllegalStateException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( RollbackException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( HeuristicMixedException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( HeuristicRollbackException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      catch( SystemException xcpt )
      {
         logger.log( Level.SEVERE, xcpt.getMessage(), xcpt );
         throw xcpt;
      }
      finally
      {
         logger.exiting( "RestHelper", "commitTransaction( UserTransaction transaction )" );
      }
   }
   
   /**
    * Unlike commit, failures here are recorded with logger.throwing, which java.util.logging
    * writes at FINER, so a rollback failure leaves no record at the default INFO level even though
    * the exception is still rethrown.
    */
   public static void rollbackTransaction( UserTransaction transaction ) throws Exception
   {
      logger.entering( "RestHelper", "rollbackTransaction" );
      try
      {
         transaction.rollback();
      }
      catch( SecurityException xcpt )
      {
         logger.throwing( "RestHelper", "rollbackTransaction", xcpt );
         throw xcpt;
      }
      catch( IllegalStateException xcpt )
      {
         logger.throwing( "RestHelper", "rollbackTransaction", xcpt );
         throw xcpt;
      }
      catch( SystemException xcpt )
      {
         logger.throwing( "RestHelper", "rollbackTransaction", xcpt );
         throw xcpt;
      }
      finally
      {
         logger.exiting( "RestHelper", "rollbackTransaction" );
      }
   }
   
   /**
    * Any failure while building the response goes to FFDC, is logged at SEVERE and is rethrown as
    * a WebApplicationException wrapping it, so callers never receive a partly built response.
    */
   public static Response getExceptionResponse( Exception xcpt, HttpHeaders headers, Boolean federationMode )
   {
      // getMessage is called before the try block, so xcpt must not be null; only the message is
      // logged here, not the exception itself.
      logger.entering( "RestHelper", "getExceptionResponse", new Object[] { xcpt.getMessage(), headers, federationMode } );
      
      Response response = null;
      
      try
      {
         Response.Status statusCode = getHttpResponseStatusCode( xcpt );
         logger.log( Level.FINEST, "Encountered exception has message: " + xcpt.getMessage(), xcpt );
         // Only exceptions that map to 500 are passed to the FFDC filter; those mapped to 400,
         // 404, 403 or 409 are logged at FINEST only.
         if( statusCode == Response.Status.INTERNAL_SERVER_ERROR )
         {
            FFDCFilter.processException( xcpt, "RestHelper.getExceptionResponse" , "254", RestHelper.class );
         }
         
         // The exception type recorded in the body is always the fixed text
         // javax.ws.rs.WebApplicationException, whatever the class of xcpt; the real exception and
         // its message are passed alongside it, with the status and the literal error.
         ExceptionDataResponseWrapper edrw = Utils.createExceptionData(
               headers, "javax.ws.rs.WebApplicationException",
               xcpt.getMessage(), xcpt, statusCode, "error" );
         
         // The entity's form depends on federationMode and on whether FederationUtils.isXML
         // reports XML for these headers; the result becomes the response entity unchanged.
         Object finalEntity = FederationUtils.getEntityForData( edrw.getExceptionData(), federationMode, FederationUtils.isXML( headers ) );
         
         response = Response.status( statusCode )
            .entity( finalEntity ).build();
         
         Locale locale = edrw.getLocale();
         
         // Builds a language tag by joining the non-empty parts with hyphens: Locale en/US gives
         // en-US, Locale fr gives fr, and en/US with variant POSIX gives en-US-POSIX. The header
         // is added only when the wrapper has a locale, and a locale with all three parts empty
         // adds an empty value.
         if( locale != null )
         {
            String value = ""; 
            if( !locale.getLanguage().isEmpty() )
            {
               value += locale.getLanguage();
            }
            
            if( !locale.getCountry().isEmpty() )
            {
               value += "-" + locale.getCountry();
            }
            
            if( !locale.getVariant().isEmpty() )
            {
               value += "-" + locale.getVariant();
            }
            
            response.getMetadata().add( "Content-Language", value );
         }
         
         return response;
      }
      catch( Exception xcpt1 )
      {
         FFDCFilter.processException( xcpt1, "RestHelper.getExceptionResponse", "530", RestHelper.class );
         logger.log( Level.SEVERE, xcpt1.getMessage(), xcpt1 );
         throw new WebApplicationException( xcpt1 );
      }
      finally
      {
         // Logs the response being returned, or null when the catch path rethrew before a response
         // was built.
         logger.exiting( "RestHelper", "getExceptionResponse", response  );
      }
   }
   
   /**
    * Tests the exception's class against fixed groups in order: request, rule, condition and
    * action-input errors give 400; missing objects give 404; WrongKindException and
    * AssignmentFailureException give 403; WrongStateException gives 409; listed internal failures
    * give 500. The first matching group wins, so a class that is a subtype of classes in two
    * groups takes the earlier group's status. The result is never null.
    */
   private static Response.Status getHttpResponseStatusCode( Exception e )
   {
      logger.entering( RestHelper.class.getName(), "getHttpResponseStatusCode", e.getMessage() );
      Response.Status status = null;
      
      if( e instanceof SelectedAttributesInvalidException ||
           e instanceof QueryConditionInvalidException ||
           e instanceof ConditionParseException ||
      		e instanceof MandatoryParameterMissingException ||
           e instanceof InvalidParameterException ||
           e instanceof UnsupportedParameterValueException ||
           e instanceof SortAttributesInvalidException ||
           e instanceof InvalidQueryResourceException ||
           e instanceof UnsupportedRequestException ||
           e instanceof ActionNotSpecifiedException ||
           e instanceof InvalidActionSpecifiedException ||
           e instanceof QueryParameterNotSpecifiedException ||
           e instanceof QueryParametersNotSpecifiedException ||
           e instanceof QueryParameterNotSpecifiedOrEmptyException ||
           e instanceof PathParameterNotSpecifiedException ||
           e instanceof QueryParameterNegativeException ||
           e instanceof AddDocumentMultipleFilesException ||
           e instanceof AdhocUnrecognizedEventException ||
           e instanceof JSExpressionFailureException ||
           e instanceof PerformanceSearchFilterError0Exception ||
           e instanceof PerformanceSearchFilterError1Exception ||
           e instanceof PerformanceSearchConditionError0Exception ||
           e instanceof ColumnErrorException ||
           e instanceof InvalidPathParameterValueException ||
           e instanceof ProcessApplicationNameErrorException ||
           e instanceof InvalidPathParameterValueException ||
           e instanceof InternalErrorMapException ||
           e instanceof RuleUnsupportedException ||
           e instanceof RuleInvalidFieldException ||
           e instanceof RuleInvalidRuleException ||
           e instanceof RuleInvalidSyntaxException ||
           e instanceof ConditionInvalidOperatorException ||
           e instanceof ConditionInvalidFieldException ||
           e instanceof AssignActionErrorException ||
           e instanceof AssignActionNoTargetErrorException ||
           e instanceof CoachRegisterErrorException ||
           e instanceof UpdateActionDueDateErrorException ||
           e instanceof UpdateActionPriorityErrorException ||
           e instanceof FinishTaskErrorException )
      {
         // A MandatoryParameterMissingException, for example, ends here and yields a 400 response
         // with no FFDC record.
         status = Response.Status.BAD_REQUEST;
      }
      else if( e instanceof UnknownQueryException ||
          e instanceof ObjectDoesNotExistException ||
          e instanceof QueryNameMissingException ||
          e instanceof NoSuchGroupException ||
          e instanceof NoSuchUserException ||
          e instanceof UserNotFoundException ||
          e instanceof GroupNotFoundException ||
          e instanceof ProjectNotFoundErrorException ||
          e instanceof SnapshotNotFoundErrorException ||
          e instanceof TaskNotFoundException ||
          e instanceof TaskClosedOrDeletedException ||
          e instanceof ProcessDoesNotExistException ||
          e instanceof TaskDoesNotExistException ||
          e instanceof SnapshotDoesNotExistException ||
          e instanceof ProjectDoesNotExistException ||
          e instanceof ServiceDoesNotExistException ||
          e instanceof TaskTemplateDoesNotExistException ||
          e instanceof InstanceDoesNotExistException ||
          e instanceof AssignActionFetchErrorException )
      {
         // TaskClosedOrDeletedException and AssignActionFetchErrorException are grouped with
         // missing objects, so they yield 404 rather than 400 or 409.
         status = Response.Status.NOT_FOUND;
      }
      else if( e instanceof WrongKindException ||
               e instanceof AssignmentFailureException )
      {
    	  status = Response.Status.FORBIDDEN;
      }
      else if( e instanceof WrongStateException )
      {
    	  status = Response.Status.CONFLICT;
      }
      else if( ( e instanceof UnexpectedFailureException ) ||
          ( e instanceof ColorsException ) ||
          ( e instanceof ActionHandlerUnexpectedFailureException ) ||
          ( e instanceof GetCurrentUserErrorException ) ||
          ( e instanceof InternalErrorNullFieldException ) ||
          ( e instanceof CoachUnexpectedFailureException ) ||
          ( e instanceof InternalErrorCoachException ) ||
          ( e instanceof InternalErrorAdhocException ) ||
          ( e instanceof AssignActionAssignErrorException ) ||
          ( e instanceof StartActionErrorException ) || 
           ( e instanceof ExposeErrorException ) ||
           ( e instanceof UpdateUnexpectedFailureException ) ||
           ( e instanceof ProcessEvaluateErrorException ) )       
    	  
      { 
           // This branch and the final else both give 500, so an exception type listed in no group
           // still reaches FFDC through getExceptionResponse.
           status = Response.Status.INTERNAL_SERVER_ERROR;
      }
      else
      {
    	  //Most unexpected exceptions
    	  status = Response.Status.INTERNAL_SERVER_ERROR;
      }
         
      // The status is logged through the enum's toString, which for Response.Status is the reason
      // phrase, so NOT_FOUND shows as status: Not Found.
      logger.exiting( RestHelper.class.getName(), "getHttpResponseStatusCode", "status: " + status );
      return status;
   }
}
