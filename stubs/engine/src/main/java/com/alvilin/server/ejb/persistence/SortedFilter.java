// Stand-in for the engine's choice and order of snapshots to list.
package com.alvilin.server.ejb.persistence;

public class SortedFilter {
	public enum SortType { Date }

	public enum SortOrder { ASC, DESC }

	public enum FilterType { Deployed }

	private final SortOrder sortOrder;

	/** Date and Deployed are the only sort type and filter, so only the order is kept. */
	public SortedFilter(SortType sortType, SortOrder sortOrder, FilterType filterType) {
		this.sortOrder = sortOrder;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}
}
