/*
 * Runs admin commands inside a configuration session through an async command client, then saves
 * the session and asks each affected node to synchronize. `init` picks the config service
 * according to the process type. `execute` reuses the shared session or makes a throwaway one,
 * lets the Command build its AdminCommand, processes its parameters, calls postProcess and runs
 * it; `executeWithResult` flattens the step and result output into text. The shared session
 * `gsession` links `execute`, `save` and `discard`, so `save` and `discard` need `createSession`
 * or the session constructor first. `save` commits the session, then invokes the NodeSync mbean on
 * every target node and only logs sync failures.
 */
package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.core.deploy.cmd.Command;
import com.ibm.bpm.fds.core.deploy.cmd.CommandUtility;
import com.ibm.ffdc.Manager;
import com.ibm.websphere.management.AdminClient;
import com.ibm.websphere.management.AdminService;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.async.client.AsyncCommandClient;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandResult;
import com.ibm.websphere.management.cmdframework.CommandStep;
import com.ibm.websphere.management.cmdframework.TaskCommand;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.ws.security.core.ContextManagerFactory;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.security.PrivilegedActionException;
import java.security.PrivilegedExceptionAction;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.management.ObjectName;

public class CmdExecutor {
    
	@SuppressWarnings("unused")
	public static final String COPYRIGHT = "Copyright IBM Corporation 2010.";
	private static Logger logger = Logger.getLogger(CmdExecutor.class.getName());
	private static String CLASS_NAME = CmdExecutor.class.getName();
	
	/**
	 * Set by the session constructor or by init; stays null in local mode (noConfigService true)
	 * and for process types init does not handle.
	 */
	ConfigService configService;
	AdminService adminService;
	/**
	 * Shared session; while null, execute makes a new session per call and save and discard throw.
	 */
	Session gsession = null;
	/**
	 * Passed to every AsyncCommandClient that execute builds; null until registerListener is
	 * called.
	 */
	BLAAsyncCmdTaskHandler listener = null;
	/**
	 * Held per instance, so each executor keeps the target it was constructed with.
	 */
	private String deployTarget;
	private Locale locale;
	/**
	 * When true, init stops after fetching the admin service, save throws, and execute's failure
	 * path skips discarding the session.
	 */
	private boolean noConfigService = false;
	
	public CmdExecutor(String _deployTarget, boolean noConfigService) {
		deployTarget = _deployTarget;
		this.noConfigService = noConfigService;
		init();
	}
	
	/**
	 * init still runs here with noConfigService false, so a config service resolved by init
	 * replaces cfgService.
	 */
	public CmdExecutor(ConfigService cfgService, Session session, String _deployTarget){
		configService = cfgService;
		gsession = session;
		deployTarget = _deployTarget;
		init();
	}
	
	public CmdExecutor(String _deployTarget) {
		this (_deployTarget, false);
	}

	private void init() {
		
		// Fetched before the local-mode return because getServer and getNodes need it in every
		// mode.
		adminService = CommandUtility.getAdminService();
		
		// If we don't care about the config service, then just return
		if(noConfigService) return;
		
		/**
		 * Need to figure out the type of server we are running on.
		 * Use the AdminService to do this.
		 */
		if (!"UnManagedProcess".equals(adminService.getProcessType()) &&
		    !"DeploymentManager".equals(adminService.getProcessType())	) {
			   // We are on ND. So do the rest of the stuff
			    
			   //get the existing Configservice and Admin Client instance
			  if ( "ManagedProcess".equals(adminService.getProcessType())) {
            	   // We are running within an AppServer process (managed)
        		  if(logger.isLoggable(Level.FINEST)) {
       			   logger.log(Level.FINEST,"Initializing on Managed Server");        			   
       		    }
        		  
           	   // Only ManagedProcess fetches a config service in this branch, through the
           	   // deployment manager's admin client; a failure aborts construction with a
           	   // RuntimeException. Any other process type that is neither unmanaged nor a
           	   // deployment manager leaves configService unchanged.
           	   try {
         		   AdminClient adminClient = adminService.getDeploymentManagerAdminClient();
         		   configService = CommandUtility.getConfigService(adminClient);
           	   } catch (Exception e){
           		   Manager.Ffdc.log(e, this, "init", "0x21");
           		   throw new RuntimeException("Failed to initialize ConfigService and Admin Client", e);
           	   }      			   
       	  
         	 }  //Managed process
		} else {
		   // We are on Base
			   //get the existing Configservice instance
		   if(logger.isLoggable(Level.FINEST)) {
			   logger.log(Level.FINEST,"Initializing on " + adminService.getProcessType());        			   
		   }
			   
		   // On an unmanaged process or a deployment manager, the local config service is looked
		   // up inside doPrivileged, so the lookup runs with this class's permissions rather than
		   // its callers'.
		   configService = AccessController.doPrivileged(new PrivilegedAction<ConfigService>(){
				public ConfigService run()
				{
					return ConfigServiceFactory.getConfigService();
				}
			});    			  

	
		}

	}
	
	/**
	 * Resolved lazily on first call and cached in this instance's field.
	 */
	public String getDeploymentTarget() throws Exception
	{
		// Resolved through CommandUtility on the first call only; later calls return the cached
		// value, and so does any target given to a constructor.
		if (deployTarget == null)
			deployTarget = CommandUtility.getDeploymentTarget();
		return deployTarget;
	}


	
	public String getServer()
	{
		return adminService.getProcessName();
	}

	/**
	 * Return the nodes which are being deployed to 
	 */
	private List<String> getNodes() throws Exception {
		
		@SuppressWarnings("unused")
        String methodName = "getNodes";
		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASS_NAME, "getNodes");
		List<String> nodes = null;

		String target = getDeploymentTarget();
		// Takes everything after the first "cluster=" up to the end of the string; 8 is the length
		// of "cluster=". Example: "cell=c1,cluster=MyCluster" gives "MyCluster".
		String clusterName = target.indexOf("cluster=") == -1 ? null : target.substring(target.indexOf("cluster=")+8);
		// A missing or empty cluster name, for example a target ending in "cluster=", is treated
		// as a single server, so only the local node is returned, as a one-element immutable list.
		if ((clusterName != null) && (clusterName.length() > 0)) {
			// We are deploying to a cluster
			if(logger.isLoggable(Level.FINEST)) logger.logp(Level.FINEST, CLASS_NAME, "getNodes", clusterName);
			nodes = CommandUtility.getNodesForCluster(clusterName);

		} else {
			// We are deploying to just a server
			// Invoke node sync only on the current node
			nodes = Collections.singletonList(adminService.getNodeName());
		}
		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASS_NAME, "getNodes", nodes);

		return nodes;
	}
	
	public String executeWithResult(Command aCommand) throws Exception {
		
		if(logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, "executeWithResult" + ((gsession != null) ? gsession.getSessionId() : null));
		StringBuffer returnResult = new StringBuffer();
	        AdminCommand ac = execute (aCommand);

	        // The locale was already applied in execute; this repeats the same check on the
	        // executed command.
	        setCommandLocale(ac);
	        
	        // For task commands the steps are walked first backward with previousStep while
	        // possible, then forward with nextStep, so steps on both sides of the cursor left by
	        // execution are listed. Each step goes on a new "\r\n" line as its name and result.
	        if(ac  instanceof TaskCommand)
	        {
				TaskCommand tc = (TaskCommand)ac;
				while (tc.hasPreviousStep()) {
					CommandStep aStep = tc.previousStep();
					returnResult.append("\r\n");
					returnResult.append("step : " + aStep.getName() + ", " + aStep.getCommandResult());
				}
				while (tc.hasNextStep()) {
					CommandStep aStep = tc.nextStep();
					returnResult.append("\r\n");
					returnResult.append("step : "  + aStep.getName() + ", " + aStep.getCommandResult());
				}
	        }
	        @SuppressWarnings("unchecked")
            Collection result = ac.getResult();
	        Iterator iter = result.iterator();
	        while (iter.hasNext()) {
	        	Object obj = iter.next();
	        	returnResult.append("\r\n");
	        	if (obj instanceof CommandResult) {
	        		CommandResult cResult = (CommandResult)obj;
	        		returnResult.append(((CommandResult)obj).getResult());
	        	} else
	        		returnResult.append(obj);
	        }
		return returnResult.toString();
	}
	
	
	public AdminCommand execute(final Command aCommand) throws Exception {
		String returnResult = null;
		Session session = null;

		try {
			                
				// Reusing gsession keeps changes from successive commands in one session for a
				// later save or discard. Otherwise each call makes its own session named "content"
				// plus "FDS-" and a random UUID, and execute never saves it.
				if (gsession != null)
					session = gsession;
				else {
					String id = "FDS-" + UUID.randomUUID();
					String user = "content" + id;
					session = new Session(user, true);
				}

				if(logger.isLoggable(Level.FINE)) logger.log(Level.FINEST, "execute" + session.getSessionId());
				
				final AsyncCommandClient asyncCmdClientHelper =
					new AsyncCommandClient(session, listener);
				
                // The Command builds its AdminCommand for this session; the locale is applied
                // before parameters are processed.
                final AdminCommand cmd = aCommand.getCommand(session);
				
				/**
				 * If the locale has been set, apply it to the command
				 */
				setCommandLocale(cmd);
				try {
					// Any Throwable from parameter processing is rethrown as its own Exception or
					// Error. The PrivilegedActionException wrapper is peeled off below, then the
					// outer catch wraps the error again, so callers get an Exception whose cause
					// is the original.
					AccessController.doPrivileged(new PrivilegedExceptionAction<Void>() {
						
						public Void run() throws Exception {
							try {
								asyncCmdClientHelper.processCommandParameters(cmd);    					
							} catch (Throwable t) {
								if (t instanceof Exception) {
									throw (Exception) t;
								} else {
									throw (Error) t;
								}
							}
							return null;
						}
					});
				} catch (PrivilegedActionException e) {
					throw (Exception) e.getCause();
				}
				
                // Runs after parameter processing and before execution, so the Command can still
                // adjust the prepared AdminCommand.
                aCommand.postProcess(cmd);
				
				// The command runs through the async client, which reports to the registered
				// listener.
				AccessController.doPrivileged(new PrivilegedAction<Void>() {
					public Void run() {
						asyncCmdClientHelper.execute(cmd);
						return null;
					}
				});
				CommandResult result = cmd.getCommandResult();
				if (result != null && result.isSuccessful()) {
				}
				
				// The command object itself is returned, so callers read its result collection and
				// steps from it.
				return cmd;
		}  catch (Throwable e) {
			Manager.Ffdc.log(e, aCommand, "execute", "0x1a");        	
			try {
				if ((noConfigService == false) && (gsession == null && session != null)) {
					configService.discard(session);
				}
			} catch (Throwable t1) {
    			Manager.Ffdc.log(e, this, "execute", "0x1b");        	
			}

			throw new Exception(e);
        }
	}

	/**
	 * Sets the locale only when one was given and it differs from the JVM default. Example: locale
	 * French with default English sets French; a locale equal to the default leaves the command
	 * unchanged.
	 */
	private void setCommandLocale(AdminCommand cmd) {
		
		if(locale != null)
        {
			Locale defaultLocale = Locale.getDefault();
			if(!defaultLocale.equals(locale))
			{
				cmd.setLocale(locale);
			}        	
        }
	}
	
	/**
	 * Replaces gsession with a new "FDS-" plus UUID session; this method does not discard an
	 * earlier session.
	 */
	public void createSession() {		
		String sessionID = "FDS-" + UUID.randomUUID();
		gsession = new Session(sessionID, true);
	}

	public Session getSession() {
		return gsession;
	}
	
	/**
	 * Saves first, then syncs nodes. A failed save throws a RuntimeException before any node sync.
	 */
	public void save() {

		if(logger.isLoggable(Level.FINE)) logger.entering(CLASS_NAME, "save");
		if (gsession == null) {
			throw new RuntimeException("Invalid invocation no management session exists");
		}
		if ( noConfigService ) {
			throw new RuntimeException("Save is not supported in local mode.");
		}
		
		if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "save " + gsession.getSessionId());
				
		try {
			// The save runs as the server subject, so it does not depend on the caller's identity.
			ContextManagerFactory.getInstance().runAsSpecified(CommandUtility.getServerSubject(),new java.security.PrivilegedExceptionAction(){
				public Object run()
				throws Exception {
					configService.save(gsession, false);
					return null;
				}
		
			});
		} catch (Exception ex) {
            Manager.Ffdc.log(ex, this, "save", "0x1");
            throw new RuntimeException("Failed to save",ex);
		}
		

		//run node sync
        
		try {
			
			// A stand-alone server has no nodes to sync, so this step is skipped.
			if (!CommandUtility.isStandAlone()) {
				Object _invoker = null;
				// A managed process reaches NodeSync through the deployment manager's admin
				// client; otherwise the local AdminService is used. invokeNodeSync tells the two
				// apart by type.
				if ( CommandUtility.isManagedProcess() )
				  /* If in a managed process, use the AdminClient for DMGR
				   * to call node sync.
				   */
				  _invoker = adminService.getDeploymentManagerAdminClient();
				else
				  // Use the local AdminService, which also has a queryNames() method. 
				  _invoker = CommandUtility.getAdminService();
    			
				final Object invoker = _invoker;

				// The node list is resolved inside the server-subject action, and nodes are synced
				// in order. invokeNodeSync handles each node's own failure, so one bad node does
				// not stop the rest, while a failure in getNodes reaches the catch below.
				ContextManagerFactory.getInstance().runAsSpecified(CommandUtility.getServerSubject(),new java.security.PrivilegedExceptionAction(){
					public Object run()
					throws Exception {
		                List<String> nodes = getNodes();
		                if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "Number of relevant nodes: " + nodes.size());
		    			for  (String node : nodes) {
		    				invokeNodeSync(invoker, node);
		    			}
						return null;
					}
			
				});
				
			}

		} catch (Exception ex) {
			/*
			 * Node sync failures do not fail the save.
			 * Log the error and continue
			 */
			if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "Failed to perform node sync for deployment target: " + deployTarget + " Exception: " + ex.getMessage());
			// A sync failure is logged but never thrown, so a save that succeeded stays
			// successful.
			Manager.Ffdc.log(ex, this, "save", "0x2");
		}

        
		if(logger.isLoggable(Level.FINE)) logger.exiting(CLASS_NAME, "save");

	}

	/**
	 * NodeSync request is performed by obtaining the reference of the desired
	 * node's Synchronization mbean, and then invoking the "sync()" method.
	 * 
	 * @param invoker AdminService or AdminClient used to reach the mbean
	 * @param node to sync 
	 */
	private void invokeNodeSync(Object invoker, String node) {
		
		String methodName = "invokeNodeSync";
		if(logger.isLoggable(Level.FINEST)) logger.entering(CLASS_NAME, methodName, node);
		
		try {
			
			//Building up the ObjectName from the node name -- fully qualifying by node name
			ObjectName nodeSyncQuery = new ObjectName("WebSphere:type=NodeSync,node=" + node + ",*");
			// The query "WebSphere:type=NodeSync,node=<node>,*" matches any NodeSync bean on that
			// node, for example node "node01".
			ObjectName nodeSyncBean = null;
			Set<ObjectName> nodeSyncSet = null;
			
			// Any invoker that is not an AdminService is cast to AdminClient.
			if (invoker instanceof AdminService)
				nodeSyncSet = ((AdminService)invoker).queryNames(nodeSyncQuery, null);
			else
				nodeSyncSet = ((AdminClient)invoker).queryNames(nodeSyncQuery, null);
			// Only sync when a NodeSync bean was found
			if(nodeSyncSet != null && nodeSyncSet.size() > 0) {

				// Only the first bean from the set is used; when several match, the set's
				// iteration order decides which.
				if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "nodeSyncSet.size()=" + nodeSyncSet.size());
				
				//Get NodeSyncMBean object
				nodeSyncBean = nodeSyncSet.iterator().next();
							
				if(nodeSyncBean != null) {

					String operationName = "sync";
		            // The sync operation takes no arguments, so the parameter and signature arrays
		            // are empty.
		            Object[] params = new Object[0];
		            String[] signature = new String[0];
					
		            if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "Invoking node sync for: " + nodeSyncBean);
		   			
					// The returned Boolean only controls the trace message.
					Boolean syncRequested = false;
					if (invoker instanceof AdminService)
						syncRequested  = (Boolean) ((AdminService)invoker).invoke(nodeSyncBean, operationName, params, signature);
					else
						syncRequested = (Boolean) ((AdminClient)invoker).invoke(nodeSyncBean, operationName, params, signature);
					    
					if(syncRequested && logger.isLoggable(Level.FINEST)) {
						logger.log(Level.FINEST, "Request for node sync attempted");
					}

				} else if(logger.isLoggable(Level.FINEST)) {
					logger.log(Level.FINEST, "Failed to find NodeSync MBean skipping sync for "  + node);
				}
			}
			
		} catch (Exception  e) {

			// The failure is logged and swallowed, so save moves on to the next node.
			Manager.Ffdc.log(e, this, "invokeNodeSync", "0x22");
			if(logger.isLoggable(Level.FINEST)) logger.log(Level.FINEST, "Failed to perform node sync for  "  + node + " Exception: " + e.getMessage());
		} 
		
		if(logger.isLoggable(Level.FINEST)) logger.exiting(CLASS_NAME, methodName, node);
	}
	
	/**
	 * Requires an active session. When configService is null, the discard call is skipped but
	 * gsession is still cleared. If the discard throws, gsession is kept because it is cleared
	 * only after the call, so a retry is possible.
	 */
	public void discard() {
		if (gsession == null) {
			throw new RuntimeException("Invalid invocation no management session exists");
		}
		try {
			if (configService != null) 
				configService.discard(gsession);
			gsession = null;
		} catch (Exception ex) {
			Manager.Ffdc.log(ex, this, "discard", "0x23");
		}
	}
	
	/**
	 * Affects only the AsyncCommandClients built by later execute calls.
	 */
	public void registerListener(BLAAsyncCmdTaskHandler listener){
		this.listener = listener;
	}
	
	public BLAAsyncCmdTaskHandler getListener(){
		return this.listener;
	}
	
	/**
	 * Read by setCommandLocale; null leaves every command at its own locale.
	 */
	public void setLocale(Locale locale) {
		this.locale = locale;
	}
	
	public Locale getLocale() {
		return locale;
	}

}
