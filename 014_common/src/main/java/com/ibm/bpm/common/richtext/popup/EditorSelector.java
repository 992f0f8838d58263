/*
 * A draw2d figure bound to an editor presentation and an SWT canvas. When it is built, it
 * subscribes to the presentation's change events and to its own mouse events, and it records which
 * part the presentation reports as current.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.ui.IPropertyListener;
import org.eclipse.ui.presentations.IPresentablePart;

public class EditorSelector extends Figure implements ChangeListener, MouseListener, IPropertyListener {
	EditorPartPresentation presentation;
	private IPresentablePart currentEditor;

	private Canvas canvas;
	private static final Image warningIcon = null;
	private final int BOX_WIDTH = 300;

	public EditorSelector(EditorPartPresentation presentation, Canvas canvas) {
		this.presentation = presentation;
		this.canvas = canvas;
		// The selector registers as a change listener before it reads the current part, so a
		// change that arrives after construction reaches handleStateChanged.
		presentation.addChangeListener(this);
		currentEditor = presentation.getCurrent();
		addMouseListener(this);
		initUserStatusProvider();
	}

	private void initUserStatusProvider() {
	}

	public void propertyChanged(Object source, int propId) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

	public void mouseDoubleClicked(MouseEvent me) {
	}

	@Override
	public void handleStateChanged(ChangeEvent event) {
	}
}
