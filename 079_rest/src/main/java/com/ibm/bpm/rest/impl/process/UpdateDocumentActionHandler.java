/*
 * Updates a stored document and answers with the description of this handler's process instance.
 * It loads the document by docId, raises its version by one, fills in new content according to the
 * file type, and saves it through ProcessAPIHelper. A file document takes its bytes from a
 * multipart upload when the request is multipart, and otherwise from the data string. A URL
 * document takes docUrl as its file name. docId, docUrl and data must be set through set or the
 * setters before handleAction runs; the instance id and request come from the constructor.
 */
package com.ibm.bpm.rest.impl.process;

import com.ibm.bpm.rest.jaxb.mapping.BPDMappingUtils;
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
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileItemFactory;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.commons.io.IOUtils;

public class UpdateDocumentActionHandler extends BPDActionHandler {

    private final static Logger logger = Logger.getLogger(UpdateDocumentActionHandler.class.getName());

    // The servlet request
    private HttpServletRequest request;

    /**
     * Document to be updated
     */
    private String docId;

    /**
     * Updated URL
     */
    private String docUrl;

    /**
     * Updated document data
     */
    private String data;

    public UpdateDocumentActionHandler(BigDecimal instanceId, HttpServletRequest request) {
        super(instanceId);
        this.request = request;
    }

    @Override
    public Response handleAction() throws Exception {
        try {
            logger.entering(this.getClass().getName(), "handleAction");
            // docId must be a decimal number string. A null or non-numeric value makes the
            // BigDecimal constructor throw, and the catch wraps that exception.
            BigDecimal documentId = new BigDecimal(docId);
            Document document = ProcessAPIHelper.getInstance().getDocumentById(documentId);
            // The version is raised on the loaded object before any content is checked. For
            // example, version 3 is saved as 4.
            int docVersion = document.getVersion();
            docVersion = docVersion + 1;
            document.setVersion(docVersion);
            long docType = document.getFileType();

            // file document
            if (docType == 0L) {
                // Type 0 is a file document. A multipart request carries the file itself; any
                // other request must supply the text in data.
                boolean isMultipart = ServletFileUpload.isMultipartContent(request);
                if (isMultipart) {
                    FileItemFactory factory = new DiskFileItemFactory();
                    ServletFileUpload upload = new ServletFileUpload(factory);
                    // Parsing consumes the request body. DiskFileItemFactory keeps small items in
                    // memory and writes larger ones to temporary files.
                    List items = upload.parseRequest(request);
                    Iterator iter = items.iterator();
                    while (iter.hasNext()) {
                        FileItem item = (FileItem) iter.next();
                        // Form fields are skipped; only uploaded file parts replace the document
                        // content.
                        if (!item.isFormField()) {
                            String fileName = item.getName();
                            logger.log(Level.FINE, "fileName = " + fileName);
                            String contentType = item.getContentType();
                            InputStream is = item.getInputStream();
                            // The whole file is read into memory as the new data, along with the
                            // upload's file name and content type.
                            byte[] bytes = IOUtils.toByteArray(is);
                            document.setDocumentData(bytes);
                            document.setFileName(fileName);
                            document.setContentType(contentType);
                            // Any part after a file part, even a form field, raises
                            // AddDocumentMultipleFilesException. A multipart request with no file
                            // part leaves the content unchanged and still saves the raised
                            // version.
                            if (iter.hasNext()) {
                                // We just support one file at a time.
                                throw new AddDocumentMultipleFilesException(null);
                            }
                        }
                    }
                }
                else {
                    // We are expecting data to be filled.
                    if (this.data == null || this.data.isEmpty()) {
                        // An empty string is refused the same way as null.
                        throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] {
                            "data"
                        });
                    }

                    logger.log(Level.FINE, "data = " + data);
                    // getBytes uses the platform default charset, and the content type is set to
                    // text/plain. The file name is left as it was.
                    document.setDocumentData(this.data.getBytes());
                    document.setContentType("text/plain");
                }

            }
            // URL document
            else if (docType == 1L) {
                // Type 1 is a URL document: its new URL goes into the file name field, and its
                // data and content type are not touched. A document of any other type is saved
                // with only its version changed.
                if (this.docUrl == null || this.docUrl.isEmpty()) {
                    throw new QueryParameterNotSpecifiedOrEmptyException(new Object[] {
                        "docUrl"
                    });
                }

                logger.log(Level.FINE, "docUrl = " + docUrl);
                document.setFileName(docUrl);
            }

            // This saves the version and the content together; the description below is read only
            // after it returns.
            ProcessAPIHelper.getInstance().updateDocument(document);

            // prepare response
            ProcessDetails pd = BPDMappingUtils.describeBPDInstance(instanceId, "all");
            ResponseData responseData = new ResponseData();
            responseData.setData(pd);
            return Response.ok().entity(responseData).build();
        }
        catch (Exception e) {
            // Every exception, including the validation exceptions thrown above, leaves wrapped in
            // UnexpectedFailureException with updateDocument as the argument.
            Manager.Ffdc.log(e, this, this.getClass().getName() + ".handleAction", "0x01");
            Object[] objs = new Object[] {
                "updateDocument"
            };
            throw new UnexpectedFailureException(objs, e);
        }
        finally {
            logger.exiting(this.getClass().getName(), "handleAction");
        }
    }

    /**
     * @param docId
     * @param docUrl
     * @param data
     */
    public void set(String docId, String docUrl, String data) {
        // Sets all three inputs in one call. docUrl and data are only read for the document type
        // that uses them.
        this.docId = docId;
        this.docUrl = docUrl;
        this.data = data;
    }

    /**
     * @return the docId
     */
    public String getDocId() {
        return docId;
    }

    /**
     * @param docId the docId to set
     */
    public void setDocId(String docId) {
        this.docId = docId;
    }

    /**
     * @return the docUrl
     */
    public String getDocUrl() {
        return docUrl;
    }

    /**
     * @param docUrl the docUrl to set
     */
    public void setDocUrl(String docUrl) {
        this.docUrl = docUrl;
    }

    /**
     * @return the data
     */
    public String getData() {
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(String data) {
        this.data = data;
    }
}
