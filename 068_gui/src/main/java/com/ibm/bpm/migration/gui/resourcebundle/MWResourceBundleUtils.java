package com.ibm.bpm.migration.gui.resourcebundle;

import java.util.ResourceBundle;

/**
 * Resource Bundle utility for this plug-in.
 * 
 */

public class MWResourceBundleUtils
{

  private static final String RESOURCE_BUNDLE_NAME = "com.ibm.bpm.migration.gui.resourcebundle.MigrationWizardResourceBundle";

  /**
   * Get translated text message based on current resource bundle location.
   * 
   * @param key
   *          the key of the message to be retrieved.
   * @return the translated message from message bundle, or the key itself if it cannot be found.
   */
  public static String getMessage( String key )
  {
    // The bundle is looked up on every call, so a missing bundle throws here, outside the try,
    // rather than falling back to the key.
    ResourceBundle resourceBundle = ResourceBundle.getBundle( RESOURCE_BUNDLE_NAME );

    try
    {
      return resourceBundle.getString( key );
    }
    catch ( Throwable e )
    {
      // fall back to the key
    }

    // Reached when the key is absent or lookup failed; the caller then sees the raw key, e.g.
    // "Wizard.Title", as the text.
    return key;
  }
}
