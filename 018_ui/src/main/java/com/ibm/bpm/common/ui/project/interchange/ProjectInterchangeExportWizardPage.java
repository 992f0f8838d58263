/*
 * Builds the export wizard page where the user checks workspace projects, picks a destination zip
 * file and chooses whether to include derived files. Every widget is kept in step with the
 * ProjectInterchangeExportDataModel: check changes are written to its SELECTED_PROJECT_LIST
 * property, and a model listener writes that property back into the table and decides whether the
 * select-referenced button is enabled. The table must exist and have that listener before the
 * initial selection is applied, which createTopLevelComposite ensures by its call order.
 * Destination history is read from and written to dialog settings under one key, and validatePage
 * adds a writability check on the destination's parent directory.
 */
package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.bpm.common.ui.Messages;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelEvent;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelListener;
import com.ibm.etools.emf.workbench.ui.wizard.datamodel.WTPDataModelSynchHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.osgi.util.NLS;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.PlatformUI;

public class ProjectInterchangeExportWizardPage extends AbstractProjectInterchangeWizardPage {

  // Combo for choosing the destination file
  protected Combo destinationNameField;
  // Button for opening a file browser
  protected Button destinationBrowseButton;
  /**
   * Workbench selection given to the second constructor; when set, its accessible resources decide
   * which projects start checked.
   */
  private IStructuredSelection initialResourceSelection;

  // Constants
  private static final int SIZING_TEXT_FIELD_WIDTH = 250;
  public static final String FILE_COLUMN = "file"; //$NON-NLS-1$
  /**
   * Prefix joined with getFileNamesStoreID to form the dialog-settings key, here
   * "PROJ_INTER_EXPORT_interchange", used by both the restore and the store of the destination
   * history.
   */
  private static final String STORE_LABEL = "PROJ_INTER_EXPORT_";

  /**
   * The same model passed to the superclass, kept with its export type so the page can read and
   * write the export-specific properties.
   */
  private ProjectInterchangeExportDataModel localModel;

  protected CheckboxTableViewer projectGroup;
  protected Button derivedFilesButton;

  /**
   * Help context id attached to the page's top composite.
   */
  private static final String PROJECT_INTERCHANGE_EXPORT_PAGE1 = ProjectInterchangePlugin.pluginId
      + ".PROJECT_INTERCHANGE_EXPORT_PAGE1";

  public ProjectInterchangeExportWizardPage(ProjectInterchangeExportDataModel model, String pageName) {
    super(model, pageName);
    localModel = model;
    setTitle(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_5);
    setDescription(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_6);
  }

  public ProjectInterchangeExportWizardPage(ProjectInterchangeExportDataModel model, String pageName,
      IStructuredSelection selection) {
    super(model, pageName);
    localModel = model;
    setTitle(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_5);
    setDescription(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_6);
    this.initialResourceSelection = selection;
  }

  /**
   * Order matters here: the projects table must be built, with its model listener, before
   * setupBasedOnInitialSelections writes the selection, or the checks would not be shown, and the
   * destination combo must exist before focus is given to it.
   */
  protected Composite createTopLevelComposite(Composite parent) {

    // initialize the dialog units
    initializeDialogUnits(parent);

    // create a composite for the page components
    Composite topDialogContainer = new Composite(parent, SWT.NONE);
    topDialogContainer.setLayout(new GridLayout());
    topDialogContainer.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
    topDialogContainer.setFont(parent.getFont());
    PlatformUI.getWorkbench().getHelpSystem().setHelp(topDialogContainer, PROJECT_INTERCHANGE_EXPORT_PAGE1);

    createProjectsGroup(topDialogContainer);
    createButtonsGroup(topDialogContainer);
    createDestinationGroup(topDialogContainer);
    createDerivedFilesGroup(topDialogContainer);

    // controls created, now restore their values
    restoreWidgetValues();
    // Without a workbench selection no projects are checked at first.
    if (initialResourceSelection != null) {
      setupBasedOnInitialSelections();
    }
    giveFocusToDestination();

    return topDialogContainer;
  }

  /**
   * Two-column row with the checkbox in the first cell and its label in the second; the synch
   * helper ties the checkbox to INCLUDE_DERIVED_FILES so the model sees the flag without any
   * listener on this page.
   */
  protected void createDerivedFilesGroup(Composite parent) {
    Font font = parent.getFont();

    // content
    Composite groupWithFontAndNoMargin = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    groupWithFontAndNoMargin.setLayout(layout);

    // widgets
    this.derivedFilesButton = new Button(groupWithFontAndNoMargin, SWT.CHECK);
    Label label = new Label(groupWithFontAndNoMargin, SWT.NONE);
    label.setText(ProjectInterchangeResourceHandler.DERIVED_FILES_UI);
    label.setFont(font);
    // bind the checkbox to the model
    WTPDataModelSynchHelper synchHelper = new WTPDataModelSynchHelper(this.localModel);
    synchHelper.synchCheckbox(this.derivedFilesButton, "ProjectInterchangeExportDataModel.INCLUDE_DERIVED_FILES",
        new Control[0]);
  }

  // create Projects list
  protected void createProjectsGroup(Composite parent) {
    // Checkbox table whose elements are the entries of ALL_PROJECT_LIST, fed by an
    // ArrayContentProvider through refresh at the end of this method.
    projectGroup = CheckboxTableViewer.newCheckList(parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
    GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH);
    data.widthHint = 200;
    data.heightHint = 80;
    projectGroup.getControl().setLayoutData(data);
    projectGroup.getTable().setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL | GridData.FILL_BOTH));
    projectGroup.setLabelProvider(createLabelProvider());
    projectGroup.setContentProvider(new ArrayContentProvider());
    // A user check or uncheck is pushed into the model as the full list of checked elements, not
    // as a single change.
    projectGroup.addCheckStateListener(new ICheckStateListener() {
      public void checkStateChanged(CheckStateChangedEvent event) {
        availableJARCheckStateChanged(event);
      }
    });
    // selection changes are ignored
    projectGroup.addSelectionChangedListener(new ISelectionChangedListener() {
      public void selectionChanged(SelectionChangedEvent event) {
      }
    });

    TableLayout tableLayout = new TableLayout();
    projectGroup.getTable().setLayout(tableLayout);
    projectGroup.getTable().setHeaderVisible(false);
    projectGroup.getTable().setLinesVisible(false);
    // set data model listener
    localModel.addListener(new WTPOperationDataModelListener() {
      public void propertyChanged(WTPOperationDataModelEvent event) {
        if (event.getPropertyName().equals("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST")) {
          projectGroup.setCheckedElements(((List) localModel.getProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST")).toArray());

          int numberOfCheckedProjects = projectGroup.getCheckedElements().length;
          List allList = (List) localModel.getProperty("ProjectInterchangeExportDataModel.ALL_PROJECT_LIST");
          if (numberOfCheckedProjects == 0) {
            selectReferencedButton.setEnabled(false);
          } else if (allList == null || allList.size() == numberOfCheckedProjects) {
            selectReferencedButton.setEnabled(false);
          } else {
            selectReferencedButton.setEnabled(true);
          }
        }

      }
    });
    refresh();
  }

  /**
   * Replaces the model's selection with the table's current checked elements after each check
   * change.
   */
  public void availableJARCheckStateChanged(CheckStateChangedEvent event) {
    localModel.setProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST",
        getJARsForProjects());
  }

  /**
   * Returns a new mutable ArrayList holding the checked elements in table order, so the model does
   * not hold the array from the viewer.
   */
  public List getJARsForProjects() {
    List list = new ArrayList();
    list.addAll(Arrays.asList(projectGroup.getCheckedElements()));
    return list;
  }

  @Override
  public void handleSelectAllButtonPressed() {
    // Stores the all-projects list itself as the selection; the model listener then checks every
    // row. The button is enabled here without the count test the listener applies.
    localModel.setProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST", localModel.getProperty("ProjectInterchangeExportDataModel.ALL_PROJECT_LIST"));
    selectReferencedButton.setEnabled(true);
  }

  @Override
  public void handleDeselectAllButtonPressed() {
    // An empty list unchecks every row through the model listener.
    localModel.setProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST", new ArrayList());
    selectReferencedButton.setEnabled(false); // nothing selected
  }

  @Override
  public void handleSelectReferencedButtonPressed() {

    // Asks ProjectReferenceUtility for a list built from all projects and the current selection.
    // Only when its size differs from the selection's are its projects checked and stored as the
    // new selection; an equal size or null result leaves model and table untouched.
    List selectedProjects = getSelectedObjects();

    ProjectReferenceUtility projectReferenceUtility =
        new ProjectReferenceUtility((List) localModel.getProperty("ProjectInterchangeExportDataModel.ALL_PROJECT_LIST"),
            selectedProjects, false);
    List referencedProjects = projectReferenceUtility.getReferencedProjectsList();
    if (referencedProjects != null && selectedProjects.size() != referencedProjects.size()) {
      updateProjectSelections(referencedProjects.iterator());
      localModel.setProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST", referencedProjects);
    }
  }

  /**
   * Wraps the model's selected list as a fixed-size list backed by a fresh array, so callers
   * cannot change the model through it.
   */
  protected List getSelectedObjects() {
    Object[] selectedProjects = ((List) localModel.getProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST")).toArray();
    if (selectedProjects != null) {
      return Arrays.asList(selectedProjects);
    }
    return Collections.EMPTY_LIST;
  }

  /**
   * True only once the table exists and the model's selection has at least one project.
   */
  protected boolean hasSelectedOjects() {
    if (projectGroup == null)
      return false;
    Object[] projectsChecked = ((List) localModel.getProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST")).toArray();
    if (projectsChecked == null)
      return false;
    if (projectsChecked.length > 0)
      return true;
    return false;
  }

  /**
   * Only adds checks, never removes them, and returns true if the iterator gave at least one
   * element.
   */
  protected boolean updateProjectSelections(Iterator iterator) {
    boolean validSelection = false;
    while (iterator.hasNext()) {
      Object selection = iterator.next();
      projectGroup.setChecked(selection, true);
      validSelection = true;
    }
    return validSelection;
  }

  // Creates the group containing the destination field
  protected void createDestinationGroup(Composite parent) {

    // Three-column row: label, editable destination combo, browse button, with the combo taking
    // the extra width.
    Font font = parent.getFont();
    // group pane
    Composite fileGroup = new Composite(parent, SWT.NONE);
    GridLayout layout = new GridLayout();
    layout.numColumns = 3;
    fileGroup.setLayout(layout);
    fileGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));
    fileGroup.setFont(font);

    // destination label
    Label destinationLabel = new Label(fileGroup, SWT.NONE);
    destinationLabel.setText(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_18_UI_);
    destinationLabel.setFont(font);

    // destination name entry field
    destinationNameField = new Combo(fileGroup, SWT.SINGLE | SWT.BORDER);
    // Binds the combo's text to FILE_DESTINATION, so typing or setDestinationValue updates the
    // model and triggers validation of that property.
    synchHelper.synchCombo(destinationNameField, "ProjectInterchangeExportDataModel.FILE_DESTINATION", new Control[]
        { destinationLabel, destinationNameField, destinationBrowseButton });
    GridData data = new GridData(GridData.GRAB_HORIZONTAL | GridData.FILL_HORIZONTAL);
    data.widthHint = SIZING_TEXT_FIELD_WIDTH;
    destinationNameField.setLayoutData(data);
    destinationNameField.setFont(font);

    // destination browse button
    destinationBrowseButton = new Button(fileGroup, SWT.PUSH);
    destinationBrowseButton.setText(ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_11_UI_);
    // The page itself is the listener; handleEvent routes the press to the browse handler.
    destinationBrowseButton.addListener(SWT.Selection, this);
    destinationBrowseButton.setFont(font);
    setButtonLayoutData(destinationBrowseButton);
    // Spacer label after the destination group.
    new Label(parent, SWT.NONE);
  }

  // (non-Javadoc)
  // @see Listener#handleEvent(Event event)
  public void handleEvent(Event event) {
    // Only the browse button is registered with this listener, so other widgets never reach here.
    if (event.widget == destinationBrowseButton)
      handleDestinationBrowseButtonPressed();
  }

  protected void handleDestinationBrowseButtonPressed() {
    // Save dialog limited to zip files, opened in the directory of the current destination when it
    // holds a separator: "/home/u/out.zip" gives the filter path "/home/u".
    FileDialog dialog = new FileDialog(getContainer().getShell(), SWT.SAVE);
    dialog.setFilterExtensions(new String[]
        { "*.zip" }); //$NON-NLS-1$
    dialog.setText(ProjectInterchangeResourceHandler.ProjectInterchangeZipFileExportWizardPage_16);
    String currentSourceString = localModel.getStringProperty("ProjectInterchangeExportDataModel.FILE_DESTINATION");
    int lastSeparatorIndex = currentSourceString.lastIndexOf(File.separator);
    if (lastSeparatorIndex != -1)
      dialog.setFilterPath(currentSourceString.substring(0, lastSeparatorIndex));
    String selectedFileName = dialog.open();
    // A cancelled dialog returns null and leaves the destination and any error message as they
    // were.
    if (selectedFileName != null) {
      setErrorMessage(null);
      setDestinationValue(selectedFileName);
    }
  }

  // Sets the contents of the destination name field to the given value.
  protected void setDestinationValue(String value) {
    destinationNameField.setText(value);
  }

  // Adds the given value to the combo for the destination name field.
  protected void addDestinationItem(String value) {
    destinationNameField.add(value);
  }

  // Initializes the widgets based on initial resource selections
  protected void setupBasedOnInitialSelections() {
    // Collects the distinct projects owning the accessible resources in the selection; other
    // elements are skipped. Two files in project P and a folder in Q give a selection of P and Q,
    // in the HashSet's order rather than the workbench order.
    if (initialResourceSelection == null || initialResourceSelection.isEmpty())
      return;

    Iterator in = initialResourceSelection.iterator();
    HashSet selectionSet = new HashSet();
    while (in.hasNext()) {
      Object next = in.next();
      if (next instanceof IResource) {
        IResource resource = (IResource) next;
        if (resource.isAccessible())
          selectionSet.add(resource.getProject());
      }
    }
    // If nothing accessible was found the model keeps whatever selection it already had.
    if (!selectionSet.isEmpty()) {
      localModel.setProperty("ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST", new ArrayList(selectionSet));
    }

  }

  protected void giveFocusToDestination() {
    destinationNameField.setFocus();
  }

  /**
   * Sets the table's input to the model's current all-projects list; later changes to that
   * property are not reapplied here.
   */
  private void refresh() {
    this.projectGroup.setInput(localModel.getProperty("ProjectInterchangeExportDataModel.ALL_PROJECT_LIST"));
  }

  /**
   * Loads the saved destination history into FILE_DESTINATION_HISTORY, returning early when
   * settings or the stored array are absent, and turns null entries into empty strings before
   * handing the array to the model.
   */
  protected void restoreWidgetValues() {
    IDialogSettings settings = getDialogSettings();
    if (settings != null) {
      String[] directoryNames = settings.getArray(STORE_LABEL + getFileNamesStoreID());
      if (directoryNames == null) {
        return;
      } // ie.- no settings stored

      // destination
      for (int i = 0; i < directoryNames.length; i++) {
        if (directoryNames[i] == null) {
          directoryNames[i] = ""; // currently if a setting isn't saved stored
        } // it isn't read back so we have to plug null entries
      }
      model.setProperty("ProjectInterchangeExportDataModel.FILE_DESTINATION_HISTORY", directoryNames);
    }
  }

  /**
   * Saves the destination history with the current destination first. At most the first five
   * stored entries are read and blank ones are dropped; the current text is then removed once and
   * put at index 0. Stored [a,b,c,d,e,f] with current c gives [c,a,b,d,e]; with a new value x it
   * gives [x,a,b,c,d,e], six entries.
   */
  public void storeDefaultSettings() {
    IDialogSettings settings = getDialogSettings();
    if (settings != null) {
      String[] directoryNames = settings.getArray(STORE_LABEL + getFileNamesStoreID());
      if (directoryNames == null) {
        directoryNames = new String[0];
      } // destination
      List directoryNamesList = new ArrayList();

      for (int i = 0; i < directoryNames.length; i++) {
        if (directoryNames.length <= 0 || i >= 5) { // 5 is the
          break; // maximal
        } // length of
        // the
        // history
        // list
        if (directoryNames[i].trim().length() > 0)
          directoryNamesList.add(directoryNames[i]);
      }

      String destinationName = destinationNameField.getText();
      directoryNamesList.remove(destinationName);
      directoryNamesList.add(0, destinationName);

      String[] newDirectoryNames = new String[directoryNamesList.size()];
      directoryNamesList.toArray(newDirectoryNames);
      settings.put(STORE_LABEL + getFileNamesStoreID(), newDirectoryNames);
    }
  }

  /**
   * Suffix for the settings key; a subclass can return another value to keep a separate history.
   */
  protected String getFileNamesStoreID() {
    return "interchange";
  }

  /**
   * Only changes to these two properties make the page revalidate.
   */
  protected String[] getValidationPropertyNames() {
    return new String[]
        { "ProjectInterchangeExportDataModel.SELECTED_PROJECT_LIST", "ProjectInterchangeExportDataModel.FILE_DESTINATION" };
  }

  /**
   * Runs the inherited validation first and adds the permission check only when it found no error.
   */
  @Override
  protected void validatePage() {
    super.validatePage();
    // The check covers only names with no parent segments, such as "out.zip": the file is resolved
    // against the working directory and an error is set if that directory exists but is not
    // writable. A name like "/tmp/out.zip" has a parent segment and is not checked here.
    if (getErrorMessage() == null && getModel() != null) {
      // Make sure the parent directory of the destination file is writable
      String fileName = getModel().getStringProperty("ProjectInterchangeExportDataModel.FILE_DESTINATION");
      if (fileName != null) {
        // parent path of the destination
        IPath destination = (new Path(fileName)).removeLastSegments(1);
        // no parent segments in the path; check the directory the file resolves to
        if (destination == null || destination.segmentCount() == 0) {
          File destinationFile = new File(fileName);
          if (destinationFile != null && destinationFile.getAbsoluteFile() != null
              && destinationFile.getAbsoluteFile().getParentFile() != null) {
            File parentFile = destinationFile.getAbsoluteFile().getParentFile();
            if (parentFile.isDirectory() && !parentFile.canWrite()) {
              setErrorMessage(NLS.bind(com.ibm.bpm.common.ui.Messages.Insufficient_permission_file_error,
                  destinationFile.getAbsolutePath()));
              setPageComplete(false);
            }
          }
        }
      }
    }
  }

}
