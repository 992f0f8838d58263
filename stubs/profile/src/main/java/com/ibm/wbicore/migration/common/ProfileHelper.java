// Stand-in for the migration tools' profile helper (com.ibm.wbicore.migration.common.ProfileHelper).
package com.ibm.wbicore.migration.common;

import com.ibm.wsspi.profile.registry.Profile;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

public class ProfileHelper {

    private final Profile profile;

    public ProfileHelper(Profile profile) {
        this.profile = profile;
    }

    /** Security is on when a security.xml of the profile's configuration says enabled="true". */
    public boolean isSecurityEnabled() throws IOException {
        try (Stream<Path> files = Files.walk(profile.getPath().toPath())) {
            return files.filter(f -> f.getFileName().toString().equals("security.xml")).anyMatch(f -> {
                try {
                    return new String(Files.readAllBytes(f)).contains("enabled=\"true\"");
                } catch (IOException e) {
                    return false;
                }
            });
        }
    }
}
