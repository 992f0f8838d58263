// Stand-in for the engine's process instance record, made from a live "instance" row (see client.persistence.BPDInstance for its fields).
package com.alvilin.psapi.data;

import example.platform.engine.Rows;
import example.platform.engine.Store;

import java.util.Date;
import java.util.Map;

public class BPDInstance {
	private final Map<String, String> row;

	public BPDInstance(Map<String, String> row) {
		this.row = row;
	}

	public long getBpdInstanceID() {
		return Long.parseLong(row.get("id"));
	}

	public long getBpdID() {
		return Store.number(row, "bpd", 0);
	}

	/** 1 active, 2 completed, 3 failed, 4 terminated, 5 did not start, 6 suspended. */
	public long getExecStatus() {
		return Store.number(row, "status", 1);
	}

	public String getName() {
		return row.get("name");
	}

	public Date getCreateDate() {
		return Rows.date(row, "created");
	}

	public Date getLstMdfDate() {
		return Rows.date(row, "modified");
	}

	public Date getDueDate() {
		return Rows.date(row, "due");
	}

	public String getError() {
		return row.get("error");
	}
}
