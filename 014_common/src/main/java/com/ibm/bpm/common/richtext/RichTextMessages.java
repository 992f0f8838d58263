package com.ibm.bpm.common.richtext;

import org.eclipse.osgi.util.NLS;

/**
 * Localized UI strings. Each public static String is filled in by NLS from the properties bundle
 * whose key equals the field name, so renaming a field means renaming its key too.
 */
public class RichTextMessages extends NLS {
  public static final String copyright = "Licensed Material - Property of IBM " + //$NON-NLS-1$
                                  " Restricted Materials of IBM " + //$NON-NLS-1$
                                  " 5725-C94, 5725-C95, 5725-C96 " + //$NON-NLS-1$
                                  " (C) Copyright IBM Corporation 2011, 2012." + //$NON-NLS-1$
                                  " All Rights Reserved. " + //$NON-NLS-1$
                                  " US Government Users Restricted Rights - Use, duplication or " + //$NON-NLS-1$
                                  " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  /**
   * Base name of the properties files; locale-specific variants are found from this name.
   */
  protected static final String BUNDLE_NAME = "com.ibm.bpm.common.richtext.RichTextMessages";//$NON-NLS-1$

  /**
   * Names and description for the edit page and tab.
   */
  public static String Widget_EditPageName;

  public static String Widget_EditTabName;

  public static String Widget_EditTabDescription;

  /**
   * Names and description for the read-only view page and tab.
   */
  public static String Widget_ViewPageName;

  public static String Widget_ViewTabName;

  public static String Widget_ViewTabDescription;
  
  /**
   * Title shown on error dialogs raised by the widget.
   */
  public static String Widget_ErrorTitle;
  
  /**
   * Toolbar tooltips, one for each formatting action that has an image registered in the
   * activator.
   */
  public static String boldAction_toolTipText;

  public static String italicAction_toolTipText;
  
  public static String underlineAction_toolTipText;
  
  public static String alignLeftAction_toolTipText;
  
  public static String alignRightAction_toolTipText;
  
  public static String alignCenterAction_toolTipText;
  
  public static String alignFullAction_toolTipText;
  
  public static String orderedListAction_toolTipText;
  
  public static String unorderedListAction_toolTipText;
  
  public static String outdentAction_toolTipText;
  
  public static String indentAction_toolTipText;
  
  public static String addLinkAction_toolTipText;
  
  /**
   * Labels for editing and removing an existing reference link.
   */
  public static String ReferenceLinks_Edit;

  public static String ReferenceLinks_Remove;

  /**
   * Dialog title for edit link
   */
  public static String AddEditDialog_EditLink;

  /**
   * Dialog title for add link
   */
  public static String AddEditDialog_AddLink;

  /**
   * Prompt for choosing where the link target is located.
   */
  public static String AddEditDialog_Select_location;

  /**
   * Label for Link Type URL
   */
  public static String AddEditDialog_TYPE_URL;
  
  /**
   * Tool tip for radio button text for URL
   */
  public static String AddEditDialog_TYPE_URL_Tooltip;

  /**
   * Label for Link Type Content Sources
   */
  public static String AddEditDialog_TYPE_Content_sources;
  
  /**
   * Tool tip for radio button text for Content Sources
   */
  public static String AddEditDialog_TYPE_Content_sources_Tooltip;
  
  /**
   * Label for Link Type Attachment
   */
  public static String AddEditDialog_TYPE_Attachment;
  
  /**
   * Tool tip for radio button text for Attachments
   */
  public static String AddEditDialog_TYPE_Attachment_Tooltip;
  
 /**
  * Error message when file name is missing in an attachment link
  */
  public static String AddEditDialog_TYPE_Attachment_MissingFileNameError;

  /**
   * field label of name
   */
  public static String AddEditDialog_Name;
  
  /**
   * Tool tip for name field
   */
  public static String AddEditDialog_Name_Tooltip;

  /**
   * field label of URL
   */
  public static String AddEditDialog_URL;
  
  /**
   * Tool tip for URL field
   */
  public static String AddEditDialog_URL_Tooltip;
  
  /**
   * Label for URL format error
   */
  public static String AddEditDialog_URLFormatError;

  /**
   * Label for no URL error
   */
  public static String AddEditDialog_URLMissingError;
  
  /**
   * Label for No Content Providers
   */
  public static String AddEditDialog_No_Content_Providers;

  /**
   * Label for a project that is not associated with a process center
   */
  public static String AddEditDialog_Project_Not_Associated_Wit_PC;

  /**
   * Label for Try It Radio Button
   */
  public static String AddEditDialog_TryIt;
  
  /**
   * Tool tip for Try It Radio Button
   */
  public static String AddEditDialog_TryIt_Tooltip;
  
  /**
   * Label for Locate Design File
   */
  public static String AddEditDialog_Locate_DesignFile;

  /**
   * Label for or
   */
  public static String AddEditDialog_Or;

  /**
   * Label for Existing radio button
   */
  public static String AddEditDialog_Existing;
  
  /**
   * Tool tip for radio button Existing
   */
  public static String AddEditDialog_Existing_Tooltip;

  /**
   * Label for New radio button
   */
  public static String AddEditDialog_New;
  
  /**
   * Tool tip for radio button New
   */
  public static String AddEditDialog_New_Tooltip;
  
  /**
   * Label for Design File
   */
  public static String AddEditDialog_Design_File;
  
  /**
   * Label for Link Type drop down
   */
  public static String AddEditDialog_Link_Type_Label;
  
  /**
   * Label for Asset Type drop down
   */
  public static String AddEditDialog_Asset_Type_Label;
  
  /**
   * Label for default Asset Type for intermediate linking
   */
  public static String AddEditDialog_Asset_Type_Default;
  
  /**
   * Label for default Link Type for intermediate linking
   */
  public static String AddEditDialog_Link_Type_Default;
  
  /**
   * Group title for the options from which a user trying to link from can select from
   */
  public static String AddEditDialog_Options_Composite_Title;
  
  /**
   * final section of last panel with instructions where a user should go to see more link options
   */
  public static String AddEditDialog_Options_Last_Panel_Text;
  
  /**
   * Label for User Name
   */
  public static String OSLCRegistration_UserName;

  /**
   * Label for Password
   */
  public static String OSLCRegistration_Password;
  
  /**
   * Title of the modal dialog for registering with an OSLC provider
   */
  public static String OSLCRegistration_Title;
  
  /**
   * Instructions of the OSLC registration dialog
   */
  public static String OSLCRegistration_Instructions;
  
  /**
   * Warning to the user that if they cancel, the provider will not be available for linking
   */
  public static String OSLCRegistration_Warning;
  
  /**
   *Message to display on the tab above the rich text editor
   */
  public static String EditRichTextInstructions;
  
  /**
   * Tab label for the rich text editor widget
   */
  public static String EditRichTextLabel;
  
  /**
   * Tool tip for the rich text editor widget
   */
  public static String EditRichTextHoverHelp;
  
  /**
   * Tab label for the read only rich text editor widget
   */
  public static String ViewRichTextLabel;
  
  /**
   * Tool tip for read only rich text editor widget
   */
  public static String ViewRichTextHoverHelp;

  /**
   * OSLC page label in read only mode
   */
  public static String OSLC_ViewPageLabel;

  /**
   * Reference link page label for Provider details
   */
  public static String OSLC_ViewPageSelectLabel;
  
  /**
   * Reference link page label for Content Sources details
   */
  public static String OSLC_VierContentSourcesSelectLabel;
  
  /**
   * General OSLC failure message and the message for a provider protocol error.
   */
  public static String OSLC_General_Error;
  
  public static String OSLC_PROVIDER_PROTOCOL_ERROR; 
 
  /**
   * Display names for link relationship types. Each one must have a key in the properties file.
   */
  public static String LINK_RELATIONSHIP_TASK;
  public static String LINK_RELATIONSHIP_PLANITEM;
  public static String LINK_RELATIONSHIP_DEFECT;
  public static String LINK_RELATIONSHIP_CHANGEREQUEST;
  public static String LINK_RELATIONSHIP_REQUIREMENTSCHANGEREQUEST;
  public static String LINK_RELATIONSHIP_PLAN;
  public static String LINK_RELATIONSHIP_REQUIREMENT;
  public static String LINK_RELATIONSHIP_REQUIREMENTCOLLECTION;
  public static String LINK_RELATIONSHIP_TESTCASE;
  public static String LINK_RELATIONSHIP_TESTPLAN;
  public static String LINK_RELATIONSHIP_TESTSCRIPT;
  public static String LINK_RELATIONSHIP_TESTRESULT;
  public static String LINK_RELATIONSHIP_TESTEXECUTIONRECORD;
  public static String LINK_RELATIONSHIP_SERVICE;
  public static String LINK_RELATIONSHIP_TEST;
  public static String LINK_RELATIONSHIP_RESOURCE;
  public static String LINK_RELATIONSHIP_AFFECTEDBY;
  public static String LINK_RELATIONSHIP_IMPLEMENTS;
  public static String LINK_RELATIONSHIP_TESTEDBYTESTCASE;
  public static String LINK_RELATIONSHIP_RELATEDTO;
  public static String LINK_RELATIONSHIP_RESOLVES;
  public static String LINK_RELATIONSHIP_USES;

  /**
   * Error message for broken attachments
   */
  public static String FileNotAvailableHoverHelp;
  
  /**
   * Labels for grouping and tagging linked items.
   */
  public static String GrouperName;
  public static String GrouperTag;
  public static String GrouperTagNotags;
  public static String GrouperType;
  public static String DesignFileTag;
  public static String SystemDataTag;
  
  /**
   * Error shown by the add-link dialog when an attachment cannot be used.
   */
  public static String ReferenceLinks_AddDialog_Attachment_Error; 
  
  /**
   * Error message for creation of attachment with too large file
   */
  public static String ReferenceLinks_Attachment_FileSize_Error;
  
  /**
   * Error message for creation of attachment with too long file name
   */
  public static String ReferenceLinks_Attachment_FileNameLength_Error;
  
  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, RichTextMessages.class);
  }

  /**
   * Private so the class is never instantiated; all values live in static fields.
   */
  private RichTextMessages() {
  }
}
