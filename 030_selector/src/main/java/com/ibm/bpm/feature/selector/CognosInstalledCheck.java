package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class blocks the update of WBMv75 when a Cognos offering is installed in its profile.
 */
public class CognosInstalledCheck implements ISelectionExpression {

  private final static String WBMv75_ID = "com.ibm.ws.WBM75";
  private final static String PLUGIN_ID = "com.ibm.bpm.feature.selector"; //$NON-NLS-1$
  // CGNS offering IDs
  private final static String CGNS_WIN_32_ID = "com.ibm.ws.cognos.winia32";
  private final static String CGNS_WIN_64_ID = "com.ibm.ws.cognos.winia64";
  private final static String CGNS_LINUXIA_32_ID = "com.ibm.ws.cognos.linuxia32";
  private final static String CGNS_LINUXIA_64_ID = "com.ibm.ws.cognos.linuxia64";
  private final static String CGNS_LINUXPPC_32_ID = "com.ibm.ws.cognos.linuxppc32";
  private final static String CGNS_LINUXPPC_64_ID = "com.ibm.ws.cognos.linuxppc64";
  private final static String CGNS_AIX_32_ID = "com.ibm.ws.cognos.aix32";
  private final static String CGNS_AIX_64_ID = "com.ibm.ws.cognos.aix64";
  private final static String CGNS_SOLARIS_32_ID = "com.ibm.ws.cognos.solaris32";
  private final static String CGNS_SOLARIS_64_ID = "com.ibm.ws.cognos.solaris64";
  private final static String CGNS_ZLINUX_64_ID = "com.ibm.ws.cognos.zlinux64";
  private final static String CGNS_HPUNIX_64_ID = "com.ibm.ws.cognos.hpuxia64";
  private final static String CGNS_LINUXPPC_64le_ID_1022 = "com.ibm.ws.cognos.v1022.linuxppc64le";

  /**
   * Every id in this list counts as an installed Cognos offering, including the later ppc64le one.
   */
  private final static String[] CGNSV1010Check = { CGNS_WIN_32_ID, CGNS_WIN_64_ID, CGNS_LINUXIA_32_ID, CGNS_LINUXIA_64_ID, CGNS_LINUXPPC_32_ID, CGNS_LINUXPPC_64_ID, CGNS_AIX_32_ID,
      CGNS_AIX_64_ID, CGNS_SOLARIS_32_ID, CGNS_SOLARIS_64_ID, CGNS_ZLINUX_64_ID, CGNS_HPUNIX_64_ID, CGNS_LINUXPPC_64le_ID_1022 };

  /**
   * Only jobs that update the offering with id WBMv75_ID are checked; installs and other offerings
   * always pass.
   */
  @Override
  public IStatus evaluate(EvaluationContext context) {
    IAdaptable adapter = (IAdaptable) context;
    IAgentJob[] jobs = adapter.getAdapter(IAgentJob[].class);
    if (jobs != null && jobs.length > 0) {
      for (int i = 0; i < jobs.length; i++) {
        // Check that we are updating WBMv75
        if ((jobs[i].getOffering() != null) && (jobs[i].isUpdate()) && (jobs[i].getOffering().getIdentity().getId().equals(WBMv75_ID))) {
          // Check if Cognos has been installed already
          IProfile profile = jobs[i].getAssociatedProfile();
          if (profile != null) {
            // Installed offerings are assumed to be non-null here; a null array would throw.
            if (hasCognosInstalled(profile.getInstalledOfferings())) {
              return new Status(IStatus.ERROR, PLUGIN_ID, NLS.bind(Messages.CognosCheck_error));
            }
          }
        }
      }
    }

    // The OK result carries this plugin id rather than the shared OK_STATUS.
    return new Status(IStatus.OK, PLUGIN_ID, null);

  }

  /**
   * Check if the Cognos offering is installed.
   * @param offerings set of installed offerings.
   * @return true if Cognos offering is installed
   */
  private boolean hasCognosInstalled(IOffering[] offerings) {
    // find the installed offering in the profile for CGNS
    for (int i = 0; i < offerings.length; i++) {
      // Any single id match among the installed offerings is enough to block.
      IOffering offering = offerings[i];
      String id = offering.getIdentity().getId();
      for (int f = 0; f < CGNSV1010Check.length; f++) {
        if (id.equals(CGNSV1010Check[f])) {
          // Cognos has been installed already
          return true;
        }
      }
    }
    return false;
  }
}
