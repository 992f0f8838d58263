package com.ibm.bpm.common.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * The plug-in activator: the shared instance and the images of the plug-in, keyed by their paths.
 */
public class Activator extends AbstractUIPlugin {

	private static Activator plugin;

	public Activator() {
		plugin = this;
	}

	public static Activator getDefault() {
		return plugin;
	}

	protected void initializeImageRegistry(ImageRegistry reg) {
		reg.put(GraphicsConstants.CALENDAR_EDITOR_ICON, ImageDescriptor.createFromURL(Activator.class.getResource("/" + GraphicsConstants.CALENDAR_EDITOR_ICON))); //$NON-NLS-1$
	}
}
