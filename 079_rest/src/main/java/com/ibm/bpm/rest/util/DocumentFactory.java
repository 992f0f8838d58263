/*
 * Builds a Document for a process instance from a map of field values, filling binary or URL
 * details according to the document type and resolving the author's user ID by name. Callers
 * obtain the single shared factory through getInstance.
 */
package com.ibm.bpm.rest.util;

import com.alvilin.client.persistence.User;
import com.alvilin.client.persistence.UserFactory;
import com.alvilin.core.UserInfo;
import com.alvilin.data.Document;

import java.util.Map;
import java.util.logging.Logger;

/**
 * Document factory
 * 
 */
public class DocumentFactory {
  
  public final static String COPYRIGHT = 
    "\n\n(C) Copyright Example Vendor 2011.\n\n";
  
  private final static Logger logger = Logger.getLogger(DocumentFactory.class.getName());

  /**
   * Created when the class loads; the private constructor means only this class can create
   * instances.
   */
  static DocumentFactory factory = new DocumentFactory();
  
  private DocumentFactory() {
  }
  
  public static DocumentFactory getInstance() {
    return factory;
  }

  public Document createDocument(long bpdInstanceId, long docType, String authorName, Map<String, Object> docData) throws Exception {
    try {
      logger.entering(this.getClass().getName(), "createDocument");
      
      Document doc = new Document();
      
      // A missing "name" key leaves the document name null.
      String docName = (String) docData.get("name");
      doc.setBpdInstanceID(bpdInstanceId);
      doc.setDocName(docName);
      doc.setFileType(docType);
      
      
      // 0 = binary document, 1 = URL document
      if(docType == 0L) {
        byte[] data = (byte[]) docData.get("data");
        doc.setDocumentData(data);
        
        String contentType = (String) docData.get("contentType");
        if(contentType != null) {
          doc.setContentType(contentType);
        }
        
        // A null or empty "fileName" falls back to the document name; for example, name "report"
        // with no fileName gives file name "report".
        String fileName = (String) docData.get("fileName");
        if(fileName != null && fileName.length() > 0) {
          doc.setFileName(fileName);
        }
        else {
          doc.setFileName(docName);
        }
      }
      else if(docType == 1L) {
        // A URL document stores its URL as the file name; any other docType sets neither data nor
        // file name.
        String docUrl = (String) docData.get("docUrl");
        doc.setFileName(docUrl);
      }
      
      UserInfo author = new UserInfo();
      // Only the looked-up user's ID is copied into a new UserInfo for the author.
      User user = UserFactory.getInstance().findByName(authorName);
      author.setUserId(user.getId());
      doc.setAuthor(author);   
    
      return doc;
    }
    finally {
      // Runs in a finally block, so the exit is logged even when a cast or the user lookup throws.
      logger.exiting(this.getClass().getName(), "createDocument");
    }
  }
     
}
