/*
 * Imports project interchange content through a stripped-down wizard page that shows no source or
 * select-all/deselect-all controls, only a label and a bordered table listing the projects held in
 * the shared data model. The table gets its rows from the inner content provider, which reads the
 * model's ALL_PROJECT_LIST property, and the anonymous label provider shows each entry as an
 * IProjectDescription name. On any check-state change the page writes the map from the inherited
 * getAllProjectMap into the model's SELECTED_PROJECT_MAP, whichever item the event names.
 */
package com.ibm.bpm.common.ui.project.interchange.generic;

import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImportDataModel;
import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeImportWizardPage;
import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeResourceHandler;

import java.util.List;

import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class RestrictedProjectInterchangeImportWizardPage extends ProjectInterchangeImportWizardPage
{
  /**
   * The same model passed to the superclass, kept here so the inner content provider and the
   * selection handler can read and write its properties.
   */
  private ProjectInterchangeImportDataModel localModel;
  
  class TableContentProvider
    implements IStructuredContentProvider
  {
    public TableContentProvider()
    {
    }
    
    public void dispose()
    {
    }
    
    public Object[] getElements(Object inputElement)
    {
      // The viewer input is ignored and the list is read from the model each time. The property
      // must hold a List, and the label provider casts every element to IProjectDescription.
      return ((List)localModel.getProperty("ProjectInterchangeImportDataModel.ALL_PROJECT_LIST")).toArray();
    }
    
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
    {
    }
    
  }
  
  /**
   * This page displays all of the projects provided in the model.
   * The model must contain all input/output properties for importing a 
   * project interchange file.
   * 
   * @param model
   * @param pageName
   */
  public RestrictedProjectInterchangeImportWizardPage(ProjectInterchangeImportDataModel model, String pageName)
  {
    super(model, pageName);
    localModel = model;
  }
  
  
  protected void createButtonsGroup(Composite parent)
  {
    // Override to not create 'Select All' and
    // 'Deselect All' buttons.
  }
  
  protected void createProjectsGroup(Composite parent)
  {
    // project specification group
    Label projectsLabel = new Label(parent, SWT.NONE);
    projectsLabel.setText(ProjectInterchangeResourceHandler.RestrictedProjectInterchangeImportWizardPage_Projects_list_label);

    // project list table
    TableViewer fileSelectionTree = new TableViewer(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    // FILL_BOTH lets the table grow with the dialog, and the 200 by 120 hints only set its
    // preferred starting size.
    GridData spec = new GridData(GridData.FILL_BOTH);
    spec.widthHint = 200;
    spec.heightHint = 120;
    fileSelectionTree.getControl().setLayoutData(spec);
    fileSelectionTree.getControl().setEnabled(true);
    fileSelectionTree.setLabelProvider(new LabelProvider() {
      public String getText(Object element)
      {
        // A null entry shows a resource string instead of failing on the cast below.
        if (element == null)
          return ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_14_UI_;
        return ((IProjectDescription)element).getName();
      }
    });
    fileSelectionTree.setContentProvider(new TableContentProvider());
    // Setting the input makes the viewer ask the content provider for elements. Any non-null input
    // would do, since getElements reads localModel directly.
    fileSelectionTree.setInput(localModel);
  }
  
  protected void createSourceGroup(Composite parent)
  {
    // Override to not create any controls in this
    // group.
  }
  
  protected void handleSelectionEvent(CheckStateChangedEvent event)
  {
      // The event is not examined, so the stored selection does not depend on which row changed.
      localModel.setProperty("ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP", getAllProjectMap());
  }
  
}
