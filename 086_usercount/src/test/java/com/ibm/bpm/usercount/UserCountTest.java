package com.ibm.bpm.usercount;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import org.junit.Test;

public class UserCountTest {

    private static String[] run(String... args) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream o = new ByteArrayOutputStream(), e = new ByteArrayOutputStream();
        System.setOut(new PrintStream(o));
        System.setErr(new PrintStream(e));
        try {
            UserCount.main(args);
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return new String[] {o.toString(), e.toString()};
    }

    @Test
    public void countsAuthenticatedUsersOfTheAuditLogs() throws Exception {
        Locale.setDefault(Locale.US);
        Path dir = Files.createTempDirectory("audit");
        Path sub = Files.createDirectory(dir.resolve("node1"));
        String ok = " | Event Type = SECURITY_AUTHN | Outcome = SUCCESSFUL | ";
        Files.write(sub.resolve("BinaryAudit_1.log"), String.join("\n",
                "Seq = 1 | CreationTime = Tue Mar 01 10:05:00 UTC 2016" + ok + "RegistryUser = realm/alice",
                "Seq = 2 | CreationTime = Tue Mar 01 10:15:00 UTC 2016" + ok + "RegistryUser = realm/alice",
                "Seq = 3 | CreationTime = Tue Mar 01 10:20:00 UTC 2016" + ok + "RegistryUser = bob",
                "Seq = 4 | CreationTime = Tue Mar 01 10:25:00 UTC 2016" + ok + "RegistryUser = realm/server:node",
                "Seq = 5 | CreationTime = Tue Mar 01 10:30:00 UTC 2016 | Event Type = SECURITY_AUTHN | Outcome = FAILURE | RegistryUser = realm/carol",
                "Seq = 6 | CreationTime = Sat Apr 02 08:00:00 UTC 2016" + ok + "RegistryUser = realm/dave").getBytes());
        Files.write(dir.resolve("other.log"), ("Seq = 7 | CreationTime = Tue Mar 01 10:05:00 UTC 2016" + ok + "RegistryUser = realm/eve").getBytes());
        String out = run(dir.toString())[0];
        assertTrue(out, out.contains("2016/3: 1"));
        assertTrue(out, out.contains("2016/4: 1"));
        assertTrue(out, out.contains(": 1\n") && !out.contains(": 2\n"));
        assertTrue(out, out.contains("bob") && out.contains("realm/server:node"));
        assertFalse(out, out.contains("eve") || out.contains("carol"));
    }

    @Test
    public void missingDirectoryIsReported() {
        String[] r = run("/nonexistent/audit/dir");
        assertTrue(r[1], r[1].contains("Error accessing starting directory: /nonexistent/audit/dir"));
        assertFalse(r[0], r[0].contains("Monthly report"));
    }
}
