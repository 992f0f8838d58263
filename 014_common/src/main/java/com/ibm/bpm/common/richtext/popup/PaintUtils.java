/*
 * Static drawing helpers for popup parts. They paint rounded header, body and border fills on an
 * SWT GC, cut labels to a pixel width with an ellipsis, draw a translucent typeahead overlay, and
 * draw top and side tab bars on draw2d Graphics. Colors come from the PopupThemeResources
 * singleton and fonts from its static fields; paintTypeahead combines right-to-left truncation
 * with paintSmokeBackground.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;

import com.ibm.bpm.common.richtext.popup.PopupThemeResources.ThemeColor;

/**
 * 
 * Utility class for drawing elements of the part.
 * 
 */
@SuppressWarnings("restriction")
public class PaintUtils {

	/**
	 * Corner arc, in pixels, for most rounded shapes here; the smoke overlay and the typeahead
	 * band use twice this.
	 */
	public static final int ARC = 7;
	private static final String ELLIPSIS = "...";

	/**
	 * Draws at a fixed 5 px inset from the GC origin and uses partBoundary only for its size. With
	 * headerHeight 30 the header fills y 5 to 45 and the body starts at 45, and a 40 px gradient
	 * covers y 35 to 75, painted last over the seam.
	 */
	public static void drawPartHeaderBackground(org.eclipse.swt.graphics.Rectangle partBoundary, GC gc, int headerHeight) {
		Color white = PopupThemeResources.getInstance().color(ThemeColor.PART_TOP_BACKGROUND);
		gc.setBackground(white);
		gc.fillRoundRectangle(5, 5, partBoundary.width - 10, headerHeight + 10, ARC, ARC);
		
		Color tealGray = PopupThemeResources.getInstance().color(ThemeColor.PART_ALT_BACKGROUND);
		gc.setBackground(tealGray);
		gc.fillRoundRectangle(5, headerHeight + 15, partBoundary.width - 10,
				partBoundary.height - (headerHeight + 20), ARC, ARC);
		gc.setForeground(PopupThemeResources.getInstance().color(ThemeColor.PART_TOP_BACKGROUND));
		// The background is still the alternate color, so the vertical gradient runs from the
		// header color down to the body color.
		gc.fillGradientRectangle(5, headerHeight + 5, partBoundary.width - 10, 40, true);
	}
	
	public static void drawPartBackground(org.eclipse.swt.graphics.Rectangle partBoundary, GC gc) {
		Color tealGray = PopupThemeResources.getInstance().color(ThemeColor.PART_ALT_BACKGROUND);
		gc.setBackground(tealGray);
		// Parts 10 px or less in either direction get no fill, which keeps the inset width and
		// height positive.
		if (partBoundary.height > 10 && partBoundary.width > 10) {
			gc.fillRoundRectangle(partBoundary.x + 5, partBoundary.y + 5, partBoundary.width - 10, partBoundary.height - 10, ARC, ARC);
		}
	}

	/**
	 * Layers a PART_BORDER1 fill inset 2 px under a PART_BORDER2 fill inset 3 px, leaving a 1 px
	 * ring of the first color; each fill is skipped when the part is too small for its inset.
	 */
	public static void drawPartBorder(org.eclipse.swt.graphics.Rectangle partBoundary, GC gc) {
		Color gray = PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER1);
		gc.setBackground(gray);
		if (partBoundary.width > 4 && partBoundary.height > 4) {
			gc.fillRoundRectangle(partBoundary.x + 2, partBoundary.y + 2, partBoundary.width - 4,
				partBoundary.height - 4, ARC, ARC);
		}
		Color blackColor = PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER2);
		gc.setBackground(blackColor);
		
		if (partBoundary.width > 6 && partBoundary.height > 6) {
			gc.fillRoundRectangle(partBoundary.x + 3, partBoundary.y + 3, partBoundary.width - 6,
				partBoundary.height - 6, ARC, ARC);
		}
	}
	
	/**
	 * Returns the longest prefix of the label that, followed by an ellipsis,
	 * is narrower than the given width; the label itself if it already fits.
	 * 
	 * @param label
	 * @param font
	 * @param width
	 * @return
	 */
	public static String getLargestSubstringConfinedTo(String label, Font font,
			int width) {
		if (FigureUtilities.getTextExtents(label, font).width < width)
			return label;

		float charWidth = FigureUtilities.getFontMetrics(font)
				.getAverageCharWidth();

		// start is the longest prefix length known to fit with the ellipsis, and end is the
		// shortest known not to; end begins at length + 1 so the whole label stays a candidate.
		int start = 0;
		int end = label.length() + 1;
		int length = 0;
		int textWidth = 0;

		while (end - start > 1) {
			// Each pass advances the guess by the number of average characters that fit in the
			// space left after the last measurement, and steps back when that was too wide. The
			// clamps keep the guess strictly between start and end, so the loop ends. At 6 px per
			// character, a 9 px ellipsis and width 50, the guesses are 8 (57 px), 7 (51) and then
			// 6 (45, fits).
			length += (int) ((width - textWidth) / charWidth);
			if (length >= end)
				length = end - 1;
			if (length <= start)
				length = start + 1;
			String temp = label.substring(0, length) + ELLIPSIS;

			textWidth = FigureUtilities.getTextExtents(temp, font).width;
			if (textWidth < width)
				start = length;
			else
				end = length;
		}

		// start stays 0 when not even one character fits, which yields the ellipsis alone.
		if (start < label.length()) {
			return label.substring(0, start) + ELLIPSIS;
		} else {
			return label;
		}
	}

	/**
	 * Same search as getLargestSubstringConfinedTo, but it keeps the last characters of the label
	 * and puts the ellipsis in front.
	 */
	public static String getLargestSubstringConfinedToRTL(String label,
			Font font, int width) {
		if (FigureUtilities.getTextExtents(label, font).width < width)
			return label;

		float charWidth = FigureUtilities.getFontMetrics(font)
				.getAverageCharWidth();

		int start = 0;
		int end = label.length() + 1;
		int length = 0;
		int textWidth = 0;

		while (end - start > 1) {
			length += (int) ((width - textWidth) / charWidth);
			if (length >= end)
				length = end - 1;
			if (length <= start)
				length = start + 1;
			String temp = ELLIPSIS + label.substring(label.length() - length, label.length());
			textWidth = FigureUtilities.getTextExtents(temp, font).width;
			if (textWidth < width)
				start = length;
			else
				end = length;
		}

		if (start < label.length()) {
			return ELLIPSIS + label.substring(label.length() - start, label.length());
		} else {
			return label;
		}
	}
	
	/**
	 * Leaves the Graphics alpha at 150 and the background black, so callers must restore alpha
	 * before opaque drawing.
	 */
	public static void paintSmokeBackground(Rectangle bounds, Graphics graphics) {
		graphics.setBackgroundColor(ColorConstants.black);
		graphics.setAlpha(150);
		graphics.fillRoundRectangle(bounds, ARC*2, ARC*2);
	}
	
	/**
	 * Draws the text in the oversized font on a translucent black band centered vertically in
	 * parentBounds.
	 */
	public static void paintTypeahead(Rectangle parentBounds, Graphics graphics, String typeahead) {
		graphics.setFont(PopupThemeResources.oversizedFont);
		final int ARC2 = ARC*2;
		final int HMARGIN = 9;
		final int VMARGIN = 7;
		
		// The text gets the width left after a margin and an arc on each side; a 300 px parent
		// allows 300 - (9 + 14) * 2 = 254 px.
		int maxWidth = parentBounds.width - (HMARGIN + ARC2)*2;
		String label = getLargestSubstringConfinedToRTL(typeahead, graphics.getFont(), maxWidth);
		Dimension labelSize = FigureUtilities.getTextExtents(label, graphics.getFont());
		
		// The band is inset ARC2 on the left and right and reaches VMARGIN above and below the
		// text line, sharing its vertical center.
		Rectangle bounds = new Rectangle(parentBounds.x + ARC2, 
				parentBounds.y + (parentBounds.height - labelSize.height)/2 - VMARGIN, 
				parentBounds.width - ARC2*2, 
				labelSize.height + VMARGIN*2);

		paintSmokeBackground(bounds, graphics);
		
		graphics.setAlpha(255);

		graphics.setTextAntialias(SWT.ON);
		int textYPos = parentBounds.y + (parentBounds.height - labelSize.height)/2;
		int textXPos;
		// Text that fits is centered; truncated text is right-aligned against the right margin so
		// its end stays in view.
		if (typeahead.equals(label)) {
			textXPos = parentBounds.x + (parentBounds.width - labelSize.width)/2;			
		} else {
			textXPos = parentBounds.x + parentBounds.width - ARC2 - HMARGIN - labelSize.width;
		}
		// A copy offset by one pixel in the current foreground color goes first, then the white
		// text on top.
		graphics.drawText(label, textXPos + 1, textYPos + 1);
		graphics.setForegroundColor(ColorConstants.white);
		graphics.drawText(label, textXPos, textYPos);
	}

	/**
	 * Draws the tab bar of a part.
	 * 
	 * @param g
	 * @param partBoundary
	 * @param data
	 * @return
	 */
	public static Map<Rectangle, Pair<Integer, Boolean>> drawPartTabs(Graphics g, Rectangle partBoundary, ITabProvider data) {
		// Return value.
		Map<Rectangle, Pair<Integer, Boolean>> tabsMap = new HashMap<Rectangle, Pair<Integer, Boolean>>();
		// Current visual position of the tab.
		int xVisualIndex = 18;

		// Enable antialiasing.
		g.setAntialias(SWT.ON);
		g.setTextAntialias(SWT.ON);

		g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER1));
		// A 50 px tall border-colored rounded shape; the fills below cover its inside, leaving the
		// border.
		g.fillRoundRectangle(new Rectangle(partBoundary.x + 2, partBoundary.y + 2, partBoundary.width - 4, 50), ARC - 1, ARC - 1);

		g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_TAB));
		// Tab-area color for the top 35 px, then two 13 px toolbar bands starting at y + 3 and y +
		// 16.
		g.fillRectangle(partBoundary.x + 3, partBoundary.y + 3,partBoundary.width - 6, 35);

		g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_C1));
		g.fillRectangle(partBoundary.x + 3, partBoundary.y + 3,partBoundary.width - 6, 16 - 3);
		
		g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_C2));
		g.fillRectangle(partBoundary.x + 3, partBoundary.y + 16, partBoundary.width - 6, 16 - 3);
		
		g.setForegroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER1));
		// This separator and the tab shapes below use fixed coordinates (y 28, tabs from x 18 and
		// y 8) rather than partBoundary offsets.
		g.drawLine(partBoundary.x + 2, 28, partBoundary.x + partBoundary.width - 5, 28);
		
		g.setForegroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_BORDER1));
		
		if (partBoundary.width > 4 && partBoundary.height > 4) {
			g.drawRoundRectangle(new Rectangle(partBoundary.x + 2, partBoundary
					.y + 2, partBoundary.width - 5, 50), ARC, ARC);
		}
		// Tab top margin
		final int yMargin = 8;
		final int yOffset = 0;
		
		// Set font
		g.setFont(PopupThemeResources.defaultFontBold);
		// Loop all tabs...
		for (int i = 0; i < data.size(); ++i) {

			boolean visible = true;
			// Only an EditorTabFolder can hide tabs; hidden tabs take no space, so later tabs
			// shift left.
			if (data instanceof EditorTabFolder) {
				visible = ((EditorTabFolder)data).isVisible(i);
			}
			if (visible) {
				// Get name.
				String name = data.getName(i);

				// Get name length.
				int tabWidth = FigureUtilities.getTextWidth(name, g.getFont());
				
				// If closeable...
				boolean closeable = data.isCloseable(i);

				// ... and draw the selected tab in a different color.
				if (data.isSelected(i)) {
					// Selected tabs grow by 10 px, plus 15 for the close cross; a 40 px name
					// becomes 65 px, and the next tab starts 75 px further right.
					tabWidth += 10;
					if (closeable) {
						tabWidth += 15;
					}
					
					g.setBackgroundColor(PopupThemeResources.getInstance()
							.color(ThemeColor.PART_BORDER1));
					// A border-colored tab from y 8 to 30 with an inner fill 1 px in; the 4 px
					// rectangle at y 29 covers the rounded bottom so the tab opens into the area
					// below.
					g.fillRoundRectangle(new Rectangle(xVisualIndex - 5, yMargin, tabWidth + 10, 30 + yOffset - yMargin), ARC, ARC);
					
					g.setBackgroundColor(PopupThemeResources.getInstance().color(ThemeColor.PART_TOOLBAR_TAB));
					g.fillRoundRectangle(new Rectangle(xVisualIndex - 5 + 1, yMargin + 1, tabWidth + 10 - 2, 30 + yOffset - yMargin), ARC, ARC);
					g.fillRectangle(xVisualIndex - 6, 29, tabWidth + 12, 4);

					g.setForegroundColor(ColorConstants.white);
					if (closeable) {
						g.setLineWidth(2);
						g.drawLine(xVisualIndex + tabWidth - 13, yMargin + 8, 
								xVisualIndex + tabWidth - 5, yMargin + 16);
						g.drawLine(xVisualIndex + tabWidth - 5, yMargin + 8, 
								xVisualIndex + tabWidth - 13, yMargin + 16);
					}
					// Draw label.
					g.drawText(name, xVisualIndex + 5, yMargin + 4);
				}
				// If not, just plot the text in the proper position.
				else {
					// Disabled EditorTabFolder tabs are gray; every other unselected label uses
					// the theme BACKGROUND color.
					if (data instanceof EditorTabFolder) {
						if (!((EditorTabFolder)data).isEnabled(i)) {
							g.setForegroundColor(ColorConstants.gray);
						} else {
							g.setForegroundColor(PopupThemeResources.getInstance()
									.color(ThemeColor.BACKGROUND));
						}
					} else {
						g.setForegroundColor(PopupThemeResources.getInstance()
								.color(ThemeColor.BACKGROUND));
					}
					// Draw label.
					g.drawText(name, xVisualIndex, yMargin + 4);
				
				}
				// Move to the next tab.
				xVisualIndex += tabWidth + 10;
			}
		}
		
		
		
		return tabsMap;
	}

	/**
	 * Interface for the provider to get tab info from
	 */
	public interface ITabProvider {
		public int size();

		public String getName(int index);

		public boolean isSelected(int index);

		public boolean isCloseable(int index);
	}

	/**
	 * Width is the widest visible label plus 7 px on each side, and height sums each visible label
	 * height plus 4 px above and below; with none visible the result is 0 by 0.
	 */
	public static Dimension getPartSideTabsPreferredSize(EditorSideTabFolder tabsData) {
		final int xOffset = 7;
		final int yOffset = 4;

		int width = 0;
		int height = 0;
		for (int i = 0; i < tabsData.size(); ++i) {
			if (tabsData.isVisible(i)) {
				String s = tabsData.getName(i);
				Dimension labelSize = FigureUtilities.getTextExtents(s, PopupThemeResources.defaultFontBold);
				
				int menuItemWidth = labelSize.width + 2 * xOffset;
				int menuItemHeight = labelSize.height + 2 * yOffset;

				width = Math.max(width, menuItemWidth);
				height += menuItemHeight;
			}
		}
		return new Dimension(width, height);
	}

	/**
	 * Draws the side tabs of a part and returns the bounds of each visible tab
	 * mapped to its index.
	 * 
	 * @param g
	 * @param partBoundary
	 * @param data
	 * @param selectedTab
	 * @return
	 */
	public static Map<Rectangle, Integer> drawPartSideTabs(Graphics g,
			Rectangle partBoundary, EditorSideTabFolder data, boolean selectedTab) {
		// Return value.
		Map<Rectangle, Integer> tabsMap = new HashMap<Rectangle, Integer>();

		// Current visual position of the tab.
		int xVisualIndex = 5;
		int yVisualIndex = 5;

		// Enable antialiasing.
		g.setAntialias(SWT.ON);

		g.setBackgroundColor(ColorConstants.white);
		g.fillRoundRectangle(new Rectangle(partBoundary.x + 2,
				partBoundary.y + 2, partBoundary.width, partBoundary.height - 4), 6, 6);

		// Set font
		g.setFont(PopupThemeResources.defaultFontBold);

		// Every row shares the height of the first tab's name plus 8 px, so data needs at least
		// one tab, visible or not.
		int tabHeight = FigureUtilities.getTextExtents(data.getName(0), g.getFont()).height + 8;
		final int xOffset = 6;
		final int yOffset = 3;

		int tabWidth = partBoundary.width - 8;
		// Loop all tabs...
		for (int i = 0; i < data.size(); ++i) {
			if (data.isVisible(i)) {
				// Get name.
				String name = data.getName(i);

				// If the selected tab, draw it in a different color.
				if (data.isSelected(i)) {

					g.setBackgroundColor(PopupThemeResources.getInstance()
							.color(ThemeColor.PART_BORDER1));
					g.fillRoundRectangle(new Rectangle(xVisualIndex, yVisualIndex, tabWidth,
							tabHeight), ARC, ARC);
					// Draw label.
					g.setForegroundColor(ColorConstants.black);
					g.drawText(name, xVisualIndex + xOffset, yVisualIndex
							+ yOffset);
				}
				
				// If not, just plot the text in the proper position.
				else {
					// Set color

					g.setForegroundColor(ColorConstants.black);

					// Draw label.
					g.drawText(name, xVisualIndex + xOffset, yVisualIndex
							+ yOffset);
				}
			

				// The stored rectangle starts 4 px left of the drawn tab; rows stack by tabHeight,
				// so with tabHeight 20 the third visible tab sits at y 45.
				tabsMap.put(new Rectangle(xVisualIndex - 4, yVisualIndex, tabWidth, tabHeight), i);
				// Move to the next tab.
				yVisualIndex += tabHeight;
			}
		}

		return tabsMap;
	}
}
