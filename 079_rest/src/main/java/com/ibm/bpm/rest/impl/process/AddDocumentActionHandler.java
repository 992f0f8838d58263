/*
 * Attaches a document to a process instance, either as file content or as a URL, and answers with
 * the instance's full details. The handler is built with the instance id and the HTTP request, and
 * given its name, type, URL and data through set or the setters; handleAction then runs. It
 * resolves the current user's name, gathers the document fields into a map, has DocumentFactory
 * build a Document and ProcessAPIHelper store it, and finally re-reads the instance. Any failure
 * is logged to FFDC and rethrown as UnexpectedFailureException.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
import com.ibm.bpm.rest.util.DocumentFactory;
import com.ibm.bpm.rest.util.ProcessAPIHelper;
import com.ibm.bpm.rest.v1.data.ResponseData;
import com.ibm.bpm.rest.v1.data.process.ProcessDetails;
import com.ibm.bpm.wle.api.AddDocumentMultipleFilesException;
import com.ibm.bpm.wle.api.QueryParameterNotSpecifiedOrEmptyException;
import com.ibm.bpm.wle.api.UnexpectedFailureException;
import com.ibm.ffdc.Manager;
import com.alvilin.data.Document;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;

/**
 * Handle the "addDocument" action for
 * a process instance.
 */
public class AddDocumentActionHandler extends BPDActionHandler {
	
	private final static Logger logger = Logger.getLogger(AddDocumentActionHandler.class.getName());
	
	private String docUrl;
	private String docType;
	private String data;
	private String name;
	/**
	 * Kept so handleAction can parse a multipart body; it is read only when docType is "file".
	 */
	private HttpServletRequest request;
	
	
	/**
	 * @param bpdInstanceId
	 * @param request
	 */
	public AddDocumentActionHandler(BigDecimal bpdInstanceId, HttpServletRequest request) {
		super(bpdInstanceId);
		this.request = request;
	}


    /**
     * Fields left null stay null; which of them handleAction needs depends on docType.
     */
    public void set(String name, String docType, String docUrl, String data) {
    	this.name = name;
    	this.docType = docType;
    	this.docUrl = docUrl;
    	this.data = data;
    }

	public String getDocUrl() {
		return docUrl;
	}


	public void setDocUrl(String docUrl) {
		this.docUrl = docUrl;
	}


	public String getData() {
		return data;
	}


	public void setData(String data) {
		this.data = data;
	}


	public String getDocType() {
		return docType;
	}


	public void setDocType(String docType) {
		this.docType = docType;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Response handleAction() throws Exception { 
		try {
			logger.entering(this.getClass().getName(), "handleAction");
			
			// If getCurrentUser returns null this call throws, and the error ends up wrapped as
			// UnexpectedFailureException.
			String userName = getCurrentUser().getUserName();
			logger.log(Level.FINE, "userName = " + userName);
			Map<String, Object> docData = new HashMap<String, Object>();
			docData.put("name", name);
			// For "file", content comes from a multipart upload, or, when the request is not
			// multipart, from the data field as plain text.
			if(docType != null && docType.equals("file")) {
				// Commons FileUpload treats a request as multipart only when it is a POST whose
				// content type starts with multipart/.
				boolean isMultipart = ServletFileUpload.isMultipartContent(request);
				
				if(isMultipart) {
					FileItemFactory factory = new DiskFileItemFactory();
					ServletFileUpload upload = new ServletFileUpload(factory);
					// Parsing consumes the whole request body; DiskFileItemFactory keeps small
					// items in memory and writes larger ones to temporary files.
					List items = upload.parseRequest(request);
					Iterator iter = items.iterator();
					while (iter.hasNext()) {
						FileItem item = (FileItem) iter.next();
						// Ordinary form fields are skipped; only a file part fills data, fileName
						// and contentType.
						if (item.isFormField() == false) {
							String fileName = item.getName();
							logger.log(Level.FINE, "fileName = " + fileName);
							String contentType = item.getContentType();
							InputStream is = item.getInputStream();
							byte[] bytes = IOUtils.toByteArray(is);
							
							docData.put("data", bytes);
							docData.put("fileName", fileName);
							docData.put("contentType", contentType);
							
							// only a single uploaded file is accepted
							if(iter.hasNext()) {
								// The check runs after this file is stored and fires on any
								// further item. So a form field after the file is rejected too,
								// while fields before it are not.
								throw new AddDocumentMultipleFilesException(null);
							}
						}
					}
				} else {
					// Without a multipart body the data field must be non-empty.
					if(data == null || data.isEmpty()) {
						throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] {"data"});
					}
				
					logger.log(Level.FINE, "Input data = " + data);
					// getBytes uses the platform default charset, and the content type is fixed to
					// text/plain with no file name.
					docData.put("data", data.getBytes());
					docData.put("contentType", "text/plain");
				}
				
				// File documents pass 0 here and URL documents pass 1; the instance id is narrowed
				// to long. A multipart request with no file part reaches this with only "name" in
				// the map.
				Document doc = DocumentFactory.getInstance().createDocument(instanceId.longValue(), 0, userName, docData);
				ProcessAPIHelper.getInstance().createDocument(doc);
			
			} else if (docType != null && docType.equals("url")) {
				// A URL document needs only name and docUrl in the map. For a docType other than
				// "file" or "url", including null, no document is stored but the instance details
				// are still returned.
				if(docUrl == null || docUrl.isEmpty()) {
					throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] {"docUrl"});
				}
			
				logger.log(Level.FINE, "Input docUrl = " + docUrl);
				docData.put("docUrl", docUrl);
				Document doc = DocumentFactory.getInstance().createDocument(instanceId.longValue(), 1, userName, docData);
				ProcessAPIHelper.getInstance().createDocument(doc);
			}
			
			// Described after any document is stored, asking for all parts.
			ProcessDetails processDetails = BPDMappingUtils.describeBPDInstance(instanceId, "all");
			ResponseData response = new ResponseData();
			response.setStatus(String.valueOf(Response.Status.OK.getStatusCode()));
			response.setData(processDetails);
			
			return Response.ok().entity(response).build();
		} catch (Exception e) {
			// Every exception, including the validation ones thrown above, is wrapped here under
			// the "addDocument" label.
			Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
			throw new UnexpectedFailureException(new Object[] {"addDocument"}, e);
		} finally {
			logger.exiting(this.getClass().getName(), "handleAction");
		}
	}
}
