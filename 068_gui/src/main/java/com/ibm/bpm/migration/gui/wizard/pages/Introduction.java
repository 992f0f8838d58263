/*
 * Builds the wizard's first page: a two-column grid with a fixed-size side image on the left and a
 * bordered one-column content frame on the right. The frame holds two wrapped text labels and
 * three indented hyperlinks. While the controls are built, the page also stores the migration
 * target install in the shared WizardCommonData, read from the path in the was.install.root system
 * property. The page has no input fields, so it is marked complete as soon as it is built.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.IOHelper;
import com.ibm.bpm.migration.gui.internal.datatype.InstallEntry;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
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
 * Introductory page of the wizard
 * 
 * This page is the 1st page of the wizard.
 * 
 * #begin java code#
 * Introduction pageIntroduction = new Introduction(dataMigrationCommonData);
 * // configure your page here
 * // .......
 * addPage(pageIntroduction);
 * #end java code#
 */
public class Introduction extends MigrationWizardPage {
    /**
     * Class tag passed to every MigrationLogger entering/exiting call, so log lines from this page
     * can be told apart.
     */
    private static final String CLASSNAME = "Introduction";

    String selectedInstance = null;
    private Composite container;
    private Composite innerComposite;

    /**
     * Shared wizard data passed in by the constructor. The target install is written into it only
     * when createControl runs, so other holders of the same object see it only after that.
     */
    private WizardCommonData migData;

    /**
     * Registers the page under the name "IntroductionPage". It loads the title and description
     * from the resource bundle and keeps the caller's data object as given.
     */
    public Introduction(WizardCommonData migrationData) {
        super("IntroductionPage");
        setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
        setDescription(MWResourceBundleUtils.getMessage("Page.Intro.Description")); //$NON-NLS-1$        
        migData = migrationData;
    }

    @Override
    public void launch() {
        final String METHOD = "launch";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // Adds nothing of its own beyond the log entry and exit around the superclass launch.
        super.launch();

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }

    @Override
    public void createControl(Composite parent) {
        final String METHOD = "createControl";
        MigrationLogger.entering(CLASSNAME, METHOD);

        // Top-level control of the page; it is handed to setControl at the end of this method.
        container = new Composite(parent, SWT.NONE);
        final GridLayout layout = new GridLayout();
        container.setLayout(layout);
        // GridLayout reads numColumns when it lays out, so setting it after setLayout still takes
        // effect. The two columns are filled in creation order: the canvas first, then
        // innerComposite.
        layout.numColumns = 2;

        // the installation this wizard runs from is the migration target
        InstallEntry targetItself = IOHelper.getInstallInfoFromPath(System.getProperty("was.install.root"));
        // The page records the install it runs from as the target before any later page is shown.
        migData.setTargetInstall(targetItself);

        // The canvas is anchored top-left and grabs no extra space, so it stays at its width and
        // height hints.
        final GridData gridDataLabelCanvas = new GridData();
        gridDataLabelCanvas.horizontalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.verticalAlignment = GridData.BEGINNING;
        gridDataLabelCanvas.grabExcessHorizontalSpace = false;
        gridDataLabelCanvas.grabExcessVerticalSpace = false;
        // A fixed size for the side image canvas; the result pages use the same hints
        // so the image lines up across pages.
        gridDataLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
        gridDataLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;

        final Canvas canvas = new Canvas(container, SWT.BORDER);
        // sideImage is inherited from MigrationWizardPage.
        canvas.setBackgroundImage(sideImage);
        canvas.setLayoutData(gridDataLabelCanvas);

        // one column composite for info and form fields
        innerComposite = new Composite(container, SWT.BORDER);
        final GridLayout innerGridLayout = new GridLayout();
        innerGridLayout.numColumns = 1;
        innerComposite.setLayout(innerGridLayout);

        // The frame grabs the spare width and height and aligns to END, so any extra space goes to
        // this column rather than to the image.
        final GridData innerGridData = new GridData();
        innerGridData.horizontalAlignment = GridData.END;
        innerGridData.verticalAlignment = GridData.BEGINNING;
        innerGridData.grabExcessHorizontalSpace = true;
        innerGridData.grabExcessVerticalSpace = true;
        innerGridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
        innerGridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
        innerComposite.setLayoutData(innerGridData);

        // FILL plus horizontal grab lets a SWT.WRAP label take the frame's width. The long message
        // then wraps there instead of widening the page.
        final GridData gridDataLabel1 = new GridData();
        gridDataLabel1.horizontalAlignment = GridData.FILL;
        gridDataLabel1.verticalAlignment = GridData.FILL;
        gridDataLabel1.grabExcessHorizontalSpace = true;
        gridDataLabel1.grabExcessVerticalSpace = false;
        final Label label1 = new Label(innerComposite, SWT.WRAP);        
        label1.setText(MWResourceBundleUtils.getMessage("Page.Intro.label1"));
        label1.setLayoutData(gridDataLabel1);
        // In a one-column grid each child takes its own row, so an empty label adds one blank row
        // between the texts.
        new Label(innerComposite, SWT.NONE); // place holder

        final GridData gridDataLabel2 = new GridData();
        gridDataLabel2.horizontalAlignment = GridData.FILL;
        gridDataLabel2.verticalAlignment = GridData.FILL;
        gridDataLabel2.grabExcessHorizontalSpace = true;
        gridDataLabel2.grabExcessVerticalSpace = false;
        final Label label2 = new Label(innerComposite, SWT.WRAP);
        label2.setText(MWResourceBundleUtils.getMessage("Page.Intro.label2"));
        label2.setLayoutData(gridDataLabel2);
        new Label(innerComposite, SWT.NONE); // place holder

        // No FILL alignment, so the hyperlink keeps its preferred width and only the link text is
        // clickable.
        final GridData gridDataLinkChecklist = new GridData();
        gridDataLinkChecklist.grabExcessHorizontalSpace = false;
        gridDataLinkChecklist.grabExcessVerticalSpace = false;
        // The indent H_INDENT sets the links in from the wrapped text above them.
        gridDataLinkChecklist.horizontalIndent = MWConstants.H_INDENT;
        final Hyperlink linkChecklist = new Hyperlink(innerComposite, SWT.NONE);
        linkChecklist.setText(MWResourceBundleUtils.getMessage("Page.Intro.link.checklist"));
        // The hyperlink and its target address are handed to the inherited setLink.
        setLink(linkChecklist,
                "http://help.example/webapp/wsbroker/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_chk");
        linkChecklist.setLayoutData(gridDataLinkChecklist);

        // Same indent and sizing as the checklist link, so the three links line up in one column.
        final GridData gridDataLinkRuntime = new GridData();
        gridDataLinkRuntime.grabExcessHorizontalSpace = false;
        gridDataLinkRuntime.grabExcessVerticalSpace = false;
        gridDataLinkRuntime.horizontalIndent = MWConstants.H_INDENT;
        final Hyperlink linkRuntime = new Hyperlink(innerComposite, SWT.NONE);
        linkRuntime.setText(MWResourceBundleUtils.getMessage("Page.Intro.link.runtime"));
        setLink(linkRuntime,
                "http://help.example/webapp/wsbroker/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_rtproc");
        linkRuntime.setLayoutData(gridDataLinkRuntime);

        // The last link; the frame stays at its fixed height hint below it.
        final GridData gridDataLinkWizard = new GridData();
        gridDataLinkWizard.grabExcessHorizontalSpace = false;
        gridDataLinkWizard.grabExcessVerticalSpace = false;
        gridDataLinkWizard.horizontalIndent = MWConstants.H_INDENT;
        final Hyperlink linkWizard = new Hyperlink(innerComposite, SWT.NONE);
        linkWizard.setText(MWResourceBundleUtils.getMessage("Page.Intro.link.wizard"));
        setLink(linkWizard,
                "http://help.example/webapp/wsbroker/redirect?version=wbpm700&product=wps-dist&topic=bpmmig_wps_wiz");
        linkWizard.setLayoutData(gridDataLinkWizard);

        // set page complete
        setControl(container);
        // A JFace page must set its control inside createControl. Marking the page complete here
        // lets the wizard enable Next at once.
        setPageComplete(true);

        MigrationLogger.exiting(CLASSNAME, METHOD);
    }
}
