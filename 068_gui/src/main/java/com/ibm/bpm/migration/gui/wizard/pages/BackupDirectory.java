/*
 * Builds a wizard page where the user gives a directory for migration backups and snapshots, and
 * stores the accepted path in the shared WizardCommonData. createControl builds the side image, a
 * prompt, a path text field and a Browse button tied to a directory dialog, and leaves the page
 * incomplete. launch fills in a default path based on the source install, but only on the first
 * visit or after the source install or profile has changed, tracked through two cached fields.
 * Typing and browsing keep page completeness tied to a non-empty field, and browsing also
 * canonicalizes the path. prePageNextClicked accepts only an absolute path and shows a notice if
 * that directory already has content, while warnPageCheckFailed shows the error dialog for an
 * invalid entry.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * The Backup Directory page obtains the backup directory from the user to store the backup/snapshots during migration.
 * 
 */
public class BackupDirectory extends MigrationWizardPage {

	/**
	 * Passed to every MigrationLogger call on this page as the source class name.
	 */
	private static final String CLASSNAME = "BackupDirectory";

	// The composite control for the page.
	private Composite container;
	private Composite innerComposite;
	/**
	 * Holds the only copy of the path on the page; launch, both browse listeners and
	 * prePageNextClicked all read or write its text.
	 */
	private Text backupDirectoryPathText;
	private Button browseDirButton;
	/**
	 * Created once in createControl and reopened for each browse.
	 */
	private DirectoryDialog backupDirDialog;
	private WizardCommonData migData;

	// Caching variables.
	private String cachedInstalledPath = "";
	/**
	 * Both caches start as empty strings, not null, so the equals calls in launch work on the
	 * first visit; they hold the source install directory and profile name last used to build the
	 * default path.
	 */
	private String cachedSrcProfile = "";

	public BackupDirectory(WizardCommonData migrationData) {
		super("BackupDirectoryPage");
		setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
		setDescription(MWResourceBundleUtils.getMessage("Page.BackupDir.Description"));
		migData = migrationData;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.ibm.bpm.migration.gui.wizard.MigrationWizardPage#launch()
	 */
	@Override
	public void launch() {
		final String METHOD = "launch";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// ALWAYS load it in if first time visiting this page, or if the user has switched installations since their last
		// visit.
		if (isFirstVisit() || !cachedInstalledPath.equals(migData.getSourceInstall().getInstallDirectory())
				|| !cachedSrcProfile.equals(migData.getSourceProfile().getProfileName())) {
			MigrationLogger
					.logp(Level.ALL,
							CLASSNAME,
							METHOD,
							"source install and profiles loading required, due to first time visiting or different source install or profile selected");

			cachedInstalledPath = migData.getSourceInstall().getInstallDirectory();
			cachedSrcProfile = migData.getSourceProfile().getProfileName();

			// Keep only the last segment of the source install path
			String sourceInstallChildPath = cachedInstalledPath;
			// Each pass drops everything up to and including the first separator, leaving the last
			// segment. Example on Unix: "/opt/IBM/BPM" becomes "opt/IBM/BPM", then "IBM/BPM", then
			// "BPM". A path that ends in a separator leaves an empty segment.
			while (sourceInstallChildPath.indexOf(File.separator) >= 0) {
				sourceInstallChildPath = sourceInstallChildPath
						.substring(sourceInstallChildPath.indexOf(File.separator) + 1);
			}
			String osName = System.getProperty("os.name");
			// Any os.name that contains "win" in lower case gets a C: drive prefix. Example:
			// segment BPM gives C:\MigrationSnapshots\BPM there and /MigrationSnapshots/BPM
			// elsewhere.
			if (osName.toLowerCase().indexOf("win") >= 0) {
				backupDirectoryPathText.setText("C:" + File.separator + "MigrationSnapshots" + File.separator
						+ sourceInstallChildPath);
			} else {
				backupDirectoryPathText.setText(File.separator + "MigrationSnapshots" + File.separator
						+ sourceInstallChildPath);
			}
			// finally default the page as completed, given a browse location was explicitly set (always the case on launch)
			setPageComplete(true);
			// Lays the container out again so the replaced text is shown at its new size.
			container.layout();
		}
		// The base launch runs on every visit, after the default path has been settled.
		super.launch();

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	@Override
	public void createControl(Composite parent) {

		final String METHOD = "createControl";
		MigrationLogger.entering(CLASSNAME, METHOD);

		container = new Composite(parent, SWT.NONE);

		// The page's shell becomes the parent of the directory dialog created below.
		Shell shell = parent.getShell();

		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// numColumns is set after setLayout on the same GridLayout object, so the outer grid has
		// two columns: side image and panel.
		layout.numColumns = 2;

		// Label / Canvas for image.
		GridData gridDataLabelCanvas = new GridData();
		gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
		gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
		gridDataLabelCanvas.grabExcessHorizontalSpace = false;
		gridDataLabelCanvas.grabExcessVerticalSpace = false;
		gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
		gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
		Canvas canvas = new Canvas(container, SWT.BORDER);
		canvas.setBackgroundImage(sideImage);
		canvas.setLayoutData(gridDataLabelCanvas);

		//inner composite
		innerComposite = new Composite(container, SWT.BORDER);
		GridLayout innerGridLayout = new GridLayout();
		innerGridLayout.numColumns = 1;
		innerComposite.setLayout(innerGridLayout);
		GridData innerGridData = new GridData();
		innerGridData.horizontalAlignment = SWT.END;
		innerGridData.verticalAlignment = GridData.BEGINNING;
		innerGridData.grabExcessHorizontalSpace = true;
		innerGridData.grabExcessVerticalSpace = true;
		innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
		innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
		innerComposite.setLayoutData(innerGridData);

		GridData gridDataSnapshotDirPrompt = new GridData();
		gridDataSnapshotDirPrompt.horizontalAlignment = SWT.FILL;
		gridDataSnapshotDirPrompt.verticalAlignment = SWT.FILL;
		gridDataSnapshotDirPrompt.grabExcessHorizontalSpace = true;
		gridDataSnapshotDirPrompt.grabExcessVerticalSpace = false;
		Label snapshotDirPromptText = new Label(innerComposite, SWT.WRAP);
		snapshotDirPromptText.setText(MWResourceBundleUtils.getMessage("Page.BackupDir.backupDirPrompt"));
		snapshotDirPromptText.setLayoutData(gridDataSnapshotDirPrompt);

		// The field starts empty, and the page stays incomplete until launch or the user fills it.
		backupDirectoryPathText = new Text(innerComposite, SWT.SINGLE | SWT.BORDER);

		backupDirectoryPathText.setText("");

		backupDirectoryPathText.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
				// Completeness follows the text after each key release: any non-empty text, even a
				// relative path, makes the page complete, because the absolute-path test waits
				// until prePageNextClicked.
				if (!backupDirectoryPathText.getText().equals(""))
					setPageComplete(true);
				else
					setPageComplete(false);
			}
		});

		// FILL_HORIZONTAL stretches the field across the panel width.
		GridData gd = new GridData(GridData.FILL_HORIZONTAL);
		backupDirectoryPathText.setLayoutData(gd);

		browseDirButton = new Button(innerComposite, SWT.NONE);
		browseDirButton.setText(MWResourceBundleUtils.getMessage("Page.Browse"));
		browseDirButton.setEnabled(true);

		// Snapshot Directory Dialog.
		backupDirDialog = new DirectoryDialog(shell);
		backupDirDialog.setText(MWResourceBundleUtils.getMessage("Page.BackupDir.backupDirDialogTopic"));
		backupDirDialog.setMessage(MWResourceBundleUtils.getMessage("Page.BackupDir.backupDirDialogMsg"));

		// A key released on the browse button also opens the directory dialog.
		browseDirButton.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent e) {
				// nothing
			}

			public void keyReleased(KeyEvent e) {

				String browsedPath;
				// open blocks until the dialog closes and returns null on cancel, in which case
				// the current text is left as it is.
				browsedPath = backupDirDialog.open();
				if (browsedPath != null) {
					backupDirectoryPathText.setText(browsedPath);
				}
				// The test is on the field, not the dialog result, so cancelling while the field
				// already holds text still marks the page complete.
				if (!backupDirectoryPathText.getText().equals("")) {
					MigrationLogger.logp(
							Level.ALL,
							CLASSNAME,
							METHOD,
							"browseDirButton click - browsed backup/snapshot path (pre-canonicalized) is "
									+ backupDirectoryPathText.getText());

					// canonicalize path
					try {
						// getCanonicalPath makes the path absolute and resolves "." and ".."
						// segments, and a relative entry is resolved against the process working
						// directory. Example: "/tmp/a/../snap" becomes "/tmp/snap".
						File browsedDir = new File(backupDirectoryPathText.getText());
						backupDirectoryPathText.setText(browsedDir.getCanonicalPath());
					} catch (IOException e1) {
						// On IOException the field keeps its uncanonicalized text, and the page is
						// still marked complete below.
						MigrationLogger
								.logp(Level.ALL,
										CLASSNAME,
										METHOD,
										"SEVERE ERROR: IO exception occured when acquiring canonical path of browsed directory!",
										e1);
					}

					MigrationLogger.logp(
							Level.ALL,
							CLASSNAME,
							METHOD,
							"browseDirButton key - browsed backup/snapshot path (post-canonicalized) is "
									+ backupDirectoryPathText.getText());
					setPageComplete(true);
				} else {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"browseDirButton key - browsed backup/snapshot path is not set");
					setPageComplete(false);
				}
			}
		});

		// The mouse listener repeats the key listener's steps: open the dialog on release, take a
		// non-null result, canonicalize a non-empty field and set completeness from it.
		browseDirButton.addMouseListener(new MouseListener() {
			public void mouseDoubleClick(MouseEvent e) {
				// nothing
			}

			public void mouseDown(MouseEvent e) {
				// nothing
			}

			public void mouseUp(MouseEvent e) {
				String browsedPath;
				browsedPath = backupDirDialog.open();
				if (browsedPath != null) {
					backupDirectoryPathText.setText(browsedPath);
				}
				if (!backupDirectoryPathText.getText().equals("")) {
					MigrationLogger.logp(
							Level.ALL,
							CLASSNAME,
							METHOD,
							"browseDirButton click - browsed backup/snapshot path (pre-canonicalized) is "
									+ backupDirectoryPathText.getText());

					// canonicalize path
					try {
						File browsedDir = new File(backupDirectoryPathText.getText());
						backupDirectoryPathText.setText(browsedDir.getCanonicalPath());
					} catch (IOException e1) {
						MigrationLogger
								.logp(Level.ALL,
										CLASSNAME,
										METHOD,
										"SEVERE ERROR: IO exception occured when acquiring canonical path of browsed directory!",
										e1);
					}

					MigrationLogger.logp(
							Level.ALL,
							CLASSNAME,
							METHOD,
							"browseDirButton click - browsed backup/snapshot path (post-canonicalized) is "
									+ backupDirectoryPathText.getText());
					setPageComplete(true);
				} else {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"browseDirButton click - browsed backup/snapshot path is not set");
					setPageComplete(false);
				}
			}
		});

		setControl(container);
		// The page starts incomplete; launch marks it complete once it has filled in the default
		// path.
		setPageComplete(false);

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	@Override
	public void prePageNextClicked() {

		final String METHOD = "prePageNextClicked";
		MigrationLogger.entering(CLASSNAME, METHOD);

		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
				"backup directory entry is set as " + backupDirectoryPathText.getText());

		// An empty field fails the page check, and nothing is stored in the shared data.
		if (backupDirectoryPathText.getText() != null && !backupDirectoryPathText.getText().equalsIgnoreCase("")) {
			File dirCheckFile = new File(backupDirectoryPathText.getText());
			// Relative paths fail the check. Example: "snapshots" is rejected, while
			// "/MigrationSnapshots/BPM" passes on Unix.
			if (!dirCheckFile.isAbsolute()) {
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - path not absolute/valid");
				setCheckStatus(false);

			} else {
				// A directory that already holds entries only brings up an information dialog, and
				// the path is still accepted. A path that does not exist yet, or that names a
				// file, skips the dialog and is accepted too.
				if (dirCheckFile.isDirectory() && dirCheckFile.list().length > 0) {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "the snapshot directory is not empty");
					MessageBox nonEmptyBackupMsg = new MessageBox(container.getShell(), SWT.ICON_INFORMATION);
					nonEmptyBackupMsg.setText(MWResourceBundleUtils.getMessage("Page.BackupDir.nonEmptyDirMsgTitle"));
					nonEmptyBackupMsg.setMessage(MWResourceBundleUtils.getMessage("Page.BackupDir.nonEmptyDirMsgText"));
					nonEmptyBackupMsg.open();
				}
				// The snapshot path is stored only when the check passes, so a failed check leaves
				// the value from any earlier successful pass in place.
				migData.setSnapshotPath(backupDirectoryPathText.getText());
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check passed");
				setCheckStatus(true);
			}
		} else {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - not specified");
			setCheckStatus(false);
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.bpm.migration.gui.wizard.MigrationWizardPage#warnPageCheckFailed()
	 */
	@Override
	public void warnPageCheckFailed() {
		final String METHOD = "prePageNextClicked";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// The error box is parented to the page's shell and shows a fixed message; it reads
		// nothing from the path field.
		MessageBox warnMsg = new MessageBox(container.getShell(), SWT.ICON_ERROR);
		warnMsg.setText(MWResourceBundleUtils.getMessage("Page.ErrorTitle"));
		warnMsg.setMessage(MWResourceBundleUtils.getMessage("Page.BackupDir.warnBackupDirInvalid"));
		warnMsg.open();

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

}
