// Stand-in for the engine's summary of a document of a process instance, made from a live "document" row: instance, name, fileType (0 a file, 1 a URL), fileName (or the URL), contentType, data (Base64), version, author, authored, hidden.
package com.alvilin.data;

import example.platform.engine.Rows;
import example.platform.engine.Store;

import java.util.Date;
import java.util.Map;

public class DocumentShell {
	private final Map<String, String> row;

	public DocumentShell(Map<String, String> row) {
		this.row = row;
	}

	public long getDocID() {
		return Long.parseLong(row.get("id"));
	}

	public String getDocName() {
		return row.get("name");
	}

	public long getFileType() {
		return Store.number(row, "fileType", 0);
	}

	public String getFileName() {
		return row.get("fileName");
	}

	public Date getAuthoredDTG() {
		return Rows.date(row, "authored");
	}

	public boolean getHideInPortal() {
		return Rows.flag(row, "hidden");
	}
}
