package com.ibm.bpm.usercount;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Runs the packaged jar as the README does: its usage line names the jar's version. */
public class UserCountIT {

    @Test
    public void usageNamesTheJarsVersion() throws Exception {
        File log = File.createTempFile("usercount", ".log");
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-jar",
                "target/086_usercount-1.0.jar").redirectErrorStream(true).redirectOutput(log).start();
        p.waitFor();
        String out = new String(Files.readAllBytes(log.toPath()));
        assertTrue(out, out.contains("version: 1.0\n") && out.contains("-jar usercounter-1.0.jar"));
    }
}
