// Stand-in for the diagram library's object manager (plain: the renderer is not rebuilt, so it prints nothing).
package ilog.views;

import ilog.views.sdm.IlvSDMView;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public class IlvManager {

	/** Prints the objects inside the area of the view; this stand-in holds no objects. */
	public void print(Graphics2D graphics, Rectangle area, IlvSDMView view, IlvTransformer transformer, boolean printSelection) {
	}
}
