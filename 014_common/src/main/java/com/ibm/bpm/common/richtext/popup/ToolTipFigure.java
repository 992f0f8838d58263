package com.ibm.bpm.common.richtext.popup;

import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Tooltip of a library item: the item's full name in bold, with its tags below when it has any.
 */
public class ToolTipFigure extends Figure {

	private final Label name = new Label();
	private final Label tags = new Label();
	private Font boldFont;

	public ToolTipFigure() {
		setLayoutManager(new ToolbarLayout());
		setBorder(new MarginBorder(2));
		name.setLabelAlignment(PositionConstants.LEFT);
		tags.setLabelAlignment(PositionConstants.LEFT);
		add(name);
	}

	public void setItemName(String itemName, Font font) {
		dispose();
		FontData[] data = font.getFontData();
		for (FontData d : data)
			d.setStyle(d.getStyle() | SWT.BOLD);
		boldFont = new Font(font.getDevice(), data);
		name.setFont(boldFont);
		name.setText(itemName);
	}

	public void setTags(String text) {
		if (text == null || text.length() == 0) {
			if (tags.getParent() == this)
				remove(tags);
		} else {
			tags.setText(text);
			if (tags.getParent() != this)
				add(tags);
		}
	}

	/** Frees the bold font made for the name. */
	public void dispose() {
		if (boldFont != null && !boldFont.isDisposed())
			boldFont.dispose();
		boldFont = null;
	}
}
