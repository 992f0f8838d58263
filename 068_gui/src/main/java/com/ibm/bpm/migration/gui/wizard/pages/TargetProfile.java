package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.SourceInstallOp;
import com.ibm.bpm.migration.gui.internal.datatype.ProfileEntry;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.File;
import java.util.List;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * Page used to specify name for WBI target profile
 */
public class TargetProfile extends MigrationWizardPage {

    /**
     * Class name passed to every MigrationLogger call on this page, so log lines can be traced
     * back to it.
     */
    private static final String CLASSNAME = "TargetProfile";

    // GUI components
    private Composite container;
    private Composite innerComposite;
    private Text targetProfileNameText;
    private Text targetProfilePathText;

    // instance attribute
    private WizardCommonData migData;
    /**
     * Install directory and source profile name seen at the last reset of the fields. They start
     * empty so the first launch always finds a difference and fills in the defaults.
     */
    private String cachedInstallDirectory = "";
    private String cachedSourceProfile = "";
    /**
     * Message shown by warnPageCheckFailed. prePageNextClicked or isProfileConflicting sets it
     * just before a failed check is reported.
     */
    private String blockWarnMsg = "";

    // cached used target profile with existing name/path
    private static List<ProfileEntry> usedTargetProfiles;

    //The constructor
    public TargetProfile(WizardCommonData migrationData) {

        // TypicalAdvancePath looks this page up with getWizard().getPage("TargetProfileNamePage")
        // to show or hide it, so both strings must stay the same.
        super("TargetProfileNamePage");

        // set global variables
        this.migData = migrationData;

        // set the title of this page, that's displayed on the window
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        // Set The Description
        setDescription(MWResourceBundleUtils.getMessage("Page.TargetProfile.Description"));

    }

    /**
     * Launch the page with some initialization
     */
    @Override
    public void launch() {
        // Fills in default name and path only on the first visit or when the source install or
        // profile has changed. Revisiting with the same source keeps whatever the user typed.
        final String METHOD = "launch";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // re-initialize page status if first visit or user selected a different source profile
        if (isFirstVisit()
                ||
                !cachedInstallDirectory.equals(migData.getSourceInstall().getInstallDirectory())
                ||
                !cachedSourceProfile.equals(migData.getSourceProfile().getProfileName())) {

            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "profiles loading required, due to first time visiting or different install selected");

            // Record the current source before writing the fields, so the next launch with the
            // same source skips the reset.
            cachedInstallDirectory = migData.getSourceInstall().getInstallDirectory();
            cachedSourceProfile = migData.getSourceProfile().getProfileName();
            // use source profile name by default
            targetProfileNameText.setText(migData.getSourceProfile().getProfileName());
            // generate profile path accordingly
            targetProfilePathText.setText(
                                          System.getProperty("was.install.root") + File.separator + "profiles" + File.separator
                                                          + migData.getSourceProfile().getProfileName());

            // Lay out the parent again so the new text is shown at once.
            targetProfileNameText.getParent().layout();
            // Both fields now hold defaults, so Next is enabled without any keystroke. For
            // example, was.install.root "/opt/WAS" and profile "Dmgr01" give
            // "/opt/WAS/profiles/Dmgr01".
            setPageComplete(true);
        }

        // Call the superclass launch only after the fields are set up.
        super.launch();
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    /**
     * This method creates the required containers, labels, groups and buttons for this page
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // create top level container for entire wizard page
        container = new Composite(parent, SWT.NONE);

        // set GridLayout for the container
        GridLayout layout = new GridLayout();
        // numColumns may be set after setLayout because GridLayout reads its fields when it lays
        // out. The two columns hold the side image canvas and the content composite.
        container.setLayout(layout);
        layout.numColumns = 2;

        // Collect used target profile names/paths
        usedTargetProfiles = SourceInstallOp.scanProfiles(System.getProperty("was.install.root"));

        // set canvas where the corner image will be drawn
        GridData gridDataLabelCanvas = new GridData();
        // Fixed 120x314 cell for the side image, kept at its hint size.
        gridDataLabelCanvas.horizontalAlignment = SWT.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = SWT.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
        Canvas canvas = new Canvas(container, SWT.BORDER);
        canvas.setBackgroundImage(sideImage);
        canvas.setLayoutData(gridDataLabelCanvas);

        // create inner container for the page content
        innerComposite = new Composite(container, SWT.BORDER);

        // set GridLayout for the container
        GridLayout innerGridLayout = new GridLayout();
        innerGridLayout.numColumns = 1;
        innerComposite.setLayout(innerGridLayout);

        // set the layout data for the composite
        GridData innerGridData = new GridData();
        // Content area of 825x600 that takes the extra space beside the image.
        innerGridData.horizontalAlignment = SWT.END;
        innerGridData.verticalAlignment = SWT.BEGINNING;
        innerGridData.grabExcessHorizontalSpace = true;
        innerGridData.grabExcessVerticalSpace = true;
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        innerComposite.setLayoutData(innerGridData);

        // grid data for the profile name label
        GridData gridDataLabel1 = new GridData();
        gridDataLabel1.horizontalAlignment = SWT.FILL;
        gridDataLabel1.verticalAlignment = SWT.FILL;
        gridDataLabel1.grabExcessHorizontalSpace = true;
        gridDataLabel1.grabExcessVerticalSpace = false;

        Label label1 = new Label(innerComposite, SWT.WRAP);
        label1.setText(MWResourceBundleUtils.getMessage("Page.TargetProfile.label1"));
        label1.setLayoutData(gridDataLabel1);


        // Starts empty. launch puts the default profile name here before the page is shown.
        targetProfileNameText = new Text(innerComposite, SWT.SINGLE | SWT.BORDER);
        targetProfileNameText.setText("");
        // add a key listener for profile name to take effect immediately
        targetProfileNameText.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

            // keyReleased is used so getText already contains the character just typed. Next is
            // enabled only while both fields are non-empty.
            @Override
            public void keyReleased(KeyEvent e) {

                // page is complete only when both name and path are given
                if (!targetProfileNameText.getText().equals("")
                        &&
                        !targetProfilePathText.getText().equals("")) {
                    setPageComplete(true);
                }
                else {
                    setPageComplete(false);
                }
            }
        });

        GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
        targetProfileNameText.setLayoutData(gd1);

        // grid data for the profile path label
        GridData gridDataLabel2 = new GridData();
        gridDataLabel2.horizontalAlignment = SWT.FILL;
        gridDataLabel2.verticalAlignment = SWT.FILL;
        gridDataLabel2.grabExcessHorizontalSpace = true;
        gridDataLabel2.grabExcessVerticalSpace = false;

        Label label2 = new Label(innerComposite, SWT.WRAP);
        label2.setText(MWResourceBundleUtils.getMessage("Page.TargetProfile.label2"));
        label2.setLayoutData(gridDataLabel2);

        targetProfilePathText = new Text(innerComposite, SWT.SINGLE | SWT.BORDER);
        targetProfilePathText.setText("");
        // add a key listener for profile path to take effect immediately
        targetProfilePathText.addKeyListener(new KeyListener() {

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

            // Same rule as the name field, so editing either field updates page completeness.
            @Override
            public void keyReleased(KeyEvent e) {

                // page is complete only when both name and path are given
                if (!targetProfilePathText.getText().equals("")
                        &&
                        !targetProfileNameText.getText().equals("")) {
                    setPageComplete(true);
                }
                else {
                    setPageComplete(false);
                }
            }
        });
        GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
        targetProfilePathText.setLayoutData(gd2);

        // Required to avoid an error in the system
        setControl(container);
        // Incomplete until launch fills in the defaults or the user types both values.
        setPageComplete(false);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    /**
     * check new profile name/path conflicting or not
     * @return true - conflict detected, false - no conflict detected
     */
    private boolean isProfileConflicting(ProfileEntry newProfile) {

        // Compares the new profile with every profile in usedTargetProfiles, ignoring case, and
        // checks the name before the path. The first match sets blockWarnMsg to the name or path
        // message and returns true. An empty list means no conflict. usedTargetProfiles is filled
        // in createControl, so this must run after that.
        final String METHOD = "isProfileNameUsed";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // For each entry, a name match is reported ahead of a path match.
        for (ProfileEntry profile : usedTargetProfiles) {
            // compare profile name
            if (newProfile.getProfileName().equalsIgnoreCase(profile.getProfileName())) {
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "conflict detected - new profile name is already used");
                blockWarnMsg = MWResourceBundleUtils.getMessage("Page.TargetProfile.warnProfileNameConflict");
                MigrationLogger.exiting(CLASSNAME, METHOD);
                return true;
            }
            else {
                // compare profile paths
                if (newProfile.getProfilePath().equalsIgnoreCase(profile.getProfilePath())) {
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "conflict detected new profile path is already used");
                    blockWarnMsg = MWResourceBundleUtils.getMessage("Page.TargetProfile.warnProfilePathConflict");
                    MigrationLogger.exiting(CLASSNAME, METHOD);
                    return true;
                }
            }
        } // end of for

        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "new profile name/path checked... not used");
        MigrationLogger.exiting(CLASSNAME, METHOD);
        return false;
    }

    @Override
    public void prePageNextClicked() {

        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // name cannot be null or empty
        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "new profile name is specified as " + targetProfileNameText.getText());
        // The name is checked before the path, so only one warning is set per click.
        if (targetProfileNameText.getText() == null
                ||
                targetProfileNameText.getText().equalsIgnoreCase("")) {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - new target profile name not specified");
            blockWarnMsg = MWResourceBundleUtils.getMessage("Page.TargetProfile.warnProfileNameEmtpy");
            setCheckStatus(false);
        }
        // path cannot be null or empty
        else if (targetProfilePathText.getText() == null
                || targetProfilePathText.getText().equalsIgnoreCase("")) {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - new target profile path not specified");
            blockWarnMsg = MWResourceBundleUtils.getMessage("Page.TargetProfile.warnProfilePathEmpty");
            setCheckStatus(false);
        }
        else {
            // Built only when both fields are non-empty. The profile type is taken from the source
            // profile.
            ProfileEntry newTargetProfile = new ProfileEntry();
            newTargetProfile.setProfileName(targetProfileNameText.getText());
            newTargetProfile.setProfilePath(targetProfilePathText.getText());
            newTargetProfile.setProfileType(migData.getSourceProfile().getProfileType());

            // check profile name/path conflict
            if (isProfileConflicting(newTargetProfile)) {
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - new profile conflicts with existing one");
                setCheckStatus(false);
            }
            else {
                // update target profile
                migData.setTargetProfile(newTargetProfile);

                // migData gets the target profile only when there is no conflict, so a failed
                // check leaves the earlier value in place.
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check passed - new profile checked with no conflict");
                setCheckStatus(true);
            }
        }

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    /**
     * show warning messages if check failed on next button click event
     */
    @Override
    public void warnPageCheckFailed() {
        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // Shows the warning from the last failed check in an error box over this page's shell.
        MessageBox warnMsg = new MessageBox(container.getShell(), SWT.ICON_ERROR);
        warnMsg.setText(MWResourceBundleUtils.getMessage("Page.ErrorTitle"));
        warnMsg.setMessage(blockWarnMsg);
        warnMsg.open();

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

}
