package com.ibm.bpm.migration.gui;

import com.ibm.bpm.migration.gui.wizard.MigrationWizardDialog;

import org.eclipse.swt.widgets.Display;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This class controls all aspects of the application's execution
 * 
 */
public class Application extends AbstractUIPlugin implements IApplication {
	
	//The singleton instance for this class
	private static Application singleton;

	/**
	 * Set in the constructor, so getInstance returns null until the platform has created the
	 * plugin.
	 */
	public Application() {
		singleton = this;
	}

	/* (non-Javadoc)
	 * 
	 * The run method here really serves as the main method for the "program flow"
	 * of the Migration Workbench
	 * 
	 * 
	 * @see org.eclipse.equinox.app.IApplication#start(org.eclipse.equinox.app.IApplicationContext)
	 */
	public Object start(IApplicationContext context) throws Exception {
		// The display is disposed however the wizard ends, including when it throws.
		try {
			MigrationWizardDialog.startMigrationWizardDialog();
		
			return EXIT_OK;
			
		}
		finally {
			// Runs after the wizard returns or fails, so the SWT display is not left open when run
			// exits.
			Display.getDefault().dispose();
		}

	}

	/* (non-Javadoc)
	 * @see org.eclipse.equinox.app.IApplication#stop()
	 */
	public void stop() {
	}

	
	/**
	 * Returns the plugin instance.
	 */
	public static Object getInstance() {
		return singleton;
	}

}
