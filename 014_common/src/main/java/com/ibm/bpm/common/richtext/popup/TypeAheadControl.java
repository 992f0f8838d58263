package com.ibm.bpm.common.richtext.popup;

import com.ibm.bpm.common.richtext.RichTextMessages;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.draw2d.Graphics;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;

/**
 * When a key is pressed the {@link TypeAheadControl} displays the typed
 * filter string over its visible area. 
 *<p>
 *For example, if the user presses the 'o' key, the {@link TypeAheadControl}
 * will display 'o'. The string is hidden again one second after the
 * last change.
 */

public class TypeAheadControl extends TreeListControl {

	/**
	 * If the {@link TypeAheadControl} is enabled at the moment.
	 */
	private boolean typeAheadEnabled;
	/**
	 * If the {@link TypeAheadControl} is set to be shown at the moment.
	 */
	private boolean showTypeAhead;
	/**
	 * Your search string.
	 */
	private String filterString = "";
	/**
	 * A collection of {@link TypeAheadChangeListener}(s) that are listening to 
	 * {@link TypeAheadControl}s.
	 */
	private Collection<TypeAheadChangeListener> listeners = new ArrayList<TypeAheadChangeListener>();
	
	public TypeAheadControl(Composite parent){
		super(parent);
		setBackground(PopupThemeResources.getInstance().color(com.ibm.bpm.common.richtext.popup.PopupThemeResources.ThemeColor.PART_ALT_BACKGROUND));
		
		// when this control is disposed, make sure we do not leave the key hook installed
		this.addDisposeListener(new DisposeListener() {
			
			public void widgetDisposed(DisposeEvent e) {
				disableTypeAhead();
			}
		}); 
	}
	
	/**
	 * @return true if the type ahead is currently being displayed and false if it is not.
	 */
	public boolean showTypeAhead() {
		return showTypeAhead;
	}
	
	/**
	 * Sets the type-ahead filter string, shows it and notifies the listeners.
	 * Nothing happens if the string is unchanged.
	 * @param typed
	 * 		  The new filter string.
	 */
	public void setFilterString(String typed) {
		// A null string, as set when type-ahead is disabled, is compared like any other value, so
		// disabling twice notifies listeners once.
		if (EqualityUtils.objectsEqual( filterString, typed )) {
			return;
		}
		filterString = typed;
		showTypeAhead = true;
		getFigure().repaint();
		// Cancelling first restarts the one-second countdown with each keystroke, so the string
		// stays visible while typing continues.
		hideTypingJob.cancel();
		hideTypingJob.schedule(1000);
		for (TypeAheadChangeListener listener : listeners) {
			listener.typeAheadChanged(typed);
		}
	}
	
	/**
	 * 
	 * @return filterString
	 * 		   {@link String} 
	 * 		   Your string that is compared against the all of the items in the {@link TreeListControl}.
	 */
	public String getFilterString(){
		return filterString;
	}
	
	/**
	 * The type ahead control handles setting a filter string for which UI elements should be shown.
	 */
	protected RootFigure createRootFigure(){
		return new RootFigure(){
			
			/**
			 * Paints the type-ahead string over the visible area when it is shown.
			 */
			@Override
			public void paint(Graphics graphics) {
				super.paint(graphics);
				if (showTypeAhead()) {
					Rectangle bounds = TypeAheadControl.this.getClientArea();
					ScrollBar vscrollbar = getVerticalBar();
					// The client area is shifted by the scroll position so the string is drawn
					// over the visible part of the figure, not at its top.
					PaintUtils.paintTypeahead( new org.eclipse.draw2d.geometry.Rectangle( bounds.x, bounds.y + vscrollbar.getSelection(), bounds.width, bounds.height ), graphics, getFilterString());
				}
			}
		};
	}
	
	/**
	 * This job hides the type-ahead string if they have not typed anything new
	 * for the last second.
	 */
	private Job hideTypingJob = new Job( RichTextMessages.AddEditDialog_AddLink )
	{
		protected IStatus run(IProgressMonitor monitor)
		{
			try {
				// The job runs off the UI thread, so the state change and repaint are handed to
				// the display thread.
				Display.getDefault().asyncExec(new Runnable() {
					public void run() {
						showTypeAhead = false;
						getFigure().repaint();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
			return Status.OK_STATUS;
		}
		
		
	};
	
	/**
	 * This method handles typing characters on the keyboard. Spaces, underscores,
	 * periods, letters and digits are appended (letters in lower case); backspace
	 * and delete remove the last character.
	 * TODO: Any way to not just handle keyboard events but handle them in-process without hooks?
	 * Could grab hold of the tree when it is displayed instead and handle them?
	 */
	private final Listener keyClickHook = new Listener()
	{
		public void handleEvent(Event event)
		{
			// remove the last character on backspace or delete
			if ((event.character == SWT.DEL || event.character == SWT.BS)
					&& filterString.length() > 0)
			{
				setFilterString( filterString.substring( 0, filterString.length() - 1 ) );
			}

			if (event.character == SWT.SPACE || event.character == 0x5F
					|| event.character == 0x2e
					|| Character.isLetterOrDigit(event.character))
			{
				char filterChar = event.character;
				// Letters are lower-cased so the filter string never holds upper-case letters.
				if (Character.isUpperCase(filterChar))
				{
					filterChar = Character.toLowerCase(filterChar);
				}
				setFilterString( filterString + filterChar );
			}

		}
	};
	
	/**
	 * Installs the key filter on the display so that typed characters update the filter string.
	 */
	public void enableTypeAhead(){
		if(!typeAheadEnabled){
			// The filter is on the whole display, so keys typed anywhere reach it until it is
			// removed; the flag keeps it from being added twice.
			getDisplay().addFilter( SWT.KeyDown, keyClickHook );
			if (filterString == null) filterString = "";
			typeAheadEnabled=true;
		}
	}
	
	/**
	 * Removes the key filter from the display and clears the filter string.
	 */
	public void disableTypeAhead(){
		if(typeAheadEnabled){
			getDisplay().removeFilter( SWT.KeyDown, keyClickHook );
			setFilterString( null );
			showTypeAhead = false;
			typeAheadEnabled=false;
		}
	}
	
	/**
	 * Adds a listener that is notified when the type-ahead string changes.
	 * @param newListener
	 * 		  {@link TypeAheadChangeListener}
	 * 		  
	 */
	public void addTypeAheadChangeListener( TypeAheadChangeListener newListener ) {
		listeners.add( newListener );
	}
	
	/**
	 * Removes a TypeAheadChangeListener from the listeners list.
	 * @param oldListener
	 * 		  {@link TypeAheadChangeListener}
	 */
	public void removeTypeAheadChangeListener( TypeAheadChangeListener oldListener ) {
		listeners.remove( oldListener );
	}
}
