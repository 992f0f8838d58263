package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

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
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * Port Value page of the wizard
 * 
 * This page is used to let user specify the way of assigning ports for profile being migrated.
 * 
 * #begin java code#
 * PortValue pagePortValue= new PortValue(common);
 * // configure your page here
 * // .......
 * addPage(pagePortValue);
 * #end java code#
 */
public class PortValue extends MigrationWizardPage {

    private static final String CLASSNAME = "PortValue";
    private Composite container;
    private Composite innerComposite;
    private WizardCommonData migData;
    private Button sourcePortButton;
    private Button targetPortButton;
    private Button definePortButton;
    // a specific port block start point needs to be provided, when define port assignment is chosen
    private Text portBlockStartingValText;
    // the warning message for wrong starting value input
    private String blockWarnMsg = "";

    public PortValue(WizardCommonData migrationData) {
        super("PortValuePage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.Port.Description")); //$NON-NLS-1$
        
        migData = migrationData;
    }

    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        container = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout();
        container.setLayout(layout);
        // Two columns: side image canvas and content composite.
        layout.numColumns = 2;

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
        innerComposite.setLayoutData(innerGridData);

        final GridData gridDataButton1 = new GridData();
        gridDataButton1.horizontalAlignment = GridData.FILL;
        gridDataButton1.verticalAlignment = GridData.FILL;
        gridDataButton1.grabExcessHorizontalSpace = true;
        gridDataButton1.grabExcessVerticalSpace = false;
        sourcePortButton = new Button(innerComposite, SWT.RADIO);
        sourcePortButton.setText(MWResourceBundleUtils.getMessage("Page.Port.sourcePortButton"));
        sourcePortButton.setLayoutData(gridDataButton1);
        sourcePortButton.setSelection(true);
        // Matches the source button's preselected state, so the shared data holds a valid type
        // even if no button is ever touched.
        migData.setPortAssignmentType("source");
        // Selection is tracked through mouse-up and key-release instead of a selection listener.
        // Each handler checks getSelection, so an event on a button that did not become selected
        // changes nothing.
        sourcePortButton.addMouseListener(new MouseListener() {

            @Override
            public void mouseDown(MouseEvent e) {
                // do nothing
            }

            @Override
            public void mouseUp(MouseEvent e) {
                // disable port starting value input box and set the corresponding properties
                if (sourcePortButton.getSelection()) {
                    portBlockStartingValText.setEnabled(false);
                    migData.setPortAssignmentType("source");
                    // keep starting value to empty (not used)
                    migData.setPortStartingValue("");
                }
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // do nothing
            }

        });
        // The keyboard path does the same work as the mouse path, so arrow keys or space between
        // radio buttons update the data too.
        sourcePortButton.addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent e) {
                // disable port starting value input box and set the corresponding properties
                if (sourcePortButton.getSelection()) {
                    portBlockStartingValText.setEnabled(false);
                    migData.setPortAssignmentType("source");
                    // keep starting value to empty (not used)
                    migData.setPortStartingValue("");
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

        });
        // Two placeholder labels leave a two-row gap between radio options in the one-column grid.
        new Label(innerComposite, SWT.NONE); // place holder
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataButton2 = new GridData();
        gridDataButton2.horizontalAlignment = GridData.FILL;
        gridDataButton2.verticalAlignment = GridData.FILL;
        gridDataButton2.grabExcessHorizontalSpace = true;
        gridDataButton2.grabExcessVerticalSpace = false;
        targetPortButton = new Button(innerComposite, SWT.RADIO);
        targetPortButton.setText(MWResourceBundleUtils.getMessage("Page.Port.targetPortButton"));
        targetPortButton.setLayoutData(gridDataButton2);
        targetPortButton.addMouseListener(new MouseListener() {

            @Override
            public void mouseDown(MouseEvent e) {
                // do nothing
            }

            @Override
            public void mouseUp(MouseEvent e) {
                // disable port starting value input box and set the corresponding properties
                if (targetPortButton.getSelection()) {
                    portBlockStartingValText.setEnabled(false);
                    migData.setPortAssignmentType("target");
                    // keep starting value to empty (not used)
                    migData.setPortStartingValue("");
                }
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // do nothing
            }

        });
        targetPortButton.addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent e) {
                // disable port starting value input box and set the corresponding properties
                if (targetPortButton.getSelection()) {
                    portBlockStartingValText.setEnabled(false);
                    migData.setPortAssignmentType("target");
                    // keep starting value to empty (not used)
                    migData.setPortStartingValue("");
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

        });
        new Label(innerComposite, SWT.NONE); // place holder
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataButton3 = new GridData();
        gridDataButton3.horizontalAlignment = GridData.FILL;
        gridDataButton3.verticalAlignment = GridData.FILL;
        gridDataButton3.grabExcessHorizontalSpace = true;
        gridDataButton3.grabExcessVerticalSpace = false;
        definePortButton = new Button(innerComposite, SWT.RADIO);
        definePortButton.setText(MWResourceBundleUtils.getMessage("Page.Port.definePortButton"));
        definePortButton.setLayoutData(gridDataButton3);
        definePortButton.addMouseListener(new MouseListener() {

            @Override
            public void mouseDown(MouseEvent e) {
                // do nothing
            }

            @Override
            public void mouseUp(MouseEvent e) {
                // enable port starting value input box and set the corresponding properties
                if (definePortButton.getSelection()) {
                    // The starting value is not stored here; prePageNextClicked copies it only
                    // after it passes validation.
                    portBlockStartingValText.setEnabled(true);
                    migData.setPortAssignmentType("defined");
                }
            }

            @Override
            public void mouseDoubleClick(MouseEvent e) {
                // do nothing
            }

        });
        definePortButton.addKeyListener(new KeyListener() {

            @Override
            public void keyReleased(KeyEvent e) {
                // enable port starting value input box and set the corresponding properties
                if (definePortButton.getSelection()) {
                    portBlockStartingValText.setEnabled(true);
                    migData.setPortAssignmentType("defined");
                }
            }

            @Override
            public void keyPressed(KeyEvent e) {
                // do nothing
            }

        });
        // Only one placeholder here, so the text box sits closer to the "defined" button it
        // belongs to.
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataPortText = new GridData();
        gridDataPortText.horizontalIndent = MWConstants.H_INDENT;
        portBlockStartingValText = new Text(innerComposite, SWT.BORDER);
        // Starts disabled because "source" is the default choice.
        portBlockStartingValText.setEnabled(false);
        portBlockStartingValText.setLayoutData(gridDataPortText);

        // set page complete
        setControl(container);
        // Complete from the start; the real check runs in prePageNextClicked when Next is pressed.
        setPageComplete(true);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    /**
     * Runs when Next is pressed. It sets the assignment type from the actual button state, then
     * validates the starting port for "defined" mode and records the outcome with setCheckStatus.
     * Blank text counts as empty and gives the empty warning. Text that is not an int, such as "
     * 80" or "8o", gives the invalid warning. A value outside 0 to 49151 also gives the invalid
     * warning: 49151 passes, and 49152 fails.
     */
    @Override
    public void prePageNextClicked() {
        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // Re-reading the buttons covers any selection change the mouse or key listeners missed, so
        // the stored type matches what is shown.
        if (sourcePortButton.getSelection()) {
            // enforce using source assignment to prevent mistake
            migData.setPortAssignmentType("source");
        } else if (targetPortButton.getSelection()) {
            // enforce using target assignment to prevent mistake
            migData.setPortAssignmentType("target");
        } else if (definePortButton.getSelection()) {
            // enforce using defined assignment to prevent mistake
            migData.setPortAssignmentType("defined");
        } else {
            // should not fall here
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: undefined port assignment detected!");
        }
        // If the else branch above was taken, this logs whatever type was stored last; the page
        // does not block on that case.
        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD,
                "selected port asignment type is " + migData.getPortAssignmentType());

        // validity check of the starting port
        if (migData.getPortAssignmentType().equalsIgnoreCase("defined")) {
            // check the port ranage if the user selects the defined port mode
            MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                    "port assignment is starting at user defined port");
            // An empty string fails here, before parsing, so it gets its own warning message.
            if (portBlockStartingValText.getText() != null
                    && !portBlockStartingValText.getText().equalsIgnoreCase("")) {
                try {
                    int parsedPort = Integer.parseInt(portBlockStartingValText.getText());
                    // PORT_MIN to PORT_MAX is the span that excludes the dynamic range above PORT_MAX.
                    if (parsedPort >= MWConstants.PORT_MIN && parsedPort <= MWConstants.PORT_MAX) {
                        MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                                "page check passed - defined starting port within 0~49151");
                        // The raw text is stored, not parsedPort, so the stored string is exactly
                        // what the user typed. For example, "08080" parses to 8080 but is saved as
                        // "08080".
                        migData.setPortStartingValue(portBlockStartingValText.getText());
                        this.setCheckStatus(true);
                    } else {
                        MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                                "page check failed - defined starting port but not in 0~49151");
                        blockWarnMsg = MWResourceBundleUtils.getMessage("Page.Port.warnPortValInvalid");
                        this.setCheckStatus(false);
                    }
                } catch (NumberFormatException e) {
                    MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                            "page check failed - defined starting port but not an int");
                    // user writes a value that is not a number
                    blockWarnMsg = MWResourceBundleUtils.getMessage("Page.Port.warnPortValInvalid");
                    this.setCheckStatus(false);
                }
            } else {
                // user writes nothing
                MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                        "page check failed - no starting value defined");
                blockWarnMsg = MWResourceBundleUtils.getMessage("Page.Port.warnPortEmpty");
                this.setCheckStatus(false);
            }
        } else {
            // for other mode, check status is auto OK
            MigrationLogger.logp(Level.ALL, "PortValue", METHOD,
                    "port assignment not user-defined; page check auto OK");
            // Source and target modes need no starting value, so they always pass.
            this.setCheckStatus(true);
        }

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    /**
     * Shows the message stored by the last failed prePageNextClicked check in a modal error box
     * owned by this page's shell.
     */
    @Override
    public void warnPageCheckFailed() {
        final String METHOD = "warnPageCheckFailed";
        MigrationLogger.entering(CLASSNAME, METHOD);

        MessageBox warnMsg = new MessageBox(container.getShell(), SWT.ICON_ERROR);
        warnMsg.setText(MWResourceBundleUtils.getMessage("Page.ErrorTitle"));
        warnMsg.setMessage(this.blockWarnMsg);
        warnMsg.open();

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

}
