/*
 * Builds a wizard page where the user picks a zip archive, a directory to extract it into, and
 * which of the projects it contains to import. Every choice is kept in a shared import data model
 * rather than in the widgets. createTopLevelComposite lays out the source and location rows, the
 * checkbox project table and the buttons, then restores saved history. Browse dialogs and the
 * bound fields write FILE_LOCATION and FILE_UNZIP_LOCATION, and checking rows writes
 * SELECTED_PROJECT_MAP, a map from project name to description. A model listener pushes changes
 * back: a new ALL_PROJECT_LIST reloads the table and checks every row, and a new selection map
 * checks the matching rows.
 */
package com.ibm.bpm.common.ui.project.interchange;

import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelEvent;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperationDataModelListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.eclipse.core.internal.resources.ProjectDescription;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.WorkbenchImages;

/**
 * An 'import project interchange' wizard page lets the user pick a zip file, the location
 * to extract it to, and which of the contained projects should be imported.
 */
public class ProjectInterchangeImportWizardPage extends AbstractProjectInterchangeWizardPage
{

/**
 * Message shown at the top of the extraction-directory chooser opened by queryProjectLocation.
 */
private static final String DIRECTORY_DIALOG_MSG = ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_7_UI_;

/**
 * Width hint in pixels shared by the zip-name combo and the location text field.
 */
private static final int SIZING_TEXT_FIELD_WIDTH = 250;

    public static final String FILE_COLUMN = "file";

    /**
     * Prefix joined with getFileNamesStoreID() to form the dialog-settings key for the source
     * history, e.g. "PROJ_INTER_IMPORT_" + "interchange_import".
     */
    private static final String STORE_LABEL = "PROJ_INTER_IMPORT_";
    /**
     * Filter handed to the file dialog so that only zip archives are listed.
     */
    private static final String FILE_IMPORT_MASK = "*.zip";  //$NON-NLS-1$

    private static final String SOURCE_LABEL = ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_9_UI_;
    private static final String LOCATION_LABEL = ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_10_UI_;
    private static final String BROWSE_LABEL = ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_11_UI_;

    /**
     * Help context id attached to the page's top composite, built from the plug-in id.
     */
    private static final String PROJECT_INTERCHANGE_IMPORT_PAGE1 = ProjectInterchangePlugin.pluginId + ".PROJECT_INTERCHANGE_IMPORT_PAGE1"; //$NON-NLS-1$

    // widgets
    protected Combo  sourceNameField;
    protected Button sourceBrowseButton;

    protected Text   locationField;
    protected Button locationBrowseButton;

    protected Map selectedProjects ;

    protected org.eclipse.core.runtime.IPath locationPath;

    /**
     * Keeps the constructor's model with its concrete import type, because the page reads it,
     * writes it and listens to it for import-specific properties.
     */
    private ProjectInterchangeImportDataModel localModel;

    /**
     * Lists the descriptions in ALL_PROJECT_LIST, and its checked rows are the current selection;
     * row elements are that list's own objects, so matching elsewhere is done by project name.
     */
    protected CheckboxTableViewer projectGroup;

    public ProjectInterchangeImportWizardPage( ProjectInterchangeImportDataModel model, String pName )
    {
        super( model, pName  );
        this.localModel = model;

        this.setTitle( ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_12_UI_ );
        this.setDescription( ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_13_UI_  );

    }

    /**
     * The source and location rows share a three-column container (label, field, Browse button),
     * while the project table and buttons sit directly under the outer composite.
     * restoreWidgetValues runs only once every widget and model listener exists.
     */
    protected org.eclipse.swt.widgets.Composite createTopLevelComposite( final org.eclipse.swt.widgets.Composite parent )
    {
        initializeDialogUnits( parent );
        Composite composite = new Composite( parent, SWT.NULL );
        composite.setLayout( new GridLayout() );
        composite.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        composite.setFont( parent.getFont() );

        PlatformUI.getWorkbench().getHelpSystem().setHelp( composite,
            PROJECT_INTERCHANGE_IMPORT_PAGE1 );

        Composite container = new Composite( composite, SWT.NULL );
        GridLayout layout = new GridLayout();
        layout.numColumns = 3;
        layout.marginWidth = 0;
        container.setLayout( layout );
        container.setLayoutData( new GridData( GridData.FILL_HORIZONTAL ) );

        createSourceGroup( container );
        createLocationGroup( container );
        createProjectsGroup( composite );
        createButtonsGroup( composite );

        restoreWidgetValues();

        setControl(composite);
        return composite;

    }
    /**
     * Returns early when there are no projects at all. Otherwise it stores a fresh
     * name-to-description map of every project as the selection and checks every row.
     */
    @Override
    public void handleSelectAllButtonPressed()
    {
        Map allObjects = getAllProjectMap();
        if (allObjects == null || allObjects.size()==0)
            return;

        localModel.setProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP, this.getAllProjectMap());

        this.projectGroup.setAllChecked( true );
        // With every project checked there is nothing left for select-referenced to add.
        selectReferencedButton.setEnabled( false );
    }

    @Override
    public void handleDeselectAllButtonPressed() {
        // The selection listener only ever checks rows, so storing an empty map cannot clear them,
        // and the table is unchecked explicitly on the next line.
        localModel.setProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP, new HashMap());  // Empty Map
        this.projectGroup.setAllChecked( false );
        selectReferencedButton.setEnabled( false );
    }

    /**
     * Expands the checked projects with the projects they reference, as computed by
     * ProjectReferenceUtility from the full list and the checked entries. The result is keyed by
     * name. If it has exactly as many entries as there are checked rows, the method returns; for
     * example, 2 checked rows and a 3-entry map proceed, while 2 and 2 return.
     */
    @Override
    public void handleSelectReferencedButtonPressed()
    {
        List myEntries = getSelectedObjects();

        // Get the map of referenced projects
        ProjectReferenceUtility pru =
          new ProjectReferenceUtility( (List)localModel.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST),
            myEntries, true );
        HashMap refProjObjects = populateRefProjMap(pru.getReferencedProjectDescriptionsArray());

        if( refProjObjects==null || myEntries.size() == refProjObjects.size() )
            return;

        // Collect the matching entries of the full project list
        List <ProjectDescription> checkSelectedProjs = new ArrayList<ProjectDescription>();
        // Each referenced description is swapped for the list entry of the same name, because only
        // those list instances are rows in the table. Names absent from the list are dropped.
        Iterator iter = refProjObjects.keySet().iterator();

        List <ProjectDescription> allList = (List <ProjectDescription> )localModel.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST);

        while(iter.hasNext()){
            ProjectDescription pd = (ProjectDescription)refProjObjects.get(iter.next()) ;
            for(int i=0;i<allList.size();i++)
            {
               if(pd.getName().equals(( allList.get(i)).getName())){
                   checkSelectedProjs.add(allList.get(i));
                   break;
               }
            }
        }

        //
        // Update the projects currently selected
        //
        localModel.setProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP, refProjObjects);
        updateProjectSelections( checkSelectedProjs ) ;

    }

    /**
     * Keys each description by its name, so a later duplicate name replaces an earlier one. An
     * empty array gives an empty map, never null.
     */
    private HashMap populateRefProjMap(Object[] projectArray){

        HashMap map = new HashMap();
        for(int i=0;i<projectArray.length;i++){
         ProjectDescription pd = (ProjectDescription)projectArray[i] ;
         map.put(pd.getName(), pd);
        }

        return map;
    }

    /**
     * For each table row, up to the size of ALL_PROJECT_LIST (the table's input), checks the row
     * if any given description has the same name. Rows are only checked, never unchecked, and the
     * cost is rows times projects.
     */
    protected void updateProjectSelections( List projects  )
    {
        int itemCount = ((List <ProjectDescription>)localModel.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST)).size();

        for (int i = 0; i < itemCount; i++)
        {
            ProjectDescription element = (ProjectDescription) projectGroup.getElementAt(i);

            Iterator iter = projects.iterator();
            while(iter.hasNext()){
                ProjectDescription descr = (ProjectDescription)iter.next();
                if( descr.getName().equals(element.getName()))
                    projectGroup.setChecked(element, true);

            }
        }
    }

    /*
     * Returns all projects in the panel mapped by name, or null if there are none.
     */

    protected Map getAllProjectMap() {
        List objects = (List)model.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST);

        if( objects==null || objects.size()==0 )
            return null;

        Iterator iter = objects.iterator();
        IProjectDescription projectDescr=null ;
        HashMap map = new HashMap();
        while(iter.hasNext()) {
            projectDescr = (IProjectDescription)iter.next();
            // Projects with duplicate names keep only the last description seen.
            map.put(projectDescr.getName(), projectDescr);
        }

        return map;
    }

    /**
     * For each name in arr, scans the whole project list and maps every description whose name
     * equals it. Names not found are skipped, and entries that are not equal strings never match.
     */
    protected HashMap getProjectMap(Object[] arr ) {
        List objects = (List)model.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST);

        Iterator objectIter = objects.iterator(); IProjectDescription projectDescr=null ;
        HashMap map = new HashMap();
        for(int i=0;i<arr.length;i++){
            objectIter = objects.iterator();
            while(objectIter.hasNext()){
                projectDescr = (IProjectDescription)objectIter.next();
                if(projectDescr.getName().equals(arr[i])){
                    map.put(projectDescr.getName(), projectDescr);
                }
            }
        }
        return map;
    }
    /**
     *	Creates the group for the source widgets
     */
    protected void createSourceGroup(Composite parent)
    {
        Label l = new Label( parent, SWT.NONE );
        l.setText( SOURCE_LABEL );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.END;
        // source name entry field
        sourceNameField = new Combo(parent, SWT.BORDER);
        data = new GridData();

        // Besides the model binding below, the page itself receives Modify and Selection events
        // from the combo.
        sourceNameField.addListener( SWT.Modify, this);
        sourceNameField.addListener( SWT.Selection, this);
        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        sourceNameField.setLayoutData(data);

		// Ties the combo to the FILE_LOCATION property, with the label passed along as a related
		// control.
		synchHelper.synchCombo(sourceNameField, ProjectInterchangeImportDataModel.FILE_LOCATION, new Control[]{l});

        // source browse button
        sourceBrowseButton = new Button(parent, SWT.PUSH );
        sourceBrowseButton.setText( BROWSE_LABEL );

        // Only a normal selection opens the zip chooser; default selection is ignored.
        sourceBrowseButton.addSelectionListener( new SelectionListener()
        {
            public void widgetSelected( final SelectionEvent e )
            {
                handleSourceBrowseButtonPressed();
            }

            public void widgetDefaultSelected( final SelectionEvent e )
            {//do nothing
            }
        });
        sourceBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
    }
    /**
     *	Create the group for creating the root directory
     */
    protected void createLocationGroup(Composite parent)
    {
        Label l = new Label( parent, SWT.NONE );
        l.setText( LOCATION_LABEL );
        GridData data = new GridData();
        data.horizontalAlignment = GridData.END;

        // location entry field
        locationField = new Text(parent, SWT.BORDER);
        // As with the source combo, the page itself also listens to the location field.
        locationField.addListener( SWT.Modify, this);
        locationField.addListener( SWT.Selection, this);

        data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = SIZING_TEXT_FIELD_WIDTH;
        locationField.setLayoutData(data);

		// Ties the text field to the FILE_UNZIP_LOCATION property, with its label as a related
		// control.
		synchHelper.synchText(locationField, ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION, new Control[]{l});

        // location browse button
	    locationBrowseButton = new Button(parent, SWT.PUSH );
        locationBrowseButton.setText( BROWSE_LABEL );

        // Only a normal selection opens the directory chooser; default selection is ignored.
        locationBrowseButton.addSelectionListener(new SelectionListener()
            {
                public void widgetSelected( final SelectionEvent e )
                {
                    handleLocationBrowseButtonPressed();
                }

                public void widgetDefaultSelected( final SelectionEvent e ) {
                  // do nothing.
                }
            });
        locationBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

    }
    /**
     *	Create the group that lists the projects to be imported
     */
    protected void createProjectsGroup(final Composite parent)
    {
        // The width and height hints of 200 by 80 give the table a usable preferred size even
        // before any projects are loaded.
        projectGroup =   CheckboxTableViewer.newCheckList( parent, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL );
        GridData data = new GridData(GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_FILL);
        data.widthHint = 200;
        data.heightHint = 80;
        projectGroup.getControl().setLayoutData(data );

        projectGroup.getTable().setLayoutData( new GridData(
            GridData.FILL_BOTH | GridData.VERTICAL_ALIGN_FILL ) );

        projectGroup.setLabelProvider( createLabelProvider() );

         projectGroup.setContentProvider( new ArrayContentProvider());
         // ArrayContentProvider shows the list's elements as rows, so the table shows exactly
         // ALL_PROJECT_LIST, or nothing while it is null.
         projectGroup.setInput( localModel.getProperty( ProjectInterchangeImportDataModel.ALL_PROJECT_LIST));

         // Every check or uncheck rebuilds SELECTED_PROJECT_MAP from all checked rows.
         projectGroup.addCheckStateListener(new ICheckStateListener()
         {
             public void checkStateChanged( CheckStateChangedEvent event )
             {
                 handleSelectionEvent( event );
             }
         });

         projectGroup.addSelectionChangedListener(new ISelectionChangedListener(){

			public void selectionChanged(SelectionChangedEvent event) {
			} });

         TableLayout tableLayout = new TableLayout();
         projectGroup.getTable().setLayout( tableLayout );
         projectGroup.getTable().setHeaderVisible(  false );
         projectGroup.getTable().setLinesVisible( false );

         // Keeps the table and the select-referenced button in step with the model, whoever
         // changed it.
         this.localModel.addListener(
            new WTPOperationDataModelListener()
            {
                public void propertyChanged( WTPOperationDataModelEvent event )
                {
                    if(event.getPropertyName().equals(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP)){

                            // A null selection map returns from the whole handler, so the button
                            // state below is not recomputed in that case.
                            HashMap objects = (HashMap)localModel.getProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP);

                            if(objects ==null ) return;
                            Iterator iter = objects.keySet().iterator();

                            updateProjectSelections( objects, iter );
                    }
                    else if(event.getPropertyName().equals(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST))
                    {
                            // A new project list reloads the table and then checks every project,
                            // so freshly read zip contents start fully selected.
                            refresh();
                            handleSelectAllButtonPressed();
                    }
                    // The button is enabled only when some but not all rows are checked. For
                    // example, 2 of 5 enables it, while 0 of 5 or 5 of 5 disables it, and so does
                    // a null list.
                    int checkedProjects = projectGroup.getCheckedElements().length;
                    List objects = (List)localModel.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST);

                    if( checkedProjects==0)
                        selectReferencedButton.setEnabled(false);
                    else if( objects!=null && objects.size()!=checkedProjects ) {
                        selectReferencedButton.setEnabled(true);
                    } else
                        selectReferencedButton.setEnabled(false);
                } });

    }
    /**
     * Create the label provider for the projects to be imported. This is
     * called when the table needs to get the icon for given data eleemnt
     */
    protected LabelProvider createLabelProvider() {
        // The provider owns the images it creates; each is made once per descriptor and freed in
        // dispose.
        return new LabelProvider() {
            private Map natureImageCache = new HashMap(11);
            private Map imageCache = new HashMap(11);

                @Override
                public String getText( Object element )
                {
                    // A null element is labelled with a bundle string instead of a project name.
                    if( element == null )
                    {
                        return ProjectInterchangeResourceHandler.ProjectInterchangeImportWizardPage_14_UI_;
                    }
                    IProjectDescription project = (IProjectDescription) element;
                    return project.getName();
                }
                @Override
                public Image getImage(Object element) {
                    // Elements that are not project descriptions get no icon.
                    if (!(element instanceof IProjectDescription))
                        return null;
                    String imageKey = "IMG_OBJ_PROJECT"; //$NON-NLS-1$
                    IProjectDescription desc =
                        (IProjectDescription) element;
                    String[] natures = desc.getNatureIds();
                    // The first nature that has a descriptor in natureImageCache decides the icon.
                    // Otherwise the workbench's generic project icon is used.
                    for (int i = 0; i < natures.length; ++i) {
                        Object object = natureImageCache.get(natures[i]);
                        if (object != null) {
                            ImageDescriptor descriptor = (ImageDescriptor) object;
                            return getCachedImage(descriptor);
                        }
                    }
                    // If we do not have an image then use the default
                    return getCachedImage(WorkbenchImages.getImageDescriptor(imageKey));
                }

                private Image getCachedImage(ImageDescriptor descriptor) {
                    Image image = (Image) imageCache.get(descriptor);
                    // Reusing the cached Image keeps one OS image per descriptor instead of one
                    // per table row.
                    if (image == null) {
                        image = descriptor.createImage();
                        imageCache.put(descriptor, image);
                    }
                    return image;
                }

                @Override
                public void dispose() {
                    // Frees every cached image, so images handed to the table must not be used
                    // after the provider is disposed.
                    for (Iterator i = imageCache.values().iterator(); i.hasNext();) {
                        ((Image) i.next()).dispose();
                    }
                }

            };
    }

    /*
     * Called whenever an item of the project table is checked or unchecked.
     */
    protected void handleSelectionEvent(CheckStateChangedEvent event)  {
        // Rebuilds the map from all checked rows rather than applying the single change, so the
        // model always mirrors the table exactly.
        localModel.setProperty(ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP, getMapForProjects());
    }

    /**
     * Maps each checked description by name, giving an empty map when nothing is checked.
     */
    public Map getMapForProjects(){
        HashMap map = new HashMap(); IProjectDescription projectDescr;
        List selectedObjects = getSelectedObjects();
        for(int i=0;i<selectedObjects.size();i++){
            projectDescr = (IProjectDescription) selectedObjects.get(i);
            map.put(projectDescr.getName(), projectDescr);
        }
        return map;
    }

    /**
     * Checks the value mapped to each key the iterator yields. It returns true whenever at least
     * one key was visited, whether or not a row actually matched, and it never unchecks rows.
     */
    protected boolean updateProjectSelections(HashMap objectsMap, Iterator newObjectIter ) {
        boolean changeUpdate = false;

        while(newObjectIter.hasNext()) {
            Object obj = objectsMap.get(newObjectIter.next());
            projectGroup.setChecked(obj, true);
            changeUpdate = true;
        }
        return changeUpdate;

    }

    /**
     * Returns a list of the currently checked projects.
     */
    protected java.util.List getSelectedObjects() {
        // Arrays.asList returns a fixed-size view of the array, so callers cannot add or remove
        // entries.
        Object[] list = projectGroup.getCheckedElements();
        if( list != null ) {
           return Arrays.asList( list );
        }
        return Collections.EMPTY_LIST;
    }

    protected IProject getProject( final String projectName )
    {
       // The workspace returns a handle whether or not such a project exists yet.
       return ResourcesPlugin.getWorkspace().getRoot().getProject( projectName );
    }

    private void refresh(){
        // Replaces the table input with the model's current project list.
        projectGroup.setInput(  localModel.getProperty(ProjectInterchangeImportDataModel.ALL_PROJECT_LIST));
    }
    /**
     *	Open an appropriate source browser so that the user can specify a source
     *	to import from
     */
    protected void handleSourceBrowseButtonPressed()
    {
        // A null result means the dialog was cancelled. The model is written only when the pick
        // differs from the combo text, and the combo then follows through its binding.
        String selectedFile = queryZipFileToImport();
        if( selectedFile != null ) {
            if( !selectedFile.equals(sourceNameField.getText())) {
                localModel.setProperty(ProjectInterchangeImportDataModel.FILE_LOCATION, selectedFile);
            }
        }
    }
    /**
     * Handle the user interaction for getting the directory the projects are
     * extracted to.
     */
    protected void handleLocationBrowseButtonPressed() {

        // Cancel (null) is ignored, and the model is written only when the pick differs from the
        // cleaned current location.
        String selectedDirectoryName = queryProjectLocation();

        if( selectedDirectoryName != null ){
             if( !selectedDirectoryName.equals(getLocationDirectoryName()) ){
                  localModel.setProperty(ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION, selectedDirectoryName);
             }
        }
    }

    private String queryProjectLocation() {
        final DirectoryDialog dialog =
            new DirectoryDialog(this.locationField.getShell(), SWT.SAVE);
           dialog.setMessage(DIRECTORY_DIALOG_MSG);
           // The chooser opens in the currently entered location; open() returns null when
           // cancelled.
           dialog.setFilterPath(getLocationDirectoryName());
        return dialog.open();
 }

    /**
     * Get the full path of the location directory. Clean it if necessary.
     *
     * @return the trimmed location path; it keeps a trailing separator only for a bare device
     */
    private String getLocationDirectoryName() {
        // Clean it of trailing spaces
        org.eclipse.core.runtime.IPath path = new org.eclipse.core.runtime.Path(locationField.getText().trim());
        org.eclipse.core.runtime.IPath cleanPath;
        // A bare device keeps its separator, for example "C:" becomes "C:\" on Windows, while any
        // other path loses a trailing one, for example "/tmp/out/" becomes "/tmp/out".
        if (path.getDevice() != null && path.segmentCount() == 0) {
              cleanPath = path.addTrailingSeparator();
        } else {
                cleanPath = path.removeTrailingSeparator();
        }
        return cleanPath.toOSString();
    }
    /**
     * Open an appropriate project source browser so that the user can specify a source
     * to import projects from
     */
    protected String queryZipFileToImport() {
        final FileDialog dialog =
            new FileDialog(this.sourceNameField.getShell(), SWT.OPEN);
        String[] fileExportMask = new String[] { FILE_IMPORT_MASK};

        dialog.setFilterExtensions(fileExportMask);

        String selectedFile = this.sourceNameField.getText();
        // Opens the dialog in the directory part of the current entry, for example "C:\work\a.zip"
        // gives "C:\work". A bare "a.zip" has no separator and leaves the dialog's default folder.
        int lastIndex = selectedFile.lastIndexOf(File.separator);
        if ( lastIndex != -1 )
            dialog.setFilterPath(selectedFile.substring(0, lastIndex));
        return dialog.open();
     }

    /**
     *	Restore widget values to the values that they held last time this wizard
     *	was used to completion. Attempts to restore the widgets with previous selection
     *  if it can.
     */
    protected void restoreWidgetValues() {
           IDialogSettings settings = getDialogSettings();
           if (settings != null) {
               // Without dialog settings or a stored history array, the model is left untouched.
               String[] directoryNames = settings.getArray(STORE_LABEL + getFileNamesStoreID());
               if (directoryNames == null) {
                   return; // ie.- no settings stored
               }
               for( int i=0; i<directoryNames.length; i++ ) {
                   // Null entries become empty strings before the history is stored in the model.
                   if( directoryNames[i] == null ) {
                       directoryNames[i] = "";
                   }
               }
               // The history is published under the export data model's FILE_DESTINATION_HISTORY
               // property name.
               model.setProperty(ProjectInterchangeExportDataModel.FILE_DESTINATION_HISTORY, directoryNames);
           }
    }
    /**
     *	Since Finish was pressed, write widget values to the dialog store so that they
     *	will persist into the next invocation of this wizard page
     */
    public void storeDefaultSettings() {
        IDialogSettings settings = getDialogSettings();
		if (settings != null) {
			String [] directoryNames = settings.getArray(STORE_LABEL + getFileNamesStoreID());
			if (directoryNames == null) {
				directoryNames = new String[0];
            }

			// Keeps at most the first 5 non-blank stored names, then moves the current source to
			// the front, so up to 6 can be written. For example, [a,b,c,d,e,f] with source c gives
			// [c,a,b,d,e], and with source g gives [g,a,b,c,d,e].
			int maxIndex = 5;
			ArrayList destinationNames = new ArrayList();
			for (int i = 0; i < directoryNames.length && i < maxIndex; i++) {
				String name = directoryNames[i];
				if (name.trim().length() > 0) {
					destinationNames.add(name);
				}
			}

			// When the page's controls were never created, nothing is written back.
			if (sourceNameField == null) {
				return;
			}

			// update directory names history - source
			String sourceName = sourceNameField.getText();
			// Removing first prevents the current source from appearing twice in the history.
			destinationNames.remove(sourceName);
			destinationNames.add(0, sourceName);
			directoryNames = new String[destinationNames.size()];
			destinationNames.toArray(directoryNames);
			settings.put(STORE_LABEL + getFileNamesStoreID(), directoryNames);
		}
    }
    /**
     * A distinct ID mapping to the group of values that will be stored in the dialog
     * store. Concrete subclasses should override.
     */
    protected String getFileNamesStoreID() {
        // Key suffix for the history; a subclass returning a different id keeps a separate
        // history.
        return "interchange_import";     //$NON-NLS-1$
    }
    /*
     * Returns the names of properties that are used by the validation. When properties
     * with these names are changed, the user data will be revalidated.
     */
    protected String[] getValidationPropertyNames() {
        return new String[] {
            ProjectInterchangeImportDataModel.FILE_LOCATION,
            ProjectInterchangeImportDataModel.ALL_PROJECT_LIST,
            ProjectInterchangeImportDataModel.FILE_UNZIP_LOCATION,
            ProjectInterchangeImportDataModel.SELECTED_PROJECT_MAP
        };
    }
}
