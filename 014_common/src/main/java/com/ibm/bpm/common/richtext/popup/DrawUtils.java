/*
 * Static painting helpers for popup chrome: shaded text, and toolbar backgrounds drawn as stacked
 * gradient and solid bands. The two-argument drawToolbar methods paint the same band layout from
 * the theme colors, one on a Draw2D Graphics and one on an SWT GC. createToolbarBackgroundImage
 * uses the GC variant to render a one-pixel-wide strip into an Image.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public class DrawUtils {

	/**
	 * Draws the text twice at alpha 20, one pixel left and one pixel down, then restores the
	 * caller's alpha and draws it at (x, y); the opaque pass comes last so the faint copies show
	 * only as a shade around it.
	 */
	public static void drawTextWithShade( Graphics g, String text, int x, int y )
	{
		int origAlpha = g.getAlpha();
		g.setAlpha( 20 );
		g.drawText( text, x - 1, y );
		g.drawText( text, x, y + 1 );
		g.setAlpha( origAlpha );
		g.drawText( text, x, y );
	}

	public static void drawToolbar( Graphics g, Rectangle bounds, Color[] colors, Color lastBG )
	{
		int ypos = bounds.y;
		// Each gradient band covers an equal share of the top half, e.g. height 24 with 4 colors
		// gives 24/2/3 = 4 rows per band; colors needs at least two entries or this divides by
		// zero.
		int height2 = bounds.height / 2 / ( colors.length - 1 );

		g.setAntialias( org.eclipse.swt.SWT.OFF );

		for( int i = 0; i < colors.length - 1; i++ ) {
			Color c1 = colors[i];
			g.setBackgroundColor( colors[i + 1] );
			g.setForegroundColor( c1 );
			g.setFillRule( org.eclipse.swt.SWT.FILL_EVEN_ODD );
			// Band i fades from colors[i] to colors[i+1]; the last band gets one extra row so
			// integer rounding leaves no gap before the solid fill below.
			g.fillGradient( bounds.x, ypos, bounds.width, height2 + (i == colors.length - 2 ? 1 : 0), true );
			ypos += height2;
		}

		//Paint rest in a solid color:
		g.setBackgroundColor( lastBG );
		// The lower half is a flat lastBG fill painted after the gradients, so it covers any
		// overlap from the extra row.
		g.fillRectangle( bounds.x, bounds.y + bounds.height / 2, bounds.width, bounds.height / 2 );

		//Draw a thin rectangle around the toolbar:
		g.setAlpha( 50 );
		g.setForegroundColor( ColorConstants.white );
		g.setLineWidth( 1 );
		// Width and height are reduced by one so the one-pixel outline stays inside the bounds.
		g.drawRectangle( bounds.x, bounds.y, bounds.width - 1, bounds.height - 1 );

		// Alpha is reset to fully opaque rather than to whatever the caller had set.
		g.setAlpha( 255 );
	}

	// SWT version of method called drawToolbar
	public static void drawToolbar( GC gc , org.eclipse.swt.graphics.Rectangle bounds)
	{
		// Bands for height 24: half = 12, grad = 4, so rows 0-3 fade TOP1 to TOP2, rows 4-11 are
		// TOP2, rows 12-19 are TOP3, and rows 20-23 fade TOP3 to BOTTOM. grad never drops below 3,
		// and for an odd height half*2 stops one row short of the bottom.
		int half = bounds.height / 2;
		int grad = half / 3;
		if (grad < 3)
			grad=3;
		
		gc.setForeground( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP1) );
		gc.setBackground( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP2 ));
		gc.fillGradientRectangle( bounds.x, bounds.y, bounds.width, grad, true );
		
		// The background is still TOP2, so the solid part continues the end color of the first
		// gradient.
		gc.fillRectangle( bounds.x, bounds.y + grad, bounds.width, half - grad);
		
		gc.setBackground( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP3) );
		gc.fillRectangle( bounds.x, bounds.y+half, bounds.width, half - grad);

		gc.setForeground( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP3) );
		gc.setBackground( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_BOTTOM) );
		gc.fillGradientRectangle( bounds.x, bounds.y + half*2 - grad, bounds.width, grad, true );
	}

	// Draw2D version of method called drawToolbar
	public static void drawToolbar( Graphics g , Rectangle bounds)
	{
		// Same band layout as the GC version above, so figures and images built from the strip
		// look alike.
		int half = bounds.height / 2;
		int grad = half / 3;
		if (grad < 3)
			grad=3;
		
		g.setForegroundColor( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP1) );
		g.setBackgroundColor( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP2 ));
		g.fillGradient( bounds.x, bounds.y, bounds.width, grad, true );
		
		g.fillRectangle( bounds.x, bounds.y + grad, bounds.width, half - grad);
		
		g.setBackgroundColor( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP3) );
		g.fillRectangle( bounds.x, bounds.y+half, bounds.width, half - grad);

		g.setForegroundColor( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_TOP3) );
		g.setBackgroundColor( PopupThemeResources.getInstance().color( PopupThemeResources.ThemeColor.TOOLBAR_BOTTOM) );
		g.fillGradient( bounds.x, bounds.y + half*2 - grad, bounds.width, grad, true );
	}

	public static Image createToolbarBackgroundImage( Display display, int height ) 
	{
		// The strip is one pixel wide and meant to be tiled horizontally; the returned Image is
		// new and the caller must dispose it, while the GC is always disposed here.
		Image result = new Image( display, 1, height );
		GC gc = new GC( result );
		try {
			DrawUtils.drawToolbar( gc, new org.eclipse.swt.graphics.Rectangle( 0, 0, 1, height ) );
		} finally {
			gc.dispose();
		}
		return result;
	}
}
