// Stand-in for the engine's choice and order of snapshots to list.
package com.alvilin.server.ejb.persistence;

public class SortedFilter {
	public enum SortType { Date }

	public enum SortOrder { ASC, DESC }

	public enum FilterType { Deployed }

	private final SortType sortType;
	private final SortOrder sortOrder;
	private final FilterType filterType;

	public SortedFilter(SortType sortType, SortOrder sortOrder, FilterType filterType) {
		this.sortType = sortType;
		this.sortOrder = sortOrder;
		this.filterType = filterType;
	}

	public SortType getSortType() {
		return sortType;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	public FilterType getFilterType() {
		return filterType;
	}
}
