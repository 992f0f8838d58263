// Stand-in for the content-repository web client's parsed multipart request: its files by part name.
package com.ibm.ecm.jaxrs.upload;

import java.util.Map;

public interface MultipartRequestHandler {

	Map<String, FormFile> getFileElements();
}
