// Stand-in for the diagram library's view of a diagram (plain: its manager holds no objects).
package ilog.views.sdm;

import ilog.views.IlvManager;
import ilog.views.IlvTransformer;

import java.awt.Rectangle;

public class IlvSDMView {
	private final IlvManager manager = new IlvManager();

	public IlvManager getManager() {
		return manager;
	}

	/** The bounds of what the view shows: empty, as the manager holds no objects. */
	public Rectangle computeBBox(IlvTransformer transformer) {
		return new Rectangle();
	}
}
