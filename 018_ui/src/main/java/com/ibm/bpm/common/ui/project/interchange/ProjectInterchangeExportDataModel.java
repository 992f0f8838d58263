package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPPropertyDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.wst.common.frameworks.internal.plugin.WTPCommonPlugin;

/**
 * Base data model class for Import/Export operations.
 */
@SuppressWarnings("restriction")
public class ProjectInterchangeExportDataModel extends WTPOperationDataModel {

    /* DATA MODEL PROPERTY CONSTANTS */

    /**
     * the fully qualified filename of the file to be exported. Valid Type: String Default Value: null
     */
    public static final String FILE_NAME = "ProjectInterchangeExportDataModel.FILE_NAME"; //$NON-NLS-1$

    /**
     * the name of the file, to be exported. Valid Type: IFile Default Value: null
     */
    public static final String FILE = "ProjectInterchangeExportDataModel.FILE"; //$NON-NLS-1$

    /**
     * the full path of the destination to receive the exported zip file. Valid Type: String
     */
    public static final String FILE_DESTINATION = "ProjectInterchangeExportDataModel.FILE_DESTINATION"; //$NON-NLS-1$

    /**
     * This is a history of valid destination folders for a zip file. Valid Type: String[] Default
     * Value: null.
     */
    public static final String FILE_DESTINATION_HISTORY = "ProjectInterchangeExportDataModel.FILE_DESTINATION_HISTORY"; //$NON-NLS-1$

    /**
     * A list of IProjects which are candidates for export. Valid Type: List (IProject) Default
     * Value: all open projects in the workspace
     */
    public static final String ALL_PROJECT_LIST = "ProjectInterchangeExportDataModel.ALL_PROJECT_LIST"; //$NON-NLS-1$

    /**
     * A list of IProjects that have been selected for the export. Valid Type: List (IProject)
     * Default Value: empty list
     */
    public static final String SELECTED_PROJECT_LIST = "ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST"; //$NON-NLS-1$

    /**
     * whether the file to be exported should be compressed Valid Type: boolean Default Value: true.
     */
    public static final String USE_COMPRESSION = "ProjectInterchangeExportDataModel.USE_COMPRESSION"; //$NON-NLS-1$

    /**
     * whether the export process should create a directory structure to hold the exported files as
     * well Valid Type: boolean Default Value: true.
     */
    public static final String CREATE_LEADUP_STRUCTURE = "ProjectInterchangeExportDataModel.CREATE_LEADUP_STRUCTURE"; //$NON-NLS-1$

    /**
     * whether a manifest file should be created Valid Type: boolean Default Value: false.
     */
    public static final String GEN_MANIFEST_FILE = "ProjectInterchangeExportDataModel.GEN_MANIFEST_FILE"; //$NON-NLS-1$

    /**
     * whether to include derived files for export Valid Type: boolean Default Value: false.
     */
    public static final String INCLUDE_DERIVED_FILES = "ProjectInterchangeExportDataModel.INCLUDE_DERIVED_FILES"; //$NON-NLS-1$

    /**
     * Creates and adds the valid base property IDs for the data model.
     */
    protected void initValidBaseProperties() {
        // Registers every property this model defines, then lets the superclass add its own.
        addValidBaseProperty(FILE_NAME);
        addValidBaseProperty(FILE);
        addValidBaseProperty(FILE_DESTINATION);
        addValidBaseProperty(FILE_DESTINATION_HISTORY);
        addValidBaseProperty(ALL_PROJECT_LIST);
        addValidBaseProperty(SELECTED_PROJECT_LIST);
        addValidBaseProperty(USE_COMPRESSION);
        addValidBaseProperty(CREATE_LEADUP_STRUCTURE);
        addValidBaseProperty(GEN_MANIFEST_FILE);
        addValidBaseProperty(INCLUDE_DERIVED_FILES);
        super.initValidBaseProperties();
    }

    /**
     * Gets the default value for the given property name
     * 
     * @param propertyName
     *            the property to get a default value for
     * @return Object the requested value
     */
    protected Object getDefaultProperty(String propertyName) {
        // Each default is built on request; FILE_NAME, FILE, FILE_DESTINATION and
        // FILE_DESTINATION_HISTORY have none here and fall through to the superclass.
        if (propertyName.equals(USE_COMPRESSION))//compression on by default
        {
            return Boolean.TRUE;
        }

        if (propertyName.equals(CREATE_LEADUP_STRUCTURE)) {
            return Boolean.TRUE;//create lead up structure on by default.
        }

        if (propertyName.equals(GEN_MANIFEST_FILE)) {
            return Boolean.FALSE;//by default GEN_MANIFEST_FILE is off
        }

        if (propertyName.equals(ALL_PROJECT_LIST)) {
            // Computed from the workspace at the time of the call, so it holds only the projects
            // open then.
            return initPossibleProjects();
        }

        if (propertyName.equals(SELECTED_PROJECT_LIST)) {
            // A new empty list is made on each call.
            return new ArrayList();
        }

        if (propertyName.equals(INCLUDE_DERIVED_FILES)) {
            return Boolean.FALSE;//by default DERIVED files are not exported.
        }

        return super.getDefaultProperty(propertyName);
    }

    /**
     * Performs the set on the given property id and value. Subclasses may extend this method to add
     * additional checks or changes to property values. Note: This is called by the base class's
     * setProperty(...) method. It is not intended to be called directly.
     * 
     * @param propertyName
     *            the ID of the property being set
     * @param propertyValue
     *            the value of the property being set
     * @return boolean indicator of success
     */
    protected boolean doSetProperty(String propertyName, Object propertyValue) {
        boolean result = super.doSetProperty(propertyName, propertyValue);
        // Valid destinations are derived from the history, so a history change must tell listeners
        // that the choices for FILE_DESTINATION changed.
        if (propertyName.equals(FILE_DESTINATION_HISTORY))
            notifyValidValuesChange(FILE_DESTINATION);
        return result;
    }

    /**
     * Gets the valid values for the given property, as a WTPPropertyDescriptor[]. The valid
     * destinations are taken from the destination history.
     */
    protected WTPPropertyDescriptor[] doGetValidPropertyDescriptors(String propertyName) {
        if (propertyName.equals(FILE_DESTINATION)) {
            // The history must be stored as a String[]; any other type fails this cast.
            String[] items = (String[]) getProperty(FILE_DESTINATION_HISTORY);
            return WTPPropertyDescriptor.createDescriptors(items);
        } else {
            return super.doGetValidPropertyDescriptors(propertyName);
        }
    }

    /**
     * Performs validation on the given property id and value. Subclasses may override this method to
     * add additional checks on property values.
     * 
     * @param propertyName
     *            the ID of the property being validated
     * @return IStatus the result of the validation
     */
    protected IStatus doValidateProperty(String propertyName) {
        if (propertyName.equals(SELECTED_PROJECT_LIST)) {
            List selected = (List) getProperty(SELECTED_PROJECT_LIST);
            // Both null and an empty selection are errors: an export needs at least one project.
            if (selected == null || selected.isEmpty()) {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NONE_SELECTED_EXPORT);
            }
        } else if (propertyName.equals(FILE_DESTINATION)) {
            String fileDestination = getStringProperty(FILE_DESTINATION);
            if (fileDestination == null || fileDestination.equals("")) //$NON-NLS-1$
            {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NO_DESTINATION);
            }

            else {
                /* validate file type is .zip */
                if (isSet(FILE_DESTINATION) && !validateZipType(getStringProperty(FILE_DESTINATION))) {
                    // Rejects destinations not ending in .zip, passing the expected extension as
                    // the message argument.
                    return WTPCommonPlugin.createErrorStatus(WTPCommonPlugin.getResourceString("9", //$NON-NLS-1$
                                                                                               new Object[] { ".zip" })); //$NON-NLS-1$
                }

                // FILE_DESTINATION is fully decided here; the superclass validation is not run for
                // it.
                return validateLocation();
            }
        }

        return super.doValidateProperty(propertyName);
    }

    /**
     * Case-insensitive suffix test: "out.ZIP" and even ".zip" pass, while "zip" fails the length
     * check and "out.zip/" fails the suffix.
     */
    private boolean validateZipType(String filePath) {
        if (filePath.length() >= 4
            && filePath.substring(filePath.length() - 4, filePath.length()).equalsIgnoreCase(".zip") //$NON-NLS-1$
        ) {
            return true;
        }
        return false;
    }

    /**
     * Validates the file folder.
     * 
     * @return IStatus if the file location is valid the status will be OK, otherwise an error
     *         status will be returned. See org.eclipse.core.resources.IWorkspace for more detail
     *         about Resource validation and packages.
     */
    private IStatus validateLocation() {
        if (isSet(FILE_DESTINATION)) {
            String folderName = getStringProperty(FILE_DESTINATION);

            IPath path = null;
            try {
                // A path string that Path cannot parse is reported as an invalid destination.
                path = new Path(folderName);
            } catch (IllegalArgumentException e) {
                return WTPCommonPlugin.createErrorStatus(WTPCommonPlugin.getResourceString("10")); //$NON-NLS-1$

            }
            IWorkspace workspace = ResourcesPlugin.getWorkspace();
            // The last segment is the file name, e.g. "out.zip", and must be a valid workspace
            // file name.
            IStatus status = workspace.validateName(path.lastSegment(), IResource.FILE);
            if (!status.isOK()) {
                return status;
            }
            String device = path.getDevice();
            // Without a device part the path is accepted here, so the writability check below runs
            // only for paths that name one.
            if (device == null) {
                return OK_STATUS;
            } else if (device.length() == 1 && device.charAt(0) == ':') {
                // If the path is only a colon (:) at this point do not continue.
                return WTPCommonPlugin.createErrorStatus(WTPCommonPlugin.getResourceString("10")); //$NON-NLS-1$
            }

            /* Is Destination writeable? */
            if (!path.toFile().canWrite()) {
                /*
                 * If the location doesn't exist then check parent folder(s), up to 20 levels.
                 */
                if (path.toFile().exists()) {
                    // An existing but unwritable destination is an error.
                    return WTPCommonPlugin.createErrorStatus(WTPCommonPlugin.getResourceString("11")); //$NON-NLS-1$
                } else {
                    // Walks up the parents, at most 19 of them, until one exists or the path runs
                    // out of segments. Every parent visited, including the first existing one,
                    // must be a valid folder name. For C:/a/b/out.zip with only C:/a present, "b"
                    // and then "a" are checked and the walk stops. Finding no existing parent is
                    // still accepted.
                    int exists = 0;
                    int count;
                    IPath curr = path.removeLastSegments(1);
                    for (count = 1; exists == 0 && count < 20; curr = curr.removeLastSegments(1), count++) {
                        if (curr.segmentCount() == 0) {
                            break;
                        }
                        if (curr.toFile().exists()) {
                            exists = 1;
                        }
                        status = workspace.validateName(curr.lastSegment(), IResource.FOLDER);
                        if (!status.isOK()) {
                            return WTPCommonPlugin.createErrorStatus(WTPCommonPlugin.getResourceString("10")); //$NON-NLS-1$
                        }
                    }
                }
            }
        }
        /*
         * Passed all destination verification tests.
         */
        return OK_STATUS;
    }

    /**
     * Initialize the list of possible projects.
     */
    private Object initPossibleProjects() {
        IProject[] allProjects;
        List result = new ArrayList();
        // fill the UI with project selections.
        allProjects = (ResourcesPlugin.getWorkspace().getRoot()).getProjects();

        for (int i = 0; i < allProjects.length; i++) {
            // Closed projects are left out of the export candidates.
            if (allProjects[i].isOpen()) {
                result.add(allProjects[i]);
            }
        }
        return result;
    }

    /**
     * Gets the default operation as an WTPOperation defined by the subclass
     * 
     * @return WTPOperation the operation class to be run
     */
    public WTPOperation getDefaultOperation() {
        // The operation reads its settings from this model.
        return new ProjectInterchangeExportOperation(this);
    }
}
