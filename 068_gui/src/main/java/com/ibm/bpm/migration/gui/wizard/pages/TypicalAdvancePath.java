/*
 * Builds the wizard step where the user picks a typical or a custom migration path. Each path gets
 * a radio button with indented, wrapped description labels below it. createControl has to run
 * before prePageNextClicked, because that method reads the buttons it creates. The choice is kept
 * in two places. The shared WizardCommonData gets a typical-path flag. Five later pages, looked up
 * by name, are hidden for the typical path or shown for the custom one.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Ask user for migration path choice - typical or advance
 *
 */
public class TypicalAdvancePath extends MigrationWizardPage {

    private static final String CLASSNAME = "SelectSourceProfile";

    // GUI components
    private Composite container;
    private Composite innerComposite;

    // Typical path
    private Button typicalPathButton;
    // Advanced path
    private Button customPathButton;


    // instance attribute
    private WizardCommonData migData;


    /**
     * The constructor
     */
    public TypicalAdvancePath(WizardCommonData migrationData) {

        // The wizard finds pages by the name given here. The lookups in prePageNextClicked work
        // the same way, and "TargetProfileNamePage" matches the name TargetProfile passes to its
        // own super constructor.
        super("SelectMigrationPathPage");

        // set global variables
        this.migData = migrationData;

        // set the title of this page, that's displayed on the window
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        // Set The Description
        setDescription(MWResourceBundleUtils.getMessage("Page.PathChoice.Description"));

    }


    /**
     * This method creates the required containers, labels, groups and buttons for this page
     * @see org.eclipse.jface.dialogs.IDialogPage#createControl(org.eclipse.swt.widgets.Composite)
     */
    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        // Each entering call is paired with the exiting call at the end of this method, so a trace
        // shows where page construction starts and ends.
        MigrationLogger.entering(CLASSNAME, METHOD);

        // create top level container for entire wizard page
        container = new Composite(parent, SWT.NONE);

        // set GridLayout for the container
        GridLayout layout = new GridLayout();
        // GridLayout fields are read when the composite is laid out, so setting numColumns after
        // setLayout still takes effect. The two columns hold the side image canvas on the left and
        // the content frame on the right.
        container.setLayout(layout);
        layout.numColumns = 2;

        // set canvas where the corner image will be drawn
        GridData gridDataLabelCanvas = new GridData();
        // The canvas stays at the fixed sidebar image size and never grows, so any extra width
        // goes to the content frame.
        gridDataLabelCanvas.horizontalAlignment = SWT.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = SWT.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
        Canvas canvas = new Canvas(container, SWT.BORDER);
        // sideImage comes from MigrationWizardPage and is drawn as the canvas background.
        canvas.setBackgroundImage(sideImage);
        canvas.setLayoutData(gridDataLabelCanvas);

        // create inner container for the page content
        innerComposite = new Composite(container, SWT.BORDER);

        // set GridLayout for the container
        GridLayout innerGridLayout = new GridLayout();
        // With one column, each child gets its own row, so the empty Labels created below act as
        // blank spacer rows.
        innerGridLayout.numColumns = 1;
        innerComposite.setLayout(innerGridLayout);

        // set the layout data for the composite
        GridData innerGridData = new GridData();
        // SWT.END together with the fixed width hint keeps the content frame against the right
        // edge of its grabbed cell.
        innerGridData.horizontalAlignment = SWT.END;
        innerGridData.verticalAlignment = SWT.BEGINNING;
        innerGridData.grabExcessHorizontalSpace = true;
        innerGridData.grabExcessVerticalSpace = true;
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        innerComposite.setLayoutData(innerGridData);

        // Grid data for typical message
        GridData gridDataButton1 = new GridData();
        // The button fills its row, which makes the whole row width clickable for the radio
        // choice.
        gridDataButton1.horizontalAlignment = SWT.FILL;
        gridDataButton1.verticalAlignment = SWT.FILL;
        gridDataButton1.grabExcessHorizontalSpace = true;
        gridDataButton1.grabExcessVerticalSpace = false;
        // Both radio buttons share innerComposite as parent, so SWT makes them mutually exclusive
        // and selecting one clears the other.
        typicalPathButton = new Button(innerComposite, SWT.RADIO);
        typicalPathButton.setText(
                                  MWResourceBundleUtils.getMessage("Page.PathChoice.TypicalChoice"));
        typicalPathButton.setLayoutData(gridDataButton1);
        // default
        typicalPathButton.setSelection(true);
        // The flag is recorded as soon as the page is built, so the shared data matches the
        // preselected button even before Next is pressed.
        migData.setTypicalPath(true);

        // place holder
        new Label(innerComposite, SWT.NULL);

        // FILL plus grabbing horizontal space gives the SWT.WRAP label a definite width, which the
        // label needs in order to wrap its text onto several lines.
        GridData gridDataTypicalLabel = new GridData();
        gridDataTypicalLabel.horizontalAlignment = SWT.FILL;
        gridDataTypicalLabel.verticalAlignment = SWT.FILL;
        gridDataTypicalLabel.grabExcessHorizontalSpace = true;
        gridDataTypicalLabel.grabExcessVerticalSpace = false;
        // The indent H_INDENT lines the description up under the radio button's text instead of its
        // circle.
        gridDataTypicalLabel.horizontalIndent = MWConstants.H_INDENT;
        
        Label typicalLabel = new Label(innerComposite, SWT.WRAP);
        typicalLabel.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.TypicalLabel"));
        typicalLabel.setLayoutData(gridDataTypicalLabel);
        
        //place holder
        new Label(innerComposite, SWT.NULL);
        // Two spacer rows separate the typical description from the custom radio button.
        new Label(innerComposite, SWT.NULL);

        // Grid data for custom message
        GridData gridDataButton2 = new GridData();
        gridDataButton2.horizontalAlignment = SWT.FILL;
        gridDataButton2.verticalAlignment = SWT.FILL;
        gridDataButton2.grabExcessHorizontalSpace = true;
        gridDataButton2.grabExcessVerticalSpace = false;
        customPathButton = new Button(innerComposite, SWT.RADIO);
        customPathButton.setText(
                                 MWResourceBundleUtils.getMessage("Page.PathChoice.CustomChoice"));
        // No setSelection call here, so the custom button starts unselected and the typical button
        // stays the default.
        customPathButton.setLayoutData(gridDataButton2);


        // place holder
        new Label(innerComposite, SWT.NULL);
        
        // This GridData is used only by the first custom description line, customLabel1.
        GridData gridDataCustomLabel = new GridData();
        gridDataCustomLabel.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel.verticalAlignment = SWT.FILL;
        gridDataCustomLabel.grabExcessHorizontalSpace = true;
        gridDataCustomLabel.grabExcessVerticalSpace = false;
        gridDataCustomLabel.horizontalIndent = MWConstants.H_INDENT;

        // Each custom description line has its own GridData with the same indent H_INDENT as the
        // typical label. A GridData must not be shared between controls.
        Label customLabel1 = new Label(innerComposite, SWT.WRAP);
        customLabel1.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel1"));
        customLabel1.setLayoutData(gridDataCustomLabel);
        
        // The same settings are repeated for the second line instead of reusing the earlier
        // object.
        GridData gridDataCustomLabel2 = new GridData();
        gridDataCustomLabel2.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel2.verticalAlignment = SWT.FILL;
        gridDataCustomLabel2.grabExcessHorizontalSpace = true;
        gridDataCustomLabel2.grabExcessVerticalSpace = false;
        gridDataCustomLabel2.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel2 = new Label(innerComposite, SWT.WRAP);
        customLabel2.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel2"));
        customLabel2.setLayoutData(gridDataCustomLabel2);
        
        GridData gridDataCustomLabel3 = new GridData();
        gridDataCustomLabel3.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel3.verticalAlignment = SWT.FILL;
        gridDataCustomLabel3.grabExcessHorizontalSpace = true;
        gridDataCustomLabel3.grabExcessVerticalSpace = false;
        gridDataCustomLabel3.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel3 = new Label(innerComposite, SWT.WRAP);
        customLabel3.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel3"));
        customLabel3.setLayoutData(gridDataCustomLabel3);
        
        GridData gridDataCustomLabel4 = new GridData();
        gridDataCustomLabel4.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel4.verticalAlignment = SWT.FILL;
        gridDataCustomLabel4.grabExcessHorizontalSpace = true;
        gridDataCustomLabel4.grabExcessVerticalSpace = false;
        gridDataCustomLabel4.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel4 = new Label(innerComposite, SWT.WRAP);
        customLabel4.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel4"));
        customLabel4.setLayoutData(gridDataCustomLabel4);
        
        GridData gridDataCustomLabel5 = new GridData();
        gridDataCustomLabel5.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel5.verticalAlignment = SWT.FILL;
        gridDataCustomLabel5.grabExcessHorizontalSpace = true;
        gridDataCustomLabel5.grabExcessVerticalSpace = false;
        gridDataCustomLabel5.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel5 = new Label(innerComposite, SWT.WRAP);
        customLabel5.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel5"));
        customLabel5.setLayoutData(gridDataCustomLabel5);
        
        GridData gridDataCustomLabel6 = new GridData();
        gridDataCustomLabel6.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel6.verticalAlignment = SWT.FILL;
        gridDataCustomLabel6.grabExcessHorizontalSpace = true;
        gridDataCustomLabel6.grabExcessVerticalSpace = false;
        gridDataCustomLabel6.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel6 = new Label(innerComposite, SWT.WRAP);
        customLabel6.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel6"));
        customLabel6.setLayoutData(gridDataCustomLabel6);
        
        GridData gridDataCustomLabel7 = new GridData();
        gridDataCustomLabel7.horizontalAlignment = SWT.FILL;
        gridDataCustomLabel7.verticalAlignment = SWT.FILL;
        gridDataCustomLabel7.grabExcessHorizontalSpace = true;
        gridDataCustomLabel7.grabExcessVerticalSpace = false;
        gridDataCustomLabel7.horizontalIndent = MWConstants.H_INDENT;

        Label customLabel7 = new Label(innerComposite, SWT.WRAP);
        customLabel7.setText(MWResourceBundleUtils.getMessage("Page.PathChoice.CustomLabel7"));
        customLabel7.setLayoutData(gridDataCustomLabel7);

        // Required to avoid an error in the system
        setControl(container);
        // One radio button is always selected, so Next can be enabled right away without waiting
        // for any input.
        setPageComplete(true);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }


    /**
     * The choice is read only here, not through a selection listener, so clicking between the
     * radio buttons has no effect until this method runs.
     */
    @Override
    public void prePageNextClicked() {

        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);
        
        // Any state where the typical button is not selected counts as the custom path.
        if (typicalPathButton.getSelection()) {
            // skip optional pages
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "typical path is selected");
            // On the typical path, all five optional pages are marked not shown. The page names
            // must match the names those pages pass to their constructors, and each page must be a
            // MigrationWizardPage for the cast to succeed.
            migData.setTypicalPath(true);
            ((MigrationWizardPage)getWizard().getPage("TargetProfileNamePage")).setShownState(false);
            ((MigrationWizardPage)getWizard().getPage("BackupDirectoryPage")).setShownState(false);
            ((MigrationWizardPage)getWizard().getPage("AppInstallDirPage")).setShownState(false);
            ((MigrationWizardPage)getWizard().getPage("PortValuePage")).setShownState(false);
            ((MigrationWizardPage)getWizard().getPage("AdditionalMigOpPage")).setShownState(false);
        }
        else {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "advance path is selected");
            // On the custom path, the same five pages are turned back on. Each call sets the whole
            // group, so if the user goes back and switches choice, the last choice made before
            // Next decides which pages are shown.
            migData.setTypicalPath(false);
            ((MigrationWizardPage)getWizard().getPage("TargetProfileNamePage")).setShownState(true);
            ((MigrationWizardPage)getWizard().getPage("BackupDirectoryPage")).setShownState(true);
            ((MigrationWizardPage)getWizard().getPage("AppInstallDirPage")).setShownState(true);
            ((MigrationWizardPage)getWizard().getPage("PortValuePage")).setShownState(true);
            ((MigrationWizardPage)getWizard().getPage("AdditionalMigOpPage")).setShownState(true);
        }
                
        // Logs the exit that pairs with the entering call at the start of this method.
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }


}
