/*
 * Header composite for editor stacks; it only overrides createHeader, which casts the part to
 * EditorPartPresentation and builds an EditorPartHeader on the canvas.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.swt.widgets.Composite;

public class EditorPartCompsite extends HeaderComposite {

	private AbstractPartPresentation presentation;

	private DropDown editorDropdown;

	public EditorPartCompsite(Composite parent,
			AbstractPartPresentation presentation) {

		super(parent, presentation);
		this.presentation = presentation;
	}

	@Override
	protected Figure createHeader(Object part, FigureCanvas canvas) {

		return new EditorPartHeader((EditorPartPresentation) part, canvas);
	}
}
