// Stand-in for the migration tools' root template lookup (com.ibm.wbicore.migration.common.RootProfilesProcessor).
package com.ibm.wbicore.migration.common;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootProfilesProcessor {

    /** The templates of the list that the install holds (as folders under it). */
    public List<String> getRootProfiles(List<String> templatePaths, String installRoot, String filter) {
        List<String> roots = new ArrayList<>();
        for (String path : templatePaths)
            if (path.startsWith(installRoot) && new File(path).isDirectory() && path.contains(filter))
                roots.add(path);
        return roots;
    }
}
