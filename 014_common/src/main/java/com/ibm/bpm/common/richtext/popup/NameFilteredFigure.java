/*
 * Builds a fixed-height row whose center figure is a SubstringHighlightLabel, hides or shows the
 * row against a name filter, and sets its fill from the selection and hover state. An optional
 * tooltip string, given at construction, replaces the default tooltip.
 */
package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Library figure showing an icon and a text label whose text can be filtered
 * and highlighted by name.
 */
public class NameFilteredFigure<T> extends BasicLibraryFigure<T> {

	private static final int HEIGHT = 24;
	private SubstringHighlightLabel label;
	protected String fNLSTooltipString = null;

	public NameFilteredFigure(String text, Image icon) {
		this(text, icon, HEIGHT);
	}

	public NameFilteredFigure(String text, String fnlsToolTipString, Image icon) {
		this(text, icon, HEIGHT, fnlsToolTipString);
	}

	public NameFilteredFigure(String text, Image icon, int height) {
		this(text, icon, height, null);
	}

	/**
	 * The label gets the theme part-mark background, a left alignment and the icon; the tooltip
	 * string may be null.
	 */
	public NameFilteredFigure(String text, Image icon, int height, String fnlsToolTipString) {
		super(height);
		label = new SubstringHighlightLabel(text);
		label.setBackgroundColor(PopupThemeResources.getInstance().color(
				PopupThemeResources.ThemeColor.PART_MARK_COLOR));
		label.setIcon(icon);
		label.setLabelAlignment(PositionConstants.LEFT);
		fNLSTooltipString = fnlsToolTipString;

		setCenterFigure(label);
	}

	/**
	 * Returns true whenever a tooltip string was supplied, even an empty one.
	 */
	@Override
	protected boolean hasCustomTooltip() {
		if (fNLSTooltipString != null)
			return true;
		return false;
	}

	/**
	 * Only mouseover and selected changes repaint. Selection takes precedence over hover, and when
	 * neither applies the fill is set to null.
	 */
	@Override
	public void itemStateChanged(String property) {
		if (property.equals("mouseover") || property.equals("selected")) {
			Color fill = null;
			if (getTreeListControl().isItemSelected(this)) {
				fill = PopupThemeResources.getInstance().color(PopupThemeResources.ThemeColor.PART_SELECTCOLOR);
			} else if (isMouseOver()) {
				fill = PopupThemeResources.getInstance().color(
						PopupThemeResources.ThemeColor.PART_HIGHLIGHT_SELECTCOLOR);
			}
			setFillColor(fill);
		}
	}

	/**
	 * A null or empty filter shows the row and clears the highlight. Otherwise the label text is
	 * lower-cased but the filter is not, so the filter must already be lower case. Text
	 * "OrderForm" with filter "form" gives index 5 and highlights 4 characters; with no match the
	 * row is hidden.
	 */
	public void setNameFilter(String newNameMatchFilter) {
		if (newNameMatchFilter == null || newNameMatchFilter.length() == 0) {
			label.setHighlight(0, 0);
			setHidden(false);
		}

		else {
			String comparedString = label.getText().toLowerCase();
			int matchIndex = comparedString.indexOf(newNameMatchFilter);

			if (matchIndex < 0) {
				setHidden(true);
			} else {
				setHidden(false);
				label.setHighlight(matchIndex, newNameMatchFilter.length());
			}
		}
	}

	/**
	 * Adds a plain label tooltip only for a non-empty string; otherwise nothing is set.
	 */
	@Override
	protected void addToolTip(boolean textTruncated) {
		if (fNLSTooltipString != null && !fNLSTooltipString.isEmpty()) {
			Label tooltip = new Label(fNLSTooltipString);
			this.setToolTip(tooltip);
		}
	}

	public SubstringHighlightLabel getLabel() {
		return label;
	}

}
