/*
 * Runs after the workbench starts and edits the workbench's saved Import/Export wizard settings so
 * the project interchange entry is selected and its category expanded. It looks among the
 * top-level dialog settings sections for one named IMPORT_EXPORT_ACTION. When that section is
 * found, each direction first gets its wizard selection, but only if no expanded categories were
 * saved, and then has its expanded list rewritten to end with PROJECT_INTERCHANGE. Without that
 * section it creates one and stores both selections and one-entry expanded lists.
 */
package com.ibm.bpm.common.ui;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.ui.IStartup;
import org.eclipse.ui.internal.WorkbenchPlugin;

public class ExpandPICatogeryAndSaveIDialogSettings implements IStartup {
	public static final String STORE_EXPANDED_IMPORT_CATEGORIES ="ImportExportPage.STORE_EXPANDED_IMPORT_CATEGORIES"; //$NON-NLS-1$

	public static final String STORE_SELECTED_IMPORT_WIZARD_ID = "ImportExportPage.STORE_SELECTED_IMPORT_WIZARD_ID"; //$NON-NLS-1$
	public static final String PROJECT_INTERCHANGE_IMPORT = "com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImport"; //$NON-NLS-1$
	
	public static final String PROJECT_INTERCHANGE_EXPORT = "com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeExport"; //$NON-NLS-1$
	public static final String STORE_SELECTED_EXPORT_WIZARD_ID ="ImportExportPage.STORE_SELECTED_EXPORT_WIZARD_ID"; //$NON-NLS-1$

	public static final String STORE_EXPANDED_EXPORT_CATEGORIES = "ImportExportPage.STORE_EXPANDED_EXPORT_CATEGORIES"; //$NON-NLS-1$
	public static final String PROJECT_INTERCHANGE = "com.ibm.bpm.common.ui.project.interchange";//$NON-NLS-1$
	public static final String IMPORT_EXPORT_ACTION = "ImportExportAction";//$NON-NLS-1$
	
	/**
	 * The wizard ID is stored only when the expanded list is missing or empty. When categories are
	 * already expanded, the select key is left as it was.
	 */
	private void selectProjectInterchangeItem(IDialogSettings section, String expand, String select,
			String projectInterchange) {
		String array[] = section.getArray(expand);
		if (array == null || array.length == 0) {
			section.put(select, projectInterchange);
		}
	}

	/**
	 * Rebuilds the list under the category key from every saved entry except PROJECT_INTERCHANGE,
	 * in order, and then appends PROJECT_INTERCHANGE once. For example, {"a", PROJECT_INTERCHANGE,
	 * "b"} becomes {"a", "b", PROJECT_INTERCHANGE}, and a null or empty list becomes
	 * {PROJECT_INTERCHANGE}.
	 */
	private void expandCategories(IDialogSettings section, String category) {
		String expandCategories = "";//$NON-NLS-1$
		String[] dialogSettingsExportTypeArrays = section.getArray(category);
		for (int index = 0; dialogSettingsExportTypeArrays != null && dialogSettingsExportTypeArrays.length > index; index++) {
			if (!dialogSettingsExportTypeArrays[index]
					.equals(PROJECT_INTERCHANGE)) {
				expandCategories += dialogSettingsExportTypeArrays[index] + ",";//$NON-NLS-1$
			}
		}
		expandCategories += PROJECT_INTERCHANGE;
		expandCategories = expandCategories.trim();
		String[] expandCategoriesArray = null;
		if (!(expandCategories.equals(""))) { //$NON-NLS-1$
			expandCategoriesArray = expandCategories.split(","); //$NON-NLS-1$
		} else {
			expandCategoriesArray = new String[] { expandCategories };
		}

		section.put(category, expandCategoriesArray);
	}

	public void earlyStartup() {                                         
		IDialogSettings importWizardDialogSettings = WorkbenchPlugin .getDefault().getDialogSettings();
		IDialogSettings[] dialogSettingsExports = importWizardDialogSettings .getSections();
		boolean importExportSection = false;
		for (IDialogSettings section : dialogSettingsExports) {
			if (section.getName().equals(IMPORT_EXPORT_ACTION)) {
				importExportSection = true;
				///Code for selecting PI category for Import/Export Starts Here
				
				selectProjectInterchangeItem(section, STORE_EXPANDED_IMPORT_CATEGORIES,
						STORE_SELECTED_IMPORT_WIZARD_ID,
						PROJECT_INTERCHANGE_IMPORT);
				// The selection check must run before expandCategories, because afterwards the
				// list always holds PROJECT_INTERCHANGE and is never empty, so the selection would
				// never be stored.
				expandCategories(section, STORE_EXPANDED_IMPORT_CATEGORIES);
				
				selectProjectInterchangeItem(section,STORE_EXPANDED_EXPORT_CATEGORIES,
						STORE_SELECTED_EXPORT_WIZARD_ID, PROJECT_INTERCHANGE_EXPORT);

				expandCategories(section, STORE_EXPANDED_EXPORT_CATEGORIES);
				
				///Code for selecting PI category for Import/Export Ends Here
			}
		}
		// No matching section exists, so a new one is added. On it getArray returns null for both
		// keys, so both selection calls always store the project interchange wizard IDs.
		if (!importExportSection) {
			IDialogSettings importExportDialog = importWizardDialogSettings
					.addNewSection(IMPORT_EXPORT_ACTION);
			String[] PIextensionName = { PROJECT_INTERCHANGE };
			
			///Code for selecting PI category for the first time Import/export 
			selectProjectInterchangeItem(importExportDialog, STORE_EXPANDED_IMPORT_CATEGORIES,
					STORE_SELECTED_IMPORT_WIZARD_ID,
					PROJECT_INTERCHANGE_IMPORT);
			selectProjectInterchangeItem(importExportDialog, STORE_EXPANDED_EXPORT_CATEGORIES,
					STORE_SELECTED_EXPORT_WIZARD_ID, PROJECT_INTERCHANGE_EXPORT);

			// Written only after the selection calls, because a non-empty list here would stop the
			// selections from being stored.
			importExportDialog.put(STORE_EXPANDED_IMPORT_CATEGORIES,
					PIextensionName);
			importExportDialog.put(STORE_EXPANDED_EXPORT_CATEGORIES,
					PIextensionName);
			
			///Code for selecting PI category for  first time Import/export Ends Here 
		}
	}
}
