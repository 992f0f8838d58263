// Stand-in for the engine's service (TWProcess) library item.
package com.alvilin.client.persistence;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.component.coach.persistence.Coach;
import com.alvilin.component.common.TWComponentPO;
import com.alvilin.component.twscript.persistence.Script;
import com.alvilin.core.AlraNoException;
import com.alvilin.core.TWUUID;

import example.platform.engine.EngineData;
import example.platform.engine.Rows;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TWProcess {

	public enum ServiceType {
		INTEGRATION(1), HUMAN(2), RULE(3), AJAX(4), INSTALLATION(5), REGULAR(6), SCA(7), ICM(8);

		private final BigDecimal type;

		ServiceType(int type) {
			this.type = BigDecimal.valueOf(type);
		}

		public BigDecimal getType() {
			return type;
		}

		public String getName() {
			return name();
		}

		/** The type with the number; a service of no known type is a regular one. */
		public static ServiceType fromDbValue(BigDecimal type) {
			for (ServiceType serviceType : values())
				if (type != null && serviceType.type.compareTo(type) == 0)
					return serviceType;
			return REGULAR;
		}
	}

	/** A "process" row: name, description, snapshot, type (a ServiceType name), versionId; its items, parameters, variables and labels are rows naming it as "process". */
	private final Map<String, String> row;

	/** What a service made here (not read from the engine data) holds until it is saved. */
	private final List<TWProcessItem> madeItems = new ArrayList<TWProcessItem>();
	private final List<TWProcessParameter> madeParameters = new ArrayList<TWProcessParameter>();
	private final List<TWProcessLink> madeLinks = new ArrayList<TWProcessLink>();
	private TWProcessStartPoint startPoint;
	private TWProcessStartLink startLink;
	private TWProcessLink globalExceptionLink;

	public TWProcess(Map<String, String> row) {
		this.row = row;
	}

	public ID<POType.TWProcess> getId() {
		return Rows.id(POType.TWProcess, row.get("id"));
	}

	public VersioningContext getVersioningContext() {
		return VersioningContext.forSnapshot(Rows.id(POType.Snapshot, row.get("snapshot")));
	}

	public BigDecimal getProcessType() {
		return row.get("type") == null ? null : ServiceType.valueOf(row.get("type")).getType();
	}

	public List<TWProcessItem> getProcessItems() {
		List<TWProcessItem> items = new ArrayList<TWProcessItem>(madeItems);
		for (Map<String, String> item : EngineData.get().rows("processItem"))
			if (row.get("id").equals(item.get("process")))
				items.add(new TWProcessItem(item, getVersioningContext()));
		return items;
	}

	public String getName() {
		return row.get("name");
	}

	/** The id of the snapshot the service is in, or null. */
	public String getSnapshot() {
		return row.get("snapshot");
	}

	public String getDescription() {
		return row.get("description");
	}

	/** The service's global id (field guid, else its id). */
	public String getGuid() {
		return row.getOrDefault("guid", row.get("id"));
	}

	/** The parameters: "processParameter" rows naming it as "process" (name, class, input, list, description). */
	public List<TWProcessParameter> getProcessParameters() {
		List<TWProcessParameter> parameters = new ArrayList<TWProcessParameter>(madeParameters);
		for (Map<String, String> parameter : EngineData.get().rows("processParameter"))
			if (row.get("id").equals(parameter.get("process")))
				parameters.add(new TWProcessParameter(parameter, getVersioningContext()));
		return parameters;
	}

	/** The links between its items: each item's field next (and next.<button> of a coach). */
	public List<TWProcessLink> getProcessLinks() {
		List<TWProcessLink> links = new ArrayList<TWProcessLink>(madeLinks);
		List<TWProcessItem> items = getProcessItems();
		for (TWProcessItem from : items)
			for (TWProcessItem to : items)
				if (from.getNextIds().contains(to.getId()))
					links.add(TWProcessLink.between(from, to));
		return links;
	}

	public List<TWProcessVariable> getProcessVariables() {
		List<TWProcessVariable> variables = new ArrayList<TWProcessVariable>();
		for (Map<String, String> variable : EngineData.get().rows("processVariable"))
			if (row.get("id").equals(variable.get("process")))
				variables.add(new TWProcessVariable(variable, getVersioningContext()));
		return variables;
	}

	public void setId(ID<POType.TWProcess> id) {
		row.put("id", ID.getUUID(id));
	}

	public void setName(String name) {
		row.put("name", name);
	}

	public void setDescription(String description) {
		row.put("description", description);
	}

	/** The ServiceType whose type number is given. */
	public void setProcessType(BigDecimal type) {
		for (ServiceType serviceType : ServiceType.values())
			if (serviceType.getType().equals(type))
				row.put("type", serviceType.name());
	}

	public List<TWProcessParameter> getAllInputParameters() {
		List<TWProcessParameter> inputs = new ArrayList<TWProcessParameter>();
		for (TWProcessParameter parameter : getProcessParameters())
			if (parameter.isInputParameter())
				inputs.add(parameter);
		return inputs;
	}

	public List<TWProcessParameter> getAllOutputParameters() {
		List<TWProcessParameter> outputs = new ArrayList<TWProcessParameter>();
		for (TWProcessParameter parameter : getProcessParameters())
			if (!parameter.isInputParameter())
				outputs.add(parameter);
		return outputs;
	}

	public TWProcessParameter addProcessParameter() {
		Map<String, String> parameter = new HashMap<String, String>();
		parameter.put("id", TWUUID.newUUID().toString());
		parameter.put("process", row.get("id"));
		TWProcessParameter made = new TWProcessParameter(parameter, getVersioningContext());
		madeParameters.add(made);
		return made;
	}

	public TWProcessStartPoint getStartPoint() {
		if (startPoint == null)
			startPoint = new TWProcessStartPoint(this);
		return startPoint;
	}

	/** A new item of the diagram holding a new component: Coach, Script, ExitPoint, WSConnector or SCAService. */
	public TWProcessItem createProcessItemForTWComponent(String componentName, String name) throws AlraNoException {
		TWComponentPO component;
		if ("Coach".equals(componentName))
			component = new Coach(new HashMap<String, String>());
		else if ("Script".equals(componentName))
			component = new Script();
		else if ("ExitPoint".equals(componentName))
			component = new TWComponentPO(false);
		else if ("WSConnector".equals(componentName) || "SCAService".equals(componentName))
			component = new TWComponentPO();
		else
			throw new AlraNoException("Unknown component " + componentName);
		Map<String, String> item = new HashMap<String, String>();
		item.put("id", TWUUID.newUUID().toString());
		item.put("process", row.get("id"));
		item.put("component", componentName);
		item.put("name", name);
		TWProcessItem made = new TWProcessItem(this, item, component);
		madeItems.add(made);
		return made;
	}

	/** A link between two items made in this service. */
	public TWProcessLink createProcessLink(TWProcessItem from, TWProcessItem to) throws AlraNoException {
		if (!madeItems.contains(from) || !madeItems.contains(to))
			throw new AlraNoException("Only items made in service " + getName() + " can be linked");
		TWProcessLink link = new TWProcessLink(from, to);
		madeLinks.add(link);
		return link;
	}

	/** The item the service starts with. */
	public void setStartProcessItem(TWProcessItem item) {
		startLink = new TWProcessStartLink(getStartPoint(), item);
	}

	public TWProcessStartLink getStartLink() {
		return startLink;
	}

	/** The item the service goes to when an item without an error handler fails. */
	public void setErrorHandlerItem(TWProcessItem item) {
		globalExceptionLink = new TWProcessLink(new TWProcessGlobalExceptionHandler(this), item);
	}

	public TWProcessLink getGlobalExceptionLink() {
		return globalExceptionLink;
	}

	/** The service's id across its versions (field guid, else its id). */
	public ID<POType.TWProcess> getProcessId() {
		return ID.get(POType.TWProcess, getGuid());
	}

	/** Its version in its snapshot (field versionId, else the snapshot's id). */
	public String getVersionId() {
		return row.getOrDefault("versionId", String.valueOf(getSnapshot()));
	}

	/** The item the start link leads to, or null. */
	public ID<POType.ProcessItem> getStartingProcessItemId() {
		return startLink == null ? null : startLink.getToItem().getProcessItemId();
	}

	public boolean getIsErrorHandlerEnabled() {
		return globalExceptionLink != null;
	}

	public TWProcessGlobalExceptionHandler getGlobalExceptionHandler() {
		return globalExceptionLink == null ? null : (TWProcessGlobalExceptionHandler) globalExceptionLink.getFromItem();
	}

	public ID<POType.ProcessItem> getErrorHandlerItemId() {
		return globalExceptionLink == null ? null : globalExceptionLink.getToItem().getProcessItemId();
	}

	/** The labels (notes) of its diagram: "processLabel" rows naming it as "process". */
	public List<TWProcessLabel> getProcessLabels() {
		List<TWProcessLabel> labels = new ArrayList<TWProcessLabel>();
		for (Map<String, String> label : EngineData.get().rows("processLabel"))
			if (row.get("id").equals(label.get("process")))
				labels.add(new TWProcessLabel(label));
		return labels;
	}

	public enum ExposedType {
		URL(1), STARTABLE_SERVICE(2);

		private final Integer dbValue;

		ExposedType(int dbValue) {
			this.dbValue = dbValue;
		}

		public Integer getDbValue() {
			return dbValue;
		}
	}
}
