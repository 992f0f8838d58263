/*
 * Carries out container-level repository operations: creating, importing, branching, archiving,
 * restoring, renaming and removing process application containers, and extracting deployment
 * packages. Most methods get a fresh repository services delegate from its factory, act through
 * it, and then notify the tip and snapshot action handlers reached through PAL.INSTANCE so those
 * layers can react to the new or changed container. Failures are written to the fine log and to
 * FFDC with a per-method probe id, then rethrown wrapped in PALException. Orphan-token checking
 * compares top-level diagrams of a source snapshot with a target snapshot and recurses through
 * changed dependencies into one shared result list that becomes a report file. Instance cleanup
 * selects BPD instance ids of one snapshot by execution status with JDBC, deletes each one through
 * the BPD engine delegate, and writes the deleted ids to a file or to the log.
 */
package com.ibm.bpm.pal.action;

import com.ibm.bpm.pal.Capability;
import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.OtherActions;
import com.ibm.bpm.pal.PAL;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.State;
import com.ibm.bpm.pal.util.AdvancedProviderUtils;
import com.ibm.ffdc.Manager;
import com.lombardi.langutil.collections.Pair;
import com.alvilin.bpd.model.bpmn.BpmnException;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.runtime.BPDType;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.client.delegate.BPDEngineServicesDelegate;
import com.alvilin.client.delegate.RepositoryServicesDelegate;
import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.BranchFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectDependency;
import com.alvilin.client.persistence.ProjectDependencyFactory;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Server;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.Registry;
import com.alvilin.core.AlraNoException;
import com.alvilin.data.DeploymentPackageData;
import com.alvilin.server.PsRegistryConstants;
import com.alvilin.server.core.RowMappers;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.springframework.jdbc.core.simple.SimpleJdbcTemplate;

/**
 * Actions that can be performed on a container that do not affect the state of the containers tip snapshot. See Also
 * {@link com.ibm.bpm.pal.TipActions}
 *
 * @see com.ibm.bpm.pal.Container
 * @see com.ibm.bpm.pal.Capability
 * @see com.ibm.bpm.pal.Container#getCapability()
 */
public class OtherActionsImpl implements OtherActions
{
    /**
     * Singleton instance of OtherActions implementation.
     */
    public static final OtherActions INSTANCE = new OtherActionsImpl();

    /**
     * Creates the project and its first track in one repository call. It then builds a container
     * holding only the project and branch ids, and passes it to TipActions.containerCreated so
     * tip-level setup runs for the new container.
     */
    public Container createContainer( String projectName, String projectAcronym, String projectDescription,
                                      String trackName, boolean isToolkit)
        throws PALException
    {
        // Assigned only once createNewProject succeeds; a normal return happens only after the try
        // block completes, so callers never receive null from it.
        Container container = null;

        Log.fine( "OtherActions.createContainer", projectName, projectAcronym, projectDescription, trackName, isToolkit );

        try
        {
            RepositoryServicesDelegate repositoryServicesDelegate = RepositoryServicesDelegateFactory.getInstance().newInstance();
            Pair<Project,Branch> pair = null; 
            // The delegate takes trackName second and the acronym third, which is not this
            // method's parameter order; keep that mapping if either signature changes.
            pair = repositoryServicesDelegate.createNewProject( projectName, trackName, projectAcronym, projectDescription, isToolkit);
                
            // The two-id constructor leaves out a snapshot id; this tip form is what TipActions
            // receives here and in createTrack.
            container = new Container(pair.getFirst().getProjectId(), pair.getSecond().getBranchId() );

            Log.fine( "Invoking TipActions.containerCreated for container [" + container + "]" );
            // The notification runs after the repository already holds the project, so an
            // AlraNoException from it is wrapped like a creation failure even though the project
            // exists.
            PAL.INSTANCE.getTipActions().containerCreated( container );
        }
        catch( AlraNoException e )
        {
            Log.fine( "OtherActions.createContainer failed.", e );
            Manager.Ffdc.log( e, this, "createContainer", "0x01" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.createContainer successful." );
        return container;
    }

    /**
     * Passes null for both extra arguments, so the three-argument overload decides how the
     * imported snapshot is placed.
     */
    public Container importSnapshot( String filePath )
        throws PALException
    {
        return importSnapshot( filePath, null, null );
    }

    /**
     * The delegate returns a versioning context naming the branch and snapshot it imported. The
     * branch row is loaded only to get its project id, and SnapshotActions is notified before
     * TipActions.
     */
    public Container importSnapshot(
            String filePath, String newTrackName, String newTrackDesc
    ) throws PALException {
        Log.fine( "OtherActions.importSnapshot", filePath );

        try
        {
            RepositoryServicesDelegate repositoryServicesDelegate = RepositoryServicesDelegateFactory.getInstance().newInstance();
            VersioningContext vc = repositoryServicesDelegate.importUploadedFile( filePath, newTrackName, newTrackDesc );

            // If no branch is found, getProjectId throws NullPointerException, which the catch
            // below wraps like any other failure.
            Branch branch = BranchFactory.getInstance().findByPrimaryKey( vc.getBranchId() );
            Container container = new Container( branch.getProjectId(), vc.getBranchId(), vc.getSnapshotId() );

            Log.fine( "Invoking SnapshotActions.snapshotImported for container [" + container + "]" );
            PAL.INSTANCE.getSnapshotActions().snapshotImported( container );

            Log.fine( "Invoking TipActions.snapshotImported for container [" + container + "]" );
            PAL.INSTANCE.getTipActions().snapshotImported( container );

            Log.fine( "OtherActions.importSnapshot successful." );
            
            return container;
        }
        catch( Exception e )
        {
            // This catch takes every Exception, so runtime failures during import or notification
            // also reach FFDC and come back as PALException.
            Log.fine( "OtherActions.importSnapshot failed.", e );
            Manager.Ffdc.log( e, this, "importSnapshot", "0x02" );
            throw new PALException( e );
        }
    }

    /**
     * Branches the container's versioning context into a new track. Two containers are then built
     * from the returned Branch: a tip container for TipActions.containerCreated, and a container
     * with the new tip snapshot id for SnapshotActions.snapshotCreated, in that order.
     */
    public Branch createTrack( Container container, String trackName, String trackDescription )
        throws PALException
    {
        Log.fine( "OtherActions.createTrack", container, trackName, trackDescription );
        Branch newTrack = null;

        try
        {
            RepositoryServicesDelegate repositoryServicesDelegate = RepositoryServicesDelegateFactory.getInstance().newInstance();
            newTrack = repositoryServicesDelegate.createNewBranch(trackName, trackDescription, AdvancedProviderUtils.getVersioningContext(container));
            
            ID<POType.Project> newContainerID = newTrack.getProjectId();
            ID<POType.Branch> newTrackID = newTrack.getBranchId();
            Container newTipContainer = new Container( newContainerID, newTrackID );

            Log.fine( "Invoking TipActions.containerCreated for container [" + newTipContainer + "]" );
            PAL.INSTANCE.getTipActions().containerCreated( newTipContainer );

            // The new track already has a tip snapshot; its id is read from the returned Branch
            // and not from the source container.
            ID<POType.Snapshot> newSnapshotID = newTrack.getTipSnapshotId();
            Container newSnapshotContainer = new Container( newContainerID, newTrackID, newSnapshotID );

            Log.fine( "Invoking SnapshotActions.snapshotCreated for container [" + newSnapshotContainer + "]" );
            PAL.INSTANCE.getSnapshotActions().snapshotCreated( newSnapshotContainer );
        }
        catch( AlraNoException twe )
        {
            Log.fine( "OtherActions.createTrack failed.", twe );
            Manager.Ffdc.log( twe, this, "createTrack", "0x03" );
            throw new PALException( twe );
        }

        Log.fine( "OtherActions.createTrack successful." );
        return newTrack;
    }

    /**
     * Archives by project id alone; restoreContainer reverses this with unArchive on the same id,
     * while archiveTrack and restoreTrack pass a branch id instead.
     */
    public void archiveContainer( Container container )
        throws PALException
    {
        Log.fine( "OtherActions.archiveContianer", container );

        try
        {
            RepositoryServicesDelegateFactory.getInstance().newInstance().archive( container.getProjectId() );
        }
        catch( AlraNoException e )
        {
            Log.fine( "OtherActions.archiveContainer failed.", e );
            Manager.Ffdc.log( e, this, "archiveContainer", "0x04" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.archiveContainer successful." );
    }

    /**
     * Fetches the deployment package for the container's snapshot id and the target server's id.
     * With a null path the package is only returned; otherwise its raw bytes are also written to
     * the path and the same object is returned.
     */
    public DeploymentPackageData offlineExtract( Container container, Server server, String installationPackageFilePath )
        throws PALException
    {
        Log.fine( "OtherActions.offlineExtract", container, server, installationPackageFilePath );
        DeploymentPackageData deploymentPackageData = null;

        try
        {
            RepositoryServicesDelegate repositoryServicesDelegate = RepositoryServicesDelegateFactory.getInstance().newInstance();
            deploymentPackageData = repositoryServicesDelegate.retrieveDeploymentPackage( container.getSnapshotId(), server.getId() );

            // This early return skips the closing "successful" log line.
            if( installationPackageFilePath == null )
                return deploymentPackageData;

            // Opening happens before the inner try, so a FileNotFoundException here reaches its
            // catch with no stream left to close.
            OutputStream output = new BufferedOutputStream( new FileOutputStream( installationPackageFilePath ) );

            try
            {
                output.write( deploymentPackageData.getData() );
            }
            finally
            {
                // flush and close run even when write throws; an IOException from them would
                // replace any exception thrown by write.
                output.flush();
                output.close();
            }
        }
        catch( AlraNoException twe )
        {
            Log.fine( "OtherActions.offlineExtract failed.", twe );
            Manager.Ffdc.log( twe, this, "offlineExtract", "0x05" );
            throw new PALException( twe );
        }
        catch( FileNotFoundException fnfe )
        {
            // Java requires this catch before the IOException one because FileNotFoundException is
            // a subclass; all three catches log with the same probe id.
            Log.fine( "OtherActions.offlineExtract failed.", fnfe );
            Manager.Ffdc.log( fnfe, this, "offlineExtract", "0x05" );
            throw new PALException( fnfe );
        }
        catch( IOException ioe )
        {
            Log.fine( "OtherActions.offlineExtract failed.", ioe );
            Manager.Ffdc.log( ioe, this, "offlineExtract", "0x05" );
            throw new PALException( ioe );
        }

        Log.fine( "OtherActions.offlineExtract successful." );
        return deploymentPackageData;
    }

    /**
     * Calls unArchive with the project id; archiveContainer uses the same id to archive.
     */
    public void restoreContainer( Container container )
        throws PALException
    {
        Log.fine( "OtherActions.restoreContainer", container );

        try
        {
            RepositoryServicesDelegateFactory.getInstance().newInstance().unArchive( container.getProjectId() );
        }
        catch( AlraNoException e )
        {
            Log.fine( "OtherActions.restoreContainer failed.", e );
            Manager.Ffdc.log( e, this, "restoreContainer", "0x06" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.restoreContainer successful." );
    }

    /**
     * Takes the id from the Branch passed in, so the caller must supply a Branch with its branch
     * id set.
     */
    public void archiveTrack( Branch track )
        throws PALException
    {
        Log.fine( "OtherActions.archiveTrack", track );

        try
        {
            RepositoryServicesDelegateFactory.getInstance().newInstance().archive( track.getBranchId() );
        }
        catch( AlraNoException e )
        {
            Log.fine( "OtherActions.archiveTrack failed.", e );
            Manager.Ffdc.log( e, this, "archiveTrack", "0x07" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.archiveTrack successful." );
    }

    public void restoreTrack( Branch track )
        throws PALException
    {
        Log.fine( "OtherActions.restoreTrack", track );

        try
        {
            RepositoryServicesDelegateFactory.getInstance().newInstance().unArchive( track.getBranchId() );
        }
        catch( AlraNoException e )
        {
            Log.fine( "OtherActions.restoreTrack failed.", e );
            Manager.Ffdc.log( e, this, "restoreTrack", "0x08" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.restoreTrack successful." );
    }

    /**
     * Renames every track tip and every snapshot of the project. For each branch it may undeploy
     * the tip first, then has TipActions change the tip's acronym, then has SnapshotActions change
     * each of the branch's snapshots. All containers are addressed by the old project acronym, and
     * both handlers receive the old and new acronym.
     */
    public void changeAcronym( Container container, String newAcronym )
        throws PALException
    {
        Log.fine( "OtherActions.changeAcronym", container, newAcronym );
        
        try
        {
            // The project is looked up by its current acronym. If that lookup returns null, the
            // next line throws NullPointerException, which is not a AlraNoException and so
            // escapes without being wrapped.
            Project project = ProjectFactory.getInstance().findByShortName(container.getProjectAcronym());
            Log.fine( "Starting acronym change for Project " + container.getProjectAcronym() );
        
            List<Branch> branches = BranchFactory.getInstance().findByProject( project.getProjectId() );
        
            for( Branch b : branches )
            {
                // The container is addressed by the old project acronym with a null snapshot,
                // meaning the track tip. The tip acronym is changed below, then each snapshot's
                // acronym further down.
                Container containerBranch = new Container( container.getProjectAcronym(), b.getAcronym(), null );
        
                Log.fine( "Invoking TipActions.changeAcronym for branch[" + containerBranch + "], " +
                        "containerAcronym [" + container.getProjectAcronym() + "], newAcronym [" + newAcronym + "]" );

                // The capability is read per branch, so branches of one project are each checked
                // for undeploy.
                Capability capability = PAL.INSTANCE.getServer().getContainerCapability( containerBranch );
                // Only Advanced and AdvancedMonitor tips are undeployed before the rename, and
                // only if they are not already Undeployed; any other capability goes straight to
                // changeAcronym.
                if (capability == Capability.Advanced || capability == Capability.AdvancedMonitor) {

                  State state = PAL.INSTANCE.getTipActions().getState(containerBranch);
                  Log.fine("Container capability [" + capability + "], State ["
                          + state + "]");
                  if (state != State.Undeployed)
                      PAL.INSTANCE.getTipActions().undeploy(containerBranch, null, null);
                } 

                PAL.INSTANCE.getTipActions().changeAcronym( containerBranch, container.getProjectAcronym(), newAcronym );

                // Snapshots are found by branch id and each is addressed by its real acronym under
                // the old project acronym.
                List<Snapshot> snapshots = SnapshotFactory.getInstance().findByBranch( b.getBranchId() );
                Log.fine( "Starting acronym change for Branch " + b.getAcronym() );
        
                for( Snapshot s : snapshots )
                {      
                    Log.fine( "Starting acronym change for Snapshot " + s.getRealAcronym() );
                    Container containerSnapshot = new Container( container.getProjectAcronym(), b.getAcronym(), s.getRealAcronym() );
        
                    Log.fine( "Invoking SnapshotActions.changeAcronym for snapshot[" + containerSnapshot + "], " +
                            "containerAcronym [" + container.getProjectAcronym() + "], newAcronym [" + newAcronym + "]" );
                    PAL.INSTANCE.getSnapshotActions().changeAcronym( containerSnapshot,
                        container.getProjectAcronym(), newAcronym );
                }
            }
        
            Log.fine( "OtherActions.changeAcronym successful." );
        }
        catch( AlraNoException e )
        {        
            Log.fine( "OtherActions.changeAcronym failed.", e );
            Manager.Ffdc.log( e, this, "changeAcronym", "0x09" );
            // Only AlraNoException is wrapped here; a failure from a handler of another type
            // leaves the loop partway, with earlier branches already renamed.
            throw new PALException( e );
        }
    }
    
    /**
     * Looks the project up by acronym, asks the repository whether it may be deleted, then deletes
     * it. Each step gets its own delegate from the factory.
     */
    public void removeContainer( String containerAcronym )
    throws PALException
    {
        Log.fine( "OtherActions.removeContianer", containerAcronym );

        try
        {
            Project project = ProjectFactory.getInstance().findByShortName( containerAcronym );
            if (project == null) {
                Log.fine( "OtherActions.removeContainer failed");
                // This PALException is thrown inside the try, so the catch below wraps it in
                // another PALException; callers see this message as the cause.
                throw new PALException("Process application with acronym " + containerAcronym + " does not exist.");
            }

            if (!RepositoryServicesDelegateFactory.getInstance().newInstance().canDeleteProject( project.getProjectId() ))
                 throw new PALException("Cannot delete the process application. Its either not in archived state or it has dependencies " +
                             "from other process applications.");
            
            RepositoryServicesDelegateFactory.getInstance().newInstance().deleteProject( project.getProjectId() );
        }
        catch( Exception e )
        {
            Log.fine( "OtherActions.removeContainer failed.", e );
            Manager.Ffdc.log( e, this, "removeContainer", "0x10" );
            throw new PALException( e );
        }

        Log.fine( "OtherActions.removeContainer successful." );       
    }


	/**
	 * Gathers orphan-token collections from the source snapshot's own top-level diagrams, then
	 * from dependencies that differ from the target. It writes them through
	 * OrphanTokenPolicyWriter to outputFile. The file is opened only after collection, so a
	 * failure while collecting leaves no file.
	 */
	@Override
	public void checkOrphanTokens(Container sourceContainer, Container targetContainer, String outputFile) throws PALException {
		Log.fine( "OtherActions.checkOrphanTokens", sourceContainer, targetContainer, outputFile );

		try {
			// This list is shared through every collection pass and recursion level; duplicates
			// are kept out by the contains check in collectOrphanTokens.
			List<OrphanTokenCollection> orphanTokenCollections = new ArrayList<OrphanTokenCollection>();
			VersioningContext sourceVersionContext = sourceContainer.getVersioningContext();
			VersioningContext targetVersionContext = targetContainer.getVersioningContext();
			
			collectOrphanTokens(sourceVersionContext, targetVersionContext, orphanTokenCollections);
			
			// Shared through the recursion, so a dependency equal to one already walked is skipped
			// even when it is reached by another path.
			List<ProjectDependency> processedDependencies = new ArrayList<ProjectDependency>();
			collectOrphanTokensInDependencies(sourceVersionContext, targetVersionContext, processedDependencies, orphanTokenCollections);

			Project project = sourceContainer.getProject();
			Snapshot sourceSnapshot = sourceContainer.getSnapshot();
			Snapshot targetSnapshot = targetContainer.getSnapshot();
			OrphanTokenPolicyWriter writer = new OrphanTokenPolicyWriter(project, sourceSnapshot, targetSnapshot, orphanTokenCollections);
			FileOutputStream outputStream = new FileOutputStream(new File(outputFile));
			try {
				writer.write(outputStream);
			} finally {
				if (outputStream != null) {
					outputStream.close();
				}
			}

		} catch (Exception e) {
			Log.fine("OtherActions.checkOrphanTokens failed.", e);
			Manager.Ffdc.log(e, this, "checkOrphanTokens", "0x11");
			throw new PALException(e);
		}

	}

	/**
	 * Loads every diagram in the source context, but only TopLevel diagrams get an
	 * OrphanTokenFinder run against the target context. Results that are null, empty or already in
	 * the list are dropped. For a dependency missing from the target, targetVersionContext arrives
	 * as null.
	 */
	private void collectOrphanTokens(VersioningContext sourceVersionContext, VersioningContext targetVersionContext,
			List<OrphanTokenCollection> orphanTokenCollections) throws BpmnException, AlraNoException {
		OrphanTokenCollection collection;
		OrphanTokenFinder finder;
		
		List<BPDBusinessProcessDiagramImpl> sourceDiagrams = BPDBusinessProcessDiagramFactory.getInstance()
				.findAll(sourceVersionContext );
		for (BPDBusinessProcessDiagramImpl sourceDiagram : sourceDiagrams) {
			if (BPDType.TopLevel.equals(sourceDiagram.getBPDType())) {
				finder = new OrphanTokenFinder(sourceDiagram, sourceVersionContext, targetVersionContext);
				finder.find();

				collection = finder.getOrphanTokenCollection();
				// Null and empty are tested before contains, so only real results take part in the
				// equality check.
				if ( collection != null && !collection.isEmpty() && !orphanTokenCollections.contains(collection)  ) {
					orphanTokenCollections.add(collection);
				}

			}
		}
	}

	/**
	 * For each active dependency of the source, finds the target dependency with the same name and
	 * walks it only when it is absent or points at another snapshot. For example, if source
	 * depends on T at snapshot S2 and target on T at S1, T is compared S2 against S1, then T's own
	 * dependencies. If both use S1, T and all below it are skipped.
	 */
	private void collectOrphanTokensInDependencies(VersioningContext sourceVersionContext,
			VersioningContext targetVersionContext, List<ProjectDependency> processedDependencies,
			List<OrphanTokenCollection> orphanTokenCollections)
			throws AlraNoException {
		
		List<ProjectDependency> sourceDependencies = new ArrayList<ProjectDependency>();
		List<ProjectDependency> targetDependencies = new ArrayList<ProjectDependency>();
		// Either context may be null here; a null context simply gives an empty dependency list.
		if ( sourceVersionContext != null ) {
			sourceDependencies.addAll(ProjectDependencyFactory.getInstance().findActive(sourceVersionContext));
		}
		if ( targetVersionContext != null ) {
			targetDependencies.addAll(ProjectDependencyFactory.getInstance().findActive(targetVersionContext));
		}
		
		for (ProjectDependency sourceDependency : sourceDependencies) {
			try {
				
				String targetDependencyName;
				String dependencyName = sourceDependency.getName();
				ProjectDependency matchingTargetDependency = null;
				
				for (ProjectDependency targetDependency : targetDependencies) {
					targetDependencyName = targetDependency.getName();
					// A source dependency with a null name never matches, and the first target
					// with an equal name is used.
					if ( dependencyName != null && dependencyName.equals(targetDependencyName) ) {
						matchingTargetDependency = targetDependency;
						break;
					}
				}
				
				// If the dependency does not exist in the target or if the dependency
				// exists but it was changed then collect the orphan tokens of the new dependency.
				if (matchingTargetDependency == null || 
						!sourceDependency.getTargetSnapshotId().equals(matchingTargetDependency.getTargetSnapshotId())) {

					// The dependency is recorded before recursing, so a cycle back to it stops at
					// this check.
					if (!processedDependencies.contains(sourceDependency)) {
						processedDependencies.add(sourceDependency);
						VersioningContext sourceDependencyVersionContext = sourceDependency.getTarget();
						VersioningContext targetDependencyVersionContext = null;
						if ( matchingTargetDependency != null ) {
							targetDependencyVersionContext = matchingTargetDependency.getTarget();
						}
						
						// Get collections from this layer
						collectOrphanTokens(sourceDependencyVersionContext, targetDependencyVersionContext, orphanTokenCollections);

						// Get collections from descending layers
						collectOrphanTokensInDependencies(sourceDependencyVersionContext, targetDependencyVersionContext, processedDependencies, orphanTokenCollections);
						
					}
				}
				
			} catch (Exception e) {
				// Errors are logged per dependency and the loop goes on, so one failing dependency
				// drops only its own results from the report.
				Log.fine("OtherActions.retrieveDependencyDiagrams failed.", e);
				Manager.Ffdc.log(e, this, "retrieveDependencyDiagrams", "0x12");
			}
		}
		
	}
    

	/**
	 * Chooses a query from instanceStatus, deletes every matching instance of the container's
	 * snapshot, then reports the deleted ids. Matching is case-sensitive. An unknown status
	 * returns without deleting, throwing or writing output. A null status throws and is wrapped by
	 * the outer catch.
	 */
	@Override
	public void processInstancesCleanup(Container processAppContainer, String instanceStatus, String outputFile)
			throws PALException {

        Log.fine( "OtherActions.processInstancesCleanup", processAppContainer, instanceStatus);

        try
        {
            // Both the JDBC template and the engine delegate come from the shared Registry, not
            // from the repository delegate factory.
            SimpleJdbcTemplate jdbc = (SimpleJdbcTemplate)  Registry.getInstance().getObject( PsRegistryConstants.JDBC_TEMPLATE );
            BPDEngineServicesDelegate bpdServices = (BPDEngineServicesDelegate) Registry.getInstance().getDelegate( BPDEngineServicesDelegate.class );


            VersioningContext versioningContext = processAppContainer.getVersioningContext();

            String sql = null;
            StringBuffer logData = new StringBuffer();
			// grammar used: LSW_BPD_INSTANCE.EXECUTION_STATUS IN ( 2 , 3 , 4 )
			//
			//  ExecutionStatus.COMPLETED =  2 
			//  ExecutionStatus.FAILED = 3
			//   ExecutionStatus.CANCELED = 4

			logData.append("Deleted BPD instances for process application '" + processAppContainer.getProjectName() + "' snapshot '" + processAppContainer.getSnapshotAcronym() + "' ");
			// ALL means the three statuses listed above combined; instances with any other
			// execution status are never selected by any branch.
			if ( instanceStatus.equals("ALL")) {
				sql = "SELECT LSW_BPD_INSTANCE.BPD_INSTANCE_ID as bpd_instance_id FROM LSW_BPD_INSTANCE " 
						+ "WHERE LSW_BPD_INSTANCE.EXECUTION_STATUS IN (2, 3, 4) AND LSW_BPD_INSTANCE.SNAPSHOT_ID = ? ";
				logData.append("with status 'COMPLETED', 'FAILED' or 'CANCELED': " + "\n" );
            } else if ( instanceStatus.equals( "COMPLETED") ) {
            	sql = "SELECT LSW_BPD_INSTANCE.BPD_INSTANCE_ID as bpd_instance_id FROM LSW_BPD_INSTANCE " 
            			+ "WHERE LSW_BPD_INSTANCE.EXECUTION_STATUS = 2 AND LSW_BPD_INSTANCE.SNAPSHOT_ID = ? ";
            	logData.append("with status 'COMPLETED' :" + "\n" );
            } else if ( instanceStatus.equals( "FAILED" )) {
            	sql = "SELECT	LSW_BPD_INSTANCE.BPD_INSTANCE_ID as bpd_instance_id FROM LSW_BPD_INSTANCE " 
            			+ "WHERE LSW_BPD_INSTANCE.EXECUTION_STATUS = 3 AND LSW_BPD_INSTANCE.SNAPSHOT_ID = ? ";
            	logData.append("with status 'FAILED': " + "\n" );
            } else if ( instanceStatus.equals( "CANCELED" )) {
            	sql = "SELECT LSW_BPD_INSTANCE.BPD_INSTANCE_ID as bpd_instance_id FROM LSW_BPD_INSTANCE " 
            			+ "WHERE LSW_BPD_INSTANCE.EXECUTION_STATUS = 4 AND LSW_BPD_INSTANCE.SNAPSHOT_ID = ? ";
            	logData.append("with status 'CANCELED': " + "\n" );

            } else {
            	Log.fine( "OtherActions.processInstancesCleanup noop, invalid instance status.");
            	return;
            }

            // Get instance ids and delete
			List<BigDecimal> instanceIDs = jdbc.query(sql,
					RowMappers.bigDecimalExtractor(1),
					new Object[] { ID.getDBValue(versioningContext.getSnapshotId()) });

			// Each instance is deleted in its own call; if one delete throws, those already
			// deleted stay deleted and no report is written.
			for (BigDecimal rawId : instanceIDs) {
				BPDInstanceId bpdInstanceId = new BPDInstanceId(rawId);
				bpdServices.deleteInstance(bpdInstanceId);
				logData.append(" BPD Instance ID: " + bpdInstanceId.getData() + "\n");
			}
            
			// output data
			if (outputFile.equals("SYSOUT")) {
				Log.log( logData.toString(), null);
			} else {
				FileOutputStream fout = null;
				ByteArrayOutputStream bas = null;
				try {
					bas = new ByteArrayOutputStream();
					// getBytes uses the platform default charset, so the file's encoding depends
					// on the JVM running it.
					byte[] barray = logData.toString().getBytes();
					int size = barray.length;
					bas.write(barray, 0, size);
					fout = new FileOutputStream(outputFile);
					bas.writeTo(fout);
					bas.close();
					fout.close();

				} catch (IOException io) { 
					// Can't write to file, output to systemout.log generic
					Log.log( "Failed to log BPMProcessInstancesCleanup data to file " + outputFile +". Logging to systemout.log.", null);
					Log.log( logData.toString(), null);

				} finally {
					// These close calls may repeat the ones above; a second close has no effect on
					// these stream types, and their errors are ignored.
					try {
						if ( bas != null ) { 
							bas.close();
						}
						if ( fout != null ) {
							fout.close();
						}
					} catch (IOException e) {
					}
				}

			}

		} catch (Exception e) {
			Log.fine("OtherActions.processInstancesCleanup failed.", e);
			Manager.Ffdc.log(e, this, "processInstancesCleanup", "0x12");
			throw new PALException(e);
		}

		// Not reached after the early return for an unknown status.
		Log.fine("OtherActions.processInstancesCleanup successful.");

	}

}
