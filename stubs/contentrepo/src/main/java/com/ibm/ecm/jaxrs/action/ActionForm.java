// Stand-in for the content-repository web client's form bean of a request, with the multipart parts when there are any.
package com.ibm.ecm.jaxrs.action;

import com.ibm.ecm.jaxrs.upload.MultipartRequestHandler;

public class ActionForm {
	private MultipartRequestHandler multipartRequestHandler;

	public MultipartRequestHandler getMultipartRequestHandler() {
		return multipartRequestHandler;
	}

	public void setMultipartRequestHandler(MultipartRequestHandler multipartRequestHandler) {
		this.multipartRequestHandler = multipartRequestHandler;
	}
}
