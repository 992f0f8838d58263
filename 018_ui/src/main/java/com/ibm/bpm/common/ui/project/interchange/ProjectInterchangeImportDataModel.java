/*
 * Builds the model behind importing projects from a zip archive. A location string is opened as a
 * ZipFile and stored in FILE. Entries at the archive's top folder level named .project are parsed
 * into project descriptions, sorted by name and cached in allProjects. Setting FILE_LOCATION
 * reopens the archive, clears that cache and tells listeners the dependent defaults changed.
 * Validation checks the location, whether the archive opened, whether it holds projects, whether
 * any are selected, and the unzip destination. dispose closes the open archive, and
 * getDefaultOperation passes this model to the import operation.
 */
package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPPropertyDescriptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.internal.ide.IDEWorkbenchPlugin;
import org.eclipse.wst.common.frameworks.internal.plugin.WTPCommonPlugin;

public class ProjectInterchangeImportDataModel extends WTPOperationDataModel {

    /** Import file location property */
    public static final String FILE_LOCATION = "ProjectInterchangeImportDataModel.FILE_LOCATION"; //$NON-NLS-1$

    /** Import file property */
    public static final String FILE = "ProjectInterchangeImportDataModel.FILE"; //$NON-NLS-1$

    /** Import file history property. */
    public static final String FILE_HISTORY = "ProjectInterchangeExportDataModel.FILE_DESTINATION_HISTORY"; //$NON-NLS-1$

    /** Import file location in IPath property */
    public static final String FILE_IPATH = "ProjectInterchangeImportDataModel.FILE_IPATH"; //$NON-NLS-1$

    /** Archive file unzip location property */
    public static final String FILE_UNZIP_LOCATION = "ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION"; //$NON-NLS-1$

    /** Project list key */
    public static final String ALL_PROJECT_LIST = "ProjectInterchangeImportDataModel.ALL_PROJECT_LIST"; //$NON-NLS-1$

    /** Project selected list key */
    public static final String SELECTED_PROJECT_MAP = "ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP"; //$NON-NLS-1$

    /** Constant used to search for the project description file in an archive */
    private static final String DOT_PROJECT = ".project";

    /**
     * The workspace root
     */
    protected IWorkspaceRoot workspaceRoot = ResourcesPlugin.getWorkspace().getRoot();

    /**
     * <code>allProjects</code> - cached list of project descriptions found in the archive
     */
    private List allProjects;

    /**
     * Initialize the list of valid base properties.
     */
    protected void initValidBaseProperties() {
        addValidBaseProperty(FILE_LOCATION);
        addValidBaseProperty(FILE);
        addValidBaseProperty(FILE_HISTORY);
        addValidBaseProperty(FILE_IPATH);
        addValidBaseProperty(FILE_UNZIP_LOCATION);
        addValidBaseProperty(ALL_PROJECT_LIST);
        addValidBaseProperty(SELECTED_PROJECT_MAP);

        super.initValidBaseProperties();
    }

    protected Object getDefaultProperty(String propertyName) {
        if (propertyName.equals(FILE_IPATH))
            return new Path(getStringProperty(FILE_LOCATION));
        
        if (propertyName.equals(ALL_PROJECT_LIST)) {
            // Built lazily through initProjectList, which returns the cached list, or null when no
            // archive is open.
            return initProjectList();
        } else if (propertyName.equals(FILE_UNZIP_LOCATION)){
            // The default destination is the platform's workspace location in OS form.
            return Platform.getLocation().toOSString();   
        } else if(propertyName.equals(SELECTED_PROJECT_MAP)){
            return new HashMap();
        } else if (propertyName.equals(FILE)) {
            // The opened archive is stored back into FILE so later reads reuse one open ZipFile.
            // It is null when the location cannot be opened as a zip.
            ZipFile zipFile = getSpecifiedSourceFile();
            setProperty(FILE, zipFile);
            return zipFile;
        } else
            return super.getDefaultProperty(propertyName);
    }

    protected WTPPropertyDescriptor[] doGetValidPropertyDescriptors(String propertyName) {
        // Offers the FILE_HISTORY array as the choices for FILE_LOCATION, so that property must
        // hold a String[].
        if (propertyName.equals(FILE_LOCATION))
            return WTPPropertyDescriptor.createDescriptors((String[]) getProperty(FILE_HISTORY));
        else
            return super.doGetValidPropertyDescriptors(propertyName);
    }

    protected boolean doSetProperty(String propertyName, Object propertyValue) {
        // Closes the archive being replaced so its handle is released. The isSet guard keeps
        // getProperty from falling back to getDefaultProperty and opening a fresh archive just to
        // close it.
        if (propertyName.equals(FILE) && isSet(FILE)) {
            ZipFile currentFile = (ZipFile) getProperty(FILE);
            try {
                currentFile.close();
            } catch (IOException e) {
            }
        }

        boolean status = super.doSetProperty(propertyName, propertyValue);

        // Order matters here: the new archive is stored first and the cache is cleared before
        // ALL_PROJECT_LIST listeners are notified, so a listener that rereads the list gets a new
        // scan rather than the old archive's projects.
        if (propertyName.equals(FILE_LOCATION)){
            setProperty(FILE, getSpecifiedSourceFile());
            notifyDefaultChange(FILE_IPATH);
            notifyDefaultChange(FILE);
            allProjects = null;
            notifyDefaultChange(ALL_PROJECT_LIST);
            notifyDefaultChange(SELECTED_PROJECT_MAP);
        }else if (propertyName.equals(FILE_HISTORY))
            notifyValidValuesChange(FILE_LOCATION);

        return status;
    }

    protected IStatus doValidateProperty(String propertyName) {
        if (propertyName.equals(FILE_LOCATION)) {
            String loc = getStringProperty(FILE_LOCATION);
            // An empty location is reported first. Otherwise a null FILE means
            // getSpecifiedSourceFile failed to open the path as a zip.
            if (loc == null || loc.equals("")) //$NON-NLS-1$
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NO_LOCATION);

            else if (this.getProperty(FILE) == null) {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_INVALID_ZIP);
            }
        } else if (propertyName.equals(ALL_PROJECT_LIST)) {
            List projList = (List) this.getProperty(ALL_PROJECT_LIST);
            // Null means no archive is open; empty means the archive had no top-level .project
            // entry that could be read.
            if (projList == null || projList.isEmpty()) {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NO_PROJECTS_IN_ZIP);
            }
        } else if (propertyName.equals(SELECTED_PROJECT_MAP)) {
            Map projList = (Map) this.getProperty(SELECTED_PROJECT_MAP);
            // The default map is empty, so this fails until the caller adds at least one
            // selection.
            if (projList == null || projList.isEmpty()) {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NONE_SELECTED_IMPORT);
            }            
        } else if (propertyName.equals(FILE_UNZIP_LOCATION)) {
            String loc = getStringProperty(FILE_UNZIP_LOCATION);
            if (loc == null || loc.equals("")) { //$NON-NLS-1$
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NO_DESTINATION);
            }
            else {
                // Reached only with a non-empty destination; any non-OK status from
                // validateLocation is returned as is.
                IStatus status = validateLocation();
                if (!status.isOK())
                    return status;
            }
        }

        // Other properties, and ones whose checks passed, defer to the superclass.
        return super.doValidateProperty(propertyName);
    }

    /**
     * Verify that the archive holds a project list and that an unzip location is given.
     *
     * @return the resulting status of the validation
     */
    private IStatus validateLocation() {
        // Checks run only when the destination was set explicitly. While it still holds its
        // default, OK is returned.
        if (isSet(FILE_UNZIP_LOCATION)) {
            String targetLocation = (String) getProperty(FILE_UNZIP_LOCATION);
            // must have at least one project, otherwise it is an invalid zip scenario
            List projList = (List) getProperty(ALL_PROJECT_LIST);
            // A null list means no archive could be opened, so this is reported as having no
            // projects.
            if (projList == null) {
                return WTPCommonPlugin.createErrorStatus(ProjectInterchangeResourceHandler.ERROR_NO_PROJECTS_IN_ZIP);
            }
            if (targetLocation == null || targetLocation.length() == 0) {
                return WTPCommonPlugin.createErrorStatus("ERROR_INVALID_ZIP_LOCATION"); //$NON-NLS-1$
            }
        }
        return OK_STATUS;
    }


    /** Gets a list of IProjectDescription objects containing the projects in the current ZipFile */
    protected List initProjectList() {
        List values = new ArrayList();
        // Returns null instead of an empty list when no archive is open. Both cases fail
        // validation of ALL_PROJECT_LIST.
        if (this.getProperty(FILE) == null)
            return null;
        
        // The cache is cleared only when FILE_LOCATION changes, so the archive is scanned at most
        // once per location.
        if (null != allProjects)
            return allProjects;

        List enabledProjects = new ArrayList();
        Enumeration entries = ((ZipFile)this.getProperty(FILE)).entries();

        IProjectDescription desc;
        Set set = null;
        List descriptorsList = null;
        ZipEntry entry;

        while (entries.hasMoreElements()) {
            entry = (ZipEntry) entries.nextElement();
            // Only .project files one folder deep count as projects, such as MyProj/.project.
            boolean isProjectDescriptionFile = isProjectDescriptionFile(createPath(entry));
            if (isProjectDescriptionFile) { // grab project entry for description
                desc = loadDescription(entry);
                // Descriptions that fail to load were already logged by loadDescription and are
                // skipped.
                if (desc != null) {
                    enabledProjects.add(desc);
                }
            }
        }
        Object[] source = enabledProjects.toArray();
        // Sorts with case-sensitive String.compareTo, so "Zeta" comes before "alpha".
        Arrays.sort(source, new Comparator() {
            public int compare(Object left, Object right) {
                IProjectDescription leftDesc = (IProjectDescription) left;
                IProjectDescription rightDesc = (IProjectDescription) right;
                return leftDesc.getName().compareTo(rightDesc.getName());
            }
        });
        // A new list replaces the cache, so lists returned earlier are not changed.
        allProjects = new ArrayList();
        for (int i = 0; i < source.length; i++) {
            Object proj = source[i];
            allProjects.add(proj);
        }
        return allProjects;
    }
    
    
    /**
     * Checks if the path represents a .project file.
     */
    protected boolean isProjectDescriptionFile(IPath path) {
        if (path == null) {
            return false;
        }
        // "MyProj/.project" has two segments and matches. ".project" at the root has one segment
        // and "a/b/.project" has three, so neither matches.
        if (path.segmentCount() == 2 && DOT_PROJECT.equals(path.lastSegment())) {
            return true;
        }
        return false;
    }
    
    /**
     * Create a logical representation of a path that this zip file entry represents.
     */
    protected IPath createPath(ZipEntry entry) {
        String name = entry.getName();
        // A null name gives a null path, which isProjectDescriptionFile rejects.
        if (name == null) {
            return null;
        }
        return new Path(name);
    }

    /**
     * Loads the project description from the given entry of the zip file.
     */
    protected IProjectDescription loadDescription(ZipEntry entry) {
        IProjectDescription desc = null;
        try {
            // Reads through the ZipFile held in FILE, which must still be open. Setting FILE
            // closes the archive held before.
            desc = getWorkspace().loadProjectDescription(((ZipFile)this.getProperty(FILE)).getInputStream(entry));
        } catch (IOException e) {
            // A failure is logged and null is returned, so one bad entry does not stop the scan.
            ProjectInterchangePlugin.getInstance().log(e);
        } catch (CoreException e) {
            ProjectInterchangePlugin.getInstance().log(e);
        }
        return desc;
    }

    /**
     * @return Workspace
     */
    private IWorkspace getWorkspace() {
        return IDEWorkbenchPlugin.getPluginWorkspace();
    }


    protected ZipFile getSpecifiedSourceFile() {
        try {
            // Any IOException, such as a missing file or one that is not a zip, gives null.
            // Validation of FILE_LOCATION then reports ERROR_INVALID_ZIP.
            return new ZipFile(getStringProperty(FILE_LOCATION));
        } catch (IOException e) {
            return null;
        }
    }


    public void dispose() {
        super.dispose();
        // isSet avoids opening a default archive only to close it. A close failure is ignored.
        if (isSet(FILE)) {
            ZipFile currentFile = (ZipFile) getProperty(FILE);
            try {
                currentFile.close();
            } catch (IOException e) {
            }
        }
    }

    public WTPOperation getDefaultOperation() {
        // The operation gets this model, so it reads the selections and destination held here.
        return new ProjectInterchangeImportOperation(this);
    }

}
