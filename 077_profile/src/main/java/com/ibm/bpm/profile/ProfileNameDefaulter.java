package com.ibm.bpm.profile;

import com.ibm.ws.install.configmanager.logging.LoggerFactory;
import com.ibm.ws.profile.WASUtilities;
import com.ibm.ws.profile.defaulters.UniqueTokenCreatorDefaulter;
import com.ibm.wsspi.profile.WSProfile;
import com.ibm.wsspi.profile.WSProfileException;
import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.File;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Defaulter for profile name that creates a default profile name based on the
 * augment template and the existing profile names, so that a unique name is generated.
 *
 */
public class ProfileNameDefaulter extends UniqueTokenCreatorDefaulter {

    public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation  2011.\n\n";

    private static final Logger LOGGER = LoggerFactory.createLogger(ProfileNameDefaulter.class);

    private static final String CLASSNAME = ProfileNameDefaulter.class.getSimpleName();

    /**
     * disconnected version of the defaulter ... runs the connected version
     *
     * @return boolean
     */
    public boolean runDefaulterDisconnected() throws Exception {
        return runDefaulter();
    }

    /**
     * Builds the set of taken names from the profile registry and the default profile directory,
     * then asks the base class for an unused name from the seed.
     */
    public boolean runDefaulter() throws Exception {

        boolean result = false;

        WSProfileTemplate template = BPMProfileUtils.getProfileTemplate();
        String templatePath = template.getProfileTemplatePath().getPath();
        // The method name logged here says runValidator although this is runDefaulter.
        LOGGER.logp(Level.INFO, CLASSNAME, "runValidator", "Augmentation template: " + templatePath);

        // Ensure we are using the correct seed depending on augment template
        if (BPMProfileUtils.isProcCtrTemplate(templatePath)) {
            setSeed("ProcCtr");
        } else {
            setSeed("ProcSrv");
        }

        String existingTokens = "";
        List<?> profileNameList;

        try {
            // A missing registry is not an error; it is taken to mean no profiles exist yet.
            profileNameList = WSProfile.listAllProfileNames();
        } catch (WSProfileException e) {
            // If profileNameList is null, we will fall back to default profile names
            LOGGER.logp(Level.INFO, CLASSNAME, "runDefaulter",
                        "Could not find a profileRegistry.xml file, assuming no profiles currently exist");
            profileNameList = null;
        }

        // Traverse all profile names found from the profileRegistry.xml file and see what other profiles
        // have already been created.
        if (profileNameList != null) {
            for (int i = 0; i < profileNameList.size(); i++) {
                String name = (String) profileNameList.get(i);
                existingTokens = addToken(existingTokens, getTokensSeparator(), name);
            }
        }

        // also browse the default profile location for existing profile directories
        File default_dir = new File(WASUtilities.getWASProperty("WS_WSPROFILE_DEFAULT_PROFILE_HOME").trim());
        if (default_dir.isDirectory()) {
            // listFiles returns null if the directory cannot be read, which this loop does not
            // handle.
            File[] aDir_list = default_dir.listFiles();
            for (int i = 0; i < aDir_list.length; i++) {
                if (aDir_list[i].isDirectory()) {
                    String name = aDir_list[i].getName();
                    existingTokens = addToken(existingTokens, getTokensSeparator(), name);
                }
            }
        }

        // set the existing tokens and generate the new name
        setExistingTokens(existingTokens);
        result = generateSuggestion();

        if (result) {
            // The suggested name is logged only when generation succeeded.
            LOGGER.logp(Level.INFO, CLASSNAME, "runDefaulter", getOutput());
        }

        return result;
    }

}
