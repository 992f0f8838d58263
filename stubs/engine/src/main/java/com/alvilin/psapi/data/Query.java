// Stand-in for the engine's saved search definition: its columns.
package com.alvilin.psapi.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Query implements Serializable {
	private static final long serialVersionUID = 1L;

	public static class Column implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String name;
		private final boolean businessData;

		/** A business data column is named "field@Type". */
		public Column(String name, boolean businessData) {
			this.name = name;
			this.businessData = businessData;
		}

		public String getName() {
			return name;
		}

		public boolean isBusinessData() {
			return businessData;
		}
	}

	private final List<Column> columns = new ArrayList<Column>();

	public List<Column> getColumns() {
		return columns;
	}
}
