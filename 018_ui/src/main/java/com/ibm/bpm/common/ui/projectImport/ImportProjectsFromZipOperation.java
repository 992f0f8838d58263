package com.ibm.bpm.common.ui.projectImport;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.actions.WorkspaceModifyOperation;
import org.eclipse.ui.dialogs.IOverwriteQuery;
import org.eclipse.ui.internal.ide.IDEWorkbenchMessages;
import org.eclipse.ui.internal.wizards.datatransfer.ZipLeveledStructureProvider;
import org.eclipse.ui.wizards.datatransfer.ImportOperation;

/**
 * Finds every folder in a zip that directly holds a .project file and imports each one as a
 * workspace project.
 */
public class ImportProjectsFromZipOperation extends WorkspaceModifyOperation implements IOverwriteQuery
{
  protected class ProjectZipInfo {
    protected Object projectEntry;
    protected int depthInZip;
    protected List<Object> projectResources;
  }
  
  //The shell to use if UI prompting is needed.
  protected Shell fShellContext = null;
  
  //The zip file.
  protected File fZipFile;
  
  //Structure provider for the zip file
  protected ZipLeveledStructureProvider fStructureProvider;
  
  //Project naming to zip entry info
  protected Map<String, ProjectZipInfo> fProjectNameToInfo;
  
  //The projects to import within the zip file.
  protected Set<String> fProjectsToImport = null;

  /** Whether the user is asked before existing resources are overwritten. */
  protected boolean fPromptForOverwrite = false;

  /**
   * Sheet style bit (value 268435456).
   */
  public static final int SHEET = SWT.SHEET;
  
  /**
   * Creates a new Import Projects operation for the given zip file.
   * @param zipFile The zip file to import the projects from.
   * @throws IOException If an error occurs reading the zip file.
   */
  public ImportProjectsFromZipOperation(File zipFile) throws IOException {
    fZipFile = zipFile;
    // The zip is opened and scanned at construction, so getProjectsInZip is ready before execute
    // runs.
    try {
      init();
    } finally {
      if (fStructureProvider != null) {
        fStructureProvider.closeArchive();
      }
    }
  }
  
  /* (non-Javadoc)
   * Method declared on WorkspaceModifyOperation.
   */
  protected void execute(IProgressMonitor monitor) throws CoreException,
          InvocationTargetException, InterruptedException {
    try {
      init();
      for (String projectName : fProjectNameToInfo.keySet()) {
        // A null import set means import every project found in the zip.
        if (fProjectsToImport == null || fProjectsToImport.contains(projectName)) {
          importProject(projectName, fProjectNameToInfo.get(projectName),
                  fStructureProvider);
        }
      }
    } catch (IOException e) {
      throw new InvocationTargetException(e);
    } finally {
      fStructureProvider.closeArchive();
    }
  }
  
  // Recursively records every folder that directly contains a .project file.
  protected void findProjectsInZip(ZipLeveledStructureProvider provider,
          Map<String, ProjectZipInfo> projects, Object startingElement,
          int depth) {
    // Depth counts folders from the zip root; 0 means the .project sits directly under the root.
    List children = provider.getChildren(startingElement);
    if (children == null) {
      return;
    }
    for (Object child : children) {
      if (provider.isFolder(child)) {
        // Subfolders are scanned before the .project check, so nested projects are found too.
        findProjectsInZip(provider, projects, child, depth + 1);
      }
      if (".project".equals(provider.getLabel(child))) {
        ProjectZipInfo info = new ProjectZipInfo();
        info.depthInZip = depth;
        info.projectEntry = startingElement;
        // Projects are keyed by folder label, so two folders with the same name in different
        // places keep only the last one found.
        projects.put(provider.getLabel(startingElement), info);
      }
    }
  }
  
  /**
   * Get the projects found in the zip file.
   * @return A set of names of projects located in the zip file.
   */
  public Set<String> getProjectsInZip() {
    return fProjectNameToInfo.keySet();
  }
  
  /**
   * Imports a single project from the zip file.
   * @param projectName The name for the new project.
   * @param info The project information within the zip file to import from.
   * @param provider The structure provider for the zip file.
   * @return always <code>true</code>.
   * @throws InvocationTargetException
   * @throws InterruptedException
   */
  protected boolean importProject(String projectName,
          ProjectZipInfo info, ZipLeveledStructureProvider provider)
          throws InvocationTargetException, InterruptedException {
    IWorkspace workspace = ResourcesPlugin.getWorkspace();
    IProject project = workspace.getRoot().getProject(projectName);
    List children = provider.getChildren(info.projectEntry);
    // Stripping depthInZip leading segments puts the project folder's contents at the project
    // root; for example a.project at depth 2 loses its two parent folders.
    provider.setStrip(info.depthInZip);
    ImportOperation op = new ImportOperation(project.getFullPath(),
            provider.getRoot(), provider, this, children);
    if (fShellContext != null) {
      op.setContext(fShellContext);
    }
    op.run(new NullProgressMonitor());
    return true;
  }
  
  /**
   * Initializes the import operation. Finds projects in the zip file.
   * 
   * @throws IOException
   */
  protected void init() throws IOException {
    String zipName = fZipFile.getPath();
    ZipFile srcZip = new ZipFile(zipName);
    fStructureProvider = new ZipLeveledStructureProvider(
            srcZip);
    Object root = fStructureProvider.getRoot();
    fProjectNameToInfo = new HashMap<>();
    findProjectsInZip(fStructureProvider, fProjectNameToInfo, root, 0);
  }
  
  /*
   * (Non-Javadoc) Method declared on IOverwriteQuery
   */
  public String queryOverwrite(String pathString) {
    // Without prompting, every existing resource is overwritten.
    if (fPromptForOverwrite) {
      final String ALL = "ALL";//$NON-NLS-1$
      final String NOALL = "NOALL";//$NON-NLS-1$
      final String YES = "YES";//$NON-NLS-1$
      final String NO = "NO";//$NON-NLS-1$
      final String CANCEL = "CANCEL";//$NON-NLS-1$
      
      // The order matches the button labels below, so the dialog's button index picks the answer.
      final String[] returnCodes = { YES, ALL, NO, NOALL, CANCEL };
      final String msg;
      final Path path = new Path(pathString);

      // The name-and-path message needs a file extension and at least two segments so there is a
      // parent path to show.
      if ((path.getFileExtension() != null)
              && path.segmentCount() >= 2)
        msg = NLS.bind(
                IDEWorkbenchMessages.WizardDataTransfer_overwriteNameAndPathQuestion,
                path.lastSegment(), path.removeLastSegments(1).toOSString());
      else
        msg = NLS.bind(IDEWorkbenchMessages.WizardDataTransfer_existsQuestion, pathString);

      // run in syncExec because callback is from an operation,
      // which is probably not running in the UI thread.
      Shell shell = fShellContext;
      if (shell == null)
        shell = Display.getDefault().getActiveShell();
      
      final MessageDialog dialog = new MessageDialog(fShellContext,
              IDEWorkbenchMessages.Question, null, msg, MessageDialog.QUESTION,
              new String[] { IDialogConstants.YES_LABEL,
                      IDialogConstants.YES_TO_ALL_LABEL, IDialogConstants.NO_LABEL,
                      IDialogConstants.NO_TO_ALL_LABEL, IDialogConstants.CANCEL_LABEL },
              0) {
        protected int getShellStyle() {
          return super.getShellStyle() | SWT.SHEET;
        }
      };
      
      // The dialog is opened through syncExec so it blocks until answered even when called off the
      // UI thread.
      shell.getDisplay().syncExec(new Runnable() {
        public void run() {
          dialog.open();
        }
        
      });
      
      // A negative code, such as the dialog closing without a button, is treated as CANCEL.
      return dialog.getReturnCode() < 0 ? CANCEL
              : returnCodes[dialog.getReturnCode()];
      
    } else {
      return "ALL";
    }
  }
  
  public void setProjectsToImport( Set<String> projectsToImport) {
    fProjectsToImport = projectsToImport;
  }
    
  public void setPromptForOverwrite(boolean promptForOverwrite){
    fPromptForOverwrite = promptForOverwrite;
  }

  /**
   * @param shell
   */
  public void setShellContext(Shell shell) {
    fShellContext  = shell;    
  }
  
}
