/*
 * Draw2d label drawn as a translucent rounded button. In drop-down style it shows a down arrow,
 * and a mouse press opens an SWT popup menu of its items. Choosing an item replaces the label text
 * and notifies each registered ChangeListener. Width is sized to the widest item plus arrow room,
 * or set to a fixed width when one is given. The canvas hosts the menu and converts the button
 * position to screen coordinates.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.draw2d.ChangeEvent;
import org.eclipse.draw2d.ChangeListener;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import com.ibm.bpm.common.richtext.popup.PopupThemeResources.ThemeColor;

public class SentenceButton extends Label implements MouseListener {

    /**
     * SWT.DROP_DOWN enables item-based sizing and the arrow; any other value gets simpler sizing
     * and no arrow.
     */
    private int style;
    private Set<String> items;
    private FigureCanvas canvas;
    /**
     * Negative means the width is computed; any value of 0 or more is used as the width as is.
     */
    private int fixedWidth = -1;
    private static final int ARC = 7;

    /**
     * A set, so adding the same listener twice registers it once, and notification order is
     * unspecified.
     */
    private Collection<ChangeListener> changeListeners = new HashSet<ChangeListener>();

    /**
     * Defaults to drop-down style with a computed width.
     */
    public SentenceButton(String text, FigureCanvas canvas) {
        this(text, SWT.DROP_DOWN, canvas);
    }

    public SentenceButton(String text, int style, FigureCanvas canvas) {
        this(text, style, canvas, -1);
    }

    public SentenceButton(String text, int style, FigureCanvas canvas, int fixedWidth) {
        super(text);
        this.style = style;
        this.canvas = canvas;
        this.fixedWidth = fixedWidth;

        addMouseListener(this);
    }

    /**
     * The set is stored as given and read at each size computation and each menu opening.
     */
    public void setItems(Set<String> items) {
        this.items = items;
    }

    public void addChangeListener(ChangeListener listener) {
        changeListeners.add(listener);
    }

    @Override
    protected Dimension calculateLabelSize(Dimension pref) {
        Dimension size = super.calculateLabelSize(pref);
        if (fixedWidth < 0) {
            if (style == SWT.DROP_DOWN) {
                // Size for the widest item plus room for the arrow
                int maxLeft = 0;
                int maxHeight = 0;
                // In auto-sized drop-down mode, items must be set before layout, because this loop
                // reads it without a null check. Example: widest item 80 px and text height 15
                // give a width of about 80 + 15 + 20 = 115 and a height of 15 + 4 = 19.
                for (String item : items) {
                    Dimension extents = org.eclipse.draw2d.FigureUtilities.getTextExtents(item, getFont());
                    maxLeft = Math.max(extents.width, maxLeft);
                    maxHeight = Math.max(extents.height, maxHeight);
                }
                size = super.calculateLabelSize(new Dimension(maxLeft, maxHeight));
                size.width += size.height + 20;
            } else {
                // Without a drop-down, adds one text height to the current text width as padding.
                size.width += size.height;
            }
        } else {
            size.width = fixedWidth;
        }
        // Every branch, fixed width included, gets 4 extra pixels of height.
        size.height += 4;
        return size;
    }

    @Override
    protected void paintFigure(Graphics g) {
        // Drawing uses local coordinates; the matching translate at the end restores the Graphics
        // for the figures painted after this one.
        g.translate(bounds.x, bounds.y);
        // Background
        g.setAntialias(SWT.ON);
        g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_DROPDOWN_BG1));
        // Alpha 180 of 255 makes the fill translucent; it is reset to opaque after the border.
        g.setAlpha(180);
        g.fillRoundRectangle(new Rectangle(0, 0, bounds.width, bounds.height), ARC, ARC);
        g.setForegroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_DROPDOWN_BORDER_LIGHT));
        // The border is one pixel smaller, so its right and bottom edges stay inside the bounds.
        g.drawRoundRectangle(new Rectangle(0, 0, bounds.width - 1, bounds.height - 1), ARC, ARC);
        g.setAlpha(255);
        // Text
        g.setForegroundColor(ColorConstants.white);
        // Shifts the text 5 right and 1 up. The shift is undone right after, so the arrow is
        // placed from the same origin.
        g.translate(5, -1);
        g.drawText(getSubStringText(), getTextLocation());
        g.translate(-5, 1);

        if (style == SWT.DROP_DOWN) {
            // Arrow
            g.setBackgroundColor(ColorConstants.white);
            // Runs once, with i = 10. The points (4,6), (14,6) and (9,12) form a 10-wide, 6-tall
            // down-pointing triangle, offset 20 pixels left of the right edge and 1 down.
            for (int i = 10; i < 11; i++) {
                g.translate(bounds.width - 20, 1);
                g.fillPolygon(new int[] {
                        i - 6, 6, i + 4, 6, i - 1, 12
                });
                g.translate(-(bounds.width - 20), -1);
            }
        }
        g.translate(-bounds.x, -bounds.y);
    }

    @Override
    public void mouseDoubleClicked(MouseEvent me) {
    }

    @Override
    public void mousePressed(MouseEvent me) {
        // Any mouse button reaches here. With no items the press does nothing.
        if (items == null || items.size() == 0) {
            return;
        }
        // The button's bottom-left corner, made absolute relative to the canvas, then converted to
        // screen coordinates below with a 5-pixel gap.
        Point p = new Point(0, getBounds().height);
        translateToAbsolute(p);

        // A new menu is built on each press, listing items in the set's iteration order.
        Menu menu = new Menu(canvas);
        for (final String s : items) {
            MenuItem item = new MenuItem(menu, SWT.NONE);
            item.setText(s);
            item.addSelectionListener(new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent event) {
                    // Inside the adapter, this refers to the SelectionAdapter, so listeners
                    // receive it as the event source, with the chosen string as the property name.
                    setText(s);
                    for (ChangeListener cl : changeListeners) {
                        cl.handleStateChanged(new ChangeEvent(this, s));
                    }
                }
            });
        }
        menu.setLocation(canvas.toDisplay(new org.eclipse.swt.graphics.Point(p.x, p.y + 5)));
        menu.setVisible(true);
    }

    @Override
    public void mouseReleased(MouseEvent me) {
    }

}
