/*
 * A 24-pixel-high group header row for the library tree. It shows a bold, left-aligned label drawn
 * with a light gray shadow, and can optionally carry a tooltip. showWhenEmpty tells
 * GroupedTreeHelper whether the header may stay visible while it has no items.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;

public class GroupingFigure extends BasicLibraryFigure {
	private Label label;
	private static final int HEIGHT = 24;
	private boolean showWhenEmpty;

	public GroupingFigure(final String displayName, final String tooltip) {
		// Groups made with this constructor are hidden when they have no items.
		this(displayName, tooltip, false);
	}

	public GroupingFigure(final String displayName, final String tooltip, boolean showWhenEmpty) {
		super(HEIGHT);
		this.showWhenEmpty = showWhenEmpty;
		setFillColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_BACKGROUND_HEADER));
		// The label is painted twice: first in light gray shifted 1 pixel down, then in the theme
		// text color at its normal position, which leaves a 1-pixel shadow under the text.
		label = new Label() {
			@Override
			protected void paintFigure(Graphics graphics) {
				graphics.setForegroundColor(ColorConstants.lightGray);
				graphics.translate(0, 1);
				super.paintFigure(graphics);
				graphics.setForegroundColor(PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_ALT_TEXTCOLOR));
				graphics.translate(0, -1);
				super.paintFigure(graphics);
			}
		};
		setText(displayName);
		// With a null tooltip, no tooltip label is created.
		if (tooltip != null) {
			setTooltip(tooltip);
		}
		label.setFont(PopupThemeResources.defaultFontBold);
		label.setLabelAlignment(PositionConstants.LEFT);
		setCenterFigure(label);
	}

	public void setText(String displayName) {
		label.setText(displayName);
	}

	public void setTooltip(String tooltip) {
		label.setToolTip(new Label(tooltip));
	}

	public String getText() {
		return label.getText();
	}

	public boolean isShowWhenEmpty() {
		return showWhenEmpty;
	}
}
