// Stand-in for the tools' file helper: path separator handling.
package com.ibm.ws.ast.st.core.internal.util;

import java.io.File;

public class FileUtil {

    /** The path with one trailing separator ('/' when forward, else the platform's). */
    public static String ensureEndingPathSeparator(String path, boolean forward) {
        String sep = forward ? "/" : File.separator;
        return path.endsWith("/") || path.endsWith(File.separator) ? path : path + sep;
    }
}
