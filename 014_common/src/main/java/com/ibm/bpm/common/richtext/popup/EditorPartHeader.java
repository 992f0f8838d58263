package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;

public class EditorPartHeader extends SinglePartHeader implements MouseListener {

	private EditorNavigator editorNavigator;

	private EditorSelector editorSelector;

	private EditorPartPresentation presentation;

	public EditorPartHeader(EditorPartPresentation presentationController,
			FigureCanvas canvas) {
		this.presentation = presentationController;
		add(editorNavigator = new EditorNavigator(
				presentationController, canvas));
		add(editorSelector = new EditorSelector(
				presentationController, canvas));
		addMouseListener(this);
	}

	@Override
	protected void layout() {

		// With a 45x21 navigator the navigator sits 15 pixels in at y+8 (18 - 21/2). The selector
		// starts 10 pixels after it, at x+70, and is centered one pixel lower.
		int xpos = bounds.x + 15;
		int center = bounds.y + 18;

		Dimension navSize = editorNavigator.getPreferredSize();
		editorNavigator.setBounds(new Rectangle(xpos, center - navSize.height
				/ 2, navSize.width, navSize.height));
		xpos += navSize.width + 10;

		Dimension selDim = editorSelector.getPreferredSize();

		editorSelector.setBounds(new Rectangle(xpos, center + 1
				- selDim.height / 2, selDim.width, selDim.height));

		int rightPos = bounds.x + bounds.width - selDim.width - 15;
	}

	@Override
	protected void paintFigure(Graphics g) {

		super.paintFigure(g);
	}

	public void mouseDoubleClicked(MouseEvent me) {
		presentation.doToggleMaximize();
	}

	public void mousePressed(MouseEvent me) {
		int button = me.button;
		
	}

	public void mouseReleased(MouseEvent me) {

	}

}
