/*
 * Editor stack presentation that keeps a white background composite over its client area, visible
 * only while no part is selected. The most recently constructed instance is kept in a static field
 * so doToggleMaximizeStatic can reach it.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.presentations.IPresentablePart;
import org.eclipse.ui.presentations.IStackPresentationSite;

public class EditorPartPresentation extends AbstractPartPresentation {

	private Composite background;
	private Image logo;
	private static EditorPartPresentation instance;

	public EditorPartPresentation( Composite parent, IStackPresentationSite stackPresentationSite ) {
		
		super( parent, stackPresentationSite );
		instance = this;
	}
	
	@Override
	protected Composite internalCreateControl(Composite parent) {
		
		EditorPartCompsite composite = new EditorPartCompsite(parent, this);

		background = new Composite(composite, 536870920);
		background.setBackground(ColorConstants.white);
		// Sized to the client area once here; updatePartBounds resizes it again only while no part
		// is current.
		background.setBounds(composite.getClientArea());
		
		return composite;
	}
	
	protected void updatePartBounds() {

		super.updatePartBounds();
		if (current == null)
			background.setBounds(presentationControl.getClientArea());
	}
	
	public void selectPart( IPresentablePart toBeSelected ) {
		super.selectPart(toBeSelected);
		// A null selection shows the blank background, and any real part hides it.
		if (toBeSelected == null)
			background.setVisible(true);
		else
			background.setVisible(false);
	}
	
	public void doToggleMaximize() {
		super.doToggleMaximize();
	}

	public static void doToggleMaximizeStatic() {
		// Acts on the last instance constructed and throws NullPointerException if none has been
		// created yet.
		instance.doToggleMaximize();
	}
	
	public void dispose() {
		super.dispose();
		if (logo != null && !logo.isDisposed()) {
			logo.dispose();
			logo = null;
		}
	}

}
