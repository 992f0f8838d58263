/*
 * Builds the last wizard page, shown after the migration has run. createControl lays out the same
 * side image and content frame as the other pages, leaves the second label empty and marks the
 * page incomplete. launch then fills that label with a message chosen by the source profile type,
 * marks the page complete and disables Back and Cancel through the wizard dialog. launch uses the
 * label and dialog that createControl sets, so createControl must run first.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardDialog;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Migration result page of the wizard
 * 
 * This page is the last page of the wizard.
 * 
 * #begin java code#
 * MigrationResult pageMigrationResult= new MigrationResult(common);
 * // configure your page here
 * // .......
 * addPage(pageMigrationResult);
 * #end java code#
 */
public class MigrationResult extends MigrationWizardPage {

    /**
     * Class tag for MigrationLogger entering/exiting calls.
     */
    private static final String CLASSNAME = "MigrationResult";
    private Composite container;
    private Composite innerComposite;
    /**
     * Static, so every MigrationResult instance shares one dialog reference, the one set by the
     * latest createControl. The cast there assumes the page's container is a
     * MigrationWizardDialog.
     */
    private static MigrationWizardDialog dialog;
    private Label label1;
    /**
     * Kept as a field because launch sets its text after the controls are built.
     */
    private Label label2;
    private Hyperlink linkProc;
    
    private WizardCommonData migData;

    /**
     * Registers the page as "MigratePage" and keeps the shared data object for launch to read.
     */
    public MigrationResult(WizardCommonData migrationData) {
        super("MigratePage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.Result.Description")); //$NON-NLS-1$
        
        migData = migrationData;
    }

    @Override
    public void launch() {
        final String METHOD = "launch";
        MigrationLogger.entering(CLASSNAME, METHOD);
        //enable finish button
        this.setPageComplete(true);
        // disable back button from the wizard
        dialog.setEnableBackButton(false);
        // disable cancel button from the wizard
        dialog.setEnableCancelButton(false);
        
        // customized page status message based on source profile type
        if (migData.getSourceProfile().getProfileType().equals("default")) {
            // The match is exact and case-sensitive. For example, "default" gives msg.default,
            // "dmgr" gives msg.dmgr, and any other value, such as "DMGR", gives msg.managed.
            label2.setText(MWResourceBundleUtils.getMessage("Page.Result.msg.default"));
        } else if (migData.getSourceProfile().getProfileType().equals("dmgr")) {
            label2.setText(MWResourceBundleUtils.getMessage("Page.Result.msg.dmgr"));
        } else {
            label2.setText(MWResourceBundleUtils.getMessage("Page.Result.msg.managed"));
        }
        // The label's text changes after the first layout, so the parent must be laid out again.
        // Otherwise the wrapped label keeps the size it had while empty.
        label2.getParent().layout(true);

        // The superclass launch runs only after the buttons and message are set.
        super.launch();

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        container = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout();
        container.setLayout(layout);
        layout.numColumns = 2;

        // get reference to the dialog object for button control
        dialog = (MigrationWizardDialog)this.getContainer();

        // Same hints as the introduction page, so the side image lines up across pages.
        final GridData gridDataLabelCanvas = new GridData();
        gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;

        final Canvas canvas = new Canvas(container, SWT.BORDER);
        canvas.setBackgroundImage(sideImage);
        canvas.setLayoutData(gridDataLabelCanvas);

        // one column composite for info and form fields
        innerComposite = new Composite(container, SWT.BORDER);
        final GridLayout innerGridLayout = new GridLayout();
        innerGridLayout.numColumns = 1;
        innerComposite.setLayout(innerGridLayout);

        final GridData innerGridData = new GridData();
        innerGridData.horizontalAlignment = GridData.END;
        innerGridData.verticalAlignment = GridData.BEGINNING;
        innerGridData.grabExcessHorizontalSpace = true;
        innerGridData.grabExcessVerticalSpace = true;
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        // The content frame has a fixed size hint, so message length affects wrapping, not the
        // page size.
        innerComposite.setLayoutData(innerGridData);

        final GridData gridDataLabel1 = new GridData();
        gridDataLabel1.horizontalAlignment = GridData.FILL;
        gridDataLabel1.verticalAlignment = GridData.FILL;
        gridDataLabel1.grabExcessHorizontalSpace = true;
        gridDataLabel1.grabExcessVerticalSpace = false;
        label1 = new Label(innerComposite, SWT.WRAP);        
        label1.setText(MWResourceBundleUtils.getMessage("Page.Result.label1"));
        label1.setLayoutData(gridDataLabel1);
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataLabel2 = new GridData();
        gridDataLabel2.horizontalAlignment = GridData.FILL;
        gridDataLabel2.verticalAlignment = GridData.FILL;
        gridDataLabel2.grabExcessHorizontalSpace = true;
        gridDataLabel2.grabExcessVerticalSpace = false;
        // No text is set here; launch fills it once the source profile type is known.
        label2 = new Label(innerComposite, SWT.WRAP);
        label2.setLayoutData(gridDataLabel2);
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataLink = new GridData();
        gridDataLink.grabExcessHorizontalSpace = false;
        gridDataLink.grabExcessVerticalSpace = false;
        gridDataLink.horizontalIndent = MWConstants.H_INDENT;
        // The link is stored in a field, but this class sets it only once, here.
        linkProc = new Hyperlink(innerComposite, SWT.NONE);
        linkProc.setText(MWResourceBundleUtils.getMessage("Page.Result.link"));
        setLink(linkProc,
                "http://help.example/webapp/wsbroker/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_rtproc");
        linkProc.setLayoutData(gridDataLink);

        // set page complete
        setControl(container);
        // Starts incomplete so Finish stays disabled until launch sets it complete.
        setPageComplete(false);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
}
