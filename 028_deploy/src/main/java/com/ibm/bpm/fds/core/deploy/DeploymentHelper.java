package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.common.ApplicationState;
import com.ibm.bpm.fds.common.Notification;
import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.ContributionConfiguration;
import com.ibm.bpm.fds.core.deploy.cmd.BaseCommandNoPostProcess;
import com.ibm.bpm.fds.core.deploy.cmd.CommandUtility;
import com.ibm.bpm.fds.core.deploy.cmd.CompositionDetails;
import com.ibm.bpm.fds.core.util.FDSUtility;
import com.ibm.bpm.fds.core.util.NLSUtils;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Each method runs one business-level-application admin command through the executor and
 * fails when the command fails.
 */
public class DeploymentHelper {

	private static Logger logger = Logger.getLogger(DeploymentHelper.class.getName());

	private static AdminCommand run(CmdExecutor executor, final String command, final Object... params) throws Exception {
		AdminCommand cmd = executor.execute(new BaseCommandNoPostProcess() {
			public AdminCommand getCommand(Session session) throws Exception {
				AdminCommand c = CommandMgr.getCommandMgr().createCommand(command);
				c.setConfigSession(session);
				for (int i = 0; i < params.length; i += 2) {
					if (params[i + 1] != null) {
						c.setParameter((String) params[i], params[i + 1]);
					}
				}
				return c;
			}
		});
		CommandResult result = cmd.getCommandResult();
		if (!result.isSuccessful()) {
			throw new Exception(command + " failed: " + result.getException().getMessage(), result.getException());
		}
		return cmd;
	}

	private static Object result(CmdExecutor executor, String command, Object... params) throws Exception {
		return run(executor, command, params).getCommandResult().getResult();
	}

	public static boolean appDeployed(String blaName, CmdExecutor executor) throws Exception {
		return !((List<?>) result(executor, "listBLAs", "blaID", blaName)).isEmpty();
	}

	public static String createBlA(String blaName, CmdExecutor executor) throws Exception {
		return (String) result(executor, "createEmptyBLA", "name", blaName);
	}

	public static String deleteBLA(String blaName, CmdExecutor executor) throws Exception {
		return (String) result(executor, "deleteBLA", "blaID", blaName);
	}

	public static String startBLA(String blaName, CmdExecutor executor) throws Exception {
		return (String) result(executor, "startBLA", "blaID", blaName);
	}

	public static String stopBLA(String blaName, CmdExecutor executor) throws Exception {
		return (String) result(executor, "stopBLA", "blaID", blaName);
	}

	/** UNDEPLOYED when the BLA does not exist, else the state the server reports. */
	public static ApplicationState getStatus(String blaName, CmdExecutor executor) throws Exception {
		if (!appDeployed(blaName, executor)) {
			return ApplicationState.UNDEPLOYED;
		}
		return processGetStatusResult(run(executor, "getBLAStatus", "blaID", blaName));
	}

	/** The state a getBLAStatus command reported; UNDEPLOYED when it failed (no such BLA here). */
	public static ApplicationState processGetStatusResult(AdminCommand command) {
		CommandResult result = command.getCommandResult();
		if (result == null || !result.isSuccessful()) {
			return ApplicationState.UNDEPLOYED;
		}
		return ApplicationState.valueOf(String.valueOf(result.getResult()));
	}

	/** Asset ids such as "WebSphere:assetname=lib.jar". */
	public static ArrayList<String> listAssets(CmdExecutor executor) throws Exception {
		ArrayList<String> assets = new ArrayList<String>();
		for (Object id : (List<?>) result(executor, "listAssets")) {
			assets.add(String.valueOf(id));
		}
		return assets;
	}

	public static String importAsset(String assetName, String path, CmdExecutor executor,
			ContributionConfiguration configuration) throws Exception {
		List<Object> params = new ArrayList<Object>(Arrays.asList("source", path, "name", assetName));
		Properties extra = configuration == null ? null : configuration.getParameters("importAsset");
		if (extra != null) {
			for (String key : extra.stringPropertyNames()) {
				params.add(key);
				params.add(extra.getProperty(key));
			}
		}
		return "Imported asset " + result(executor, "importAsset", params.toArray());
	}

	public static String updateAsset(String assetName, String path, CmdExecutor executor) throws Exception {
		return (String) result(executor, "updateAsset", "assetID", assetName, "contents", path);
	}

	/** Deletes the asset when the server still lists it. */
	public static String deleteAsset(String assetName, CmdExecutor executor) throws Exception {
		for (String id : listAssets(executor)) {
			if (CommandUtility.getAssetName(id).equals(assetName)) {
				return (String) result(executor, "deleteAsset", "assetID", assetName);
			}
		}
		if (logger.isLoggable(Level.FINEST)) {
			logger.log(Level.FINEST, "No asset " + assetName + " to delete");
		}
		return null;
	}

	/**
	 * Adds each asset to the BLA as a composition unit named after its contribution, with the
	 * contribution's addCompUnit step configuration.
	 */
	public static void addAssetToBLA(String blaName, List<String> assets, CmdExecutor executor,
			List<ContributionArchive> contributions) throws Exception {
		for (String asset : assets) {
			for (ContributionArchive contribution : contributions) {
				if (asset.equals(contribution.getVersionAwareName())) {
					String cuName = FDSUtility.getCompositionUnitName(contribution);
					ContributionConfiguration configuration = contribution.getConfiguration();
					result(executor, "addCompUnit", "blaID", blaName, "cuSourceID", "WebSphere:assetname=" + asset,
							"name", cuName, "stepProperties",
							configuration == null ? null : configuration.getStepConfigurations("addCompUnit"));
					contribution.setCompositionUnitName(cuName);
				}
			}
		}
	}

	/** The BLA's composition units by id; null when the BLA does not exist. */
	public static Map<String, CompositionDetails> getBLACompositeUnit(String blaName, CmdExecutor executor) throws Exception {
		if (!appDeployed(blaName, executor)) {
			return null;
		}
		Map<String, CompositionDetails> units = new LinkedHashMap<String, CompositionDetails>();
		for (Object id : (List<?>) result(executor, "listCompUnits", "blaID", blaName)) {
			Map<?, ?> cu = (Map<?, ?>) result(executor, "getCompUnit", "blaID", blaName, "cuID", id);
			units.put(String.valueOf(id), new CompositionDetails(String.valueOf(id), (String) cu.get("type"),
					(String) cu.get("backingId")));
		}
		return units;
	}

	public static void deleteCompositeUnit(String blaName, String cuName, CmdExecutor executor) throws Exception {
		result(executor, "deleteCompUnit", "blaID", blaName, "cuID", cuName);
	}

	/** Applies the configuration's editCompUnit steps (such as SharedLibRelationship) to the unit. */
	public static void editCompositionUnit(String blaName, String cuName, ContributionConfiguration configuration,
			CmdExecutor executor) throws Exception {
		result(executor, "editCompUnit", "blaID", blaName, "cuID", cuName, "stepProperties",
				configuration.getStepConfigurations("editCompUnit"));
	}

	/** Sends the message of that key, in the listener's locale, to the listener (if any). */
	public static void postNotification(NotificationListener listener, String key, Object[] args, String methodName) {
		if (listener == null) {
			return;
		}
		String message = NLSUtils.getMessage(key, args, listener.getLocale());
		if (logger.isLoggable(Level.FINEST)) {
			logger.logp(Level.FINEST, DeploymentHelper.class.getName(), methodName, message);
		}
		listener.handleNotification(null, new Notification(message));
	}
}
