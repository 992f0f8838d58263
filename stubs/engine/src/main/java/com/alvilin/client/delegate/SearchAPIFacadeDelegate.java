// Stand-in for the engine's search services: tasks, instances, processes and saved searches (live "savedSearch" rows), over the live task and instance rows.
package com.alvilin.client.delegate;

import com.alvilin.core.AlraNoException;
import com.alvilin.data.query.Constraint;
import com.alvilin.psapi.data.BPD;
import com.alvilin.psapi.data.BPDInstance;
import com.alvilin.psapi.data.BusinessDataAlias;
import com.alvilin.psapi.data.BusinessDataType;
import com.alvilin.psapi.data.ColumnSorter;
import com.alvilin.psapi.data.Query;
import com.alvilin.psapi.data.QueryResult;
import com.alvilin.psapi.data.SavedSearch;
import com.alvilin.psapi.data.Task;

import example.platform.engine.Access;
import example.platform.engine.EngineData;
import example.platform.engine.Rows;
import example.platform.engine.Searches;
import example.platform.engine.Store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SearchAPIFacadeDelegate {
	/** The task, or null when there is none with the id. */
	public Task findTaskById(BigDecimal taskId) {
		Map<String, String> row = Store.row("task", taskId.toPlainString());
		return row == null ? null : new Task(row);
	}

	/** The instance, or null when there is none with the id. */
	public BPDInstance findBPDInstanceById(BigDecimal instanceId) {
		Map<String, String> row = Store.row("instance", instanceId.toPlainString());
		return row == null ? null : new BPDInstance(row);
	}

	/** The process the instance runs, or null. */
	public BPD findBPDByBPDInstanceId(BigDecimal instanceId) {
		Map<String, String> instance = Store.row("instance", instanceId.toPlainString());
		Map<String, String> bpd = instance == null ? null : Store.data("bpd", instance.get("bpd"));
		return bpd == null ? null : new BPD(bpd);
	}

	/** The tasks of the instance, in the sorter's order. */
	public List<Task> findTasksByBPDInstanceId(BigDecimal instanceId, ColumnSorter sorter) {
		List<Map<String, String>> rows = Store.where("task", "instance", instanceId.toPlainString());
		rows.sort(sorter.comparator());
		List<Task> tasks = new ArrayList<Task>();
		for (Map<String, String> row : rows)
			tasks.add(new Task(row));
		return tasks;
	}

	/** All saved searches. */
	public List<SavedSearch> getAllSavedSearches() {
		List<SavedSearch> searches = new ArrayList<SavedSearch>();
		for (Map<String, String> row : Store.rows("savedSearch"))
			searches.add(new SavedSearch(row));
		return searches;
	}

	/** The saved searches of the current user and the shared ones. */
	public List<SavedSearch> getSavedSearches() {
		List<SavedSearch> searches = new ArrayList<SavedSearch>();
		for (Map<String, String> row : Store.rows("savedSearch"))
			if (Rows.flag(row, "shared") || String.valueOf(Access.currentUserId()).equals(row.get("owner")))
				searches.add(new SavedSearch(row));
		return searches;
	}

	/** The saved search with the name (the newest of that name). */
	public Query findSavedSearchByName(String name) throws BusinessDelegateException {
		SavedSearch found = null;
		for (SavedSearch search : getAllSavedSearches())
			if (search.getName().equals(name) && (found == null || search.getSearchID() > found.getSearchID()))
				found = search;
		try {
			if (found == null)
				throw new AlraNoException("server.ejb.api.SavedSearchDoesNotExist", new Object[] { name });
			return Query.fromXmlString(found.getQuery());
		} catch (AlraNoException e) {
			throw new BusinessDelegateException(e);
		}
	}

	/** Saves the search under the name for the user. */
	public void saveSavedSearch(String name, String query, long userId, boolean shared) {
		Map<String, String> row = Store.add("savedSearch");
		Store.set(row, "name", name);
		Store.set(row, "query", query);
		Store.set(row, "owner", userId);
		Store.set(row, "shared", shared);
	}

	/** The searchable process variables ("bpdVariable" rows with searchable) whose names match the filter (% any text), at most max. */
	public List<BusinessDataAlias> findSearchableBusinessDataAliases(String filter, int max) {
		List<BusinessDataAlias> aliases = new ArrayList<BusinessDataAlias>();
		String pattern = ("\\Q" + filter + "\\E").replace("%", "\\E.*\\Q");
		for (Map<String, String> variable : EngineData.get().rows("bpdVariable"))
			if (Rows.flag(variable, "searchable") && variable.get("name").matches(pattern) && aliases.size() < max) {
				Map<String, String> type = Store.data("twclass", variable.get("class"));
				if (type != null)
					aliases.add(new BusinessDataAlias(variable.get("name"), BusinessDataType.valueOf(type.get("name").toUpperCase())));
			}
		return aliases;
	}

	public QueryResult executeSearch(Query query) {
		return executeSearch(query, Collections.<Constraint> emptyList());
	}

	/** The rows of the search that the current user may see. */
	public QueryResult executeSearch(Query query, List<Constraint> constraints) {
		return new QueryResult(Searches.execute(query, constraints, false));
	}

	/** The rows of the search, whoever may see them. */
	public QueryResult executeSearchUnfiltered(Query query, List<Constraint> constraints) {
		return new QueryResult(Searches.execute(query, constraints, true));
	}
}
