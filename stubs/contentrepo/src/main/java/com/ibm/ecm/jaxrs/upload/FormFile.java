// Stand-in for the content-repository web client's uploaded file: its name and content.
package com.ibm.ecm.jaxrs.upload;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class FormFile {
	private final String fileName;
	private final byte[] data;

	public FormFile(String fileName, byte[] data) {
		this.fileName = fileName;
		this.data = data;
	}

	public String getFileName() {
		return fileName;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}
}
