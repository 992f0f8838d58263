package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.emf.workbench.ui.wizard.datamodel.WTPWizard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.ui.internal.WorkbenchPlugin;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * This wizard provides users with the ability to import projects into the current workspace.
 */
public class ProjectInterchangeImportWizard extends WTPWizard implements IExecutableExtension,
        IExportWizard {

    /**
     * The id of the single page within the wizard.
     */
    private static final String PAGE_ONE = "pageOne";

    /**
     * Text messages for confirming overwrite of existing projects.
     */
    private static final String PROJECT_OVERWRITE_MESSAGE =
            ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_5_UI_;

    /**
     * Text messages for confirming overwrite of projects in location.
     */
    private static final String PROJECT_LOCATION_OVERWRITE_MESSAGE =
            ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_6_UI_;

    protected IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

    @SuppressWarnings("restriction")
    public ProjectInterchangeImportWizard()
    {
        super(new ProjectInterchangeImportDataModel());
        // init() runs after the model is handed to the superclass, so title, banner image and
        // progress monitor are set on every construction path.
        init();

        // Dialog settings come from the workbench UI plugin, under a section named after this
        // class, so entered values persist between wizard runs.
        IDialogSettings workbenchSettings = WorkbenchPlugin.getDefault().getDialogSettings();

        IDialogSettings section =
                workbenchSettings.getSection(ProjectInterchangeImportWizard.class.getSimpleName());
        // The section is created on first use only; later runs reuse the stored one.
        if (section == null)
        {
            section =
                    workbenchSettings.addNewSection(ProjectInterchangeImportWizard.class.getSimpleName());
        }

        setDialogSettings(section);

    }

    /**
     * This constructor sets no dialog settings; only the no-argument constructor does.
     */
    public ProjectInterchangeImportWizard(WTPOperationDataModel model) {
        super(model);
        init();
    }

    /**
     * Initialization of the wizard.
     */
    protected void init() {

        setWindowTitle(ProjectInterchangeResourceHandler.ProjectInterchangeImportWizards_Title_);
        setDefaultPageImageDescriptor(IDEWorkbenchPlugin.getIDEImageDescriptor("wizban/importzip_wiz.png")); //$NON-NLS-1$
        setNeedsProgressMonitor(true);
    }

    protected WTPOperationDataModel createDefaultModel() {
        return null;
    }

    /**
     * The model is cast to the import data model, so only that model type may be passed to the
     * constructor.
     */
    protected WTPOperation createBaseOperation() {
        return new ProjectInterchangeImportOperation(
                (ProjectInterchangeImportDataModel) this.model);
    }

    /**
     * Returning false here keeps the wizard open and the import operation is not run.
     */
    protected boolean prePerformFinish() {

        return confirmOverwrites();
    }

    /**
     * Determines if any data objects will be overwritten. If they will, prompt the user for
     * permission to do so.
     * 
     * @return boolean outcome of user prompt or <code>true</code> if no overwrites
     */
    private boolean confirmOverwrites() {
        // Overwrite projects of existing names
        List<String> overWriteProjects = null;
        // Overwrite files of existing names in file system
        List<String> overWriteFiles = null;

        // The selected-project map is read without a null check; only its keys, the project names,
        // are used here.
        @SuppressWarnings("unchecked")
        Map<String, Object> projectMap =
                (Map<String, Object>) model.getProperty("ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP");

        // A project already in the workspace lands only in the project list; the folder check runs
        // just for names the workspace does not know, so no name is reported twice.
        for (String projectName : projectMap.keySet()) {
            // Project named already exist?
            if (getProject(projectName).exists()) {
                // The lists stay null until a conflict is found; the confirm methods take null as
                // "nothing to overwrite" and skip their dialog.
                if (overWriteProjects == null) {
                    overWriteProjects = new ArrayList<String>();
                }

                overWriteProjects.add(projectName);
            } else // Project not existing but related files exist?
            if (locationExists(projectName)) {
                if (overWriteFiles == null) {
                    overWriteFiles = new ArrayList<String>();
                }
                overWriteFiles.add(projectName);
            }
        }

        // Ask users for overwrites confirmation
        if (confirmOverwriteProjects(overWriteProjects)
                && confirmOverwriteLocations(overWriteFiles)) {
            return true;
        }

        return false;
    }

    private IProject getProject(String projectName) {
        return workspaceRoot.getProject(projectName);
    }

    private boolean locationExists(String projectName) {
        String selectedFileName = model.getStringProperty("ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION");
        // The candidate folder is the unzip location plus the project name, e.g. "C:/ws" and
        // "Proj" give "C:/ws/Proj".
        File unzipLocation = new Path(selectedFileName).append(projectName).toFile();
        if ((unzipLocation).exists()) {
            return true;
        }
        return false;

    }

    /**
     * Prompts the user to confirm replacing existing data objects with those being imported.
     * 
     * @param fileNames
     *            a <code>List</code> of objects to be overwritten
     * @return boolean indicating outcome of prompt
     */
    private boolean confirmOverwriteProjects(List<String> fileNames) {
        // Null means no conflicts were collected, so the import may proceed without asking.
        if (fileNames == null) {
            return true;
        }

        String[] fileNameArray = fileNames.toArray(new String[fileNames.size()]);
        OverwriteDialog dialog =
                new OverwriteDialog(getShell(), PROJECT_OVERWRITE_MESSAGE, fileNameArray);
        int outcome = dialog.open();
        // Any outcome but OK, including closing the dialog, counts as a refusal.
        if (outcome == Window.OK) {
            return true;
        }
        return false;
    }

    /**
     * Prompts the user to confirm if it is ok to overwrite file(s) in current system.
     * 
     * @param fileNames
     *            a <code>List</code> of objects to be overwritten
     * @return boolean indicating outcome of prompt
     */
    private boolean confirmOverwriteLocations(List<String> fileNames) {
        // Null means no leftover folders clash with the selected projects.
        if (fileNames == null) {
            return true;
        }

        String[] fileNameArray = fileNames.toArray(new String[fileNames.size()]);
        OverwriteDialog dialog =
                new OverwriteDialog(getShell(), PROJECT_LOCATION_OVERWRITE_MESSAGE, fileNameArray);
        int outcome = dialog.open();
        // Any outcome but OK, including closing the dialog, counts as a refusal.
        if (outcome == Window.OK) {
            return true;
        }
        return false;
    }

    /**
     * Create the page of this wizard.
     * 
     * @see org.eclipse.ui.IWizard#addPages
     */
    public void doAddPages() {

        addPage(new ProjectInterchangeImportWizardPage(
                (ProjectInterchangeImportDataModel) this.model, PAGE_ONE));

    }

    /**
     * Returning true runs the import in a forked thread, away from the UI thread.
     */
    protected boolean runForked() {

        return true;
    }

    protected boolean isCancelable() {
        return true;
    }

    /**
     * Does nothing.
     * 
     * @see org.eclipse.core.runtime.IExecutableExtension#setInitializationData
     */
    public void setInitializationData(IConfigurationElement cfig, String propertyName, Object data)
            throws CoreException {
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.ui.IWorkbenchWizard#init
     */
    public void init(IWorkbench newWorkbench, IStructuredSelection currentSelection) {
    }

    /**
     * No wizard id is supplied.
     */
    public String getWizardID() {
        return null;
    }

}
