package com.ibm.bpm.common.richtext.widgets;

import com.ibm.bpm.common.richtext.IContext;
import com.ibm.bpm.common.richtext.RichTextActivator;
import com.ibm.bpm.common.richtext.RichTextMessages;
import com.ibm.bpm.common.richtext.widgets.BPMRichText.IControlNavigator;
import com.ibm.bpm.common.richtext.notification.BPMRichTextEvent;
import com.ibm.bpm.common.richtext.notification.BPMRichTextGenericEvent;
import com.ibm.bpm.common.richtext.notification.BPMRichTextModifyEvent;
import com.ibm.bpm.common.richtext.notification.IBPMRichTextListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.core.runtime.Platform;
import org.eclipse.epf.richtext.IRichText;
import org.eclipse.epf.richtext.IRichTextToolBar;
import org.eclipse.epf.richtext.RichTextListener;
import org.eclipse.epf.richtext.RichTextResources;
import org.eclipse.epf.richtext.RichTextToolBar;
import org.eclipse.epf.richtext.actions.RichTextAction;
import org.eclipse.epf.richtext.actions.RichTextComboAction;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ViewForm;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class BPMRichTextEditor implements BPMRichText.IControlNavigator {

    private static final String PROPERTY_NAME = "richText";

    protected boolean debug;
    private static final String CLSS_NAME = BPMRichTextEditor.class.getName();
    private static final Logger logger = Logger.getLogger(CLSS_NAME);
    // main components
    protected ViewForm form;

    public static final String OverRideINDENT = "OverRideIndent";

    private int incrementalCounter = 0;
    private boolean hasTextFlag = false;
    /*
     * This boolean flag is being used to check if the selection listener (callback) is being invoked while typing any text.
     */
    private boolean invokeSelectionListenerFlag = false;
    private BoldAction ba = null;
    private ItalicAction ia = null;
    private UnderlineAction ua = null;

    protected IRichTextToolBar toolBar;

    protected Composite content;

    protected BPMRichText richText;

    protected boolean editable = false;

    boolean overrideDefaultEPFBehavior = false;

    private IContext context;

    protected List<IBPMRichTextListener> listeners;

    private IControlNavigator dialog;

    private boolean noFontChangeAfterInit = true;

    public enum ToolBarItem {
    	FONT_NAME,
    	FONT_SIZE;
    }
    
    public BPMRichTextEditor(Composite parent, int style, IContext context) {
    	this(parent,style,true, context);
    
    }

    public BPMRichTextEditor(Composite parent, int style, boolean showToolBar, IContext context) {
    	this(parent,style,showToolBar,false,context);
    }

    public BPMRichTextEditor(Composite parent, int style, boolean showToolBar, boolean overridingDefaultBehavior, IContext context) {
    	this.context = context;
    	init(parent,style,showToolBar,overridingDefaultBehavior);
    }
   
    public BPMRichTextEditor(Composite parent, int style, boolean showToolBar, boolean overridingDefaultBehavior, IContext context, IControlNavigator dialog) {
        this.context = context;
        this.dialog = dialog;
        init(parent,style,showToolBar,overridingDefaultBehavior);
    }

    protected void init(Composite parent, int style, boolean showToolBar, boolean overridingDefaultBehavior) {
        try {
        	form = new ViewForm(parent,style);
        	form.marginHeight = 0;
        	form.marginWidth = 0;
        	
        	// The RichText Content contains only the richText itself
        	content = new Composite(form, SWT.FLAT);
        	GridLayout layout = new GridLayout();
        	layout.marginHeight = 0;
        	layout.marginWidth = 0;
        	content.setLayout(layout);

        	// The overriding variant is built without context or dialog, so only the default
        	// BPMRichText receives the navigator passed to the six-argument constructor.
        	if (overridingDefaultBehavior) {
        		richText = new BPMRichTextWithOverridingBehavior(content,style,null);
        	} else {
        		richText = new BPMRichText(content,style,null, context, dialog);
        	}
        	// Stores this editor on the rich text widget under the "richText" key so code holding
        	// only the widget can reach the editor.
        	richText.setData(PROPERTY_NAME, this);        

        	if (showToolBar) {
        		toolBar = new BPMRichTextToolbar(form,SWT.NONE,richText);
        		fillToolBar(toolBar);
        		form.setTopLeft(((RichTextToolBar) toolBar).getToolbarMgr().getControl());
        	}

        	form.setContent(content);

        	// Register for and translate richTextEvents from RichText pane so they can
        	// be routed to events registered with the Editor
        	richText.addListener(new IBPMRichTextListener() {
        		public void processEvent(BPMRichTextEvent event) {
        			notifyListeners(event);       			
        		}
        		public void processEvent(BPMRichTextModifyEvent event) {
        			notifyListeners(event);        			
        		}
        		public void processEvent(BPMRichTextGenericEvent event) {
        			notifyListeners(event);        			
        		}
        	});
        	
        	// Tab order goes from toolbar to content only when a toolbar exists; without one the
        	// form keeps its default order.
        	if (toolBar != null) {
        		form.setTabList(new Control[] { toolBar.getToolbarMgr().getControl(), content });
        	}
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Problems encountered during initialization.",e);
        }
    }

    /**
     * Populate the toolbar with icons for the prescribed actions.
     *
     * @param toolBar
     *            The toolbar rich text tool bar to be filled. Is modified.
     *            Must be non-null.
     */
    public void fillToolBar(IRichTextToolBar toolBar) {
    	RichTextAction action = null;

    	// The font size action is created first but added after the bold, italic and underline
    	// buttons, so it sits fourth on the toolbar.
    	action = new FontSizeAction(richText);
        
        // The bold, italic and underline actions are kept in fields so setSelectedButton can
        // toggle their checked state later.
        ba = new BoldAction(richText);
        toolBar.addAction(ba);    	
    	ia = new ItalicAction(richText);
        toolBar.addAction(ia);
    	ua = new UnderlineAction(richText);       
        toolBar.addAction(ua);
        toolBar.addAction(action);
        toolBar.addAction(new JustifyLeftAction(richText));
        toolBar.addAction(new JustifyCenterAction(richText));
        toolBar.addAction(new JustifyRightAction(richText));
        toolBar.addAction(new JustifyFullAction(richText));
        toolBar.addAction(new AddOrderedListAction(richText));
        toolBar.addAction(new AddUnorderedListAction(richText));
        toolBar.addAction(new IndentAction(richText));
        toolBar.addAction(new OutdentAction(richText));
        toolBar.addAction(new AddLinkAction(richText, context));
        
	((BPMRichTextToolbar) toolBar).getToolbarMgr().update(true);

    }   
    
    public Control getControl() {
    	return form;
    }
    
    /**
     * Both font items add a fresh FontSizeAction; run() is called rather than start(), so the
     * action is added on the calling thread before this method returns.
     */
    public void updateToolBar(ToolBarItem cItem)
    {
    	final ToolBarItem item = cItem;
    	switch (item){
    	case FONT_NAME:
    	case FONT_SIZE:
    		new Thread(new Runnable() {
    			public void run() {
    				toolBar.addAction(new FontSizeAction(richText));
    			}
    		}).run();
    		break;
    	}
    }
    
    
    public BPMRichText getRichText() {
        return richText;
    }

    /**
     * checkModify is called first so the modified flag reflects the current content before it is
     * read.
     */
    public boolean isModified(){
    	getRichText().checkModify();
	   	return getRichText().getModified();
    }

    
    /**
     * Only the toolbar changes; without a toolbar this method does nothing, and the rich text
     * itself is not enabled or disabled here.
     */
    public void setEnabled(boolean enabled) {
        if (toolBar != null)
            toolBar.updateToolBar(enabled);       	
    }

    
    /**
     * The list is created on first use; a listener added twice is notified twice and removal drops
     * one occurrence.
     */
    public void addListener(IBPMRichTextListener listener) {
    	if (listeners == null)
    		listeners = new ArrayList<IBPMRichTextListener>();
    	listeners.add(listener);
    }
    
    public void removeListener(IBPMRichTextListener listener) {
    	if (listeners != null)
    		listeners.remove(listener);
    }
    
    /**
     * Listeners run in the order they were added; adding or removing one from inside processEvent
     * changes the list while it is being walked.
     */
    private void notifyListeners(BPMRichTextEvent event) {
    	if (listeners != null) {
    		for (IBPMRichTextListener listener: listeners) {
    			listener.processEvent(event);
    		}
    	}
    }
    
    private void notifyListeners(BPMRichTextModifyEvent event) {
    	if (listeners != null) {
    		for (IBPMRichTextListener listener: listeners) {
    			listener.processEvent(event);
    		}
    	}    	
    }
  
    private void notifyListeners(BPMRichTextGenericEvent event) {
    	if (listeners != null) {
    		for (IBPMRichTextListener listener: listeners) {
    			listener.processEvent(event);
    		}
    	}    	
    }
  
    protected IRichTextToolBar getToolbar() {
        return toolBar;
    }
 
    /**
     * Adding requires a toolbar that is a BPMRichTextToolbar; a null action is ignored.
     */
    public void updateToolBar(RichTextAction addedAction) {
        if (addedAction != null) {
            toolBar.addAction(addedAction);
            ((BPMRichTextToolbar) toolBar).getToolbarMgr().update(true);
        }
    }

    /*
     * Work-around for a focus problem on Linux: the focus is only set
     * explicitly on other platforms.
     */
    public static void fixFocusProblem(IRichText richText) {
    	 if (!"linux".equals(Platform.getOS())) { //$NON-NLS-1$
    		 richText.getControl().setFocus(); 
    	 }
    }
    
	/*
	 * This is the implementation of the method that was specified in the interface, so that we could redirect
	 * to the calling control.
	 */
	public void navigateToOk() {
		// Nothing to do for the editor itself.
	}

	/*
	 * This is the implementation of the method that was specified in the interface, so that we could redirect
	 * to the calling control.
	 */
	public void navigateToToolbar()
	{
		// Requires a toolbar; an editor built without one has none here.
		toolBar.getToolbarMgr().getControl().setFocus();   //this will go to the first member of the toolbar
	}
    
    
	/*
	 * This is the implementation of the method that was specified in the interface, and toggles the
	 * checked state of a toolbar button.
	 * @param selection 0 = bold, 1 = italic, 2 = underline
	 */
	public void setSelectedButton(int selection)
	{
		// Values other than 0, 1 or 2 are ignored, and a button that was never created (no
		// toolbar) is skipped.
		switch (selection){
		case 0:
			if (ba != null)
				ba.setChecked(!ba.isChecked());
			break;
		case 1:
			if (ia != null)
				ia.setChecked(!ia.isChecked());
			break;
		case 2:
			if (ua != null)
				ua.setChecked(!ua.isChecked());
			break;
		}
	}
    
    /*
     * The below section represents RichTextActions.
     *   They are subclassed so that their execution fires BPMRichTextEvents
     *   (before and after the action) to the listeners registered with this editor.
     */
        
    class AddOrderedListAction extends org.eclipse.epf.richtext.actions.AddOrderedListAction {
        public AddOrderedListAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/orderedList.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.orderedListAction_toolTipText);
        }
        public void execute(IRichText richText) {
        	// Each action sends a pre event before and a post event after it runs, both with the
        	// action's own code.
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ORDERED_LIST, richText.getSelected()));
            super.execute(richText);      
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ORDERED_LIST, richText.getSelected()));
        }
    }

    class AddUnorderedListAction extends org.eclipse.epf.richtext.actions.AddUnorderedListAction {
        public AddUnorderedListAction (IRichText richText) {
			super(richText);
			setImageDescriptor(RichTextActivator.getDefault()
			        .getImageRegistry().getDescriptor("richText/unorderedList.gif")); //$NON-NLS-1$
			setToolTipText(RichTextMessages.unorderedListAction_toolTipText);
        }
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_UNORDERED_LIST, richText.getSelected()));    
        	super.execute(richText); 
        	fixFocusProblem(richText);   
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_UNORDERED_LIST, richText.getSelected()));
        }
    }

    class BoldAction extends org.eclipse.epf.richtext.actions.BoldAction {
        public BoldAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/bold.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.boldAction_toolTipText);
        }
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_BOLD, richText.getSelected()));
        	super.execute(richText);
        	fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_BOLD, richText.getSelected()));
        }
    }

    /**
     * Action class for applying fonts to text selection
     */
    
    class FontNameAction extends org.eclipse.epf.richtext.actions.FontNameAction {
    	
    	// Font generic names
        static final String ARIAL = "arial";
        static final String HELVELICA = "helvetica";
        static final String SANS_SERIF = "sans-serif";
        static final String LIBERATION_SANS = "Liberation Sans";
        
    	/**
    	 * Suppress processing of the selection listener once (for example,
    	 * when the event is caused by this or another action's command).
    	 */
    	private boolean suppressFontEvent = false;
    	
    	/**
    	 * Ptr to the RichText Listener in the parent class
    	 */
    	private Listener parentListener = null;
    	
    	/*
    	 * Ptr to the FontSizeAction object which will be associated with this
    	 * font
    	 */
    	private FontSizeAction fontSizeAction = null;
    	
    	private int defaultFontIndex = -1;
    	
        /**
         * The inherited "default font" entry is removed from the input so every combo choice maps
         * to a concrete font command.
         */
        public FontNameAction (IRichText richText) {
            super (richText);
            // Remove "DefaultFontFamily" from input collection so we always cycle through
            // proper font command.
            getInput().remove(RichTextResources.fontNameAction_DefaultFontName);
            
            // Access the parent RichText Listener so we can bypass it, under some conditions
            String parentListenerName = org.eclipse.epf.richtext.actions.FontNameAction.class.getName();
            // Iterate through the listeners to find the one whose class name starts with the superclass name
            for (Iterator it=richText.getListeners() ; it.hasNext() ; ) {
            	RichTextListener nextListener = (RichTextListener) it.next();
            	Listener currentListener = nextListener.getListener();
            	String currentListenerName = currentListener.getClass().getName();
            	if (currentListenerName.startsWith(parentListenerName)) {
            		this.parentListener = currentListener;
            		break;
            	}
            }
            
            if (this.parentListener != null) {
                // Disconnect the parent listener for this control and construct and attach
            	// our own
                richText.removeListener(SWT.SELECTED, this.parentListener);
                richText.addListener(SWT.SELECTED, new Listener() {
        			public void handleEvent(Event event) {
        				if (!suppressFontEvent && parentListener != null) {
        					// Only allow parent listener to execute when another Action is not underway
        					// (suppression would occur if the FontSizeAction had been the generator of
        					// the event, so this accounts for that).
        					parentListener.handleEvent(event);
        					// If no font is selected in the combo, revert to showing the default font.
	                        int selectedIndex = getCCombo().getSelectionIndex();
	                        // When the parent listener leaves no font selected, the combo falls
	                        // back to the font chosen in createControl; if none was found there,
	                        // defaultFontIndex is -1 and nothing is selected.
	                        if (selectedIndex == -1) {
	                        	// force font selection to correct index for default
	                        	getCCombo().select(defaultFontIndex);
	                        }
        				}
        				// The suppression is cleared on every event, so it skips at most one event
        				// after execute().
        				suppressFontEvent = false;
        			}
                });   

            }

            
        }
        
        protected Control createControl(Composite parent) {
        	// Call superclass, which creates the combobox
            Control control = super.createControl(parent);
            
            if (getCCombo() != null) {
	            // Iterate through list of fonts and pick best match in order:
	            //   1.  Arial
	            //   2.  Helvetica
	            //   3.  sans-serif
	            //   4.  Liberation Sans (Linux only)
	            int arialIndex = -1;
	            int targetIndex = 0;
	            int helveticaIndex = -1;
	            int sansSerifIndex = -1;
	            int liberationSansIndex = -1;   // Linux Equivalent of Arial
	            // Arial ends the search at once; the other names only remember their last
	            // position, and the order of the checks below decides which one wins.
	            for (String currentFontFamily : getInput()) {
	            	if (currentFontFamily != null) {
		            	if (currentFontFamily.equalsIgnoreCase(ARIAL)) {
		            		arialIndex = targetIndex;
	                        getCCombo().select(arialIndex);
		            		break;
		            	} else if (currentFontFamily.equalsIgnoreCase(HELVELICA)) {
		            		helveticaIndex = targetIndex;
		            	} else if (currentFontFamily.equalsIgnoreCase(SANS_SERIF)) {
			            	sansSerifIndex = targetIndex;
		            	} else if (currentFontFamily.equalsIgnoreCase(LIBERATION_SANS)) {
			            	liberationSansIndex = targetIndex;
		            	}
	            	}
	            	
	            	targetIndex++;
	            }

	            // General precedence below is Arial>Helvetica>Sans-Serif, with Liberation Sans
	            // as a fallback on Linux
	            if (arialIndex == -1) {
		            if (helveticaIndex != -1) {
	                    getCCombo().select(helveticaIndex);
		            } else if (sansSerifIndex != -1) {
		                getCCombo().select(sansSerifIndex);
		            } else if ("linux".equals(Platform.getOS())) { //$NON-NLS-1$
		            	if (liberationSansIndex != -1) {
		            		getCCombo().select(liberationSansIndex);
		            	}
	            	}
	            }
	            
	            // The chosen index, or -1 if no preferred font exists, becomes the fallback used
	            // by the selection listener.
	            defaultFontIndex = getCCombo().getSelectionIndex();
            }
            
            return control;
        }

        /**
         * The focus is set back on the rich text on every platform here, unlike the other actions,
         * which go through fixFocusProblem.
         */
        public void execute(IRichText richText) {
            suppressFontEvent = true;
            if (fontSizeAction != null)
            	// Signal that font size action should be suppressed for the resulting event
            	fontSizeAction.setSuppressFontEvent(true);
            super.execute(richText);   
            richText.getControl().setFocus();
        }
        
        /**
         * Return a boolean value that indicates whether this Action is suppressing the event
         * from processing (this flag is set when the event is generated as a result
         * of another Action's execution on the combo)
         * 
         * @return boolean set to suppress font event processing
         */
        public boolean isSuppressFontEvent() {
        	return suppressFontEvent;
        }
        
        /**
         * Set this Action's flag to suppress font event processing 
         * (set when the event is generated 
         * as a result of another Action's execution on the combo)
         * 
         * @param suppressEvent boolean indicates whether or not processing is suppressed
         */
        public void setSuppressFontEvent(boolean suppressEvent) {
        	this.suppressFontEvent = suppressEvent;
        }
        
        /**
         * Set the FontSizeAction whose event processing is suppressed
         * when this action executes.
         * 
         * @param fontSizeAction FontSizeAction that belongs with this
         *                       FontNameAction
         */
        public void setFontSizeAction(FontSizeAction fontSizeAction) {
        	this.fontSizeAction = fontSizeAction;
        }
    }

    /**
     * Action class for applying font sizes to text selection -- uses Font 
     * command, which references sizes from 1-7.
     * Toolbar presents options in pt sizes and transforms them for applying the command.
     */
    
    class FontSizeAction extends RichTextComboAction {

    	/**
    	 * Suppress processing of the selection listener once (for example,
    	 * when the event is caused by this or another action's command).
    	 */
    	private boolean suppressFontEvent = false;
    	
    	/*
    	 * Ptr to the FontNameAction object which is associated with this
    	 * action
    	 */
    	private FontNameAction fontNameAction = null;
    	
    	/**
    	 * Construct an Action that allows for the assignment of font sizes to a
    	 * selection in the <code>IRichText</code>.
    	 * Store pt sizes available for assignment and a listener that synchronizes
    	 * the toolbar with the font sizes present in the rich text.
    	 * 
    	 * @param richText a <code>IRichText</code> instance
    	 */
        public FontSizeAction (IRichText richText) {
            super(richText);
            setToolTipText(RichTextResources.fontSizeAction_toolTipText);

            // set up input for combo box
            input = new ArrayList<String>(6);
            input.add("10pt"); // default
            input.add("12pt");
            input.add("14pt");
            input.add("18pt");
            input.add("24pt");
            input.add("36pt");
            
            // Every selection change in the rich text runs this listener; each call bumps
            // incrementalCounter, which is shared by all FontSizeAction instances of this editor
            // because it is an editor field.
            richText.addListener(SWT.SELECTED, new Listener() {
				public void handleEvent(Event event) {
					incrementalCounter++;
					// A command issued by execute() here or by the paired FontNameAction raises
					// one selection event; the flag swallows exactly that one event and resets
					// itself, so setting it without a following command would hide the next real
					// selection.
					if (suppressFontEvent) {						
						// Event caused by an action's own command, so ignoring it once.
						suppressFontEvent = false;					
						return;
					}
					int index = -1;
					richText.getSelected().getFontSize();
					// Listener notification is turned off while the combo is adjusted
					// programmatically and turned back on at the end; an early return between the
					// two would leave it off.
					setNotifyListeners(false);					
						
					//While the editor is still initializing
					if (noFontChangeAfterInit) {
						String text = richText.getText();						
						
						//When the text is blank, set the font to the default size, to prevent the font of the control changing /reverting after being set
						if ("".equals(text)) {
							//If the text is empty, then set its value to 2 (to show 10pt)
							getCCombo().select(1);
							index = getIndex(toPtFont("2"));
							getCCombo().select(index);							
							richText.executeCommand("setFontSize","2");
						}
						else {
							/*
							 * Existing text is being opened
							 * Select the current text font on the combo box
							 */
							getCCombo().select(1);
							String selectedSize = richText.getSelected().getFontSize();
							// Sizes that already end in "pt" are looked up directly; any other
							// value is taken as an HTML size 1 to 7 and mapped, with unknown
							// values such as "1" mapping to 10pt.
							if (selectedSize != null) {
								if(selectedSize.toLowerCase().endsWith("pt")){
									index = getIndex(selectedSize);
								}
								else{
									index = getIndex(toPtFont(selectedSize));
								}							
							}
							
							getCCombo().select(index);
							richText.executeCommand("setFontSize",selectedSize);
						}
						
						//Once incrementalCounter reaches 4, the initialization phase is over
						if (incrementalCounter == 4)
							noFontChangeAfterInit = false;
					}
					
					
					/*
					 * The front end control needs to be updated 
					 * ensuring that the default font pt size is set every time
					 */
					if (!hasTextFlag) {
						if (!richText.getText().equals("")) {							
							//If there is text now, then set the hasTextFlag to true
							hasTextFlag = true;							
						}
					}
					if (hasTextFlag) {
						// When the last character is removed the size is reset to 10pt (HTML "2")
						// and the flag cleared, so the next typed text starts at the default size
						// again.
						if("".equals(richText.getText())) {
							//Text is empty, we want to go back to the default size							
							index = getIndex(toPtFont("2"));
							getCCombo().select(index);							
							richText.executeCommand("setFontSize","2");	
							hasTextFlag = false;		
						}
						else {							
							//The text is not empty, typed in or just loaded
							if (invokeSelectionListenerFlag) {
								//Set the combo box's font size selection to the size
								//the text in the richText component is set to.
								String selectedSize = richText.getSelected().getFontSize();
								if (selectedSize != null) {
									if(selectedSize.toLowerCase().endsWith("pt")){
										index = getIndex(selectedSize);
									}
									else{
										index = getIndex(toPtFont(selectedSize));
									}				
								}								
								getCCombo().select(index);
							}
							else{
								/*
								 * First event after a font size was chosen from the combo box;
								 * leave the selection as it is and only set the flag.
								 */ 
								invokeSelectionListenerFlag = true;								
							}
						}
					} // end if (hasTextFlag)					
					
					setNotifyListeners(true);
					
				} // end handleEvent
			});     
        }
        
        /*
         * Create the combo-box instance consisting of the integer pt sizes.
         * Select 10pt by default.
         * 
         * 
         * @see org.eclipse.epf.richtext.actions.RichTextComboAction#createControl(org.eclipse.swt.widgets.Composite)
         */
        protected Control createControl(Composite parent) {
            Control control = super.createControl(parent);
            
            if (getCCombo() != null) {
                // The combo starts on 10pt, matching the default used when text is empty.
                getCCombo().select(getIndex("10pt"));
            }
            
            return control;
        }
        
        /**
         * Both suppress flags must be set before the command runs, because the command itself
         * fires the selection event that the listeners would otherwise treat as a cursor move.
         */
        public void execute(IRichText richText) {
            // Ensure the selection listener skips the event caused by this command
        	suppressFontEvent = true;
        	invokeSelectionListenerFlag = false;
            
        	if (fontNameAction != null)
            	// Signal that font name action should be suppressed for the resulting event
            	fontNameAction.setSuppressFontEvent(true);
            
            
            // transform executed font from pt to Font size (valid values 1-7)
            
            FontSizeAction theAction = this;
            
        	if (richText != null) {	
        		final IRichText richTextCopy= richText;
		        // The combo shows point sizes but setFontSize takes HTML sizes 1 to 7; for example
		        // "18pt" becomes "5", and a value without "pt" is passed through as is.
		        String toApply = theAction.getCComboSelection();
		        if ( toApply != null ) {
		        	if (toApply.toLowerCase().endsWith("pt")){
		        		toApply = toHtmlFont(toApply);
		        	}
		        }
		        richTextCopy.executeCommand("setFontSize",toApply);
		        richText.getControl().setFocus();
        	}
        }
        
		public Collection<String> getInput() {
			return input;
		}
        /*
         * Return the index of the String in the array that matches the input value.
         * 
         * @param value String to match as one of the input values
         * @return integer position of the parameter String in the combo input (-1 otherwise)
         */
        protected int getIndex(String value) {
        	int intReturn = -1;
        	if (input != null && value != null) {
        		// Cycle through the String array and return the index of the String that matches
        		// the parm value
	        	int counter = 0;
	        	for (String entry : input) {
	        		if (value.equalsIgnoreCase(entry)) {
	        			return counter;
	        		}
	        		counter++;
	        	}
        	}

        	return intReturn;
        }

        /**
         * Maps a point size from the combo list to an HTML font size, ignoring case; anything not
         * in the list, including null, yields "2", the 10pt default.
         */
        protected String toHtmlFont(String ptFont) {
        	String retValue = null;
        	
        	if (ptFont != null) {
        		String lowerCaseFont = ptFont.toLowerCase();
        		if (lowerCaseFont.equals("10pt"))
        			retValue = "2";
        		else if (lowerCaseFont.equals("12pt"))
        			retValue = "3";
        		else if (lowerCaseFont.equals("14pt"))
        			retValue = "4";
        		else if (lowerCaseFont.equals("18pt"))
        			retValue = "5";
        		else if (lowerCaseFont.equals("24pt"))
        			retValue = "6";
        		else if (lowerCaseFont.equals("36pt"))
        			retValue = "7";
        	}
        	// If no valid value could be determined from the passed parameter, return default
        	if (retValue == null)
        		retValue = "2";
        	
        	return retValue;
        }

        
        /**
         * Inverse of toHtmlFont: "2" to "7" map to 10pt to 36pt, and any other value, including
         * null or "1", yields "10pt".
         */
        protected String toPtFont(String htmlFont) {
        	String retValue = null;
        	
        	if (htmlFont != null) {
        		String lowerCaseFont = htmlFont.toLowerCase();
        		if (lowerCaseFont.equals("2"))
        			retValue = "10pt";
        		else if (lowerCaseFont.equals("3"))
        			retValue = "12pt";
        		else if (lowerCaseFont.equals("4"))
        			retValue = "14pt";
        		else if (lowerCaseFont.equals("5"))
        			retValue = "18pt";
        		else if (lowerCaseFont.equals("6"))
        			retValue = "24pt";
        		else if (lowerCaseFont.equals("7"))
        			retValue = "36pt";
        	}
        	// If no valid value could be determined from the passed parameter, return default
        	if (retValue == null)
        		retValue = "10pt";
        	
        	return retValue;
        }
        
        /**
         * Return a boolean value that indicates whether this Action is suppressing the event
         * from processing (this flag is set when the event is generated as a result
         * of another Action's execution on the combo)
         * 
         * @return boolean set to suppress font event processing
         */
        public boolean isSuppressFontEvent() {
        	return suppressFontEvent;
        }
        
        /**
         * Set this Action's flag to suppress font size event processing 
         * (set when the event is generated 
         * as a result of another Action's execution on the combo)
         * 
         * @param suppressEvent boolean indicates whether or not processing is suppressed
         */
        public void setSuppressFontEvent(boolean suppressEvent) {
        	this.suppressFontEvent = suppressEvent;
        }
        
        /**
         * Set the FontNameAction whose event processing is suppressed
         * when this action executes.
         * 
         * @param fontNameAction FontNameAction that belongs with this
         *                       FontSizeAction
         */
        public void setFontNameAction(FontNameAction fontNameAction) {
        	this.fontNameAction = fontNameAction;
        }
    }

    class IndentAction extends org.eclipse.epf.richtext.actions.IndentAction{
        public IndentAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/indent.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.indentAction_toolTipText);
        }
        
        /**
         * The command named by OverRideINDENT replaces the inherited indent; the "before" event
         * still reads the selection first, so a null richText fails there before the null check.
         */
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_INDENT, richText.getSelected()));
            // Run the overriding indent command instead of the default one
        	if (richText != null)
        		richText.executeCommand(OverRideINDENT);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_INDENT, richText.getSelected()));
        } 
    } 
        
    class ItalicAction extends org.eclipse.epf.richtext.actions.ItalicAction {
        public ItalicAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/italic.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.italicAction_toolTipText);       
        }
      
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ITALIC, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ITALIC, richText.getSelected()));
        }
    }

    class JustifyCenterAction extends org.eclipse.epf.richtext.actions.JustifyCenterAction {
        public JustifyCenterAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/justifyCenter.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.alignCenterAction_toolTipText);
        }
        
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ALIGN_CENTER, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ALIGN_CENTER, richText.getSelected()));
        }        
    }

    class JustifyFullAction extends org.eclipse.epf.richtext.actions.JustifyFullAction {
        public JustifyFullAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/justifyFull.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.alignFullAction_toolTipText);
        }
        
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ALIGN_FULL, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ALIGN_FULL, richText.getSelected()));
        }
    }

    class JustifyLeftAction extends org.eclipse.epf.richtext.actions.JustifyLeftAction {
        public JustifyLeftAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/justifyLeft.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.alignLeftAction_toolTipText);
        }
        
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ALIGN_LEFT, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ALIGN_LEFT, richText.getSelected()));
        }
    }

    class JustifyRightAction extends org.eclipse.epf.richtext.actions.JustifyRightAction {
        public JustifyRightAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/justifyRight.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.alignRightAction_toolTipText);
        }

        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_ALIGN_RIGHT, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_ALIGN_RIGHT, richText.getSelected()));
        }
    }

    class OutdentAction extends org.eclipse.epf.richtext.actions.OutdentAction {
        public OutdentAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/outdent.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.outdentAction_toolTipText);
        }
        
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_OUTDENT, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_OUTDENT, richText.getSelected()));
        }
    }

    class UnderlineAction extends org.eclipse.epf.richtext.actions.UnderlineAction {
        public UnderlineAction (IRichText richText) {
            super(richText);
            setImageDescriptor(RichTextActivator.getDefault()
                    .getImageRegistry().getDescriptor("richText/underline.gif")); //$NON-NLS-1$
            setToolTipText(RichTextMessages.underlineAction_toolTipText);
        }
      
        public void execute(IRichText richText) {
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_PRE_EVENT, BPMRichTextEvent.ACTION_UNDERLINE, richText.getSelected()));
            super.execute(richText);
            fixFocusProblem(richText);
        	notifyListeners(new BPMRichTextEvent(BPMRichTextEvent.EVENT_POST_EVENT, BPMRichTextEvent.ACTION_UNDERLINE, richText.getSelected()));
        }
    } 

}
