package com.ibm.bpm.db.profile;

import com.ibm.bpm.profile.BPMProfileUtils;
import com.ibm.wsspi.profile.defaulters.GenericDefaulter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

/**
 * Defaults one database parameter of a database component (BSpace, BPM_ProcessServer, ...) from
 * the database design file (argument dbDesign): a properties file whose keys are
 * &lt;component&gt;.&lt;parameter&gt;, e.g. BSpace.dbName=CMNDB.
 */
public class GenericDbParamDefaulter extends GenericDefaulter {

  private final String dbComponent;
  private final String key;

  public GenericDbParamDefaulter(String dbComponent, String key) {
    this.dbComponent = dbComponent;
    this.key = key;
  }

  /** The design file's path, or null when none was given. */
  public String getDBDesignFile() {
    return BPMProfileUtils.getProperty("dbDesign", true, true);
  }

  public boolean runDefaulter() throws Exception {
    String file = getDBDesignFile();
    if (file == null) {
      return false;
    }
    Properties design = new Properties();
    try (InputStream in = new FileInputStream(file)) {
      design.load(in);
    }
    sDefaultedValue = design.getProperty(dbComponent + "." + key);
    return sDefaultedValue != null;
  }
}
