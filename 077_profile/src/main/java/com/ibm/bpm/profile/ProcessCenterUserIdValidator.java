/*
 * Requires a non-empty process center user id, but only on non-migration profiles where
 * processCenterURL has a value; a missing or empty URL skips the check altogether, so the user id
 * is then never demanded.
 */
package com.ibm.bpm.profile;

import com.ibm.wsspi.profile.validators.GenericValidator;

public class ProcessCenterUserIdValidator extends GenericValidator implements ProfileConstants {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2011.\n\n";

    static final String KEY = "processCenterUserId";

    public boolean allowEmptyString() {
        return true;
    }

    public boolean doIRun() {
        if (BPMProfileUtils.isMigrationTargetProfile()) {
            return false;
        }

        // we run if and only the processCenterUrl key is present
        String KEY = "processCenterURL";
        // The local KEY shadows the class constant, so this lookup reads processCenterURL, not the
        // user id key.
        String processCenterUrl = BPMProfileUtils.getProperty(KEY, true, false);
        if (processCenterUrl == null || processCenterUrl.length() == 0) {
            return false;
        }
        return true;
    }

    /**
     * fails when the user id is missing or empty
     *
     * @return boolean
     */
    public boolean runValidator() {
        boolean isValid = true;
        // The value is read under the validator's configured argument key, not the KEY constant;
        // null and the empty string both fail.
        String processCenterUserId = BPMProfileUtils.getProperty(this.getValidatorArgKey(), true,
                false);
        if (processCenterUserId == null || processCenterUserId.length() == 0) {
            isValid = false;
            // The message is built from the parameterMustNotBeNull resource key and the failing
            // argument key.
            sErrorMessage = BPMProfileUtils.getErrorMessage(
                    "baseValidator.parameterMustNotBeNull", this.getValidatorArgKey());
        }
        return isValid;
    }

}
