// Stand-in for the content-repository web client's form of a file upload, left as a request attribute under its class name.
package com.ibm.ecm.struts.actions;

import com.ibm.ecm.jaxrs.action.ActionForm;
import com.ibm.ecm.jaxrs.upload.FormFile;

public class FileUploadActionForm extends ActionForm {
	private FormFile uploadFile;

	public FormFile getUploadFile() {
		return uploadFile;
	}

	public void setUploadFile(FormFile uploadFile) {
		this.uploadFile = uploadFile;
	}
}
