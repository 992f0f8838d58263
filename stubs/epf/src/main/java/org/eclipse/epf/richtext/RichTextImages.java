// Stand-in for the EPF rich-text framework: its toolbar images.
package org.eclipse.epf.richtext;

import org.eclipse.jface.resource.ImageDescriptor;

public class RichTextImages {

    public static final ImageDescriptor DISABLED_IMG_DESC_ADD_LINK = ImageDescriptor.createFromFile(RichTextImages.class, "add_link_disabled.gif");
}
