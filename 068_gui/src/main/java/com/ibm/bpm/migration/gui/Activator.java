package com.ibm.bpm.migration.gui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The plug-in's images.
 */
public class Activator {

	/**
	 * @param path the image's path in the plug-in
	 * @return its descriptor, the missing-image one if the plug-in lacks it
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return ImageDescriptor.createFromURL(Activator.class.getResource("/" + path));
	}
}
