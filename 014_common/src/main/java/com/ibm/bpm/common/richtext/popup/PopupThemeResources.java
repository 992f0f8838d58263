/*
 * Holds one shared palette of SWT colors for popup figures, plus a set of static fonts. init()
 * maps each ThemeColor to a color built from a fixed saturation/brightness pair and one of two
 * hues, the base hue or a complementary one, with optional scaling of saturation and brightness.
 * The fonts are derived once, when the class loads, from the JFace default font. Callers get
 * colors through getInstance().color(...), and getReadableTextColor picks black or white text for
 * a given background.
 */
package com.ibm.bpm.common.richtext.popup;

import java.util.HashMap;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.RGB;

public class PopupThemeResources {
	/**
	 * The single shared instance, created on the first getInstance() call.
	 */
	private static PopupThemeResources instance; 

	/**
	 * Keys of themeColors; init() decides which constants get a color, and color() returns null
	 * for any constant it does not put.
	 */
	public static enum ThemeColor {
		BACKGROUND,

		TOOLBAR_TOP1,

		TOOLBAR_TOP2,

		TOOLBAR_TOP3,

		TOOLBAR_BOTTOM,

		PART_BORDER1,

		PART_BORDER2,

		PART_BORDER3,

		PART_BACKGROUND,

		PART_ALT_BACKGROUND,

		PART_ALT_BACKGROUND_HEADER,

		PART_TOP_BACKGROUND,

		PART_TABTEXT,

		PART_SELECTCOLOR,

		PART_HIGHLIGHT_SELECTCOLOR,

		PART_DARK_SELECTCOLOR,

		PART_DARK_HIGHLIGHT_SELECTCOLOR,

		PART_MARK_COLOR,

		PART_ALT_HEADER,

		PART_ALT_HEADERTEXT,

		PART_ALT_HEADERBORER,

		PART_TOOLBAR_C1,

		PART_TOOLBAR_C2,

		PART_TOOLBAR_TAB,

		PART_TOOLBAR_TAB_TEXT,

		EDITOR_TOOLBAR_C1,

		EDITOR_TOOLBAR_C2,

		EDITOR_TOOLBAR_C3,

		EDITOR_TOOLBAR_BORDER,

		PART_TOOLBAR_DROPDOWN_BG1, PART_TOOLBAR_DROPDOWN_BG2, PART_TOOLBAR_DROPDOWN_BORDER_LIGHT, PART_TOOLBAR_DROPDOWN_BORDER_DARK, PART_TOOLBAR_DROPDOWN_TEXT,
		PART_ALT_HOVER_BACKGROUND,
		PART_ALT_TEXTCOLOR, PART_ALT_TEXTCOLOR_LIGHT, PART_PERSPECTIVE_DROPDOWN_BG

	}

	/**
	 * Filled by init(). Its Colors belong to this object and are disposed and replaced each time
	 * init() runs, so callers should not keep a Color across a re-init.
	 */
	public final HashMap<ThemeColor, Color> themeColors;

	/**
	 * Hue in degrees (0-360), the scale SWT's RGB(float, float, float) constructor expects; read
	 * by createBaseColor.
	 */
	private float baseHue;

	/**
	 * Hue used by createComplimentaryColor for the selection, mark and hover entries.
	 */
	private float complimentaryHue;

	/**
	 * Multipliers applied in createColor to any saturation or brightness that is not exactly 0 or
	 * 1; at 1.0 they leave values unchanged.
	 */
	private float brightnessAdjust, saturationAdjust;

	/**
	 * Built in the static block and shared by every user of the class.
	 */
	public static Font smallFont, smallFontBold, smallFontItalics, toolbarFont, defaultFont, defaultFontBold, defaultFontItalics, actionFont, bigFont, bigFontBold, oversizedFont;

	public static final int VIEW_ARC = 7;

	private static final boolean DEBUG = false;

	static {
		defaultFont = JFaceResources.getDefaultFont();
		defaultFontBold = JFaceResources.getFontRegistry().getBold("org.eclipse.jface.defaultfont");
		defaultFontItalics = JFaceResources.getFontRegistry().getItalic("org.eclipse.jface.defaultfont");
		// Sizes are offsets from the default font's first FontData height: +1 here, +2 for the big
		// fonts and -1 for the small and toolbar fonts, while oversizedFont uses a fixed 32
		// points. With a null device, SWT uses the current display.
		actionFont = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() + 1, SWT.BOLD);
		bigFont = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() + 2, SWT.NORMAL);
		bigFontBold = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() + 2, SWT.BOLD);

		smallFont = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() - 1, SWT.NORMAL);
		smallFontBold = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() - 1, SWT.BOLD);
		smallFontItalics = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() - 1, SWT.ITALIC);
		toolbarFont = new Font(null, defaultFont.getFontData()[0].getName(), defaultFont.getFontData()[0].getHeight() - 1, SWT.BOLD);
		oversizedFont = new Font(null, defaultFont.getFontData()[0].getName(), 32, SWT.BOLD);

	}

	/**
	 * The constructor runs init(), so the palette is complete when this returns.
	 */
	public static PopupThemeResources getInstance() {
		if (instance == null) {
			instance = new PopupThemeResources();
		}
		return instance;
	}

	private PopupThemeResources() {
		themeColors = new HashMap<ThemeColor, Color>();

		baseHue = 209f; // blue

		complimentaryHue = 99f;
		brightnessAdjust = 1.0f;
		saturationAdjust = 1.0f;
		// Must come after the hue and adjust fields are set, because createColor reads them.
		init();
	}

	/**
	 * A plain map lookup.
	 */
	public Color color(ThemeColor color) {
		return themeColors.get(color);
	}

	/**
	 * Only stores the hue; colors already in themeColors keep the old hue until init() is called
	 * again.
	 */
	public void setHue(float hue) {
		baseHue = hue;
	}

	public float getHue() {
		return baseHue;
	}

	public void init() {
		// Disposes the previous Colors before clearing so their native resources are released. On
		// the first call the map is empty and this step is skipped.
		if (themeColors.size() > 0) {
			for (Color color : themeColors.values()) {
				color.dispose();
			}
			themeColors.clear();
		}

		// Values are (saturation, brightness) pairs in the range 0-1.

		themeColors.put(ThemeColor.BACKGROUND, createBaseColor(0.4f, 0.45f));

		themeColors.put(ThemeColor.TOOLBAR_TOP1, createBaseColor(0.19f, 0.22f));
		themeColors.put(ThemeColor.TOOLBAR_TOP2, createBaseColor(0.27f, 0.42f));
		themeColors.put(ThemeColor.TOOLBAR_TOP3, createBaseColor(0.5f, 0.31f));
		themeColors.put(ThemeColor.TOOLBAR_BOTTOM, createBaseColor(0.61f, 0.12f));

		themeColors.put(ThemeColor.EDITOR_TOOLBAR_C1, createBaseColor(0.25f, 0.62f));
		themeColors.put(ThemeColor.EDITOR_TOOLBAR_C2, createBaseColor(0.44f, 0.49f));
		themeColors.put(ThemeColor.EDITOR_TOOLBAR_C3, createBaseColor(0.33f, 0.57f));
		themeColors.put(ThemeColor.EDITOR_TOOLBAR_BORDER, createBaseColor(0.4f, 0.48f));

		themeColors.put(ThemeColor.PART_TOOLBAR_C1, createBaseColor(0.17f, 0.77f));
		themeColors.put(ThemeColor.PART_TOOLBAR_C2, createBaseColor(0.19f, 0.75f));
		themeColors.put(ThemeColor.PART_TOOLBAR_TAB, createBaseColor(0.4f, 0.55f));
		themeColors.put(ThemeColor.PART_TOOLBAR_TAB_TEXT, createBaseColor(1f, 1f));
		themeColors.put(ThemeColor.PART_BORDER1, createBaseColor(0.04f, 0.87f));
		themeColors.put(ThemeColor.PART_BORDER2, createBaseColor(0.08f, 0.67f));
		themeColors.put(ThemeColor.PART_TOP_BACKGROUND, createBaseColor(0.f, 0.73f));

		themeColors.put(ThemeColor.PART_BACKGROUND, createBaseColor(0.f, 1f));
		themeColors.put(ThemeColor.PART_TABTEXT, createBaseColor(0.f, 0f));

		themeColors.put(ThemeColor.PART_ALT_BACKGROUND, createBaseColor(0.f, 0.92f));
		themeColors.put(ThemeColor.PART_ALT_BACKGROUND_HEADER, createBaseColor(0.f, 0.84f));
		themeColors.put(ThemeColor.PART_ALT_TEXTCOLOR, createBaseColor(0.6f, 0.27f));
		themeColors.put(ThemeColor.PART_ALT_TEXTCOLOR_LIGHT, createBaseColor(0.2f, 0.78f));
		// Complementary entries such as this one use complimentaryHue instead of baseHue.
		themeColors.put(ThemeColor.PART_ALT_HOVER_BACKGROUND, createComplimentaryColor(0.4f, 1f));
		themeColors.put(ThemeColor.PART_ALT_HEADER, createBaseColor(0.25f, 0.62f));
		themeColors.put(ThemeColor.PART_ALT_HEADERTEXT, createBaseColor(0.03f, 0.98f));
		themeColors.put(ThemeColor.PART_ALT_HEADERBORER, createBaseColor(0.1f, 0.35f));

		themeColors.put(ThemeColor.PART_TOOLBAR_DROPDOWN_BG1, createBaseColor(0.37f, 0.15f));
		themeColors.put(ThemeColor.PART_TOOLBAR_DROPDOWN_BG2, createBaseColor(0.3f, 0.29f));
		themeColors.put(ThemeColor.PART_TOOLBAR_DROPDOWN_BORDER_DARK, createBaseColor(0.66f, 0.3f));
		themeColors.put(ThemeColor.PART_TOOLBAR_DROPDOWN_BORDER_LIGHT, createBaseColor(0.04f, 0.83f));
		themeColors.put(ThemeColor.PART_TOOLBAR_DROPDOWN_TEXT, createBaseColor(1.0f, 1.0f));

		themeColors.put(ThemeColor.PART_SELECTCOLOR, createComplimentaryColor(0.2f, 0.82f));
		themeColors.put(ThemeColor.PART_HIGHLIGHT_SELECTCOLOR, createComplimentaryColor(0.06f, 0.9f));

		themeColors.put(ThemeColor.PART_DARK_SELECTCOLOR, createComplimentaryColor(0.41f, 0.36f));
		themeColors.put(ThemeColor.PART_DARK_HIGHLIGHT_SELECTCOLOR, createComplimentaryColor(0.45f, 0.16f));
		themeColors.put(ThemeColor.PART_MARK_COLOR, createComplimentaryColor(0.42f, 1f));
		// Passes hue 0 directly. With saturation 0 the hue has no effect, so the result is a very
		// dark gray that does not follow baseHue.
		themeColors.put(ThemeColor.PART_PERSPECTIVE_DROPDOWN_BG, createColor(0.f, 0.06316f, 0f));
	}

	/**
	 * Chooses black when saturation + 2 x brightness exceeds 1.5, otherwise white. For example,
	 * PART_BACKGROUND (0, 1) gives 0 + 2 = 2, so black, and TOOLBAR_BOTTOM (0.61, 0.12) gives
	 * 0.85, so white. HSB is recomputed from the color's RGB, so it can differ slightly from the
	 * values that built it.
	 */
	public static Color getReadableTextColor(Color underlyingColor) {
		RGB rgb = underlyingColor.getRGB();
		if (rgb.getHSB()[1] + rgb.getHSB()[2] * 2 > 1.5f) {
			return ColorConstants.black;
		} else {
			return ColorConstants.white;
		}
	}

	private Color createBaseColor(float saturation, float brightness) {
		return createColor(saturation, brightness, baseHue);
	}

	private Color createComplimentaryColor(float saturation, float brightness) {
		return createColor(saturation, brightness, complimentaryHue);
	}

	/**
	 * Values of exactly 0 or 1 pass through untouched, so pure white, pure black and fully
	 * saturated entries stay exact. Other values are scaled and capped at 0.99. For example,
	 * brightness 0.9 with an adjust of 1.2 becomes 1.08 and is capped to 0.99, while with the
	 * default 1.0 it stays 0.9.
	 */
	private Color createColor(float saturation, float brightness, float hue) {
		if (brightness != 1.0f && brightness != 0.0f) {
			brightness *= brightnessAdjust;
			brightness = brightness >= 1f ? 0.99f : brightness;
		}

		if (saturation != 1.0f && saturation != 0.0f) {
			saturation *= saturationAdjust;
			saturation = saturation >= 1f ? 0.99f : saturation;
		}

		// RGB(hue, saturation, brightness) converts HSB to RGB. Each call allocates a new native
		// Color, which a later init() disposes.
		return new Color(null, new RGB(hue, saturation, brightness));
	}
}
