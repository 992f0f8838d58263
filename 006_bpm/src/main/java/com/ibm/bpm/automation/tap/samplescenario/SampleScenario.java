/*
 * Runs the managed profile's ivt script on the current BPM environment, then gathers the
 * environment's logs and reports a pass or fail result through the AutomationService. The run is
 * judged failed when the script output lacks "ivt finished" or the command throws. In both cases
 * the logs are zipped and uploaded together with the output text, and the script's weight is split
 * into successful and failed points.
 */
package com.ibm.bpm.automation.tap.samplescenario;

import com.ibm.bpm.automation.tap.adapter.AutomationService;
import com.ibm.bpm.automation.tap.adapter.IScenarioStarter;
import com.ibm.bpm.automation.tap.automationobjects.ExecutionRecord;
import com.ibm.bpm.qa.automation.utils.Utils;
import com.ibm.bpm.qa.automation.utils.ZipUtils;

public class SampleScenario implements IScenarioStarter {

	@Override
	public void start(AutomationService automationService) {
		// These prints only echo the current execution context to standard output and affect
		// nothing else.
		System.out.println(automationService.getCurrentRelease());
		System.out.println(automationService.getCurrentBuildLevel());
		System.out.println(automationService.getCurrentExecution());
		System.out.println(automationService.getCurrentMachine());
		System.out.println(automationService.getCurrentEnvironment());
    	//make sure the BPM environment we are going to use is available.
		automationService.startAll(automationService.getCurrentEnvironment());
		String bpmHome = automationService.getCurrentMachine().getBpmHome();
		// The profile directory is bpmHome/profiles/<manage profile name>, and ivt is run from its
		// bin folder.
		String profileHome = bpmHome+"/profiles/"+automationService.getCurrentEnvironment().getManageProfileName();
        String command = profileHome+"/bin/ivt";
        // The script suffix depends on the local OS check, .bat on Windows and .sh elsewhere.
        if(Utils.isWindows()){
        	command = command + ".bat";
        }else{
        	command = command + ".sh";
        }
        String result = null;
        boolean isFailed = false;
		try {
	        // The command's output is kept as the result text; success is recognised only by the
	        // "ivt finished" marker in that output.
	        result = Utils.runCmd(command, false,null);
	        if(result.indexOf("ivt finished")<0){//ivt script must be failed;
	        	isFailed = true;
	        }
		} catch (Exception e) {
			e.printStackTrace();
			// When the command throws, the exception message replaces the output, so that message
			// is what gets uploaded as the result text.
			result = e.getMessage();
			isFailed = true;
		}
		//retrieve ivt log
		String localLogDir = automationService.getAutomationRoot()+"/logs";
		// Logs are collected, zipped and uploaded whether or not ivt passed, so a failed run still
		// has its logs attached.
		Utils.createDir(localLogDir);
    	automationService.retriveAllLogs(automationService.getCurrentEnvironment(), localLogDir);
    	ZipUtils.compressDir(localLogDir,automationService.getAutomationRoot()+"/ivt.log.zip",automationService.getJavaHome());
    	String logUrl = automationService.uploadFile(automationService.getAutomationRoot()+"/ivt.log.zip");
    	// The output or error text is uploaded as its own item, and the returned URL goes into the
    	// submitted record next to the log URL.
    	String resultUrl = automationService.uploadString(result);
    	ExecutionRecord.Status status;
    	int successfulPoint;
    	// Points are all or nothing: with weight 100, success gives 100 successful and 0 failed
    	// points, and failure gives 0 and 100.
    	if(isFailed){
    		status = ExecutionRecord.Status.FAILED;
    		successfulPoint = 0;
    	}else{
    		status = ExecutionRecord.Status.SUCCESSFUL;
    		successfulPoint =  automationService.getCurrentTestScript().getWeight();
    	}
    	int failedPoint =  automationService.getCurrentTestScript().getWeight() - successfulPoint;
		//submit the test execution result.
		automationService.submitExecutionResult(status, successfulPoint, failedPoint, logUrl, resultUrl);
	}

}
