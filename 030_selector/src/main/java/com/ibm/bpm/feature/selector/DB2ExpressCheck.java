package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class passes only when a DB2 Express offering is being installed, or is already installed in the profile of a BPM v8.5 offering.
 */
public class DB2ExpressCheck implements ISelectionExpression {

  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2012."; //$NON-NLS-1$
  private static final String PLUGIN_ID = "com.ibm.bpm.feature.selector"; //$NON-NLS-1$

  private final static String OFFERING_ID_DB2ExpWinia32 = "com.ibm.ws.DB2EXP.winia32";
  private final static String OFFERING_ID_DB2ExpLinuxia32 = "com.ibm.ws.DB2EXP.linuxia32";
  private final static String OFFERING_ID_WBPMExp = "com.ibm.bpm.EXP.v85";
  private final static String OFFERING_ID_WBPMStd = "com.ibm.bpm.STD.v85";
  private final static String OFFERING_ID_WPS = "com.ibm.bpm.ADV.v85";
  private final static String OFFERING_ID_WBPMPS = "com.ibm.bpm.PS.v85";

  /**
   * Passes at once if any job installs a DB2 Express offering. Otherwise it passes only if one of
   * the four BPM v8.5 offerings is in the jobs and its profile already holds DB2 Express.
   */
  public IStatus evaluate(EvaluationContext context) {
    IAdaptable adapter = (IAdaptable) context;

    IAgentJob[] jobs = adapter.getAdapter(IAgentJob[].class);
    IProfile profile = null;

    for (int i = 0; i < jobs.length; i++) {

      // If a DB2 Express offering is being selected for installation, return OK.
      if (jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_DB2ExpLinuxia32) || jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_DB2ExpWinia32)) {
        return Status.OK_STATUS;
      }

      /*
       * Get the related profile if WBPM products are being installed when no DB2Exp IBM products are being installed.
       */
      if (jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_WBPMExp) || jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_WBPMStd) || jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_WPS) || jobs[i].getOffering().getIdentity().getId().equals(OFFERING_ID_WBPMPS)) {
        // If several BPM jobs are present, the last one's profile is the one checked.
        profile = jobs[i].getAssociatedProfile();
      }
    }
    if (profile != null) {
      // Check if a DB2 Express offering is already installed in the profile
      IOffering[] installedOffering = profile.getInstalledOfferings();
      for (int i = 0; i < installedOffering.length; i++) {
        if (installedOffering[i].getIdentity().getId().equals(OFFERING_ID_DB2ExpLinuxia32) || installedOffering[i].getIdentity().getId().equals(OFFERING_ID_DB2ExpWinia32)) {
          return Status.OK_STATUS;
        }
      }
    }

    // Reached also when no BPM job is present, so unrelated selections fail too.
    return new Status(IStatus.ERROR, PLUGIN_ID, null);
  }
}
