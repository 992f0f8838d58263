/*
 * Holds the project interchange plug-in's localized UI texts as public static String fields that
 * Eclipse NLS fills from the "projectinterchange" message bundle. The static initializer does this
 * once, when the class is first initialized. NLS matches each field to the bundle key with exactly
 * the same name, so renaming a field requires renaming its key.
 */
package com.ibm.bpm.common.ui.project.interchange;

import org.eclipse.osgi.util.NLS;

public class ProjectInterchangeResourceHandler extends NLS{

    /**
     * Base name that NLS resolves to projectinterchange.properties, with locale variants such as
     * projectinterchange_de.properties taking precedence where present.
     */
    private static final String BUNDLE_NAME = "projectinterchange";  //$NON-NLS-1$

	/**
	 * The private constructor means the class is only used through its static fields and is never
	 * instantiated.
	 */
	private ProjectInterchangeResourceHandler() {}

	/**
	 * Each field gets the text of the bundle key of the same name. If the key is missing, NLS
	 * assigns a placeholder message naming the field instead of leaving it null.
	 */
	public static String OverwriteDialog_0_UI_;
    public static String ProjectInterchangeImportWizardPage_5_UI_;
    public static String ProjectInterchangeImportWizardPage_6_UI_;
    public static String ProjectInterchangeImportWizardPage_7_UI_;
    public static String ProjectInterchangeImportWizardPage_8_UI_;
    public static String ProjectInterchangeImportWizardPage_9_UI_;
    public static String ProjectInterchangeImportWizardPage_10_UI_;
    public static String ProjectInterchangeImportWizardPage_11_UI_;
    public static String ProjectInterchangeImportWizardPage_12_UI_;
    public static String ProjectInterchangeImportWizardPage_13_UI_;
    public static String ProjectInterchangeImportWizardPage_14_UI_;

    public static String ProjectInterchangeZipFileExportWizardPage_18_UI_;

    public static String AbstractProjectInterchangeWizardPage_0_UI_;
    public static String AbstractProjectInterchangeWizardPage_1_UI_;
    public static String AbstractProjectInterchangeWizardPage_2_UI_;

    public static String PluginConstants_0_UI_;

    public static String ZipFileExportOperation_4_UI_;

    public static String ProjectInterchangeImportOperation_2_UI_;
    public static String ProjectInterchangeImportOperation_3_UI_;
    public static String ProjectInterchangeImportOperation_4_UI_;
    public static String ProjectInterchangeImportOperation_5_UI_;
    public static String ProjectInterchangeImportOperation_6_UI_;
    public static String ProjectInterchangeImportOperation_7_UI_;

    public static String ProjectInterchangeExportWizards_Title_;
    public static String ProjectInterchangeExportWizard_0;

    public static String ProjectInterchangeImportWizards_Title_;

    public static String ProjectInterchangeZipFileExportWizardPage_5;
    public static String ProjectInterchangeZipFileExportWizardPage_6;
    public static String ProjectInterchangeZipFileExportWizardPage_11;
    public static String ProjectInterchangeZipFileExportWizardPage_16;
    public static String ZipFileExportOperation_Problems_exporting_;

    public static String CustomImportWizardDataModel_default_wizard_title;
    public static String CustomImportWizardDataModel_default_page_title;
    public static String CustomImportWizardDataModel_default_page_description;

    public static String RestrictedProjectInterchangeImportWizardPage_Projects_list_label;

    /**
     * The error texts are looked up the same way, and their names need matching bundle keys even
     * though they lack the _UI_ suffix.
     */
    public static String ERROR_NONE_SELECTED_EXPORT;
    public static String ERROR_NONE_SELECTED_IMPORT;
    public static String ERROR_NO_DESTINATION;
    public static String ERROR_NO_LOCATION;
    public static String ERROR_INVALID_ZIP;
    public static String ERROR_NO_PROJECTS_IN_ZIP;
    public static String ERROR_INVALID_ZIP_LOCATION;

    public static String DERIVED_FILES_UI;
    public static String ErrorClosing;


    static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, ProjectInterchangeResourceHandler.class);
	}


}
