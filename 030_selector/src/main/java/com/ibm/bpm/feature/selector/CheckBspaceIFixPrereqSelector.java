package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.IOffering;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.core.model.internal.NLS;
import com.ibm.cic.common.logging.Logger;

import java.util.Vector;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

/**
 * This class blocks an update when the installed Bspace offering has the bad
 * Bspace iFix without its repair iFix.
 */
public class CheckBspaceIFixPrereqSelector implements ISelectionExpression {

  public static final String COPYRIGHT = "Copyright IBM Corporation 2011."; //$NON-NLS-1$
  private static final Logger log = Logger.getLogger(CheckBspaceIFixPrereqSelector.class);

  private static final String pluginID = "com.ibm.bpm.feature.selector"; //$NON-NLS-1$
  private static final String CLASSNAME = CheckBspaceIFixPrereqSelector.class.getName();
  private static final String BAD_BSPACE_IFIX = "7.0.0.0-WS-BSPACE-IFJR35309.pak"; //$NON-NLS-1$
  private static final String REPAIR_BSPACE_IFIX = "7.0.0.0-WS-BSPACE-IFJR36142.pak"; //$NON-NLS-1$

  private String offeringID = "com.ibm.ws.bspace";
  private String offeringVersion = "7.0.0.20091119_1630";

  /**
   * Only an update is checked. The update is blocked when the installed offering with exactly the
   * configured id and version has the first iFix but not the second.
   */
  public IStatus evaluate(EvaluationContext context) {
    log.debug(CLASSNAME + " evaluate()"); //$NON-NLS-1$
    IAdaptable adapter = (IAdaptable) context;
    IProfile profile = adapter.getAdapter(IProfile.class);
    IAgentJob job = adapter.getAdapter(IAgentJob.class);

    String installLocation = profile.getInstallLocation();

    log.debug(CLASSNAME + " evaluate(): installLocation = " + installLocation); //$NON-NLS-1$

    if (job.isUpdate()) {
      IOffering[] offerings = profile.getInstalledOfferings();
      if (offerings != null) {
        for (int i = 0; i < offerings.length; i++) {
          log.debug(CLASSNAME + " Comparing offering " + offerings[i].getName() + " to see if it is " + getOfferingID());
          // Both id and version must be equal as strings; a different version of the same offering
          // is not checked.
          if (offerings[i].getIdentity().getId().toString().compareTo(getOfferingID()) == 0
              && offerings[i].getVersion().toString().compareTo(getOfferingVersion()) == 0) {
            log.debug(CLASSNAME + " Found Offering " + getOfferingID() + " Version " + getOfferingVersion() + " as an already installed Product");
            // Check to see if the BAD BASPACE IFIX is installed
            try {
              // Each call reads the installed fixes again from the profile's install location.
              boolean bad = isIFixInstalled(installLocation, BAD_BSPACE_IFIX);
              if (bad) {
                // Check to see if REPAIR IFIX is also installed
                boolean repair = isIFixInstalled(installLocation, REPAIR_BSPACE_IFIX);
                if (repair) {
                  // Both IFIX files are installed
                  log.debug(CLASSNAME + " Both JR35309 and JR36142 are installed"); //$NON-NLS-1$
                  return Status.OK_STATUS;

                }
                else {
                  // Only Bad BSPACE IFIX is installed
                  log.debug(CLASSNAME + " Only JR35309 is installed"); //$NON-NLS-1$
                  // The second iFix is missing, so the update is refused with status code 1.
                  return new Status(IStatus.ERROR, pluginID, 1, NLS.bind(Messages.BspacePrereqFailure), null);
                }
              }
              else {
                // Neither IFIX is installed
                log.debug(CLASSNAME + " Neither JR35309 nor JR36142 is installed"); //$NON-NLS-1$
                return Status.OK_STATUS;
              }

            }
            catch (Exception e) {
              // Any failure while reading the fix list blocks the update with code 0, since the
              // prerequisite could not be confirmed.
              e.printStackTrace();
              // Could not fully determine if any of the at_service pre-reqs were met, so define this as an error
              return new Status(IStatus.ERROR, pluginID, 0, Messages.Bspace_file_exception + " " + e.toString(), null); //$NON-NLS-1$
            }

          }
        }
      }
    }

    return Status.OK_STATUS;

  }

  /**
   * Fix type I_FIXES_ONLY and product type I_ALL ask for iFixes of every product type, so the
   * check does not depend on which product installed the fix. The match is an exact,
   * case-sensitive file name comparison.
   */
  private static boolean isIFixInstalled(String installDest, String fixId) throws Exception {
    log.debug(CLASSNAME + " isIFixInstalled()"); //$NON-NLS-1$

    // iFixes of any product type
    Vector wasIFixes = WSIMUtils.getFixesAtLoc(installDest, WSIMUtils.I_FIXES_ONLY, WSIMUtils.I_ALL);
    // dump fixes list

    log.debug(CLASSNAME + " isIFixInstalled() - wasIFixes:"); //$NON-NLS-1$

    for (int i = 0; i < wasIFixes.size(); i++) {
      log.debug(CLASSNAME + " " + i + ": " + wasIFixes.elementAt(i).toString()); //$NON-NLS-1$ //$NON-NLS-2$

      if (fixId.equals(wasIFixes.elementAt(i).toString())) {
        log.debug(CLASSNAME + " isIFixInstalled() exit - true"); //$NON-NLS-1$
        return true;
      }
    }

    log.debug(CLASSNAME + " isIFixInstalled() exit - false"); //$NON-NLS-1$
    return false;

  }

  /**
   * Setters let the offering id and version checked above be configured instead of the defaults.
   */
  public void setOfferingID(String OfferingID) {
    this.offeringID = OfferingID;
  }

  public String getOfferingID() {
    return offeringID;
  }

  public void setOfferingVersion(String OfferingVersion) {
    this.offeringVersion = OfferingVersion;
  }

  public String getOfferingVersion() {
    return offeringVersion;
  }

}
