package com.ibm.bpm.diagram;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.geom.AffineTransform;
import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a label into lines no wider than a width, measured in the diagram font (Arial 11).
 */
public class TextWrapper {

	private static final Font FONT = new Font("Arial", Font.PLAIN, 11);
	private static final FontRenderContext CONTEXT = new FontRenderContext(new AffineTransform(), true, false);

	/** The width of the text in the diagram font; 0 for null. */
	public static double getTextWidth(String text) {
		return text == null || text.isEmpty() ? 0 : FONT.getStringBounds(text, CONTEXT).getWidth();
	}

	/**
	 * The words of the text in at most maxLines lines of at most width: a word wider than a line is cut, and text
	 * past the last line ends it with "...". Null gives no lines.
	 */
	public static List<StringBuffer> parseStringToLimitLinesByWidth(String text, int width, int maxLines) {
		List<StringBuffer> lines = new ArrayList<StringBuffer>();
		if (text == null) {
			return lines;
		}
		StringBuffer line = new StringBuffer();
		for (String word : text.trim().split("\\s+")) {
			String joined = line.length() == 0 ? word : line + " " + word;
			if (getTextWidth(joined) <= width) {
				line.setLength(0);
				line.append(joined);
				continue;
			}
			if (line.length() > 0) {
				lines.add(line);
				line = new StringBuffer();
			}
			for (char c : word.toCharArray()) {
				if (line.length() > 0 && getTextWidth(line.toString() + c) > width) {
					lines.add(line);
					line = new StringBuffer();
				}
				line.append(c);
			}
		}
		if (line.length() > 0) {
			lines.add(line);
		}
		if (lines.size() > maxLines) {
			lines = new ArrayList<StringBuffer>(lines.subList(0, maxLines));
			StringBuffer last = lines.get(maxLines - 1);
			while (last.length() > 0 && getTextWidth(last + "...") > width) {
				last.setLength(last.length() - 1);
			}
			last.append("...");
		}
		return lines;
	}

	/** The lines joined by line breaks. */
	public static String wrapText(List<StringBuffer> lines) {
		StringBuffer text = new StringBuffer();
		for (StringBuffer line : lines) {
			if (text.length() > 0) {
				text.append('\n');
			}
			text.append(line);
		}
		return text.toString();
	}
}
