package com.ibm.bpm.search.diagnostic.persistence.spi;

/**
 * One row of a count summary: a status name and the number of records with that status.
 */
public class SummaryCount {

	private final String name;

	private final Integer count;

	public SummaryCount(String name, Integer count) {
		this.name = name;
		this.count = count;
	}

	public String getName() {
		return name;
	}

	public Integer getCount() {
		return count;
	}

	@Override
	public String toString() {
		return name + "=" + count;
	}
}
