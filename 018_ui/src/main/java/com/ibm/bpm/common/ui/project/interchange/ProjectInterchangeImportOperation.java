package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.osgi.util.NLS;

/**
 * Unzips each selected project of the interchange file into the unzip location and creates and
 * opens it in the workspace; a workspace project of the same name is replaced.
 */
public class ProjectInterchangeImportOperation extends WTPOperation {

    public ProjectInterchangeImportOperation(ProjectInterchangeImportDataModel model) {
        super(model);
    }

    protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
        final Map selected = (Map) operationDataModel.getProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP);
        final ZipFile zip = (ZipFile) operationDataModel.getProperty(ProjectInterchangeImportDataModel.FILE);
        final IPath location = new Path(operationDataModel.getStringProperty(ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION));
        final IWorkspace workspace = ResourcesPlugin.getWorkspace();
        monitor.beginTask(ProjectInterchangeResourceHandler.ProjectInterchangeImportOperation_2_UI_, selected.size());
        try {
            workspace.run(m -> {
                for (Iterator it = selected.entrySet().iterator(); it.hasNext();) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String name = (String) entry.getKey();
                    monitor.subTask(NLS.bind(ProjectInterchangeResourceHandler.ProjectInterchangeImportOperation_3_UI_, name));
                    IProject project = workspace.getRoot().getProject(name);
                    if (project.exists())
                        project.delete(true, true, m);
                    unzip(zip, name, location.append(name).toFile());
                    IProjectDescription description = (IProjectDescription) entry.getValue();
                    description.setLocation(location.equals(Platform.getLocation()) ? null : location.append(name));
                    project.create(description, m);
                    project.open(m);
                    monitor.worked(1);
                }
            }, monitor);
        } finally {
            monitor.done();
        }
    }

    private void unzip(ZipFile zip, String projectName, File folder) throws CoreException {
        String prefix = projectName + "/"; //$NON-NLS-1$
        try {
            for (Enumeration e = zip.entries(); e.hasMoreElements();) {
                ZipEntry entry = (ZipEntry) e.nextElement();
                if (!entry.getName().startsWith(prefix) || entry.isDirectory())
                    continue;
                File target = new File(folder, entry.getName().substring(prefix.length()));
                if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator))
                    throw new IOException(entry.getName());
                target.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry)) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException ex) {
            throw new CoreException(ProjectInterchangePlugin.createStatus(IStatus.ERROR, NLS.bind(ProjectInterchangeResourceHandler.ProjectInterchangeImportOperation_4_UI_, projectName), ex));
        }
    }
}
