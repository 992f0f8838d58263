package com.ibm.bpm.common.richtext.popup;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.ibm.bpm.common.richtext";

    // The shared instance
    private static Activator plugin;

    // Platform form colors
    private FormColors colors;

    /**
     *  The constructor
     */
    public Activator() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // plugin is set only after super.start succeeds. getDefault returns null before start and
        // after stop.
        plugin = this;
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    public void stop(BundleContext context) throws Exception {
        // The shared instance is cleared first. Colors are created only if getFormColors was
        // called, so they are disposed only in that case.
        plugin = null;
        if (colors != null) {
            colors.dispose();
        }
        super.stop(context);
    }

    /**
     * @return  the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in relative path
     * 
     * @param   path
     *          the path
     * 
     * @return  the image descriptor
     */
    public static ImageDescriptor getImageDescriptor(String path) {
        // The path is resolved relative to this plug-in's bundle.
        return imageDescriptorFromPlugin(PLUGIN_ID, path);
    }
    
    /**
     * Returns the form colors
     *
     * @return  the form colors
     */
    public FormColors getFormColors() {
		// Created on first use with Display.getCurrent(), which is null off the UI thread, so the
		// first call must come from the UI thread.
		if (this.colors == null) {
			this.colors = new FormToolkit(Display.getCurrent()).getColors();
		}
		return this.colors;
	}
}
