/*
 * Keeps a list of presentable parts and at most one current part inside a single control that the
 * subclass builds. Selecting a part hides the previous one, shows the new one, sizes it to the
 * control's client area and reports "partSelected" to change listeners. Adding and removing parts
 * report "partAdded" and "partRemoved". Removing the current part moves the selection to the first
 * remaining part, or to none, both here and through the site.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.IStackPresentationSite;
import org.eclipse.ui.presentations.StackDropResult;
import org.eclipse.ui.presentations.StackPresentation;

/**
 * A base implementation of a stack presentation
 *
 */
public abstract class AbstractPartPresentation extends StackPresentation {

	protected Composite presentationControl;
	protected IPresentablePart current;
	protected ArrayList<IPresentablePart> parts = new ArrayList<IPresentablePart>();
	
	public void addChangeListener(ChangeListener listener) {
		listeners.add(listener);
	}
	/**
	 * Because this is a set, adding the same listener twice registers it once, and the order in
	 * which listeners are notified is not fixed.
	 */
	protected HashSet<ChangeListener> listeners = new HashSet<ChangeListener>();
	
	void fireChangeListener(ChangeEvent event) {
		Iterator<ChangeListener> j = listeners.iterator();
		while(j.hasNext()) {
			ChangeListener ct = j.next();
			ct.handleStateChanged(event);
		}		
	}
	
	/**
	 * createControl runs inside this constructor, so a subclass's internalCreateControl is called
	 * before that subclass's own field initializers and constructor body have run.
	 */
	public AbstractPartPresentation(Composite parent, IStackPresentationSite site) {
		super(site);
		createControl(parent);
	}
	
	protected void createControl(Composite parent) {
		presentationControl = internalCreateControl(parent);
		// Ties presentationDisposed to disposal of the control, so the hook runs however the
		// control is disposed, including through dispose().
		presentationControl.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				presentationDisposed();
			}
		});
	}
	
	protected abstract Composite internalCreateControl(Composite parent);
	
	public ArrayList<IPresentablePart> getParts() {
		return parts;
	}
	
	public void dispose() {
		presentationControl.dispose();
	}

	protected void presentationDisposed() {
	}
	
	public void setBounds(Rectangle bounds) {
		presentationControl.setBounds(bounds);
		updatePartBounds();
	}
	
	/**
	 * Keeps the current part filling the whole client area of the control; it is called after a
	 * bounds change, after a selection and when the presentation becomes visible.
	 */
	protected void updatePartBounds() {
		if (current != null) {
			current.setBounds(presentationControl.getClientArea());
		}
	}
	
	public Point computeMinimumSize() {
		return new Point(16,16);
	}
	
	public void setVisible(boolean isVisible) {
		presentationControl.setVisible(isVisible);
		if (current != null) {
			current.setVisible(isVisible);
		}
		// Bounds are refreshed only when the presentation is shown.
		if (isVisible) {
			updatePartBounds();
		}
	}
	
	public void selectPart(IPresentablePart toSelect) {
		// Reselecting the current part does nothing and fires no event. Passing null hides the
		// current part and leaves no part selected.
		if (toSelect == current) {
			return;
		}
		
		if (current != null) {
			current.setVisible(false);
		}
		
		current = toSelect;
		if (current != null) {
			current.setVisible(true);
		}
		updatePartBounds();
		fireChangeListener(new ChangeEvent(this, "partSelected"));

			
	}
	
	public  Control[] getTabList (IPresentablePart part) {
		return new Control[] { part.getControl() }; 				
	}	
	public Control getControl () {
		return presentationControl;
	}
	public IPresentablePart getCurrent() {
		return current;
	}
	
	public void setActive(int current) {
	}
	
	public void setState (int state) {
	}
	
	public void addPart(IPresentablePart newPart, Object cookie) {
		System.out.println("ADDING PART -- " + newPart);
		parts.add(newPart);
		fireChangeListener(new ChangeEvent(this, "partAdded"));
	}
	/**
	 * Example: with parts [A, B, C] and B current, removing B selects A. Removing a part that is
	 * not current keeps the selection. The "partRemoved" event is fired in every case.
	 */
	public void removePart(IPresentablePart oldPart) {
		parts.remove(oldPart);
		if (current == oldPart) {
			if (parts.size() > 0) {
				selectPart(parts.get(0));
				doSelectPart(parts.get(0));				
			} else {
				selectPart(null);
				doSelectPart(null);
			}
		}
		fireChangeListener(new ChangeEvent(this, "partRemoved"));
	}

	
	public void close(IPresentablePart part) {
		getSite().close(new IPresentablePart[] { part });
	}		

	public StackDropResult dragOver(Control currentControl, org.eclipse.swt.graphics.Point location) {		
		return null;
	}

	public void showSystemMenu() {}	
	public void showPaneMenu() {			
	}

	public void doSelectPart(IPresentablePart toSelect) {		
		getSite().selectPart(toSelect);
	}
	/**
	 * A maximized state becomes restored; any other state becomes maximized.
	 */
	public void doToggleMaximize () {		
		if (getSite().getState() == IStackPresentationSite.STATE_MAXIMIZED) {
			getSite().setState(IStackPresentationSite.STATE_RESTORED);
		} else {
			getSite().setState(IStackPresentationSite.STATE_MAXIMIZED);
		}
	}


}
