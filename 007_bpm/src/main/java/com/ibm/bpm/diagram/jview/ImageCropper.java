package com.ibm.bpm.diagram.jview;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
 * Cuts an area out of a diagram image.
 */
public class ImageCropper {

	/** The part of the image inside the rectangle; an area that lies outside the image is refused. */
	public static BufferedImage cropImage(BufferedImage image, Rectangle rect) {
		Rectangle area = rect.intersection(new Rectangle(image.getWidth(), image.getHeight()));
		if (area.isEmpty()) {
			throw new IllegalArgumentException("The area " + rect + " is outside the image");
		}
		return image.getSubimage(area.x, area.y, area.width, area.height);
	}
}
