// Stand-in for the application server's registered profile (com.ibm.wsspi.profile.registry.Profile).
package com.ibm.wsspi.profile.registry;

import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.File;
import java.util.List;

public class Profile {

    private final String name;
    private final File path;
    private final File template;
    private final List<String> augmentors;

    public Profile(String name, File path, File template, List<String> augmentors) {
        this.name = name;
        this.path = path;
        this.template = template;
        this.augmentors = augmentors;
    }

    public String getName() {
        return name;
    }

    public File getPath() {
        return path;
    }

    /** A profile is valid while its folder exists. */
    public boolean isProfileValid() {
        return path.isDirectory();
    }

    public WSProfileTemplate getWSProfileTemplateRelaxed() {
        return new WSProfileTemplate(template);
    }

    public List<String> getAugmentationTemplates() {
        return augmentors;
    }
}
