/*
 * Builds a wizard page with two radio buttons: one puts installed applications in the default
 * directory, the other keeps their current one. The choice is written into the shared
 * WizardCommonData as the keepCurrentAppDir flag. createControl seeds the flag as false to match
 * the preselected default button, then builds the side image and a bordered panel with both radios
 * and a wrapping warning label, and marks the page complete. Each radio's mouse listener writes
 * the flag when its own button is selected after a release, and prePageNextClicked sets the flag
 * once more from the default button. createControl must run before prePageNextClicked, which reads
 * the buttons it creates.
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
import org.eclipse.swt.widgets.Label;

/**
 * This class implements the Application Install Directory page for the wizard. This page is where the user chooses
 * whether applications use the default install directory or keep their current one.
 */
public class AppInstallDir extends MigrationWizardPage {

    private static final String CLASSNAME = "AppInstallDir";
    /**
     * Shared wizard data handed in by the constructor; this page writes only keepCurrentAppDir.
     */
    private WizardCommonData migData;

    private Button keepCurrentInstallDir;
    private Button defaultInstallDir;

    private Composite container;
    private Composite innerComposite;

    public AppInstallDir(WizardCommonData migrationData) {
        super("AppInstallDirPage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.AppInstallDir.Description"));
        migData = migrationData;
    }

    @Override
    public void createControl(Composite parent) {

        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        container = new Composite(parent, SWT.NONE);

        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        // numColumns is set after setLayout on the same GridLayout object, so the outer grid has
        // two columns: side image, then the option panel.
        layout.numColumns = 2;

        // Setting the default option for application install directory in target
        migData.setKeepCurrentAppDir(false);

        // Label / Canvas for image.
        GridData gridDataLabelCanvas = new GridData();
        gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        // Same fixed side image cell as the other pages.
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
        // The panel asks for the inset content frame size, takes spare space and is aligned to
        // the right.
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        innerComposite.setLayoutData(innerGridData);

        GridData gridDataLabel1 = new GridData();
        gridDataLabel1.horizontalAlignment = SWT.FILL;
        gridDataLabel1.verticalAlignment = SWT.FILL;
        gridDataLabel1.grabExcessHorizontalSpace = true;
        gridDataLabel1.grabExcessVerticalSpace = false;

        // Both radios have innerComposite as their parent, so SWT treats them as one group and
        // selecting one clears the other.
        defaultInstallDir = new Button(innerComposite, SWT.RADIO | SWT.WRAP);
        defaultInstallDir.setText(MWResourceBundleUtils.getMessage("Page.AppInstallDir.defaultInstallDir"));
        defaultInstallDir.setLayoutData(gridDataLabel1);
        // Preselected to agree with the false value seeded into the shared data above.
        defaultInstallDir.setSelection(true);
        defaultInstallDir.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {
            }

            public void mouseDown(MouseEvent e) {
            }

            public void mouseUp(MouseEvent e) {
                // A release that leaves this button unselected does not touch the flag; the other
                // radio's listener writes the opposite value when it is the selected one.
                if (defaultInstallDir.getSelection()) {
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "user selects UseDefaultAppDir");
                    migData.setKeepCurrentAppDir(false);
                }
            }
        });

        GridData gridDataLabel2 = new GridData();
        gridDataLabel2.horizontalAlignment = SWT.FILL;
        gridDataLabel2.verticalAlignment = SWT.FILL;
        gridDataLabel2.grabExcessHorizontalSpace = true;
        gridDataLabel2.grabExcessVerticalSpace = false;

        keepCurrentInstallDir = new Button(innerComposite, SWT.RADIO | SWT.WRAP);
        keepCurrentInstallDir.setText(MWResourceBundleUtils.getMessage("Page.AppInstallDir.keepCurrentInstallDir"));
        // Starts unselected, so exactly one radio of the group is on when the page opens.
        keepCurrentInstallDir.setSelection(false);
        keepCurrentInstallDir.setLayoutData(gridDataLabel2);
        keepCurrentInstallDir.addMouseListener(new MouseListener() {
            public void mouseDoubleClick(MouseEvent e) {
            }

            public void mouseDown(MouseEvent e) {
            }

            public void mouseUp(MouseEvent e) {
                // Writes true only while this radio is the selected one, mirroring the default
                // button's listener.
                if (keepCurrentInstallDir.getSelection()) {
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "user selects KeepCurrentAppDir");
                    migData.setKeepCurrentAppDir(true);
                }
            }
        });

        // Empty cell in the outer grid
        new Label(container, SWT.NONE);
        // This layout data goes to the warning label, not the empty cell; it makes the label fill
        // the panel width so SWT.WRAP can break its text.
        GridData gridDataLabel3 = new GridData();
        gridDataLabel3.horizontalAlignment = SWT.FILL;
        gridDataLabel3.verticalAlignment = SWT.FILL;
        gridDataLabel3.grabExcessHorizontalSpace = true;
        gridDataLabel3.grabExcessVerticalSpace = false;

        // The inner grid has one column, so the warning sits below both radios.
        Label warningLabel = new Label(innerComposite, SWT.WRAP);
        warningLabel.setText(MWResourceBundleUtils.getMessage("Page.AppInstallDir.warningLabel"));
        warningLabel.setLayoutData(gridDataLabel3);

        setControl(container);
        // One radio is always selected, so the page can be left at any time.
        setPageComplete(true);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    @Override
    public void prePageNextClicked() {
        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);
        // The flag is derived from the default button alone: any state where it is not selected
        // counts as keeping the current directory. Example: the user picks the second radio, the
        // default button reads false, and the flag is set to true.
        if (defaultInstallDir.getSelection()) {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "user selects UseDefaultAppDir");
            migData.setKeepCurrentAppDir(false);
        } else {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "user selects KeepCurrentAppDir");
            migData.setKeepCurrentAppDir(true);
        }
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
}
