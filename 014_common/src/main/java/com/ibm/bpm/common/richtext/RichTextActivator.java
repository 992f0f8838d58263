/*
 * Manages the plug-in's life cycle and keeps the running instance in a static field between start
 * and stop. The first request for the image registry fills it with the rich text toolbar icons,
 * loaded from the bundle's icons folder and keyed by their relative path. Static helpers open a
 * file inside the bundle as a stream and read such a stream fully into a string.
 */
package com.ibm.bpm.common.richtext;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.internal.util.BundleUtility;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * The activator class. It controls the plug-in life cycle.
 */
public class RichTextActivator extends AbstractUIPlugin {

  public static final String copyright = "Licensed Material - Property of IBM " + //$NON-NLS-1$
                                " Restricted Materials of IBM " + //$NON-NLS-1$
                                " 5725-C94, 5725-C95, 5725-C96 " + //$NON-NLS-1$
                                " (C) Copyright IBM Corporation 2011, 2012." + //$NON-NLS-1$
                                " All Rights Reserved. " + //$NON-NLS-1$
                                " US Government Users Restricted Rights - Use, duplication or " +  //$NON-NLS-1$
                                " disclosure restricted by GSA ADP Schedule Contract with IBM Corp."; //$NON-NLS-1$

  // The plug-in ID
  public static final String PLUGIN_ID = "com.ibm.bpm.common.richtext"; //$NON-NLS-1$

  // The shared instance
  private static RichTextActivator plugin;

  /**
   * {@inheritDoc}
   */
  @Override
  public void start(BundleContext context) throws Exception {
    // The parent start runs before the instance is published, so getDefault never hands out a
    // plug-in that is still starting; stop clears the reference first for the same reason.
    super.start(context);
    plugin = this;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void stop(BundleContext context) throws Exception {
    plugin = null;
    super.stop(context);
  }

  /**
   * Returns the shared instance.
   *
   * @return the shared instance.
   */
  public static RichTextActivator getDefault() {
    // Returns null before start and after stop.
    return plugin;
  }

  /**
   * The flag is static and stop does not reset it, so once it is set a later activator instance
   * will not register the icons again.
   */
  private static boolean imageRegistryInitialized = false;

  /**
   * Returns the image registry for this plugin, initializes images first.
   *
   * @return the image registry
   */
  @Override
  public ImageRegistry getImageRegistry() {
    // The parent call creates the registry before the icons are added to it.
    ImageRegistry imageRegistry = super.getImageRegistry();
    initializeImageRegistry();
    return imageRegistry;
  }

  /**
   * Initialize the image registry and image descriptions.
   */
  protected void initializeImageRegistry() {
    if (imageRegistryInitialized == false) {
      // The flag must be set before loading, because each createImageDescriptor call re-enters
      // getImageRegistry; setting it later would recurse without end.
      imageRegistryInitialized = true;

      initializeImages(Display.getCurrent());
    }
  }

  private void createImageDescriptor(String id, URL baseUrl) {
    URL url = null;
    try {
      // Resolves the id under the bundle's icons folder, so "richText/bold.gif" becomes the bundle
      // root plus "icons/richText/bold.gif".
      url = new URL(baseUrl, "icons/" + id); //$NON-NLS-1$
    } catch (MalformedURLException e) {
      // should not happen
    }
    ImageDescriptor desc = ImageDescriptor.createFromURL(url);
    // The relative path passed in is also the registry key that callers use to look the image up.
    getImageRegistry().put(id, desc);
  }
  
    private void initializeImages(Display d) {
    // The entry for "/" is the bundle root, which every icon URL is resolved against.
    URL baseUrl = getBundle().getEntry("/"); //$NON-NLS-1$
    // Each toolbar button has three images, plain, hovered and selected, and all three follow the
    // same naming pattern.
    createImageDescriptor("richText/createLink.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/createLink_hovered.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/createLink_selected.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/bold.gif", baseUrl); //$NON-NLS-1$     
    createImageDescriptor("richText/bold_hovered.gif", baseUrl); //$NON-NLS-1$     
    createImageDescriptor("richText/bold_selected.gif", baseUrl); //$NON-NLS-1$     
    createImageDescriptor("richText/italic.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/italic_hovered.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/italic_selected.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/underline.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/underline_hovered.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/underline_selected.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyLeft.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/justifyLeft_hovered.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/justifyLeft_selected.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/justifyRight.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyRight_hovered.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyRight_selected.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyCenter.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyCenter_hovered.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyCenter_selected.gif", baseUrl); //$NON-NLS-1$       
    createImageDescriptor("richText/justifyFull.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/justifyFull_hovered.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/justifyFull_selected.gif", baseUrl); //$NON-NLS-1$        
    createImageDescriptor("richText/outdent.gif", baseUrl); //$NON-NLS-1$            
    createImageDescriptor("richText/outdent_hovered.gif", baseUrl); //$NON-NLS-1$               
    createImageDescriptor("richText/outdent_selected.gif", baseUrl); //$NON-NLS-1$               
    createImageDescriptor("richText/indent.gif", baseUrl); //$NON-NLS-1$            
    createImageDescriptor("richText/indent_hovered.gif", baseUrl); //$NON-NLS-1$               
    createImageDescriptor("richText/indent_selected.gif", baseUrl); //$NON-NLS-1$               
    createImageDescriptor("richText/orderedList.gif", baseUrl); //$NON-NLS-1$      
    createImageDescriptor("richText/orderedList_hovered.gif", baseUrl); //$NON-NLS-1$      
    createImageDescriptor("richText/orderedList_selected.gif", baseUrl); //$NON-NLS-1$      
    createImageDescriptor("richText/unorderedList.gif", baseUrl); //$NON-NLS-1$      
    createImageDescriptor("richText/unorderedList_hovered.gif", baseUrl); //$NON-NLS-1$      
    createImageDescriptor("richText/unorderedList_selected.gif", baseUrl); //$NON-NLS-1$      
    
    // The status and attachment icons have only one state each.
    createImageDescriptor("richText/error.gif", baseUrl); //$NON-NLS-1$
    createImageDescriptor("richText/warning.gif", baseUrl); //$NON-NLS-1$
    createImageDescriptor("richText/attachment.png", baseUrl); //$NON-NLS-1$ 
  }

  /**
   * Returns null when the bundle is not ready; otherwise the caller owns the returned stream.
   */
  public static InputStream getFileStream(String filename) throws IOException {
    Bundle bundle = Platform.getBundle(PLUGIN_ID);
    if (!BundleUtility.isReady(bundle)) {
      return null;
    }
    // The filename is looked up relative to this plug-in's bundle.
    URL url = BundleUtility.find(bundle, filename);
    return url.openStream();
  }

  public static String getStringFromStream(InputStream in) throws IOException {
    // The reader decodes the bytes with the platform default charset because none is given.
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
    StringBuffer buffer = new StringBuffer();
    int character;
    // Reads one char at a time until read returns -1 at the end of the stream; the stream is left
    // open.
    while ((character = bufferedReader.read()) != -1) {
      buffer.append((char) character);
    }

    return buffer.toString();
  }

  public static String getStringFromPath(String filename) throws IOException {
    // Combines the two helpers to return the whole text of a bundle file in one call.
    return getStringFromStream(getFileStream(filename));
  }
}
