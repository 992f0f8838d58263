package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.IOHelper;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizard;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardDialog;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Migration wizard Page.  This page shows the progress of the actual migration that is run.
 * A thread is launched to execute the scripts and provide feedback
 */

public class MigrationExecution extends MigrationWizardPage {

	/**
	 * Class name used for trace ("Logger")
	 */
	private final static String CLASSNAME = "MigrationExecution";

	//Parent container of "this" page
	private Composite parentContainer;

	//Contaniner for all of the GUI components on this page
	private Composite container;

	//Keep a reference to the MigrationWizardDialog, since this is obtained more than once
	//This is needed to enable & disable the backButton
	private static MigrationWizardDialog dialog;

	//Reference to wizard data
	private WizardCommonData migData;

	//Make this available globally, so the MigrationExecWorkerThread can add to this feedback
	private Text migrationExecutionFeedback;

	//Process of the script that is currently running
	private Process p;

	//Thread that handles the launching of the migration scripts and getting the feedback results
	private Thread migrationExecWorkerThread;

	//Label that indicates the state of the snapshot command execution
	private Label snapshotLabel;

	//Shows the snapshot command that is run
	private Label snapshotCommandString;

	//Keep progress/status of snapshot on a separate line in case there is a failure.
	private Label snapshotStatus;

	//Label that indicates the state of the create target profile command execution
	private Label createTargetProfileLabel;

	//Shows the create target profile command that is run
	private Label createTargetProfileCommandString;

	//Keep progress/status of create target profle on a separate line in case there is a failure.
	private Label createTargetProfileStatus;

	//Label that indicates the state of the migration command execution
	private Label migrateLabel;

	//Shows the migrate command that is run
	private Label migrateCommandString;

	//Keep progress/status of migrate on a separate line in case there is a failure.
	private Label migrateStatus;

	//Make cmd directory global
	private File file;

	//Display of the wizard shell
	private Display display;

	//Flag used to inidcate success of snapshot command (separate from status/progress)
	private boolean snapshotSuccess = false;

	//Flag used to inidcate success of create target profile command (separate from status/progress)
	private boolean createTargetProfileSuccess = false;

	//Flag used to inidcate success of migrate command (separate from status/progress)
	private boolean migrateSuccess = false;

	//Flag used to indicate that the migration scripts are still running
	private boolean migrationExecInProgress = false;

	//Make global so thread can access it
	private String[] snapShotCommandArray;

	//Global buffered read for interacting with the various scripts
	private BufferedReader snapshotIs = null;
	/**
	 * The stream readers are fields so the worker thread can assign them. Each phase has its own
	 * reader, wrapping the output of that phase's process.
	 */
	private BufferedReader createTargetProfileIs = null;
	private BufferedReader migrateIs = null;

	/**
	 * Instantiates a new MigrationExecution page.
	 */
	public MigrationExecution (WizardCommonData migrationData) {
		super("MigrationExecutionPage");
		setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
		setDescription(MWResourceBundleUtils.getMessage("Page.MigExec.Description"));

		migData = migrationData;

	}

	/**
	 * Called when this page is launched.
	 */
	@Override
	public void launch() {
		final String METHOD = "launch";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// Set the state of the buttons.
		dialog.setEnableBackButton(false);
		dialog.setEnableCancelButton(false);

		//Write out all of the commands upfront, so people can see them when there are failures.
		snapshotCommandString.setText (MWResourceBundleUtils.getMessage("Page.MigExec.commandPrompt")+ migData.getSnapshotCmdString());
		createTargetProfileCommandString.setText(MWResourceBundleUtils.getMessage("Page.MigExec.commandPrompt")+ migData.getTargetProfileCreationCmdString());
		migrateCommandString.setText(MWResourceBundleUtils.getMessage("Page.MigExec.commandPrompt")+ migData.getMigrateCmdPublicString());

		// Don't enable the components until theyre needed
		snapshotLabel.setEnabled(false);
		snapshotCommandString.setEnabled(false);
		snapshotStatus.setEnabled(false);

		createTargetProfileLabel.setEnabled(false);
		createTargetProfileCommandString.setEnabled(false);
		createTargetProfileStatus.setEnabled(false);

		migrateLabel.setEnabled(false);
		migrateCommandString.setEnabled(false);
		migrateStatus.setEnabled(false);

		snapshotStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
				+ MWResourceBundleUtils.getMessage("Page.MigExec.status.notStarted"));
		createTargetProfileStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
				+ MWResourceBundleUtils.getMessage("Page.MigExec.status.notStarted"));
		migrateStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
				+ MWResourceBundleUtils.getMessage("Page.MigExec.status.notStarted"));

		// Clear the Feedback Text Area
		migrationExecutionFeedback.setText("");

		// Redraw the page.
		snapshotLabel.getParent().layout();

		// Launch the migration
		startMigrationExecution();

		super.launch();
		MigrationLogger.exiting(CLASSNAME, METHOD);

	}

	/**
	 * Start the snapshot phase of the migration
	 */
	private void startMigrationExecution() {

		final String METHOD = "startSnapshot";
		MigrationLogger.entering(CLASSNAME, METHOD);

		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "script invocation - setting file...");

		// Obtain the bin directory location where the scripts reside.
		file = new File (System.getProperty("was.install.root") + File.separator + "bin");

		// Indicate the Migration Exec phase is in progress
		migrationExecInProgress = true;

		//Execute snapshot command

		//Get the snapshot cmd
		String snapshotCmd = migData.getSnapshotCmdString();

		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "The snapshot command is "+ snapshotCmd);

		//Split the command into its arguments
		snapShotCommandArray = IOHelper.parse (snapshotCmd, false);
		// The loop guard tolerates a null result from IOHelper.parse; here that only skips the
		// logging.
		for (int i = 0; ((snapShotCommandArray != null) && (i<snapShotCommandArray.length)); i++) {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "commandArray["+i+"]="+snapShotCommandArray[i]);
		}

		//Enable the feedback text field
		migrationExecutionFeedback.setEnabled(true);
		MigrationWizard migWizard = MigrationWizard.getCurrentMigrationWizard();
		display = migWizard.getContainer().getShell().getDisplay();

		//Process pending paint requests before snapshot command starts.
		display.update();

		// Indicate we're starting snapshot phase
		snapshotLabel.setEnabled(true);
		snapshotCommandString.setEnabled(true);
		snapshotStatus.setEnabled(true);
		snapshotStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
				+ MWResourceBundleUtils.getMessage("Page.MigExec.status.inProgress"));
		// A relayout is needed because the status text length changes and the labels wrap.
		parentContainer.getParent().layout();

		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot script invocation - calling getRuntime().exec...");

		// Obtain feedback from the snapshot script by executing it in another thread.
		migrationExecWorkerThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// The worker logs under the same method name as its launching method, so its trace
				// lines group with it.
				final String METHOD = "startSnapshot";
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "inside thread run");

				try {
					// The script runs with the parent's environment (null) and with the product
					// bin directory as its working directory, so relative paths inside the scripts
					// resolve there.
					p = Runtime.getRuntime().exec(snapShotCommandArray, null, file);
					drainErrorStream(p);

					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot script invocation - getRuntime.exec called, looping for feedback...");
					//On Windows, pick the console code page that matches the locale,
					//so the script output is decoded correctly.
					try {		
						final String S_CP1252 = "Cp1252";
						final String S_CP850 = "Cp850";
						final String S_CP852 = "Cp852";
						final String S_CP866 = "Cp866";

						// Get the platform type so we use the correct encoding (only applicable to Windows)
						boolean windows = false;
						String _osName = System.getProperty("os.name");
						if (_osName.indexOf("Windows") != -1) {
							windows = true;
						}
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Is Windows platform " + windows);

						Locale locale = Locale.getDefault();
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Locale is " + locale.getDisplayName());

						// The language is compared both to the literal code and to what Locale
						// normalises that code to, so either form of the language code matches.
						if (windows && 
								(locale.getLanguage().equals("ru") || 
										locale.getLanguage().equals((new Locale("ru", "", "")).getLanguage()))) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and Russian detected.");
							snapshotIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP866));
						}
						else if (windows && (
								(locale.getLanguage().equals("ro") ||
										locale.getLanguage().equals((new Locale("ro", "", "")).getLanguage())) ||
										(locale.getLanguage().equals("cs") ||
												locale.getLanguage().equals((new Locale("cs", "", "")).getLanguage())) ||
												(locale.getLanguage().equals("hu") ||
														locale.getLanguage().equals((new Locale("hu", "", "")).getLanguage()))  ||
														(locale.getLanguage().equals("pl") ||
														locale.getLanguage().equals((new Locale("pl", "", "")).getLanguage())))
								) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows either Romanian, Chzec, Hungarian, or Polish detected.");
							snapshotIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP852));
						}
						else if (windows && System.getProperty("file.encoding").equals(S_CP1252)) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and code page is 1252");
							snapshotIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP850));
						}
						else {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Use default code page");
							snapshotIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
						}
					}
					catch (UnsupportedEncodingException e) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Problem getting encoding.  Using default");
						snapshotIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
					}
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Charset is " + Charset.defaultCharset().displayName());

					boolean done = false;
					String snapshotFeedback = "";
					// The outer loop repeats until the process has exited. A read that ends before
					// exit, or an IOException, leads back to another read attempt.
					while (done == false) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "inside done while loop");

						// A fresh buffer is allocated on each outer pass. Inside the read loop the
						// same buffer is reused, which only works because syncExec below blocks
						// until the UI thread has copied the chars out of it.
						char[] readBuf = new char[50000];
						// Append the new data to the existing information.
						try {
							// read blocks until some output arrives and returns -1 only at end of
							// stream. The inner loop below therefore drains the whole output of
							// the script before the exit value is checked.
							int bufReadResult = snapshotIs.read (readBuf, 0, 50000);
							String newData = new String(readBuf);
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Snapshot done; captured feedback is below "+newData);
							while (bufReadResult >= 0) {
								//copy to final temp object needed by display inner class below
								final int thread_bufReadResult = bufReadResult;
								snapshotFeedback = snapshotFeedback + new String (readBuf , 0, thread_bufReadResult);

								// syncExec is required rather than asyncExec: the next read
								// overwrites readBuf, so the append must finish before this thread
								// continues. SWT widgets may only be touched on the UI thread.
								Display.getDefault().syncExec(new Runnable() {
									@Override
									public void run() {
										migrationExecutionFeedback.append(new String(readBuf, 0, thread_bufReadResult));
									}
								});
								bufReadResult = snapshotIs.read (readBuf, 0, 50000);
							}
							// Success is judged only by the presence of this marker anywhere in
							// the collected output. The process exit value is never examined, so a
							// script that exits non-zero but prints the marker still counts as a
							// success.
							if (snapshotFeedback.indexOf("CWMCO0823I") >= 0){
								snapshotSuccess = true;
							} else {
								snapshotSuccess = false;
							}
						}
						catch (IOException ioe) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: script invocation - possible getRuntime exec IO exception occured!", ioe);
						}
						try {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot script invocation - feedback looping done, getting exit value");

							// Let's see if we've finished.  Check for an exit code.
							//	If there is no exit code, exit value will throw and exception, so we will catch it and
							//		continue to try to read from the files.
							p.exitValue ();
							done = true;
						}
						catch (Exception exc) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot script invocation - exit value not available yet...");

							// We hit an exception.  Assume we're not done yet
							done = false;
							try {
								// Give the native process a little break and time to breathe
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot script invocation - thread sleep for 10...");
								// The 10 ms pause keeps the retry loop from spinning while the
								// process finishes after closing its output.
								Thread.sleep(10L);
							}
							catch (Exception except) {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: snapshot script invocation - thread sleep exception occured!", except);
							}
						}
					}
				}
				catch (IOException ioe) {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: snapshot script invocation - possible getRuntime exec IO exception occured!", ioe);
				}

				//If snapshot failed, we must fail, since create target profile is dependent on the snapshot
				if (snapshotSuccess == false) {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot command result - failed");
					// migrationExecInProgress is cleared before the status label is updated, so
					// isMigrationExecInProgress reports false as soon as a phase fails.
					migrationExecInProgress = false;
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							snapshotStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
									+ MWResourceBundleUtils.getMessage("Page.MigExec.status.failed"));
							parentContainer.getParent().layout();
						}});
				} else {
					//Update the snapshotStatus to indicate success, then
					//Parse out commands for next phase - create target profile
					Display.getDefault().syncExec(new Runnable() {
						@Override
						public void run() {
							snapshotStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
									+ MWResourceBundleUtils.getMessage("Page.MigExec.status.completed"));

							// Indicate we're now starting target profile creation  
							createTargetProfileLabel.setEnabled(true);
							createTargetProfileCommandString.setEnabled(true);
							createTargetProfileStatus.setEnabled(true);
							createTargetProfileStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
									+ MWResourceBundleUtils.getMessage("Page.MigExec.status.inProgress"));
							// A newline separates this phase's output from the previous one in the
							// shared feedback area.
							migrationExecutionFeedback.append("\n");		
							parentContainer.getParent().layout();
						}});

					// The next command is fetched from the wizard data at this point, after the
					// previous phase has finished.
					String createTargetProfileCmd = migData.getTargetProfileCreationCmdString();

					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "The createTargetProfile command is "+ createTargetProfileCmd);

					//Split the command into its arguments
					String [] createTargetProfileArray = IOHelper.parse (createTargetProfileCmd, false);
					for (int i = 0; ((createTargetProfileArray != null) && (i < createTargetProfileArray.length)); i++) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "commandArray["+i+"]="+createTargetProfileArray[i]);
					}

					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile script invocation - calling getRuntime().exec...");

					try {
						p = Runtime.getRuntime().exec(createTargetProfileArray, null, file);
						drainErrorStream(p);

						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile script invocation - getRuntime.exec called, looping for feedback...");
						//On Windows, pick the console code page that matches the locale,
						//so the script output is decoded correctly.
						try {		

							final String S_CP1252 = "Cp1252";
							final String S_CP850 = "Cp850";
							final String S_CP852 = "Cp852";
							final String S_CP866 = "Cp866";

							// Get the platform type so we use the correct encoding (only applicable to Windows)
							boolean windows = false;
							String _osName = System.getProperty("os.name");
							if (_osName.indexOf("Windows") != -1) {
								windows = true;
							}
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Is Windows platform " + windows);

							Locale locale = Locale.getDefault();
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Locale is " + locale.getDisplayName());
							
							if (windows &&
								(locale.getLanguage().equals("ru") || 
										locale.getLanguage().equals((new Locale("ru", "", "")).getLanguage()))) {									
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and Russian detected.");
								createTargetProfileIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP866));
							} 						
							else if (windows && (
									(locale.getLanguage().equals("ro") ||
											locale.getLanguage().equals((new Locale("ro", "", "")).getLanguage())) ||
											(locale.getLanguage().equals("cs") ||
													locale.getLanguage().equals((new Locale("cs", "", "")).getLanguage())) ||
											(locale.getLanguage().equals("hu") || 
													locale.getLanguage().equals((new Locale("hu", "", "")).getLanguage()))  ||
													(locale.getLanguage().equals("pl") ||
													locale.getLanguage().equals((new Locale("pl", "", "")).getLanguage())))  
									) {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows either Chzec, Romanian, Hungarian, or Polish detected.");
								createTargetProfileIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP852));
							} 
							else if (windows && System.getProperty("file.encoding").equals(S_CP1252)){
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and code page is 1252");
								createTargetProfileIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP850));
							} 
							else {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Use default code page");
								createTargetProfileIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
							}
						}
						catch (UnsupportedEncodingException e) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Problem getting encoding.  Using default");
							createTargetProfileIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
						}

						boolean done = false;
						String createTargetProfileFeedback = "";
						while (done == false) {
							char[] readBuf = new char[50000];
							// Append the new data to the existing information.
							try {
								int bufReadResult = createTargetProfileIs.read (readBuf, 0, 50000);
								while (bufReadResult >= 0) {
									//copy to final temp object needed by display inner class below
									final int thread_bufReadResult = bufReadResult;
									createTargetProfileFeedback = createTargetProfileFeedback + new String (readBuf , 0, thread_bufReadResult);

									Display.getDefault().syncExec(new Runnable() {
										@Override
										public void run() {
											migrationExecutionFeedback.append(new String(readBuf, 0, thread_bufReadResult));
										}
									});
									bufReadResult = createTargetProfileIs.read (readBuf, 0, 50000);
								}
								//INSTCONFSUCCESS in the output indicates the profile was created
								if (createTargetProfileFeedback.indexOf("INSTCONFSUCCESS") >= 0){
									createTargetProfileSuccess = true;
								} else {
									createTargetProfileSuccess = false;
								}
							}
							catch (IOException ioe) {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: script invocation - possible getRuntime exec IO exception occured!", ioe);
							}
							try {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile script invocation - feedback looping done, getting exit value");

								// Let's see if we've finished.  Check for an exit code.
								//	If there is no exit code, exit value will throw and exception, so we will catch it and
								//		continue to try to read from the files.
								p.exitValue ();
								done = true;
							}
							catch (Exception exc) {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile script invocation - exit value not available yet...");

								// We hit an exception.  Assume we're not done yet
								done = false;
								try {
									// Give the native process a little break and time to breathe
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile script invocation - thread sleep for 10...");

									Thread.sleep(10L);
								}
								catch (Exception except) {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: createTargetProfile script invocation - thread sleep exception occured!", except);

								}
							}
						}
					}
					catch (IOException ioe) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: createTargetProfile script invocation - possible getRuntime exec IO exception occured!", ioe);
					}

					//If create target profile failed, we must fail, since migrate is dependent on the target profile creation
					if (createTargetProfileSuccess == false) {
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "createTargetProfile command result - failed");
						migrationExecInProgress = false;
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								createTargetProfileStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
										+ MWResourceBundleUtils.getMessage("Page.MigExec.status.failed"));
								parentContainer.getParent().layout();
							}});
					} else {
						//Update the createTargetProfileStatus to indicate success, then
						//Parse out commands for next phase - migrate
						Display.getDefault().syncExec(new Runnable() {
							@Override
							public void run() {
								createTargetProfileStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
										+ MWResourceBundleUtils.getMessage("Page.MigExec.status.completed"));

								//Indicate we're now starting migration
								migrateLabel.setEnabled(true);
								migrateCommandString.setEnabled(true);
								migrateStatus.setEnabled(true);
								migrateStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
										+ MWResourceBundleUtils.getMessage("Page.MigExec.status.inProgress"));
								migrationExecutionFeedback.append("\n");

								parentContainer.getParent().layout();
							}});

						// Two forms of the migrate command exist. The public form is shown on the
						// page and written to the log, while the execute form is what actually
						// runs. Only the public form's arguments are logged.
						String migrateExecCmd = migData.getMigrateCmdExecuteString();
						String migratePublicCmd = migData.getMigrateCmdPublicString();

						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "The createTargetProfile command is "+ migratePublicCmd);

						//Split the commands into their arguments; only the public form is logged
						String [] migratePublicArray = IOHelper.parse (migratePublicCmd, false);
						for (int i = 0; ((migratePublicArray != null) && (i<migratePublicArray.length)); i++) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "commandArray["+i+"]="+migratePublicArray[i]);
						}

						// The execute array is parsed without logging its elements.
						String [] migrateExecArray = IOHelper.parse (migrateExecCmd, false);
						MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate script invocation - calling getRuntime().exec...");

						try {
							p = Runtime.getRuntime().exec(migrateExecArray, null, file);
							drainErrorStream(p);

							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate script invocation - getRuntime.exec called, looping for feedback...");
							//On Windows, pick the console code page that matches the locale,
							//so the script output is decoded correctly.
							try {		

								final String S_CP1252 = "Cp1252";
								final String S_CP850 = "Cp850";
								final String S_CP852 = "Cp852";
								final String S_CP866 = "Cp866";

								// Get the platform type so we use the correct encoding (only applicable to Windows)
								boolean windows = false;
								String _osName = System.getProperty("os.name");
								if (_osName.indexOf("Windows") != -1) {
									windows = true;
								}
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Is Windows platform " + windows);

								Locale locale = Locale.getDefault();
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Locale is " + locale.getDisplayName());

								if (windows &&
									(locale.getLanguage().equals("ru") || 
											locale.getLanguage().equals((new Locale("ru", "", "")).getLanguage()))) {									
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and Russian detected.");
									migrateIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP866));
								} 
								else if (windows && (
										(locale.getLanguage().equals("ro") ||
												locale.getLanguage().equals((new Locale("ro", "", "")).getLanguage())) ||
												(locale.getLanguage().equals("cs") ||
														locale.getLanguage().equals((new Locale("cs", "", "")).getLanguage())) ||
														(locale.getLanguage().equals("hu") ||
																locale.getLanguage().equals((new Locale("hu", "", "")).getLanguage()))  ||
																(locale.getLanguage().equals("pl") ||
																locale.getLanguage().equals((new Locale("pl", "", "")).getLanguage())))
										) {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows either Chzec, Romanian, Hungarian, or Polish detected.");
									migrateIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP852));
								} 
								else if (windows && System.getProperty("file.encoding").equals(S_CP1252)) {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "OS is windows and code page is 1252");
									migrateIs = new BufferedReader (new InputStreamReader (p.getInputStream(), S_CP850));
								} 
								else {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Use default code page");
									migrateIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
								}
							}
							catch (UnsupportedEncodingException e) {
								MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "Problem getting encoding.  Using default");
								migrateIs = new BufferedReader (new InputStreamReader (p.getInputStream()));
							}

							boolean done = false;
							String migrateFeedback = "";
							while (done == false) {
								char[] readBuf = new char[50000];
								// Append the new data to the existing information.
								try {
									int bufReadResult = migrateIs.read (readBuf, 0, 50000);
									while (bufReadResult >= 0) {
										//copy to final temp object needed by display inner class below
										final int thread_bufReadResult = bufReadResult;
										migrateFeedback = migrateFeedback + new String (readBuf , 0, thread_bufReadResult);

										Display.getDefault().syncExec(new Runnable() {
											@Override
											public void run() {
												migrationExecutionFeedback.append(new String(readBuf, 0, thread_bufReadResult));
											}
										});
										bufReadResult = migrateIs.read (readBuf, 0, 50000);
									}
									// Migration success is judged by this marker in the collected
									// output.
									if (migrateFeedback.indexOf("CWMCO0822I") >= 0){
										migrateSuccess = true;
									} else {
										migrateSuccess = false;
									}
								}
								catch (IOException ioe) {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: script invocation - possible getRuntime exec IO exception occured!", ioe);
								}
								try {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate script invocation - feedback looping done, getting exit value");

									// Let's see if we've finished.  Check for an exit code.
									//	If there is no exit code, exit value will throw and exception, so we will catch it and
									//		continue to try to read from the files.
									p.exitValue ();
									done = true;
								}
								catch (Exception exc) {
									MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate script invocation - exit value not available yet...");

									// We hit an exception.  Assume we're not done yet
									done = false;
									try {
										// Give the native process a little break and time to breathe
										MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate script invocation - thread sleep for 10...");

										Thread.sleep(10L);
									}
									catch (Exception except) {
										MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: migrate script invocation - thread sleep exception occured!", except);

									}
								}
							}
						}
						catch (IOException ioe) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE migrate script invocation - possible getRuntime exec IO exception occured!", ioe);
						}

						//Update the migrateStatus to indicate the result.
						if (migrateSuccess == false) {
							MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrate command result - failed");
							migrationExecInProgress = false;
							Display.getDefault().syncExec(new Runnable() {
								@Override
								public void run() {
									migrateStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
											+ MWResourceBundleUtils.getMessage("Page.MigExec.status.failed"));
									parentContainer.getParent().layout();
								}});
						} else {
							migrationExecInProgress = false;
							Display.getDefault().syncExec(new Runnable() {
								@Override
								public void run() {
									migrateStatus.setText(MWResourceBundleUtils.getMessage("Page.MigExec.statusPrompt")
											+ MWResourceBundleUtils.getMessage("Page.MigExec.status.completed"));
									parentContainer.getParent().layout();
								}});
						}
					}
				}
				// This is reached on every path, including exec failures, so the in-progress flag
				// always ends up false once the worker finishes.
				migrationExecInProgress = false;

				Display.getDefault().syncExec(new Runnable() {
					@Override
					public void run() {

						//	If there were any failures, re-enable navigation to allow the user to navigate
						//	  the wizard or use the cancel feature
						if (snapshotSuccess == true && createTargetProfileSuccess == true && migrateSuccess == true) {
							setPageComplete(true);
							// That's it.  Disable the Back/Cancel buttons (for wizard navigation).
							dialog.setEnableBackButton(false);
							dialog.setEnableCancelButton(false);
						} else {
							dialog.setEnableCancelButton(true);					
							dialog.setEnableBackButton(true);
						}
					}
				});
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "migrationExecWorkerThread exiting...");

			} //run
		});

		// Start the worker thread that runs the scripts and captures their feedback.
		migrationExecWorkerThread.start();

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	/**
	 * Whether the migration scripts are still running.
	 */
	public boolean isMigrationExecInProgress() {
		return migrationExecInProgress;
	}

	/**
	 * Reads and discards the error stream of a script in a background thread so it cannot fill up.
	 */
	private static void drainErrorStream(final Process proc) {
		Thread drainer = new Thread(new Runnable() {
			@Override
			public void run() {
				byte[] buf = new byte[4096];
				try {
					InputStream es = proc.getErrorStream();
					while (es.read(buf) >= 0) {
						// discard
					}
				} catch (IOException e) {
					MigrationLogger.logp(Level.ALL, CLASSNAME, "drainErrorStream", "error stream read ended", e);
				}
			}
		});
		drainer.setDaemon(true);
		drainer.start();
	}

	/**
	 * Called by the wizard framework when this page is to be constructed
	 */
	@Override
	public void createControl(Composite parent) {
		final String METHOD = "createControl";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// This is the parent container for the rest of the GUI components
		parentContainer = parent;

		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);

		// Get the dialog for later use.
		dialog=(MigrationWizardDialog)getContainer();

		snapshotLabel = new Label(container, SWT.WRAP);

		GridData gridsnapshotLabel = new GridData();
		gridsnapshotLabel.horizontalAlignment = GridData.FILL;
		gridsnapshotLabel.verticalAlignment = GridData.FILL;
		gridsnapshotLabel.grabExcessHorizontalSpace = true;
		gridsnapshotLabel.grabExcessVerticalSpace = false;
		snapshotLabel.setLayoutData(gridsnapshotLabel);  
		snapshotLabel.setText(MWResourceBundleUtils.getMessage("Page.MigExec.snapshotLabel"));

		snapshotCommandString = new Label(container, SWT.WRAP);

		GridData gridsnapshotCommandString = new GridData();
		gridsnapshotCommandString.horizontalAlignment = GridData.FILL;
		gridsnapshotCommandString.verticalAlignment = GridData.FILL;
		// The indent H_INDENT places the command and status lines visually under their section
		// heading.
		gridsnapshotCommandString.horizontalIndent = MWConstants.H_INDENT;
		gridsnapshotCommandString.grabExcessHorizontalSpace = true;
		gridsnapshotCommandString.grabExcessVerticalSpace = false;
		snapshotCommandString.setLayoutData(gridsnapshotCommandString);

		snapshotStatus = new Label(container, SWT.WRAP);

		GridData gridsnapshotStatus = new GridData();
		gridsnapshotStatus.horizontalAlignment = GridData.FILL;
		gridsnapshotStatus.verticalAlignment = GridData.FILL;
		gridsnapshotStatus.horizontalIndent = MWConstants.H_INDENT;
		gridsnapshotStatus.grabExcessHorizontalSpace = true;
		gridsnapshotStatus.grabExcessVerticalSpace = false;
		snapshotStatus.setLayoutData(gridsnapshotStatus);  

		//Skip with dummy to space out sections
		new Label(container, SWT.NONE);

		createTargetProfileLabel = new Label(container, SWT.WRAP);

		GridData gridcreateTargetProfileLabel = new GridData();
		gridcreateTargetProfileLabel.horizontalAlignment = GridData.FILL;
		gridcreateTargetProfileLabel.verticalAlignment = GridData.FILL;
		gridcreateTargetProfileLabel.grabExcessHorizontalSpace = true;
		gridcreateTargetProfileLabel.grabExcessVerticalSpace = false;
		createTargetProfileLabel.setLayoutData(gridcreateTargetProfileLabel);  
		createTargetProfileLabel.setText(MWResourceBundleUtils.getMessage("Page.MigExec.createTargetProfileLabel"));

		createTargetProfileCommandString = new Label(container, SWT.WRAP);

		GridData gridcreateTargetProfileCommandString = new GridData();
		gridcreateTargetProfileCommandString.horizontalAlignment = GridData.FILL;
		gridcreateTargetProfileCommandString.verticalAlignment = GridData.FILL;
		gridcreateTargetProfileCommandString.horizontalIndent = MWConstants.H_INDENT;
		gridcreateTargetProfileCommandString.grabExcessHorizontalSpace = true;
		gridcreateTargetProfileCommandString.grabExcessVerticalSpace = false;
		createTargetProfileCommandString.setLayoutData(gridcreateTargetProfileCommandString);

		createTargetProfileStatus = new Label(container, SWT.WRAP);

		GridData gridcreateTargetProfileStatus = new GridData();
		gridcreateTargetProfileStatus.horizontalAlignment = GridData.FILL;
		gridcreateTargetProfileStatus.verticalAlignment = GridData.FILL;
		gridcreateTargetProfileStatus.horizontalIndent = MWConstants.H_INDENT;
		gridcreateTargetProfileStatus.grabExcessHorizontalSpace = true;
		gridcreateTargetProfileStatus.grabExcessVerticalSpace = false;
		createTargetProfileStatus.setLayoutData(gridcreateTargetProfileStatus);  

		//Skip with dummy to space out sections
		new Label(container, SWT.NONE);

		migrateLabel = new Label(container, SWT.WRAP);

		GridData gridmigrateLabel = new GridData();
		gridmigrateLabel.horizontalAlignment = GridData.FILL;
		gridmigrateLabel.verticalAlignment = GridData.FILL;
		gridmigrateLabel.grabExcessHorizontalSpace = true;
		gridmigrateLabel.grabExcessVerticalSpace = false;
		migrateLabel.setLayoutData(gridmigrateLabel);  
		migrateLabel.setText(MWResourceBundleUtils.getMessage("Page.MigExec.migrateLabel"));

		migrateCommandString = new Label(container, SWT.WRAP);

		GridData gridmigrateCommandString = new GridData();
		gridmigrateCommandString.horizontalAlignment = GridData.FILL;
		gridmigrateCommandString.verticalAlignment = GridData.FILL;
		gridmigrateCommandString.horizontalIndent = MWConstants.H_INDENT;
		gridmigrateCommandString.grabExcessHorizontalSpace = true;
		gridmigrateCommandString.grabExcessVerticalSpace = false;
		migrateCommandString.setLayoutData(gridmigrateCommandString);

		migrateStatus = new Label(container, SWT.WRAP);

		GridData gridmigrateStatus = new GridData();
		gridmigrateStatus.horizontalAlignment = GridData.FILL;
		gridmigrateStatus.verticalAlignment = GridData.FILL;
		gridmigrateStatus.horizontalIndent = MWConstants.H_INDENT;
		gridmigrateStatus.grabExcessHorizontalSpace = true;
		gridmigrateStatus.grabExcessVerticalSpace = false;
		migrateStatus.setLayoutData(gridmigrateStatus); 

		//Skip with dummy to space out sections
		new Label(container, SWT.NONE);

		//Read-only area that receives the script output
		migrationExecutionFeedback = new Text(container, SWT.MULTI | SWT.WRAP | SWT.BORDER | SWT.V_SCROLL);
		migrationExecutionFeedback.setText("");
		migrationExecutionFeedback.setEditable(false);

		GridData feedbackField = new GridData ();
		feedbackField.horizontalAlignment = GridData.FILL;
		feedbackField.verticalAlignment = GridData.FILL;
		feedbackField.grabExcessHorizontalSpace = true;
		feedbackField.grabExcessVerticalSpace = true;
		// The width hint of 790 sets the preferred width of the page, so long output lines wrap
		// instead of widening the dialog.
		feedbackField.widthHint = 790;
		migrationExecutionFeedback.setLayoutData(feedbackField);

		// Register the page control with the wizard
		setControl(container);
		//Start page with not complete
		setPageComplete(false);

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

}
