package com.ibm.wbm.install.util.db;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Asks the machine's shell whether a DB2 product is installed: db2ls (UNIX) lists the install
 * paths of the DB2 copies, db2level (Windows) answers only where a copy is installed. The command
 * is the setting db2.command, else the platform's own.
 */
public class Db2ShellConnector {

  public boolean findProduct() throws Exception {
    boolean windows = System.getProperty("os.name").toLowerCase().contains("windows");
    String command = System.getProperty("db2.command", windows ? "db2level" : "db2ls");
    Process process = new ProcessBuilder(windows ? new String[] {"cmd", "/c", command} : new String[] {"sh", "-c", command})
        .redirectErrorStream(true).start();
    boolean found = false;
    try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
      for (String line = in.readLine(); line != null; line = in.readLine()) {
        found |= windows ? line.contains("DB2") : line.trim().startsWith("/");
      }
    }
    return process.waitFor() == 0 && found;
  }
}
