// Stand-in for the product's migration commands (bin/BPMSnapshotSourceProfile, BPMCreateTargetProfile, BPMMigrateProfile): java MigrationCommands <command> <arguments>, with -Dwas.install.root the target install.
package com.ibm.wbicore.migration;

import com.ibm.wbicore.migration.common.ProfileHelper;
import com.ibm.wsspi.profile.WSProfile;
import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

/**
 * Snapshot copies the source profile's folder into the snapshot folder; create target profile
 * makes and registers the target profile; migrate copies the snapshot's configuration into it
 * and records the migration options. Each prints its success message id, or an error and exits 1.
 */
public class MigrationCommands {

    public static void main(String[] args) throws Exception {
        Map<String, String> options = new HashMap<>();
        List<String> positional = new ArrayList<>();
        for (int i = 1; i < args.length; i++) {
            if (args[i].startsWith("-"))
                options.put(args[i].substring(1), args[++i]);
            else
                positional.add(args[i]);
        }
        File registry = new File(System.getProperty("was.install.root"), "properties" + File.separator + "profileRegistry.xml");
        try {
            switch (args[0]) {
            case "BPMSnapshotSourceProfile": {
                Profile source = profile(positional.get(1), new File(positional.get(0), "properties" + File.separator + "profileRegistry.xml"));
                copy(source.getPath().toPath(), new File(positional.get(2), positional.get(1)).toPath());
                System.out.println("CWMCO0823I: The snapshot of profile " + positional.get(1) + " is in " + positional.get(2) + ".");
                break;
            }
            case "BPMCreateTargetProfile": {
                String name = options.get("targetProfileName");
                File dir = new File(options.get("targetProfileDirectory"));
                if ((registry.isFile() && WSProfile.listProfileNames(registry).contains(name)) || (dir.exists() && dir.list().length > 0))
                    throw new IllegalStateException("Profile " + name + " or its folder " + dir + " exists already.");
                dir.mkdirs();
                WSProfile.registerProfile(name, dir, registry);
                System.out.println("INSTCONFSUCCESS: Success: Profile " + name + " now exists.");
                break;
            }
            case "BPMMigrateProfile": {
                File snapshot = new File(positional.get(0), positional.get(1));
                Profile target = profile(options.get("targetProfileName"), registry);
                if (new ProfileHelper(new Profile(positional.get(1), snapshot, null, null)).isSecurityEnabled() && options.get("username") == null)
                    throw new IllegalStateException("Security is on in profile " + positional.get(1) + ": -username and -password are needed.");
                copy(new File(snapshot, "config").toPath(), new File(target.getPath(), "config").toPath());
                Properties migration = new Properties();
                options.remove("password");
                migration.putAll(options);
                migration.setProperty("sourceProfile", positional.get(1));
                try (FileWriter out = new FileWriter(new File(target.getPath(), "migration.properties"))) {
                    migration.store(out, null);
                }
                System.out.println("CWMCO0822I: Profile " + positional.get(1) + " was migrated to profile " + target.getName() + ".");
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown command " + args[0]);
            }
        } catch (Exception e) {
            System.out.println(args[0] + " failed: " + e.getMessage());
            System.exit(1);
        }
    }

    private static Profile profile(String name, File registry) throws Exception {
        Profile profile = WSProfile.getProfile(name, registry);
        if (profile == null || !profile.isProfileValid())
            throw new IllegalArgumentException("No profile " + name + " in " + registry);
        return profile;
    }

    private static void copy(Path from, Path to) throws IOException {
        if (!Files.exists(from))
            return;
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                Path t = to.resolve(from.relativize(f).toString());
                if (Files.isDirectory(f))
                    Files.createDirectories(t);
                else
                    Files.copy(f, t, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
