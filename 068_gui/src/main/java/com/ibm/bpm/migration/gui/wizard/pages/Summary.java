/*
 * Shows a read-only summary of the migration settings collected by earlier wizard pages, then
 * composes the command strings the migration run will use. createControl builds the widgets once:
 * a side image canvas and a column of bordered groups holding prompt/value label pairs. launch
 * must run after createControl because it fills those labels. It first records trace settings from
 * system properties and, on the typical path, derives the target profile, snapshot path, port mode
 * and dmgr options into the shared WizardCommonData. It then displays the values, composes four
 * commands from the updated data, stores them back and re-lays out the page.
 */
package com.ibm.bpm.migration.gui.wizard.pages;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.MigrationComposeCommands;
import com.ibm.bpm.migration.gui.internal.datatype.ProfileEntry;
import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.MigrationWizardPage;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.File;
import java.util.logging.Level;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * The Summary page provides users with a review of the data entered across the
 * wizard page flow.  The information here directly derives from the data object
 * being passed across the wizard page flow (in this case an instance of
 * WizardCommonData).
 * 
 * This page also composes the actual commands to be invoked by our migration
 * command wrapper and stores them in the common data object.
 *
 */
public class Summary extends MigrationWizardPage {
   /**
    * Class name passed to every MigrationLogger entering, exiting and logp call so trace lines can
    * be attributed to this page.
    */
   private static final String CLASSNAME = "Summary";
   /**
    * Top-level two-column composite handed to setControl; holds the side image canvas and
    * innerComposite.
    */
   private Composite           container;
   /**
    * Single-column composite holding every summary widget stacked vertically; it is also the
    * parent whose layout launch refreshes through label2.
    */
   private Composite                    innerComposite;
   /**
    * Shared wizard data object; launch both reads it and writes derived settings and composed
    * command strings into it.
    */
   private WizardCommonData    migData;

   // UI compoenents
   private Label label2;
   
   /**
    * Each group below holds prompt/value label pairs: prompts get fixed text in createControl, and
    * the matching Info labels stay blank until launch fills them.
    */
   private Group sourceGroup;
   private Label sourceInstallProductPrompt;
   private Label sourceInstallProductInfo;
   private Label sourceInstallPathPrompt;
   private Label sourceInstallPathInfo;
   private Label sourceProfileNamePrompt;
   private Label sourceProfileNameInfo;
   private Label sourceProfilePathPrompt;
   private Label sourceProfilePathInfo;

   /**
    * Target counterpart of sourceGroup; on the typical path its profile name and path show values
    * computed in launch rather than ones entered on an earlier page.
    */
   private Group targetGroup;
   private Label targetInstallProductPrompt;
   private Label targetInstallProductInfo;
   private Label targetInstallPathPrompt;
   private Label targetInstallPathInfo;
   private Label targetProfileNamePrompt;
   private Label targetProfileNameInfo;
   private Label targetProfilePathPrompt;
   private Label targetProfilePathInfo;

   /**
    * Holds the snapshot directory row, which on the typical path shows the path derived in launch.
    */
   private Group snapshotGroup;
   private Label snapshotPathPrompt;
   private Label snapshotPathInfo;
   
   /**
    * Holds port assignment, application install directory and old script support rows; the last
    * two show a not-applicable message unless the source profile type is dmgr.
    */
   private Group extraGroup;
   private Label portPrompt;
   private Label portInfo;
   private Label appInstallPrompt;
   private Label appInstallInfo;
   private Label oldScriptSupportPrompt;
   private Label oldScriptSupportInfo;

   /**
    * Constructor for Summary.  Must pass in a WizardCommonData argument by design
    * to ensure this page will always require information to be propagated from
    * one end to the other.
    * @param migrationData WizardCommonData data object that allows information passage
    * across the wizard pages.
    */
   public Summary(WizardCommonData migrationData) {
      // Registers the page under the name "SummaryPage"; title and description are looked up in
      // the resource bundle by key.
      super("SummaryPage");
      setTitle(MWResourceBundleUtils.getMessage("Page.Title"));
      setDescription(MWResourceBundleUtils.getMessage("Page.Summary.Description"));
      // Only the reference is stored, so settings launch writes into migData are visible to every
      // other holder of the same object.
      this.migData = migrationData;
   }

   /**
    * Summary overrides the launch() method to fill in the actual data that
    * appears troughout the various controls rendered.  The content here are
    * produced and transferred from data between the various wizard pages.
    */
   @Override
   public void launch() {
      // Local method name used for entry, exit and logp tracing.
      final String METHOD = "launch";
      MigrationLogger.entering(CLASSNAME, METHOD);
      
      
      // determine trace params options (if set properly) for purpose of passing them
      // down to the command invocations during the migration process.
      String traceFileString = null;
      // Both trace strings stay null unless the inner branch runs; when it does not, migData's
      // trace and trace file strings are not touched, and only the flag is set to false.
      String traceString = null;
      // Trace parameters count as given only when both the trace and traceFile properties are set
      // and non-empty. For example, trace set but traceFile missing or empty takes the else branch
      // below and sets the flag to false.
      if (System.getProperty("trace") != null && !(System.getProperty("trace").equals(""))) {
         if (System.getProperty("traceFile") != null && !(System.getProperty("traceFile").equals(""))) {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "proper trace options are passed in");
            // The flag is set before the strings so that every path through this block leaves it
            // with a definite value for this launch.
            this.migData.setTraceParamsGiven(true);
            traceString = System.getProperty("trace");
            this.migData.setTraceString(traceString);
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "trace value is " + this.migData.getTraceString());
            traceFileString = System.getProperty("traceFile");
            this.migData.setTraceFileString(traceFileString);
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "traceFile value is " + this.migData.getTraceFileString());
         }
         else {
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "trace options are either not given or passed in improperly; no trace options will be passed down during migration runtime process invocations");
            this.migData.setTraceParamsGiven(false);
         }
      }
      else {
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "trace options are either not given or passed in improperly; no trace options will be passed down during migration runtime process invocations");
         this.migData.setTraceParamsGiven(false);
      }
      
      // in this launch we are basically populating the profile info and snapshot
      // directory depending on if we are going down "typical" scenario or not.
      if (this.migData.isTypicalPath()) {
         // first set the profile name / path data
         ProfileEntry newTargetProfile = new ProfileEntry();
         // A fresh ProfileEntry is built on each typical-path launch and replaces whatever target
         // profile earlier pages stored; its name and type are copied from the source profile.
         newTargetProfile.setProfileName(this.migData.getSourceProfile().getProfileName());
         // Target profile path is the was.install.root property joined with "profiles" and the
         // source profile name, for example "/opt/target" and "Dmgr01" give
         // "/opt/target/profiles/Dmgr01".
         String targetProfilePathComputed = System.getProperty("was.install.root") + File.separator + "profiles" + File.separator +
                                            this.migData.getSourceProfile().getProfileName();
         newTargetProfile.setProfilePath(targetProfilePathComputed);
         newTargetProfile.setProfileType(this.migData.getSourceProfile().getProfileType());
         this.migData.setTargetProfile(newTargetProfile);

         // in typical path we construct the snapshot path as such:
         // if OS is win,  C:/MigrationSnapshots/[last segment of source install dir]
         // else, /MigrationSnapshots/[last segment of source install dir]
         String sourceInstallPath = this.migData.getSourceInstall().getInstallDirectory();
         // strip everything up to the last separator so only the leaf folder remains
         while (sourceInstallPath.indexOf(File.separator) >= 0) {
            // Each pass drops the text up to and including the first separator. For example,
            // "/opt/was/AppServer" becomes "opt/was/AppServer", then "was/AppServer", then
            // "AppServer". A directory ending in a separator leaves an empty string.
            sourceInstallPath = sourceInstallPath.substring(sourceInstallPath.indexOf(File.separator)+1);
         }

         // The OS check is a case-insensitive substring match on os.name, so "Windows 10"
         // lowercases to "windows 10" and takes the drive-letter branch. That gives, for example,
         // "C:\MigrationSnapshots\AppServer".
         if ((System.getProperty("os.name").toLowerCase()).indexOf("win") >= 0) {
            this.migData.setSnapshotPath("C:" + File.separator + "MigrationSnapshots" + File.separator +
                                         sourceInstallPath);
         }
         else {
            // Non-Windows result is rooted at the file system root, for example
            // "/MigrationSnapshots/AppServer".
            this.migData.setSnapshotPath(File.separator + "MigrationSnapshots" + File.separator + sourceInstallPath);
         }
         
         // in this "typical" path, we set port assignment to be equal to what is used by source
         this.migData.setPortAssignmentType("source");
         
         // for deployment manager profile migration, override the keep current app dir
         // setting to be false, as well as set the supportOldScripts flag to be true.
         if (this.migData.getSourceProfile().getProfileType().equals("dmgr")) {
            // Because this runs on every typical-path launch, any earlier choice for these two
            // options is replaced, and the summary below then shows the default app directory and
            // old script support enabled.
            this.migData.setKeepCurrentAppDir(false);
            this.migData.setSupportOldScripts(true);
         }
      }
      else {
         // in this "generic" migration scenario, ports are copied from the source
         // product unless the source profile is of type "default".
         if (!this.migData.getSourceProfile().getProfileType().equals("default")) {
            // For a source profile of type "default", the port assignment type is left as earlier
            // pages set it, and that stored value alone picks the display branch below.
            this.migData.setPortAssignmentType("source");
         }
      }
      
      // install data
      this.sourceInstallProductInfo.setText(" " +
                      this.migData.getSourceInstall().getInstallEntryDesciption() + " ");
      // Values are wrapped in a leading and trailing space to pad them inside their bordered
      // labels; the same padding is used for every Info label.
      this.sourceInstallPathInfo.setText(" " +
                      this.migData.getSourceInstall().getInstallDirectory() + " ");

      // profile data  
      this.sourceProfileNameInfo.setText(" " +
                      this.migData.getSourceProfile().getProfileName() + " ");
      // Source profile values come straight from migData, while the target values below are read
      // after the typical-path block so they show the computed target profile.
      this.sourceProfilePathInfo.setText(" " +
                      this.migData.getSourceProfile().getProfilePath() + " ");
      // logging
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source install product: " +
                           this.migData.getSourceInstall().getInstallEntryDesciption());
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source install path: " +
                           this.migData.getSourceInstall().getInstallDirectory());

      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source profile name: " +
                           this.migData.getSourceProfile().getProfileName());
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "source profile path: " +
                           this.migData.getSourceProfile().getProfilePath());
          
      
      // target env data
      this.targetInstallProductInfo.setText(" " +
                      this.migData.getTargetInstall().getInstallEntryDesciption() + " ");
      this.targetInstallPathInfo.setText(" " +
                      this.migData.getTargetInstall().getInstallDirectory() + " ");
      // On the typical path this shows the source profile name copied into the newly built target
      // profile.
      this.targetProfileNameInfo.setText(" " +
                      this.migData.getTargetProfile().getProfileName() + " ");
      // On the typical path this is the path computed from was.install.root; on other paths it is
      // whatever earlier pages stored.
      this.targetProfilePathInfo.setText(" " +
                      this.migData.getTargetProfile().getProfilePath() + " ");

      // logging
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "target install product: " +
                           this.migData.getTargetInstall().getInstallEntryDesciption());
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "target install path: " +
                           this.migData.getTargetInstall().getInstallDirectory());
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "target profile name: " +
                           this.migData.getTargetProfile().getProfileName());
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "target profile path: " +
                           this.migData.getTargetProfile().getProfilePath());

      
      // snapshot data  
      this.snapshotPathInfo.setText(" " + this.migData.getSnapshotPath() + " ");
      // The snapshot path is logged as stored, so the log matches the label text minus its
      // padding.
      MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "snapshot directory: " +
                           this.migData.getSnapshotPath());


      
      // port assignment copying the source ports
      if (this.migData.getPortAssignmentType().equals("source")) {
         // Three port assignment types are recognised: "source", "target" and "defined"; each maps
         // to its own resource bundle message.
         this.portInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.PortAssignment.Source") + " ");
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "port assignment is copying source ports");
      }
      // port assignment can also be just keeping the target ports
      else if (this.migData.getPortAssignmentType().equals("target")) {
         this.portInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.PortAssignment.Target") + " ");
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "port assignment is keeping target ports");
      }
      // custom port assignment comes with a starting value
      else if (this.migData.getPortAssignmentType().equals("defined")) {
         // The header message is joined directly to the starting value with no separator, so any
         // spacing between them must come from the message text itself.
         this.portInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.PortAssignment.CustomHeader") +
                                         this.migData.getPortStartingValue() + " ");
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "port assignment is custom starting at " + this.migData.getPortStartingValue());
      }
      // this should never happen
      else {
         // For an unrecognised type portInfo is not updated, so it keeps its earlier text, which
         // is empty on the first launch; only the log records the type.
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: " +
                              "extra group table creation: unexpected port assignment type detected!");
         MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "the unexpected type is: " + this.migData.getPortAssignmentType());
      }
      
      // app install directory (only applicable to dmgr migration)
      if (this.migData.getSourceProfile().getProfileType().equals("dmgr")) {
         // These two settings are shown only for a dmgr source profile; on the typical path they
         // reflect the overrides applied earlier in this method.
         if (this.migData.isKeepCurrentAppDir()) {
            this.appInstallInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.AppInstall.Unchanged") + " ");
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "app install dir setting is keeping current directories");
         }
         else {
            this.appInstallInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.AppInstall.Default") + " ");
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "app install dir setting is using default directory in target install");
         }
         
         // old dmgr script support
         if (this.migData.isSupportOldScripts()) {
            this.oldScriptSupportInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.OldScript.Enabled") + " ");
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "old script support is enabled");
         }
         else {
            this.oldScriptSupportInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.OldScript.Disabled") + " ");
            MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "old script support is disabled");
         }
      }
      else {
         // Any profile type other than dmgr shows the not-applicable message in both rows,
         // whatever the stored flags are.
         this.appInstallInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.NA") + " ");
         this.oldScriptSupportInfo.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.NA") + " ");
      }

      
      // after all the environment parameters are filled, we are ready to produce
      // the actual commands being used to execute various steps.
      this.label2.setText(MWResourceBundleUtils.getMessage("Page.Summary.label2"));
      // Commands are composed only after every migData change above, so each compose call receives
      // the trace flag, target profile, snapshot path and port type as set in this launch.
      String snapshotCmdString            = MigrationComposeCommands.composeSnapshotCommand(this.migData);
      String targetProfileCreateCmdString = MigrationComposeCommands.composeCreateTargetProfileCommand(this.migData);
      String migratePrintCmdString        = MigrationComposeCommands.composeLoggingMigrationCommand(this.migData);
      String migrateExecCmdString         = MigrationComposeCommands.composeExecMigrationCommand(this.migData);

      // after commands are composed, they should be set as part of the common
      // data object for future reference
      this.migData.setSnapshotCmdString(snapshotCmdString);
      // Storing all four strings back into migData lets later steps reuse them without composing
      // them again; the public and execute forms of the migrate command are kept separately.
      this.migData.setTargetProfileCreationCmdString(targetProfileCreateCmdString);
      this.migData.setMigrateCmdPublicString(migratePrintCmdString);
      this.migData.setMigrateCmdExecuteString(migrateExecCmdString);

      // Label texts changed after the first layout, so the inner composite is laid out again with
      // changed=true to recompute sizes; otherwise longer values could be clipped to their old
      // widths.
      this.label2.getParent().layout(true);
      // The superclass launch runs last, after every label and stored command has been set.
      super.launch();
      MigrationLogger.exiting(CLASSNAME, METHOD);
   }

   /** 
    * Renders all the UI components in a given workspace.
    * @param parent Composite object passed in.
    */
   @Override
   public void createControl(Composite parent) {
      // Local method name used for entry and exit tracing.
      final String METHOD = "createControl";
      MigrationLogger.entering(CLASSNAME, METHOD);
      
      // Widget construction happens only here, and launch dereferences the fields assigned below,
      // so this method must run before launch.
      this.container = new Composite(parent, SWT.NONE);
      GridLayout layout = new GridLayout();
      this.container.setLayout(layout);
      // numColumns is set after setLayout, which still works because the container holds the same
      // GridLayout object. Its two columns place the canvas left and innerComposite right.
      layout.numColumns = 2;
      
      // left side product image panel
      GridData gdLabelCanvas = new GridData();
      gdLabelCanvas.horizontalAlignment = SWT.BEGINNING;
      gdLabelCanvas.verticalAlignment = SWT.BEGINNING;
      gdLabelCanvas.grabExcessHorizontalSpace = false;
      gdLabelCanvas.grabExcessVerticalSpace = false;
      gdLabelCanvas.heightHint = MWConstants.SIDEBARIMAGE_HEIGHT;
      gdLabelCanvas.widthHint = MWConstants.SIDEBARIMAGE_WIDTH;
      // The fixed size hint keeps the side image panel from stretching. The sideImage
      // field is supplied by the superclass.
      Canvas cv = new Canvas(this.container, SWT.BORDER);
      // The canvas draws the superclass side image as its background and holds no child widgets.
      cv.setBackgroundImage(sideImage);
      cv.setLayoutData(gdLabelCanvas);

      // right side inner composite that contains all the UI elements
      this.innerComposite = new Composite(this.container, SWT.BORDER);
      // One column makes each child of innerComposite its own row, so the creation order below is
      // the on-screen order from top to bottom.
      GridLayout inner = new GridLayout();

      this.innerComposite.setLayout(inner);
      inner.numColumns = 1;
      
      // GridData for horizontally space needs to be significantly larger than
      // others so associated UI don't appear too squished...
      GridData gridData = new GridData();
      // The inner frame is right-aligned and grabs extra space in both directions, with size hints
      // from MWConstants setting its preferred size.
      gridData.horizontalAlignment = SWT.END;
      gridData.verticalAlignment = SWT.BEGINNING;
      gridData.grabExcessHorizontalSpace = true;
      gridData.grabExcessVerticalSpace = true;  // allows vertical space to grow as big as needed
      gridData.widthHint = MWConstants.INSET_CONTENT_FRAME_WIDTH;
      gridData.heightHint = MWConstants.INSET_CONTENT_FRAME_HEIGHT;
      this.innerComposite.setLayoutData(gridData);
      
      
      // Introductory text wraps within the inner frame width.
      Label label1 = new Label(innerComposite, SWT.WRAP);
      label1.setText(MWResourceBundleUtils.getMessage("Page.Summary.label1"));
      
      // An empty label acts as a blank spacer row between the intro text and the source group.
      new Label(innerComposite, SWT.NONE);

      // this is the group widget depicting source install/profile info
      this.sourceGroup = new Group(innerComposite, SWT.WRAP);
      // Each group uses two columns, and GridLayout fills cells in creation order, so every prompt
      // label must be created immediately before its value label; reordering the pairs would
      // misalign prompts and values.
      GridLayout sourceGroupGridLayout = new GridLayout();
      sourceGroupGridLayout.numColumns = 2;
      this.sourceGroup.setLayout(sourceGroupGridLayout);
      
      // Prompt cells do not grab horizontal space, while each Info cell does, so any extra width
      // goes to the value column.
      GridData gdSrcInstallProdPrompt = new GridData();
      gdSrcInstallProdPrompt.horizontalAlignment = SWT.FILL;
      gdSrcInstallProdPrompt.verticalAlignment = SWT.FILL;
      gdSrcInstallProdPrompt.grabExcessHorizontalSpace = false;
      gdSrcInstallProdPrompt.grabExcessVerticalSpace = false;
      // Prompt text is fixed here and padded like the values; the value label beside it is left
      // blank for launch.
      this.sourceInstallProductPrompt = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceInstallProductPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.SourceInstallProductPrompt") + " ");
      this.sourceInstallProductPrompt.setLayoutData(gdSrcInstallProdPrompt);

      GridData gdSrcInstallProdInfo = new GridData();
      gdSrcInstallProdInfo.horizontalAlignment = SWT.FILL;
      gdSrcInstallProdInfo.verticalAlignment = SWT.FILL;
      gdSrcInstallProdInfo.grabExcessHorizontalSpace = true;
      gdSrcInstallProdInfo.grabExcessVerticalSpace = false;
      // Blank until launch writes the source product description.
      this.sourceInstallProductInfo = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceInstallProductInfo.setLayoutData(gdSrcInstallProdInfo);

      GridData gdSrcInstallPathPrompt = new GridData();
      gdSrcInstallPathPrompt.horizontalAlignment = SWT.FILL;
      gdSrcInstallPathPrompt.verticalAlignment = SWT.FILL;
      gdSrcInstallPathPrompt.grabExcessHorizontalSpace = false;
      gdSrcInstallPathPrompt.grabExcessVerticalSpace = false;
      this.sourceInstallPathPrompt = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceInstallPathPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.SourceInstallPathPrompt") + " ");
      this.sourceInstallPathPrompt.setLayoutData(gdSrcInstallPathPrompt);
      
      GridData gdSrcInstallPathInfo = new GridData();
      gdSrcInstallPathInfo.horizontalAlignment = SWT.FILL;
      gdSrcInstallPathInfo.verticalAlignment = SWT.FILL;
      gdSrcInstallPathInfo.grabExcessHorizontalSpace = true;
      gdSrcInstallPathInfo.grabExcessVerticalSpace = false;
      this.sourceInstallPathInfo = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceInstallPathInfo.setLayoutData(gdSrcInstallPathInfo);

      GridData gdSrcProfNamePrompt = new GridData();
      gdSrcProfNamePrompt.horizontalAlignment = SWT.FILL;
      gdSrcProfNamePrompt.verticalAlignment = SWT.FILL;
      gdSrcProfNamePrompt.grabExcessHorizontalSpace = false;
      gdSrcProfNamePrompt.grabExcessVerticalSpace = false;
      this.sourceProfileNamePrompt = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceProfileNamePrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.SourceProfileNamePrompt") + " ");
      this.sourceProfileNamePrompt.setLayoutData(gdSrcProfNamePrompt);
      
      GridData gdSrcProfNameInfo = new GridData();
      gdSrcProfNameInfo.horizontalAlignment = SWT.FILL;
      gdSrcProfNameInfo.verticalAlignment = SWT.FILL;
      gdSrcProfNameInfo.grabExcessHorizontalSpace = true;
      gdSrcProfNameInfo.grabExcessVerticalSpace = false;
      this.sourceProfileNameInfo = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceProfileNameInfo.setLayoutData(gdSrcProfNameInfo);

      GridData gdSrcProfPathPrompt = new GridData();
      gdSrcProfPathPrompt.horizontalAlignment = SWT.FILL;
      gdSrcProfPathPrompt.verticalAlignment = SWT.FILL;
      gdSrcProfPathPrompt.grabExcessHorizontalSpace = false;
      gdSrcProfPathPrompt.grabExcessVerticalSpace = false;
      this.sourceProfilePathPrompt = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceProfilePathPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.SourceProfilePathPrompt") + " ");
      this.sourceProfilePathPrompt.setLayoutData(gdSrcProfPathPrompt);
      
      GridData gdSrcProfPathInfo = new GridData();
      gdSrcProfPathInfo.horizontalAlignment = SWT.FILL;
      gdSrcProfPathInfo.verticalAlignment = SWT.FILL;
      gdSrcProfPathInfo.grabExcessHorizontalSpace = true;
      gdSrcProfPathInfo.grabExcessVerticalSpace = false;
      this.sourceProfilePathInfo = new Label(this.sourceGroup, SWT.BORDER);
      this.sourceProfilePathInfo.setLayoutData(gdSrcProfPathInfo);
      
      // this is the group widget depicting target install/profile info
      this.targetGroup = new Group(innerComposite, SWT.WRAP);
      // Same two-column prompt/value layout as the source group, filled from the target install
      // and target profile in launch.
      GridLayout targetGroupGridLayout = new GridLayout();
      targetGroupGridLayout.numColumns = 2;
      this.targetGroup.setLayout(targetGroupGridLayout);
      
      GridData gdTgtInstallProdPrompt = new GridData();
      gdTgtInstallProdPrompt.horizontalAlignment = SWT.FILL;
      gdTgtInstallProdPrompt.verticalAlignment = SWT.FILL;
      gdTgtInstallProdPrompt.grabExcessHorizontalSpace = false;
      gdTgtInstallProdPrompt.grabExcessVerticalSpace = false;
      this.targetInstallProductPrompt = new Label(this.targetGroup, SWT.BORDER);
      this.targetInstallProductPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.TargetInstallProductPrompt") + " ");
      this.targetInstallProductPrompt.setLayoutData(gdTgtInstallProdPrompt);

      GridData gdTgtInstallProdInfo = new GridData();
      gdTgtInstallProdInfo.horizontalAlignment = SWT.FILL;
      gdTgtInstallProdInfo.verticalAlignment = SWT.FILL;
      gdTgtInstallProdInfo.grabExcessHorizontalSpace = true;
      gdTgtInstallProdInfo.grabExcessVerticalSpace = false;
      this.targetInstallProductInfo = new Label(this.targetGroup, SWT.BORDER);
      this.targetInstallProductInfo.setLayoutData(gdTgtInstallProdInfo);

      GridData gdTgtInstallPathPrompt = new GridData();
      gdTgtInstallPathPrompt.horizontalAlignment = SWT.FILL;
      gdTgtInstallPathPrompt.verticalAlignment = SWT.FILL;
      gdTgtInstallPathPrompt.grabExcessHorizontalSpace = false;
      gdTgtInstallPathPrompt.grabExcessVerticalSpace = false;
      this.targetInstallPathPrompt = new Label(this.targetGroup, SWT.BORDER);
      this.targetInstallPathPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.TargetInstallPathPrompt") + " ");
      this.targetInstallPathPrompt.setLayoutData(gdTgtInstallPathPrompt);

      GridData gdTgtInstallPathInfo = new GridData();
      gdTgtInstallPathInfo.horizontalAlignment = SWT.FILL;
      gdTgtInstallPathInfo.verticalAlignment = SWT.FILL;
      gdTgtInstallPathInfo.grabExcessHorizontalSpace = true;
      gdTgtInstallPathInfo.grabExcessVerticalSpace = false;
      this.targetInstallPathInfo = new Label(this.targetGroup, SWT.BORDER);
      this.targetInstallPathInfo.setLayoutData(gdTgtInstallPathInfo);
      
      GridData gdTgtProfNamePrompt = new GridData();
      gdTgtProfNamePrompt.horizontalAlignment = SWT.FILL;
      gdTgtProfNamePrompt.verticalAlignment = SWT.FILL;
      gdTgtProfNamePrompt.grabExcessHorizontalSpace = false;
      gdTgtProfNamePrompt.grabExcessVerticalSpace = false;
      this.targetProfileNamePrompt = new Label(this.targetGroup, SWT.BORDER);
      this.targetProfileNamePrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.TargetProfileNamePrompt") + " ");
      this.targetProfileNamePrompt.setLayoutData(gdTgtProfNamePrompt);
      
      GridData gdTgtProfNameInfo = new GridData();
      gdTgtProfNameInfo.horizontalAlignment = SWT.FILL;
      gdTgtProfNameInfo.verticalAlignment = SWT.FILL;
      gdTgtProfNameInfo.grabExcessHorizontalSpace = true;
      gdTgtProfNameInfo.grabExcessVerticalSpace = false;
      this.targetProfileNameInfo = new Label(this.targetGroup, SWT.BORDER);
      this.targetProfileNameInfo.setLayoutData(gdTgtProfNameInfo);
      
      GridData gdTgtProfPathPrompt = new GridData();
      gdTgtProfPathPrompt.horizontalAlignment = SWT.FILL;
      gdTgtProfPathPrompt.verticalAlignment = SWT.FILL;
      gdTgtProfPathPrompt.grabExcessHorizontalSpace = false;
      gdTgtProfPathPrompt.grabExcessVerticalSpace = false;
      this.targetProfilePathPrompt = new Label(this.targetGroup, SWT.BORDER);
      this.targetProfilePathPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.TargetProfilePathPrompt") + " ");
      this.targetProfilePathPrompt.setLayoutData(gdTgtProfPathPrompt);
      
      GridData gdTgtProfPathInfo = new GridData();
      gdTgtProfPathInfo.horizontalAlignment = SWT.FILL;
      gdTgtProfPathInfo.verticalAlignment = SWT.FILL;
      gdTgtProfPathInfo.grabExcessHorizontalSpace = true;
      gdTgtProfPathInfo.grabExcessVerticalSpace = false;
      this.targetProfilePathInfo = new Label(this.targetGroup, SWT.BORDER);
      this.targetProfilePathInfo.setLayoutData(gdTgtProfPathInfo);
      
      
      // purposely put in an empty line to separate the UI elements...
      new Label(innerComposite, SWT.NONE);

      // GroupSection for snapshot group
      this.snapshotGroup = new Group(innerComposite, SWT.WRAP);
      // Single prompt/value row for the snapshot directory.
      GridLayout snapshotGroupGridLayout = new GridLayout();
      snapshotGroupGridLayout.numColumns = 2;
      this.snapshotGroup.setLayout(snapshotGroupGridLayout);

      GridData gdSnapshotPathPrompt = new GridData();
      gdSnapshotPathPrompt.horizontalAlignment = SWT.FILL;
      gdSnapshotPathPrompt.verticalAlignment = SWT.FILL;
      gdSnapshotPathPrompt.grabExcessHorizontalSpace = false;
      gdSnapshotPathPrompt.grabExcessVerticalSpace = false;
      this.snapshotPathPrompt = new Label(this.snapshotGroup, SWT.BORDER);
      this.snapshotPathPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.SnapshotDirectoryPrompt") + " ");
      this.snapshotPathPrompt.setLayoutData(gdSnapshotPathPrompt);

      GridData gdSnapshotPathInfo = new GridData();
      gdSnapshotPathInfo.horizontalAlignment = SWT.FILL;
      gdSnapshotPathInfo.verticalAlignment = SWT.FILL;
      gdSnapshotPathInfo.grabExcessHorizontalSpace = true;
      gdSnapshotPathInfo.grabExcessVerticalSpace = false;
      this.snapshotPathInfo = new Label(this.snapshotGroup, SWT.BORDER);
      this.snapshotPathInfo.setLayoutData(gdSnapshotPathInfo);

      
      // group that composes all extra information
      this.extraGroup = new Group(innerComposite, SWT.WRAP);
      // Three prompt/value rows in the same two-column form, in the order port assignment, app
      // install directory, old script support.
      GridLayout extraGroupGridLayout = new GridLayout();
      extraGroupGridLayout.numColumns = 2;
      this.extraGroup.setLayout(extraGroupGridLayout);

      GridData gdPortPrompt = new GridData();
      gdPortPrompt.horizontalAlignment = SWT.FILL;
      gdPortPrompt.verticalAlignment = SWT.FILL;
      gdPortPrompt.grabExcessHorizontalSpace = false;
      gdPortPrompt.grabExcessVerticalSpace = false;
      this.portPrompt = new Label(this.extraGroup, SWT.BORDER);
      this.portPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.PortAssignmentPrompt") + " ");
      this.portPrompt.setLayoutData(gdPortPrompt);

      GridData gdPortInfo = new GridData();
      gdPortInfo.horizontalAlignment = SWT.FILL;
      gdPortInfo.verticalAlignment = SWT.FILL;
      gdPortInfo.grabExcessHorizontalSpace = true;
      gdPortInfo.grabExcessVerticalSpace = false;
      // Text depends on the port assignment type and is set only in launch's recognised branches.
      this.portInfo = new Label(this.extraGroup, SWT.BORDER);
      this.portInfo.setLayoutData(gdPortInfo);

      GridData gdAppInstallPrompt = new GridData();
      gdAppInstallPrompt.horizontalAlignment = SWT.FILL;
      gdAppInstallPrompt.verticalAlignment = SWT.FILL;
      gdAppInstallPrompt.grabExcessHorizontalSpace = false;
      gdAppInstallPrompt.grabExcessVerticalSpace = false;
      this.appInstallPrompt = new Label(this.extraGroup, SWT.BORDER);
      this.appInstallPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.AppInstallPrompt") + " ");
      this.appInstallPrompt.setLayoutData(gdAppInstallPrompt);
      
      GridData gdAppInstallInfo = new GridData();
      gdAppInstallInfo.horizontalAlignment = SWT.FILL;
      gdAppInstallInfo.verticalAlignment = SWT.FILL;
      gdAppInstallInfo.grabExcessHorizontalSpace = true;
      gdAppInstallInfo.grabExcessVerticalSpace = false;
      // Shows either an app directory message or the not-applicable message, depending on the
      // source profile type at launch time.
      this.appInstallInfo = new Label(this.extraGroup, SWT.BORDER);
      this.appInstallInfo.setLayoutData(gdAppInstallInfo);

      GridData gdOldScriptSupportPrompt = new GridData();
      gdOldScriptSupportPrompt.horizontalAlignment = SWT.FILL;
      gdOldScriptSupportPrompt.verticalAlignment = SWT.FILL;
      gdOldScriptSupportPrompt.grabExcessHorizontalSpace = false;
      gdOldScriptSupportPrompt.grabExcessVerticalSpace = false;
      this.oldScriptSupportPrompt = new Label(this.extraGroup, SWT.BORDER);
      this.oldScriptSupportPrompt.setText(" " + MWResourceBundleUtils.getMessage("Page.Summary.OldScriptPrompt") + " ");
      this.oldScriptSupportPrompt.setLayoutData(gdOldScriptSupportPrompt);
      
      GridData gdOldScriptSupportInfo = new GridData();
      gdOldScriptSupportInfo.horizontalAlignment = SWT.FILL;
      gdOldScriptSupportInfo.verticalAlignment = SWT.FILL;
      gdOldScriptSupportInfo.grabExcessHorizontalSpace = true;
      gdOldScriptSupportInfo.grabExcessVerticalSpace = false;
      this.oldScriptSupportInfo = new Label(this.extraGroup, SWT.BORDER);
      // Like appInstallInfo, shows the not-applicable message for non-dmgr source profiles.
      this.oldScriptSupportInfo.setLayoutData(gdOldScriptSupportInfo);

      
      // purposely put in an empty line to separate the UI elements...
      new Label(innerComposite, SWT.NONE);
      
      // the "label2" text is set from within this page's launch() method.
      this.label2 = new Label(innerComposite, SWT.WRAP);
      
      // The outer container becomes the page control, and setPageComplete(true) marks the page
      // complete at once because it takes no input.
      setControl(this.container);
      setPageComplete(true);
      MigrationLogger.exiting(CLASSNAME,METHOD);
   }
}
