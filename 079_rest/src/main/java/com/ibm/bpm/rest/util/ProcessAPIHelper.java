/*
 * Exposes process-instance control (abort, suspend, resume, due-date changes), help requests,
 * instance comments, document storage and special-task lookup as instance methods on one shared
 * object, and each of them forwards to a process API facade delegate. The object holds no state of
 * its own beyond the static instance and logger, so the calls need no particular order. Every
 * method asks the delegate factory for a delegate at the moment of the call instead of keeping one
 * in a field. Only createDocumentVersion does not call the delegate directly; it reuses
 * updateDocument.
 */
package com.ibm.bpm.rest.util;

import com.alvilin.client.delegate.ProcessAPIFacadeDelegate;
import com.alvilin.client.delegate.ProcessAPIFacadeDelegateFactory;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.Document;
import com.alvilin.data.DocumentShell;
import com.alvilin.psapi.data.ColumnSorter;
import com.alvilin.psapi.data.Task;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Singleton wrapper over the process API facade delegate. Each method logs entry and exit through
 * java.util.logging at FINER level and otherwise forwards its arguments unchanged. A
 * AlraNoException from the delegate propagates without the exiting record being logged.
 */
public class ProcessAPIHelper 
{
   /**
    * Created eagerly when the class is initialised, so getInstance never returns null and needs no
    * lazy check.
    */
   private static ProcessAPIHelper instance = new ProcessAPIHelper();
   /**
    * Shared by every method; the entering and exiting calls only produce output when this logger
    * is enabled for FINER or finer.
    */
   private static final Logger logger = Logger.getLogger( ProcessAPIHelper.class.getName() );
   
   /**
    * Protected rather than private, so subclasses can be built, but getInstance still hands out
    * only the instance created above.
    */
   protected ProcessAPIHelper()
   {
      
   }
   
   public static ProcessAPIHelper getInstance()
   {
      return instance;
   }
   
   /**
    * Asks the factory singleton for a delegate on each call and caches no delegate reference, so
    * every forwarding method below goes through the factory once per invocation.
    */
   private ProcessAPIFacadeDelegate getDelegate()
   {
      return ProcessAPIFacadeDelegateFactory.getInstance().newInstance();
   }
   
   public void abortInstance(BigDecimal instanceId) throws AlraNoException
   {
      // The class name comes from getClass at run time, so a subclass instance logs under the
      // subclass name rather than under ProcessAPIHelper.
      logger.entering(this.getClass().getName(), "abortInstance");
      
      getDelegate().abortInstance(instanceId);
      
      logger.exiting(this.getClass().getName(), "abortInstance");
   }
   
   /**
    * The count is whatever the delegate reports for the raw Collection, passed back untouched,
    * with no check against the size of instanceIds.
    */
   public int abortInstances(Collection instanceIds) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "abortInstances");
      
      int res = getDelegate().abortInstances(instanceIds);
      
      logger.exiting(this.getClass().getName(), "abortInstances");
      
      return res;
   }
   
   /**
    * The Calendar is handed to the delegate as is, and this method does no time-zone conversion or
    * null check.
    */
   public void changeInstanceDueDate(BigDecimal instanceId, Calendar dueDate) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "changeInstanceDueDate");

      getDelegate().changeInstanceDueDate(instanceId, dueDate);
      
      logger.exiting(this.getClass().getName(), "changeInstanceDueDate");
   }
   
   public int changeInstancesDueDate(Collection instanceIds, Calendar dueDate) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "changeInstancesDueDate");
      
      int res = getDelegate().changeInstancesDueDate(instanceIds, dueDate);
      
      logger.exiting(this.getClass().getName(), "changeInstancesDueDate");
      
      return res;
   }
   
   /**
    * Takes no arguments; the result collection comes straight from the delegate.
    */
   public Collection getInstanceStatuses() throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getInstanceStatuses");
      
      Collection res = getDelegate().getInstanceStatuses();
      
      logger.exiting(this.getClass().getName(), "getInstanceStatuses");
      
      return res;
   }
   
   public void resumeInstance(BigDecimal instanceId) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "resumeInstance");
      
      getDelegate().resumeInstance(instanceId);
      
      logger.exiting(this.getClass().getName(), "resumeInstance");
   }
   
   public int resumeInstances(Collection instanceIds) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "resumeInstances");
      
      int res = getDelegate().resumeInstances(instanceIds);
      
      logger.exiting(this.getClass().getName(), "resumeInstances");
      
      return res;  
   }
   
   public void suspendInstance(BigDecimal instanceId) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "suspendInstance");
      
      getDelegate().suspendInstance(instanceId);
      
      logger.exiting(this.getClass().getName(), "suspendInstance");
   }
   
   public int suspendInstances(Collection instanceIds) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "suspendInstances");
      
      int res = getDelegate().suspendInstances(instanceIds);
      
      logger.exiting(this.getClass().getName(), "suspendInstances");
      
      return res;
   }
   
   /**
    * replyHelpRequest and ignoreHelpRequest share the same signature and differ only in which
    * delegate method receives the id and the text.
    */
   public void replyHelpRequest(BigDecimal helprequestid, String description) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "replyHelpRequest");
      
      getDelegate().replyHelpRequest(helprequestid, description);
      
      logger.exiting(this.getClass().getName(), "replyHelpRequest");
   }
   
   public void ignoreHelpRequest(BigDecimal helprequestid, String description) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "ignoreHelpRequest");
      
      getDelegate().ignoreHelpRequest(helprequestid, description);
      
      logger.exiting(this.getClass().getName(), "ignoreHelpRequest");
   }
   
   public void addComment(BigDecimal instanceid, String comment) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "addComment");
      
      getDelegate().addComment(instanceid, comment);
      
      logger.exiting(this.getClass().getName(), "addComment");
   }
   
   public void createDocument(Document document) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "createDocument");
      
      getDelegate().createDocument(document);
      
      logger.exiting(this.getClass().getName(), "createDocument");
   }
   
   /**
    * There is no version-specific delegate call here: the document goes through updateDocument.
    * The log therefore shows an updateDocument entering/exiting pair nested inside this method's
    * own pair, and any change to updateDocument also changes how versions are created.
    */
   public void createDocumentVersion(Document document) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "createDocumentVersion");
      
      this.updateDocument(document);
      
      logger.exiting(this.getClass().getName(), "createDocumentVersion");
   }
   
   public void updateDocument(Document document) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "updateDocument");
      
      getDelegate().updateDocument(document);
      
      logger.exiting(this.getClass().getName(), "updateDocument");
   }
   
   /**
    * sendto and description reach the delegate unchanged, and this method does not validate the
    * recipient.
    */
   public void addHelpRequest(BigDecimal instanceid, String sendto, String description) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "addHelpRequest");
      
      getDelegate().addHelpRequest(instanceid, sendto, description);
      
      logger.exiting(this.getClass().getName(), "addHelpRequest");
   }
   
   public Collection<DocumentShell> getDocumentsByBPDInstanceId(BigDecimal bpdInstanceId) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getDocumentsByBPDInstanceId");
      
      Collection<DocumentShell> res = getDelegate().getDocumentsByBPDInstanceId(bpdInstanceId);
      
      logger.exiting(this.getClass().getName(), "getDocumentsByBPDInstanceId");
      
      return res;
   }
   
   public Collection<DocumentShell> getDocumentVersions(BigDecimal parentDocId) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getDocumentVersions");
      
      Collection<DocumentShell> res = getDelegate().getDocumentVersions(parentDocId);
      
      logger.exiting(this.getClass().getName(), "getDocumentVersions");
      
      return res;
   }
   
   /**
    * Both boolean flags are forwarded in the same order to the delegate, which alone decides what
    * matchAllProperties and matchAllDocuments do; this method does not inspect the properties map.
    */
   public Collection<DocumentShell> getDocumentsByProperties(BigDecimal bpdInstanceId, 
                                      Map<String, String> properties, 
                                      boolean matchAllProperties, 
                                      boolean matchAllDocuments) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getDocumentsByProperties");
      
      Collection<DocumentShell> res = getDelegate().getDocumentsByProperties(bpdInstanceId, properties, matchAllProperties, matchAllDocuments);
      
      logger.exiting(this.getClass().getName(), "getDocumentsByProperties");
      
      return res;
   }
   
   public Document getDocumentById(BigDecimal documentId) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getDocumentById");
      
      Document res = getDelegate().getDocumentById(documentId);
      
      logger.exiting(this.getClass().getName(), "getDocumentById");
      
      return res;
   }
   
   /**
    * columnSorter is passed through unchanged along with the instance id, and this method does no
    * sorting or filtering of its own.
    */
   public Collection<Task> getSpecialTasks(BigDecimal instanceid, ColumnSorter columnSorter) throws AlraNoException
   {
      logger.entering(this.getClass().getName(), "getSpecialTasks");
      
      Collection<Task> res = getDelegate().getSpecialTasks(instanceid, columnSorter);
      
      logger.exiting(this.getClass().getName(), "getSpecialTasks");
      
      return res;
   }
}
