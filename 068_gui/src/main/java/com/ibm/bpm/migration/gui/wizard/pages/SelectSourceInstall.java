/*
 * Builds and validates a wizard page where the user picks the source installation to migrate,
 * either from installs found by SourceInstallOp.scanInstalls for the target install or by browsing
 * to a directory. createControl fills installList and a display list in the same order. It also
 * wires two radio buttons whose listeners switch which input is enabled and record the choice in
 * the shared WizardCommonData browsed flag. The browse button opens a directory dialog on mouse up
 * or on a completed Enter or space press, and puts the canonical path into a read-only text field.
 * prePageNextClicked then reads that flag: for a browsed path it asks IOHelper for install info
 * and checks it against the target, storing the entry or a failure message, while for a list
 * choice it stores the entry at the selected index. warnPageCheckFailed shows whichever failure
 * message was stored last.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.IOHelper;
import com.ibm.bpm.migration.gui.internal.SourceInstallOp;
import com.ibm.bpm.migration.gui.internal.datatype.InstallEntry;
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
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SelectSourceInstall extends MigrationWizardPage {
    
    private static final String CLASSNAME = "SelectSourceInstall";

    // DirectoryDialog instance that  asks users for the path of the source install
    private DirectoryDialog dirDialog = null;
    
    // Buttons
    private Button browseDirButton = null;
    /**
     * Radio for choosing from the scanned list; its listener and the browse radio's listener both
     * drive the same enable states and browsed flag.
     */
    private Button selectInstallButton;
    /**
     * Radio for choosing a directory through the dialog; it starts unselected, so list mode is the
     * starting mode.
     */
    private Button browseInstallButton;
    
    // Text fields
    private Text browsedPathText;
    
    // Miscellaneous
    private Composite container;
    private Composite innerComposite;
    /**
     * Display list whose row i is built from installList entry i, so a selection index maps
     * straight to an InstallEntry in prePageNextClicked.
     */
    private List srcInstallList;
    /**
     * Result of SourceInstallOp.scanInstalls, assigned in createControl; prePageNextClicked
     * indexes into it, so createControl must run before Next is handled.
     */
    private java.util.List<InstallEntry> installList;
    /**
     * Failure text chosen by the last failing check in prePageNextClicked and shown by
     * warnPageCheckFailed; it stays empty until a check fails and is not cleared when a later
     * check passes.
     */
    private String warnFailMsg = "";
    /**
     * Wizard-wide data: this page reads the target install and writes the source install and the
     * browsed flag.
     */
    private WizardCommonData migData;
    
    
    //User selected instance
    private String selectedInstance = null;
    
    /**
     * Only stores the shared data and sets the page texts; no widgets exist until createControl
     * runs, so methods that touch widgets depend on it having run first.
     */
    public SelectSourceInstall(WizardCommonData migrationData) {
        super("SelectSourceInstallPage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.SrcInstall.Description"));
        migData = migrationData;
    }

    /**
     * Adds only entry and exit logging around the superclass launch.
     */
    @Override
    public void launch() {
        final String METHOD = "launch";
        MigrationLogger.entering(CLASSNAME, METHOD);
        super.launch();
        MigrationLogger.exiting(CLASSNAME, METHOD);
        
    }

    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);
        
        // The outer container has two columns, the sidebar canvas in the first cell and
        // innerComposite in the second; numColumns is set after setLayout, which still works
        // because the layout reads it when laying out.
        container = new Composite(parent, SWT.NONE);
        Shell shell = parent.getShell();
        GridLayout layout = new GridLayout();
        container.setLayout(layout);
        layout.numColumns = 2;
        
        // get list of installs
        installList = SourceInstallOp.scanInstalls(migData.getTargetInstall());
        
        // reset the browse state whenever the page is built
        migData.setSourceInstallBrowsed(false);
        
        //Add side image on the left
        GridData gridDataLabelCanvas = new GridData();
        gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
        
        // The canvas keeps the fixed sidebar-image size because it grabs no excess space and uses
        // both size hints; sideImage is inherited from the superclass.
        Canvas canvas = new Canvas(container, SWT.BORDER);
        canvas.setBackgroundImage(sideImage);
        canvas.setLayoutData(gridDataLabelCanvas);

        // Single-column inner frame, so every control below is stacked top to bottom in creation
        // order and reordering the constructor calls reorders the page.
        innerComposite = new Composite(container, SWT.BORDER);
        GridLayout innerGridLayout = new GridLayout();
        innerGridLayout.numColumns = 1;
        innerComposite.setLayout(innerGridLayout);
        GridData innerGridData = new GridData();
        innerGridData.horizontalAlignment = GridData.END;
        innerGridData.verticalAlignment = GridData.BEGINNING;
        innerGridData.grabExcessHorizontalSpace = true;
        innerGridData.grabExcessVerticalSpace = true;
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;

        innerComposite.setLayoutData(innerGridData);
        
        

        
        // radio button and a list to select path
        
        GridData gridDataRadioSelect = new GridData();
        gridDataRadioSelect.horizontalAlignment = GridData.FILL;
        gridDataRadioSelect.verticalAlignment = GridData.FILL;
        gridDataRadioSelect.grabExcessHorizontalSpace = true;
        gridDataRadioSelect.grabExcessVerticalSpace = false;
        
        selectInstallButton = new Button(innerComposite, SWT.RADIO);
        selectInstallButton.setText(MWResourceBundleUtils
                .getMessage("Page.SrcInstall.radioSelectLabel"));
        // When the user switches modes both radio listeners run, one seeing selection true and the
        // other false, and both branches drive the widgets to the same final state, so the order
        // of the two events does not matter.
        selectInstallButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                widgetSelected(event);
            }

            @Override
            public void widgetSelected(SelectionEvent event) {
                if (selectInstallButton.getSelection()) {
                    browseDirButton.setEnabled(false);
                    browsedPathText.setEnabled(false);
                    srcInstallList.setEnabled(true);
                    migData.setSourceInstallBrowsed(false);
                    // In list mode with no scanned installs nothing can be chosen, so Next is
                    // disabled; when rows exist the completion state is left as it was.
                    if (srcInstallList.getItemCount() == 0) {
                        setPageComplete(false);
                    }
                } else {
                    browseDirButton.setEnabled(true);
                    browsedPathText.setEnabled(true);
                    srcInstallList.setEnabled(false);
                    migData.setSourceInstallBrowsed(true);
                    // Browse mode enables Next even before a path is chosen; an empty path is
                    // rejected later in prePageNextClicked with the browsedEmpty message.
                    setPageComplete(true);
                }
            }
            
        });
        selectInstallButton.setLayoutData(gridDataRadioSelect);
        
        // setSelection sends no selection event, so the listener does not run here and the
        // starting enabled states are set directly on the widgets below.
        selectInstallButton.setSelection(true);
        
        // SINGLE allows at most one selected row, which prePageNextClicked reads as a single
        // index.
        srcInstallList = new List(innerComposite, SWT.SINGLE | SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL);
        GridData installListField = new GridData(
                GridData.FILL_HORIZONTAL);
        installListField.horizontalAlignment = GridData.FILL;
        installListField.verticalAlignment = GridData.FILL;
        installListField.grabExcessHorizontalSpace = true;
        installListField.grabExcessVerticalSpace = false;
        // The indent lines the list up under its radio label; the browse prompt, path text and
        // browse button use the same indent.
        installListField.horizontalIndent = MWConstants.H_INDENT;
        installListField.heightHint = MWConstants.LIST_VERTICAL_HEIGHT;
        
        srcInstallList.setLayoutData(installListField);
        // Each row shows the directory followed by the description in brackets, e.g. directory
        // /opt/A with description X shows as /opt/A (X); rows are added in installList order to
        // keep the indices aligned.
        for(InstallEntry entry : installList) {
            srcInstallList.add(
                entry.getInstallDirectory() + " (" + entry.getInstallEntryDesciption() + ")");
        }
        
        
        //Add a new section for browse button and there will be a radio button.
              
        GridData gridDataRadioBrowse = new GridData(GridData.GRAB_HORIZONTAL);
        gridDataRadioBrowse.horizontalAlignment = GridData.FILL;
        gridDataRadioBrowse.verticalAlignment = GridData.FILL;
        gridDataRadioBrowse.grabExcessHorizontalSpace = true;
        gridDataRadioBrowse.grabExcessVerticalSpace = false;
        
        
        browseInstallButton = new Button(innerComposite, SWT.RADIO);
        browseInstallButton.setText(MWResourceBundleUtils
                .getMessage("Page.SrcInstall.radioBrowseLabel"));
        browseInstallButton.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent event) {
                widgetSelected(event);
            }

            @Override
            public void widgetSelected(SelectionEvent event) {
                // Mirror of the list radio listener with the branches swapped; a change to one
                // must be matched in the other.
                if (browseInstallButton.getSelection()) {
                    browseDirButton.setEnabled(true);
                    browsedPathText.setEnabled(true);
                    srcInstallList.setEnabled(false);
                    migData.setSourceInstallBrowsed(true);
                    setPageComplete(true);
                } else {
                    browseDirButton.setEnabled(false);
                    browsedPathText.setEnabled(false);
                    srcInstallList.setEnabled(true);
                    migData.setSourceInstallBrowsed(false);
                    if (srcInstallList.getItemCount() == 0) {
                        setPageComplete(false);
                    }
                }
            }
            
        });
        browseInstallButton.setLayoutData(gridDataRadioBrowse);
     // by default, browsing is not selected
        browseInstallButton.setSelection(false);
        
        // label prompting the user to browse to the source installation
        GridData gridDataBrowsePrompt = new GridData();
        gridDataBrowsePrompt.horizontalAlignment = GridData.FILL;
        gridDataBrowsePrompt.verticalAlignment = GridData.FILL;
        gridDataBrowsePrompt.grabExcessHorizontalSpace = false;
        gridDataBrowsePrompt.grabExcessVerticalSpace = false;
        gridDataBrowsePrompt.horizontalIndent = MWConstants.H_INDENT;
        Label browsePrompt = new Label(innerComposite, SWT.NONE);
        browsePrompt.setText(MWResourceBundleUtils
                .getMessage("Page.SrcInstall.browseHeaderLabel"));
        browsePrompt.setLayoutData(gridDataBrowsePrompt);
        
        // text box that contains path of location that was browsed
        browsedPathText = new Text(innerComposite, SWT.SINGLE | SWT.BORDER);
        browsedPathText.setText("");
        browsedPathText.setEnabled(false);
        // Not editable, so this text changes only through the browse handlers, and
        // prePageNextClicked can read it as the last path accepted from the dialog.
        browsedPathText.setEditable(false);
        GridData gridDataBrowsedPath = new GridData();
        gridDataBrowsedPath.horizontalAlignment = GridData.FILL;
        gridDataBrowsedPath.grabExcessHorizontalSpace = true;
        gridDataBrowsedPath.grabExcessVerticalSpace = false;
        gridDataBrowsedPath.horizontalIndent = MWConstants.H_INDENT;
        browsedPathText.setLayoutData(gridDataBrowsedPath);
        
        // browse button and the directory dialog it opens
        GridData gridDataBrowseButton = new GridData();
        gridDataBrowseButton.grabExcessHorizontalSpace = false;
        gridDataBrowseButton.grabExcessVerticalSpace = false;
        gridDataBrowseButton.horizontalIndent = MWConstants.H_INDENT;
        browseDirButton = new Button(innerComposite, SWT.NONE);
        browseDirButton.setText(MWResourceBundleUtils
                .getMessage("Page.Browse"));
        browseDirButton.setEnabled(false);
        // One dialog is created per page build, owned by the page's shell, and reused for every
        // browse.
        dirDialog = new DirectoryDialog(shell);
        dirDialog.setText(MWResourceBundleUtils
                .getMessage("Page.SrcInstall.dirDialogTopic"));
        dirDialog.setMessage(MWResourceBundleUtils
                .getMessage("Page.SrcInstall.dirDialogMsg"));

        // The flag is set by keyPressed and consumed by keyReleased, so the dialog opens only when
        // both the press and the release of an activation key reach this button; a release with no
        // matching press here does nothing.
        browseDirButton.addKeyListener(new KeyListener() {
            
            // set only when an Enter or space key was pressed while the button had focus
            private boolean activationPressed = false;
            
            @Override
            public void keyReleased(KeyEvent e) {
                // The browse dialog is opened when an Enter or space key pressed on the button is
                // released, as well as on mouse up. Both handlers perform the same steps and must
                // be kept identical.
                boolean activate = activationPressed && (e.keyCode == SWT.CR
                        || e.keyCode == SWT.KEYPAD_CR || e.character == ' ');
                // Cleared on every release so that an old press cannot trigger a later release.
                activationPressed = false;
                if (!activate) {
                    return;
                }
                // open blocks until the dialog closes and returns null when the user cancels,
                // which the check below ignores.
                selectedInstance = dirDialog.open();
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "browsed directory (pre-canonicalized) is " + selectedInstance);
                // don't mark error if user aborts browsing for path
                if (selectedInstance != null && !selectedInstance.equals("")) {
                    // canonicalize the path so that the string
                    // for the path matches the filesystem's version
                    try {
                        File browsedDir = new File(selectedInstance);
                        // getCanonicalPath resolves relative parts and links, e.g. /opt/x/../y
                        // becomes /opt/y; on IOException the uncanonical dialog path is kept and
                        // still shown below.
                        selectedInstance = browsedDir.getCanonicalPath();
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "browsed directory (post-canonicalized) is " + selectedInstance);
                    } catch (IOException ioe) {
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: IO exception occured when acquiring canonical path of browsed directory!", ioe);
                    }
                    setPageComplete(true); // enable next button since user is making an effort to browse
                    // Written after canonicalization, so the text holds the canonical form when it
                    // succeeded; prePageNextClicked reads this text, not selectedInstance.
                    browsedPathText.setText(selectedInstance);
                }
            }
            
            @Override
            public void keyPressed(KeyEvent e) {
                // Every key press overwrites the flag, so pressing another key between the press
                // and release of Enter cancels the activation.
                activationPressed = (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR
                        || e.character == ' ');
            }
        });
        
        browseDirButton.addMouseListener(new MouseListener() {
            
            @Override
            public void mouseUp(MouseEvent e) {
                // Runs on release of any mouse button over the control, since e.button is not
                // checked; mouseDown and mouseDoubleClick below do nothing.
                selectedInstance = dirDialog.open();
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "browsed directory (pre-canonicalized) is " + selectedInstance);
                // don't mark error if user aborts browsing for path
                if (selectedInstance != null && !selectedInstance.equals("")) {
                    // canonicalize the path so that the string
                    // for the path matches the filesystem's version
                    try {
                        File browsedDir = new File(selectedInstance);
                        selectedInstance = browsedDir.getCanonicalPath();
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "browsed directory (post-canonicalized) is " + selectedInstance);
                    } catch (IOException ioe) {
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: IO exception occured when acquiring canonical path of browsed directory!", ioe);
                    }
                    setPageComplete(true); // enable next button since user is making an effort to browse
                    browsedPathText.setText(selectedInstance);
                }
            }
            
            @Override
            public void mouseDown(MouseEvent e) {
            }
            
            @Override
            public void mouseDoubleClick(MouseEvent e) {
            }
        });
        
        
        browseDirButton.setLayoutData(gridDataBrowseButton);
        
        // required method call
        setControl(container);
        
        // Starting completion depends only on the scan: with installs the first row is
        // preselected, so the list branch of prePageNextClicked has an index to use; with none,
        // Next stays disabled until browse mode is chosen.
        if (installList.size() > 0) {
            setPageComplete(true);
            srcInstallList.select(0);
        } else {
            setPageComplete(false);
        }
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
    
    @Override
    public void prePageNextClicked() {
        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);
        
        // Logged in both modes, so in list mode this shows the browse text, usually empty.
        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source install directory is " + browsedPathText.getText());
        
        // if user chose to browse an installation's path  instead of using the table
        if (migData.isSourceInstallBrowsed()) {
            
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source install directory is browsed");
            
            // is the browsed installation actually from a BPM product?
            if ((browsedPathText.getText() != null) &&
                    (!browsedPathText.getText().equalsIgnoreCase(""))) {
                
                // A null result is treated as the path holding no supported product; otherwise the
                // returned entry must also pass the compatibility check with the target before it
                // is stored.
                InstallEntry browsedEntry = IOHelper.getInstallInfoFromPath(browsedPathText.getText());
                
                if (browsedEntry == null) {
                    
                    MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - no supported BPM product found in given path");
                    // Each failing branch calls setCheckStatus(false) and picks its own message
                    // for warnPageCheckFailed.
                    setCheckStatus(false);
                    
                    warnFailMsg = MWResourceBundleUtils.getMessage("Page.SrcInstall.warnFail.browsedNotBPM");
                } else {
                    // ensure browsed source BPM is compatible
                    if (!InstallEntry.isInstallEntryCompatible(browsedEntry, migData.getTargetInstall())) {
                        
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - source BPM is not compatible with target");
                        setCheckStatus(false);
                        
                        warnFailMsg = MWResourceBundleUtils.getMessage("Page.SrcInstall.warnFail.browsedNotCompatible");
                    } else {
                        // A browsed source is stored only on this passing path; failed checks
                        // leave any earlier source install in migData unchanged.
                        migData.setSourceInstall(browsedEntry);
                        MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check passed - browsed path contains supported BPM product");
                        setCheckStatus(true);
                    }
                }
            } else {
                // Reached when browse mode was chosen but no directory was accepted, e.g. the
                // dialog was cancelled each time it opened.
                MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "page check failed - user did not browse when chose to browse source install");
                setCheckStatus(false);
                
                warnFailMsg = MWResourceBundleUtils.getMessage("Page.SrcInstall.warnFail.browsedEmpty");
            }
        }
        
        // otherwise if user selected installation found in the list
        else {
            
            // The list branch runs no further check and passes at once.
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source install directory selected, not browsed; page check auto OK");
            setCheckStatus(true); // listed installs were scanned against the target install
            // need to set path
            InstallEntry selectedSource = installList.get(srcInstallList.getSelectionIndex());
            // Stores the entry whose row is selected, relying on the list rows and installList
            // sharing indices.
            migData.setSourceInstall(selectedSource);
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source path should have been set as " + migData.getSourceInstall().getInstallDirectory());
        }
        
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
    
    @Override
    public void warnPageCheckFailed() {
        final String METHOD = "prePageNextClicked";
        MigrationLogger.entering(CLASSNAME, METHOD);
        
        // The box is parented to the page's shell and uses the error icon; open blocks until the
        // user dismisses it.
        MessageBox warnMsg = new MessageBox(container.getShell(), SWT.ICON_ERROR);
        warnMsg.setText(MWResourceBundleUtils.getMessage("Page.ErrorTitle"));
        // Shows the message from the most recent failed check in prePageNextClicked.
        warnMsg.setMessage(warnFailMsg);
        warnMsg.open();
        
        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
}
