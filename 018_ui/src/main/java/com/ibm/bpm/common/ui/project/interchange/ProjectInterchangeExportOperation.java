package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.osgi.util.NLS;

/**
 * Writes the selected projects, with their files under the project folders, to the destination
 * zip file. Problems are collected as statuses in the result instead of ending the export.
 */
public class ProjectInterchangeExportOperation extends WTPOperation {

    private final List result = new ArrayList();

    public ProjectInterchangeExportOperation(ProjectInterchangeExportDataModel model) {
        super(model);
    }

    /**
     * @return the error statuses of the export; empty when it succeeded
     */
    public List getResult() {
        return result;
    }

    protected void execute(IProgressMonitor monitor) throws CoreException, InvocationTargetException, InterruptedException {
        final List projects = (List) operationDataModel.getProperty(ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST);
        final boolean derived = operationDataModel.getBooleanProperty(ProjectInterchangeExportDataModel.INCLUDE_DERIVED_FILES);
        String destination = operationDataModel.getStringProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION);
        monitor.beginTask(NLS.bind(ProjectInterchangeResourceHandler.ZipFileExportOperation_4_UI_, destination), projects.size());
        try (final ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(destination))) {
            zip.setLevel(operationDataModel.getBooleanProperty(ProjectInterchangeExportDataModel.USE_COMPRESSION) ? Deflater.DEFAULT_COMPRESSION : Deflater.NO_COMPRESSION);
            for (Object o : projects) {
                if (monitor.isCanceled())
                    throw new InterruptedException();
                ((IProject) o).accept(resource -> {
                    if (resource.isDerived() && !derived)
                        return false;
                    if (resource.getType() == IResource.FILE)
                        write(zip, (IFile) resource);
                    return true;
                });
                monitor.worked(1);
            }
        } catch (IOException e) {
            result.add(ProjectInterchangePlugin.createStatus(IStatus.ERROR, NLS.bind(ProjectInterchangeResourceHandler.ZipFileExportOperation_Problems_exporting_, destination), e));
        } finally {
            monitor.done();
        }
    }

    private void write(ZipOutputStream zip, IFile file) {
        String name = file.getFullPath().makeRelative().toString();
        try (InputStream in = file.getContents(true)) {
            zip.putNextEntry(new ZipEntry(name));
            in.transferTo(zip);
            zip.closeEntry();
        } catch (IOException | CoreException e) {
            result.add(ProjectInterchangePlugin.createStatus(IStatus.ERROR, NLS.bind(ProjectInterchangeResourceHandler.ZipFileExportOperation_Problems_exporting_, name), e));
        }
    }
}
