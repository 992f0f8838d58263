package com.ibm.ws.console.wbi.common;

import com.ibm.ws.console.core.form.AbstractDetailForm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * The form of a business integration collection table (genericCollectionLayout.jsp and its paging and filter
 * controls): its rows, the rows shown (those whose searchFilter column matches searchPattern, * standing for any
 * text, sorted by column in order ASC or DSC) and their counts.
 */
public class GenericCollectionForm extends AbstractDetailForm {

	private static final long serialVersionUID = 1L;

	private List<Object> rows = new ArrayList<Object>();

	private String quickSearchState = "false";

	private String searchFilter = "";

	private String searchPattern = "*";

	private String column = "";

	private String order = "ASC";

	public List<Object> getContents() {
		String regex = ("\\Q" + searchPattern + "\\E").replace("*", "\\E.*\\Q");
		List<Object> shown = new ArrayList<Object>();
		for (Object row : rows) {
			if (searchFilter.isEmpty() || String.valueOf(property(row, searchFilter)).matches(regex)) {
				shown.add(row);
			}
		}
		if (!column.isEmpty()) {
			Comparator<Object> byColumn = Comparator.comparing(row -> String.valueOf(property(row, column)));
			Collections.sort(shown, "DSC".equals(order) ? byColumn.reversed() : byColumn);
		}
		return shown;
	}

	public void setContents(List<?> rows) {
		this.rows = new ArrayList<Object>(rows);
	}

	private static Object property(Object row, String name) {
		try {
			return PropertyUtils.getProperty(row, name);
		} catch (Exception e) {
			throw new IllegalArgumentException("No column " + name + " in " + row.getClass().getName(), e);
		}
	}

	public String getTotalRows() {
		return String.valueOf(rows.size());
	}

	public String getFilteredRows() {
		return String.valueOf(getContents().size());
	}

	public String getPageNumber() {
		return "1";
	}

	public Boolean getFilterRequired() {
		return Boolean.valueOf("true".equals(quickSearchState));
	}

	public String getQuickSearchState() {
		return quickSearchState;
	}

	public void setQuickSearchState(String quickSearchState) {
		this.quickSearchState = quickSearchState;
	}

	public String getSearchFilter() {
		return searchFilter;
	}

	public void setSearchFilter(String searchFilter) {
		this.searchFilter = searchFilter;
	}

	public String getSearchPattern() {
		return searchPattern;
	}

	public void setSearchPattern(String searchPattern) {
		this.searchPattern = searchPattern;
	}

	public String getColumn() {
		return column;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	/** The column a heading's sort link names. */
	public void setCol(String column) {
		this.column = column;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
