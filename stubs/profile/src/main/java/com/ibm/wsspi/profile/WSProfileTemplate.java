// Stand-in for the application server's profile template (com.ibm.wsspi.profile.WSProfileTemplate).
package com.ibm.wsspi.profile;

import java.io.File;

public class WSProfileTemplate {

    private final File path;

    public WSProfileTemplate(File path) {
        this.path = path;
    }

    public File getProfileTemplatePath() {
        return path;
    }
}
