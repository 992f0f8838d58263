/*
 * Maps persistence-layer projects and favorites into REST system data objects. createProcessApps
 * walks the given projects, drops toolkit, archived, hidden and system ones, and for each
 * remaining project fills its names, a default version and the deployed snapshots that belong to
 * it. The default version comes from the project's default branch when the environment reports a
 * repository, otherwise from its default snapshot. createExposedItemData turns one favorite into
 * an exposed item: first the common and snapshot fields, then an ID, type and URLs chosen by the
 * favorite's item type. The two methods share only the logger and need no call order.
 */
package com.ibm.bpm.rest.jaxb.mapping;

import com.ibm.bpm.rest.util.Utils;
import com.ibm.bpm.rest.v1.data.system.ExposedItemData;
import com.ibm.bpm.rest.v1.data.system.InstalledSnapshotsData;
import com.ibm.bpm.rest.v1.data.system.ProcessApps;
import com.ibm.bpm.rest.v1.data.system.ProcessAppsData;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEvent;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDInfoPathFormEventActionImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.runtime.BPDFlowObject;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.delegate.EnvironmentServicesDelegateFactory;
import com.alvilin.client.delegate.PersistenceServicesDelegateFactory;
import com.alvilin.client.delegate.RuntimeServicesDelegateFactory;
import com.alvilin.client.persistence.BPDTransferDataHelper;
import com.alvilin.client.persistence.BPDTransferDataHelperFactory;
import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.Favorite;
import com.alvilin.client.persistence.InfoPathForm;
import com.alvilin.client.persistence.InfoPathFormFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.data.InstalledSnapshot;
import com.alvilin.server.ejb.persistence.SortedFilter;

import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This mapper transforms model classes to the data representation of the REST API
 */
public class SystemDataMappingUtils {

	private static final Logger log = Logger
			.getLogger(SystemDataMappingUtils.class.getName());

	/**
	 * Builds one ProcessAppsData per visible project, in the order of the given list; projects
	 * must not be null because the entry log calls toString on them.
	 */
	public static ProcessApps createProcessApps( List<Project> projects )  throws Exception {
			log.entering(SystemDataMappingUtils.class.getName(), "createProcessApps", projects.toString());
		ProcessApps result = new ProcessApps();
		// Computed once before the loop, so every project takes the same branch-or-snapshot path
		// for its default version.
		boolean isPCS = EnvironmentServicesDelegateFactory.getInstance().newInstance()
			.isRepository();
		for (Project pr : projects) {
			log.log(Level.FINEST, "project >>>  " + pr);
			// Skipped projects add nothing, so an empty or fully filtered list yields a
			// ProcessApps with an empty list.
			if (pr.getIsToolkit() || pr.getIsArchived() || pr.getIsHidden() || pr.getIsSystem() ) continue;
			ProcessAppsData processAppData = new ProcessAppsData();
			processAppData.setID(ID.toExternalString(pr.getId()));
			
			processAppData.setName(pr.getName());
			processAppData.setShortName(pr.getShortName());
			processAppData.setDescription(pr.getDescription());
			
			// default version: the default branch on a repository server, else the default snapshot
			if (isPCS) {
				// Every branch of every project is loaded without a versioning context, and this
				// happens again for each project; the match is done in memory below.
				List<Branch> branches = PersistenceServicesDelegateFactory.getInstance().newInstance()
					.findAll(VersioningContext.none(), POType.Branch);
				for (Branch branch: branches) {
					log.log(Level.FINEST, "Branch in PCS case >>>  " + branch);
					// The first branch that has this project's ID and is the default supplies the
					// version name; if none matches, the default version stays unset.
					if (pr.getId().compareTo(branch.getProjectId())!=0) continue;
					if (!branch.getIsDefault()) continue;
					processAppData.setDefaultVersion(branch.getName());
					break;
				}
			} else {
				Snapshot defaultSnapshot = SnapshotFactory.getInstance().findDefaultInProject(pr);
				processAppData.setDefaultVersion(defaultSnapshot.getName());
			}
				
			// installedVersions: the deployed snapshots of this app
			List<InstalledSnapshot> installedSnapshotList = null;
			// Deployed snapshots sorted by date, newest first, so each app lists its installed
			// snapshots in that order; the list covers all projects and is filtered per project
			// below.
			SortedFilter filter = new SortedFilter(SortedFilter.SortType.Date, SortedFilter.SortOrder.DESC, SortedFilter.FilterType.Deployed);
			installedSnapshotList = RuntimeServicesDelegateFactory.getInstance().newInstance()
				.getInstalledSnapshots(filter, false);
			if (installedSnapshotList!=null) {
				for (InstalledSnapshot installedSnapshot: installedSnapshotList) {
					log.log(Level.FINEST, "Installed Snapshot>>>  " + installedSnapshot);
					if ( installedSnapshot.getProjectID().compareTo(pr.getProjectId())!=0) continue;
					// The full Snapshot record supplies the acronym and activation date that are
					// read below.
					Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(installedSnapshot.getSnapshotID());
					InstalledSnapshotsData isd = new InstalledSnapshotsData();
					isd.setName(installedSnapshot.getSnapshotName());
					isd.setID(ID.toExternalString(installedSnapshot.getSnapshotID()));
					isd.setAcronym(snapshot.getRealAcronym());
					isd.setActive(installedSnapshot.isActive());
					// only active snapshots get an activation date.
					if (installedSnapshot.isActive()&&snapshot.getActivatedOn()!=null) {
						isd.setActiveSince(Utils.asXMLGregorianCalendar(snapshot.getActivatedOn()));
					}
					processAppData.getInstalledSnapshots().add(isd);
				}
			}
			 result.getProcessAppsList().add(processAppData);
		}

			log.exiting(SystemDataMappingUtils.class.getName(), "createProcessApps", result.toString());
		return result;
	}
	
	/**
	 * Creates an {@link ExposedItemData} instance from the given favorite.
	 * 
	 * <p>Processes (BPDs), services, scoreboards and reports are handled. For a
	 * startable process the URL of its starting form is used as run URL.
	 * 
	 * @param favorite The exposed item.
	 * @return The exposed item data, or null for a process that is not startable
	 *         or a type that is not handled.
	 * @throws Exception
	 */
	public static ExposedItemData createExposedItemData(Favorite favorite) throws Exception {
		// Returns null either for a process that is not startable or for an item type outside the
		// four handled ones, so callers must check for null.
		log.entering(SystemDataMappingUtils.class.getName(), "createExposedItemData", favorite);

			POType type = favorite.getItemType();
			ExposedItemData exposedItemData = new ExposedItemData();
			exposedItemData.setID(com.alvilin.client.persistence.common.ID.toExternalString(favorite.getId()));
			exposedItemData.setDisplay(favorite.getDisplayName());
			// Without a snapshot ID the snapshot ID, process app ID, snapshot name, creation date
			// and default flag all stay unset.
			if (favorite.getSnapshotId()!=null) {
				exposedItemData.setSnapshotID(com.alvilin.client.persistence.common.ID.toExternalString(favorite.getSnapshotId()));
				Snapshot snapshot = SnapshotFactory.getInstance().findByPrimaryKey(favorite.getSnapshotId());
				exposedItemData.setProcessAppID(com.alvilin.client.persistence.common.ID.toExternalString(snapshot.getProjectId()));
				exposedItemData.setSnapshotName(snapshot.getName());
				exposedItemData.setSnapshotCreatedOn(Utils.toXsdString(snapshot.getCreatedOn()));
				exposedItemData.setIsDefault(snapshot.getIsDefault());
			}
			if (POType.BPD.equals(type)) {
				// only startable processes are exposed
				if (favorite.getExposedProcessType() == null
						|| BPDBusinessProcessDiagramImpl.ExposedType.STARTABLE_PROCESS.getDbValue().compareTo(favorite.getExposedProcessType())!=0) {
					// Logs the exit before the early return so entering and exiting traces stay
					// paired.
					log.exiting(SystemDataMappingUtils.class.getName(), "createExposedItemData", null);
					return null;
				}
				// The raw item ID is combined with the BPD type before being rendered as an
				// external ID string; the other branches do the same with their own type.
				exposedItemData.setItemID(com.alvilin.client.persistence.common.ID.toExternalString(ID.get(POType.BPD, favorite.getItemId())));
				exposedItemData.setType("process");
				// the REST call that starts the process in the favorite's snapshot
				exposedItemData.setStartURL("/rest/bpm/wle/v1/process?action=start&bpdId=" + exposedItemData.getItemID()
						+ "&snapshotId=" + exposedItemData.getSnapshotID());
				// Loads the BPD as it exists in the favorite's snapshot and tip, so the start form
				// is looked up in that exact version.
				VersioningContext rootContext = VersioningContext.forRuntime(favorite.getSnapshotId(), favorite.getTip());
				Reference<POType.BPD> bpdRef = POType.BPD.cast(favorite.getItemRef());
				BPDTransferDataHelper bpdHelper = BPDTransferDataHelperFactory.getInstance().findByPrimaryKey(rootContext, bpdRef);
				// Only the first InfoPath form start event is used; if the diagram has none, the
				// run URL stays unset.
				Iterator<BPDFlowObject> ipfStartEvents = bpdHelper.getDiagram().findInfoPathFormStartEvents().iterator();
		        if (ipfStartEvents.hasNext()) 
		        {
  					BPDFlowObject flowObject = ipfStartEvents.next();
  					// Takes the first event action of that start event and treats its
  					// implementation as an InfoPath form action to reach the attached form.
  					BPDInfoPathFormEventActionImpl event = (BPDInfoPathFormEventActionImpl)((BPDEvent)flowObject.getComponent()).getEventActions().get(0).getImplementation();
  					// A start event without an attached form leaves the run URL unset while the
  					// item is still returned.
  					if ( event.getAttachedFormId() !=null) {
  						InfoPathForm infoPathForm = InfoPathFormFactory.getInstance().findByPrimaryKey(bpdHelper.getVersioningContext(), event.getAttachedFormId());
  						// the starting form is the run URL
  						exposedItemData.setRunURL(infoPathForm.getUrl());
  					}

		        }
				} else if (POType.TWProcess.equals(type)) {
					// service
					exposedItemData.setItemID(com.alvilin.client.persistence.common.ID.toExternalString(ID.get(POType.TWProcess, favorite.getItemId())));
					exposedItemData.setType("service");
					// The subtype is the lower-cased name of the service exposed type whose
					// database value matches the favorite's, for example the URL type gives "url";
					// with no match the subtype stays unset.
					for (TWProcess.ExposedType exposedType : TWProcess.ExposedType.values()) {
						if (exposedType.getDbValue().equals(favorite.getExposedServiceType())) {
							exposedItemData.setSubtype(exposedType.name().toLowerCase());
						}
					}
					// only URL exposed services get a run URL
					if (favorite.getExposedServiceType()!=null
							&& TWProcess.ExposedType.URL.getDbValue().equals(favorite.getExposedServiceType())) {
						// The run URL is asked from the client services by the favorite's ID, not
						// by the item ID.
						exposedItemData.setRunURL(ClientServicesDelegateFactory.getInstance().newInstance().getExposedURL(favorite.getId()));
					}
				} else if (POType.Scoreboard.equals(type)) { 
					exposedItemData.setItemID(com.alvilin.client.persistence.common.ID.toExternalString(ID.get(POType.Scoreboard, favorite.getItemId())));
					exposedItemData.setType("scoreboard");
					// Scoreboards always get a run URL from the client services, with no subtype.
					exposedItemData.setRunURL(ClientServicesDelegateFactory.getInstance().newInstance().getExposedURL(favorite.getId()));
				} else if (POType.Report.equals(type)) {
					// report
					exposedItemData.setItemID(com.alvilin.client.persistence.common.ID.toExternalString(ID.get(POType.Report, favorite.getItemId())));
					exposedItemData.setType("report");
					// Reports follow the same rule as scoreboards: item ID, type and an exposed
					// URL.
					exposedItemData.setRunURL(ClientServicesDelegateFactory.getInstance().newInstance().getExposedURL(favorite.getId()));
				} else {
					log.log(Level.FINE, "Encountered an exposed type that is not handled via the REST API:" + type);
					// Setting null here makes the shared exit path return null for unhandled
					// types.
					exposedItemData = null;
				}

		
		// Logs the returned object, which is null for unhandled types.
		log.exiting(SystemDataMappingUtils.class.getName(), "createExposedItemData", exposedItemData);
		return exposedItemData;
	}
	
 
	
}
