/*
 * Upgrades the product on one remote machine from fix pack archives. work() unzips each archive
 * listed for the machine's product, OS and CPU, and records their base names in a parameter map
 * that fills a response file template. It then pushes the machine work directory to the remote
 * host and runs the installer there silently, with the generated file as input. getRequireProps
 * asks for bpm_home only when the machine cannot supply one.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.GenerateFileFromTemplate;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@TaskTarget(Target.Machine)
public class UpgradeBPM extends ParentTask {
	public UpgradeBPM(AutomationContext context, Machine currentMachine,
			Environment environment) {
		super(context, environment, currentMachine);
	}

	public static void main(String[] args) {
	}

	@Override
	public String getTaskName() {
		return "Upgrade BPM";
	}

	 
	@Override
	public void work() { 
		RemoteMachine rm = RemoteMachine.getRemoteMachine(this.getContext(), getCurrentMachine());
		
		// The key joins ProductType, ".fixpack.", OS type and CPU type: for ProductType "bpmps" it
		// is "bpmps.fixpack.<os>.<cpu>", and its value must be a comma-separated list of archive
		// names.
		String fileNameProp = getContext().getProp("ProductType")+".fixpack." + rm.getOSType()+"."+rm.getCPUType();
		HashMap<String, Object> params = new HashMap<String, Object>();
		for (String fileName : getContext().getProp(fileNameProp ).split(",")) {
			// ifix_home is joined to the file name with no separator, so it must end in one
			// itself.
			String file = rm.getRemoteBaseDir() + "/"
					+ getContext().getProp("ifix_home")+fileName;
			// Drops the last four characters, so "fp1.zip" unzips into ".../fp1".
			String toDir = file.substring(0, file.length() - 4);
			// Any mkdir failure is ignored, and unzipping is still attempted.
			try {
				rm.mkdir(toDir);
			} catch (Exception e) {
 			}
			ZipUtils.unZipFile(rm, this.getContext(), file, toDir);

		
			
			// Matches are case-insensitive substrings and are not exclusive: "bpm.was.zip" sets
			// both bpmfilename and wasfilename to "bpm.was", and a later archive that matches
			// overwrites an earlier one.
			if (fileName.toLowerCase().indexOf("bpm") >= 0)
				params.put("bpmfilename", fileName.substring(0,
						fileName.length() - 4));
			if (fileName.toLowerCase().indexOf("was.") >= 0)
				params.put("wasfilename", fileName.substring(0,
						fileName.length() - 4));
			if (fileName.toLowerCase().indexOf("sca") >= 0)
				params.put("scafilename", fileName.substring(0,
						fileName.length() - 4));
			if (fileName.toLowerCase().indexOf("xml") >= 0)
				params.put("xmlfilename", fileName.substring(0,
						fileName.length() - 4));
		}
		// ProductType values other than these three leave "product" unset in the map.
		if("bpmps".equalsIgnoreCase(getContext().getProp("ProductType") )){
			params.put("product", "WBPMPS");
		}
		
		if("bpmpc".equalsIgnoreCase(getContext().getProp("ProductType") )){
			params.put("product", "WPS75");
		}
		if("bpmStd".equalsIgnoreCase(getContext().getProp("ProductType") )){
			params.put("product", "WBPMSTD");
		}
		
		params.put("fixpackimagehome", rm.getRemoteBaseDir() + "/"
				+ getContext().getProp("ifix_home"));
		//collect the BPM and IM  root here
		params.put("im_home", getCurrentMachine().getImHome(getContext(),rm.isWindows()));
		params.put("bpm_home", getCurrentMachine().getBpmHome(getContext()));
		String templateFile = getContext().getProp(
				"bpmupgradefile." + getContext().getProp("ProductType"));
		GenerateFileFromTemplate.generate(
				templateFile,
				getContext().getAutomationRoot() + "/"
						+ getCurrentMachine().getMachineWorkDir(getContext())
						+ "/" + templateFile, params, getContext());

		// The generated file must reach the remote work directory before the installer reads it by
		// its remote path below.
		rm.sync(getCurrentMachine().getMachineWorkDir(getContext()), null, false);

		String cmd = null;
		
		if (rm.isWindows()){
			cmd = getCurrentMachine().getImHome(getContext(),rm.isWindows()) + "/eclipse/IBMIM.exe ";
		}
		else{
			cmd = getCurrentMachine().getImHome(getContext(),rm.isWindows()) + "/eclipse/IBMIM ";
		}
		cmd +="  -input " + rm.getRemoteBaseDir() + "/"
				+ getCurrentMachine().getMachineWorkDir(getContext()) + "/"
				+ templateFile + " -nosplash -acceptLicense -silent";

		message(rm.run(cmd,true));
	}

	@Override
	protected String[] getRequireProps() { 
		List<String> result = new ArrayList<String>();

		if (this.getCurrentMachine().getBpmHome(this.getContext()) == null)
			result.add("bpm_home");

		return result.toArray(new String[0]);
	}

	@Override
	public void afterExecution() throws ValidateException {
		super.afterExecution();
	}

}
