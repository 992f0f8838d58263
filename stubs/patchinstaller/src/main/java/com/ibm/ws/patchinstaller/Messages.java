// Stand-in for the patch installer's messages.
package com.ibm.ws.patchinstaller;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
  public static String patch_installer_err_msg_unknown_file_action;
  public static String patch_installer_err_msg_bad_arguments;
  public static String patch_installer_fileslist_err_msg_failed_to_locate_jar_file;
  public static String patch_installer_fileaction_err_msg_failed_to_locate_zip_entry;
  public static String patch_installer_fileaction_err_msg_failed_to_delete;

  static {
    NLS.initializeMessages("com.ibm.ws.patchinstaller.messages", Messages.class);
  }
}
