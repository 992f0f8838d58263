// Stand-in for the engine's repository services: the process apps and toolkits, their tracks, snapshots and toolkit dependencies (kinds project, branch, snapshot, projectDependency), export files and offline installation packages.
package com.alvilin.client.delegate;

import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.BranchFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectDependency;
import com.alvilin.client.persistence.ProjectDependencyFactory;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.DeploymentPackageData;
import com.lombardi.langutil.collections.Pair;

import example.platform.engine.Access;
import example.platform.engine.EngineData;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class RepositoryServicesDelegate {
	/** The toolkits, or the process apps. */
	public List<Project> getAllProjects(boolean toolkits) {
		List<Project> projects = new ArrayList<Project>();
		for (Project project : ProjectFactory.getInstance().findAll())
			if (project.getIsToolkit() == toolkits)
				projects.add(project);
		return projects;
	}

	private static final AtomicLong IDS = new AtomicLong(1000000);
	/** Offline installation packages by snapshot and server id. */
	private static final Map<String, byte[]> PACKAGES = new ConcurrentHashMap<String, byte[]>();

	private static <T> T add(String kind, Function<Map<String, String>, T> make, String... fields) {
		Map<String, String> row = new HashMap<String, String>();
		row.put("id", String.valueOf(IDS.incrementAndGet()));
		row.put("created", Instant.now().toString());
		row.put("createdBy", Access.currentUserName());
		for (int i = 0; i < fields.length; i += 2)
			if (fields[i + 1] != null)
				row.put(fields[i], fields[i + 1]);
		T object = make.apply(row);
		List<T> list = EngineData.get().objects(kind, make);
		synchronized (list) {
			list.add(object);
		}
		return object;
	}

	/** An acronym made of the name's letters and digits, at most seven. */
	private static String acronym(String name) {
		String letters = name.replaceAll("[^A-Za-z0-9]", "");
		return letters.substring(0, Math.min(7, letters.length()));
	}

	private static Snapshot newSnapshot(Branch branch, String name, String acronym, String description) {
		return add("snapshot", Snapshot::new, "project", ID.getUUID(branch.getProjectId()), "branch", ID.getUUID(branch.getId()),
				"name", name, "acronym", acronym, "description", description);
	}

	private static void copyDependencies(VersioningContext from, ID<POType.Snapshot> to) {
		for (ProjectDependency d : ProjectDependencyFactory.getInstance().findActive(from))
			add("projectDependency", ProjectDependency::new, "snapshot", ID.getUUID(to), "name", d.getName(), "target", ID.getUUID(d.getTargetSnapshotId()));
	}

	/** A new process app or toolkit with its default track and that track's tip. */
	public Pair<Project, Branch> createNewProject(String name, String trackName, String acronym, String description, boolean isToolkit) throws AlraNoException {
		if (ProjectFactory.getInstance().findQuietlyByShortName(acronym) != null)
			throw new AlraNoException("A project with the acronym " + acronym + " exists");
		Project project = add("project", Project::new, "name", name, "acronym", acronym, "description", description, "toolkit", String.valueOf(isToolkit));
		String track = trackName == null ? "Main" : trackName;
		Branch branch = add("branch", Branch::new, "project", ID.getUUID(project.getId()), "name", track, "acronym", acronym(track), "default", "true");
		newSnapshot(branch, null, null, null);
		return new Pair<Project, Branch>(project, branch);
	}

	/** A new track of the context's project, its tip a copy of the context's snapshot. */
	public Branch createNewBranch(String name, String description, VersioningContext from) throws AlraNoException {
		Snapshot source = SnapshotFactory.getInstance().findByPrimaryKey(from.getSnapshotId());
		if (source == null)
			throw new AlraNoException("No snapshot " + from.getSnapshotId());
		Branch branch = add("branch", Branch::new, "project", ID.getUUID(source.getProjectId()), "name", name, "acronym", acronym(name), "description", description);
		copyDependencies(from, newSnapshot(branch, null, null, null).getId());
		return branch;
	}

	/** A named snapshot of the tip of the context's track, with the tip's dependencies. */
	public Snapshot createSnapshot(VersioningContext tip, String name, String acronym, String description) throws AlraNoException {
		Branch branch = BranchFactory.getInstance().findByPrimaryKey(tip.getBranchId());
		if (branch == null)
			throw new AlraNoException("No track " + tip.getBranchId());
		if (SnapshotFactory.getInstance().findByAcronymInProject(ProjectFactory.getInstance().findByPrimaryKey(branch.getProjectId()).getShortName(), acronym) != null)
			throw new AlraNoException("A snapshot with the acronym " + acronym + " exists");
		Snapshot snapshot = newSnapshot(branch, name, acronym, description);
		copyDependencies(tip, snapshot.getId());
		return snapshot;
	}

	public void updateProject(ID<POType.Project> projectId, String name, String acronym, String description) throws AlraNoException {
		Project project = ProjectFactory.getInstance().findByPrimaryKey(projectId);
		if (project == null)
			throw new AlraNoException("No project " + projectId);
		project.setName(name);
		project.setShortName(acronym);
		project.setDescription(description);
	}

	/** Archives a project, track or snapshot. */
	public void archive(ID<?> id) throws AlraNoException {
		setArchived(id, true);
	}

	public void unArchive(ID<?> id) throws AlraNoException {
		setArchived(id, false);
	}

	private static void setArchived(ID<?> id, boolean archived) throws AlraNoException {
		Object o = id.getType() == POType.Project ? ProjectFactory.getInstance().findByPrimaryKey(id)
				: id.getType() == POType.Branch ? BranchFactory.getInstance().findByPrimaryKey(id) : SnapshotFactory.getInstance().findByPrimaryKey(id);
		if (o instanceof Project)
			((Project) o).setIsArchived(archived);
		else if (o instanceof Branch)
			((Branch) o).setIsArchived(archived);
		else if (o instanceof Snapshot)
			((Snapshot) o).setIsArchived(archived);
		else
			throw new AlraNoException("Nothing to archive with the id " + id);
	}

	/** An archived project whose snapshots no other project depends on. */
	public boolean canDeleteProject(ID<POType.Project> projectId) {
		Project project = ProjectFactory.getInstance().findByPrimaryKey(projectId);
		if (project == null || !project.getIsArchived())
			return false;
		for (ProjectDependency d : EngineData.get().objects("projectDependency", ProjectDependency::new)) {
			Snapshot target = SnapshotFactory.getInstance().findByPrimaryKey(d.getTargetSnapshotId());
			Snapshot source = SnapshotFactory.getInstance().findByPrimaryKey(d.getSnapshotId());
			if (target != null && source != null && target.getProjectId().equals(projectId) && !source.getProjectId().equals(projectId))
				return false;
		}
		return true;
	}

	/** Deletes the project with its tracks, snapshots and their dependencies. */
	public void deleteProject(ID<POType.Project> projectId) {
		List<Snapshot> snapshots = EngineData.get().objects("snapshot", Snapshot::new);
		Set<String> gone = new HashSet<String>();
		synchronized (snapshots) {
			for (Snapshot s : snapshots)
				if (s.getProjectId().equals(projectId))
					gone.add(ID.getUUID(s.getId()));
			snapshots.removeIf(s -> s.getProjectId().equals(projectId));
		}
		List<ProjectDependency> dependencies = EngineData.get().objects("projectDependency", ProjectDependency::new);
		synchronized (dependencies) {
			dependencies.removeIf(d -> gone.contains(ID.getUUID(d.getSnapshotId())));
		}
		List<Branch> branches = EngineData.get().objects("branch", Branch::new);
		synchronized (branches) {
			branches.removeIf(b -> b.getProjectId().equals(projectId));
		}
		List<Project> projects = EngineData.get().objects("project", Project::new);
		synchronized (projects) {
			projects.removeIf(p -> p.getId().equals(projectId));
		}
	}

	/** Makes the context's snapshot depend on the toolkit snapshot. */
	public void addProjectDependency(VersioningContext context, ID<POType.Snapshot> target) throws AlraNoException {
		Snapshot toolkit = SnapshotFactory.getInstance().findByPrimaryKey(target);
		if (toolkit == null || context.getSnapshotId() == null)
			throw new AlraNoException("No snapshot " + (toolkit == null ? target : context));
		add("projectDependency", ProjectDependency::new, "snapshot", ID.getUUID(context.getSnapshotId()), "name",
				ProjectFactory.getInstance().findByPrimaryKey(toolkit.getProjectId()).getShortName(), "target", ID.getUUID(target));
	}

	public void updateProjectDependency(VersioningContext context, ID<POType.ProjectDependency> dependencyId, ID<POType.Snapshot> target) throws AlraNoException {
		for (ProjectDependency d : ProjectDependencyFactory.getInstance().findActive(context))
			if (d.getProjectDependencyId().equals(dependencyId)) {
				d.setTargetSnapshotId(target);
				return;
			}
		throw new AlraNoException("No dependency " + dependencyId + " in " + context);
	}

	public void removeProjectDependency(VersioningContext context, ID<POType.ProjectDependency> dependencyId) throws AlraNoException {
		List<ProjectDependency> dependencies = EngineData.get().objects("projectDependency", ProjectDependency::new);
		synchronized (dependencies) {
			if (!dependencies.removeIf(d -> d.getProjectDependencyId().equals(dependencyId)))
				throw new AlraNoException("No dependency " + dependencyId + " in " + context);
		}
	}

	/** Writes the snapshot as an export file: a zip holding snapshot.properties (project, track, snapshot, toolkit dependencies). */
	public void exportSnapshot(ID<POType.Snapshot> snapshotId, String file) throws AlraNoException {
		try (OutputStream out = new FileOutputStream(file)) {
			out.write(describe(snapshotId, new Properties()));
		} catch (IOException e) {
			throw new AlraNoException("Cannot export to " + file + ": " + e.getMessage());
		}
	}

	private static byte[] describe(ID<POType.Snapshot> snapshotId, Properties p) throws AlraNoException {
		Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(snapshotId);
		if (snapshot == null)
			throw new AlraNoException("No snapshot " + snapshotId);
		Project project = ProjectFactory.getInstance().findByPrimaryKey(snapshot.getProjectId());
		Branch branch = BranchFactory.getInstance().findByPrimaryKey(snapshot.getBranchId());
		String[] values = { "project.name", project.getName(), "project.acronym", project.getShortName(), "project.description", project.getDescription(),
				"project.toolkit", String.valueOf(project.getIsToolkit()), "branch.name", branch.getName(), "branch.acronym", branch.getAcronym(),
				"snapshot.name", snapshot.getName(), "snapshot.acronym", snapshot.getRealAcronym(), "snapshot.description", snapshot.getDescription() };
		for (int i = 0; i < values.length; i += 2)
			if (values[i + 1] != null)
				p.setProperty(values[i], values[i + 1]);
		int n = 0;
		for (ProjectDependency d : ProjectDependencyFactory.getInstance().findActive(VersioningContext.forSnapshot(snapshotId)))
			p.setProperty("dependency." + n++, d.getName() + "/" + SnapshotFactory.getInstance().findByPrimaryKey(d.getTargetSnapshotId()).getRealAcronym());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("snapshot.properties"));
			p.store(zip, null);
		} catch (IOException e) {
			throw new AlraNoException(e.getMessage());
		}
		return bytes.toByteArray();
	}

	/**
	 * Imports an export file: its snapshot goes into the project of that acronym (made when missing), on the named
	 * track when one is given (made when missing), else on the exported track.
	 */
	public VersioningContext importUploadedFile(String file, String newTrackName, String newTrackDescription) throws AlraNoException {
		Properties p = new Properties();
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
			ZipEntry entry;
			while ((entry = zip.getNextEntry()) != null && !entry.getName().equals("snapshot.properties"))
				;
			if (entry == null)
				throw new AlraNoException(file + " is no export file");
			p.load(zip);
		} catch (IOException e) {
			throw new AlraNoException("Cannot read " + file + ": " + e.getMessage());
		}
		String acronym = p.getProperty("project.acronym");
		Project project = ProjectFactory.getInstance().findQuietlyByShortName(acronym);
		if (project == null)
			project = createNewProject(p.getProperty("project.name"), p.getProperty("branch.name"), acronym, p.getProperty("project.description"),
					Boolean.parseBoolean(p.getProperty("project.toolkit"))).getFirst();
		String track = newTrackName != null ? newTrackName : p.getProperty("branch.name");
		Branch branch = null;
		for (Branch b : BranchFactory.getInstance().findByProject(project.getId()))
			if (b.getName().equals(track))
				branch = b;
		if (branch == null) {
			branch = add("branch", Branch::new, "project", ID.getUUID(project.getId()), "name", track, "acronym", acronym(track), "description", newTrackDescription);
			newSnapshot(branch, null, null, null);
		}
		Snapshot snapshot = SnapshotFactory.getInstance().findByAcronymInProject(acronym, p.getProperty("snapshot.acronym"));
		if (snapshot == null) {
			snapshot = newSnapshot(branch, p.getProperty("snapshot.name"), p.getProperty("snapshot.acronym"), p.getProperty("snapshot.description"));
			for (int n = 0; p.getProperty("dependency." + n) != null; n++) {
				String[] dependency = p.getProperty("dependency." + n).split("/", 2);
				Snapshot target = SnapshotFactory.getInstance().findByAcronymInProject(dependency[0], dependency[1]);
				if (target != null)
					addProjectDependency(VersioningContext.forSnapshot(snapshot.getId()), target.getId());
			}
		}
		return VersioningContext.forSnapshot(snapshot.getId());
	}

	/** Makes the installation package of the snapshot for the offline server (an export file with the server's settings). */
	public void createDeploymentPackage(ID<POType.Snapshot> snapshotId, ID<POType.Server> serverId, Map<String, String> settings) throws AlraNoException {
		Properties p = new Properties();
		if (settings != null)
			for (Map.Entry<String, String> e : settings.entrySet())
				p.setProperty("setting." + e.getKey(), e.getValue());
		PACKAGES.put(ID.getUUID(snapshotId) + "/" + ID.getUUID(serverId), describe(snapshotId, p));
	}

	public DeploymentPackageData retrieveDeploymentPackage(ID<POType.Snapshot> snapshotId, ID<POType.Server> serverId) throws AlraNoException {
		byte[] data = PACKAGES.get(ID.getUUID(snapshotId) + "/" + ID.getUUID(serverId));
		if (data == null)
			throw new AlraNoException("No installation package of " + snapshotId + " for " + serverId + ": create it first");
		return new DeploymentPackageData(data);
	}

	/** Deletes the snapshot and its dependencies. */
	public void deleteSnapshot(ID<POType.Snapshot> snapshotId) {
		List<ProjectDependency> dependencies = EngineData.get().objects("projectDependency", ProjectDependency::new);
		synchronized (dependencies) {
			dependencies.removeIf(d -> snapshotId.equals(d.getSnapshotId()));
		}
		List<Snapshot> snapshots = EngineData.get().objects("snapshot", Snapshot::new);
		synchronized (snapshots) {
			snapshots.removeIf(s -> s.getId().equals(snapshotId));
		}
	}
}
