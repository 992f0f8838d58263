package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.SourceInstallOp;
import com.ibm.bpm.migration.gui.internal.datatype.ProfileEntry;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.File;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

public class SelectSourceProfile extends MigrationWizardPage {

	/** Class Name for logging */
	private static final String CLASSNAME = "SelectSourceProfile";

	/** Container for all controls */
	private Composite container;

	private Composite innerComposite = null;

	/** instance name */
	private String selectedInstance = "";

	/** descript label */
	private Label label1;

	/** source profile list */
	private List srcProfileList;

	/** ND warning label */
	private Label ndWarning;

	/** security on warning */
	private Label securityLabel;

	/** username label */
	private Label usernameLabel;

	/** username text field */
	private Text username;

	/** password label */
	private Label passwordLabel;

	/** password text field */
	private Text password;

	/** password (again) label */
	private Label passwordAgainLabel;

	/** password (again) text field */
	private Text passwordAgain;

	/** warning message string if this page fails the prePageNextClicked */
	private String warnCheckFailMsg = "";

	/** object for wizard data (including info gathered from other pages */
	private WizardCommonData migData;

	private String cachedInstalledPath = "";

	private java.util.List<ProfileEntry> profileList;

	/**
	 * Constructor
	 */
	public SelectSourceProfile(WizardCommonData migrationData) {
		// page name
		super("SelectSourceProfilePage");
		setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
		setDescription(MWResourceBundleUtils.getMessage("Page.SrcProf.Description"));
		// srcProfileList is still null here because createControl() has not run yet; the real top
		// level control is set at the end of createControl().
		setControl(srcProfileList);
		this.migData = migrationData;
	}

	@Override
	public void launch() {
		/** Method Name for logging */
		final String METHOD = "launch";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// only update the list if not just "back" from a later page (otherwise
		// a user selection would be reset)
		if (isFirstVisit() || !cachedInstalledPath.equals(migData.getSourceInstall().getInstallDirectory())) {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
					"profiles loading required, due to first time visiting or different install selected");
			// The path is cached before scanning so the next visit can tell whether the chosen
			// install changed.
			cachedInstalledPath = migData.getSourceInstall().getInstallDirectory();
			profileList = SourceInstallOp.scanProfiles(migData.getSourceInstall().getInstallDirectory());
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "scanProfiles called");
			// clear anything already in the list
			srcProfileList.removeAll();
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "combo removeAll called");
			
			// Each row reads "name, type description augmentation description, path"; an unknown
			// type is only logged and leaves the type description out.
			for (ProfileEntry entry : profileList) {
				String entryString = entry.getProfileName() + ", ";
				if (entry.getProfileType().equals("default")) {
					entryString += MWResourceBundleUtils.getMessage("Profile.FullName.default");
				} else if (entry.getProfileType().equals("dmgr")) {
					entryString += MWResourceBundleUtils.getMessage("Profile.FullName.dmgr");
				} else if (entry.getProfileType().equals("managed")) {
					entryString += MWResourceBundleUtils.getMessage("Profile.FullName.managed");
				} else {
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"SEVERE ERROR: profile type not expected: " + entry.getProfileName() + " of type "
									+ entry.getProfileType());
				}
 
				entryString += " " + entry.getProfileAugTypeDescription();
				entryString += ", " + entry.getProfilePath();
				srcProfileList.add(entryString);
			}

			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "profileList populated");

			if (profileList.size() > 0) {
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
						"selected source install contains profiles");
				//set page complete
				setPageComplete(true);
				
				// set label text
				label1.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.label1"));
				// make the profile list visible, and have the first option selected
				srcProfileList.setVisible(true);
				// Selecting row 0 from code does not fire the selection listener, so
				// setSourceProfileInfo() is called directly to record the profile and set the
				// security and warning fields.
				srcProfileList.select(0);
				selectedInstance = srcProfileList.getItem(0);
				setSourceProfileInfo();
			} else {
				// page is not complete
				setPageComplete(false);

				// set label text
				label1.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.noProfLabel"));

				// hide all other controls
				srcProfileList.setVisible(false);

				// With no profiles every dependent control is hidden, including any left visible
				// for a profile from an earlier install.
				ndWarning.setVisible(false);
				securityLabel.setVisible(false);
				usernameLabel.setVisible(false);
				username.setVisible(false);
				passwordLabel.setVisible(false);
				password.setVisible(false);
				passwordAgainLabel.setVisible(false);
				passwordAgain.setVisible(false);
				
				//force layout changes
				label1.getParent().layout(true);
			}
		}
		// The superclass launch runs on every visit, whether or not the list was reloaded.
		super.launch();
		MigrationLogger.exiting(CLASSNAME, METHOD);

	}

	@Override
	public void createControl(Composite parent) {
		/** Method Name for logging */
		final String METHOD = "createControl";
		MigrationLogger.entering(CLASSNAME, METHOD);

		container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		container.setLayout(layout);
		// Two columns: the side image canvas on the left and innerComposite holding all inputs on
		// the right.
		layout.numColumns = 2;

		//add image label in column one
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
		
		//create inner composite for all "right" side data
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
		
			// create a label to describe the inputs
			label1 = new Label(innerComposite, SWT.WRAP);
			GridData gridDataLabel = new GridData();
			gridDataLabel.horizontalAlignment = GridData.FILL;
			gridDataLabel.verticalAlignment = GridData.FILL;
			gridDataLabel.grabExcessHorizontalSpace = true;
			gridDataLabel.grabExcessVerticalSpace = false;
			label1.setLayoutData(gridDataLabel);

			// create a list for the profiles
			srcProfileList = new List(innerComposite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.BORDER);
			// add a listener
			srcProfileList.addSelectionListener(new SelectionListener() {

				// A double click or Enter on a row is handled the same way as a single selection.
				public void widgetDefaultSelected(SelectionEvent event) {
					widgetSelected(event);
				}

				public void widgetSelected(SelectionEvent event) {
					int index = srcProfileList.getSelectionIndex();
					// A negative index means nothing is selected, so there is no profile to
					// record.
					if (index < 0)
						return;

					selectedInstance = srcProfileList.getItem(index);
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"combo ModifyListener - selected is now " + selectedInstance);

					// only update the profile info for a non-empty selection
					if (!selectedInstance.equals("")) {
						setSourceProfileInfo();
					}
				}

			});
			GridData gd = new GridData(GridData.FILL_HORIZONTAL);
			gd.heightHint = MWConstants.LIST_VERTICAL_HEIGHT;
			srcProfileList.setLayoutData(gd);

			// create an empty (for formatting) label
			new Label(innerComposite, SWT.NONE);

			// create a label to show any needed warning on using ND
			GridData gridDataNdWarnLabel = new GridData();
			gridDataNdWarnLabel.horizontalAlignment = GridData.FILL;
			gridDataNdWarnLabel.verticalAlignment = GridData.FILL;
			gridDataNdWarnLabel.grabExcessHorizontalSpace = true;
			gridDataNdWarnLabel.grabExcessVerticalSpace = false;
			ndWarning = new Label(innerComposite, SWT.WRAP);
			ndWarning.setLayoutData(gridDataNdWarnLabel);
			// Hidden until setSourceProfileInfo() picks a managed or dmgr profile.
			ndWarning.setVisible(false);

			// create an empty (for formatting) label
			new Label(innerComposite, SWT.NONE);

			// create a label to describe the security section
			GridData gridDataSecLabel = new GridData();
			gridDataSecLabel.horizontalAlignment = GridData.FILL;
			gridDataSecLabel.verticalAlignment = GridData.FILL;
			gridDataSecLabel.grabExcessHorizontalSpace = true;
			gridDataSecLabel.grabExcessVerticalSpace = false;
			securityLabel = new Label(innerComposite, SWT.WRAP);
			securityLabel.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.securityLabel"));
			securityLabel.setLayoutData(gridDataSecLabel);

			// username label
			usernameLabel = new Label(innerComposite, SWT.NONE);
			usernameLabel.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.usernameLabel"));
			// username text field
			username = new Text(innerComposite, SWT.BORDER);
			username.setText("");
			GridData username_gd = new GridData(GridData.FILL_HORIZONTAL);
			username.setLayoutData(username_gd);

			// password label
			passwordLabel = new Label(innerComposite, SWT.NONE);
			passwordLabel.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.passwordLabel"));
			// password text field
			password = new Text(innerComposite, SWT.BORDER);
			password.setEchoChar('*');
			password.setText("");
			GridData password_gd = new GridData(GridData.FILL_HORIZONTAL);
			password.setLayoutData(password_gd);

			// password confirm label
			passwordAgainLabel = new Label(innerComposite, SWT.NONE);
			passwordAgainLabel.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.passwordAgainLabel"));
			// password confirm text field
			passwordAgain = new Text(innerComposite, SWT.BORDER);
			passwordAgain.setEchoChar('*');
			passwordAgain.setText("");
			GridData passwordAgain_gd = new GridData(GridData.FILL_HORIZONTAL);
			passwordAgain.setLayoutData(passwordAgain_gd);
	
		//set top level control
		this.setControl(container);

		// this page is not complete
		setPageComplete(false);

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	/**
	 * Checks the user selections in the list of source profiles and updates the gathered
	 * info and pop-up fields accordingly.
	 */
	private void setSourceProfileInfo() {
		/** Method Name for logging */
		final String METHOD = "setSourceProfileInfo";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// A negative index means no row is selected; nothing is recorded and the visible fields
		// stay as they are.
		int index = srcProfileList.getSelectionIndex();
		if (index < 0)
			return;
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, " index - " + index);

		selectedInstance = srcProfileList.getItem(index);
		MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "selectedInstance is now -  " + selectedInstance);

		// The list rows were added in the same order as profileList in launch(), so the list index
		// also indexes profileList; sorting or filtering the rows would break this lookup.
		ProfileEntry selectedProfile = profileList.get(index);

		//record selected profile in the "common" area
		migData.setSourceProfile(selectedProfile);
		
		// if need be, enable UI fields for admin security enabled
		if (selectedProfile.isSecurityOn()) {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
					"selected source profile has admin security enabled");
			securityLabel.setVisible(true);
			usernameLabel.setVisible(true);
			username.setVisible(true);
			passwordLabel.setVisible(true);
			password.setVisible(true);
			passwordAgainLabel.setVisible(true);
			passwordAgain.setVisible(true);
			
			// The flag decides in prePageNextClicked() whether username and password must be
			// checked.
			migData.setSourceSecurityOn(true);
		} else {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
					"selected source profile has admin security disabled");
			// various of the fields on this page are hidden when a profile is selected
			// that does NOT have admin security turn on (i.e. security "off or unset")
			securityLabel.setVisible(false);
			usernameLabel.setVisible(false);
			username.setVisible(false);
			// The credential fields are cleared when hidden, so values typed for a secured profile
			// do not remain after switching to an unsecured one.
			username.setText("");
			passwordLabel.setVisible(false);
			password.setVisible(false);
			password.setText("");
			passwordAgainLabel.setVisible(false);
			passwordAgain.setVisible(false);
			passwordAgain.setText("");
			migData.setSourceSecurityOn(false);
		}

		// if need be, put up various warnings
		if(selectedProfile.getProfileType().equalsIgnoreCase("managed")) {
			// is custom (Managed) profile
			ndWarning.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.ndWarning.custom"));
			ndWarning.setVisible(true);
			// The text length changes with the profile type, so the wrapped label needs the parent
			// layout redone.
			ndWarning.getParent().layout();
		} else if(selectedProfile.getProfileType().equalsIgnoreCase("dmgr")) {
			ndWarning.setText(MWResourceBundleUtils.getMessage("Page.SrcProf.ndWarning.dmgr"));
			ndWarning.setVisible(true);
			ndWarning.getParent().layout();
		} else {
			ndWarning.setVisible(false);
		}

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

	/**
	 * Performs actual testing on the page prior to Next being hit
	 * 
	 * If an error is encountered, call setCheckStatus(false) and set the warning string to warnCheckFailMsg 
	 */
	@Override
	public void prePageNextClicked() {
		/** Method Name for logging */
		final String METHOD = "prePageNextClicked";
		MigrationLogger.entering(CLASSNAME, METHOD);

		if (migData.isSourceSecurityOn()) {

			// Username and password must both be non-empty; only then is the retyped password
			// compared.
			if ((username.getText() == null) || username.getText().equalsIgnoreCase("") || (password.getText() == null)
					|| password.getText().equalsIgnoreCase("")) {
				MigrationLogger.logp(
						Level.ALL,
						CLASSNAME,
						METHOD,
						"page check failed - required security, but username and/or password not entered");

				setCheckStatus(false);
				warnCheckFailMsg = MWResourceBundleUtils.getMessage("Page.SrcProf.warnFail.missingUP");
				MigrationLogger.exiting(CLASSNAME, METHOD);
				return;
			}

			// The comparison is case-sensitive, so the two entries must match exactly.
			if (!password.getText().equals(passwordAgain.getText())) {
				MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
						"page check failed - initial and retyped password do not match");

				setCheckStatus(false);
				warnCheckFailMsg = MWResourceBundleUtils.getMessage("Page.SrcProf.warnFail.passwordMismatch");
				MigrationLogger.exiting(CLASSNAME, METHOD);
				return;
			}
			
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check passed");
			
			//set data on username/password
			if (!username.getText().equals("")) {
				migData.setSecurityUsername(username.getText());
			} else {
				migData.setSecurityUsername("");
			}

			if (!password.getText().equals("")) {
				migData.setSecurityPassword(password.getText());
			} else {
				migData.setSecurityPassword("");
			}
			
			setCheckStatus(true);
		} else {
			MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
					"security not on; page check auto OK");
			// if security is NOT on, the security checks are N/A and we go on
			setCheckStatus(true);
		}

		/** Conflict detection against profiles already in the target install */
		ProfileEntry selectedProfile = profileList.get(srcProfileList.getSelectionIndex());
		// On the typical path the new target profile takes the source profile's name and a
		// directory under <was.install.root>/profiles, e.g. a source profile "Prof1" maps to
		// <root>/profiles/Prof1; any existing target profile with the same name or path, ignoring
		// case, fails the check.
		if(migData.isTypicalPath()){
			String defaultTargetProfName = migData.getSourceProfile().getProfileName();	
			String defaultTargetProfDir = System.getProperty("was.install.root") +
									File.separator + "profiles" + File.separator +
									migData.getSourceProfile().getProfileName();
			
			// Target profiles are found with the same scanner, pointed at the install root from
			// the was.install.root system property.
			java.util.List<ProfileEntry> usedTargetProfiles = SourceInstallOp.scanProfiles(System.getProperty("was.install.root"));
			for(ProfileEntry profile : usedTargetProfiles){
				if(defaultTargetProfName.equalsIgnoreCase(profile.getProfileName())){
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"conflict detected - new profile name is already used");

					// A conflict overrides the passing status set above, and the page-skip
					// settings below are then left as they were.
					setCheckStatus(false);
					warnCheckFailMsg = MWResourceBundleUtils.getMessage("Page.SrcProf.warnFail.DupProfName");
					MigrationLogger.exiting(CLASSNAME, METHOD);
					return;
				}
				if(defaultTargetProfDir.equalsIgnoreCase(profile.getProfilePath())){
					MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
							"conflict detected new profile path is already used");

					setCheckStatus(false);
					warnCheckFailMsg = MWResourceBundleUtils.getMessage("Page.SrcProf.warnFail.DupProfDir");
					MigrationLogger.exiting(CLASSNAME, METHOD);
					return;
				}
			}
		}
		
		/** check for migration original profile type */
		// if we are in the non-typical path then
		// if source profile is a default --> skip AppInstallDir and show Port page
		// if source profile is a dmgr --> skip port page and show AppInstallDir
		// else skip both pages
		if(!migData.isTypicalPath()){
			if(selectedProfile.getProfileType().equalsIgnoreCase("default")){
				((MigrationWizardPage)this.getWizard().getPage(
					"AppInstallDirPage")).setShownState(false);
				((MigrationWizardPage)this.getWizard().getPage(
					"PortValuePage")).setShownState(true);
				((MigrationWizardPage)this.getWizard().getPage(
					"AdditionalMigOpPage")).setShownState(false);
			} else if(selectedProfile.getProfileType().equalsIgnoreCase("dmgr")){
				((MigrationWizardPage)this.getWizard().getPage(
					"AppInstallDirPage")).setShownState(true);
				((MigrationWizardPage)this.getWizard().getPage(
					"PortValuePage")).setShownState(false);
				((MigrationWizardPage)this.getWizard().getPage(
					"AdditionalMigOpPage")).setShownState(true);
			} else{ // skip the AppInstalldir and Port page
				((MigrationWizardPage)this.getWizard().getPage(
					"AppInstallDirPage")).setShownState(false);
				((MigrationWizardPage)this.getWizard().getPage(
					"PortValuePage")).setShownState(false);
				((MigrationWizardPage)this.getWizard().getPage(
					"AdditionalMigOpPage")).setShownState(false);
			}
		}
		
		MigrationLogger.exiting(CLASSNAME, METHOD);

	}

	/**
	 * Brings up a popup indicating a warning from the current page check failed
	 * 
	 * The message shown is taken from warnCheckFailMsg
	 */
	@Override
	public void warnPageCheckFailed() {
		/** Method Name for logging */
		final String METHOD = "prePageNextClicked";
		MigrationLogger.entering(CLASSNAME, METHOD);

		// The message is whatever the last failing check in prePageNextClicked() stored in
		// warnCheckFailMsg.
		MessageBox warnMsg = new MessageBox(container.getShell(), SWT.ICON_ERROR);
		warnMsg.setText(MWResourceBundleUtils.getMessage("Page.ErrorTitle"));
		warnMsg.setMessage(warnCheckFailMsg);
		warnMsg.open();

		MigrationLogger.exiting(CLASSNAME, METHOD);
	}

}
