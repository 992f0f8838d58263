// Stand-in for the engine's persistent-object types: one marker class and one constant per type.
package com.alvilin.client.persistence.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public final class POType<T> implements Serializable {
	private static final long serialVersionUID = 1L;
	private static final Map<Integer, POType<?>> BY_ID = new HashMap<Integer, POType<?>>();

	public static final class BPD {}
	public static final class BPDInstance {}
	public static final class Branch {}
	public static final class ExternalActivity {}
	public static final class Favorite {}
	public static final class InfoPathForm {}
	public static final class Layout {}
	public static final class ManagedAsset {}
	public static final class Metric {}
	public static final class ProcessItem {}
	public static final class ProcessLabel {}
	public static final class ProcessLink {}
	public static final class Priority {}
	public static final class Project {}
	public static final class ProjectDependency {}
	public static final class Report {}
	public static final class Scoreboard {}
	public static final class Server {}
	public static final class Snapshot {}
	public static final class Task {}
	public static final class TrackingGroup {}
	public static final class TWClass {}
	public static final class TWProcess {}
	public static final class User {}
	public static final class UserGroup {}

	public static final POType<BPD> BPD = new POType<BPD>(1, "BPD");
	public static final POType<BPDInstance> BPDInstance = new POType<BPDInstance>(2, "BPDInstance");
	public static final POType<Branch> Branch = new POType<Branch>(3, "Branch");
	public static final POType<ExternalActivity> ExternalActivity = new POType<ExternalActivity>(4, "ExternalActivity");
	public static final POType<Favorite> Favorite = new POType<Favorite>(5, "Favorite");
	public static final POType<InfoPathForm> InfoPathForm = new POType<InfoPathForm>(17, "InfoPathForm");
	public static final POType<Layout> Layout = new POType<Layout>(64, "Layout");
	public static final POType<ManagedAsset> ManagedAsset = new POType<ManagedAsset>(61, "ManagedAsset");
	public static final POType<Metric> Metric = new POType<Metric>(71, "Metric");
	public static final POType<ProcessItem> ProcessItem = new POType<ProcessItem>(72, "ProcessItem");
	public static final POType<ProcessLabel> ProcessLabel = new POType<ProcessLabel>(73, "ProcessLabel");
	public static final POType<ProcessLink> ProcessLink = new POType<ProcessLink>(74, "ProcessLink");
	public static final POType<Priority> Priority = new POType<Priority>(6, "Priority");
	public static final POType<Project> Project = new POType<Project>(7, "Project");
	public static final POType<ProjectDependency> ProjectDependency = new POType<ProjectDependency>(62, "ProjectDependency");
	public static final POType<Server> Server = new POType<Server>(63, "Server");
	public static final POType<Report> Report = new POType<Report>(8, "Report");
	public static final POType<Scoreboard> Scoreboard = new POType<Scoreboard>(9, "Scoreboard");
	public static final POType<Snapshot> Snapshot = new POType<Snapshot>(10, "Snapshot");
	public static final POType<Task> Task = new POType<Task>(11, "Task");
	public static final POType<TrackingGroup> TrackingGroup = new POType<TrackingGroup>(12, "TrackingGroup");
	public static final POType<TWClass> TWClass = new POType<TWClass>(13, "TWClass");
	public static final POType<TWProcess> TWProcess = new POType<TWProcess>(14, "TWProcess");
	public static final POType<User> User = new POType<User>(15, "User");
	public static final POType<UserGroup> UserGroup = new POType<UserGroup>(16, "UserGroup");

	private final int id;
	private final String name;

	private POType(int id, String name) {
		this.id = id;
		this.name = name;
		BY_ID.put(id, this);
	}

	public int getId() {
		return id;
	}

	/** The type's name in exports. */
	public String getExportName() {
		return name;
	}

	/** The type's name in external references. */
	public String getExternalTypeName() {
		return name;
	}

	static POType<?> forId(int id) {
		return BY_ID.get(id);
	}

	/** Narrows an ID of unknown type to this type; an ID of another type is refused. */
	@SuppressWarnings("unchecked")
	public ID<T> cast(ID<?> id) {
		if (id != null && id.getType() != this) {
			throw new ClassCastException(ID.toExternalString(id) + " is not of type " + name);
		}
		return (ID<T>) id;
	}

	@SuppressWarnings("unchecked")
	public Reference<T> cast(Reference<?> ref) {
		if (ref != null) {
			cast(ref.getId());
		}
		return (Reference<T>) ref;
	}

	private Object readResolve() {
		return BY_ID.get(id);
	}

	@Override
	public String toString() {
		return name;
	}
}
