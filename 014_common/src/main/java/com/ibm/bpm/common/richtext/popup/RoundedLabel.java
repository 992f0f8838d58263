/*
 * Label in the small theme font with a 2-pixel margin that fills a rounded rectangle (5-pixel
 * arcs) in the current background color behind its text.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.geometry.Rectangle;

public class RoundedLabel extends Label {
    public RoundedLabel(String text) {
        super(text);
        setFont(PopupThemeResources.smallFont);
        setBorder(new MarginBorder(2));
    }

    @Override
    protected void paintFigure(Graphics g) {
        Rectangle bounds = new Rectangle(getBounds());
        // The top moves down 2 while the height shrinks by 2, so only the top edge moves.
        bounds.y += 2;
        bounds.height -= 2;
        g.fillRoundRectangle(bounds, 5, 5);
        super.paintFigure(g);
    }
}
