// Stand-in for the engine's label (a note) on a service diagram, made from a "processLabel" row: process, description, x, y, width, height.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;

import java.util.Map;

public class TWProcessLabel {

	/** Where the label is drawn. */
	public static class LayoutData {
		private final Map<String, String> row;

		LayoutData(Map<String, String> row) {
			this.row = row;
		}

		public int getX() {
			return Integer.parseInt(row.getOrDefault("x", "0"));
		}

		public int getY() {
			return Integer.parseInt(row.getOrDefault("y", "0"));
		}

		public int getWidth() {
			return Integer.parseInt(row.getOrDefault("width", "150"));
		}

		public int getHeight() {
			return Integer.parseInt(row.getOrDefault("height", "50"));
		}
	}

	private final Map<String, String> row;

	public TWProcessLabel(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.ProcessLabel> getId() {
		return ID.get(POType.ProcessLabel, row.get("id"));
	}

	public String getDescription() {
		return row.get("description");
	}

	public LayoutData getLayoutData() {
		return new LayoutData(row);
	}
}
