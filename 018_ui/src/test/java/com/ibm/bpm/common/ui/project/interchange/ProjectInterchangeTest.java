package com.ibm.bpm.common.ui.project.interchange;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.BeforeClass;
import org.junit.Test;

public class ProjectInterchangeTest {

    static File dir;

    @BeforeClass
    public static void host() throws Exception {
        dir = EclipseHost.start("org.apache.felix.scr", "org.eclipse.equinox.common", "org.eclipse.core.jobs", "org.eclipse.equinox.registry", "org.eclipse.equinox.preferences",
                "org.eclipse.core.contenttype", "org.eclipse.core.runtime", "org.eclipse.core.resources");
    }

    @Test
    public void exportsProjectsToZipAndImportsThemBack() throws Exception {
        IProject lib = ResourcesPlugin.getWorkspace().getRoot().getProject("Lib");
        lib.create(null);
        lib.open(null);
        IProject app = ResourcesPlugin.getWorkspace().getRoot().getProject("App");
        app.create(null);
        app.open(null);
        IProjectDescription d = app.getDescription();
        d.setReferencedProjects(new IProject[] { lib });
        app.setDescription(d, null);
        app.getFile("a.txt").create(new ByteArrayInputStream("hello".getBytes()), true, null);

        ProjectInterchangeExportDataModel export = new ProjectInterchangeExportDataModel();
        assertEquals(2, ((List) export.getProperty(ProjectInterchangeExportDataModel.ALL_PROJECT_LIST)).size());
        assertFalse(export.validateProperty(ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST).isOK());
        export.setProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION, new File(dir, "out.txt").getPath());
        assertEquals("The file name must end with .zip.", export.validateProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION).getMessage());
        String zip = new File(dir, "out.zip").getPath();
        export.setProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION, zip);
        // the referenced project joins the selection
        List refs = new ProjectReferenceUtility((List) export.getProperty(ProjectInterchangeExportDataModel.ALL_PROJECT_LIST), Arrays.asList(app), false).getReferencedProjectsList();
        export.setProperty(ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST, refs);
        assertTrue(export.validateProperty(ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST).isOK());
        assertTrue(export.validateProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION).isOK());
        ProjectInterchangeExportOperation op = (ProjectInterchangeExportOperation) export.getDefaultOperation();
        op.run(new NullProgressMonitor());
        assertTrue(op.getResult().isEmpty());
        try (ZipFile z = new ZipFile(zip)) {
            assertNotNull(z.getEntry("App/.project"));
            assertNotNull(z.getEntry("Lib/.project"));
            assertNotNull(z.getEntry("App/a.txt"));
        }

        app.delete(true, true, null);
        lib.delete(true, true, null);
        ProjectInterchangeImportDataModel imp = new ProjectInterchangeImportDataModel();
        imp.setProperty(ProjectInterchangeImportDataModel.FILE_LOCATION, new File(dir, "missing.zip").getPath());
        assertEquals(ProjectInterchangeResourceHandler.ERROR_INVALID_ZIP, imp.validateProperty(ProjectInterchangeImportDataModel.FILE_LOCATION).getMessage());
        imp.setProperty(ProjectInterchangeImportDataModel.FILE_LOCATION, zip);
        List all = (List) imp.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST);
        assertEquals("App", ((IProjectDescription) all.get(0)).getName());
        assertEquals("Lib", ((IProjectDescription) all.get(1)).getName());
        Map selected = new HashMap();
        selected.put("App", all.get(0));
        imp.setProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP, selected);
        IStatus unzipTo = imp.validateProperty(ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION);
        assertTrue(unzipTo.isOK());
        imp.getDefaultOperation().run(new NullProgressMonitor());
        imp.dispose();

        assertTrue(app.isOpen());
        assertFalse(lib.exists());
        assertEquals("hello", new String(app.getFile("a.txt").getContents().readAllBytes()));
        assertEquals("Lib", app.getDescription().getReferencedProjects()[0].getName());
    }
}
