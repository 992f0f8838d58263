/*
 * Builds an import wizard for a project interchange file described by an extension-point entry.
 * createInstance reads that entry into a CustomWizardDataModel and returns an anonymous subclass
 * that takes its titles, banner, file location and wizard ID from the model. On finish, the import
 * operation is followed by the entry's optional post operation and then an optional switch of
 * perspective. The base class leaves setInitializationData, init and setWizardID as empty methods,
 * and the subclass overrides only init.
 */
package com.ibm.bpm.common.ui.project.interchange.generic;

import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImportDataModel;
import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImportOperation;
import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImportWizard;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public abstract class CustomProjectInterchangeImportWizard extends ProjectInterchangeImportWizard implements IExecutableExtension, IExportWizard {

    /**
     * Name of the one page the wizard adds.
     */
    private static final String PAGE_ONE = "page1"; //$NON-NLS-1$

    protected WTPOperation createBaseOperation() {
        return new ProjectInterchangeImportOperation((ProjectInterchangeImportDataModel) model);
    }

    protected WTPOperationDataModel createDefaultModel() {
        return new ProjectInterchangeImportDataModel();
    }

    /**
     * Left empty: all configuration comes from the data model that createInstance builds, not from
     * this hook.
     */
    public void setInitializationData(IConfigurationElement config, String propertyName, Object data) throws CoreException {

    }

    public void init(IWorkbench workbench, IStructuredSelection selection) {
    }

    public void setWizardID(String wizardID) {

    }

    /**
     * The first argument is matched against the extension's unique identifier and the second
     * against the wizardID attribute of its configuration elements.
     */
    public static CustomProjectInterchangeImportWizard createInstance(String filename, String id) {

        CustomWizardDataModel wizardModel = new CustomWizardDataModel(filename, id);

        return createInstance(wizardModel);
    }

    private static CustomProjectInterchangeImportWizard createInstance(final CustomWizardDataModel wizardModel) {

        return new CustomProjectInterchangeImportWizard() {

            public void doAddPages() {
                /*
                 * DataModel
                 */

                setWindowTitle(wizardModel.getWizardTitle());

                // Points the import model at the absolute interchange-file path resolved from the
                // extension; it is an empty string if no entry matched.
                model.setProperty("ProjectInterchangeImportDataModel.FILE_LOCATION", wizardModel.getPathToInterchangeFile()); //$NON-NLS-1$
                // Stores every project in the model's ALL_PROJECT_LIST as the selected map, so by
                // default all projects are chosen.
                model.setProperty("ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP", getAllProjectMap()); //$NON-NLS-1$

                /*
                 * WIZARD PAGES
                 */
                RestrictedProjectInterchangeImportWizardPage page = new RestrictedProjectInterchangeImportWizardPage((ProjectInterchangeImportDataModel) model, PAGE_ONE);

                page.setTitle(wizardModel.getPageTitle());
                page.setDescription(wizardModel.getPageDescription());
                // The banner image is set only when the entry gave one and it produced a valid
                // URL.
                if (wizardModel.getBannerURL() != null) {
                    page.setImageDescriptor(ImageDescriptor.createFromURL(wizardModel.getBannerURL()));
                }

                addPage(page);

            }

            protected WTPOperation createBaseOperation() {
                WTPOperation op = super.createBaseOperation();

                WTPOperation post = wizardModel.getPostOp();
                String perspectiveID = wizardModel.getFinalPerspectiveID();
                // The post operation is appended before the perspective change, so the perspective
                // switch is the last step, after the import and any post operation.
                if (post != null) {
                    op = op.append(post);
                }
                if (perspectiveID != null) {
                    op = op.append(new ChangePerpectiveOperation(perspectiveID));
                }
                return op;
            }

            public String getWizardID() {
                return wizardModel.getWizardID();
            }

            // super.init does nothing in this class; the window title is set again here so it
            // shows the entry's title.
            public void init(IWorkbench workbench, IStructuredSelection selection) {
                super.init(workbench, selection);
                setWindowTitle(wizardModel.getWizardTitle());

            }

            // Keys each project description by name; if two share a name, the later one replaces
            // the earlier.
            private Map getAllProjectMap() {
                Iterator i = ((List) model.getProperty("ProjectInterchangeImportDataModel.ALL_PROJECT_LIST")).iterator(); //$NON-NLS-1$
                Map map = new HashMap();

                while (i.hasNext()) {
                    IProjectDescription desc = (IProjectDescription) i.next();
                    map.put(desc.getName(), desc);
                }

                return map;
            }
        };
    }
}
