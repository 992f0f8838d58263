// Stand-in for the engine's document of a process instance: a file's bytes or a URL, with its versions.
package com.alvilin.data;

import com.alvilin.core.UserInfo;

public class Document {
	private long docID;
	private long bpdInstanceID;
	private String docName;
	private long fileType;
	private String fileName;
	private String contentType;
	private byte[] documentData;
	private int version = 1;
	private UserInfo author;

	public long getDocID() {
		return docID;
	}

	public void setDocID(long docID) {
		this.docID = docID;
	}

	public long getBpdInstanceID() {
		return bpdInstanceID;
	}

	public void setBpdInstanceID(long bpdInstanceID) {
		this.bpdInstanceID = bpdInstanceID;
	}

	public String getDocName() {
		return docName;
	}

	public void setDocName(String docName) {
		this.docName = docName;
	}

	/** 0 a file, 1 a URL. */
	public long getFileType() {
		return fileType;
	}

	public void setFileType(long fileType) {
		this.fileType = fileType;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public byte[] getDocumentData() {
		return documentData;
	}

	public void setDocumentData(byte[] documentData) {
		this.documentData = documentData;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public UserInfo getAuthor() {
		return author;
	}

	public void setAuthor(UserInfo author) {
		this.author = author;
	}
}
