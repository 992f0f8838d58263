/*
 * Tracks whether the mouse is over this canvas and tells activation listeners when that changes.
 * Entering the canvas calls activate and leaving it calls deactivate. Listeners get
 * startActivation or endActivation only when the state actually changes.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.LightweightSystem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

/**
 * This class adds the ability to add and remove seperate activation listeners
 * 
 * 
 */
public class ActivatableFigureCanvas extends FigureCanvas {

	/**
	 * Starts as an immutable empty set. Add and remove build a new set and swap it in, so a
	 * listener that adds or removes listeners during a callback does not alter the set being
	 * looped over.
	 */
	private Collection<IActivationListener>	activationListeners	= Collections.emptySet();

	private boolean							active		  = false;

	public ActivatableFigureCanvas(Composite parent) {
		super(parent);
		addListeners();
	}

	public ActivatableFigureCanvas(Composite parent, int style) {
		super(parent, style);
		addListeners();
	}

	public ActivatableFigureCanvas(Composite parent, LightweightSystem lightweightSystem) {
		super(parent, lightweightSystem);
		addListeners();
	}

	public void addActivationListener(IActivationListener listener) {
		Collection<IActivationListener> listeners = new HashSet<IActivationListener>(activationListeners);
		listeners.add(listener);
		activationListeners = listeners;
		// A listener added while the canvas is active is started at once, so it later gets a
		// matching endActivation.
		if (active) {
			listener.startActivation();
		}
	}

	/**
	 * Removal does not call endActivation, even when the canvas is active.
	 */
	public void removeActivationListener(IActivationListener listener) {
		Collection<IActivationListener> listeners = new HashSet<IActivationListener>(activationListeners);
		listeners.remove(listener);
		activationListeners = listeners;
	}

	public void activate() {
		// This guard means repeated calls with no change of state notify nobody.
		if (!active) {
			active = true;
			for (IActivationListener listener : activationListeners) {
				listener.startActivation();
			}
		}
	}

	public void deactivate() {
		if (active) {
			active = false;
			for (IActivationListener listener : activationListeners) {
				listener.endActivation();
			}
		}
	}

	private void addListeners() {
		addListener(SWT.MouseEnter, new Listener() {
			public void handleEvent(Event event) {
				activate();
			}
		});
		addListener(SWT.MouseExit, new Listener() {
			public void handleEvent(Event event) {
				deactivate();
			}
		});
	}

	/**
	 * @return the active
	 */
	public boolean isActive() {
		return active;
	}

}
