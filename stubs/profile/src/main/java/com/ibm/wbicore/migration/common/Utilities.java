// Stand-in for the migration tools' utilities (com.ibm.wbicore.migration.common.Utilities).
package com.ibm.wbicore.migration.common;

import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utilities {

    /** The version element of <installPath>/properties/version/<productId>.product, or null if the product is not installed. */
    public static String getProductVersion(String installPath, String productId) {
        File product = new File(installPath, "properties" + File.separator + "version" + File.separator + productId + ".product");
        try {
            Matcher m = Pattern.compile("<version>\\s*([^<\\s]+)\\s*</version>").matcher(new String(Files.readAllBytes(product.toPath())));
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** The augmentation templates of the profile, as paths. */
    public static List<String> getAugmentationTemplatePaths(Profile profile) {
        return profile.getAugmentationTemplates();
    }
}
