/*
 * Builds the classes-under-test loader for an archive from its manifest Class-Path entry. Each
 * ${NAME} placeholder in the entry is replaced by the environment variable of that name, and the
 * result is treated as one directory. Each file or folder directly inside it becomes a URL of a
 * URLClassLoader whose parent is this class's own loader. Without a Class-Path entry, or when the
 * directory does not exist, the loader has no URLs and only delegates to its parent.
 */
package com.ibm.bpm.test.toolkit.runtime;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Default execution container, building a classloader from the files found in the location named by the
 * archive's Class-Path manifest entry.
 */
public class DefaultContainer implements ExecutionContainerSPI {
    private static final Logger logger = Logger.getLogger("test-toolkit");

    @Override
    public ClassLoader getClassLoader(AssetArchiveImpl archive) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(getClass().getName(), "getClassLoader");
        }

        List<URL> urls = new ArrayList<URL>();
        // The whole value is used as a single path and is not split into several entries.
        String manifestClassPath = archive.getManifest().getMainAttributes().getValue("Class-Path");

        if (logger.isLoggable(Level.FINEST)) {
            logger.finest("The archive " + archive + " has Class-Path of '" + manifestClassPath + "'");
        }

        if (manifestClassPath != null) {
            List<String> replacementPatterns = new ArrayList<String>();

            // The manifestClassPath may contain some variable substitution, for example, ${was.install}
            // Check to identify any variable substitution exists. If we do have some, then we make sure to populate
            // the variables from
            // environment variables

            // First, we collect all of the ${...} patterns
            char[] chars = manifestClassPath.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                // Collects each ${...} span with its delimiters; the inner scan starts at the $
                // and stops at the first closing brace.
                if ((chars[i] == '$') && ((i + 1) < chars.length)) {
                    if (chars[i + 1] == '{') {
                        int beginningOfReplacement = i;
                        int endOfReplacement = -1;
                        for (int j = i; j < chars.length; j++) {
                            if (chars[j] == '}') {
                                endOfReplacement = j;
                                // Resumes the outer scan after the closing brace, so text inside a
                                // placeholder is not searched again.
                                i = j;
                                break;
                            }
                        }
                        String pattern = new String(chars, beginningOfReplacement, (endOfReplacement - beginningOfReplacement) + 1);
                        replacementPatterns.add(pattern);
                    }
                }
            }

            logger.finest("Identified the following variables in the classpath for replacement: " + replacementPatterns);

            // Substitute each pattern with the value of the environment variable of the same name
            for (String pattern: replacementPatterns) {
                // Drops the two leading characters and the closing brace: ${WAS_HOME} gives
                // WAS_HOME. With WAS_HOME=/opt/was, ${WAS_HOME}/lib becomes /opt/was/lib.
                String envVariableName = pattern.substring(2, pattern.length() - 1);
                String value = System.getenv(envVariableName);
                if (value != null) {
                    logger.finest("Substituting " + value + " for " + pattern);
                    // replace swaps every occurrence, so a placeholder collected twice is already
                    // gone on its second turn.
                    manifestClassPath = manifestClassPath.replace(pattern, value);
                } else {
                    // An unset variable stops the whole build instead of leaving the placeholder
                    // in the path.
                    throw new IllegalArgumentException("Cannot substitute " + pattern + " because the variable " + envVariableName + " is not set");
                }
            }

            logger.finest("The substituted classpath is " + manifestClassPath);

            File platformLocation = new File(manifestClassPath);
            if (platformLocation.exists()) {
                // Only direct children are added; a subfolder becomes a directory URL, and files
                // inside it are not listed separately.
                for (File file: platformLocation.listFiles()) {
                    try {
                        URL url = file.toURI().toURL();
                        urls.add(url);
                    } catch (MalformedURLException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
        }

        URLClassLoader classloader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(getClass().getName(), "getClassLoader", classloader + " urls: " + Logging.arrayToString(classloader.getURLs()));
        }

        return classloader;

    }

}
