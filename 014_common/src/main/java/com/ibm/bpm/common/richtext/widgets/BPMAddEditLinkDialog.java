package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.FileLink;
import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.LinkType;
import com.ibm.bpm.common.richtext.ManagedLink;
import com.ibm.bpm.common.richtext.RichTextActivator;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.errors.RichTextException;
import com.ibm.bpm.common.richtext.oslc.BPMOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.IOSLCProvider;
import com.ibm.bpm.common.richtext.oslc.OSLCLink;
import com.ibm.bpm.common.richtext.oslc.browser.OSLCResponse;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogDescriptor;
import com.ibm.bpm.common.richtext.oslc.browser.SelectionDialogsResponse;
import com.ibm.bpm.common.richtext.toolkit.INewDesignFileCallback;

import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.epf.richtext.IRichText;
import org.eclipse.epf.richtext.dialogs.BaseDialog;
import org.eclipse.epf.richtext.html.Link;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.StringConverter;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.BrowserFunction;
import org.eclipse.swt.browser.CloseWindowListener;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.browser.LocationListener;
import org.eclipse.swt.browser.OpenWindowListener;
import org.eclipse.swt.browser.ProgressListener;
import org.eclipse.swt.browser.VisibilityWindowListener;
import org.eclipse.swt.browser.WindowEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ProgressBar;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;
import org.eclipse.ui.forms.events.ExpansionAdapter;
import org.eclipse.ui.forms.events.ExpansionEvent;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * This dialog is shown to add or edit links for a Rich Text widget
 */
public class BPMAddEditLinkDialog extends BaseDialog implements INewDesignFileCallback
{
   public static final String copyright = "(C) Copyright Example Corporation. All Rights Reserved.";

   /**
    * Class name for logger
    */
   private static final String CLASS_NAME = BPMAddEditLinkDialog.class.getName();

   /**
    * Trace logger
    */
   protected static final Logger LOGGER = Logger.getLogger(CLASS_NAME);
   
   private static int TYPE_ADD = 0;
   private static int TYPE_EDIT = 1;
   private static int TYPE_EDIT_OSLC = 2;
   private static int TYPE_EDIT_ATTACH = 3;
   /**
    * Flag added to differentiate link actions. 0 = add, 1 = edit, 2 = edit oslc link, 3 = edit attach link
    */
   protected int actionType = TYPE_ADD;
   
   private static int LOCATION_URL = 0;
   private static int LOCATION_CONTENT_SOURCES = 1;
   private static int LOCATION_ATTACHMENT = 2;
   /**
    * 0 = url, 1 = content sources, 2 = attachment
    */
   protected int locationType = LOCATION_URL;
   
   /**
    * The link resulting from this dialog
    */
   protected Link link;

   /**
    * The display name for the link
    */
   protected String linkName = "";
   /**
    * The url that should be associated with this link
    */
   protected String linkURL = "";
   
   
   /**
    * The link asset type used to specify the link context
    */
   protected String assetType = "";
   
   /**
    * The link type specifying the symantics of the reference
    */
   protected String linkType = "";
   
   private ManagedLink managedLink;
   
   private IContext context;
   private IRichText richText;
   
   /**
    * The user specified location of where to find the file to add as an attachment
    */
   protected String attachmentAssetId = "";
   /**
    * A URL pointing to the user specified attachment
    */
   protected String attachmentURL = "";
   /**
    * The name of the attachment
    */
   protected String attachmentName = "";  

   private Control parent;
   
   private String dialogTitle;

   /**
    * The dialog's main composite
    */
   protected Composite composite;

   private Composite selectionComposite;
   
   private Composite radioGroup;
   
   private Button urlButton;
   private Button contentSourcesButton;
   private Button attachmentButton;
   private GridData selectionGrid;
   
   private Button nextButton;
   private Button backButton;
   
   /**
    * The composite holding all the widgets associated with editing a URL link 
    */
   protected Composite urlComposite; 
   /**
    * The composite holding the URL label and the "Try It" hyperlink
    */
   protected Composite urlTryItComposite;

   /**
    * The text widget displaying the name for the link
    */
   protected Text urlDisplayNameText;
   /**
    * The text widget displaying the URL associated with the link
    */
   protected Text urlText;
   
   /**
    * The composite holding all the widgets associated with the "Content Sources" location type 
    */
   protected Composite contentSourcesComposite;
   
   protected Composite confirmationComposite;
   
   private ExpandableComposite optionsComposite;
   
   
   /**
    * A map between link domains and their associated asset types
    */
   private Map<String, ArrayList<LinkType>> linkDomainMap = new HashMap<String, ArrayList<LinkType>>(); 
   
   /**
    * A map between link type identifiers and their display names
    */
   private Map<String, String> linkTypeMap = new HashMap<String, String>(); 
   
   private List<SelectionDialogDescriptor> comboDialogDescriptors;
   
   /**
    * A list of display names for asset types
    */
   public ArrayList<String> assetTypesArray = new ArrayList<String>();
   /**
    * A list of display names for link types
    */
   public ArrayList<String> linkTypesArray = new ArrayList<String>();
   
   /**
    * Contains a list of the actual asset type identifiers. By default, the asset type of a link is set to the value of the resource type 
    * attribute of the OSLC link, however, the user may choose another value.
    */
   private ArrayList<String> assetTypesIdentifiers = new ArrayList<String>();
   /**
    * Contains a list of the link type identifiers
    */
   private ArrayList<String> linkTypesIdentifiers = new ArrayList<String>();
   
   /**
    * The asset type display name selected by the user
    */
   public String assetTypeSelectionValue;
   /**
    * The link type display name selected by the user
    */
   public String linkTypeSelectionValue;
   
   
   //an initial point used to set the size of the occurrence of add link dialog
   Point constantPoint = new Point(585, 290);
   /**
    * The index of the assetType combo box
    */
   protected int assetTypeSelectionIndex = 0;
   /**
    * The index of the linkType combo box
    */
   protected int linkTypeSelectionIndex = 0;
   
   /**
    * The index of the dialog descriptor selected for the OSLC provider
    */
   protected int dialogDescriptorId = 0;
   
   /**
    * Flag added to differentiate between oslc link and local link
    */
   protected int managedLinkFlag = 0;
   
   /**
    * Keeps track of the number of times the javascript code for initializing the 
    * iframe is called. Linux edition only.
    */
   protected int selectionScriptCommandCount = 0;
   
   /**
    * Keeps track of the domain that should be loaded in the BPMAddEditLinkDialog
    */
   protected String nextDomainToLoad = "_NO_DOMAIN_TO_LOAD_";
   
   
   /**
    * This flag is marked true if the confirmation is called in createOptionsComposite
    */
   private boolean confirmationDialogCall = false;
 
   /**
    * This flag is set to true if the asset types of the domain of the link
    * should be made visible when OK is pressed
    */
   private boolean makeDomainAssetTypesVisible = false;
   
   private static final String defaultDomainName = "default-domain";
   
   private static final String attachmentDesignFileHrefExisting = "<A href=\"javascript:do_existing()\">";
   private static final String attachmentDesignFileHrefNew = "<A href=\"javascript:do_new()\">";
   
   /**
    * The maximum allowed file size in byte (150 MB = 150 * 1024 * 1024 byte) for new attachments to be added.
    */
   private static final long MAXIMUM_FILE_SIZE = 150 * 1024 * 1024;
   
   /**
    * A maximum of 64 characters is enforced on the file name for new attachments.
    */
   private static final long MAXIMUM_NUMBER_OF_CHARS_IN_FILE_NAME = 64;

   /**
    * The composite holding all the widgets associated with the "Attachment" option 
    */
   protected Composite attachmentComposite;
      
   /**
    * The text widget displaying the display name for the attached file
    */
   protected Text attachmentDisplayNameText;
   
   protected GridData attachmentDisplayNameGridData;
      
   /**
    * Composite which contains Locate DesignFile label 
    */
   protected Composite locateFileComposite;

   /**
    * The Status bar that is used for upload progress indication
    */
   protected ProgressBar progressBar;
   
   /**
    * The dialog's composite holds content messages 
    */
   private Composite dialogMessageComposite;
   /**
    * The dialog's image label displays the warning icon
    */
   private Label dialogWarningImageLabel;
   /**
    * The dialog's label displays the error messages
    */
   private Label dialogErrorMessageLabel;
   /**
    * The GridData for the dialogMessageComposite composite
    */
   private GridData gridData;

   /**
    * Label saying select a domain
    */
   Label searchTypeLabel;
   /**
    * Contain the list of dialog descriptors returned by the OSLC provider
    */
   ComboViewer dialogsCombo;
   /**
    * The back button for the oslc selection panels: Options Composite , Dialog Descriptors Combo and Browser Composite 
    */
   SelectionAdapter backButtonAdapter;
   /**
    * Contains the URL returned by the OSLC provider for linking the selected resource
    */
   String urlSelection;
   
   /**
    * A SWT label for displaying descriptive text
    */
   protected Label descriptiveLabel;
   
   /**
    * Browser composite for for the OSLC offering. 
    */
   protected Composite browserDialogComposite;
   
   /**
    * Provides the list of registered OSLC providers
    */
   protected ListViewer providersListViewer;
   /**
    * Dialog responses from services provider
    */
   protected SelectionDialogsResponse response;
   
   protected SelectionDialogDescriptor selectedDescriptor;
   
   /**
    * Composite for the Browser
    */
   private Composite browserComposite;
   /**
    * Browser component
    */
   protected Browser browser;
   
   private Composite toolBarComposite;
   private SelectionAdapter nextButtonAdapter;
   private Label contentSourcesLabel;
   
   GridData browserCompositeData;
   
   
   // The threads to count the percent upload progress
   private int progressIndex;
   private TimerTask countThreadTask;
   private Timer countThread;
   
   // Flag to know if user pressed Ok 
   private boolean okPressed = false;
   
   /*
    * URL of the page called by the Service Provider/OSLC Enabled Application to return
    * the selected resource.
    */
   private String returnURL = "";
   
   /*
    * Stores the Selected OSLC Provider for later use duing its children
    * steps as the Provider context is required.
    */
   protected BPMOSLCProvider selectedProvider;
   
   
   /**
    * listener on URL Text widget
    */
   protected ModifyListener urlTextModifyListener = new ModifyListener()
   {
      public void modifyText(ModifyEvent e)
      {
         // The listener can fire while widgets are being built before the button bar exists.
         if (okButton != null)
         {
            if ((locationType == LOCATION_URL) || (locationType == LOCATION_ATTACHMENT))
            {
               clearError();
            }
            
           // Only URL links enable OK on typing. Attachments enable it once a file is chosen or
           // uploaded.
           if( locationType == LOCATION_URL)
           {
               okButton.setEnabled(true);
           }
         }
      }
   };
   
   protected ProgressListener browserProgressListener;
   protected LocationListener browserLocationListener;

   /**
    * BPMAddLinkDialog constructor includes a shell, the text contained for a link and the context associated with the text 
    * 
    * @param shell the shell
    * @param linkName the name of the link
    * @param linkURL the URL
    */
   public BPMAddEditLinkDialog(Shell shell, String linkName, String linkURL, IContext context, IRichText rText)
   {
      super(shell);
      this.parent = shell;
      this.context = context;
      
      if (linkName != null)
      {
         this.linkName = linkName;
      }
      if (linkURL != null)
      {
         this.linkURL = linkURL;
      }
      actionType = TYPE_EDIT;
      dialogTitle = RichTextMessages.AddEditDialog_EditLink;
      richText = rText;
      setShellStyle(67696);
   }

   /**
    * BPMAddLinkDialog constructor which contains a link type and asset type, the text contained by the link, the context associated with the link
    * and the richText itself.
    * @param parent the shell
    * @param linkName the name of the link
    * @param linkURL  the URL
    * @param linkType the link type, which specifies the semantics of the reference
    * @param assetType the asset type, which specifies the context of the reference
    * @param context
    * @param richText
    */
   public BPMAddEditLinkDialog(Shell parent, String linkName, String linkURL, String linkType, String assetType, IContext context, IRichText richText)
   {
      this(parent, linkName, linkURL, context, richText);
      
      this.linkType = linkType;
      this.assetType = assetType;
   }
   
   
   /**
    * BPMAddLinkDialog constructor
    * 
    * @param parent the shell
    * @param linkName the link name
    * @param linkURL the URL
    * @param linkType the link type found in appearance dropdown
    * @param assetType the asset type found in context dropdown
    * @param linkKind The kind of link: file or oslc
    * @param editorContext the editor context
    * @param richText
    */
   public BPMAddEditLinkDialog(Shell parent, String linkName, String linkURL, String linkType, String assetType, String linkKind, IContext editorContext, IRichText richText)
   {
      super(parent);
      this.parent = parent;
      context = editorContext;
      
      if (linkName != null)
      {
         this.linkName = linkName;
      }
      if (linkURL != null)
      {
         this.linkURL = linkURL;
      }
      if (linkType != null)
      {
         this.linkType = linkType;
      }
      if (assetType != null)
      {
         this.assetType = assetType;
      }
      
      // Set the action type: oslc link or file
      if ("oslc".equals(linkKind))
      {
         actionType = TYPE_EDIT_OSLC;
      }
      else if ("file".equals(linkKind))
      {
         actionType = TYPE_EDIT_ATTACH;
         attachmentURL = linkURL;
      }
    
      dialogTitle = RichTextMessages.AddEditDialog_EditLink;
      this.richText = richText;
      setShellStyle(67696);
   }
   
   /**
    * BPMAddLinkDialog constructor
    * 
    * @param parent the shell
    * @param linkName the link name
    * @param linkURL the URL
    * @param linkKind The kind of link: file or oslc
    * @param editorContext the editor context
    * @param richText
    */
   public BPMAddEditLinkDialog(Shell parent, String linkName, String linkURL, String linkKind, IContext editorContext, IRichText richText)
   {
      super(parent);
      this.parent = parent;
      context = editorContext;
      
      if (linkName != null)
      {
         this.linkName = linkName;
      }
      if (linkURL != null)
      {
         this.linkURL = linkURL;
      }
      // Set the action type: oslc link or file
      if ("oslc".equals(linkKind))
      {
         actionType = TYPE_EDIT_OSLC;
      }
      else if ("file".equals(linkKind))
      {
         actionType = TYPE_EDIT_ATTACH;
         attachmentURL = linkURL;
      }
      
      dialogTitle = RichTextMessages.AddEditDialog_EditLink;
      this.richText = richText;
      setShellStyle(67696);
   }

   /**
    * BPMAddLinkDialog constructor
    * 
    * @param shell the shell
    * @param linkName the link name
    * @param editorContext the editor context
    * @param rText the rich text
    */
   public BPMAddEditLinkDialog(Shell shell, String linkName, IContext editorContext, IRichText rText)
   {
      super(shell);
      parent = shell;      
      context = editorContext;
      actionType = TYPE_ADD;
      
      if (linkName != null)
      {
         this.linkName = linkName;
      }
      
      dialogTitle = RichTextMessages.addLinkAction_toolTipText;
      richText = rText;
      setShellStyle(67696);
   }

   /*
    * (non-Javadoc)
    * @see org.eclipse.epf.richtext.dialogs.BaseDialog#createDialogArea(org.eclipse.swt.widgets.Composite)
    */
   @Override
   protected Control createDialogArea(Composite parent)
   {
      getShell().setMinimumSize(585, 305); 

      composite = (Composite) super.createDialogArea(parent);
      composite.setLayoutData(new GridData(GridData.FILL_BOTH));

      
      // create the selection radio buttons
      selectionComposite = createSelectionComposite();

      // A map already held by the context is reused, so visibility flags set earlier survive.
      linkDomainMap = context.getActiveAssetLinkMap();
      
      // if the context holds no asset link map yet, load the asset types from the context
      if( (linkDomainMap == null) || linkDomainMap.isEmpty())
      {
         if (linkDomainMap == null)
         {
            linkDomainMap = new HashMap<String, ArrayList<LinkType>>();
         }
         loadAssetTypes();
      }
      
      if(linkTypeMap.isEmpty())
      {
         loadLinkTypes();
      }
      

      urlButton.addSelectionListener(new SelectionListener()
      {
         public void widgetDefaultSelected(SelectionEvent event)
         {
         }

         public void widgetSelected(SelectionEvent event)
         {
            // Selecting the radio that is already active does nothing, so its panel is not
            // rebuilt.
            if (event.getSource().equals(urlButton) && locationType != LOCATION_URL)
            {
               urlButton.setSelection(true);
               contentSourcesButton.setSelection(false);
               attachmentButton.setSelection(false);
               locationType = LOCATION_URL;

               if(contentSourcesComposite != null)
               {
                  contentSourcesComposite.dispose();
               }
               
               if(attachmentComposite != null)
               {
                  attachmentComposite.dispose();
               }
               dialogMessageComposite.dispose();
               resetOptionCompositeData( );
               createURLComposite();
               
               okButton.moveBelow(nextButton);
               nextButton.setVisible(false);
               if( nextButtonAdapter != null) 
               {
                  nextButton.removeSelectionListener(nextButtonAdapter);
               }
               okButton.setVisible(true);
               toolBarComposite.layout();
               getShell().setDefaultButton(okButton);
               
               urlComposite.setVisible(true);
               urlTryItComposite.setVisible(true);
               urlTryItComposite.layout();
               urlComposite.layout();
               getShell().setSize(constantPoint);
               composite.layout();
            }
         }
      });
      
      // The content sources option can not be switched to when an existing OSLC link is edited
      if (actionType != TYPE_EDIT_OSLC)
      {
         contentSourcesButton.addSelectionListener(new SelectionListener()
         {
            public void widgetDefaultSelected(SelectionEvent event)
            {
            }
   
            public void widgetSelected(SelectionEvent event)
            {
               if (event.getSource().equals(contentSourcesButton) && locationType != LOCATION_CONTENT_SOURCES)
               {
                  urlButton.setSelection(false);
                  contentSourcesButton.setSelection(true);
                  attachmentButton.setSelection(false);
                  locationType = LOCATION_CONTENT_SOURCES;
   
                  if( urlComposite != null && ! urlComposite.isDisposed() ) 
                  {
                     urlComposite.dispose();
                  }
                  
                  if( optionsComposite != null && ! optionsComposite.isDisposed() ) 
                  {
                     optionsComposite.dispose();
                  }
                  
                  if( attachmentComposite != null && ! attachmentComposite.isDisposed() ) 
                  {
                     attachmentComposite.dispose();
                  }
                  dialogMessageComposite.dispose();
                  resetOptionCompositeData( );
               
                  
                  createContentSourcesComposite();
                  nextButton.moveBelow(okButton);
                  nextButton.setVisible(true);
                  okButton.setVisible(false);
                  toolBarComposite.layout();
                  contentSourcesComposite.setVisible(true);
                  
                  getShell().setSize(constantPoint);
                  composite.layout();
               }
            }
         });
      }
      
      attachmentButton.addSelectionListener(new SelectionListener()
      {
         public void widgetDefaultSelected(SelectionEvent event)
         {
         }

         public void widgetSelected(SelectionEvent event)
         {
            if (event.getSource().equals(attachmentButton) && locationType != LOCATION_ATTACHMENT)
            {
               attachmentButton.setSelection(true);
               urlButton.setSelection(false);
               contentSourcesButton.setSelection(false);
               locationType = LOCATION_ATTACHMENT;

               if(urlComposite != null)
               {
                  urlComposite.dispose();
               }
               
               if( optionsComposite != null && ! optionsComposite.isDisposed() ) 
               {
                  optionsComposite.dispose();
               }
               
               if( contentSourcesComposite != null && ! contentSourcesComposite.isDisposed() ) 
               {
                  contentSourcesComposite.dispose();
               }
               
               dialogMessageComposite.dispose();   
               resetOptionCompositeData( );
                  
               createAttachmentComposite();
               
               nextButton.setVisible(false);
               if( nextButtonAdapter != null) 
               {
                  nextButton.removeSelectionListener(nextButtonAdapter);
               }
               okButton.setVisible(true);
               okButton.setEnabled(false);
               toolBarComposite.layout();
               getShell().setDefaultButton(okButton);

               attachmentComposite.setVisible(true);
               attachmentComposite.layout();
               
               getShell().setSize(constantPoint);
               composite.layout();
            }
         }
      });
   
      // An attachment link being edited gets the attachment composite instead of the URL composite
      if (actionType != TYPE_EDIT_ATTACH)
      {
         createURLComposite();
      }
      // Set after the listeners so that the first switch away from the initial URL panel is not
      // taken as a no-op.
      locationType = LOCATION_URL;
      
      if (actionType == TYPE_EDIT)
      {
         contentSourcesButton.setEnabled(false);
         attachmentButton.setEnabled(false);
         attachmentButton.setSelection(false);
      }      
      else if (actionType == TYPE_EDIT_OSLC)
      {
         urlButton.setEnabled(false);
         urlButton.setSelection(false);
         contentSourcesButton.setSelection(true);
         attachmentButton.setEnabled(false);
         attachmentButton.setSelection(false);
         locationType = LOCATION_CONTENT_SOURCES;
      }
      else if (actionType == TYPE_EDIT_ATTACH)
      {
         urlButton.setEnabled(false);
         urlButton.setSelection(false);
         contentSourcesButton.setEnabled(false);
         contentSourcesButton.setSelection(false);
         attachmentButton.setEnabled(true);
         attachmentButton.setSelection(true);
         locationType = LOCATION_ATTACHMENT;
         
         createAttachmentComposite();
         
         attachmentComposite.setVisible(true);
         attachmentComposite.layout();
         composite.layout();
      }
      
      if (actionType == TYPE_EDIT
       || actionType == TYPE_EDIT_ATTACH
       || actionType == TYPE_EDIT_OSLC)
      {
         optionsComposite.setExpanded(true);
      }      
      
      return composite;
   }

   /**
    * Creates the composite which is used to choose between a number of options
    * 
    * @return Composite for selection
    */
   private Composite createSelectionComposite()
   {
      GridLayout layout = new GridLayout(1, false);
      composite.setLayout(layout);

      selectionComposite = new Composite(composite, SWT.NONE);
      GridLayout selectionLayout = new GridLayout(2, false);
      selectionComposite.setLayout(selectionLayout);
      selectionGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
      selectionComposite.setLayoutData(selectionGrid);


      Label selectLabel = new Label(selectionComposite, SWT.NONE);
      selectLabel.setText(RichTextMessages.AddEditDialog_Select_location);

      radioGroup = new Composite(selectionComposite, SWT.NONE);
      RowLayout radioLayout = new RowLayout(SWT.HORIZONTAL);
      radioLayout.spacing = 6;
      radioGroup.setLayout(radioLayout);

      urlButton = new Button(radioGroup, SWT.RADIO);
      urlButton.setText(RichTextMessages.AddEditDialog_TYPE_URL);
      urlButton.setToolTipText(RichTextMessages.AddEditDialog_TYPE_URL_Tooltip);
      urlButton.setSelection(true);

      contentSourcesButton = new Button(radioGroup, SWT.RADIO);
      contentSourcesButton.setText(RichTextMessages.AddEditDialog_TYPE_Content_sources);
      contentSourcesButton.setToolTipText(RichTextMessages.AddEditDialog_TYPE_Content_sources_Tooltip);
      contentSourcesButton.setSelection(false);
      
      attachmentButton = new Button(radioGroup, SWT.RADIO);
      attachmentButton.setText(RichTextMessages.AddEditDialog_TYPE_Attachment);
      attachmentButton.setToolTipText(RichTextMessages.AddEditDialog_TYPE_Attachment_Tooltip);
      attachmentButton.setSelection(false);

      // Only enable the "Attachment" option when an OSLC consumer and a versioning context are available
      if (context.getIOSLCConsumer() == null || context.getVersioningContext() == null)
      {
         attachmentButton.setEnabled(false);
      }

      return selectionComposite;
   }

   /**
    * Creates the composite which is used to display the options after the correct server has been chosen.
    * 
    * @return Composite for the options
    */
   public Composite createConfirmationComposite() {
      confirmationComposite = new Composite(composite, SWT.NONE);
      GridLayout layout = new GridLayout(1, false);
      confirmationComposite.setLayout(layout);
      layout.marginLeft = 10;
      layout.marginRight = 0;
      layout.marginTop = 20;
      layout.marginBottom = 30;
      GridData selectionGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
      confirmationComposite.setLayoutData(selectionGrid);

      Label contentSourcesLabel = new Label(confirmationComposite, 1);
      contentSourcesLabel.setText(RichTextMessages.AddEditDialog_Options_Last_Panel_Text); 
      // The previous back handler is swapped out so only one handler runs per click.
      backButton.removeSelectionListener(backButtonAdapter);
      backButtonAdapter = new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
            {
               // Going back discards the confirmed link and returns to the browser for the same
               // descriptor.
               assetTypeSelectionIndex = 0;
               // dispose every thing
               urlComposite.dispose();
               optionsComposite.dispose();
               nextButton.moveBelow(okButton);
               actionType = TYPE_ADD;
               resetOptionCompositeData();
               managedLink = null;
               backButton.moveBelow(nextButton);
               backButton.setVisible(false);
               backButton.removeSelectionListener(backButtonAdapter);
               okButton.setEnabled(false);
               okButton.setVisible(false);
               
               confirmationComposite.dispose();
               
               createBrowserDialogComposite();
               updateBrowser(selectedDescriptor);
         }
      };
      backButton.addSelectionListener(backButtonAdapter);
      createOptionsComposite(composite);
      optionsComposite.setExpanded(true);
      getShell().pack();
      composite.layout();
      
      return confirmationComposite;
   }
   
      /**
    * Creates the URL composite for adding a URL link
    * 
    * @return Composite for URL
    */
   public Composite createURLComposite()
   {
      urlComposite = new Composite(composite, SWT.NONE);

      GridLayout layout = new GridLayout(1, false);
      urlComposite.setLayout(layout);
      
      layout.marginLeft = 10;
      layout.marginRight = 0;
      layout.marginBottom = 0;
      GridData selectionGrid = new GridData(SWT.FILL, SWT.FILL, true, false);
      urlComposite.setLayoutData(selectionGrid);
      

      // Create label widget for link name
      Label labelNameLbl = new Label(urlComposite, SWT.NONE);
      labelNameLbl.setText(RichTextMessages.AddEditDialog_Name);

      // Create text widget for link name
      urlDisplayNameText = new Text(urlComposite, SWT.BORDER);
      GridData nameTextData = new GridData(GridData.FILL_HORIZONTAL);
      nameTextData.widthHint = 500;
      urlDisplayNameText.setLayoutData(nameTextData);

      urlDisplayNameText.setText(linkName);
      urlDisplayNameText.setToolTipText(RichTextMessages.AddEditDialog_Name_Tooltip);
      if (actionType != TYPE_ADD || "".equals(linkName))
      {
         urlDisplayNameText.setFocus();
      }

      // Create the URL composite for the "Try It" link
      urlTryItComposite = new Composite(urlComposite, SWT.NONE);

      GridLayout urlTryItLayout = new GridLayout(2, false);
      urlTryItLayout.marginBottom = -6;
      urlTryItComposite.setLayout(urlTryItLayout);
      
      GridData urlTryItGridData = new GridData(SWT.FILL, SWT.END, true, true);
      urlTryItComposite.setLayoutData(urlTryItGridData);      

      // Create label widget for URL 
      Label labelURLLbl = new Label(urlTryItComposite, SWT.NONE);
      labelURLLbl.setText(RichTextMessages.AddEditDialog_URL);
      
      GridData labelURLGridData = new GridData();
      labelURLGridData.horizontalAlignment = GridData.BEGINNING;
      labelURLGridData.verticalAlignment = GridData.FILL;
      labelURLGridData.grabExcessHorizontalSpace = true;
      labelURLGridData.grabExcessVerticalSpace = true;
      labelURLGridData.horizontalIndent = -5;
      labelURLGridData.verticalIndent = 1;
      labelURLLbl.setLayoutData(labelURLGridData);      

      // Create "Try It" detail hyperlink - right aligned
      Hyperlink urlTryIt = new Hyperlink(urlTryItComposite, SWT.WRAP);
      GridData urlTryItExemptLabelData = new GridData();
      urlTryItExemptLabelData.horizontalAlignment = GridData.END;
      urlTryItExemptLabelData.verticalAlignment = GridData.FILL;
      urlTryItExemptLabelData.grabExcessHorizontalSpace = true;
      urlTryItExemptLabelData.grabExcessVerticalSpace = true;
      
      urlTryIt.setLayoutData(urlTryItExemptLabelData);
      urlTryIt.setText(RichTextMessages.AddEditDialog_TryIt);
      urlTryIt.setToolTipText(RichTextMessages.AddEditDialog_TryIt_Tooltip);
      urlTryIt.setUnderlined(true);
      urlTryIt.addHyperlinkListener(new HyperlinkAdapter()
      {

         @Override
         public void linkActivated(HyperlinkEvent e)
         {
            String location = urlText.getText().trim();
            if (!"".equals(location))
            {
               String name = urlDisplayNameText.getText().trim();
               if ("".equals(name))
               {
                  name = location;
               }
               displayURL(location, name);
            }
         }
      });      

      // Create text widget for URL 
      urlText = new Text(urlComposite, SWT.BORDER);
      urlText.setText(linkURL);
      urlText.setToolTipText(RichTextMessages.AddEditDialog_URL_Tooltip);
      GridData urlTextData = new GridData(GridData.FILL_HORIZONTAL);
      if (actionType == TYPE_EDIT)
      {
         urlTextData.widthHint = 600;
      }
      urlText.setLayoutData(urlTextData);
      urlText.addModifyListener(urlTextModifyListener);
      
      if (actionType == TYPE_ADD && ! "".equals(linkName))
      {
         urlText.setFocus();
      }
         
      if (actionType == TYPE_EDIT_OSLC)
      {
         urlText.setEditable(false);
      }
      
      createErrorMessageComposite(urlComposite);
      
      // Create the options composite
      createOptionsComposite(composite);

      return urlComposite;
   }

   
   /*
    * (non-Javadoc)
    * @see org.eclipse.epf.richtext.dialogs.BaseDialog#getInitialLocation(org.eclipse.swt.graphics.Point)
    */
   @Override
   protected Point getInitialLocation(Point initialSize)
   {
      Point location = super.getInitialLocation(initialSize);
      if (actionType == TYPE_ADD)
      {
         location.y += 20;
         return location;
      }
      
      // Edits open near the rich text cursor, or the mouse cursor when the widget is not a
      // BPMRichText. Adds open 20 pixels below the default spot.
      int x = parent.getLocation().x + 40;
      int y = Display.getCurrent().getCursorLocation().y + 7;
      if (richText instanceof BPMRichText)
      {
         y = ((BPMRichText) richText).getRichTextCursorPosition().y + 7;
      }
      return new Point(x, y);
   }

   
   private void createErrorMessageComposite(Composite parent)
   {
      dialogMessageComposite = new Composite(parent, SWT.NONE);
      GridLayout messageLayout = new GridLayout(2,false);
      
      dialogMessageComposite.setLayout(messageLayout);
      gridData = new GridData(SWT.FILL, SWT.BEGINNING, true, false);
      dialogMessageComposite.setLayoutData(gridData);
      dialogMessageComposite.setVisible(true);

      // Create new image label
      dialogWarningImageLabel = new Label(dialogMessageComposite, SWT.WRAP);
      
      // Use warning.gif or error.gif
      Image image = RichTextActivator.getDefault().getImageRegistry().get("richText/error.gif");
      // The URL panel shows an error icon. Every other panel shows a warning icon.
      if( ! parent.equals(urlComposite)) 
      {
         image = RichTextActivator.getDefault().getImageRegistry().get("richText/warning.gif");
      }
      dialogWarningImageLabel.setImage(image);
      
      dialogWarningImageLabel.setText("");
      GridData gd = new GridData(SWT.FILL,GridData.CENTER,false,false,1,1);
      gd.heightHint = 16;
      dialogWarningImageLabel.setLayoutData(gd);
      
      dialogErrorMessageLabel = new Label(dialogMessageComposite, SWT.WRAP);
      dialogErrorMessageLabel.setText("");
      gd = new GridData(SWT.FILL,GridData.CENTER,true,false,1,1);
      dialogErrorMessageLabel.setLayoutData(gd);
      
      // hide the error message composite for now
      dialogMessageComposite.setVisible(false);
   }
   
   /**
    * Creates the Composite that lists the registered OSLC content providers
    * 
    * @return Composite for the content sources
    */
   public Composite createContentSourcesComposite() {
      if (contentSourcesComposite != null && ! contentSourcesComposite.isDisposed()) {
         contentSourcesComposite.dispose();
      }
      
      contentSourcesComposite = new Composite(composite, SWT.NONE);
     
      GridLayout layout = new GridLayout(1, false);
      contentSourcesComposite.setLayout(layout);
      layout.marginLeft = 10;
      layout.marginRight = 0;
      GridData selectionGrid = new GridData(SWT.FILL, GridData.FILL_BOTH, true, true, 1, 1);
      selectionGrid.grabExcessVerticalSpace = true;
      contentSourcesComposite.setLayoutData(selectionGrid);
      
      contentSourcesLabel = new Label(contentSourcesComposite, SWT.SHADOW_IN);
      contentSourcesLabel.setText(RichTextMessages.OSLC_VierContentSourcesSelectLabel);
      GridData contentSourcesLabelData = new GridData(SWT.FILL,SWT.BEGINNING,true,false,1,1);
      contentSourcesLabel.setLayoutData(contentSourcesLabelData);
         
      // Without a context the panel has only its label, and no Next handling is set up.
      if( context == null ) return contentSourcesComposite;
            
      // create the error message composite
      createErrorMessageComposite(contentSourcesComposite);
       try {
          List oslcProviders = null;
          if( context.getIOSLCConsumer() != null ) {
             oslcProviders = context.getIOSLCConsumer().getRegisteredOSLCProviders();
          }
            
          // gridData refers to the message panel made just above. Excluding it removes its space
          // while no message shows.
          if (oslcProviders != null && !oslcProviders.isEmpty()) {
              contentSourcesLabel.moveBelow(dialogMessageComposite);
              gridData.exclude = true;
              
              providersListViewer = new ListViewer(contentSourcesComposite);
              ILabelProvider labelProvider = new ILabelProvider() {

                  public void removeListener(ILabelProviderListener listener) {}

                  public boolean isLabelProperty(Object element, String property) { return false;}
          
                  public void dispose() {}
          
                  public void addListener(ILabelProviderListener listener) { }

                  public String getText(Object element) {
                     return  ((IOSLCProvider) element).getName();
                  }
          
                  public Image getImage(Object element) {return null;}
              };
          
              IStructuredContentProvider contentProvider = new IStructuredContentProvider() {
          
                  public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
          
                  public void dispose() {}
          
                  public Object[] getElements(Object inputElement) {
                     return ((List) inputElement).toArray();
                  }
              };

              
              providersListViewer.setLabelProvider(labelProvider);
              providersListViewer.setContentProvider(contentProvider);
              providersListViewer.setInput(oslcProviders);
              // The first provider is preselected, so Next always has a selection.
              providersListViewer.setSelection(new StructuredSelection(oslcProviders.get(0)));
              providersListViewer.addDoubleClickListener(new IDoubleClickListener() 
              {
                  public void doubleClick(DoubleClickEvent event)
                  {
                     IStructuredSelection selection = (IStructuredSelection) event.getSelection();
                     selectedProvider = (BPMOSLCProvider) selection.getFirstElement();
                     
                     createBrowserDialogComposite();
                  }
              });
              org.eclipse.swt.widgets.List providerList = providersListViewer.getList();

              GridData domainsListData = new GridData(GridData.FILL_BOTH);
              domainsListData.grabExcessVerticalSpace = true;
              domainsListData.heightHint = 85;              
              
              providerList.setLayoutData(domainsListData);
          } else {
              contentSourcesLabel.dispose();
              contentSourcesLabelData.exclude = true;
              if (oslcProviders == null) {
                 dialogErrorMessageLabel.setText(RichTextMessages.AddEditDialog_Project_Not_Associated_Wit_PC);
              } else {
                 dialogErrorMessageLabel.setText(RichTextMessages.AddEditDialog_No_Content_Providers);
              }
              dialogMessageComposite.setVisible(true);
              gridData.exclude = false;
              composite.layout();
          }
       } catch (RichTextException e) {
          dialogErrorMessageLabel.setText(e.getMessage());
          dialogMessageComposite.setVisible(true);
          gridData.exclude = false;
          getShell().setSize(getShell().computeSize(composite.getSize().x, -1));
       }
       
       nextButton.setVisible(true);
       // Next stays disabled while an error is shown, since then there is no provider list to
       // read.
       if (dialogMessageComposite.isVisible()) {
          nextButton.setEnabled(false);
       }
       nextButtonAdapter = new SelectionAdapter()
       {

          @Override
          public void widgetSelected(SelectionEvent e)
            {
               ISelection selection = providersListViewer.getSelection();
               selectedProvider = (BPMOSLCProvider) ((StructuredSelection) selection).getFirstElement();
               
               createBrowserDialogComposite();
          }

          @Override
          public void widgetDefaultSelected(SelectionEvent e)
          {
          }
       };
       nextButton.addSelectionListener(nextButtonAdapter);
       
      composite.layout();
      return contentSourcesComposite;      
   }

   
   public Composite createBrowserDialogComposite() {
      if (browserDialogComposite != null && ! browserDialogComposite.isDisposed() ) {
         browserDialogComposite.dispose();
      }

      // dispose of "content sources" panel
      contentSourcesComposite.dispose();
     
      dialogMessageComposite.dispose();
      
      //reset up the lower area buttons to next and back
      nextButton.removeSelectionListener(nextButtonAdapter);
      nextButton.setVisible(false);
      
      selectionComposite.setVisible( false );
      selectionGrid.exclude = true;
      backButton.moveBelow( nextButton );
      backButton.setVisible( true );
      toolBarComposite.layout();

      backButtonAdapter = new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
            {
               // dispose every thing
               browserDialogComposite.dispose();
               backButton.moveBelow( okButton );
               backButton.setVisible( false );
               nextButton.moveBelow( backButton );
                  backButton.removeSelectionListener(backButtonAdapter);

               selectionComposite.setVisible( true );
               selectionGrid.exclude = false;
               nextButton.setVisible( true );
               toolBarComposite.layout();

               createContentSourcesComposite();
               // Going back resets the descriptor choice to the prompt entry.
               dialogDescriptorId = 0;
               
               getShell().setSize( getShell().computeSize(-1, -1) );
         }
      };
      backButton.addSelectionListener(backButtonAdapter);      
      
      browserDialogComposite = new Composite(composite, SWT.NONE);      
      GridLayout layout = new GridLayout( );
      browserDialogComposite.setLayout(layout);
      
      GridData urlTryItGridData = new GridData(SWT.FILL, SWT.FILL, true, true);
      browserDialogComposite.setLayoutData(urlTryItGridData);
      
      searchTypeLabel = new Label(browserDialogComposite, SWT.SHADOW_IN);
      searchTypeLabel.setText(RichTextMessages.OSLC_ViewPageLabel);
      
     GridData contentSourcesLabelData = new GridData(SWT.FILL,SWT.BEGINNING,false,false,1,1);
     searchTypeLabel.setLayoutData(contentSourcesLabelData);
      
      createErrorMessageComposite(browserDialogComposite);
      gridData.exclude = true;
      
      Object domain = selectedProvider.getID();
      try {
         this.response = context.getIOSLCConsumer().getSelectionDialogs( richText, domain);
         
         List<SelectionDialogDescriptor> descriptors = new ArrayList<SelectionDialogDescriptor>(response.getDialogDescriptors());
         SelectionDialogDescriptor type = new SelectionDialogDescriptor();
         type.setTitle( RichTextMessages.OSLC_ViewPageSelectLabel ); 

         // A title-only entry is put at index 0 as the prompt. dialogDescriptorId 0 therefore
         // selects it, and choosing it still calls updateBrowser.
         descriptors.add( 0 ,type );
         
         if( response != null && !descriptors.isEmpty() )
         {
            // On Linux the combo is not read-only.
            if( "linux".equals(Platform.getOS())) 
            {
               dialogsCombo = new ComboViewer( browserDialogComposite, SWT.DROP_DOWN );   
                  
            } else
            {
               dialogsCombo = new ComboViewer( browserDialogComposite, SWT.DROP_DOWN | SWT.READ_ONLY );
            }
            
            ILabelProvider labelProvider = new ILabelProvider() {

               public void removeListener(ILabelProviderListener listener) {}

               public boolean isLabelProperty(Object element, String property) { return false;}
       
               public void dispose() {}
       
               public void addListener(ILabelProviderListener listener) { }

               public String getText(Object element) {
                  return  ((SelectionDialogDescriptor) element).getTitle();
               }
       
               public Image getImage(Object element) {return null;}
           };
           
           IStructuredContentProvider contentProvider = new IStructuredContentProvider() {
       
               public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {}
       
               public void dispose() {}
       
               public Object[] getElements(Object inputElement) {
                  return ((List) inputElement).toArray();
               }
            };

            dialogsCombo.setContentProvider(contentProvider);
            dialogsCombo.setLabelProvider(labelProvider);
            dialogsCombo.setInput(descriptors);
            dialogsCombo.setSelection(new StructuredSelection( descriptors.get(dialogDescriptorId)));
            dialogsCombo.getControl().setFocus();
            dialogsCombo.getCombo().setLayoutData(new GridData( SWT.FILL,SWT.CENTER,true,false ));
            
            comboDialogDescriptors = descriptors;
            dialogsCombo.addSelectionChangedListener( new ISelectionChangedListener()
            {
               public void selectionChanged(SelectionChangedEvent event)
               {
                  StructuredSelection selection = (StructuredSelection) event.getSelection();
                  selectedDescriptor = (SelectionDialogDescriptor) selection.getFirstElement();
                  // The index is kept so going back and returning restores the same descriptor.
                  dialogDescriptorId = comboDialogDescriptors.indexOf( selectedDescriptor );
                  
                  updateBrowser( selectedDescriptor );
                  
                  return;
               }
            });
         }   
      } catch (RichTextException e) {
         searchTypeLabel.dispose();
         gridData.exclude = false;
         dialogErrorMessageLabel.setText(e.getMessage());
         dialogMessageComposite.setVisible(true);
         gridData.exclude = false;
         getShell().setSize(getShell().computeSize(composite.getSize().x, -1));
      }
      
      createBrowserComposite(browserDialogComposite);
      
      browserComposite.setVisible( true );
      browserCompositeData.exclude = false;
      getShell().pack();
      composite.layout();

      return browserDialogComposite;
   }
   
   /**
    * Creates the composite which is used to add or edit an attachment link.
    * 
    * @return Composite for the attachment 
    */
   public Composite createAttachmentComposite()
   {
      attachmentComposite = new Composite(composite, SWT.NONE);

      GridLayout layout = new GridLayout(1, false);
      attachmentComposite.setLayout(layout);
      
      layout.marginLeft = 10;
      layout.marginRight = 0;
      layout.marginBottom = 18;
      GridData selectionGrid = new GridData(SWT.FILL, SWT.FILL, true,false);
      attachmentComposite.setLayoutData(selectionGrid);

      // Create label widget for link name
      Label labelNameLbl = new Label(attachmentComposite, SWT.NONE);
      labelNameLbl.setText(RichTextMessages.AddEditDialog_Name);

      // Create text widget for link name
      attachmentDisplayNameText = new Text(attachmentComposite, SWT.BORDER);
      GridData nameTextData = new GridData(GridData.FILL_HORIZONTAL);
      nameTextData.widthHint = 500;
      attachmentDisplayNameText.setLayoutData(nameTextData);

      attachmentDisplayNameText.setText(linkName);
      attachmentDisplayNameText.setToolTipText(RichTextMessages.AddEditDialog_Name_Tooltip);
      attachmentDisplayNameText.addModifyListener(urlTextModifyListener);
      if (actionType != TYPE_ADD || "".equals(linkName))
      {
         attachmentDisplayNameText.setFocus();
      }     
      
      // Create attachment text for locating design file
      locateFileComposite = new Composite(attachmentComposite, SWT.NONE);

      if( actionType != TYPE_EDIT_ATTACH )
      {
         GridLayout locateLayout = new GridLayout(5, false);
         locateFileComposite.setLayout(locateLayout);
         GridData hyperlinkData = new GridData();
         hyperlinkData.horizontalAlignment = GridData.END;
         hyperlinkData.verticalAlignment = GridData.CENTER;
         hyperlinkData.grabExcessHorizontalSpace = true;
         hyperlinkData.grabExcessVerticalSpace = true;
         hyperlinkData.verticalSpan = 6;
         locateFileComposite.setLayoutData(hyperlinkData);      

         Label locatePreLabel = new Label( locateFileComposite, SWT.NONE );
         
         GridData locatePreLabelData = new GridData();
         locatePreLabelData.horizontalAlignment = GridData.BEGINNING;
         locatePreLabelData.verticalAlignment = GridData.CENTER;
         locatePreLabelData.grabExcessHorizontalSpace = true;
         locatePreLabelData.grabExcessVerticalSpace = true;
         locatePreLabel.setLayoutData(locatePreLabelData);
         
         Label existLbl = new Label( locateFileComposite, SWT.NONE );
         // The message text is split around its anchor tags. Text before the first tag becomes a
         // label, and each tag body becomes a hyperlink. The message must contain both tags and
         // "</A>".
         existLbl.setText( RichTextMessages.AddEditDialog_Locate_DesignFile.
            substring( 0, RichTextMessages.AddEditDialog_Locate_DesignFile.indexOf(attachmentDesignFileHrefExisting)) );
         
         GridData existLblData = new GridData();
         existLblData.horizontalAlignment = GridData.END;
         existLblData.verticalAlignment = GridData.CENTER;
         existLblData.grabExcessHorizontalSpace = true;
         existLblData.grabExcessVerticalSpace = true;
         existLbl.setLayoutData(existLblData);
         
         Hyperlink hyperlinkExist = new Hyperlink(locateFileComposite, SWT.NONE);
         GridData hyperlinkExistData = new GridData();
         hyperlinkExistData.horizontalAlignment = GridData.FILL;
         hyperlinkExistData.verticalAlignment = GridData.CENTER;
         hyperlinkExistData.grabExcessHorizontalSpace = true;
         hyperlinkExistData.grabExcessVerticalSpace = true;
         hyperlinkExist.setText( RichTextMessages.AddEditDialog_Locate_DesignFile.
            substring(RichTextMessages.AddEditDialog_Locate_DesignFile.indexOf(attachmentDesignFileHrefExisting)+
               attachmentDesignFileHrefExisting.length(),
               RichTextMessages.AddEditDialog_Locate_DesignFile.indexOf("</A>")) );
         hyperlinkExist.setToolTipText(RichTextMessages.AddEditDialog_Existing_Tooltip);
         hyperlinkExist.setUnderlined(true);
         hyperlinkExist.addHyperlinkListener(new HyperlinkAdapter()
         {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
               // The popup result is read by position: asset id, URL, then name.
               String[] existingAttachmentInfo = context.getIToolkit().openLibraryQueryPopup();
               attachmentAssetId = existingAttachmentInfo[0];
               attachmentURL     = existingAttachmentInfo[1];
               attachmentName    = existingAttachmentInfo[2];
               
               handleAttachmentURL( attachmentName, false );
               if(okButton != null && ! okButton.isDisposed())
               {
                  okButton.setEnabled(true);
               }
            }
         }); 
         
         Label orLbl = new Label( locateFileComposite, SWT.NONE );
         orLbl.setText( RichTextMessages.AddEditDialog_Or );
         
         GridData orLblData = new GridData();
         orLblData.horizontalAlignment = GridData.END;
         orLblData.verticalAlignment = GridData.CENTER;
         orLblData.grabExcessHorizontalSpace = true;
         orLblData.grabExcessVerticalSpace = true;
         orLbl.setLayoutData(orLblData);

         Hyperlink hyperlinkNew = new Hyperlink(locateFileComposite, SWT.NONE);
         GridData hyperlinkNewData = new GridData();
         hyperlinkNewData.horizontalAlignment = GridData.END;
         hyperlinkNewData.verticalAlignment = GridData.CENTER;
         hyperlinkNewData.grabExcessHorizontalSpace = true;
         hyperlinkNewData.grabExcessVerticalSpace = true;
         hyperlinkNew.setText( RichTextMessages.AddEditDialog_Locate_DesignFile.
               substring(RichTextMessages.AddEditDialog_Locate_DesignFile.indexOf(attachmentDesignFileHrefNew)+
               attachmentDesignFileHrefNew.length(),
               RichTextMessages.AddEditDialog_Locate_DesignFile.lastIndexOf("</A>")) );
         hyperlinkNew.setToolTipText(RichTextMessages.AddEditDialog_New_Tooltip);
         hyperlinkNew.setUnderlined(true);
         hyperlinkNew.addHyperlinkListener(new HyperlinkAdapter()
         {
            @Override
            public void linkActivated(HyperlinkEvent e)
            {
               
               FileDialog dialog = new FileDialog (composite.getShell(), SWT.OPEN);
               String[] filterExt = {"*.*"};
               if( filterExt != null ) dialog.setFilterExtensions(filterExt);
               String filePath = dialog.open();   
               if (filePath != null)
               {
                  File newFile = new File(filePath);
                  // Files of 150 MB (157286400 bytes) or more are refused. So are names longer
                  // than 64 characters.
                  if (newFile.length() < MAXIMUM_FILE_SIZE){
                      String name = newFile.getName();
                      
                      if (name != null && name.length() > MAXIMUM_NUMBER_OF_CHARS_IN_FILE_NAME) {
                         dialogErrorMessageLabel.setText(RichTextMessages.ReferenceLinks_Attachment_FileNameLength_Error);
                          dialogMessageComposite.setVisible(true);
                      } else {
                          handleAttachmentURL(filePath, true);
                          // Upload the URL file to the platform
                          Job uploadJob = context.getIToolkit().createNewDesignFile(filePath,BPMAddEditLinkDialog.this);
                          uploadJob.schedule();
                          //Check if the dialog is closed
                          checkForClose(uploadJob);
                          
                          countThread = new Timer();
                          // The progress animation starts 450 ms after scheduling. countThreadTask
                          // was created by handleAttachmentURL just above, so it must run before
                          // this line.
                          countThread.schedule(countThreadTask, 450);
                      }
                  }
                  else {
                     dialogErrorMessageLabel.setText(RichTextMessages.ReferenceLinks_Attachment_FileSize_Error);
                     dialogMessageComposite.setVisible(true);
                  }
               }
            }
         });         
      }
      else
      {
         // Editing an ExistingEmbedded Attachment Link
         handleAttachmentURL( attachmentURL, false );
      }
      
      if( okButton != null )
      {
         okButton.moveBelow( nextButton );
      }
      
      
      // Create the options composite
      createOptionsComposite(composite);            
      
      createErrorMessageComposite(attachmentComposite);
      
      return attachmentComposite;
   }


   /**
    * Deletes the newly created design file when the dialog is closed without pressing OK.
    * 
    * @param job
    */
   public void checkForClose(final Job job) {
       // The listener is attached to the dialog contents, so it runs on any close. Without OK, the
       // progress bar goes and the uploaded design file is deleted later on the UI thread.
       this.getContents().addDisposeListener(new DisposeListener()
       {
          public void widgetDisposed(DisposeEvent e)
          {
             if( ! okPressed )
             {
                progressBar.dispose();
                Display.getDefault().asyncExec( new Runnable()
                {
                   public void run()
                   {
                      context.getIToolkit().deleteNewDesignfileOnDialogClose();
                   }
                } );
             }
          }
       });
   }
   
   /**
    * Parse the attachment URL to display the name of the attachment in the UI
    * 
    * @param attachmentURL The URL of the attachment obtained from the Managed Link
    */
   protected void handleAttachmentURL(String attachmentURL, boolean newFile)
   {
      if (attachmentURL != null && !"".equals(attachmentURL))
      {
         // Forward slashes are checked first, then backslashes, so both URLs and Windows paths
         // give the last segment.
         int ind = attachmentURL.lastIndexOf("/");
         if( ind == -1 )
         {
            ind = attachmentURL.lastIndexOf( "\\" );
         }
         
         String attachmentName = attachmentURL;
         if (ind !=  -1)
         {
            attachmentName = attachmentURL.substring(ind + 1);
            // Use the managed asset name when editing an attachment link
            if( actionType == TYPE_EDIT_ATTACH)
            {
               // When editing, the name comes from the managed asset and not from the URL segment.
               // This only happens when the URL has a separator.
               attachmentName = context.getManagedAssetName( attachmentURL );
            }
         }
         
         // Displays the file name in the "Locate Design File" area
         modifyLocateFileComposite( attachmentName, newFile );
      }
   }

   /**
    * Create GUI widgets to display the name of the attachment in the UI
    * 
    * @param attachmentName The name of the attachment selected by the user
    * @param newFile Is it a new file
    */
   protected void modifyLocateFileComposite(String attachmentName, boolean newFile)
   {
      if (locateFileComposite != null)
      {
         for (Control control : locateFileComposite.getChildren())
         {
            if (! control.isDisposed())
            {
               control.dispose();
            }
         }
         
         // A new file uses three columns: progress bar, placeholder and file label. An existing
         // file uses a label and the file label.
         int columns = 2;
         if( newFile ) 
         {
            columns = 3;
         }
         
         GridLayout locateLayout = new GridLayout(columns, false);
         locateFileComposite.setLayout(locateLayout);
         gridData = new GridData();
         
         gridData.horizontalAlignment = GridData.FILL;
         gridData.verticalAlignment = GridData.CENTER;
         gridData.grabExcessHorizontalSpace = true;
         gridData.grabExcessVerticalSpace = true;
         gridData.verticalSpan = 6;
         locateFileComposite.setLayoutData(gridData);      

         if (! newFile) {
            Label fileLabel = new Label( locateFileComposite, SWT.NONE );

            gridData = new GridData();
            gridData.horizontalAlignment = GridData.BEGINNING;
            gridData.verticalAlignment = GridData.CENTER;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;
            fileLabel.setLayoutData(gridData);
   
            // An existing link name is kept. Otherwise the display name defaults to the file name
            // without its extension.
            if (linkName.length() != 0)
               attachmentDisplayNameText.setText(linkName);
            else
               attachmentDisplayNameText.setText( stripFileExtension( attachmentName ) );
         } else {
            progressBar = new ProgressBar(locateFileComposite, SWT.SMOOTH | SWT.HORIZONTAL );
            progressBar.setMaximum(100);
            progressBar.setMinimum(0);
            
            countThreadTask = new TimerTask() {
               @Override
               public void run() {
                  // A simulated progress runs from 0 to 90 in steps of 3, one step every 450 ms,
                  // about 14 seconds in all. The real completion sets 100.
                  for (int i = 0; i <= 90; i = i+3) {
                     progressIndex = i;
                     try {
                        Thread.sleep(450);
                     } catch (InterruptedException e) {
                        e.printStackTrace();
                     }
                     getShell().getDisplay().asyncExec(new Runnable() {
                         public void run() {
                             // The task runs off the UI thread. The bar is only touched through
                             // asyncExec, and a disposed bar is skipped.
                             if (progressBar.isDisposed()) return; 
                             // Once the bar has reached 90 the timer task cancels itself, so it
                             // never overwrites 100.
                             if (progressBar.getSelection() < 90) {
                                 progressBar.setSelection(progressIndex);
                             } else {
                                 cancel();
                             }
                         }
                     });
                 }
               }
            };
            
            gridData = new GridData();
            
            gridData.horizontalAlignment = GridData.BEGINNING;
            gridData.verticalAlignment = GridData.CENTER;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;
            progressBar.setLayoutData(gridData);
            
            progressBar.addPaintListener(new PaintListener() {
               public void paintControl(PaintEvent e) {
                  // The percentage is drawn centred in white over the bar. Width is estimated as
                  // the average char width times the number of characters, for example 4 chars for
                  // "100%".
                  String value = progressBar.getSelection() + "%";
                  org.eclipse.swt.graphics.Point pt = progressBar.getSize();
                  FontMetrics fontMetrics = e.gc.getFontMetrics();
                  int width = fontMetrics.getAverageCharWidth() * value.length();
                  int height = fontMetrics.getHeight();
                  e.gc.setForeground(locateFileComposite.getShell().getDisplay().getSystemColor(SWT.COLOR_WHITE));
                  e.gc.drawString(value, (pt.x - width)/2, (pt.y-height) / 2, true);
              }
            });
            
            Label placeholder = new Label( locateFileComposite, SWT.NONE );
            
            gridData = new GridData();
            gridData.horizontalAlignment = GridData.FILL;
            gridData.verticalAlignment = GridData.CENTER;
            gridData.grabExcessHorizontalSpace = true;
            gridData.grabExcessVerticalSpace = true;
            placeholder.setLayoutData(gridData);

            attachmentDisplayNameText.setText( stripFileExtension( attachmentName ) );
         }

         Label designFileNamelabel = new Label(locateFileComposite, SWT.NONE);
         designFileNamelabel.setText(attachmentName + " (" + RichTextMessages.AddEditDialog_Design_File + ")");

         gridData = new GridData();
         gridData.horizontalAlignment = GridData.END;
         gridData.verticalAlignment = GridData.CENTER;
         gridData.grabExcessHorizontalSpace = true;
         gridData.grabExcessVerticalSpace = true;
         designFileNamelabel.setLayoutData(gridData);
              
         locateFileComposite.layout();
         attachmentComposite.layout();
         composite.layout();
      }
   }
   
   /**
    * Strip file extension
    * 
    * @param name The file name to modify
    * @return String The file name without the part from the last period on, or the unchanged name
    *         if it has no period, starts with its only period or ends with a period
    */
   private String stripFileExtension(String name) {
      // Examples: "a.txt" gives "a", ".cfg" and "a." stay unchanged, and "a.b.c" gives "a.b".
      int dotIndex = name.lastIndexOf(".");
      if (dotIndex < 0) return name;
      if (dotIndex == 0) return name;       //the filename starts with its last period
      if ((dotIndex + 1) == name.length()) return name;       //invalid or the filename ends with period
      
      return name.substring(0, dotIndex);
   }

   /**
    * A helper method for getting the current selection index after an asset type 
    * or a link type have been selected by the user
    * @param value the string contained by the selected asset type or link type
    * @param identifiersArray an array list holding the combo box contents
    * @return the index of the selected asset type or link type in the combo box
    */
   protected int getComboSelectionIndex( String value, ArrayList<String> identifiersArray )
   {
      // An unknown value gives 0, the default entry.
      int index = 0;
      if( identifiersArray.contains( value ) )
      {
         index = identifiersArray.indexOf( value );
      }
      
      return index;
   }
   
   /**
    * Set the dialog title
    * 
    * @param shell the shell for this dialog
    */
   @Override
   protected void configureShell(Shell shell)
   {
      super.configureShell(shell);
      if (dialogTitle != null)
      {
         shell.setText(dialogTitle);
      }
   }

   /**
    * Close the Add Managed Link dialog
    */
   @Override
   public boolean close()
   {
      boolean closeVar = super.close();

      if (richText != null && richText instanceof BPMRichText) {
         ((BPMRichText)richText).setRichTextFocus();
      }

      // Press the Tab key to move the focus on after the dialog closed
      try{
         // After closing, a Tab key press is sent to the system. Any failure, such as no AWT robot
         // support, is ignored.
         Robot robot = new Robot();
         robot.keyPress(KeyEvent.VK_TAB);
         robot.keyRelease(KeyEvent.VK_TAB);
         
      } catch( Exception e ){
         
      }
      return closeVar;
      
   }

   protected void createButtonsForButtonBar(Composite parent) {
      toolBarComposite = parent;
      
      backButton = createButton(parent, IDialogConstants.BACK_ID,
            IDialogConstants.BACK_LABEL, false);
      backButton.setVisible(false);
      
      nextButton = createButton(parent, IDialogConstants.NEXT_ID,
            IDialogConstants.NEXT_LABEL, false);
      nextButton.setVisible( false );

      // Create OK and Cancel buttons by default
       okButton = createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL , true);
       // Edits start with OK enabled. Adds wait for input, a library choice or a finished upload.
       if( actionType == TYPE_EDIT
       ||  actionType == TYPE_EDIT_OSLC
       ||  actionType == TYPE_EDIT_ATTACH )
       {
          okButton.setEnabled(true);
       }
       else
       {
           okButton.setEnabled(false);
       }      
   }

   @Override
   protected void okPressed() {

      okPressed = true;
    
      // Create Link to be returned if "URL" option is selected
      if (locationType == LOCATION_URL) {
         //Pass to the IContext an HashMap, in order to persist the results  
         context.setActiveAssetLinkMap( linkDomainMap );
         
         // A failed validation leaves the dialog open with OK disabled. Editing the URL turns it
         // back on through urlTextModifyListener.
         if (validateInput() != null) {
            okButton.setEnabled(false);
            return;
         }

         String location = urlText.getText();
         if (location != null && location.length() > 0) {
            link = new Link();
            link.setURL(location);

            String name = urlDisplayNameText.getText().trim();
            if ("".equals(name))
            {
               name = location;
            }
            link.setName(name);
         }
      }
      // Create Link to be returned if "Content Sources" (OSLC Servers) option is selected
      else if (locationType == LOCATION_CONTENT_SOURCES) { 
         // if changing an existing OSLC link
         if (actionType == TYPE_EDIT_OSLC) { 
            String location;
            // Deferred from callConfirmationDialog. Domain members are made visible only when the
            // user confirms.
            if (makeDomainAssetTypesVisible) {
               makeDomainMembersVisible( getAssetTypeDomain( assetType ) );
               makeDomainAssetTypesVisible  = false;
            }
            
            //Pass to the IContext an HashMap, in order to persist the results  
            context.setActiveAssetLinkMap( linkDomainMap );
            
            // use the URL text while it still exists
            if (!urlText.isDisposed()) {
               location = urlText.getText();
            } else {
            // otherwise use the URL of the managed link
               location = managedLink.getURL();
            }
            
            if (location != null && location.length() > 0) {
               link = new Link();
               link.setURL(location);
               String name;
               if (!urlText.isDisposed()) {
                  name = urlDisplayNameText.getText().trim();
               } else {
                  name = managedLink.getName().trim();
               }
                
               if ("".equals(name))
               {
                  name = location;
               }
               link.setName(name);
            }
         }
      }
      // Create Link to be returned if "Attachment" option is selected
      else if (locationType == LOCATION_ATTACHMENT) {
         if (validateInput() != null) {
            okButton.setEnabled(false);
            return;
         }
         
         // No link is created until an attachment URL exists, either chosen from the library or
         // filled in by newFileURLCreated after upload.
         if (attachmentURL != null && attachmentURL.length() > 0) {
            String name = attachmentDisplayNameText.getText().trim();
            if ("".equals(name))
            {
               name = attachmentURL;
            }
            // A new attachment gives a managed FileLink. Editing an existing attachment gives only
            // a plain Link.
            if( actionType != TYPE_EDIT_ATTACH ) {
               managedLink = new FileLink( name, attachmentURL, attachmentAssetId );
               
               if (assetType != null && !assetType.isEmpty()) {
                  managedLink.setAssetType(assetType);
               }   
               if (linkType != null && !linkType.isEmpty()) {
                  managedLink.setLinkType(linkType);
               }
             }else {
               link = new Link();
               link.setURL(attachmentURL);
               link.setName(name);
            }   
         }
      }

      // The base class closes the dialog. Every early return above keeps it open.
      super.okPressed();
   }
   
   /**
    * @return Returns the link.
    */
   public Link getLink()
   {
      return link;
   }
   
   protected String validateInput()
   {
      String errorMessage = null;
      
      //--------------------------------------------------------------------------------------------------------------
      // Validate the link if one was specified
      //--------------------------------------------------------------------------------------------------------------
      if (locationType == LOCATION_URL)
      {
         String location = urlText.getText().trim();
         if (location == null || "".equals(location))
         {
            errorMessage = RichTextMessages.AddEditDialog_URLMissingError;
         }
         else if (location.startsWith("http:///") || (location.startsWith("http:/") && ! location.startsWith("http://")))
         {
            errorMessage = RichTextMessages.AddEditDialog_URLFormatError;
         }
         else
         {
            try
            {
               new URL(location);
            }
            catch (MalformedURLException e)
            {
               errorMessage = RichTextMessages.AddEditDialog_URLFormatError;
            }
         }
      }      
      //--------------------------------------------------------------------------------------------------------------
      // Validate the file if one was specified
      //--------------------------------------------------------------------------------------------------------------
      else if (locationType == LOCATION_ATTACHMENT)
      {
         String fileName = attachmentDisplayNameText.getText();
         if (fileName.length() == 0)
         {
            errorMessage = RichTextMessages.AddEditDialog_TYPE_Attachment_MissingFileNameError;
         }
      }
      
      if (errorMessage != null && ! dialogErrorMessageLabel.isDisposed())
      {
         // The panel stays hidden if the message is only whitespace.
         boolean makeVisible = StringConverter.removeWhiteSpaces(errorMessage).length() > 0;
         dialogErrorMessageLabel.setText(errorMessage);
         dialogMessageComposite.setVisible(makeVisible);
         gridData.exclude = !makeVisible;
         
         Point dialogSize;
         // An expanded options panel needs a computed height. Otherwise the dialog goes back to
         // its fixed starting size.
         if(optionsComposite.isExpanded() )
         {
            dialogSize = getShell().computeSize(composite.getSize().x, -1);
         }
         else
         {
            dialogSize = constantPoint;
         }
            getShell().setSize(dialogSize);
         
         composite.layout();
      }
      
      return errorMessage;
   }

   /**
    *  Clears the error label if one was showing 
    */
   private void clearError()
   {
      if (! dialogMessageComposite.isDisposed())
      {
         dialogMessageComposite.setVisible(false);
      }
   }

   /**
    * Returns the link which specifies information about the OSLC links among resources
    * @return the managed link.
    */
   public ManagedLink getManagedLink()
   {
      return managedLink;
   }

   private void updateBrowser(
      SelectionDialogDescriptor selectedDescriptor)
   {
      String selectionURL = selectedDescriptor.getUrl();
      
      // The recommended sizes are those computed by createBrowserComposite for the current
      // response.
      browserComposite.setSize(recommendedWidth, recommendedHeight);
      
      // Listeners from an earlier descriptor are removed before new ones are added, so one page
      // load never fires two listeners.
      if( browserProgressListener != null )
      {
      browser.removeProgressListener(browserProgressListener);
      }
      
      if( browserLocationListener != null )
      {
         browser.removeLocationListener(browserLocationListener);
      }
      
      //handle cookies before displaying the web page
      if( response != null )
      {
         // Cookies must be set before the browser requests the provider page so they go with that
         // request.
         manageCookies( response );
      }
 
      String urlBase = context.getServerURL();  
      String template = "";
      if( "linux".equals( Platform.getOS())) 
      {
         template = urlBase + "/oslc/oslcConsumer/addManagedLinkLinux.html";
         // Linux uses its own template and return pages. returnURL is what the location listener
         // compares against to tell whether the provider came back without a selection.
         returnURL = urlBase + "/oslc/oslcConsumer/oslcRedirectLiux.html";
      } else {
         template = urlBase + "/oslc/oslcConsumer/addManagedLink.html";
         returnURL = urlBase + "/oslc/oslcConsumer/oslcRedirect.html";
      }
      
      // The template page is loaded first. The selection script only runs once its load is
      // reported by the location listener registered below.
      browser.setUrl( template );
      
      // The script is built now so the listener later runs it with the frame size and URLs in
      // effect when this descriptor was picked.
      final String selectionScript = buildSelectionScript(returnURL, selectionURL);
      
      browserLocationListener = new LocationListener()
      {
         
         public void changing(LocationEvent event)
         {
            //not needed for this function
         }
         
         public void changed(LocationEvent event)
         {
            String newLocation = browser.getUrl();

            // The location listener also fires for the blank page. Returning early keeps a blank
            // page from counting as "not the template page", which would otherwise close the
            // dialog or open the confirmation panel.
            if( newLocation.contains("about:blank") ) 
            {
               return;
            }
            
            // call the confirmation dialog
            if( !newLocation.contains( "addManagedLink.html" )
             && !newLocation.contains( "addManagedLinkLinux.html" )
             && managedLink != null)
            {

               callConfirmationDialog();
            }
            
            // close up the dialog and return the selection
            if( !newLocation.contains( "addManagedLink.html" )
             && !newLocation.contains( "addManagedLinkLinux.html" ) 
             && (managedLink == null) )
            {
               
               // reaching the return page without an OSLC link means the provider
               // did not return a usable selection
               if( (newLocation != null) && newLocation.equals( returnURL ))
               {
                  MessageDialog.openError( browser.getShell(),
                                    RichTextMessages.Widget_ErrorTitle,
                                    RichTextMessages.OSLC_PROVIDER_PROTOCOL_ERROR);
               }
               
               okPressed();
            }
            
            // if the page is the template page then
            // switch in the URL showing the OSLC selection dialog
            if( newLocation.contains( "addManagedLink.html" ) || 
               ( newLocation.contains( "addManagedLinkLinux.html" ) && 
                (managedLink == null)) )
            {
               boolean success = browser.execute(selectionScript);
               if( "linux".equals( Platform.getOS())) 
               {
                  // On Linux a failed script run is still treated as success on every fourth call,
                  // counting from the first (counts 0, 4, 8, ...). Failures on the other calls
                  // show the general error panel.
                  int remainder = selectionScriptCommandCount % 4;
                  if( !success && remainder == 0 )
                  {
                     success = true;
                  }
                  // The counter only moves on Linux, so the modulo rule above never applies on
                  // other platforms.
                  selectionScriptCommandCount++;               
               }
               if (!success)
               {
                  LOGGER.log(Level.SEVERE, "Could not execute the Javascript to initialize the Browser");
                  browserComposite.setVisible(false);
                  browserCompositeData.exclude = true;
                  // The message panel is moved under the dialogs combo so the error shows where
                  // the hidden browser was.
                  dialogMessageComposite.moveBelow(dialogsCombo.getControl());
                  dialogErrorMessageLabel.setText(RichTextMessages.OSLC_General_Error);
                  dialogMessageComposite.setVisible(true);
                  gridData.exclude = false;
                  composite.layout();
                  getShell().setSize(getShell().computeSize(composite.getSize().x, -1));
               }
               else
               {
                  browserComposite.setVisible(true);
                  browserCompositeData.exclude = false;
                  if (! dialogMessageComposite.isDisposed())
                  {
                     dialogMessageComposite.setVisible(false);
                  }
                  gridData.exclude = true;
                  composite.layout();
                  if( "linux".equals( Platform.getOS() ) ) 
                  {
                     // On Linux the shell gets a fixed 650 x 700 size instead of a computed one.
                     getShell().setSize(650, 700);
                  }                  
                  else
                  {
                     getShell().setSize(getShell().computeSize(composite.getSize().x, -1));
                  }
               }
            }
         }
      };
      
      browser.addLocationListener( browserLocationListener );
      
      browserComposite.setVisible(true);
      
      getShell().pack();
      composite.layout();
      
   }
      
   private void callConfirmationDialog()
   {
      
      if (contentSourcesComposite != null && ! contentSourcesComposite.isDisposed())
      {
          // SWT exceptions from disposing these panels are printed and ignored, so the switch to
          // confirmation goes on.
          try {
             contentSourcesComposite.dispose();
             } catch(SWTException e) {
             System.err.println("SWTException e" + e);
                               }
      }
      if( browserDialogComposite != null && ! browserDialogComposite.isDisposed() )
      {
          try {
         browserDialogComposite.dispose();
                               } catch(SWTException e)  {
                              System.err.println("SWTException e" + e);
          }
      }
 
      if( dialogMessageComposite != null && ! dialogMessageComposite.isDisposed() )
      {
          dialogMessageComposite.dispose();
      }

      if( browserComposite != null && ! browserComposite.isDisposed() )
      {
          browserComposite.dispose();
      }

      if(browser != null && ! browser.isDisposed() ) {
          browser.dispose();
      }
      
      // show the OK button next to the back button; the Link Type and
      // Asset Type combo boxes are added by the confirmation composite

      okButton.setVisible(true);
      okButton.setEnabled( true );
      okButton.moveBelow( backButton );
      toolBarComposite.layout();
      
      actionType = TYPE_EDIT_OSLC;
      
      selectionGrid.exclude = true;
      
      getShell().setSize(constantPoint);
      
      //linkName and URL will change if the managed link already exists
      linkName = managedLink.getName();
      linkURL = managedLink.getURL();
      
      //Get the active domain from the Reference Link
      nextDomainToLoad = this.getActiveDomainFromLinkDomainMap( (OSLCLink) managedLink );
      
      //make the active domain visible 
      makeDomainMembersVisible( nextDomainToLoad  );
      //populate the asset types list box with the visible asset types for all the domains
      assetTypesArray = getAllVisibleAssetTypes();
      
      sortTypes(assetTypesArray , assetTypesIdentifiers);
      
      validateManagedLinkAssetType();
      
      //set the asset type index in the comboAssetType box 
      assetType = managedLink.getAssetType();
      // The same clamping as in createOptionsComposite applies: an unknown asset type or the
      // default entry becomes null at index 0.
      assetTypeSelectionIndex = assetTypesIdentifiers.indexOf( assetType );
      if( assetTypeSelectionIndex <= 0 )
      {
         assetTypeSelectionIndex = 0;
         assetType = null;
      }
      else
      {
         assetType = assetTypesIdentifiers.get(assetTypeSelectionIndex);
      }
      assetTypeSelectionValue = assetTypesArray.get(assetTypeSelectionIndex); 
        
      //the assetType combo box will be populated when the method createOptionsComposite() is called
      makeDomainAssetTypesVisible = true;
      confirmationDialogCall = true;
      
      createConfirmationComposite();
      
      // The flag is set only after the confirmation panel is built.
      managedLinkFlag = 1;
   }
   
   /**
    * Creates the composite holding the browser that shows the provider's selection dialog.
    * @param browserDialogComposite the parent composite
    */
   private Composite createBrowserComposite(Composite browserDialogComposite)
   {
      if (confirmationComposite != null)
      {
         confirmationComposite.dispose();
      }

      browserComposite = new Composite(browserDialogComposite, SWT.NONE);
      GridLayout gridLayout = new GridLayout();
      browserComposite.setLayout(gridLayout);
      
      // make the browser take up all the rest of the space in the dialog
      browserCompositeData = new GridData(SWT.FILL, SWT.FILL, true, true);
      browserComposite.setLayoutData( browserCompositeData );
      browser = new Browser(browserComposite, SWT.NONE);
      browser.getDisplay();
      if( "linux".equals( Platform.getOS() ) ) 
      {
        // On Linux, windows opened by the page get their own shell and browser.
        initialize(Display.getDefault(), browser);              
      }

      GridData browserData = new GridData(SWT.FILL, SWT.FILL, true, true);
      browser.setLayoutData( browserData );
      browser.setEnabled( true );
      
      setShellRecommenedSizes( response );
      
      browserComposite.setSize(recommendedWidth, recommendedHeight);
      
      // registers the javascript function called by the page with the selection
      @SuppressWarnings("unused")
      CustomFunction function = new CustomFunction( browser, "handleJavaMessage");
      
      //force the dialog size to be recomputed
      getShell().setSize(getShell().computeSize(-1, -1));
      
      return browserComposite;
   }

   /**
    * Builds the javascript that sizes the iframe and sets its return and dialog URLs
    * called from location.changed()
    * @param returnURL2
    * @param selectionURL
    * @return the script
    */
   private String buildSelectionScript(String returnURL2, String selectionURL) 
   {
      StringBuffer sb = new StringBuffer();
      
      // The width and height are the padded values from setShellRecommenedSizes, for example 600 +
      // 35 = 635 for a width hint of 600.
      sb.append("setFrameWidth('"+ recommendedWidth +"');");
      sb.append("setFrameHeight('"+ recommendedHeight +"');");  
      // Both URLs are escaped so a quote or backslash inside them cannot end the single quoted
      // string early.
      sb.append("setReturnURL('"+ escapeScriptString(returnURL2) +"');");  
      sb.append("setDialogURL('"+ escapeScriptString(selectionURL) +"');");  
      
      return sb.toString();
   }

   /**
    * Escapes a value for use inside a single quoted javascript string
    */
   private static String escapeScriptString(String value)
   {
      // Backslashes are doubled first. Escaping quotes first would have their added backslashes
      // doubled again. A null value becomes the text "null".
      return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
   }
   
   /**
    * Sets the cookies of the response for the URL of the first dialog descriptor
    * @param response the response of the service provider
    */
   protected void manageCookies(SelectionDialogsResponse response)
   {
      // All cookies are set for the URL of the first descriptor only. With no descriptors, no
      // cookie is set.
      if (response.getDialogDescriptors().size() > 0)
      {
         String url = response.getDialogDescriptors().get(0).getUrl();
         for (OSLCResponse.ICookie cookie : response.getCookies())
         {
            Browser.setCookie(cookie.getCookieString(), url);
         }
      }
   }

   /**
    * Adds window listeners to the browser so that windows opened by the page
    * get a shell and browser of their own.
    * @param display is the display returned from the calling widget
    * @param browser is just a handle to the browser
    */
   static void initialize(final Display display, final Browser browser) 
   {

      browser.addOpenWindowListener(new OpenWindowListener() {
         public void open(WindowEvent event) {
              // Only requests that must get a browser are handled. Others get none.
              if (!event.required) return;
              // the new window gets its own shell and browser
              Shell shell = new Shell(display);
              shell.setLayout(new FillLayout());
              Browser browser = new Browser(shell, SWT.NONE);
              initialize(display, browser);
              event.browser = browser;
          }
      });
      
      browser.addVisibilityWindowListener(new VisibilityWindowListener() {
         public void hide(WindowEvent event) {
             Browser browser = (Browser)event.widget;
             Shell shell = browser.getShell();
             shell.setVisible(false);
         }
         public void show(WindowEvent event) {
             Browser browser = (Browser)event.widget;
             Shell shell = browser.getShell();
             if (event.location != null) shell.setLocation(event.location);
             if (event.size != null) {
                 org.eclipse.swt.graphics.Point size = event.size;
                 // Any window with a requested size is opened at a fixed 900 x 700.
                 shell.setSize(900,700);
             }
             shell.open();
         }
      });
      
      browser.addCloseWindowListener(new CloseWindowListener() {
         public void close(WindowEvent event) {
             Browser browser = (Browser)event.widget;
             Shell shell = browser.getShell();
             shell.close();
         }
      });      
                    
   }

   /**
    * Javascript function called by the page with the URL of the selected resource;
    * it creates the managed link from that URL.
    */
   class CustomFunction extends BrowserFunction {
      CustomFunction( Browser browser, String name) { 
         super(browser, name); 
      }
      @Override
      public Object function(Object[] arguments) {
          // The page passes the selection as its first argument. An OSLC link is extracted from it
          // and filled from the chosen provider and descriptor.
          Object firstObject = arguments[0];
          urlSelection = firstObject.toString();
          
          try
            {
               managedLink = context.getIOSLCConsumer().extractOSLCLink( urlSelection );
               if(( managedLink != null ) && (managedLink instanceof OSLCLink)  )
               {
                  OSLCLink oslcLink = (OSLCLink) managedLink;
                  oslcLink.setServiceProviderURL( selectedProvider.getUrl() );
                  oslcLink.setResourceType( selectedDescriptor.getResourceType() );
                  oslcLink.setLinkTitle( selectedDescriptor.getTitle() );
                  oslcLink.setUsage( selectedDescriptor.getUsage() );
                  
                  //The assetType of the link is set to the usage value.
                  //If the usage value was not returned by the server then the resource type 
                  //identifier is taken as assetType. 
                  String usage = selectedDescriptor.getUsage();
                  // Usage takes precedence as the asset type. The resource type is the fallback
                  // when the server gave no usage.
                  if( usage != null)
                  {
                     oslcLink.setAssetType( usage );
                  }
                  else
                  {
                     oslcLink.setAssetType(selectedDescriptor.getResourceType());
                  }   
                  
                  
                  // Set the BPM Domain/Namespace
                  oslcLink.setDomain( selectedDescriptor.getDomain() );
               }
            }
            catch (RichTextException ex)
            {
               LOGGER.log(Level.SEVERE, "An error occured while processing the Service Provieer response " + ex.getLocalizedMessage() );
            }
          
          // An extraction error is only logged, leaving managedLink null. The location listener
          // then treats the next page as a selection without a link.
          return new Boolean(true);
      }
   }

   int recommendedHeight = 0;
   int recommendedWidth  = 0;

   int defaultWidth = 585;
   int defaultHeight = 575;
   
   GridData optionsGrid; 
   
   private void setShellRecommenedSizes( SelectionDialogsResponse response ) 
   {
      recommendedHeight = 0;
      recommendedWidth  = 0;
      if( response != null ) 
      {
         List<SelectionDialogDescriptor> descriptors = response.getDialogDescriptors();
         
         if( descriptors != null && ! descriptors.isEmpty() )
         {
            for( SelectionDialogDescriptor dialogDescriptor : descriptors ) 
            {
               // The largest hint over all descriptors wins, so one browser size fits every dialog
               // in the combo.
               int height = dialogDescriptor.getHeightHint();
               if( height > recommendedHeight ) recommendedHeight = height;
               
               int width = dialogDescriptor.getWidthHint();
               if( width > recommendedWidth ) recommendedWidth = width;
            }
         }
      }

      // A zero result, whether from no response, no descriptors or all hints being zero, falls
      // back to 585 x 575.
      if( recommendedHeight == 0 ) recommendedHeight = defaultHeight;
      if( recommendedWidth  == 0 ) recommendedWidth = defaultWidth;
      
      // add space for the title bar and borders of the dialog
      recommendedWidth  = recommendedWidth  + 5 + 30;
      recommendedHeight = recommendedHeight + 5 + 25;
   }
   /**
    * Sorts the labels, from the second entry on, and keeps the identifiers at the same positions
    * @param typesListBoxLabels
    * @param typesIdentifiersList
    */
   private void sortTypes( ArrayList<String> typesListBoxLabels, ArrayList<String> typesIdentifiersList)
   {
      
      String tempString;
      String tempString2;
      int sz=typesListBoxLabels.size();
      
      // Index 0 holds the default entry and stays first. Only entries from index 1 on are sorted,
      // case-insensitively.
      for(int i=1;i<sz-1;i++)
      {
         for(int j=i+1; j<sz; j++)
         {
            // Labels and identifiers are swapped together so the identifier at index i still
            // belongs to the label at index i. Later lookups by combo index rely on this.
            if( (typesListBoxLabels.get(i)).compareToIgnoreCase(typesListBoxLabels.get(j)) > 0 )
            {
               tempString = typesListBoxLabels.get(i);
               tempString2 = typesIdentifiersList.get(i);
               
               typesListBoxLabels.set( i, typesListBoxLabels.get(j) );
               typesIdentifiersList.set( i, typesIdentifiersList.get(j) );
               
               typesListBoxLabels.set( j, tempString );
               typesIdentifiersList.set( j, tempString2 );
            }
         }      
      }
   }

   /**
    * *******************************************************
    * Displays a linked URL in a new editor
    * 
    * @param url the URL
    * @param name the name
    *******************************************************
    */
   public static void displayURL(String url, String name)
   {

      IWorkbenchBrowserSupport support = null;
      try
      {
         support = PlatformUI.getWorkbench().getBrowserSupport();
         IWebBrowser browser = support.createBrowser(IWorkbenchBrowserSupport.AS_EXTERNAL, "bpmRichTextBrowser",
               name, // name
               url); // tooltip
         URL theURL = new URL(url);
         browser.openURL(theURL);
      }
      catch (Exception e)
      {
      }
   }
   
   /**
    * Gets called when a new file is created.
    */
   @Override
   public void newFileURLCreated(String assetId, String assetURL)
   {
      // Save asset Id and URL
      attachmentAssetId  = assetId;
      attachmentURL      = assetURL;
      
      // Complete progress bar and enable OK button
      if( (progressBar != null) && (!progressBar.isDisposed()) )
      {
        progressBar.setSelection(100);    
        okButton.setEnabled(true);
      }
      
      // The timer is stopped once the upload reports its URL. It exists only after an upload has
      // been started.
      countThread.cancel();
   }

   /**
    * Return the progress bar.
    */
   @Override
   public ProgressBar getProgressBar()
   {
      return progressBar;
   }

   /**
    * Set the progress of the progress bar.
    * 
    * @param progress
    *            The percent of completion the rogress bar should be.
    */
   @Override
   public void setProgress(int progress)
   {
      if( (progressBar != null) && (!progressBar.isDisposed()) )
      {
         progressBar.setSelection(progress);
      }
   }

   /**
    * Returns the asset type identifier value selected by the user.
    * @return an identifier 
    */
   public String getAssetTypeSelection()
   {
      return assetTypesIdentifiers.get(assetTypeSelectionIndex);
   }

   /**
    * Returns the link type display value selected by the user.
    * @return a display value
    */
   public String getLinkTypeSelection() 
   {
      return linkTypesArray.get(linkTypeSelectionIndex);
   }

   /**
    * Loads each link domain with its associated link asset types in a hash map which maps a link domain to an 
    * array list of link asset types.
    */
   private void loadAssetTypes()
   {
      for (LinkType assetType : context.getLinkAssetTypes())
      {
         String domain = assetType.getDomain();
         if( (domain == null) || domain.isEmpty() )
         {
            domain = defaultDomainName;
         }
         
         ArrayList<LinkType> assetTypeList;
         // Asset types without a domain are grouped under defaultDomainName. Within a domain, the
         // order of context.getLinkAssetTypes() is kept.
         if( linkDomainMap.containsKey( domain ))
         {
            assetTypeList = linkDomainMap.get(domain);
            assetTypeList.add(assetType);
         }
         else
         {
            assetTypeList = new ArrayList<LinkType>();
            assetTypeList.add(assetType);
         }
         
         linkDomainMap.put(domain, assetTypeList);
      }
   }
   
   /**
    * Loads the link type identifiers and their values into the class field linkTypeMap.
    */
   private void loadLinkTypes()
   {
      linkTypeMap = context.getRelationshipTypes();
   }
   
   /**
    * Fetches all the visible asset types from the link domains list. If the visibility flag
    * of the asset type is false, then the asset type is not going to be added in the array list.
    * The first value of the array will be a default asset type and its identifier will be added in an ArrayList 
    * with all the other identifiers. 
    * @return ArrayList<String> - an array list holding all the visible asset types for all the link domains 
    */
   private ArrayList<String> getAllVisibleAssetTypes()
   {
      // assetTypesIdentifiers is appended to, not rebuilt. Callers clear it first through
      // resetOptionCompositeData, or the combo indexes stop matching the identifiers.
      ArrayList<String> visibleAssetTypesArray = new ArrayList<String>();
      visibleAssetTypesArray.add(RichTextMessages.AddEditDialog_Asset_Type_Default);
      // The default entry sits at index 0 in both lists, so index 0 always means "no asset type".
      assetTypesIdentifiers.add(RichTextMessages.AddEditDialog_Asset_Type_Default);
      
      Iterator<Map.Entry<String,ArrayList<LinkType>>> iterator = linkDomainMap.entrySet().iterator();
      
      while (iterator.hasNext())
      {
         Map.Entry<String,ArrayList<LinkType>> mapEntry = iterator.next();
         ArrayList<LinkType> mapEntryValue = mapEntry.getValue();
         
         for(LinkType currentAssetType : mapEntryValue)
         {
            // Only asset types flagged visible are listed. makeDomainMembersVisible sets the flag
            // for a whole domain.
            if( currentAssetType.isVisible() ) 
            {
               visibleAssetTypesArray.add( currentAssetType.getDisplayableName() );
               assetTypesIdentifiers.add( currentAssetType.getNamespace());
            }
         }
      }
      return visibleAssetTypesArray;
   }
   
   /**
    * Returns the link domain where a specific asset type is found.
    * @param currentAssetType a asset type string*/
   private String getAssetTypeDomain(String currentAssetType )
   {
      // If no domain holds the asset type, the marker "_NO_DOMAIN_TO_LOAD_" is returned.
      String assetTypeDomain = "_NO_DOMAIN_TO_LOAD_";
      
      Iterator<Map.Entry<String,ArrayList<LinkType>>> iterator = linkDomainMap.entrySet().iterator();
      
      exit_loop1:
      while (iterator.hasNext())
      {
         Map.Entry<String,ArrayList<LinkType>> mapEntry = iterator.next();
         ArrayList<LinkType> mapEntryValue = mapEntry.getValue();
         
         for(LinkType assetType : mapEntryValue)

         {
            // Matching ignores case. The first domain found in map iteration order wins, and that
            // order is not fixed for a HashMap.
            if( assetType.getNamespace().equalsIgnoreCase(currentAssetType))
            {
               assetTypeDomain = mapEntry.getKey();
               break exit_loop1;
            }
         }
      }
      return assetTypeDomain;
   }
   
   /**
    * Set as visible the array list of the specified link map.
    * @param domain the key of a map containing an array list of link types. 
    */
   private void makeDomainMembersVisible(String domain)
   {
      // Only this marker is skipped by name. Any other key not in the map, including
      // "_NO_DOMAIN_TO_LOAD_", is ignored by the containsKey check below.
      if( ("_NO_ACTIVE_DOMAIN_").equalsIgnoreCase( domain ))
      {
         return;
      }
      if(linkDomainMap.containsKey( domain ))
      {
         ArrayList<LinkType> currentDomainAssetTypes = linkDomainMap.get(domain);
         
         for(LinkType assetType : currentDomainAssetTypes) 
         {
            assetType.setIsVisible(true);
         }
      }   
   }

   /**
    * Fetches all the link types from the link type map. If a link type key or value  
    * is null or empty, then the link type is not going to be added in the array list.
    * The first value of the array will be a default link type and its identifier will be added in an ArrayList 
    * with all the other identifiers.
    * @return ArrayList<String> - an array list holding all the visible link types
    */
   private ArrayList<String> getAllVisibleLinkTypes()
   {
      ArrayList<String> visibleLinkTypesArray = new ArrayList<String>();
      visibleLinkTypesArray.add(RichTextMessages.AddEditDialog_Link_Type_Default);
      // Like the asset types, the identifier list is appended to and needs clearing beforehand.
      linkTypesIdentifiers.add(RichTextMessages.AddEditDialog_Link_Type_Default);
      
      if (linkTypeMap == null || linkTypeMap.isEmpty())
      {
         return visibleLinkTypesArray;
      }
      Iterator<Map.Entry<String,String>> iterator = linkTypeMap.entrySet().iterator();
      
      while (iterator.hasNext())
      {
         Map.Entry<String,String> mapEntry = iterator.next();
         // Entries with a null or empty key or value are skipped, which keeps labels and
         // identifiers the same length.
         if((mapEntry.getKey() != null ) && (mapEntry.getValue() != null )
            && !(mapEntry.getKey().isEmpty()) && !(mapEntry.getValue().isEmpty())   )
         {
            String mapEntryValue = mapEntry.getValue();
               visibleLinkTypesArray.add(mapEntryValue.trim());
               linkTypesIdentifiers.add(mapEntry.getKey().trim());
         }
      }  
      return visibleLinkTypesArray;
   }
   
   /**
    * Reset the class fields for this dialog
    */
   private void resetOptionCompositeData()
   {
      linkName            = "";
      linkURL             = "";
      assetType           = null;
      linkType            = null;
      assetTypeSelectionIndex = 0;
      linkTypeSelectionIndex = 0;
      assetTypeSelectionValue = null;
      linkTypeSelectionValue = null;
      
      if (!assetTypesArray.isEmpty())
      {
         assetTypesArray.clear();
      }
      
      if (!assetTypesIdentifiers.isEmpty())
      {
         assetTypesIdentifiers.clear();
      }
      
      if (!linkTypesArray.isEmpty())
      {
         linkTypesArray.clear();
      }
      
      if(!linkTypesIdentifiers.isEmpty())
      {
         linkTypesIdentifiers.clear();
      }
   }
   
   /**
    * Returns the active domain for the current link. First the link domain is taken 
    * from the managedLink object. If it is null, then its usage is matched 
    * with an asset type contained in the link domain maps. If the usage could not 
    * be matched with an actual asset type identifier, then its resource type is matched.
    * @param managedLink the current OSLCLink which is being opened in this dialog
    * @return String - a domain identifier
    */
   private String getActiveDomainFromLinkDomainMap( OSLCLink managedLink )
   {
      String activeDomain = "_NO_DOMAIN_TO_LOAD_";
      
      String linkDomain = managedLink.getLinkDomain();
      
      // A link with no domain is matched first by its usage and then by its resource type against
      // asset type namespaces.
      if( (linkDomain == null)|| linkDomain.isEmpty())
      {
         String linkAssetType = managedLink.getUsage();
         
         boolean assetTypeFound = false;
         
         Iterator<Map.Entry<String,ArrayList<LinkType>>> iterator = linkDomainMap.entrySet().iterator();
         
         exit_loop1:
         while (iterator.hasNext())
         {
            Map.Entry<String,ArrayList<LinkType>> mapEntry = iterator.next();
            ArrayList<LinkType> mapEntryValue = mapEntry.getValue();
            
            for(LinkType assetType : mapEntryValue)
            {
               if( assetType.getNamespace().equalsIgnoreCase(linkAssetType))
               {
                  activeDomain = mapEntry.getKey();
                  assetTypeFound = true;
                  break exit_loop1;
               }
            }
         }
         
         if( !assetTypeFound)
         {
            //try to find the resource type
            linkAssetType = managedLink.getResourceType();
            iterator = linkDomainMap.entrySet().iterator();
            
            exit_loop2:
            while (iterator.hasNext())
            {
               Map.Entry<String,ArrayList<LinkType>> mapEntry = iterator.next();
               ArrayList<LinkType> mapEntryValue = mapEntry.getValue();
               
               for(LinkType assetType : mapEntryValue)
               {
                  if( assetType.getNamespace().equalsIgnoreCase(linkAssetType))
                  {
                     activeDomain = mapEntry.getKey();
                     assetTypeFound = true;
                     break exit_loop2;
                  }
               }
            }  
         }   
      }
      else
      {
         // A domain set on the link is used only when the map knows it. Otherwise the "no domain"
         // marker is returned.
         if ( linkDomainMap.containsKey( linkDomain ))
         {
            activeDomain = linkDomain;
         } 
      }   
      
      return activeDomain;
   }

   /**
    * Sets the default asset type of a link to the value of the resource type if
    * its asset type does not have an equivalent among the asset type identifiers. 
    */
   private void validateManagedLinkAssetType()
   {
      // The resource type replaces the asset type only when the current asset type is unknown and
      // the resource type is known. So the link never gets a type that the combo cannot show.
      if( !assetTypesIdentifiers.contains( managedLink.getAssetType() ) 
       && assetTypesIdentifiers.contains( ((OSLCLink)managedLink).getResourceType()))
      {
         String resourceType = ((OSLCLink)managedLink).getResourceType();
         ((OSLCLink)managedLink).setAssetType(resourceType);
      }
   }

   /**
    * Creates the composite which contains the combo boxes with the asset types 
    * and link types and their expand button.
    */
   private void createOptionsComposite(final Composite mainComposite)
   {
      // Only one options panel may exist. Each location switch rebuilds it from the current
      // fields.
      if (optionsComposite != null && ! optionsComposite.isDisposed()) 
      {
         optionsComposite.dispose();
      }
      
      // Create the ExpandableComposite
      optionsComposite = context.getIToolkit().createExpandableComposite(mainComposite);
      
      
      optionsComposite.setBackground( mainComposite.getBackground() );
      optionsComposite.setForeground( mainComposite.getForeground() );
      optionsComposite.setTitleBarForeground( mainComposite.getBackground());
      optionsComposite.marginWidth = 15;
      optionsComposite.marginHeight = 5;
      
      GridLayout optionsGridLayout = new GridLayout(1, false);
      optionsGridLayout.marginLeft = 10;
      optionsGridLayout.marginRight = 0;
      optionsComposite.setLayout(optionsGridLayout);
      optionsGrid = new GridData(SWT.FILL, SWT.FILL, true, true);
      optionsComposite.setLayoutData(optionsGrid);      
      
      // Add a title for the ExpandableComposite
      optionsComposite.setText(RichTextMessages.AddEditDialog_Options_Composite_Title);
      optionsComposite.titleBarTextMarginWidth = 60;      
      
      // Create a Composite to contain the options
      Composite linkOptionsAndTypeComposite = new Composite(optionsComposite, SWT.NONE);
      GridLayout selectionLayout = new GridLayout(2, true);
      selectionLayout.horizontalSpacing = 65;
      linkOptionsAndTypeComposite.setLayout(selectionLayout);
      selectionLayout.marginLeft = 10;
      selectionLayout.marginRight = 0;    
      
      linkOptionsAndTypeComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true) );
      
      
      //--
      //--   Asset Types - manipulations
      //--
      //the asset types are already loaded when called for a recently created link
      if( !confirmationDialogCall )
      {
         //Get all the Asset Types that are visible for this domain
         if( ((actionType == TYPE_EDIT) || (actionType == TYPE_EDIT_OSLC)) && assetType != null )
         {
            makeDomainMembersVisible( getAssetTypeDomain( assetType ) );
         }
      
         //populate the asset types list box with the visible asset types for all the domains
         assetTypesArray = getAllVisibleAssetTypes();
         
         //sort the arrays on their contents
         sortTypes(assetTypesArray , assetTypesIdentifiers);

         //find the active Asset Type tats this link will use
         assetTypeSelectionIndex = assetTypesIdentifiers.indexOf( assetType );
         // A missing type (-1) and the default entry (0) both leave the link with no asset type
         // and select the default entry.
         if( assetTypeSelectionIndex <= 0 ) 
         {
            assetType = null;
            assetTypeSelectionIndex = 0;
         }
         else
         {
            assetType = assetTypesIdentifiers.get(assetTypeSelectionIndex);
         }
         assetTypeSelectionValue = assetTypesArray.get(assetTypeSelectionIndex); 
      }
      
      // The flag covers a single build of the options panel only.
      confirmationDialogCall = false;
      
      //--
      //--  Link Types - manipulations
      //--
      //populate the link types list box with the visible link types and sort them 
      linkTypesArray = getAllVisibleLinkTypes();
      
      //sort the arrays on their contents
      sortTypes(linkTypesArray , linkTypesIdentifiers);

      //find the active Link Type this link will use
      linkTypeSelectionIndex = linkTypesIdentifiers.indexOf(linkType);
      // Same rule as for asset types: an unknown link type or the default entry means no link
      // type.
      if(linkTypeSelectionIndex <= 0 )
      {
         linkType = null;
         linkTypeSelectionIndex = 0;
      }
      else
      {
         linkType = linkTypesIdentifiers.get(linkTypeSelectionIndex);
      }
      linkTypeSelectionValue = linkTypesArray.get(linkTypeSelectionIndex);
      
      
      final Label linkTypeLlb = new Label(linkOptionsAndTypeComposite, SWT.WRAP);
      linkTypeLlb.setText(RichTextMessages.AddEditDialog_Link_Type_Label);
      final Label assettypeLlb = new Label(linkOptionsAndTypeComposite, SWT.WRAP);
      assettypeLlb.setText(RichTextMessages.AddEditDialog_Asset_Type_Label);
      
      final Combo linkTypesCombo = new Combo(linkOptionsAndTypeComposite, SWT.BORDER|SWT.DROP_DOWN);
      GridData linkTypesComboData = new GridData();
      linkTypesComboData.widthHint = 120;
      linkTypesCombo.setLayoutData(linkTypesComboData);
      final Combo assetTypesCombo = new Combo(linkOptionsAndTypeComposite, SWT.BORDER|SWT.DROP_DOWN);
      GridData assetTypesComboData = new GridData();
      assetTypesComboData.widthHint = 120;
      assetTypesCombo.setLayoutData(assetTypesComboData);
      
      // toArray allocates a new array of the right size when the one given is too small, so the
      // size-1 length does not drop an item.
      assetTypesCombo.setItems( assetTypesArray.toArray( new String[assetTypesArray.size()-1] ) );
      assetTypesCombo.select( assetTypeSelectionIndex );      
      // The selection indexes were clamped to 0 or more above, so getItem does not go out of
      // range.
      assetTypesCombo.setToolTipText( assetTypesCombo.getItem( assetTypeSelectionIndex ) ); 

      linkTypesCombo.setItems( linkTypesArray.toArray( new String[linkTypesArray.size()-1] ) );
      linkTypesCombo.select( linkTypeSelectionIndex );
      linkTypesCombo.setToolTipText(linkTypesCombo.getItem( linkTypeSelectionIndex ) ); 
      
      assetTypesCombo.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            assetTypeSelectionValue = assetTypesCombo.getText();
            assetTypesCombo.setToolTipText( assetTypeSelectionValue );
            // The index is looked up by text. If two display names are equal, the first match is
            // taken.
            assetTypeSelectionIndex = assetTypesCombo.indexOf(assetTypeSelectionValue);
            // Index 0 is the default entry, so no asset type is stored for it.
            if( assetTypeSelectionIndex <= 0 )
            {
               assetType = null;
            }
            else
            {
               assetType = assetTypesIdentifiers.get(assetTypeSelectionIndex);   
            }
            
            //If we are operating on an existing oslc managed link
            if( managedLink != null )
            {
               //Change also the value of the asset type in the object
               managedLink.setAssetType( assetType );
            }
            
            super.widgetSelected(e);
         }
      });
      
      
      linkTypesCombo.addSelectionListener(new SelectionAdapter()
      {
         @Override
         public void widgetSelected(SelectionEvent e)
         {
            linkTypeSelectionValue = linkTypesCombo.getText();
            linkTypesCombo.setToolTipText( linkTypeSelectionValue );
            linkTypeSelectionIndex = linkTypesCombo.indexOf(linkTypeSelectionValue);
            if( linkTypeSelectionIndex == 0 )
            {
               linkType = null;
            }
            else
            {
               linkType = linkTypesIdentifiers.get(linkTypeSelectionIndex);   
            }
            
            //If we are operating on an existing oslc managed link
            if( managedLink != null )
            {
               //Change also the value of the link type in the object
               managedLink.setLinkType( linkType );
            }
            
            super.widgetSelected(e);
         }
      });
      
      optionsComposite.setClient(linkOptionsAndTypeComposite);
      
      optionsComposite.addExpansionListener(new ExpansionAdapter()
      {
         public void expansionStateChanged(ExpansionEvent e)
         {
            getShell().setSize(getShell().computeSize(composite.getSize().x, -1));
            composite.layout();            
         }
      });
   }

   /**
    * Shows an error message when creating the new design file fails
    */
   @Override
   public void handleException(Throwable t)
   {
      dialogErrorMessageLabel.setText(RichTextMessages.ReferenceLinks_AddDialog_Attachment_Error);
      dialogMessageComposite.setVisible(true);
      // countThread is only set after an upload was scheduled. This callback assumes it exists.
      countThread.cancel();
   }  
}
