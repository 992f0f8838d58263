package com.ibm.bpm.profile;

import com.ibm.wsspi.profile.WSProfileTemplate;

import java.io.File;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * Access to the profile-creation arguments (given to the profile tool as system properties of
 * the same name, e.g. -DdbType=ORACLE) and to the texts of the defaulters and validators.
 */
public class BPMProfileUtils {

  private static final String MESSAGES = "com.ibm.bpm.profile.BPMProfileMessages";

  public static String getProperty(String key, boolean trim) {
    return getProperty(key, trim, false);
  }

  /**
   * The argument's value, or null when it was not given; trimmed if asked, and an empty value
   * read as null if asked.
   */
  public static String getProperty(String key, boolean trim, boolean emptyAsNull) {
    String value = System.getProperty(key);
    if (value != null && trim) {
      value = value.trim();
    }
    return value != null && emptyAsNull && value.length() == 0 ? null : value;
  }

  public static String getErrorMessage(String key, String arg) {
    return MessageFormat.format(ResourceBundle.getBundle(MESSAGES).getString(key), arg);
  }

  /** The template the profile is created or augmented with (argument templatePath). */
  public static WSProfileTemplate getProfileTemplate() {
    return new WSProfileTemplate(new File(getProperty("templatePath", true)));
  }

  /** Advanced templates end in ".adv", e.g. default.procctr.adv. */
  public static boolean isAdvancedTemplate(String templatePath) {
    return templatePath != null && stripSeparators(templatePath).endsWith(".adv");
  }

  /** Process Center templates are named *.procctr*, process server ones *.procsvr*. */
  public static boolean isProcCtrTemplate(String templatePath) {
    return templatePath != null && new File(stripSeparators(templatePath)).getName().contains(".procctr");
  }

  /** True when the profile is created as the target of a migration (argument isMigrationTarget). */
  public static boolean isMigrationTargetProfile() {
    return "true".equalsIgnoreCase(getProperty("isMigrationTarget", true));
  }

  private static String stripSeparators(String path) {
    return path.replaceAll("[/\\\\]+$", "");
  }
}
