package com.ibm.bpm.migration.gui.wizard;

import com.ibm.bpm.migration.gui.internal.datatype.WizardCommonData;
import com.ibm.bpm.migration.gui.wizard.pages.AdditionalMigOp;
import com.ibm.bpm.migration.gui.wizard.pages.AppInstallDir;
import com.ibm.bpm.migration.gui.wizard.pages.BackupDirectory;
import com.ibm.bpm.migration.gui.wizard.pages.Introduction;
import com.ibm.bpm.migration.gui.wizard.pages.MigrationExecution;
import com.ibm.bpm.migration.gui.wizard.pages.MigrationResult;
import com.ibm.bpm.migration.gui.wizard.pages.PortValue;
import com.ibm.bpm.migration.gui.wizard.pages.SelectSourceInstall;
import com.ibm.bpm.migration.gui.wizard.pages.SelectSourceProfile;
import com.ibm.bpm.migration.gui.wizard.pages.Summary;
import com.ibm.bpm.migration.gui.wizard.pages.TargetProfile;
import com.ibm.bpm.migration.gui.wizard.pages.TypicalAdvancePath;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.util.logging.Level;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;

/**
 * <p>
 * This is the main class for the Migration Wizard (MW). It manages all wizard pages ({@link MigrationWizardPage}) and their sequence
 * during a wizard instance.
 * </p>
 * <p>
 * This is how everything works:
 * <ul>
 * <li>upon the start of each instance of the migration wizard (MW), an instance of this class is created. All wizard pages are created
 * in {@link #addPages()}, and are 'added' to the wizard in the order they are shown.</li>
 * <li>upon 'showPage' within the {@link MigrationWizardDialog} class, {@link MigrationWizardPage#launch()} can be triggered to enable
 * some simple GUI effect.</li>
 * </ul>
 * </p>
 * 
 * @see {@link MigrationWizardPage}
 * 
 */

public class MigrationWizard extends Wizard
{

  private static final String CLASSNAME = "MigrationWizard";
  /* All wizard pages */
  private Introduction introPage;
  private TypicalAdvancePath migrationPath;
  private SelectSourceInstall selectSrcInstall;
  private SelectSourceProfile selectSrcProfile;
  private BackupDirectory snapshotDir;
  private TargetProfile targetProfile;
  private AppInstallDir appInstallDirPage;
  private PortValue portValuePage;
  private AdditionalMigOp additionalMigOpPage;
  private Summary summaryPage;
  private MigrationExecution migrationExecutionPage;
  private MigrationResult migrationResultPage;
  /* Share data object */
  private WizardCommonData migrationData;
  /* Single instance holder */
  private static MigrationWizard thisWizard = null;

  /**
   * Constructor. Mainly used to set single instance reference.
   */
  public MigrationWizard()
  {
    final String METHOD = "MigrationWizard";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // The static holder always points at the most recently constructed wizard, so a second
    // instance replaces the first for every caller of getCurrentMigrationWizard.
    thisWizard = this;
    setNeedsProgressMonitor( true );
    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Get single MigrationWizard instance.
   * 
   * @return current MigrationWizard instance.
   * 
   */
  public static MigrationWizard getCurrentMigrationWizard()
  {
    return thisWizard;
  }

  @Override
  public void addPages()
  {
    final String METHOD = "addPages";
    MigrationLogger.entering( CLASSNAME, METHOD );

    // One shared data object is handed to every page, so values entered on one page are visible to
    // the pages that follow.
    migrationData = new WizardCommonData();

    // instantiate wizard pages
    introPage = new Introduction( migrationData );
    // Page construction order does not matter; only the addPage order below sets the navigation
    // sequence.
    migrationPath = new TypicalAdvancePath( migrationData );
    selectSrcInstall = new SelectSourceInstall( migrationData );
    selectSrcProfile = new SelectSourceProfile( migrationData );
    snapshotDir = new BackupDirectory( migrationData );
    targetProfile = new TargetProfile( migrationData );
    appInstallDirPage = new AppInstallDir( migrationData );
    portValuePage = new PortValue( migrationData );
    additionalMigOpPage = new AdditionalMigOp( migrationData );
    summaryPage = new Summary( migrationData );
    migrationExecutionPage = new MigrationExecution( migrationData );
    migrationResultPage = new MigrationResult( migrationData );

    /*
     * set wizard pages sequence: pages are shown in the order they are added
     */

    // first screen: introduction
    addPage( introPage );
    // select migration path
    addPage( migrationPath );
    // select source installation
    addPage( selectSrcInstall );
    // select source profile
    addPage( selectSrcProfile );
    // snapshot directory
    addPage( snapshotDir );
    // select target profile
    addPage( targetProfile );
    // switch application location
    addPage( appInstallDirPage );
    // resolve port conflict
    addPage( portValuePage );
    // prepare additional settings
    addPage( additionalMigOpPage );
    // summary page
    addPage( summaryPage );
    // migration status page
    addPage( migrationExecutionPage );
    // result screen -- very end
    addPage( migrationResultPage );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }// addPages()

  @Override
  public IWizardPage getNextPage( IWizardPage currentPage )
  {
    final String METHOD = "getNextPage";
    // set to be not shown page one-by-one till it meets the target page
    // if last page is null, return null
    // otherwise, if last page is toBeShown == false, repeat the above steps

    MigrationWizardPage nextPage;

    // get next page first
    nextPage = (MigrationWizardPage) super.getNextPage( currentPage );

    // The cast assumes every added page is a MigrationWizardPage; adding any other page type would
    // fail here with a ClassCastException.
    if ( nextPage != null ) // current page is not the last one

    {
      // Hidden pages are skipped recursively, so a run of several hidden pages is passed over in
      // one call and a hidden last page yields null.
      if ( nextPage.isToBeShown() ) // get the page
      {
        return nextPage;
      }
      else
      // to-be-shown status is set as false
      {
        // update next page status to finished
        nextPage.setPageComplete( true );
        // keep trying to get the page to be shown
        return getNextPage( nextPage );
      }
    }
    else
    // current page is already the last one
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "no more page left" );

      return null;
    }
  }

  /**
   * Invoked when 'finish' button is hit. Nothing else to do here; the wizard simply closes.
   */
  public boolean performFinish()
  {
    final String METHOD = "performFinish";
    MigrationLogger.entering( CLASSNAME, METHOD );

    MigrationLogger.exiting( CLASSNAME, METHOD );

    // Always returns true, so Finish closes the dialog without further work.
    return true;
  }

}
