package com.ibm.bpm.migration.gui.wizard;

import com.ibm.bpm.migration.gui.Activator;
import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.resourcebundle.MWResourceBundleUtils;
import com.ibm.bpm.migration.gui.wizard.pages.MigrationExecution;
import com.ibm.wbicore.migration.MigrationException;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.logging.Level;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

/**
 * Main wizard dialog class for BPM migration wizard. It manages GUI elements for wizard, page navigation and button event handling
 * mechanism.
 * 
 */

public class MigrationWizardDialog extends WizardDialog
{

  private static final String CLASSNAME = "MigrationWizardDialog";

  /**
   * constructor
   * 
   * @param parentShell
   * @param newWizard
   */
  public MigrationWizardDialog( Shell parentShell, IWizard newWizard )
  {
    super( parentShell, newWizard );
  }

  /**
   * Set the page as the current (visible) page. When focus is put on a certain page, its launch() method is called to trigger some
   * GUI state changes.
   * 
   * @param page
   *          the new page.
   */
  @Override
  public void showPage( IWizardPage page )
  {
    final String METHOD = "showPage";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // let the WizardDialogClass do the page switching
    super.showPage( page );
    // only active current page
    ( (MigrationWizardPage) page ).launch();
    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Open a migration wizard dialog for a new wizard instance. This method only deals with level of wizard dialog, and does not
   * involve actual page control or flow.
   * 
   * @return primary window shell open return code.
   */
  @SuppressWarnings("restriction")
  public static int startMigrationWizardDialog()
  {
    final String METHOD = "startMigrationWizardDialog";

    // set was.install.root as system properties from cmd line
    // protect against relative path by using the canonical path
    try
    {
      final File browsedDir = new File( System.getProperty( "was.install.root" ) );
      // Store the canonical form so the log directory and later path use do not depend on the
      // working directory; if the property is unset, new File(null) throws before this catch.
      System.setProperty( "was.install.root", browsedDir.getCanonicalPath() );
    }
    catch ( IOException e1 )
    {
      System.out.println( "CRITICAL FAILURE - failed to set was.install.root value" );
    }

    /** Initialize the migration logger first */
    try
    {
      // Runs before any other logging so messages go to the file; on failure the wizard still
      // opens.
      initializeMigrationLogger();
    }
    catch ( MigrationException e )
    {
      System.out.println( "logger initialization failed" );
      e.printStackTrace( System.out );
    }

    /** Set the default log level */
    MigrationLogger.setLogLevel( Level.ALL );
    /** Log messages with the name of Log method from where you are logging */

    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
        "Logger is set and initialized from MigrationWizardDialog" );

    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD,
        "was.install.root is " + System.getProperty( "was.install.root" ) );

    // The hidden shell serves only as a parent for the dialog's shell; getParentShell below
    // returns null to the framework.
    Shell shell_Main = new Shell( Display.getDefault() ); // ( initially ) hidden dummy main window
    int dialogResult = 0;

    Image windowIcon = Activator.getImageDescriptor( "icons/MigWiz_window_16.gif" ).createImage();
    Window.setDefaultImage( windowIcon ); // set default icon for every window

    // Create a Wizard and pass the wizard instance to the WizardDialog
    MigrationWizard wizard = new MigrationWizard();
    wizard.setWindowTitle( MWResourceBundleUtils.getMessage( "Wizard.Title" ) );

    MigrationWizardDialog dialog = new MigrationWizardDialog( new Shell( shell_Main ), wizard );
    dialog.setShellStyle( SWT.SHELL_TRIM );
    // create() must run before getShell() is used to size the window, since the shell does not
    // exist until then.
    dialog.create(); // instantiate actual wizard dialog and its parent
    dialog.getShell().setSize( MWConstants.WIZARDDIALOG_WIDTH, MWConstants.WIZARDDIALOG_HEIGHT ); // set initial main window size
    dialog.setBlockOnOpen( true );
    // Close the splash screen at the last step before opening the
    // wizard dialog
    Platform.endSplash();

    // Open the main dialog
    dialogResult = dialog.open(); // show actual wizard dialog and pages. blocks until OK/Cancel/Finish button is hit.

    // When the wizard closes, close the window
    dialog.close();
    Display.getDefault().close(); // close the display

    MigrationLogger.exiting( CLASSNAME, METHOD );

    return dialogResult;
  }

  /**
   * Asks for confirmation before closing the shell. Closing is ignored while the migration is being executed.
   */
  @Override
  protected void handleShellCloseEvent()
  {
    // Close is confirmed unless the migration execution page is current with a migration running;
    // in that case the close request is silently ignored.
    if ( !getCurrentPage().getName().equals( "MigrationExecutionPage" )
        || !( (MigrationExecution) getCurrentPage() ).isMigrationExecInProgress() )
    {
      MessageBox mb = new MessageBox( super.getShell(), SWT.ICON_QUESTION | SWT.OK
          | SWT.CANCEL );
      mb.setText( MWResourceBundleUtils.getMessage( "Wizard.Exit.Title" ) );
      mb.setMessage( MWResourceBundleUtils.getMessage( "Wizard.Exit.Message" ) );
      int rc = mb.open();
      if ( rc == SWT.OK )
      {
        super.handleShellCloseEvent();
      }
    }
  }

  /**
   * invoked when 'Next' button is pushed.
   */
  @Override
  protected void nextPressed()
  {
    final String METHOD = "nextPressed";
    MigrationLogger.entering( CLASSNAME, METHOD );

    // invoke method on the page that handles data backup for the next button
    // click -- should store previous user selections / values
    ( (MigrationWizardPage) getCurrentPage() ).prePageNextClicked();

    // On a failed check the page stays current and only its warning is shown; postPageNextClicked
    // and the page switch are skipped.
    if ( ( (MigrationWizardPage) getCurrentPage() ).pageCheckOK() )
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "content of current page is checked out fine" );
      /*
       * page content is checked out; proceed
       */
      // invoke method on the page that handles next-page related work before
      // switching page -- get info for next page
      ( (MigrationWizardPage) getCurrentPage() ).postPageNextClicked();
      MigrationLogger.exiting( CLASSNAME, METHOD );
      // Exit is logged before super.nextPressed because the page switch, including launch() of the
      // next page, happens inside that call.
      super.nextPressed();
    }
    else
    {
      MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "content of current page is NOT checked out fine" );
      /*
       * page content is not ready; ask user to input again
       */
      ( (MigrationWizardPage) getCurrentPage() ).warnPageCheckFailed();
      MigrationLogger.exiting( CLASSNAME, METHOD );
    }
  }

  /**
   * invoked when 'Cancel' button is pushed. Asks for confirmation before cancelling the wizard.
   */
  @Override
  protected void cancelPressed()
  {
    MessageBox mb = new MessageBox( super.getShell(), SWT.ICON_QUESTION | SWT.OK
        | SWT.CANCEL );
    mb.setText( MWResourceBundleUtils.getMessage( "Wizard.Exit.Title" ) );
    mb.setMessage( MWResourceBundleUtils.getMessage( "Wizard.Exit.Message" ) );
    int rc = mb.open();
    if ( rc == SWT.OK )
    {
      // Cancel only proceeds after the user confirms with OK; dismissing the box keeps the wizard
      // open.
      super.cancelPressed();
    }
  }

  /**
   * Enable or disable Next button for the wizard -- using value specified by user.
   * 
   * @param enable
   *          new enablement status.
   */
  public void setEnableNextButton( boolean enable )
  {
    final String METHOD = "setEnableNextButton";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // set the button status
    getButton( IDialogConstants.NEXT_ID ).setEnabled( enable );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "next button enabled?" + enable );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Enable or disable (BUT DOESN'T RECOMMEND AT ALL EXCEPT FOR MigrationExecutionPage) Cancel button for the wizard -- using value
   * specified by user.
   * 
   * @param enable
   *          new enablement status.
   */
  public void setEnableCancelButton( boolean enable )
  {
    final String METHOD = "setEnableCancelButton";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // set the button status
    getButton( IDialogConstants.CANCEL_ID ).setEnabled( enable );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "cancel button enabled?" + enable );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Enable or disable Back button for the wizard -- using value specified by user.
   * 
   * @param enable
   *          new enablement status.
   */
  public void setEnableBackButton( boolean enable )
  {
    final String METHOD = "setEnableBackButton";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // set the button status
    getButton( IDialogConstants.BACK_ID ).setEnabled( enable );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "back button enabled?" + enable );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * Enable or disable Finish button for the wizard -- using value specified by user.
   * 
   * @param enable
   *          new enablement status.
   */
  public void setEnableFinishButton( boolean enable )
  {
    final String METHOD = "setEnableFinishButton";
    MigrationLogger.entering( CLASSNAME, METHOD );
    // set the button status
    getButton( IDialogConstants.FINISH_ID ).setEnabled( enable );
    MigrationLogger.logp( Level.ALL, CLASSNAME, METHOD, "finish button enabled?" + enable );

    MigrationLogger.exiting( CLASSNAME, METHOD );
  }

  /**
   * turn off the original functionality of the parent shell, since we want to use SWT.SHELL_TRIM
   */
  @SuppressWarnings("restriction")
  @Override
  protected Shell getParentShell()
  {
    final String METHOD = "getParentShell";
    MigrationLogger.entering( CLASSNAME, METHOD );

    /** no parent shell for this wizard dialog */

    MigrationLogger.exiting( CLASSNAME, METHOD );

    // Returning null gives the dialog a top-level shell, which SHELL_TRIM styling needs.
    return null;
  }

  /**
   * Initialize log manager for GUI. This method needs to be called before any logging starts.
   * 
   * @throws MigrationException
   */
  protected static void initializeMigrationLogger() throws MigrationException
  {
    String logDir = System.getProperty( "was.install.root" ) + File.separator + "logs" + File.separator
        + "bpm_migration";
    File file = new File( logDir );
    // The result of mkdirs is not checked; if the directory cannot be made, initialize is left to
    // report the failure.
    file.mkdirs();
    String sysOutFileName = logDir + File.separator + "BPMMigrationGUISysOut" + "_"
        + new Date().toString().replaceAll( " ", "-" ).replaceAll( ":", "." ) + ".log";
    MigrationLogger.initialize( sysOutFileName, false );
    MigrationLogger.addSystemOutHandler();
    MigrationLogger.flush();
  }
}
