/*
 * Drives install, uninstall, delta update, start, stop and status queries for a business-level
 * application (BLA) built from a project dependency tree. Every server change goes through one
 * CmdExecutor whose session collects changes until save or discard. The BLA name is fixed at
 * construction from the root project's acronyms and the server type, and the install, uninstall,
 * update, start() and stop() paths all use it. Install imports share-by-reference libraries first,
 * then SCA and MM modules, adds each group to the BLA, and finally writes shared library
 * relationships onto the module composition units. Uninstall removes Java EE composition units
 * before the others, then assets, then the BLA. The discard flag lets performInstall and
 * performUpdate stop nested helpers from discarding the session until the outer call decides to.
 */
package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.common.ApplicationState;
import com.ibm.bpm.fds.common.FDSException;
import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.fds.common.data.ArtifactNode;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionArchiveType;
import com.ibm.bpm.fds.common.data.ContributionArchive.ContributionInstallAction;
import com.ibm.bpm.fds.common.data.ContributionConfiguration;
import com.ibm.bpm.fds.common.data.DeploymentStatus.DeployStatus;
import com.ibm.bpm.fds.common.data.OperationType;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.extension.InstallableContent;
import com.ibm.bpm.fds.common.util.DependencyTreeUtil;
import com.ibm.bpm.fds.common.util.RenamingHelper;
import com.ibm.bpm.fds.core.data.impl.ProjectDependencyTree;
import com.ibm.bpm.fds.core.deploy.cmd.BaseCommandNoPostProcess;
import com.ibm.bpm.fds.core.deploy.cmd.CMDConstants;
import com.ibm.bpm.fds.core.deploy.cmd.CommandUtility;
import com.ibm.bpm.fds.core.deploy.cmd.CompositionDetails;
import com.ibm.bpm.fds.core.logging.Messages;
import com.ibm.bpm.fds.core.util.FDSUtility;
import com.ibm.bpm.fds.core.util.FileUtil;
import com.ibm.bpm.fds.core.util.NLSUtils;
import com.ibm.ffdc.Manager;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.authorizer.AdminAuthorizer;
import com.ibm.websphere.management.authorizer.AdminAuthorizerFactory;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.security.WSSecurityException;
import com.ibm.websphere.security.auth.WSSubject;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.Subject;

import org.eclipse.osgi.util.NLS;

/**
 * Serves as both the deployment manager and the application controller. The lifecycle calls and
 * the status calls therefore share the same executor, listener, locale and BLA name.
 */
public class BLADeploymentManager implements DeploymentManager, ApplicationController {
	
	
	
	/**
	 * Leaves the content, tree, listener, deploy target and BLA name unset. Only the
	 * three-argument constructor fills them, and the deploy paths read all of them.
	 */
	public BLADeploymentManager() {
		super();
	}

	/**
	 * The deploy target is passed to the CmdExecutor when initializeExecutor first creates it. The
	 * listener receives progress notifications and supplies the locale for status messages.
	 */
	public BLADeploymentManager(InstallableContent installContent, NotificationListener listener, String deployTarget) {
		super();
		this.installableContent = installContent;
		this.listener = listener;
		this.deployTarget = deployTarget;
		
		// The cast throws ClassCastException if the content's project tree is of any other type.
		// The rest of the class needs the concrete tree type for getRoot and tree dumps.
		this.projectTree = (ProjectDependencyTree)installableContent.getProjectInstallableContent();
		this.serverType = installableContent.getServerType();

		// Must run after projectTree and serverType are assigned, because the BLA name is built
		// from the root project and the server type.
		configureBLAName();
		if (this.listener != null) {
			if (this.executor != null) {
				this.executor.setLocale(listener.getLocale());
			}
			// Without a listener the locale stays at the JVM default, set in the field
			// initializer.
			this.locale = listener.getLocale();
		}
	}
	/**
	 * Install one or more projects represented via ProjectDependencyTree 
	 * 
	 * The Project represented by 'root' is the base project for this installation
	 *  
	 * 1. If BLA is not yet created, create the BLA 
	 * 2. Deploy any shared library w/reference contributions under root
	 * 3. Deploy any SCA/MM module contributions under root
	 * 4. Configure the shared library relationships of the modules
	 * 
	 * @param saveCfg
	 * @throws FDSException
	 */
	private void doInstall(boolean saveCfg) throws FDSException {
		// The constant is used only as the source name in listener notifications. The logger calls
		// pass literal method names.
		final String methodName = "doInstall";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME,"doInstall");
		}

		// initialize the Cmd Executor
		initializeExecutor();

		// The no-contribution check looks only at the root node. When the root is null, both
		// blocks are skipped and the method returns without touching the server or saving.
		ArtifactNode<Project> root = projectTree.getRoot();
		Project rootProject = null;
		if (root != null) {
			rootProject = root.getArtifact();
			// A root project with nothing to deploy sets the status to NOOP and records the abort
			// message. It then returns before any BLA is created, so even with saveCfg set nothing
			// is saved.
			if (rootProject != null && !FDSUtility.hasContributions(root)) {
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINEST, "Project = " + rootProject
							+ " has no contributions, aborting install.");
				// no need to deploy
				this.installableContent.getDeploymentStatus().setStatus(DeployStatus.NOOP);
				String status = NLSUtils.getMessage("INSTALL_ABORT_CWPFDS_2000", 
						this.baseBLAName, this.locale);
				this.setDeploymentStatusMessage(status);
				return;
			}
		}

		if (root != null) {
			try {
				// A local copy of the BLA name. The same value is computed once in
				// configureBLAName and used for every command in this install.
				String blaName = this.baseBLAName;

				// create BLA if it does not exist
				if (DeploymentHelper.appDeployed(blaName, this.executor) == false) {
					// The BLA is created only when it is not already deployed. If it exists, for
					// example after a partial earlier run, the contributions are added to it as
					// is.
					DeploymentHelper.postNotification(listener, "NTF_CRT_BLA_CWPFDS_2047", new Object[] { this.baseBLAName }, methodName);
					DeploymentHelper.createBlA(blaName, this.executor);
				}

				// Add Assets to server


				addContributions(OperationType.DEPLOY);

			} catch (Exception e) {
				// The FFDC record carries a dump of the whole dependency tree. discardExecutor
				// then drops the session only if the discard flag is true, so under
				// performInstall, which sets it false, the outer catch decides. FDSException
				// passes through unchanged; anything else is wrapped.
				Manager.Ffdc.log(
					e,
					DependencyTreeUtil.dumpTree(this.projectTree),
					"doInstall","0x02"
				);
				discardExecutor(executor);
				if (e instanceof FDSException) {
					throw (FDSException)e;
				} else {
					throw new FDSException(e);
				}
			}

			// performInstall calls this with false and saves once itself after both the uninstall
			// and the install. That way the removal of an old BLA and the new install land in one
			// save.
			if (saveCfg) {
				DeploymentHelper.postNotification(listener, "NTF_SAVE_CFG_CWPFDS_2046", new Object[0], methodName);
				this.executor.save();
			}

			if (logger.isLoggable(Level.FINE)) {
				logger.exiting(CLASS_NAME, "doInstall");
			}
		}
	}

	/**
	 *  Check if any module contributions in this project have a shared library dependency on 
	 *  another contribution.  If so establish that relationship on the module composition unit.
	 *   
	 * @param mode
	 * @param node
	 * @param blaName
	 * @throws FDSException  
	 */
	private void handleSharedLibraryDependencies(OperationType mode, ArtifactNode<Project> node, String blaName) throws FDSException {
		// Only the given node's own contributions are visited, not its children. addContributions
		// passes the root, so relationships are written only for modules of the root project.
		final String methodName = "handleSharedLibraryDependencies";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "handleSharedLibraryDependencies", new Object[]{node, blaName});
		}

		try {
    		Project project = node.getArtifact();

			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Processing project "+ project);
			}
			
    		// Each SCA or MM module collects its shared-by-reference libraries into one set. That
    		// set becomes the SharedLibRelationship step of an editCompUnit call on the module's
    		// composition unit. Any other contribution type is logged and skipped.
    		List<ContributionArchive> contributions = project.getContributions();
    		Iterator<ContributionArchive> cntrItr = contributions.iterator();
    		while (cntrItr.hasNext()) {
    			ContributionArchive contribution = cntrItr.next();
    			ContributionArchiveType conType = contribution.getType();
    			if (conType.equals(ContributionArchiveType.SCA_MODULE) || conType.equals(ContributionArchiveType.MM_MODULE)) {
    				// Invalid modules are skipped here, matching skipOnInstall. The same modules
    				// were never imported, so they have no composition unit to edit.
    				if(!contribution.isValid()) {
    					if (logger.isLoggable(Level.FINEST)) {
    						logger.log(Level.FINEST, "Skipping contribution which cannot have shared library relationship: " + contribution); 
    					}
    					continue;
    				}
    				
    				// In a delta update this uses the same FDSUtility.skipOnUpdate test that chose
    				// which contributions to re-add. Relationships are therefore rewritten only on
    				// modules that were imported again in this update.
    				if (mode == OperationType.DELTA_DEPLOY && 
    					FDSUtility.skipOnUpdate(contribution)) {
    					if (logger.isLoggable(Level.FINEST)) {
    						logger.log(Level.FINEST, "Skipping contribution during : " + contribution); 
    					}
    					continue;
    				}
    				
    				// Accumulate the SBR dependencies and set on the module compunit
    				Set<ContributionArchive> sharedLibrary = new HashSet<ContributionArchive>();
    				List<ContributionArchive> dependencies = contribution.getDependencies();
    				if (logger.isLoggable(Level.FINEST)) {
    					logger.log(Level.FINEST, "Contribution " + contribution.getVersionAwareName() + " dependencies: " + dependencies);
    				}

    				for (ContributionArchive dependency: dependencies) {
    					List<ContributionArchive> baseLevelDependencies = new ArrayList<ContributionArchive>();
    					// A direct share-by-reference dependency counts only with install action
    					// CREATE, UPDATE or NOOP. A library marked DELETE is left out, because its
    					// composition unit is removed during the update.
    					if (dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE)) {
    						if (dependency.getInstallAction().equals(ContributionInstallAction.CREATE) ||
    							dependency.getInstallAction().equals(ContributionInstallAction.UPDATE) ||
    							dependency.getInstallAction().equals(ContributionInstallAction.NOOP)) {
    							if (logger.isLoggable(Level.FINEST)) {
    								logger.log(Level.FINEST, "For contribution["+contribution.getVersionAwareName()+"]" +
    										", adding dependency["+dependency.getVersionAwareName()+"]"+
    										" to sharedLibrary list.");
    							}
    							sharedLibrary.add(dependency);
    						}
    					}
    					// Share-by-reference and share-by-value dependencies are walked
    					// recursively for the libraries they pull in. For example, module M
    					// depending on share-by-value V, which depends on share-by-reference L,
    					// gets L in its set but not V. V itself is never added, since only
    					// share-by-reference libraries have their own composition units here.
    					if (dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE)||
    							dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYVALUE)) {
    						if (dependency.getInstallAction().equals(ContributionInstallAction.CREATE) ||
    							dependency.getInstallAction().equals(ContributionInstallAction.UPDATE) ||
    							dependency.getInstallAction().equals(ContributionInstallAction.NOOP)) {
    							accumulateSharedLibraryDependencies(dependency, baseLevelDependencies);
    							if (logger.isLoggable(Level.FINEST)) {
	    							if (!baseLevelDependencies.isEmpty()) {
	    								logger.log(Level.FINEST, "Accumulated SBR dependencies (including) for '" + dependency.getVersionAwareName() + "'");
	    								for (ContributionArchive dep : baseLevelDependencies) {
	    									logger.log(Level.FINEST, "\t" + dep.getVersionAwareName());
	    								}
	    							}
    							}
    						}
    					}
    					
    					// The list is fresh for each dependency. A non-empty result always comes
    					// from the recursive walk above, and the set removes overlaps with
    					// libraries added directly.
    					if (!baseLevelDependencies.isEmpty()) {
    						if (logger.isLoggable(Level.FINEST)) {
    							logger.log(Level.FINEST, "Adding above SBR dependencies to contribution " + contribution.getVersionAwareName());
    						}

    						sharedLibrary.addAll(baseLevelDependencies);
    					}
    				}
    				
    				if (logger.isLoggable(Level.FINEST)) {
	    				if (!sharedLibrary.isEmpty()) {
							logger.log(Level.FINEST, "Final set of dependencies for contribution '" + contribution.getVersionAwareName() + "' is");
							for (ContributionArchive dep : sharedLibrary) {
								logger.log(Level.FINEST, "\t" + dep.getVersionAwareName());
							}
						}
    				}
    				
    				// The existing configuration may be null. A new one is created only when there
    				// is something to write. With an empty set no edit command is issued, so any
    				// relationship already on the unit stays untouched.
    				ContributionConfiguration configuration = contribution.getConfiguration();
    		        //We cannot assume that the property exists in the config yet. So always set it
    		        if (sharedLibrary.size() > 0) {
    		        	if (configuration == null) {
    		        		configuration = new ContributionConfiguration();
    		        	}
    		        	StringBuffer sharedLibraryValue = new StringBuffer();
    		        	Iterator<ContributionArchive> libIterator = sharedLibrary.iterator();
    		        	while (libIterator.hasNext()) {
    		        		ContributionArchive library = libIterator.next();
    						if (logger.isLoggable(Level.FINEST)) {
	    						logger.log(Level.FINEST, "Adding  shared Library " + library.getName() + 
	    								" comp unit name: " + library.getCompositionUnitName());
    						}
    		        		// Composition unit names are joined with '+'. Libraries with units A
    		        		// and B give "A+B", and a single library gives just its name. Because
    		        		// the set is a HashSet, the order of names is not fixed.
    		        		sharedLibraryValue.append(library.getCompositionUnitName());
    		        		if (libIterator.hasNext()) {
    		        			sharedLibraryValue.append("+");
    		        		}
    		        	}

    		        	if (logger.isLoggable(Level.FINEST)) {
    		        		logger.log(Level.FINEST,  "Computed shared library value: " + sharedLibraryValue.toString());
    		        	}

    		        	Properties sharedLibraryStepProperties = new Properties();
    		        	// matchTarget is false and relationship is the joined name list. Both go
    		        	// under the SharedLibRelationship step of editCompUnit, the same shape
    		        	// resetLibraryRelationship uses with an empty value.
    		        	sharedLibraryStepProperties.setProperty("matchTarget", "false");
    		        	sharedLibraryStepProperties.setProperty("relationship", sharedLibraryValue.toString());
    		        	configuration.addConfigurationProperty("editCompUnit", "SharedLibRelationship", sharedLibraryStepProperties);
    		        	    		        	
    		        	DeploymentHelper.postNotification(listener, "NTF_SBR_RELN_CWPFDS_2053",  new Object[] {  contribution.getVersionAwareName() }, methodName);
    		        	// The edit targets this module's own composition unit by name inside the
    		        	// given BLA, using the configuration built above.
    		        	DeploymentHelper.editCompositionUnit(blaName, contribution.getCompositionUnitName(), configuration, this.executor);   
    		        }
    			} else {
    				if (logger.isLoggable(Level.FINEST)) {
    					logger.log(Level.FINEST, "Skipping contribution which cannot have shared library relationship: " + contribution); 
    				}
    			}
    		}
		} catch (Exception e) {
			// Only the failing node goes to FFDC here, not the whole tree. The discard and rethrow
			// rules are the same as in doInstall.
			Manager.Ffdc.log(
				e,
				node, 
				"handleSharedLibraryDependencies","0x11"
			);
			discardExecutor(executor);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		}
	}
	
	/**
	 * Depth-first walk that adds a contribution only after all of its library dependencies. For
	 * chain L1 → L2 (both share-by-reference), the list ends up [L2, L1]. A library reached along
	 * two paths is appended twice. The caller feeds the list into a Set, which keeps one copy.
	 */
	private void accumulateSharedLibraryDependencies(ContributionArchive contribution, List<ContributionArchive> sharedLibrary) {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "accumulateSharedLibraryDependencies", new Object[] { contribution });
		}
	
		List<ContributionArchive> dependencies = contribution.getDependencies();
		for (ContributionArchive dependency : dependencies) {
			// Only library dependencies are descended into. Module dependencies are not followed.
			if (dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE) ||
				dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYVALUE)) {
				accumulateSharedLibraryDependencies(dependency, sharedLibrary);
			}
		}
		
		// The contribution itself counts only if it is share-by-reference with action CREATE,
		// UPDATE or NOOP. A share-by-value entry contributes only the libraries found beneath it.
		if (contribution.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE)) {
			if (contribution.getInstallAction().equals(ContributionInstallAction.CREATE) ||
				contribution.getInstallAction().equals(ContributionInstallAction.UPDATE) ||
				contribution.getInstallAction().equals(ContributionInstallAction.NOOP)) {
				sharedLibrary.add(contribution);
			}
		}

	    if (logger.isLoggable(Level.FINE)) {
	        logger.exiting(CLASS_NAME, "accumulateSharedLibraryDependencies", sharedLibrary);
	    }
	}

	/**
	 * Returns only the direct share-by-reference dependencies with action CREATE, UPDATE or NOOP,
	 * in dependency order. Unlike accumulateSharedLibraryDependencies, it does not recurse.
	 */
	private List<ContributionArchive> getSharedLibraryDependencies(ContributionArchive contribution) {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "getSharedLibraryDependencies", new Object[] { contribution });
		}
	
		List<ContributionArchive> sharedLibrary = new ArrayList<ContributionArchive>();
		List<ContributionArchive> dependencies = contribution.getDependencies();
		for (ContributionArchive dependency : dependencies) {
			if (dependency.getType().equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE)) {
				if (dependency.getInstallAction().equals(ContributionInstallAction.CREATE) ||
					dependency.getInstallAction().equals(ContributionInstallAction.UPDATE) ||
					dependency.getInstallAction().equals(ContributionInstallAction.NOOP)) {
					sharedLibrary.add(dependency);
				}
			}
		}

	    if (logger.isLoggable(Level.FINE)) {
	        logger.exiting(CLASS_NAME, "getSharedLibraryDependencies", sharedLibrary);
	    }
		
		return sharedLibrary;
	}

	/**
	 * Adds contributions to the BLA Asset
	 * 
	 * @param contributions
	 * @param blaName
	 * @param archiveTypes
	 * @throws FDSException
	 */
	private void addContributionToBLA(List<ContributionArchive> contributions, 
								String blaName, 
								ArrayList<ContributionArchiveType> archiveTypes) 
		throws FDSException {
		// archiveTypes appears only in the trace. The caller has already filtered the list by
		// type.
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME,"addContributionToBLA", new Object[] { contributions, blaName, archiveTypes }); 
		}

		// Server assets are listed once, before the loop. Assets imported during this loop are
		// therefore not in existingAssets; duplicates within the list are not caught here.
		try {
	
			//List current Asset on Server
			ArrayList<String> existingAssets = DeploymentHelper.listAssets(this.executor);
			// Collects the version-aware names of contributions imported so far. They are then
			// attached to the BLA in one command after the loop.
			ArrayList<String> importedAssets = new ArrayList<String>();

			Iterator<ContributionArchive> cntIter = contributions.iterator();
			
			while (cntIter.hasNext()) {
				// Each contribution is checked against the server and then imported. A name
				// already on the server throws FDSException before that contribution is imported,
				// while earlier ones in the list stay imported in the session.
				ContributionArchive contribution = cntIter.next();

				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Processing with contribution: " + contribution);
				}

				// check if contribution exists on server 
				validateIfAssetAlreadyExists(contribution, existingAssets);

				String assetName = contribution.getVersionAwareName();
				String status = "";
				
				// importContribution already records its status. The same status is written again
				// just below, so after the loop the message reflects the last import.
				status = importContribution(contribution);

				setDeploymentStatusMessage(status);
				importedAssets.add(assetName);
			}
			
			// An empty contribution list skips the add command entirely. The full contribution
			// list is passed along with the names so the helper can use their configurations.
			if (importedAssets.size() > 0) {
				DeploymentHelper.addAssetToBLA(blaName, importedAssets, this.executor,
						contributions);
			}
		} catch (Exception e) {
			// FFDC receives the installable content rather than the tree dump. The discard and
			// rethrow behaviour matches the other helpers.
			Manager.Ffdc.log(e, 
					this.installableContent,
					"addContributionToBLA",
					"0x06");
			discardExecutor(executor);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		}
	}

	
	/**
	 * Find appropriate BLA by name and remove it if it exists (on a process server
	 * an existing BLA is an error). Then perform install
	 * @throws FDSException 
	 * 
	 */
	@Override
	public void performInstall() throws FDSException {
		// The constant is used only as the source name of the save notification.
		final String methodName = "performInstall";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME,"performInstall");
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "Project Dependency Tree: \n"+DependencyTreeUtil.dumpTree(this.projectTree));
		}

		// A null root skips both the existence check and the install. The method still saves,
		// discards and reports completion.
		ArtifactNode<Project> node = projectTree.getRoot();

		// initialize the executor
		initializeExecutor();

		// do not discard executor changes until the operation completes
		this.discard = false;

		try {

			if (node != null) {

				// Check app status
				ApplicationState state = DeploymentHelper.getStatus(this.baseBLAName, this.executor);
				// Any state other than UNDEPLOYED means the BLA already exists. On a process
				// server that is an error and nothing is removed. On other server types the BLA is
				// uninstalled first without saving, so removal and reinstall share one save.
				if (!ApplicationState.UNDEPLOYED.equals(state)) {
					if (serverType != null && serverType.equals(ServerType.PROCESS_SERVER)) {
						String status = NLSUtils.getMessage("APP_EXISTS_CWPFD_2002", this.baseBLAName, this.locale);
						this.setDeploymentStatusMessage(status);
						throw new FDSException(status);
					} else {
						doUninstall(false);
					}
				}
		
				// The state is checked again only for logging. Install proceeds even if
				// composition units are still listed.
				state = DeploymentHelper.getStatus(this.baseBLAName, this.executor);
				if (ApplicationState.UNDEPLOYED.equals(state)) {
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "Completed undeploy  " + this.baseBLAName);
					}
				} else {
					Map<String, CompositionDetails> compList = DeploymentHelper.getBLACompositeUnit(
							this.baseBLAName, this.executor);
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "BLA " + this.baseBLAName + " still has compositions units = " + compList);
					}
				}

				// Install
				doInstall(false);

				// Restored only after a successful install, so the discard that follows the save
				// really discards the session.
				this.discard = true;
			}
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				DependencyTreeUtil.dumpTree(projectTree), 
				"performInstall",
				"0x30"
			);
			// Set before discarding, because the flag was false during the nested calls and
			// discardExecutor would otherwise do nothing.
			this.discard = true;
			discardExecutor(executor);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		}
		// save config changes done above

		DeploymentHelper.postNotification(listener, "NTF_SAVE_CFG_CWPFDS_2046", new Object[0], methodName);
		// One save covers the optional uninstall and the install. The discard that follows then
		// releases the session, since the flag is true again here.
		this.executor.save();
		discardExecutor(executor);

		if (logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, NLS.bind(
					Messages.INSTALL_COMPLETE_CWPFDS_2001, this.baseBLAName));
		}
		// The final status message overwrites whatever import or delete status the nested steps
		// recorded.
		this.setDeploymentStatusMessage(NLSUtils.getMessage(
				"INSTALL_COMPLETE_CWPFDS_2001", this.baseBLAName,
				this.locale));

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "performInstall");
		}
	}

	/**
	 * Discard cmd executor changes if flag is set
	 * @param cmdExecutor
	 */
	private void discardExecutor(CmdExecutor cmdExecutor) {
		// Only acts when the discard flag is true. performInstall and performUpdate keep it false
		// during nested work, so inner failures leave the decision to them.
		if (discard) {
			executor.discard();
		}
		
	}

	/**
	 * Call utility to create temp directory and asset for contribution 
	 * and then call the utility to call the import command
	 * 
	 * @param contribution
	 * @return
	 * @throws Exception
	 */
	private String importContribution(ContributionArchive contribution)
			throws Exception {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "importContribution", contribution);
		}

		// The asset is imported under its version-aware name. The same name is later used by
		// addAssetToBLA, validateIfAssetAlreadyExists and the delete paths.
		String assetName = contribution.getVersionAwareName();
		String pathToFile = contribution.getPathToOutput();

		// The import reads the copy in the assetImport directory, not the original output file.
		File assetFile = prepareTemporaryAsset(pathToFile);

		String status ="";
		try {
			
			status = DeploymentHelper.importAsset(assetName,
					assetFile.getAbsolutePath(), this.executor, contribution.getConfiguration());
			
			// The temporary directory is deleted on success and on failure. deleteTemporaryAsset
			// swallows its own errors, so the import's exception is the one rethrown.
			deleteTemporaryAsset(contribution.getPathToOutput());
			
		} catch (Exception e) {
			deleteTemporaryAsset(contribution.getPathToOutput());
			throw e; // rethrow the exception, cleanup for temp asset done
		}

		// Runs only on success. A failed import leaves the previous status message in place.
		setDeploymentStatusMessage(status);
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "importContribution", status);
		}
		return status;
	}

	/** 
	 *  Copies the file into an asset import directory located next to it
	 *  and returns the copied file.
	 * 
	 * @param pathToFile
	 * @return
	 */
	private File prepareTemporaryAsset(String pathToFile) throws IOException{
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "prepareTemporaryAsset", pathToFile);
		}	

		// For an output at /out/Mod.ear, assuming the parent directory resolves to /out, the copy
		// goes to /out/assetImport/Mod.ear. The directory is created first and any failure to
		// create it throws.
		String assetDirectory = FileUtil.getParentDirectory(pathToFile);
		File sourceFile = new File(pathToFile);
		File destFile = new File(assetDirectory + File.separatorChar + this.ASSET_DIR);
		FileUtil.createFailOnError(destFile);
		
		// At FINEST a second copy goes to /out/assetImportDebug. Errors there are ignored so
		// tracing cannot break an install, and deleteTemporaryAsset does not remove this
		// directory.
		if (logger.isLoggable(Level.FINEST)) {
			// for debug put another copy in a separate debug directory
			try {
				File debugDestFile = new File(assetDirectory + File.separatorChar + this.ASSET_DIR + "Debug");
				FileUtil.createFailOnError(debugDestFile);
				FileUtil.copyFileToDir(sourceFile, debugDestFile);
			} catch(Throwable t) {
				//any errors here are ignored
			}
		}
		
		// The returned File is the copy whose absolute path is handed to the import command.
		return FileUtil.copyFileToDir(sourceFile, destFile);
	}

	/**
	 * Find the asset directory corresponding to this file and delete it
	 * @param pathToFile
	 */
	private void deleteTemporaryAsset(String pathToFile) {
		// Removes the whole assetImport directory next to the output, not just the one file. Any
		// failure is recorded in FFDC and never thrown, so cleanup cannot change the outcome of
		// the import.
		try {
			String assetDirectory = FileUtil.getParentDirectory(pathToFile);
			File destFile = new File(assetDirectory + File.separatorChar + this.ASSET_DIR);
			FileUtil.delete(destFile);
		} catch(Throwable t) {
			Manager.Ffdc.log(
				t,
				this, 
				"deleteTemporaryAsset","0x04");
			//this error can be logged but should not affect the main flow
		}		
	}

	/**
	 * uninstall BLA identified by baseBLAName.
	 * 
	 * 1. Remove implementation module comp units from BLA
	 * 2. Remove shared library comp units from BLA
	 * 3. delete assets that represent previously deployed comp units
	 * 4. delete this BLA
	 * 5. save updates  
	 *
	 * @throws FDSException
	 */
	@Override
	public void performUninstall() throws FDSException {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "performUninstall");
		}	    

		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "Project Dependency Tree: \n"+DependencyTreeUtil.dumpTree(this.projectTree));
		}
		
		// Passes true so the uninstall saves and then discards its own session. When
		// performInstall calls doUninstall it passes false instead.
		doUninstall(true);

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "performUninstall");
		}	    
	}
	
	/**
	 * Performs actual uninstall 
	 * @param saveCfg
	 * @throws FDSException
	 */
	private void doUninstall(boolean saveCfg) throws FDSException {
		final String methodName = "doUninstall";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "doUninstall");
		}

		// The BLA name is computed once at construction. Uninstall needs no information from the
		// tree other than the root used for asset cleanup.
		String blaName = this.baseBLAName;

		// initialize the executor 
		initializeExecutor();
		try {
			// stop the application
			ApplicationState state = DeploymentHelper.getStatus(this.baseBLAName, this.executor);
			
			// stop application only if in start state
			if (!ApplicationState.UNDEPLOYED.equals(state)) {
				if (ApplicationState.STARTED.equals (state) ||
			        ApplicationState.PARTIAL_START.equals (state)) {
					DeploymentHelper.postNotification(listener, "NTF_STOP_BLA_CWPFDS_2041", new Object[] { this.baseBLAName }, methodName);
					DeploymentHelper.stopBLA(this.baseBLAName, this.executor);
				}
			}

			// 1. Remove implementation module comp units from BLA
			Map<String,CompositionDetails> compList = DeploymentHelper.getBLACompositeUnit(blaName, this.executor);
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Composition List = " + compList);
			}
			// Filled only when the BLA has composition units. If compList is null, the asset loop
			// below runs over an empty list, but tree-based asset cleanup and BLA deletion still
			// happen.
			ArrayList<String> assets = new ArrayList<String>();
			if (compList != null) {
				ArrayList<String> moduleCUs = new ArrayList<String>();

				// Separate composition units for JEE modules so they are removed before all others
				String typeJEE = "Java EE";
				// First pass: collect Java EE composition units by type. They are deleted before
				// the library units the modules may reference.
				for (String cuKey : compList.keySet()) {
					CompositionDetails cuDetails = compList.get(cuKey);
					String type = cuDetails.getCuType();
					String cuName = cuDetails.getCuID();
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "type = " + type + " cuName = " + cuName);
					}
					
					if (type.equals(typeJEE)) {
						moduleCUs.add(cuName);
					}
				}

				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Java EE assets to remove " + moduleCUs);
				}

				// delete JEE compositeUnits first 
				for (String cuName : moduleCUs) {
					// For a display name, the text after the first '=' is used, so "key=Mod" shows
					// as "Mod"; names without '=' are shown whole. The delete call still receives
					// the full name.
					String param = (cuName.indexOf("="))!= -1 ? 
							cuName.substring(cuName.indexOf("=")+1):
							cuName;
					DeploymentHelper.postNotification(listener, "NTF_REM_MOD_CWPFDS_2042",  new Object[] {  param }, methodName);
					
					DeploymentHelper.deleteCompositeUnit(blaName, cuName, this.executor);
				}
				
				// Remove all other CUs
				for (String cuKey : compList.keySet()) {
					CompositionDetails cuDetails = compList.get(cuKey);
					String type = cuDetails.getCuType();
					String cuName = cuDetails.getCuID();
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "type = " + type + " cuName = " + cuName);
					}
					
					// assets are removed later in this operation
					assets.add(cuName);
					
					if (!moduleCUs.contains(cuName)) {
						String param = (cuName.indexOf("="))!= -1 ? 
								cuName.substring(cuName.indexOf("=")+1):
								cuName;

						DeploymentHelper.postNotification(listener, "NTF_REM_SBR_CWPFDS_2043",  new Object[] {  param }, methodName);
						DeploymentHelper.deleteCompositeUnit(blaName, cuName, this.executor);
					}
				}

				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Assets to uninstall = " + assets);
				}
				
			}

			// 2. Delete assets representing previous deployed comp units as listed above 

			DeploymentHelper.postNotification(listener, "NTF_REM_ASSET_CWPFDS_2044", new Object[0], methodName);
			// Each unit name becomes an asset name. The part after the first '=' is kept, and
			// ".ear" is appended when it has no dot. For example, "x=Mod" becomes "Mod.ear", while
			// "x=Lib.jar" stays "Lib.jar".
			for (int i = 0; i < assets.size(); i++) {
				String cuName = assets.get(i);
				cuName = cuName.substring(cuName.indexOf("=")+1);
				if (cuName.indexOf(".") == -1 && !cuName.endsWith(".ear")) {
					cuName += ".ear";
				}
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Deleting asset: " + cuName);
				}
				DeploymentHelper.deleteAsset(cuName, this.executor);
			}
			
			// 3. delete BLA assets representing all contributions under this project 
			ArtifactNode<Project> node = this.projectTree.getRoot();			
			// Walks the whole project tree and deletes any remaining module or share-by-reference
			// asset still listed on the server. Assets already removed above no longer match and
			// are skipped.
			deleteBLAAssets(node);
			
			// 4. delete BLA
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Deleting BLA" + blaName);
			}
			DeploymentHelper.postNotification(listener, "NTF_REM_BLA_CWPFDS_2045", new Object[] { this.baseBLAName }, methodName);

			// The delete status is recorded now but overwritten by the completion message at the
			// end of this method.
			String status = DeploymentHelper.deleteBLA(blaName, this.executor);

			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Delete BLA status: " + status);
			}

			this.setDeploymentStatusMessage(status);
		} catch (Exception e) {
			// With the discard flag false (under performInstall) the session survives for the
			// caller's catch. Otherwise it is discarded here.
			Manager.Ffdc.log(
				e,
				DependencyTreeUtil.dumpTree(this.projectTree), 
				"doUninstall",
				"0x33"
			);
			discardExecutor(executor);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		}

        // save config changes done above
		if (saveCfg) {
			// With saveCfg false, as under performInstall, nothing is saved or discarded, and the
			// install continues in the same session.
			DeploymentHelper.postNotification(listener, "NTF_SAVE_CFG_CWPFDS_2046", new Object[0], methodName);
			this.executor.save();
			discardExecutor(executor);
		}

		if (logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, NLS.bind(
					Messages.UNINSTALL_COMPLETE_CWPFDS_2006,
					this.baseBLAName));
		}
		// Reported even when called from performInstall. The install completion message overwrites
		// it moments later.
		this.setDeploymentStatusMessage(NLSUtils.getMessage(
				"UNINSTALL_COMPLETE_CWPFDS_2006", this.baseBLAName,
				this.locale));

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "doUninstall");
		}
	}

	/**
	 * 1. Stop the BLA if it is started and SBR shared libraries are updated or deleted
	 * 2. Remove deleted/updated SCA module comp units and assets from BLA
	 * 3. Remove deleted SBR shared library comp units and assets from BLA
	 * 4. Update assets of updated SBR shared libraries
	 * 5. Remove deleted/updated MM module comp units and assets from BLA
	 * 6. Add new and updated contributions
	 * 7. Save configuration
	 * 
	 */ 
	public void performUpdate() throws FDSException {
		// The constant is used only as the source name of notifications.
		final String methodName = "performUpdate";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "performUpdate");
		}	    

		try {

			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Project Dependency Tree: \n"+DependencyTreeUtil.dumpTree(this.projectTree));
			}
	
			// do not discard executor changes until the operation completes
			this.discard = false;
	
			// initialize the executor 
			initializeExecutor();
	
			ApplicationState state = DeploymentHelper.getStatus(this.baseBLAName, this.executor);
			
			// stop application only if in start state
			if (!ApplicationState.UNDEPLOYED.equals(state)) {
				// Only a fully STARTED BLA is stopped, and only when at least one
				// share-by-reference library is marked UPDATE or, failing that, DELETE.
				// Module-only changes leave a running BLA running.
				if (ApplicationState.STARTED.equals(state)) {
					// check if shared libraries need to be updated (if yes, then stop the application) 
					ArrayList<ContributionArchive> archivesToUpdate = 
							FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
											ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE, 
											ContributionInstallAction.UPDATE);
					if (archivesToUpdate.isEmpty()) {
						archivesToUpdate = 
								FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
												ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE, 
												ContributionInstallAction.DELETE);
					}
					if (!archivesToUpdate.isEmpty()) {
						if (logger.isLoggable(Level.FINEST)) {
							logger.log(Level.FINEST, "Stopping BLA: " + this.baseBLAName);
						}
						DeploymentHelper.stopBLA(this.baseBLAName, this.executor);					
					}
				}
			}
	
			// Get composition unit details, for the BLA name we generated. 
			// NOTE: These must match the BLA names generated in prior doInstall for our update to work.
			String blaName = this.baseBLAName;
			// The composition unit snapshot is taken once, before any removal. It is then used to
			// refresh the tree's composition names and to match units in every removal step that
			// follows. The names must match those produced by the earlier install.
			Map<String,CompositionDetails> compList = DeploymentHelper.getBLACompositeUnit(blaName, this.executor);
	
			// Update composition names from the current composition units
			FDSUtility.updateCompositionName(this.projectTree.getRoot(), compList);
	
			// evaluate JEE modules to delete
			ArrayList<ContributionArchive> archivesToRemove = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.SCA_MODULE, 
									ContributionInstallAction.DELETE);
			// we will remove first and re-create thereafter with this list during addContributions called later in this operation
			ArrayList<ContributionArchive> archivesToUpdate = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.SCA_MODULE, 
									ContributionInstallAction.UPDATE);
			// Updated SCA modules are removed now and imported again by addContributions at the
			// end. Removing them first avoids the duplicate-asset check failing.
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "SCA modules to be updated ("+archivesToUpdate.size()+") : \n"+archivesToUpdate);
			}
	   		// For example, two deleted and one updated SCA module give three removals.
	   		archivesToRemove.addAll(archivesToUpdate);
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "SCA modules to be removed ("+archivesToRemove.size()+") : \n"+archivesToRemove);
			}
			removeModulesFromBLA(blaName, archivesToRemove, compList);
			
			// remove SBR Shared libraries dropped
			archivesToRemove.clear();
			// Only DELETE libraries lose their composition units. UPDATE libraries keep theirs and
			// have only their asset replaced below, so module relationships to them stay valid.
			archivesToRemove = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE, 
									ContributionInstallAction.DELETE);
			
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "SCA libraries to be removed ("+archivesToRemove.size()+") : \n"+archivesToRemove);
			}
			removeLibrariesFromBLA(blaName, archivesToRemove, compList);
			
			// update Shared library w/reference projects
			archivesToUpdate.clear();
			archivesToUpdate = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE, 
									ContributionInstallAction.UPDATE);
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "SCA libraries to be updated ("+archivesToUpdate.size()+") : \n"+archivesToUpdate);
			}
			// Replaces the asset content of each updated share-by-reference library in place,
			// reading the output file directly rather than a temporary copy.
			updateSCALibraryContributions(archivesToUpdate, compList);
	
			// Now handle MM projects
			archivesToRemove.clear();
			// MM modules follow the same delete-plus-update pattern as SCA modules. They are
			// removed after library changes and re-added by addContributions.
			archivesToRemove = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.MM_MODULE, 
									ContributionInstallAction.DELETE);
			// we will remove first and re-create thereafter with this list during addContributions called later in this operation
			archivesToUpdate.clear();
			archivesToUpdate = 
					FDSUtility.getArchivesByInstallOption(this.projectTree.getRoot(),
									ContributionArchiveType.MM_MODULE, 
									ContributionInstallAction.UPDATE);
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "MM modules to be updated  ("+archivesToUpdate.size()+") : \n"+archivesToUpdate);
			}
			archivesToRemove.addAll(archivesToUpdate);
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "MM modules to be removed  ("+archivesToRemove.size()+") : \n"+archivesToRemove);
			}
			removeModulesFromBLA(blaName, archivesToRemove, compList);
	
			// add new and updated contributions
			addContributions(OperationType.DELTA_DEPLOY);

			// Reached only after every step succeeds, so the discard after the save really
			// discards the session.
			this.discard = true;
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				DependencyTreeUtil.dumpTree(projectTree), 
				"performUpdate",
				"0x20"
			);
			this.discard = true;
			discardExecutor(executor);
			// Unlike the other entry points, every failure, FDSException included, is wrapped in a
			// new FDSException. The wrapper's message carries the cause's message.
			throw new FDSException("Failed to perform update. Error: " + e.getMessage(), e);
		}
		// save config changes done above
 
		DeploymentHelper.postNotification(listener, "NTF_SAVE_CFG_CWPFDS_2046", new Object[0], methodName);
		// One save covers the stop, all removals, asset updates and re-adds.
		this.executor.save();
		discardExecutor(executor);

		if (logger.isLoggable(Level.INFO)) {
			logger.log(Level.INFO, NLS.bind(Messages.UPDATE_COMPLETE_CWPFDS_2007, this.baseBLAName));
		}
		this.setDeploymentStatusMessage(NLSUtils.getMessage("UPDATE_COMPLETE_CWPFDS_2007", this.baseBLAName, this.locale));

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "performUpdate");
		}
	}

	/**
	 * Add contributions to BLA 
	 *   - depending on the mode identified, determine if a contribution is valid or not 
	 *     and should be processed or skipped for deployment add 
	 * 
	 * @param mode
	 * @throws FDSException
	 */
	private void addContributions(OperationType mode) throws FDSException {
		final String methodName = "addContributions";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "addContributions");
		}
		// A null root means nothing is added and nothing is logged on exit.
		ArtifactNode<Project> root = this.projectTree.getRoot();
		if (root != null) {
			try {
				String blaName = this.baseBLAName;

				// Collect and add Shared Library Contributions to BLA
				ArrayList<ContributionArchiveType> typeList = new ArrayList<ContributionArchiveType>();
				// Libraries are imported and added to the BLA first, then modules, and
				// relationships are written last. Every library composition unit named in a
				// relationship already exists by then.
				typeList.add(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE);
				List<ContributionArchive> libraryContributions = getContributionsByArchiveTypes(mode, root, typeList);
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Adding SBR library contributions ( "+libraryContributions.size()+"):\n "+ libraryContributions);
				}
				if (!libraryContributions.isEmpty()) {
					DeploymentHelper.postNotification(listener, "NTF_IMP_SBR_CWPFDS_2048", new Object[0], methodName);
				}
				// Called even for an empty list. The helper still lists server assets but issues
				// no add command.
				addContributionToBLA(libraryContributions, blaName, typeList);

				// Collect SCA modules contributions and add contributions to BLA
				ArrayList<ContributionArchiveType> otherAcceptedTypes = new ArrayList<ContributionArchiveType>();
				otherAcceptedTypes.add(ContributionArchiveType.SCA_MODULE);
				otherAcceptedTypes.add(ContributionArchiveType.MM_MODULE);
				List<ContributionArchive> otherContributions = getContributionsByArchiveTypes(mode, root, otherAcceptedTypes); 
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Adding SCA/MM module contributions ("+otherContributions.size()+"):\n "+ otherContributions);
				}
				if (!otherContributions.isEmpty()) {
					DeploymentHelper.postNotification(listener, "NTF_IMP_MOD_CWPFDS_2049", new Object[0], methodName);
				}
				// The same mode drives module selection here and the skip rule in
				// handleSharedLibraryDependencies, which runs right after this call.
				addContributionToBLA(otherContributions, blaName, otherAcceptedTypes);
				
				// Now handle shared library dependencies 
				handleSharedLibraryDependencies(mode, root, blaName);
				
			} catch (Exception e) {
				// The catch also receives FDSExceptions already handled by the inner helpers.
				// Those are logged to FFDC again and rethrown unchanged.
				Manager.Ffdc.log(
						e,
						DependencyTreeUtil.dumpTree(projectTree), 
						"addContributions",
						"0x02"
					);
					discardExecutor(executor);
					if (e instanceof FDSException) {
						throw (FDSException)e;
					} else {
						throw new FDSException(e);
					}
			}
			if (logger.isLoggable(Level.FINE)) {
				logger.exiting(CLASS_NAME, "addContributions");
			}
		}
		
	}

	/**
	 * Update asset supporting SBR contributions
	 * 
	 * @param archivesToUpdate
	 * @param compList
	 */
	private void updateSCALibraryContributions(ArrayList<ContributionArchive> archivesToUpdate,
			Map<String, CompositionDetails> compList) throws Exception {
		final String methodName = "updateSCALibraryContributions";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "updateSCALibraryContributions");
		}

		// Contributions with a null version-aware name, or of any type other than
		// share-by-reference, are passed over without notice.
		for (ContributionArchive archive : archivesToUpdate) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINEST, "Updating archive: \n"+archive);
			}
			
			String versionAwareName = archive.getVersionAwareName();
			if (versionAwareName != null) {
				if (archive.getType() == ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE) {
					DeploymentHelper.postNotification(listener, "NTF_UPD_SBR_CWPFDS_2052",  new Object[] {  versionAwareName }, methodName);
					DeploymentHelper.updateAsset(versionAwareName, archive.getPathToOutput(), this.executor);
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "updateSCALibraryContributions");
		}
	}

	/**
	 * Remove the Java EE module comp units and assets matching the given contributions 
	 * 
	 * @param blaName
	 * @param archivesToRemove
	 * @param compList
	 * 
	 * @throws Exception
	 */
	private void removeModulesFromBLA(String blaName,
			ArrayList<ContributionArchive> archivesToRemove,
			Map<String, CompositionDetails> compList) throws Exception {
		final String methodName = "removeModulesFromBLA";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "removeModulesFromBLA",
					new Object[]{"BLAName: " + blaName,
					"Archives to remove:" + archivesToRemove, 
					"Composition unit details: "+compList});
		}
		
		// Each contribution removes at most one Java EE composition unit, matched by name against
		// the snapshot taken before any removal.
		for (ContributionArchive archive : archivesToRemove) {
			String versionAwareName = archive.getVersionAwareName();

			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Process contribution '"+archive.getName()+"', versionAwareName = '"+versionAwareName+"'");
			}
			
			if (versionAwareName != null) {
				// strip everything from the last '.' on
				int index = versionAwareName.lastIndexOf(".");
				// The last extension is stripped, so "Mod.ear" becomes "Mod". Because of index >
				// 0, a name such as ".ear" or one without a dot is kept whole.
				if (index > 0) {
					versionAwareName =versionAwareName.substring(0,index);
				}
				
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Modified versionAwareName '"+versionAwareName+"'");
				}
				
				for (String cuId : compList.keySet()) {
					CompositionDetails compDetails = compList.get(cuId);
					String assetId = compDetails.getBackingId();
					String cuName = CommandUtility.getCuName(cuId);
					// The unit name is taken from the backing asset when the unit has one, and
					// otherwise from the unit ID itself.
					if (assetId != null) {
						cuName = CommandUtility.getAssetName(assetId);
					}
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "Comparing with composition unit '"+cuName+"', compositionUnitType = '"+compDetails.getCuType()+"'");
					}
					
					// if deleting/updating Java EE module & matching with backing asset name
					if (CMDConstants.CU_JEE_TYPE.equals(compDetails.getCuType()) && versionAwareName.equals(cuName)) {
						DeploymentHelper.postNotification(listener, "NTF_REM_MOD_CWPFDS_2042",  new Object[] {  cuName }, methodName);
						DeploymentHelper.deleteCompositeUnit(blaName, cuName, this.executor);
						// The asset is deleted under the full version-aware name, extension
						// included, unlike the stripped name used for matching.
						DeploymentHelper.deleteAsset(archive.getVersionAwareName(), this.executor);
						if (logger.isLoggable(Level.FINEST)) {
							logger.log(Level.FINEST, "Finished removing contribution '"+archive.getName()+"', versionAwareName = '"+versionAwareName+"'");
						}
						// Stops after the first match, so a second unit with the same name is left
						// in place.
						break;
					}
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "removeModulesFromBLA");
		}
	}

	/**
	 * Remove SBR libraries
	 * @param blaName
	 * @param archivesToRemove
	 * @param compList
	 * @throws Exception
	 */
	private void removeLibrariesFromBLA(String blaName,
			ArrayList<ContributionArchive> archivesToRemove,
			Map<String, CompositionDetails> compList) throws Exception {
		final String methodName = "removeLibrariesFromBLA";
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "removeLibrariesFromBLA",
					new Object[]{"BLAName: " + blaName,
					"Archives to remove:" + archivesToRemove, 
					"Composition unit details: "+compList});
		}
		
		for (ContributionArchive archive : archivesToRemove) {
			String versionAwareName = archive.getVersionAwareName();

			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Process contribution '"+archive.getName()+"', versionAwareName = '"+versionAwareName+"'");
			}
			
			if (versionAwareName != null) {
				// Only share-by-reference libraries are processed. Other library types have no
				// composition unit of their own here.
				if (ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE.equals((archive.getType()))) {
					// process shared libraries only if they are of type ShareByReference
					
					// replace everything from the last '.' on with the increment suffix
					String increment = "_0001.jar";
					// The last extension is replaced with the fixed suffix, so "Lib.jar" becomes
					// "Lib_0001.jar". A name without a dot is compared unchanged.
					if (versionAwareName.contains(".")) {
						versionAwareName =versionAwareName.substring(0,versionAwareName.lastIndexOf("."));
						versionAwareName += increment;
					}
					
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "Modified versionAwareName '"+versionAwareName+"'");
					}
					
					for (String cuId : compList.keySet()) {
						CompositionDetails compDetails = compList.get(cuId);
						String assetId = compDetails.getBackingId();
						String cuName = CommandUtility.getCuName(cuId);
						if (assetId != null) {
							cuName = CommandUtility.getAssetName(assetId);
						}
						if (logger.isLoggable(Level.FINEST)) {
							logger.log(Level.FINEST, "Comparing with composition unit '"+cuName+"', compositionUnitType = '"+compDetails.getCuType()+"'");
						}
						
						// if deleting/updating SBR library AND compUnit type not JavaEE & compUnit backing == contribution AaN
						if (!CMDConstants.CU_JEE_TYPE.equals(compDetails.getCuType()) && cuName.equals(versionAwareName)) {
							DeploymentHelper.postNotification(listener, "NTF_REM_SBR_CWPFDS_2043",  new Object[] {  cuName }, methodName);
							DeploymentHelper.deleteCompositeUnit(blaName, cuName, this.executor);
							DeploymentHelper.deleteAsset(archive.getVersionAwareName(), this.executor);
							if (logger.isLoggable(Level.FINEST)) {
								logger.log(Level.FINEST, "Finished removing contribution '"+archive.getName()+"', versionAwareName = '"+versionAwareName+"'");
							}
							break;
						}
					}
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "removeLibrariesFromBLA");
		}
	}

	/**
	 *  Finds all SCA parent modules of the ContributionArchive passed via 'library'
	 *  and clears their shared library relationship
	 * 
	 * @param blaName
	 * @param library
	 * @throws Exception
	 */
	private void resetLibraryRelationship(String blaName, ContributionArchive library) throws Exception {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "resetLibraryRelationship", "\n BLAName: "+blaName+"\n library contribution: "+library);
		}

		// Collects the SCA modules that reach this library through any chain of parent
		// contributions.
		List<ContributionArchive> parentModules = findParentModules(library);
		
		if (logger.isLoggable(Level.FINE)) {
			logger.log(Level.FINEST, "Parent modules : \n"+parentModules);
		}
		
		for (ContributionArchive parentModule : parentModules) {
			// The type check runs again here. findParentModules only ever returns SCA modules,
			// walking past every other parent type.
			if (ContributionArchiveType.SCA_MODULE.equals(parentModule.getType())) {
				ContributionConfiguration configuration = new ContributionConfiguration();
				Properties sharedLibraryStepProperties = new Properties();
				sharedLibraryStepProperties.setProperty("matchTarget", "false");
				// An empty relationship value clears the module's shared library links, in the
				// same step shape handleSharedLibraryDependencies uses to set them.
				sharedLibraryStepProperties.setProperty("relationship", "");

				configuration.addConfigurationProperty("editCompUnit", "SharedLibRelationship", sharedLibraryStepProperties);
				DeploymentHelper.editCompositionUnit(blaName, parentModule.getCompositionUnitName(), configuration, this.executor);	
			}
		}

		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "resetLibraryRelationship");
		}
	}

	/**
	 * Recursion goes upward through parents. A parent that is an SCA module is collected and not
	 * walked further, while any other parent is walked.
	 */
	private List<ContributionArchive> findParentModules(ContributionArchive library) {
		List<ContributionArchive> modules = new ArrayList<ContributionArchive>();
		List<ContributionArchive> parentContributions = library.getParentContributions();
		for (ContributionArchive parentContribution : parentContributions) {
			// For a library L with parent library P, whose parent is SCA module M, the result is
			// [M].
			if (ContributionArchiveType.SCA_MODULE!=parentContribution.getType()) {
				List<ContributionArchive> list = findParentModules(parentContribution);
				if (!list.isEmpty()) {
					modules.addAll(list);
				}
			} else {
				modules.add(parentContribution);
			}
		}

		return modules;
	}


	/**
	 * start the business Application Specified during creation
	 * @throws FDSException 
	 */
	@Override
	public void start() throws FDSException {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "start", new Object[] {this.baseBLAName});
		}

		// start() and start(String) both discard the session in finally. A status query needs no
		// saved changes.
		initializeExecutor();

		String status ;
		try {
			// Only this variant records the start status in the deployment status. start(String)
			// just logs it.
			status = DeploymentHelper.startBLA(this.baseBLAName, this.executor);
			this.setDeploymentStatusMessage(status);
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				this, 
				"start",
				"0x06"
			);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		} finally {
			discardExecutor(executor);
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "start", new Object[] {this.baseBLAName, status});
		}
	}

	@Override
	public boolean verifyStarted(String blaName) throws FDSException {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "verifyStarted", new Object[] {blaName});
		}
		
        initializeExecutor();

        // Any state other than STARTED or PARTIAL_START falls through to the final false.
        ApplicationState startState = null;
        try {
            startState = DeploymentHelper.getStatus(blaName, executor);
            if (ApplicationState.STARTED.equals(startState)) {
            	if (logger.isLoggable(Level.FINE)) {
            		logger.exiting(CLASS_NAME, "verifyStarted", new Object[] {blaName, startState, true});
            	}
                return true;
                
            } else if (ApplicationState.PARTIAL_START.equals(startState)) {
                if (logger.isLoggable(Level.FINEST)) {
                    logger.log(Level.FINEST, "Application state for "+blaName+" is partial start, verify completely started status: " + startState);
                }
                // A partial start on a stand-alone server counts as not started. On a managed
                // process the answer comes from checking the application on the cluster members
                // with the executor's session. In any other process type the method falls through
                // to false.
                if (CommandUtility.isStandAlone()) {
                	if (logger.isLoggable(Level.FINE)) {
                		logger.exiting(CLASS_NAME, "verifyStarted", new Object[] {blaName, startState, false});
                	}
                    return false; // app state shouldn't be partial start on a standAlone env.
                } else if(CommandUtility.isManagedProcess()) {

                    boolean completelyStarted = CommandUtility.isApplicationStartedOnClusterMembers(executor.getSession(), blaName, executor);
                    if (logger.isLoggable(Level.FINE)) {
                    	logger.exiting(CLASS_NAME, "verifyStarted", new Object[] {blaName, startState, completelyStarted});
                    }
                    return completelyStarted;
                }
            }
        } catch (Exception e) {
        	if (logger.isLoggable(Level.FINEST)) {
        		logger.log(Level.FINEST, e.getMessage(), e);
        	}
			Manager.Ffdc.log(e, this, "verifyStarted", "0x21");
            throw new FDSException(e.getMessage(), e);
        } finally {
        	discardExecutor(executor);
        }
    	if (logger.isLoggable(Level.FINE)) {
    		logger.exiting(CLASS_NAME, "verifyStarted", new Object[] {blaName, startState, false});
    	}
        // Reached for stopped or undeployed states, and for a partial start outside both
        // stand-alone and managed processes.
        return false;
	}

	@Override
	public void stop() throws FDSException {
		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME,"stop", new Object[] {this.baseBLAName});

		initializeExecutor();

		String status;
		try {
			// Records the stop status for the BLA named at construction. Any failure is wrapped in
			// FDSException without an FFDC record.
			status = DeploymentHelper.stopBLA(this.baseBLAName, this.executor);
			this.setDeploymentStatusMessage(status);
		} catch (Exception e) {
			throw new FDSException(e);
		}
		if (logger.isLoggable(Level.FINE))
			logger.exiting(CLASS_NAME,"stop", new Object[] {status});
	}

	@Override
	public void start(String blaName) throws FDSException {
		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME,"start(String)", new Object[] {blaName});
		initializeExecutor();

		String status;
		try {
			// Stops or starts the named BLA, which need not be the one this manager was built for.
			status = DeploymentHelper.startBLA(blaName, this.executor);
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				this, 
				"start",
				"0x08"
			);
			if (e instanceof FDSException) {
				throw (FDSException)e;
			} else {
				throw new FDSException(e);
			}
		} finally {
			discardExecutor(executor);
		}
		if (logger.isLoggable(Level.FINE))
			logger.exiting(CLASS_NAME,"start(String)", new Object[] {status});
	}

	@Override
	public void stop(String blaName) throws FDSException {
		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME,"stop(String)", new Object[] {blaName});
		initializeExecutor();

		String status;
		try {
			status = DeploymentHelper.stopBLA(blaName, this.executor);
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				this, 
				"start",
				"0x09"
			);
			throw new FDSException(e);
		} finally {
			discardExecutor(executor);
		}
		if (logger.isLoggable(Level.FINE))
			logger.exiting(CLASS_NAME,"stop(String)", new Object[] {status});
	}

	@Override
	public ApplicationState getStatus(String blaName) throws FDSException {
		if (logger.isLoggable(Level.FINE))
			logger.entering(CLASS_NAME,"getStatus", new Object[] {blaName});
		initializeExecutor();

		// The role check only feeds trace output. A caller outside the monitor role is still given
		// the status.
		boolean authorized = this.checkAuthorizationAndSubject();
		if (!authorized) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Caller in MONITOR role: "+authorized);
			}
		}
		
		try {
			// The finally block discards the session even on success, since a status read makes no
			// changes worth keeping.
			ApplicationState state = DeploymentHelper.getStatus(blaName, this.executor);
			if (logger.isLoggable(Level.FINE))
				logger.exiting(CLASS_NAME,"getStatus", new Object[] {state});
			return state;
		} catch (Exception e) {
			Manager.Ffdc.log(
				e,
				this, 
				"getStatus",
				"0x10"
			);
			throw new FDSException(e);
		} finally {
			discardExecutor(executor);
		}
	}
	
    /**
     * Get the status of BLAs
     * @param blaNames the list of BLA names to check
     * @return The status of the BLA names
     * @throws FDSException - on error
     */
    public Map<String, ApplicationState> getStatus(List<String>  blaNames) 
        throws FDSException {
        if (logger.isLoggable(Level.FINE))
        	logger.entering(CLASS_NAME,"getStatus", blaNames);
        // Each name maps to its state. Any failing lookup aborts the whole call, so partial
        // results are not returned.
        Map<String, ApplicationState> appStates = new HashMap<String, ApplicationState>();
        initializeExecutor();

		boolean authorized = this.checkAuthorizationAndSubject();
		if (!authorized) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Caller in MONITOR role: "+authorized);
			}
		}
		
		try {
        	for (String blaName : blaNames) {
        		ApplicationState state = DeploymentHelper.getStatus(blaName, this.executor);
        		if (logger.isLoggable(Level.FINE)) {
    				logger.exiting(CLASS_NAME,"getStatus", new Object[] {state});
        		}
        		appStates.put(blaName, state);
        	}
        } catch (Exception e) {
			Manager.Ffdc.log(
				e,
				this, 
				"getStatus",
				"0x10"
			);
            throw new FDSException(e);
        } finally {
        	discardExecutor(executor);
        }
        return appStates;
    }

    /**
     * Get the status of BLAs
     * @param blaNames list of BLA names to check
     * @param local 
     * @return The status of the BLA
     * @throws FDSException - on error
     */
    public Map<String, ApplicationState> getStatus(List<String> blaNames, boolean local)
        throws FDSException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME,"getStatus", new Object[] {blaNames, local});
        }

        // An empty list returns null, not an empty map, so callers must check for null.
        if (blaNames.size() == 0) {
            return null;
        }
        
        // Non-local queries go through the regular executor path in getStatus(List).
        if (!local) {
        	return getStatus(blaNames);
        }

        // executor without config service for the local check
        initializeExecutor(true);

        // The local flag only shapes a newly created executor. If one already exists from an
        // earlier call, that executor is reused as is.
        Map<String, ApplicationState> appStates = new HashMap<String, ApplicationState>();
        ApplicationState state = null;

        // check authorization and log details
		boolean authorized = this.checkAuthorizationAndSubject();
		if (!authorized) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Caller in MONITOR role: "+authorized);
			}
		}
		
        try {
        	for (String blaName : blaNames) {
        				state = runGetBLAStatusLocal(blaName);
        				appStates.put(blaName, state);
        	}
        } catch (Exception ex) {
            Manager.Ffdc.log(ex, new Object[] {"getBLAStatus", blaNames}, "getStatus", "0x38");
            throw new FDSException("Failed to create command, while checking application status",ex);
        } finally {
        	discardExecutor(executor);
        }   
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME,"getStatus", new Object[] {appStates, blaNames});
		}
        
        return appStates;
    }

    /**
     * Get the BLA status, from this local node if requested
     * @param blaName BLA name to check
     * @param local 
     * @return The status of the BLA
     * @throws FDSException - on error
     */
    public ApplicationState getStatus(String blaName, boolean local)
        throws FDSException {
        if (logger.isLoggable(Level.FINE)) {
            logger.entering(CLASS_NAME,"getStatus", new Object[] {blaName, local});
        }

        // Non-local queries delegate to getStatus(String), which does its own authorization
        // logging and discard.
        if (!local) {
            return getStatus(blaName);
        }

        // executor without config service for the local check
        initializeExecutor(true);

        ApplicationState state = null;

        boolean authorized = this.checkAuthorizationAndSubject();
		if (!authorized) {
			if (logger.isLoggable(Level.FINE)) {
				logger.log(Level.FINE, "Caller in MONITOR role: "+authorized);
			}
		}

        try {
        	state = runGetBLAStatusLocal(blaName);
        } catch (Exception ex) {
            Manager.Ffdc.log(ex, new Object[] {"getBLAStatus", blaName}, "getStatus", "0x38");
            throw new FDSException("Failed to create command, while checking application status",ex);
        } finally {
        	discardExecutor(executor);   
        }
        
        if (logger.isLoggable(Level.FINE)) {
            logger.exiting(CLASS_NAME,"getStatus", new Object[] {state, blaName});
		}

        return state;
    }
    
    private ApplicationState runGetBLAStatusLocal (final String blaName) throws Exception
    {
        // The initial STARTED value is always overwritten by the parsed command result.
        ApplicationState state = ApplicationState.STARTED;
        
        // The anonymous command builds a getBLAStatus admin command for the given BLA, bound to
        // the executor's session. The executor runs it and DeploymentHelper parses the returned
        // command into a state.
        BaseCommandNoPostProcess o = new BaseCommandNoPostProcess() {
            public AdminCommand getCommand(Session session) throws Exception {
              CommandMgr cmdMgr = null;
              cmdMgr = CommandMgr.getCommandMgr();
              
              AdminCommand cmd = cmdMgr.createCommand("getBLAStatus");
              cmd.setConfigSession(session);
              cmd.setParameter("blaID", blaName);
              return cmd;
            }
          };
        AdminCommand cmdResult = executor.execute(o);
        state = DeploymentHelper.processGetStatusResult(cmdResult);
        
        if (logger.isLoggable(Level.FINEST)) {
            logger.log(Level.FINEST, "Application state on local server for BLA " + blaName +
                             " is "+ state);
        }
        return state;        
    }

	/**
	 * Update DeploymentStatusAPI
	 * @param status
	 */
	private void setDeploymentStatusMessage(String status) {
		// Each call overwrites the previous message. After a full operation the message shows the
		// last step that reported one, usually the completion text.
		installableContent.getDeploymentStatus().setStatusMessage(status);
	}

	
	/* (non-Java-doc)
	 * @see com.ibm.bpm.fds.core.deploy.DeploymentManager#getBLAName()
	 */
	public String getBLAName() {
		return this.baseBLAName;
	}

	/**
	 * Reads the root project. It throws if the tree has no root or the root has no project, so the
	 * constructor fails in that case.
	 */
	private void configureBLAName() {
		ArtifactNode<Project> root = this.projectTree.getRoot();
		Project project = root.getArtifact();
		String acronym = project.getAcronymName();
		String workspaceAcronym = project.getBranchAcronym();
		String snapshotAcronym = project.getSnapshotAcronym();
                                
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "serverType: " + this.serverType);
		}

		// Create BLA name depending on the server type
		if(ServerType.PROCESS_CENTER_SERVER.equals(this.serverType)) {
			this.baseBLAName = RenamingHelper.getBLANameforPCS(acronym, workspaceAcronym, snapshotAcronym);
		} else {
			this.baseBLAName = RenamingHelper.getBLANameforPS(acronym, snapshotAcronym);
		}
	}

	/**
	 * delete the assets corresponding to contributions of this node
	 * and of all its child projects
	 * 
	 * @param node
	 */
	public void deleteBLAAssets (ArtifactNode<Project> node) throws Exception {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME,"deleteBLAAssets", new Object[] { node });
		}

		Project project = node.getArtifact();
		if (node != null) {
    		List<ContributionArchive> contributions = project.getContributions();

    		// The server's assets are listed again for every node visited. Deletions made for a
    		// parent node are already reflected when the children are checked.
    		ArrayList<String> existingAssets = DeploymentHelper.listAssets(this.executor);

    		Iterator<ContributionArchive> cntrItr = contributions.iterator();
    		while (cntrItr.hasNext()) {
    			ContributionArchive contribution = cntrItr.next();
    			
				if (logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Processing delete for contribution: " + contribution);
				}
				
    			ContributionArchiveType conType = contribution.getType();
    			// Plain, share-by-value and global libraries are skipped. Modules and
    			// share-by-reference libraries are the types imported as assets.
    			if (!(conType.equals(ContributionArchiveType.SCA_LIBRARY) ||
    					conType.equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYVALUE) ||
    					conType.equals(ContributionArchiveType.SCA_LIBRARY_GLOBAL))) {
    				boolean found = false;
					Iterator<String> assetItr = existingAssets.iterator();
					while(assetItr.hasNext()) {
						String existingAsset = assetItr.next();
						String webSphereAssetName = CommandUtility.getAssetName(existingAsset);
						// The asset is deleted only if it is still listed. This avoids failing on
						// assets that doUninstall already removed along with its composition units.
						if(webSphereAssetName.equals(contribution.getVersionAwareName())) {
							found = true;
							break;
						}
					}
					// An asset is deleted only if its name is still listed, so assets that
					// doUninstall already removed are skipped instead of failing.
					if(found) { 
						if (logger.isLoggable(Level.FINEST)) {
							logger.log(Level.FINEST, "Processing delete with contribution: " + contribution.getVersionAwareName());
						}
						String assetName = contribution.getVersionAwareName();

						DeploymentHelper.deleteAsset(assetName, this.executor);
					}
    			}
    		}
		}

		// iterate to delete assets for all child projects 
		List<ArtifactNode<Project>> childProjects = node.getChildren();
		// Children are handled after the node itself, recursing depth-first through the whole
		// tree.
		if (childProjects!=null && childProjects.size()>0) {
			for (ArtifactNode<Project> childProject : childProjects) {
				deleteBLAAssets(childProject);
			}
		}
    	if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME,"deleteBLAAssets", new Object[] { node });
		}
	}

	/* (non-Java-doc)
	 * @see com.ibm.bpm.fds.core.deploy.DeploymentManager#getInstallableContent()
	 */
	public InstallableContent getInstallableContent() {
		return this.installableContent;
	}

	/**
	 * An executor injected here is used as is. initializeExecutor only creates one when the field
	 * is null, though it still opens a session and registers a listener on it.
	 */
	public void setExecutor(CmdExecutor executor) {
		this.executor = executor;
	}

	public CmdExecutor getExecutor() {
		return executor;
	}

    /**
     * Initialize the Cmd Executor
     */
	private void initializeExecutor() {
        initializeExecutor(false);
    }
    
    /**
     * Initialize the Cmd Executor
     */
	private void initializeExecutor(boolean local) {
		// The executor is created once and then reused. Every public operation calls this method
		// first.
		if (this.executor == null) {
			this.executor = new CmdExecutor(this.deployTarget, local);
		}
		// A session is created when missing, including after a discard, assuming discard clears
		// it.
		if (this.executor.getSession() == null) {
			this.executor.createSession();
		}

		// Every call registers a new task handler bound to the current listener.
		this.executor.registerListener(
					new BLAAsyncCmdTaskHandler(this.listener));

		if (this.listener != null) {
			this.executor.setLocale(this.locale);
		}
	}

	/* (non-Java-doc)
	 * @see com.ibm.bpm.fds.core.deploy.DeploymentManager#performContributionInstall()
	 */
	public void performContributionInstall() throws FDSException {
		// Always throws, so callers get FDSException for contribution-level installs.
		throw new FDSException("Not Implemented Yet");
		
	}

	/**
	 * @param contribution
	 * @param archiveTypes
	 * @return
	 */
	private boolean skipOnInstall(ContributionArchive contribution,
			List<ContributionArchiveType> archiveTypes) {
		// A contribution is kept only if it is a valid SCA module, MM module or share-by-reference
		// library whose type is also in archiveTypes. For example, a valid SCA module with
		// archiveTypes [SCA_LIBRARY_SHAREBYREFERENCE] is skipped.
		ContributionArchiveType conType = contribution.getType();
		if (!(conType.equals(ContributionArchiveType.SCA_MODULE) ||
				conType.equals(ContributionArchiveType.MM_MODULE) ||
				conType.equals(ContributionArchiveType.SCA_LIBRARY_SHAREBYREFERENCE))
				|| !contribution.isValid()) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Skipping contribution: " + contribution);
			}
			return true;
		}
		
		if (!archiveTypes.contains(conType)) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Skipping contribution: " + contribution);
			}
			return true;
		}
		
		return false;
	}

	private boolean skipOnUpdate(ContributionArchive contribution, 
			List<ContributionArchiveType> archiveTypes) {

		// Adds the update-specific rule on top of the install rules. A contribution skipped on
		// install is always skipped on update.
		if (skipOnInstall(contribution,  archiveTypes)) {
			return true;
		}
		
		if (FDSUtility.skipOnUpdate(contribution)) {
			if (logger.isLoggable(Level.FINEST)) {
				logger.log(Level.FINEST, "Skipping contribution: " + contribution);
			}
			return true;
		}

		return false;
	}

	/**
	 * @param contribution
	 * @param existingAssets
	 * @throws FDSException
	 */
	private void validateIfAssetAlreadyExists(
			ContributionArchive contribution, List<String> existingAssets)
			throws FDSException {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "validateIfAssetAlreadyExists",
					new Object[] { contribution, existingAssets });
		}

		boolean found = false;
		Iterator<String> assetItr = existingAssets.iterator();
		while (assetItr.hasNext()) {
			String existingAsset = assetItr.next();
			if (logger.isLoggable(Level.FINEST))
				logger.log(Level.FINEST, "Existing Asset:  " + existingAsset);
			// The asset name is taken from the listed asset ID with getObjectNameValue and
			// compared exactly with the contribution's version-aware name.
			String assetName = CommandUtility.getObjectNameValue(existingAsset);
			if (assetName.equals(contribution.getVersionAwareName())) {
				found = true;
				if (logger.isLoggable(Level.SEVERE)) {
					logger.log(Level.SEVERE, NLS.bind(
							Messages.FOUND_CONTRIBUTION_CWPFD_2005,
							contribution.getVersionAwareName()));
				}
				// The first match throws with a localized message naming the contribution. The
				// import of that contribution never starts.
				throw new FDSException(NLSUtils.getMessage(
						"FOUND_CONTRIBUTION_CWPFD_2005",
						contribution.getVersionAwareName(), this.locale));
			}
		}
		if (logger.isLoggable(Level.FINE))
			logger.exiting(CLASS_NAME, "validateIfAssetAlreadyExists",
					Boolean.valueOf(found));
	}

	/**
	 * 
	 * @param mode
	 * @param node
	 * @param archiveTypes
	 * @return
	 */
	private List<ContributionArchive> getContributionsByArchiveTypes(
			OperationType mode,
			ArtifactNode<Project> node, 
			ArrayList<ContributionArchiveType> archiveTypes) {
		List<ContributionArchive> archives = new ArrayList<ContributionArchive>();

		// Only the node's own contributions are examined; child projects are not visited.
		Project project = node.getArtifact();
		List<ContributionArchive> contributions = project.getContributions();
		Iterator<ContributionArchive> cntrItr = contributions.iterator();
		while (cntrItr.hasNext()) {
			ContributionArchive contributionArchive = cntrItr
					.next();
			boolean skip = false;
			// the skip rules depend on the operation mode
			if (mode == OperationType.DEPLOY) {
				skip = skipOnInstall(contributionArchive, archiveTypes);
			} else if (mode == OperationType.DELTA_DEPLOY) {
				skip = skipOnUpdate(contributionArchive, archiveTypes);
			}
			if (!skip) {
				archives.add(contributionArchive);
			}
		}
		
		return archives;
	}

	
	/**
	 * log some authorization and subject details for debugging
	 * @return whether the caller is in the monitor role (true if that cannot be determined)
	 */
	private boolean checkAuthorizationAndSubject() {
		
		// Starts as true, so a failure to get the authorizer or to check the role counts as
		// authorized.
		boolean authorized = true;
		
		try {
		    AdminAuthorizer adminAuth = AdminAuthorizerFactory.getAdminAuthorizer();
		    authorized = adminAuth.isCallerInRole("monitor");
			if (logger.isLoggable(Level.FINEST))
				logger.log(Level.FINEST, "Caller in MONITOR role: "+authorized);
		} catch (Throwable t) {
			// Authorizer failures are recorded in FFDC and otherwise ignored. Status calls
			// continue regardless.
			Manager.Ffdc.log(t, "BLADeploymentManager", "checkAuth", "0xB1");
		}	
		
		// The run-as subject is fetched only at FINEST, purely for the trace.
		if (logger.isLoggable(Level.FINEST)) {
		    Subject runAsSubject = null;
		    try {
		        runAsSubject = WSSubject.getRunAsSubject();
		        logger.log(Level.FINEST,"BLADeploymentManager Run As Subject: "+runAsSubject);
		    } catch (WSSecurityException wse) {
		        Manager.Ffdc.log(wse, "BLADeploymentManager", "checkAuthorizationAndSubject", "0xB1");
	        }
		}
		
		return authorized;
	}

	/**
	 * Adds to archivesToRemove every archive of archivesToCreate whose expected shared library
	 * composition unit name matches an existing composition unit.
	 *  
	 * @param archivesToRemove
	 * @param compList
	 * @param archivesToCreate
	 * @return
	 */
	private ArrayList<ContributionArchive> evaluateCurrentLibraryToCompUnits(ArrayList<ContributionArchive> archivesToRemove,
			Map<String, CompositionDetails> compList, ArrayList<ContributionArchive> archivesToCreate) {
		if (logger.isLoggable(Level.FINE)) {
			logger.entering(CLASS_NAME, "evaluateCurrentLibraryToCompUnits", new Object[] { archivesToRemove, compList, archivesToCreate });
		}
		
		// Every composition unit is compared with every archive, so an archive matching two units
		// is added twice. The given list is changed in place and also returned.
		for (String cuId : compList.keySet()) {
			String cuName = CommandUtility.getCuName(cuId);
			CompositionDetails detail = compList.get(cuId);
			for (ContributionArchive archive : archivesToCreate) {
				if (logger.isLoggable(Level.FINEST))
					logger.log(Level.FINEST, "Evaluating Composition Details: " + detail + " with archive: " + archive);

				String versionAwareName = archive.getVersionAwareName();
				// Archive names get the same suffix as in removeLibrariesFromBLA, so "Lib.jar"
				// becomes "Lib_0001.jar". A null name never equals a unit name and is never added.
				if (versionAwareName != null) {
					String increment = "_0001.jar";
					if (versionAwareName.contains(".")) {
						versionAwareName =versionAwareName.substring(0,versionAwareName.lastIndexOf("."));
						versionAwareName += increment;
					}
				}

				// Unlike the removal helpers, the unit ID is compared directly, even when the unit
				// has a backing asset.
				if (cuName.equals(versionAwareName)) {
					if (logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "Match found adding archive to list: " + archive);
					}
					archivesToRemove.add(archive);
				}
			}
		}
		if (logger.isLoggable(Level.FINE)) {
			logger.exiting(CLASS_NAME, "evaluateCurrentLibraryToCompUnits", archivesToRemove );
		}
		
		return archivesToRemove;
	}

	private static String CLASS_NAME = BLADeploymentManager.class.getName();

	private static Logger logger = Logger.getLogger(BLADeploymentManager.class
			.getName());

	private InstallableContent installableContent;

	private ProjectDependencyTree projectTree;

	/**
	 * Shared by every operation. It is created lazily, and its session is discarded or saved at
	 * the end of each public call.
	 */
	private CmdExecutor executor;
	
	/**
	 * Name of the temporary directory created beside each output file for the import, and removed
	 * afterwards.
	 */
	private final String ASSET_DIR = "assetImport";

	private NotificationListener listener;

	private ServerType serverType;

	/**
	 * Replaced by the listener's locale at construction when a listener is supplied. It is used
	 * for all localized status messages.
	 */
	private Locale locale = Locale.getDefault();

	private String deployTarget;

	/**
	 * True by default so standalone calls discard on failure. performInstall and performUpdate
	 * lower it while their nested steps run.
	 */
	private boolean discard = true;
	
	/**
	 * Set by configureBLAName in the three-argument constructor. It stays null after the
	 * no-argument constructor.
	 */
	private String baseBLAName = null; 

	public static final String COPYRIGHT = "Copyright Example Vendor 2010.";
}
