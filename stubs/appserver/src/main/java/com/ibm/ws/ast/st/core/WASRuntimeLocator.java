// Stand-in for the tools' application-server runtime locator: the runtime stub folder comes from the setting was.runtime.stub.
package com.ibm.ws.ast.st.core;

import java.io.File;

import org.eclipse.core.runtime.IPath;

public class WASRuntimeLocator {

    /** The folder of the installed runtime stub, or null when none is set or it is not there. */
    public static IPath getRuntimeStubLocation(byte version, boolean isStub) {
        String dir = System.getProperty("was.runtime.stub");
        return dir != null && new File(dir).isDirectory() ? IPath.fromOSString(new File(dir).getAbsolutePath()) : null;
    }
}
