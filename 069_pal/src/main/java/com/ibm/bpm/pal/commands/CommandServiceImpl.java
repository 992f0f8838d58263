package com.ibm.bpm.pal.commands;

import com.ibm.bpm.pal.Container;
import com.ibm.bpm.pal.PAL;
import com.ibm.bpm.pal.PALException;
import com.ibm.bpm.pal.State;
import com.alvilin.client.delegate.RepositoryServicesDelegateFactory;
import com.alvilin.client.persistence.Branch;
import com.alvilin.client.persistence.BranchFactory;
import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.ProjectDependency;
import com.alvilin.client.persistence.ProjectDependencyFactory;
import com.alvilin.client.persistence.ProjectFactory;
import com.alvilin.client.persistence.Server;
import com.alvilin.client.persistence.ServerFactory;
import com.alvilin.client.persistence.Snapshot;
import com.alvilin.client.persistence.SnapshotFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.utility.JavaScriptUtilities;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is the implementation of all the BPM PAL customized command functions.
 **/
public class CommandServiceImpl implements CommandService {

	private final String PALAdminCommandsLogger = "PALAdminCommands";
	Logger logger = Logger.getLogger(PALAdminCommandsLogger);

	private ClassLoader classLoader = null;

	/**
	 * This operation moves tracked changes against the tip version of the specified process application to an aggregate in 
	 * playback state.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 */
	public void tipPlayback(String containerAcronym, String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipPlayback", "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,null);
			// Playback is tried up to four times with a one-minute sleep before each retry, so a
			// persistent failure blocks the caller for about three minutes before the last
			// PALException escapes to the outer catch. An InterruptedException from a sleep is not
			// caught here and leaves the method directly.
			try{
				PAL.INSTANCE.getTipActions().playback(container);
			}catch (PALException pe){
				// retry command after a minute
				Thread.sleep(60*1000);
				try{
					PAL.INSTANCE.getTipActions().playback(container);
				}catch(PALException pe1){
					// retry command after a minute
					Thread.sleep(60*1000);
					try{
						PAL.INSTANCE.getTipActions().playback(container);
					}catch(PALException pe2){
						//retry the command after minute and THIS time, let the exception take its own course
						Thread.sleep(60*1000);
						PAL.INSTANCE.getTipActions().playback(container);
					}					
				}
				
			}
		} catch (PALException pe) {
			// Each command rewraps a PALException as a plain Exception that keeps the message and
			// the original stack trace but drops the cause, so callers see one exception type.
			// Non-PAL exceptions, including the validation ones thrown inside the try, pass
			// through unchanged.
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipPlayback", "Exiting");
		return;
	}

	/**
	 * This operation adds a dependency on the specified toolkit to the specified process  
	 * application (i.e. creates a new dependency.)
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param toolKitAcronym - Toolkit acronym to be added
	 * @param toolKitTrackAcronym - Toolkit Track acronym to be added
	 */
	public void tipAddDependency(String containerAcronym, String containerTrackAcronym,
			String toolKitAcronym, String toolKitTrackAcronym, String toolKitSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipAddDependency"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}
		if (toolKitAcronym==null || toolKitAcronym.isEmpty()){
			throw new Exception("Toolkit acronym '" + toolKitAcronym + "' is not valid. Specify a valid toolkit acronym. ");
		}else{
			if (toolKitTrackAcronym==null || toolKitTrackAcronym.isEmpty()){
				throw new Exception("Toolkit track acronym '" + toolKitTrackAcronym + "' is not valid. Specify a valid toolkit track acronym. ");
			}else{
				if (toolKitSnapshotAcronym==null || toolKitSnapshotAcronym.isEmpty()){
					throw new Exception("Toolkit snapshot acronym '" + toolKitSnapshotAcronym + "' is not valid. Specify a valid toolkit snapshot acronym. ");
				}else{
					validateBPMCommadArgs(toolKitAcronym, toolKitTrackAcronym, toolKitSnapshotAcronym);
				}	
			}
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// both input are passed in as acronyms
			Container container = new Container(containerAcronym,containerTrackAcronym,null);
			Container depContainer = new Container(toolKitAcronym,toolKitTrackAcronym,toolKitSnapshotAcronym);

			// if for some reason the configuration is wrong, we may throw an
			// exception. Also if the toolkit container is archived or restored,
			// then it may throw an error. For this case, we will not catch the
			// error and let the exception propagate back to the user.
			RepositoryServicesDelegateFactory.getInstance().newInstance().addProjectDependency(container.getVersioningContext(), depContainer.getSnapshotId());
			PAL.INSTANCE.getTipActions().addDependency(container, depContainer);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipAddDependency"
				, "Exiting");
		return;
	}

	/**
	 * This operation updates a dependency on the specified toolkit under the specified
	 * process application (This removes the existing dependency and creates a new
	 * dependency on the new toolkit.)
	 * 
	 * @containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param toolKitAcronym - Toolkit acronym to be added
	 * @param toolKitTrackAcronym - Toolkit Track acronym to be added
	 */			
	public void tipUpdateDependency(String containerAcronym,
			String containerTrackAcronym, String toolKitAcronym,
			String toolKitTrackAcronym, String toolKitSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUpdateDependency"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}

		if (toolKitAcronym==null || toolKitAcronym.isEmpty()){
			throw new Exception("Toolkit acronym '" + toolKitAcronym + "' is not valid. Specify a valid toolkit acronym. ");
		}else{
			if (toolKitTrackAcronym==null || toolKitTrackAcronym.isEmpty()){
				throw new Exception("Toolkit track acronym '" + toolKitTrackAcronym + "' is not valid. Specify a valid toolkit track acronym. ");
			}else{
				if (toolKitSnapshotAcronym==null || toolKitSnapshotAcronym.isEmpty()){
					throw new Exception("Toolkit snapshot acronym '" + toolKitSnapshotAcronym + "' is not valid. Specify a valid toolkit snapshot acronym. ");
				}else{
					validateBPMCommadArgs(toolKitAcronym, toolKitTrackAcronym, toolKitSnapshotAcronym);
				}	
			}
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// need to know the two acronyms
			Container container = new Container(containerAcronym,containerTrackAcronym,null);
			Container depContainer = new Container(toolKitAcronym,toolKitTrackAcronym,toolKitSnapshotAcronym);

			// Check the toolkit branch id and compare then against the old toolkit
			// if you find a matching base and a matching base, then update the dependency
			ID<POType.Branch> containerTagetBranchId = depContainer.getTrackId();
			// Only the first active dependency whose target snapshot lies on the requested toolkit
			// track is updated, matching by track id, not snapshot. If none matches, no repository
			// update occurs but the PAL update below still runs.
			List<ProjectDependency> curDeps = ProjectDependencyFactory.getInstance().findActive(container.getVersioningContext());
			if (curDeps.size()>0){
				for (ProjectDependency curDep : curDeps) {
					logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUpdateDependency"
							, ""+curDep.getTargetSnapshotId());
					ID<POType.Snapshot> curTargetSnapId = curDep.getTargetSnapshotId();
					ID<POType.Branch> curTargetBranchId = VersioningContext.forSnapshot(curTargetSnapId).getBranchId();
					if(curTargetBranchId.equals(containerTagetBranchId)){
						//current toolkit branch is same as code dependency. Write to logs and break
						logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUpdateDependency"
								, "Found matching "+containerTagetBranchId);
						RepositoryServicesDelegateFactory.getInstance().newInstance().updateProjectDependency(container.getVersioningContext(), curDep.getProjectDependencyId(), depContainer.getSnapshotId());
						break;
					}
				}
			}

			// Runs whether or not a matching dependency was found above.
			PAL.INSTANCE.getTipActions().updateDependency(container, depContainer);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUpdateDependency"
				, "Exiting");
		return;
	}

	/**
	 * This operation removes an existing dependency on the specified toolkit under the specified
	 * process application.
	 * 
	 * @containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param toolKitAcronym - Toolkit acronym to be removed
	 * @param toolKitTrackAcronym - Toolkit Track acronym to be removed
	 */	
	public void tipRemoveDependency(String containerAcronym,
			String containerTrackAcronym, String toolKitAcronym,
			String toolKitTrackAcronym, String toolKitSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipRemoveDependency"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}

		if (toolKitAcronym==null || toolKitAcronym.isEmpty()){
			throw new Exception("Toolkit acronym '" + toolKitAcronym + "' is not valid. Specify a valid toolkit acronym. ");
		}else{
			if (toolKitTrackAcronym==null || toolKitTrackAcronym.isEmpty()){
				throw new Exception("Toolkit track acronym '" + toolKitTrackAcronym + "' is not valid. Specify a valid toolkit track acronym. ");
			}else{
				if (toolKitSnapshotAcronym==null || toolKitSnapshotAcronym.isEmpty()){
					throw new Exception("Toolkit snapshot acronym '" + toolKitSnapshotAcronym + "' is not valid. Specify a valid toolkit snapshot acronym. ");
				}else{
					validateBPMCommadArgs(toolKitAcronym, toolKitTrackAcronym, toolKitSnapshotAcronym);
				}	
			}
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// need to know the two acronyms for the two containers
			Container container = new Container(containerAcronym,containerTrackAcronym,null);
			Container depContainer = new Container(toolKitAcronym,toolKitTrackAcronym,toolKitSnapshotAcronym);

			// Check the toolkit branch id and compare then against the old toolkit
			// if you find a matching base and a matching base, then remove the matching dependency
			ID<POType.Branch> containerTagetBranchId = depContainer.getTrackId();
			// Same track-id match as in tipUpdateDependency; only the first match is removed, and
			// the PAL removal below runs even when nothing matched.
			List<ProjectDependency> curDeps = ProjectDependencyFactory.getInstance().findActive(container.getVersioningContext());
			if (curDeps.size()>0){
				for (ProjectDependency curDep : curDeps) {
					logger.logp(Level.INFO, PALAdminCommandsLogger, "tipRemoveDependency"
							, ""+curDep.getTargetSnapshotId());
					ID<POType.Snapshot> curTargetSnapId = curDep.getTargetSnapshotId();
					ID<POType.Branch> curTargetBranchId = VersioningContext.forSnapshot(curTargetSnapId).getBranchId();
					if(curTargetBranchId.equals(containerTagetBranchId)){
						//current toolkit branch is same as code dependency. Write to logs and break
						logger.logp(Level.INFO, PALAdminCommandsLogger, "tipRemoveDependency"
								, "Found matching"+curTargetBranchId);
						RepositoryServicesDelegateFactory.getInstance().newInstance().removeProjectDependency(container.getVersioningContext(), curDep.getProjectDependencyId());						
						break;
					}
				}
			}
			
			PAL.INSTANCE.getTipActions().removeDependency(container, depContainer);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipRemoveDependency"
				, "Exiting");
		return;
	}

	/**
	 * This operation creates a snapshot of the specified Process Application.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotName - Snapshot name to be created
	 * @param containerSnapshotDescription - Description of the Snapshot
	 */
	public void tipSnapshot(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotName,
			String containerSnapshotDescription) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipSnapshot"
				, "Entering");
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotArchive","Track acronym was not specified, using the default track acronym.");
				// An empty track acronym is normalized to null so that validation skips the track
				// check and Container falls back to the default track.
				containerTrackAcronym=null;
			}
			validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
		}
		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}
			// Length is checked after the server role check; a null snapshot name throws a
			// NullPointerException here rather than a validation message. Example: a 55-character
			// name is rejected, 54 is accepted.
			if(containerSnapshotName.length()>54){
				throw new Exception(
				"Snapshot Name must be limited to 54 characters.");
			}
			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,null);

			PAL.INSTANCE.getTipActions().snapshot(container,containerSnapshotName,containerSnapshotDescription);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipSnapshot"
				, "Exiting");
		return;
	}

	/**
	 * This operation creates a store of the specified Process Application.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 */
	public void tipStore(String containerAcronym, String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipStore"
				, "Entering");
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotArchive","Track acronym was not specified, using the default track acronym.");
				containerTrackAcronym=null;
			}
			validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
		}
		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,null);

			PAL.INSTANCE.getTipActions().store(container);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipStore"
				, "Exiting");
		return;
	}

	/**
	 * This operation publishes the tip version of the specified Process Application to the Process Server.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 */
	public void tipPublish(String containerAcronym, String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipPublish"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotArchive","Track acronym was not specified, using the default track acronym.");
				containerTrackAcronym=null;
			}
			validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
		}
		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,null);

			PAL.INSTANCE.getTipActions().publish(container, null, null);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipPublish"
				, "Exiting");
		return;
	}
	
	/**
	 * This operation removes the tip version of the specified Process Application from the Process Server. hence make it unrunnable
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 */
	public void tipUndeploy(String containerAcronym, String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUndeploy"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotArchive","Track acronym was not specified, using the default track acronym.");
				containerTrackAcronym=null;
			}
			
			validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
		}
		try {
			// This command can run on either the PC or PS
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()
					&& !PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server or Process Server.");
			}

			Container container = new Container(containerAcronym,containerTrackAcronym,null);

			PAL.INSTANCE.getTipActions().undeploy(container,null, null);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "tipUndeploy"
				, "Exiting");
		return;
	}

	/**
	 * This operation creates an aggregate from tracked changes from the specified snapshot of the Process Application 
	 * and puts it in playback state.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotPlayback(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotPlayback"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotPlayback","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			// Same four-attempt, one-minute-spaced retry as tipPlayback, here against the snapshot
			// actions; the fourth failure propagates.
			try{
				PAL.INSTANCE.getSnapshotActions().playback(container);
			}catch (PALException pe){
				// retry command after a minute
				Thread.sleep(60*1000);
				try{
					PAL.INSTANCE.getSnapshotActions().playback(container);
				}catch(PALException pe1){
					// retry command after a minute
					Thread.sleep(60*1000);
					try{
						PAL.INSTANCE.getSnapshotActions().playback(container);
					}catch(PALException pe2){
						//retry the command after minute and THIS time, let the exception take its own course
						Thread.sleep(60*1000);
						PAL.INSTANCE.getSnapshotActions().playback(container);
					}
					
				}
			}

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotPlayback"
				, "Exiting");
		return;
	}

	/**
	 * This operation archives the specified snapshot of the specified Process Application.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotArchive(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotArchive"
				, "Entering");
		
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotArchive","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}
		
		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			RepositoryServicesDelegateFactory.getInstance().newInstance().archive(container.getSnapshotId());

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotArchive"
				, "Exiting");
		return;
	}

	/**
	 * This operation restores the specified snapshot of the specified Process Application from an archived state to an unarchived state.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotRestore(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotRestore"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotRestore","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}

				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}
		
		boolean isSnapshotFound = false;		
		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			// only an archived snapshot can be restored
			State currentState = PAL.INSTANCE.getSnapshotActions().getState(container);
			if(currentState != State.Archived){
				throw new PALException("Snapshot "+containerAcronym+"  trackAcronym "+containerTrackAcronym+" snapshotAcronym "+containerSnapshotAcronym+ " is not Archived");
				
			}
			logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotRestore", "Found snapshot "+containerSnapshotAcronym);
			
			RepositoryServicesDelegateFactory.getInstance().newInstance().unArchive(container.getSnapshotId());
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotRestore"
				, "Exiting");
		return;
	}

	/**
	 * This operation deploys the snapshot to specified process server
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 * @param processServerName - ProcessServerName
	 */
	public void snapshotDeployToPS(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym,
			String processServerName) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotDeployToPS"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotDeployToPS","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}

		}
		
				
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			boolean canDeploy = PAL.INSTANCE.getServer().canDeployToProcessServer(container,processServerName);
			logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotDeployToPS", "Can deploy to process server '"
					+ processServerName + "' = " + canDeploy);
			if(!canDeploy){
				throw new Exception("Process server '"	+ processServerName + "' does not contain sufficient capabilities to run the process application '" +
						containerAcronym + "'");
			}
			Server ps = ServerFactory.getInstance().findByName(processServerName);
			PAL.INSTANCE.getSnapshotActions().deployToPS(container, ps, null);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotDeployToPS"
				, "Exiting");
		return;
	}

	/**
	 * This operation removes the specified snapshot from the Process Center or the specified Process Servers.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotRemove(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotRemove"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					// As in the sibling commands, an empty track acronym is reset to null
					// here, so validation and Container fall back to the default track.
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotRemove","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}		
		
		try {
			// This command can run on either the PC or PS
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()
					&& !PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server or Process Server.");
			}

			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			// A server reporting both roles runs both removals, Process Center first.
			if (PAL.INSTANCE.getServer().isProcessCenterServer()) {
				PAL.INSTANCE.getSnapshotActions().remove(container);
			}

			if (PAL.INSTANCE.getServer().isProcessServer()) {
				PAL.INSTANCE.getProcessServerActions().remove(container);
			}

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotRemove"
				, "Exiting");
		return;
	}

	/**
	 * This operation changes the state of the specified snapshot from deactivated to activated on the Process Center or Process Server.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotActivate(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotActivate"
				, "Entering");
		// Arguments are validated only after the server role is known, because on a Process Center
		// the literal snapshot acronym "Tip" selects the tip of the track instead of a named
		// snapshot.
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotActivate","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
			}
		}
		try {

			// This command can run on either the PC or PS but has a different
			// action depending on where it is being run from
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()
					&& !PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server or Process Server.");
			}

			Container container = null;

			// On a Process Center, "Tip" maps to a container with a null snapshot; the Process
			// Server branch below always treats the acronym as a snapshot.
			if (PAL.INSTANCE.getServer().isProcessCenterServer()) {
				if(containerSnapshotAcronym.equals("Tip")){
					validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
					container = new Container(containerAcronym,containerTrackAcronym,null);
				}else{
					validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
					container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);
				}
				PAL.INSTANCE.getSnapshotActions().activate(container);
			}

			// Not an else: a server reporting both roles runs both activations, rebuilding the
			// container with the snapshot acronym.
			if (PAL.INSTANCE.getServer().isProcessServer()) {
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
				container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);
				PAL.INSTANCE.getProcessServerActions().activate(container);
			}

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotActivate"
				, "Exiting");
		return;
	}

	/**
	 * This operation changes the state of the specified snapshot from activated to deactivated on the Process Center or Process Server.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotDeactivate(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotDeactivate"
				, "Entering");
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotDeactivate","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}
		
		try {

			// This command can run on either the PC or PS but has a different
			// action depending on where it is being run from
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()
					&& !PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server or Process Server.");
			}

			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			if (PAL.INSTANCE.getServer().isProcessCenterServer()) {
				PAL.INSTANCE.getSnapshotActions().deactivate(container);
			}

			if (PAL.INSTANCE.getServer().isProcessServer()) {
				PAL.INSTANCE.getProcessServerActions().deactivate(container);
			}

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotDeactivate"
				, "Exiting");
		return;
	}

	/**
	 * This operation undeploys the specified snapshot on the Process Center or Process Server.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void snapshotUndeploy(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotUndeploy"
				, "Entering");
		
		// Same deferred validation as snapshotActivate so that "Tip" can mean the track tip on a
		// Process Center.
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotDeploy","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
			}
		}
		try {

			// This command can run on either the PC or PS but has a different
			// action depending on where it is being run from
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()
					&& !PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server or Process Server.");
			}

			Container container = null;

			if (PAL.INSTANCE.getServer().isProcessCenterServer()) {
				if(containerSnapshotAcronym.equals("Tip")){
					validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
					container = new Container(containerAcronym,containerTrackAcronym,null);
				}else{
					validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
					container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);
				}
				PAL.INSTANCE.getSnapshotActions().undeploy(container);
			}

			// Runs independently of the Process Center branch; on a server with both roles both
			// undeploys happen.
			if (PAL.INSTANCE.getServer().isProcessServer()) {
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
				container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);
				PAL.INSTANCE.getProcessServerActions().undeploy(container);
			}

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotUndeploy"
				, "Exiting");
		return;
	}

	/**
	 * This operation creates an offline installation package from the specified snapshot.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 * @param environmentName - Offline server name
	 * @param migrationMapping - Migration mapping to be done
	 */
	public void snapshotOfflinePackage(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym,
			String environmentName, Map<String,String> migrationMapping) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotOfflinePackage"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotOfflinePackage","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			// The target must already exist as an offline server; an online server is refused so
			// that the package is only built for offline environments.
			Server server = ServerFactory.getInstance().findByName(environmentName);
			if (server == null) {
				throw new Exception("Server "+environmentName+" doesn't exists in Proces Center.");
				
			}
			else if(!server.getIsOffline()){
				throw new Exception("Server "+environmentName+" is Online.  Please, take it Offline to continue");
				
			}			

			PAL.INSTANCE.getSnapshotActions().offlinePackage(container, server, migrationMapping);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotOfflinePackage"
				, "Exiting");
		return;
	}

	/**
	 * This operation exports the specified snapshot to a AlraNo Extract (TWX) file in the specified file location. 
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 * @param outputTwxFileName - Output TWX file name
	 */
	public void snapshotExportSnapshot(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym,
			String outputTwxFileName) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotExportSnapshot"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotExportSnapshot","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
			}
		}

		try {

			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// The extension is taken from the last dot, so "a.b.twx" passes and "a.twx.bak" fails.
			// A trailing dot or no dot is rejected with the generic message before the substring
			// call.
			int dotPos = outputTwxFileName.lastIndexOf(".");

			if (dotPos == -1 || dotPos + 1 == outputTwxFileName.length()) {
				throw new Exception(
						"Export File extension should be .twx");
			}

			// check the extension
			String extension = outputTwxFileName.substring(dotPos);
			if(!extension.equalsIgnoreCase(".twx")){
				throw new Exception(
				"Export File extension should be .twx, not "+extension);
			}

			// Find the file to make sure that it does not exist. throw error if it does.
			File outFile = new File(outputTwxFileName);
			// Existing files are never overwritten; the check happens before the export starts, so
			// a file created in between is not detected.
			if(outFile.exists()){
				throw new Exception(
				"Container "+ containerAcronym +" can't be exported. File "+outputTwxFileName+" already exists");	
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			PAL.INSTANCE.getSnapshotActions().exportSnapshot(container, outputTwxFileName);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotExportSnapshot"
				, "Exiting");
		return;
	}

	/**
	 * This operation clones a new container from the specified snapshot.
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public String snapshotClone(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotClone", "Entering");
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotClone","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
			}
			validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
		}

		// Stays empty only if clone returns without throwing; on any exception the method throws
		// instead of returning it.
		String clonedAchronym="";
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			clonedAchronym = PAL.INSTANCE.getSnapshotActions().clone(container).getProjectAcronym();
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "snapshotClone"
				, "Exiting");
		return clonedAchronym;
	}

	/**
	 * This operation creates process app instances and tracking data from the offline installation package.
	 * 
	 * @param inputFileName - Input file name
	 */
	public Container processServerOfflineDeploy(String inputFileName) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "processServerOfflineDeploy"
				, "Entering");

		Container installed;
		try {
			// This command should be run from PS only
			if (!PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Server.");
			}

			// Check if file exists
			File file = new File(inputFileName);
			if (!file.exists()) {
					// The message has no space before "does", so the file name runs into it.
					throw new Exception("Process application install package file " + inputFileName + "does not exist.");
			}

			installed = PAL.INSTANCE.getProcessServerActions().offlineDeploy(null, inputFileName);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "processServerOfflineDeploy"
				, "Exiting");
		return installed;
	}	

	/**
	 * This operation stops running process instance of the specified snapshot. 
	 * 
	 * @param containerAcronym - Project Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public void processServerStop(String containerAcronym, String containerSnapshotAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "processServerStop"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				// No track is passed; the snapshot is looked up within the project alone.
				validateBPMCommadArgs(containerAcronym, null, containerSnapshotAcronym);
			}
		}

		try {
			// This command can/should be run from PS only
			if (!PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Server.");
			}

			// Needs to know the container acronym.
			Container container = new Container(containerAcronym,null, containerSnapshotAcronym);

			PAL.INSTANCE.getProcessServerActions().stop(container);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "processServerStop"
				, "Exiting");
		return;
	}	

	/**
	 * This operation creates a process application.
	 * 
	 * @param containerName - Project Name
	 * @param containerAcronym - Project Acronym
	 * @param containerDescription - Description of Project
	 * @param containerTrackName - Track Name
	 * @param isToolkit - If there is toolkit to be created
	 */
	public void otherCreateContainer(String containerName,String containerAcronym, String containerDescription, String containerTrackName, boolean isToolkit)  throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateContainer"
				, "Entering");

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Acronym rules are checked in order: JavaScript identifier, at most seven characters,
			// then unused. A null acronym reaches isJSIdentifier unchecked.
			if (!JavaScriptUtilities.isJSIdentifier(containerAcronym)) {
				throw new Exception(
				"Acronyms cannot start with a number and cannot include special characters, spaces, or JavaScript reserved words.");
			}
			if(containerAcronym.length()>7){
				throw new Exception(
				"Acronyms must be limited to seven characters.");
			}
			// Uses the quiet lookup so a missing project yields null instead of an exception,
			// which here means the acronym is free.
			if (ProjectFactory.getInstance().findQuietlyByShortName(containerAcronym) != null) {
				throw new Exception(
				"Acronyms must be unique.");
			}
			PAL.INSTANCE.getOtherActions().createContainer(containerName,containerAcronym, containerDescription, containerTrackName, isToolkit);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateContainer"
				, "Exiting");
		return;
	}	

	/**
	 * This operation creates an offline server.
	 * 
	 * @param environmentName
	 * @param environmentType
	 */
	public void otherCreateOfflineServer(String environmentName, String environmentType, String description)  throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateOfflineServer"
				, "Entering");
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center.");
			}

			// Names are compared case-insensitively, so "Test" and "TEST" count as the same
			// server.
			List<Server> serverList = ServerFactory.getInstance().findAll();
			for (Server serv : serverList) {
				if (serv.getName().equalsIgnoreCase(environmentName)) {
					throw new Exception("Server "+environmentName+" already exists.");
				}
			}

			Server server = ServerFactory.getInstance().createServer();
			server.setName(environmentName);
			server.setDescription(description);

			try{
				// The type is stored as the ordinal of the Server.Type constant, so reordering
				// that enum changes the stored values. An unknown or null type, or any failure in
				// this conversion, becomes the message listing the allowed types.
				server.setType(new Long(Server.Type.valueOf(environmentType.trim().toUpperCase()).ordinal()));
			}catch(Exception e){
				throw new Exception("environmentType should be only DEVELOPMENT, PRODUCTION, STAGING and TEST. "+environmentType+" is incorrect type");
			}

			// Offline servers get placeholder connection values; setIsOffline(true) is what
			// snapshotOfflinePackage and otherOfflineExtract require.
			server.setIsOffline(true);
			server.setProviderUrl("jnp://XXXXX:XXXX");
			server.setPort("XXXX");  
			ServerFactory.getInstance().save(server);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateOfflineServer"
				, "Exiting");
		return;
	}

	/**
	 * This operation deletes a process application.
	 * 
	 * @param containerAcronym - 	project acronym	
	 */
	public void otherRemoveContainer(String containerAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRemoveContainer"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center.");
			}

			PAL.INSTANCE.getOtherActions().removeContainer(containerAcronym);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRemoveContainer"
				, "Exiting");
		return;
	}

	/**
	 * This operation imports a process application snapshot from a AlraNo Export (TWX) file.
	 * 
	 * @param twxFileName
	 */
	public void otherImportSnapshot(String twxFileName)  throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherImportSnapshot"
				, "Entering");
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the file name
			File templateFile = new File(twxFileName);
			if (!templateFile.exists()) {
				throw new Exception("File "+templateFile.getAbsolutePath()+" does not exist. Please specify a valid file name");
			}
			PAL.INSTANCE.getOtherActions().importSnapshot(twxFileName);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherImportSnapshot"
				, "Exiting");
		return;
	}

	/**
	 * This operation exports the file system resources of a process application to a ZIP file
	 * for the specified offline server.
	 *  
	 * @param containerAcronym - project 
	 * @param containerTrackAcronym - track 
	 * @param containerSnapshotAcronym - snapshot
	 * @param offlineServerName - offline server
	 * @param outputFileName - Output file name
	 */
	public void otherOfflineExtract(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym,
			String offlineServerName, String outputFileName)  throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherOfflineExtract"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				// Unlike other snapshot commands, a track acronym is mandatory here.
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					throw new Exception("Project track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid project track acronym. ");
				}else{
					validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
				}
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
				"This command shold be executed on a Process Center Server.");
			}

			// Needs to know the input parameters.
			Container container = new Container(containerAcronym,containerTrackAcronym,containerSnapshotAcronym);

			Server server = ServerFactory.getInstance().findByName(offlineServerName);
			if (server == null) {
				throw new Exception("Server "+offlineServerName+" doesn't exists in Proces Center.");
				
			}
			else if(!server.getIsOffline()){
				throw new Exception("Server "+offlineServerName+" is Online.  Please, take it Offline to continue");
				
			}			

			// Same last-dot extension check as the export, requiring .zip.
			int dotPos = outputFileName.lastIndexOf(".");

			if (dotPos == -1 || dotPos + 1 == outputFileName.length()) {
				throw new Exception(
						"Export File extension should be .zip");
			}

			// check the extension
			String extension = outputFileName.substring(dotPos);
			if(!extension.equalsIgnoreCase(".zip")){
				throw new Exception(
				"Export File extension should be .zip, not "+extension);
			}

			// Find the file to make sure that it does not exist. throw error if it does.
			File outFile = new File(outputFileName);
			if(outFile.exists()){
				throw new Exception("File "+outputFileName+" already exists.");	
			}

			PAL.INSTANCE.getOtherActions().offlineExtract(container, server, outputFileName);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherOfflineExtract"
				, "Exiting");
		return;
	}

	/**
	 * This operation archives a process application.
	 *  
	 * @param containerAcronym - 	project acronym	
	 */
	public void otherArchiveContainer(String containerAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherArchiveContainer"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			Container container = new Container(containerAcronym, null, null);
			PAL.INSTANCE.getOtherActions().archiveContainer(container);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherArchiveContainer"
				, "Exiting");
		return;
	}

	/**
	 * This operation restores an archived process application.
	 *  
	 * @param containerAcronym - 	project acronym	
	 */
	public void otherRestoreContainer(String containerAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRestoreContainer"
				, "Entering");
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}		
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			Container container = new Container(containerAcronym, null, null);
			PAL.INSTANCE.getOtherActions().restoreContainer(container);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRestoreContainer"
				, "Exiting");
		return;
	}

	/**
	 * This operation archives a track from the specified project.
	 * 
	 * @param containerAcronym - 	project acronym	
	 * @param containerTrackAcronym - 	track acronym
	 */
	public void otherArchiveTrack(String containerAcronym,
			String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherArchiveTrack"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			Branch branch = BranchFactory.getInstance().findByAcronymInProject(containerAcronym, containerTrackAcronym);
			if(branch == null){
				throw new Exception("Cannot locate branch for project "+containerAcronym+ " using track "+containerTrackAcronym);
			}
			PAL.INSTANCE.getOtherActions().archiveTrack(branch);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherArchiveTrack"
				, "Exiting");
		return;
	}

	/**
	 * This operation restores an archived track.
	 * 
	 * @param containerAcronym - 	project acronym	
	 * @param containerTrackAcronym - 	track acronym
	 */
	public void otherRestoreTrack(String containerAcronym, String containerTrackAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRestoreTrack"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}

			Branch branch = BranchFactory.getInstance().findByAcronymInProject(containerAcronym, containerTrackAcronym);
			if(branch == null){
				throw new Exception("Cannot locate branch for project "+containerAcronym+ " using track "+containerTrackAcronym);
			}
			PAL.INSTANCE.getOtherActions().restoreTrack(branch);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherRestoreTrack"
				, "Exiting");
		return;
	}

	/**
	 * This operation enables tracks for a process application.
	 * 
	 * @param containerAcronym - project acronym
	 * @param isTracksEnabled - This value should be true or false
	 */
	public void otherEnableTracks(String containerAcronym, Boolean isTracksEnabled) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherEnableTracks"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command shold be executed on a Process Center Server.");
			}
			// No null check on the lookup, but validation above has already found the project by
			// the same acronym.
			Project project = ProjectFactory.getInstance().findByShortName(containerAcronym);
			project.setIsBranchingEnabled(isTracksEnabled);
			ProjectFactory.getInstance().internalSave(project);

		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}


		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherEnableTracks"
				, "Exiting");
		return;
	}

	/**
	 * This operation creates a new track.
	 * 
	 * @param containerAcronym - project acronym
	 * @param containerTrackAcronym - track acronym to create
	 * @param containerSnapshotAcronym - snapshot acronym
	 * @param containerTrackName - name of track to create
	 * @param containerTrackDescription - description of track to create
	 */
	public void otherCreateTrack(String containerAcronym, String containerTrackAcronym, String containerSnapshotAcronym, String containerTrackName, String containerTrackDescription) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateTrack"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, null, containerSnapshotAcronym);
			}
		}

		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception("This command shold be executed on a Process Center Server.");
			}

			// Rules run in order: track name length, track acronym identifier rules, length of
			// seven, then uniqueness. Null name or acronym fails with a NullPointerException.
			if(containerTrackName.length()>54){
				throw new Exception(
				"Track Name must be limited to 54 characters.");
			}

			if (!JavaScriptUtilities.isJSIdentifier(containerTrackAcronym)) {
				throw new Exception(
				"Acronyms cannot start with a number and cannot include special characters, spaces, or JavaScript reserved words.");
			}
			if(containerTrackAcronym.length()>7){
				throw new Exception(
				"Acronyms must be limited to seven characters.");
			}
			// Uniqueness is checked against project acronyms, not against existing track acronyms.
			if (ProjectFactory.getInstance().findQuietlyByShortName(containerTrackAcronym) != null) {
				throw new Exception(
				"Acronyms must be unique.");
			}

			// The new track acronym and the source snapshot go into one Container, which
			// createTrack uses to branch from that snapshot.
			Container container = new Container(containerAcronym,containerTrackAcronym, containerSnapshotAcronym);
			PAL.INSTANCE.getOtherActions().createTrack(container,containerTrackName,containerTrackDescription);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherCreateTrack"
				, "Exiting");
		return;
	}

	/**
	 * This operation changes the acronym of a process application.
	 * 
	 * @param containerAcronym - project acronym
	 * @param newAcronym - new project acronym
	 */
	public void otherChangeAcronym(String containerAcronym, String newAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherChangeAcronym"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}
		try {
			// This command should be run from PC only
			if (!PAL.INSTANCE.getServer().isProcessCenterServer()) {
				throw new Exception(
						"This command should be executed on a Process Center Server.");
			}
			if (!JavaScriptUtilities.isJSIdentifier(newAcronym)) {
				throw new Exception(
				"Acronyms cannot start with a number and cannot include special characters, spaces, or JavaScript reserved words.");
			}
			if(newAcronym.length()>7){
				throw new Exception(
				"Acronyms must be limited to seven characters.");
			}
			// The new acronym must not already belong to any project.
			if (ProjectFactory.getInstance().findQuietlyByShortName(newAcronym) != null) {
				throw new Exception(
				"Acronyms must be unique.");
			}
			
			Project project = ProjectFactory.getInstance().findByShortName(containerAcronym);
			// The repository is renamed first; the Container below is built with the new acronym,
			// so it must run after this update. The old acronym is passed to changeAcronym for its
			// own bookkeeping.
			RepositoryServicesDelegateFactory.getInstance().newInstance().updateProject(project.getProjectId(),
					project.getName(), newAcronym, project.getDescription());

			Container container = new Container(newAcronym,null, null);
			PAL.INSTANCE.getOtherActions().changeAcronym(container,containerAcronym);

		} catch (Exception e) {
			Exception ec = new Exception(e.getMessage());
			ec.setStackTrace(e.getStackTrace());
			throw ec;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherChangeAcronym"
				, "Exiting");
		return;
	}

	/**
	 * This operation deletes process instances of the specified snapshot that are in the specified state. 
	 * 
	 * @param containerAcronym - project acronym
	 * @param containerSnapshotAcronym - snapshot acronym
	 * @param instanceStatus - Instance Status (COMPLETED, FAILED, CANCELED or ALL)
	 * @param outputFileName - file name of success and failure log. If null or empty, log is written to SYSOUT  
	 */
	public void otherProcessInstancesCleanup(String containerAcronym, String containerSnapshotAcronym,String instanceStatus, String outputFileName) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherProcessInstancesCleanup"
				, "Entering");

		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (instanceStatus==null || instanceStatus.isEmpty()){
					throw new Exception("Instance Status '" + instanceStatus + "' is not valid. Specify COMPLETED, FAILED, CANCELED or ALL. ");
				}else{
					// Status is matched case-insensitively and then upper-cased, so "completed" is
					// passed on as "COMPLETED".
					if(!instanceStatus.equalsIgnoreCase("COMPLETED") && !instanceStatus.equalsIgnoreCase("FAILED")
							&& !instanceStatus.equalsIgnoreCase("CANCELED") && !instanceStatus.equalsIgnoreCase("ALL")){

						throw new Exception("Instance Status '" + instanceStatus + "' is not valid. Specify COMPLETED, FAILED, CANCELED or ALL. ");
					}else{
						instanceStatus = instanceStatus.toUpperCase();
					}
				}
			}
			validateBPMCommadArgs(containerAcronym, null, containerSnapshotAcronym);
		}
		
		try {
			// This command should be run from PS only
			if (!PAL.INSTANCE.getServer().isProcessServer()) {
				throw new Exception(
						"This command should be executed on a Process Server.");
			}

			// An existing log file is never appended to
			if(outputFileName != null && !outputFileName.isEmpty()){
				File file = new File(outputFileName);
				if (file.exists()) {
						throw new Exception("Logging to file "+outputFileName+" cannot be performed. File "+outputFileName+" already exists");
				}
			}else{
				// An empty or null name becomes the literal "SYSOUT", which
				// processInstancesCleanup receives in place of a file path.
				outputFileName = "SYSOUT";
			}

			Container container = new Container(containerAcronym,null,containerSnapshotAcronym);
			PAL.INSTANCE.getOtherActions().processInstancesCleanup(container, instanceStatus, outputFileName);
		} catch (PALException pe) {
			Exception e = new Exception(pe.getMessage());
			e.setStackTrace(pe.getStackTrace());
			throw e;
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "otherProcessInstancesCleanup"
				, "Exiting");
		return;

	}

	/**
	 * This operation lists the process apps installed on the Process Center or Process Server.
	 */
	public String listProcessApplications() throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "listProcessApplications"
				, "Entering");
		
		// The role check sits outside the try, so its exception propagates with its own stack
		// trace.
		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}
		
		StringBuffer output = new StringBuffer();
		try {
			
			// Get the list of projects
			List<Project> projects = ProjectFactory.getInstance().findAll();
			output.append("Containers: \n");
			for(Project project : projects){
				output.append("Name: " + project.getName() +"\n");
				output.append("Acronym: " + project.getShortName() +"\n");
				output.append("Description: " + project.getDescription() +"\n");
				output.append("Toolkit: " + project.getIsToolkit() +"\n\n");
			}
			
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "listProcessApplications"
				, "Exiting \n" + output.toString());

		return output.toString();

	}

	/**
	 * This operation lists information about a containers and snapshots installed on the Process Center or Process Server.
	 * 
	 * @param containerAcronym - project Acronym
	 */
	public String showProcessApplication(String containerAcronym) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "showProcessApplication"
				, "Entering");
		
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			validateBPMCommadArgs(containerAcronym, null, null);
		}
		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}
		
		StringBuffer output = new StringBuffer();
		try {
			
			// Get the project that the user chose
			Project container = ProjectFactory.getInstance().findByShortName(containerAcronym);
			output.append("Name: " + container.getName() +"\n");
			output.append("Acronym: " + container.getShortName() +"\n");
			output.append("Description: " + container.getDescription() +"\n");
			output.append("Toolkit: " + container.getIsToolkit() +"\n");
			output.append("Tracks:\n\n");
			
			// On a Process Center the listing walks tracks, each tip, and named snapshots per
			// track; a Process Server has no tracks shown and lists named snapshots by project.
			if(PAL.INSTANCE.getServer().isProcessCenterServer()){
				// Get branches for container
				List<Branch> branchList = BranchFactory.getInstance().findByProject(container.getId());
				for(Branch branch : branchList){
					output.append("\tTrack Name: " + branch.getName() +"\n");
					output.append("\tTrack Acronym: " + branch.getAcronym() +"\n");
					output.append("\tDefault: ");
					if(branch.getIsDefault()){
						output.append("true");
					}else{
						output.append("false");
					}
					output.append("\n");
					
					Snapshot tip = SnapshotFactory.getInstance().getTipOfBranch(branch.getId());
					output.append("\n\tTip: \n");
					output.append("\t\tCreated On: "+ tip.getCreatedOn() +"\n");
					output.append("\t\tCreated By: "+ tip.getCreatedByUserId() +"\n");
					Container container2 = new Container(containerAcronym, branch.getAcronym(), null);
					output.append("\t\tState: "+ PAL.INSTANCE.getTipActions().getState(container2) +"\n\n");

					// Get snapshots for container
					List<Snapshot> snapshotList = SnapshotFactory.getInstance().findNamedSnapshots(branch.getBranchId());
					output.append("\tList of Snapshots: \n");
					for(Snapshot snapshot : snapshotList){
						output.append("\t\tName: " + snapshot.getName() +"\n");
						output.append("\t\tAcronym: " + snapshot.getRealAcronym() +"\n");
						output.append("\t\tCreated On: "+ snapshot.getCreatedOn() +"\n");
						output.append("\t\tCreated By: "+ snapshot.getCreatedByUserId() +"\n");
						Container container3 = new Container(containerAcronym, branch.getAcronym(), snapshot.getRealAcronym());
						output.append("\t\tState: "+ PAL.INSTANCE.getSnapshotActions().getState(container3) +"\n\n");
					}				
				}
			}else{ // PS
				// Get snapshots for container
				List<Snapshot> snapshotList =  SnapshotFactory.getInstance().findNamedByProject(container.getId());				
				output.append("\tList of Snapshots: \n");
				for(Snapshot snapshot : snapshotList){
					output.append("\t\tName: " + snapshot.getName() +"\n");
					output.append("\t\tAcronym: " + snapshot.getRealAcronym() +"\n");
					output.append("\t\tCreated On: "+ snapshot.getCreatedOn() +"\n");
					output.append("\t\tCreated By: "+ snapshot.getCreatedByUserId() +"\n");
					Container container3 = new Container(containerAcronym, null, snapshot.getRealAcronym());
					output.append("\t\tState: "+ PAL.INSTANCE.getSnapshotActions().getState(container3) +"\n\n");
				}
			}
		
		} catch (Exception e) {
			throw new Exception (e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "showProcessApplication"
				, "Exiting \n" + output.toString());

		return output.toString();

	}

	/**
	 * This operation lists information about a track in a process application.
	 * 
	 * @param containerAcronym - project Acronym
	 * @param containerTrackAcronym - track Acronym
	 */
	public String showTrack(String containerAcronym, String containerTrackAcronym) throws Exception{
		
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
				throw new Exception("Track acronym '" + containerTrackAcronym + "' is not valid. Specify a valid track acronym. ");
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
			}
		}
		
		// Unlike the other show commands, arguments are validated before the entering log line.
		logger.logp(Level.INFO, PALAdminCommandsLogger, "showTrack"
				, "Entering");
		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}
		
		StringBuffer output = new StringBuffer();
		try {
			
			// Get the track that the user chose
			Branch branch = BranchFactory.getInstance().findByAcronymInProject(containerAcronym, containerTrackAcronym);
			output.append("Name: " + branch.getName() +"\n");
			output.append("Acronym: " + branch.getAcronym() +"\n");
			output.append("Default: ");
			if(branch.getIsDefault()){
				output.append("true");
			}else{
				output.append("false");
			}
			output.append("\n");
			
			Snapshot tip = SnapshotFactory.getInstance().getTipOfBranch(branch.getId());
			output.append("Tip: \n");
			output.append("\tCreated On: "+ tip.getCreatedOn() +"\n");
			output.append("\tCreated By: "+ tip.getCreatedByUserId() +"\n");
			Container container2 = new Container(containerAcronym, branch.getAcronym(), null);
			output.append("\tState: "+ PAL.INSTANCE.getTipActions().getState(container2) +"\n");

			
			// Get snapshots for track
			List<Snapshot> snapshotList = SnapshotFactory.getInstance().findNamedSnapshots(branch.getBranchId());
			output.append("List of Snapshots:\n");
			for(Snapshot snapshot : snapshotList){
				output.append("\tName: " + snapshot.getName() +"\n");
				output.append("\tAcronym: " + snapshot.getRealAcronym() +"\n");
				output.append("\tCreated On: "+ snapshot.getCreatedOn() +"\n");
				output.append("\tCreated By: "+ snapshot.getCreatedByUserId() +"\n");
				Container container = null;
				
				// Building a Container for an archived snapshot throws, so a failure here is
				// reported as Archived and the loop continues with the next snapshot.
				try{
					container = new Container(containerAcronym, branch.getAcronym(), snapshot.getRealAcronym());
				}catch (Exception e){
					// if the state is archived, the container will not be created, so, we fail and catch it here
					logger.logp(Level.INFO, PALAdminCommandsLogger, "showTrack", e.getMessage());
					// This line lacks the leading tab the other state lines use.
					output.append("State: State[Archived]"+"\n\n");
					continue;
				}				
				output.append("\tState: "+ PAL.INSTANCE.getSnapshotActions().getState(container) +"\n\n");
			}
		
		} catch (Exception e) {
			// All failures, including checked ones, leave as RuntimeException carrying only the
			// message.
			throw new RuntimeException (e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "showTrack"
				, "Exiting\n" + output.toString());

		return output.toString();

	}

	/**
	 * This operation lists detailed information about a snapshot including its state, its dependency information, and other important dates.
	 * 
	 * @param containerAcronym - project Acronym
	 * @param containerTrackAcronym - Track Acronym
	 * @param containerSnapshotAcronym - Snapshot Acronym
	 */
	public String showSnapshot(String containerAcronym,
			String containerTrackAcronym, String containerSnapshotAcronym) throws Exception{
		
		logger.logp(Level.INFO, PALAdminCommandsLogger, "showSnapshot"
				, "Entering");
		
		if (containerAcronym==null || containerAcronym.isEmpty()){
			throw new Exception("Project acronym '" + containerAcronym + "' is not valid. Specify a valid project acronym. ");
		}else{
			if (containerSnapshotAcronym==null || containerSnapshotAcronym.isEmpty()){
				throw new Exception("Project snapshot acronym '" + containerSnapshotAcronym + "' is not valid. Specify a valid project snapshot acronym. ");
			}else{
				if (containerTrackAcronym==null || containerTrackAcronym.isEmpty()){
					logger.logp(Level.WARNING, PALAdminCommandsLogger, "snapshotActivate","Track acronym was not specified, using the default track acronym.");
					containerTrackAcronym=null;
				}
			}
		}
		
		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}
		
		StringBuffer output = new StringBuffer();
		
		List<ProjectDependency> deps = null;
		try {
			
			// The literal "Tip" describes the track tip using the branch's creation data; any
			// other value is treated as a snapshot acronym.
			if(containerSnapshotAcronym.equals("Tip")){
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, null);
				// A null track acronym is passed through here; the lookup behaviour for it decides
				// which branch is described.
				Branch branch = BranchFactory.getInstance().findByAcronymInProject(containerAcronym, containerTrackAcronym);
				output.append("Name: Tip" +"\n");
				output.append("Created On: " + branch.getCreatedOn() +"\n");
				output.append("Created By: " + branch.getCreatedByUserId() +"\n");
				Container container = new Container(containerAcronym,branch.getAcronym(), null);
				output.append("State: "+PAL.INSTANCE.getTipActions().getState(container)+"\n\n");
				deps = ProjectDependencyFactory.getInstance().findActive(VersioningContext.forTipOfBranch(branch.getId()));
			}else{
				validateBPMCommadArgs(containerAcronym, containerTrackAcronym, containerSnapshotAcronym);
				Container container = new Container(containerAcronym,containerTrackAcronym, containerSnapshotAcronym);
				Snapshot snapshot = SnapshotFactory.getInstance().findByAcronymInProject(containerAcronym, containerSnapshotAcronym);
				output.append("\nName: " + snapshot.getName() +"\n");
				output.append("Acronym: " + snapshot.getRealAcronym() +"\n");
				output.append("Created On: " + snapshot.getCreatedOn() +"\n");
				output.append("Created By: " + snapshot.getCreatedByUserId() +"\n");
				output.append("State: " + PAL.INSTANCE.getSnapshotActions().getState(container) +"\n");
				deps = ProjectDependencyFactory.getInstance().findActive(container.getVersioningContext());
			}
			
			if (deps.size()>0){
				for (ProjectDependency dep : deps) {
					logger.logp(Level.INFO, PALAdminCommandsLogger, "showSnapshot"
							, ""+dep.getTargetSnapshotId());
					ID<POType.Snapshot> snapshotId = dep.getTargetSnapshotId();
					
					Snapshot sn = SnapshotFactory.getInstance().findByPrimaryKey(snapshotId);
					
					// Need Snapshot Acronym, Created On, Created By
					output.append("\n\tDependency:\n");
					// The branch lookup may return null, which only drops the track lines; the
					// project and snapshot lookups are used without a check.
					Branch dependentBranch = BranchFactory.getInstance().findByPrimaryKey(sn.getBranchId());
					Project dependentProject = ProjectFactory.getInstance().findByPrimaryKey(sn.getProjectId());
					output.append("\t\tToolkit Acronym: " + dependentProject.getShortName()+"\n");
					output.append("\t\tToolkit Name: " + dependentProject.getName()+"\n");
					if(dependentBranch != null){ // the dependent branch may be missing
						output.append("\t\tToolkit Track Acronym: " + dependentBranch.getAcronym()+"\n");
						output.append("\t\tToolkit Track Name: " + dependentBranch.getName()+"\n");
					}
					output.append("\t\tSnapshot Name: " + sn.getName() +"\n");
					output.append("\t\tSnapshot Acronym: " + sn.getRealAcronym() +"\n");
					output.append("\t\tCreated On: " + sn.getCreatedOn()+"\n");
					output.append("\t\tCreated By: " + sn.getCreatedByUserId()+"\n\n");
				}
			}
		
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "showSnapshot"
				, "Exiting\n" + output.toString());

		return output.toString();

	}

	/**
	 * This operation lists the Process Servers associated to this Process Center. 
	 */
	public String listServers() throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "listServers"
				, "Entering");
		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}
		
		StringBuffer output = new StringBuffer();
		try {
			
			output.append("Servers:\n");
			List<Server> serverList = ServerFactory.getInstance().findAll();
			
			for (Server server : serverList){
				output.append("\tName: " + server.getName() +"\n");
				output.append("\tURL: " + server.getProviderUrl() +"\n\n");
			}
		
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "listServers"
				, "Exiting\n" + output.toString());

		return output.toString();

	}

	/**
	 * This operation shows detailed information about a process server. 
	 * 
	 * @param serverName - Server name
	 */
	public String showServer(String serverName) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "showServer"
				, "Entering");

		if (!PAL.INSTANCE.getServer().isProcessCenterServer()
				&& !PAL.INSTANCE.getServer().isProcessServer()) {
			throw new Exception(
			"This command should be executed on a Process Center Server or Process Server.");
		}

		StringBuffer output = new StringBuffer();
		try {

			// Lookup is by exact name; a missing server becomes a RuntimeException via the catch
			// below.
			Server server = ServerFactory.getInstance().findByName(serverName);
			if(server == null){
				throw new Exception("The server name "+serverName+" cannot be found. Please check the value for server name property");
			}
			output.append("Name: " + server.getName() +"\n");
			output.append("URL: " + server.getProviderUrl() +"\n");
			output.append("Address: " + server.getAddress() +"\n");
			output.append("Port: " + server.getPort() +"\n");
			output.append("Availability: " + server.getIsAvailable() +"\n");
			output.append("Username: " + server.getUserName() +"\n");

		} catch (Exception e) {
			throw new RuntimeException(e.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "showServer"
				, "Exiting\n" + output.toString());

		return output.toString();

	}
	/**
	 * Accessor for a loader that is only stored here; no method in this class reads it.
	 */
	public ClassLoader getClassLoader() {
		return classLoader;
	}

	public void setClassLoader(ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	/**
	 * Checks existence in the order project, snapshot, track, and throws on the first one missing.
	 * A null argument skips its check, so callers pass null for parts they do not name. The
	 * snapshot and track lookups are scoped to the project acronym, so a snapshot or track of the
	 * same acronym in another project does not satisfy them.
	 */
	public void validateBPMCommadArgs(String containerAcronym, String containerTrackAcronym, String containerSnapshotAcronym) throws Exception
	{
		
		// When only a track or snapshot acronym is given, the project check is skipped and the
		// lookups below receive a null project acronym.
		if(containerAcronym != null)
		{
			Project bpmProject = ProjectFactory.getInstance().findByShortName(containerAcronym);
			if(bpmProject == null)
			{
				throw new Exception("Could not find the project with acronym: " + "'" + containerAcronym + "'");
			}
		}
		
		if(containerSnapshotAcronym != null)
		{
			Snapshot snapshot = SnapshotFactory.getInstance().findByAcronymInProject(containerAcronym, containerSnapshotAcronym);
			if(snapshot == null)
			{
				throw new Exception("Could not find the snapshot with acronym: " + "'" + containerSnapshotAcronym + "'");
			}
		}
		
		if(containerTrackAcronym != null)
		{
			Branch branch = BranchFactory.getInstance().findByAcronymInProject(containerAcronym, containerTrackAcronym);
			if(branch == null)
			{
				throw new Exception("Could not find the track with acronym: " + "'" + containerTrackAcronym + "'");
			}
		}
		
	}
	
	/**
	 * This operation creates a comparison file of orphan tokens between source and target snapshots of the given Process Application.
	 * 
	 * @param processAppAcronym - Process Application Acronym
	 * @param sourceSnapshotName - Source Snapshot Name
	 * @param targetSnapshotName - Target Snapshot Name
	 * @param outputFile - Output XML file
	 * @param overwrite - Whether an existing output file may be overwritten
	 * @throws Exception
	 */
	public void checkOrphanTokens(String processAppAcronym,
			String sourceSnapshotName, String targetSnapshotName, String outputFile, boolean overwrite) throws Exception{
		logger.logp(Level.INFO, PALAdminCommandsLogger, "checkOrphanTokens"
				, "Entering");
		
		if (processAppAcronym==null || processAppAcronym.isEmpty()){
			throw new Exception("Process application acronym '" + processAppAcronym + "' is not valid. Specify a valid process application acronym.");
		}else{
			if (sourceSnapshotName==null || sourceSnapshotName.isEmpty()){
				throw new Exception("Source snapshot name '" + sourceSnapshotName + "' is not valid. Specify a valid source snapshot name.");
			}else{
				if (targetSnapshotName==null || targetSnapshotName.isEmpty()){
					throw new Exception("Target snapshot name '" + targetSnapshotName + "' is not valid. Specify a valid target snapshot name.");
				}else{
					// Names are compared case-sensitively, so names differing only in case pass
					// this check.
					if (sourceSnapshotName.equals(targetSnapshotName)){
						throw new Exception("Source snapshot name and target snapshot name are same. Specify a valid source snapshot name and a different target snapshot name.");
					}
				}
			}
		}
		if (outputFile==null || outputFile.isEmpty()){
			throw new Exception("Output file '" + outputFile + "' is not valid. Specify a valid output file.");
		} else {
			// Find the file to make sure that it does not exist. throw error if it does.
			File outFile = new File(outputFile);
			// With overwrite true an existing file is allowed; the extension is still checked
			// afterwards.
			if(outFile.exists() && !overwrite){
				throw new Exception("Output file '" + outputFile + "' already exists");	
			}

			int dotPos = outputFile.lastIndexOf(".");

			if (dotPos == -1 || dotPos + 1 == outputFile.length()) {
				throw new Exception(
						"Output File extension should be .xml");
			}

			// check the extension
			String extension = outputFile.substring(dotPos);
			if(!extension.equalsIgnoreCase(".xml")){
				throw new Exception(
				"Output File extension should be .xml, not "+extension);
			}
		}

		try {
			Project processApp = null;
			try {
				// Both a null result and a AlraNoException from the lookup produce the same
				// not-found message.
				processApp = ProjectFactory.getInstance().findByShortName(processAppAcronym);
				if(processApp == null){
					throw new Exception ("Process application acronym '"+processAppAcronym+"' not found. Specify a valid process application acronym.");
				}
			} catch (AlraNoException e) {
				throw new Exception("Process application acronym '"+processAppAcronym+"' not found. Specify a valid process application acronym.");
			}
			
			Snapshot sourceSnapshot = null;
			String sourceSnapshotAcronym;
		
			try {
				sourceSnapshot = SnapshotFactory.getInstance().findByNameInProject(processAppAcronym, sourceSnapshotName);
				if(sourceSnapshot == null){
					throw new Exception ("Source snapshot name '"+sourceSnapshotName+"' not found. Specify a valid source snapshot name.");
				}
				// Snapshots are found by name, then their acronyms drive validation and the
				// Containers.
				sourceSnapshotAcronym = sourceSnapshot.getAcronym();
			} catch (AlraNoException e) {
				throw new Exception("Source snapshot name '"+sourceSnapshotName+"' not found. Specify a valid source snapshot name.");
			}
			
			Snapshot targetSnapshot = null;
			String targetSnapshotAcronym;
			try {
				targetSnapshot = SnapshotFactory.getInstance().findByNameInProject(processAppAcronym, targetSnapshotName);
				if(targetSnapshot == null){
					throw new Exception ("Target snapshot name'"+targetSnapshotName+"' not found. Specify a valid target snapshot name.");
				}
				targetSnapshotAcronym = targetSnapshot.getAcronym();
			} catch (AlraNoException e) {
				throw new Exception("Target snapshot name'"+targetSnapshotName+"' not found. Specify a valid target snapshot name.");
			}
			
			// No track is given, so both snapshots are resolved within the project alone.
			validateBPMCommadArgs(processAppAcronym, null, sourceSnapshotAcronym);
			validateBPMCommadArgs(processAppAcronym, null, targetSnapshotAcronym);

			Container sourceContainer = new Container(processAppAcronym,null, sourceSnapshotAcronym);
			Container targetContainer = new Container(processAppAcronym,null, targetSnapshotAcronym);

			PAL.INSTANCE.getOtherActions().checkOrphanTokens(sourceContainer, targetContainer, outputFile);

		} catch (PALException pe) {
			// A PALException leaves as an unchecked RuntimeException with the message only, unlike
			// the rewrapping used elsewhere.
			throw new RuntimeException(pe.getMessage());
		}

		logger.logp(Level.INFO, PALAdminCommandsLogger, "checkOrphanTokens"
				, "Exiting");
		return;
	}

}
