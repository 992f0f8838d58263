/*
 * Paints its whole bounds as a rounded rectangle (corner size 5) filled with the system widget
 * background color.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;

public class DropDown extends Figure {
	
	@Override
	protected void paintFigure( Graphics g )
	{
		g.setBackgroundColor(Display.getDefault().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));

		g.fillRoundRectangle( new Rectangle( getBounds() ), 5, 5 );
	}

}
