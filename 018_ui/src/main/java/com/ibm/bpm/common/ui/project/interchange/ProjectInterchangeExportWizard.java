package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.emf.workbench.ui.wizard.datamodel.WTPWizard;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.wst.common.frameworks.internal.ui.ErrorDialog;

/**
 * <p>
 * Project interchange export wizard with a single page.
 * </p>
 */
public class ProjectInterchangeExportWizard extends WTPWizard implements IExecutableExtension, IExportWizard {
  private static final String PAGE_ONE = "pageOne";

  private static final String PROJECT_LOCATION_OVERWRITE_MESSAGE = ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_11;

  private IStructuredSelection _currentSelection;

  /**
   * <p>
   * Construct for the export wizard.
   * </p>
   */
  public ProjectInterchangeExportWizard() {
    super( new ProjectInterchangeExportDataModel() );

    // Initialize.
    init();

    // Acquire and/or set up the dialog settings.
    AbstractUIPlugin plugin = WorkbenchPlugin.getDefault();
    IDialogSettings dialogSettings = plugin.getDialogSettings();
    IDialogSettings section = dialogSettings.getSection( "ProjectInterchangeZipFileExportWizard" );
    if ( section == null ) {
      section = dialogSettings.addNewSection( "ProjectInterchangeZipFileExportWizard" );
    }
    setDialogSettings( section );
  }

  /**
   * <p>
   * Construct for the export wizard.
   * </p>
   * @param model the model describing the export operation.
   */
  public ProjectInterchangeExportWizard(WTPOperationDataModel model) {
    // This constructor skips the dialog settings setup done by the no-argument constructor, so the
    // wizard has no settings section unless the caller sets one.
    super( model );

    // Initialize.
    init();
  }

  protected void init() {
    // Initialize.
    setWindowTitle( ProjectInterchangeResourceHandler.ProjectInterchangeExportWizards_Title_ );
    setDefaultPageImageDescriptor( IDEWorkbenchPlugin.getIDEImageDescriptor( "wizban/exportzip_wiz.png" ) ); //$NON-NLS-1$
    setNeedsProgressMonitor( true );
  }

  protected WTPOperationDataModel createDefaultModel() {
    // Both constructors pass a model to the superclass, so this default is not relied on.
    return null;
  }

  protected boolean isCancelable() {
    return true;
  }

  protected boolean runForked() {
    // Running forked keeps the UI responsive, which the progress monitor enabled in init depends
    // on.
    return true;
  }

  /**
   * <p>
   * The current selection.
   * </p>
   */
  protected final IStructuredSelection getSelection() {
    return _currentSelection;
  }

  // Confirms overwrites before the export runs.
  protected boolean prePerformFinish() {
    // Returning false here stops the finish before the operation is created, so a declined
    // overwrite leaves the existing file untouched.
    return confirmOverwrites();
  }

  /**
   * <p>
   * This method will prompt for overwrite confirmation on any existing zip files that are to be
   * overwritten.
   * </p>
   * @return A boolean indicating whether the export operation can run ok. 
   */
  private boolean confirmOverwrites() {

    List existingZipFiles = new ArrayList();
    // The destination is read from the model each time Finish is pressed, so the check reflects
    // the last value the page wrote into the model.
    Path path = new Path( model.getStringProperty( "ProjectInterchangeExportDataModel.FILE_DESTINATION" ) );
    if ( locationExists( path ) ) {
      existingZipFiles.add( path.toString() );
    }
    return confirmOverwriteLocations( existingZipFiles );
  }

  /**
   * Determines whether the file at the given path exists, and returns <code>true</code> if it
   * does, <code>false</code> if not.
   * @param path The path to the file.
   * @return A boolean indication of whether the file exists. 
   */
  private boolean locationExists( Path path ) {
    // A directory at the destination also counts as existing and so triggers the overwrite prompt.
    return path.toFile().exists();
  }

  /**
   * This method prompts for overwrite confirmation on the files specified, and returns
   * <code>true</code> if no files were specified or all were confirmed to be overwritable.
   * @param existingZipFiles A list of zip files waiting overwrite confirmation.
   * @return A boolean indicating whether overwriting the files was confirmed. 
   */
  private boolean confirmOverwriteLocations(List existingZipFiles) {
    // With nothing to confirm no dialog is shown and the finish goes ahead.
    if ( existingZipFiles == null || existingZipFiles.isEmpty() ) {
      return true;
    }
    String[] zipFileNames = (String[]) existingZipFiles.toArray( new String[existingZipFiles.size()] );
    OverwriteDialog oDialog = new OverwriteDialog( getShell(), PROJECT_LOCATION_OVERWRITE_MESSAGE, zipFileNames );
    // Only the first dialog button (index 0) confirms the overwrite; any other button or closing
    // the dialog cancels the finish, so the export never runs.
    if ( oDialog.open() == 0 ) {
      return true;
    } else {
      return false;
    }
  }

  // IExecutableExtension.
  public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {
    // Do nothing.
  }

  // IExportWizard.
  public void init(IWorkbench workbench, IStructuredSelection currentSelection) {
    _currentSelection = currentSelection;
  }

  /**
   * <p>
   * Page management.
   * </p>
   */
  public void doAddPages() {
    // The model must be a ProjectInterchangeExportDataModel or this cast fails; the selection is
    // null if the workbench init method has not run yet.
    ProjectInterchangeExportWizardPage pageOne = new ProjectInterchangeExportWizardPage( (ProjectInterchangeExportDataModel) model,
        PAGE_ONE, getSelection() );
    addPage( pageOne );
  }

  protected boolean isSuccessfulFinish(WTPOperation newOperation) {
    // Any non-empty status list counts as a failed finish, so one warning or info status still
    // opens the error dialog and returns false.
    List statuses = ( (ProjectInterchangeExportOperation) newOperation ).getResult();
    if ( statuses.size() > 0 ) {
      // Print to error dialog containing all of the statuses.
      StringBuffer errorDialogMsg = new StringBuffer();
      for ( int i = 0; i < statuses.size(); i++ ) {
        IStatus status = (IStatus) statuses.get( i );
        errorDialogMsg.append( status.getMessage() );
        // Append newlines at the end of each message except the last.
        if ( i + 1 < statuses.size() ) {
          errorDialogMsg.append( "\n" );
        }
      }
      ErrorDialog.openError( getShell(), ProjectInterchangeResourceHandler.ProjectInterchangeExportWizard_0, errorDialogMsg.toString() );
      // Failure.
      return false;
    } else {
      // Success.
      return true;
    }
  }
}
