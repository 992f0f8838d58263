/*
 * Builds a wizard page with one check box that decides whether older scripts are supported, and
 * copies the box's state into the shared WizardCommonData. createControl builds the side image,
 * the bordered options panel and the check box, and sets the shared flag to true to match the
 * box's default. launch fills in the box label and lays out its parent again. The mouse listener
 * and prePageNextClicked both copy the box's selection into the shared data. createControl has to
 * run before launch or prePageNextClicked, since both use the check box it creates.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

/**
 * The Additional Options page gathers migration options for the user to configure.
 *
 */
public class AdditionalMigOp extends MigrationWizardPage {

    /**
     * Passed to every MigrationLogger call on this page as the source class name.
     */
    private static final String CLASSNAME = "AdditionalMigOp";
    private Composite container;
    private Composite innerComposite;
    private Button supportOldScriptsCheck;
    /**
     * Shared wizard data handed in by the constructor; this page writes only its supportOldScripts
     * flag.
     */
    private WizardCommonData migData;

    public AdditionalMigOp(WizardCommonData migrationData) {
        super("AdditionalMigOpPage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.AddOpt.Description"));
        migData = migrationData;
    }

    /*
    * (non-Javadoc)
    *
    * @see com.ibm.bpm.migration.gui.wizard.MigrationWizardPage#launch()
    */
    @Override
    public void launch() {
        final String METHOD = "launch";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // The label text is set on each launch rather than in createControl, where the box is
        // created without text; the parent layout that follows lets the wrapped text take its
        // size.
        String supportOldScriptText = MWResourceBundleUtils.getMessage("Page.AddOpt.supportOlderScriptsCheck");
        supportOldScriptsCheck.setText(supportOldScriptText);
        supportOldScriptsCheck.getParent().layout();

        // The base launch runs only after the label has been set and laid out.
        super.launch();

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    @Override
    public void createControl(Composite parent) {

        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        container = new Composite(parent, SWT.NONE);

        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        // numColumns is set after setLayout but on the same GridLayout object, so the outer grid
        // still gets two columns: side image on the left, options panel on the right.
        layout.numColumns = 2;

        // Label / Canvas for image.
        GridData gridDataLabelCanvas = new GridData();
        gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        // The side image keeps a fixed cell and does not grow with the window.
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
        Canvas canvas = new Canvas(container, SWT.BORDER);
        // sideImage is inherited from MigrationWizardPage.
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
        // The options panel asks for the inset content frame size and takes the spare space,
        // aligned to the right edge.
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        innerComposite.setLayoutData(innerGridData);

        //support older scripts check box
        supportOldScriptsCheck = new Button(innerComposite, SWT.CHECK | SWT.WRAP);
        // Set checkbox to be checked by default, which will enable generating backward compatible scripts
        supportOldScriptsCheck.setSelection(true);
        // Seeds the shared flag to match the preselected box, so the data already reads true if
        // the user never touches the box.
        migData.setSupportOldScripts(true);
        supportOldScriptsCheck.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {
            }

            public void mouseDown(MouseEvent e) {
            }

            public void mouseUp(MouseEvent e) {
                // Reads the box's selection at mouse release and mirrors it into the shared data,
                // true when checked and false when not.
                if (supportOldScriptsCheck.getSelection()) {
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "set to use older scripts");
                    migData.setSupportOldScripts(true);
                } else {
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "set NOT to use older scripts");
                    migData.setSupportOldScripts(false);
                }
            }
        });

        GridData gridDataCheck = new GridData();
        // The check box fills the panel width, so SWT.WRAP has a bounded width for breaking long
        // label text.
        gridDataCheck.horizontalAlignment = SWT.FILL;
        gridDataCheck.verticalAlignment = SWT.FILL;
        gridDataCheck.grabExcessHorizontalSpace = true;
        gridDataCheck.grabExcessVerticalSpace = false;
        supportOldScriptsCheck.setLayoutData(gridDataCheck);

        setControl(container);
        // Either state of the box is a valid answer, so the page is complete from the start.
        setPageComplete(true);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    @Override
    public void prePageNextClicked() {

        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // Copies the box state again when Next is pressed, so the shared flag matches what is on
        // screen whatever mouse events reached the listener.
        if (supportOldScriptsCheck.getSelection()) {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "set to use older scripts");
            migData.setSupportOldScripts(true);
        } else {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "set NOT to use older scripts");
            migData.setSupportOldScripts(false);
        }
        
        MigrationLogger.exiting(CLASSNAME, METHOD);

    }

}
