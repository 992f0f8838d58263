/*
 * Loads one wizard definition from the CustomProjectInterchangeImportWizards extension point. The
 * constructor first sets default values and then scans the extensions whose unique identifier
 * matches, copying the attributes of each configuration element whose wizardID matches. Banner and
 * interchange-file paths are made absolute against the contributing plug-in's location on disk,
 * and the post operation is created as an executable extension. The wizard reads the result only
 * through the getters.
 */
package com.ibm.bpm.common.ui.project.interchange.generic;

import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangePlugin;
import com.ibm.bpm.common.ui.project.interchange.ProjectInterchangeResourceHandler;
import com.ibm.etools.common.frameworks.internal.datamodel.WTPOperation;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtension;
import org.eclipse.core.runtime.IExtensionPoint;
import org.eclipse.core.runtime.Platform;
import org.osgi.framework.Bundle;

/**
 * Holds all the information specified about a CustomProjectInterchangeImportWizards extension
 */
class CustomWizardDataModel {
    private static final String POSTOPERATION_ATTRIBUTE = "postOperation";

    private static final String INTERCHANGE_FILE_ATTRIBUTE = "interchangeFile";

    private static final String PAGE_DESCRIPTION_ATTRIBUTE = "pageDescription";

    private static final String PAGE_TITLE_ATTRIBUTE = "pageTitle";

    private static final String WIZARD_TITLE_ATTRIBUTE = "wizardTitle";

    private static final String URL_FILE_PROTOCOL = "file://";

    private static final String BANNER_ATTRIBUTE = "banner";

    private static final String WIZARD_ID_ATTRIBUTE = "wizardID";

    /**
     * Extension point id of com.ibm.etools.project.interchange.CustomProjectInterchangeImportWizards
     */
    private static final String SAMPLEPROJECTWIZARDS_EXTENSION_POINT_ID = "com.ibm.etools.project.interchange.CustomProjectInterchangeImportWizards";

    private String wizardID;
    private String wizardTitle;
    private String pageTitle;
    private String pageDescription;
    private String pathToInterchangeFile;
    private String finalPerspectiveID;
    private URL bannerURL;
    private WTPOperation postOp;

    /**
     * Defaults must be set before parsing, because the title setters ignore null attributes and so
     * keep these values.
     */
    public CustomWizardDataModel(String pluginID, String wizardID) {
        initDefaultValues();

        parseExtension(pluginID, wizardID);
    }

    public String getFinalPerspectiveID() {
        return finalPerspectiveID;
    }

    public void setFinalPerspectiveID(String finalPerspectiveID) {
        this.finalPerspectiveID = finalPerspectiveID;
    }

    public WTPOperation getPostOp() {
        return postOp;
    }

    public void setPostOp(WTPOperation postOp) {
        this.postOp = postOp;
    }

    private void parseExtension(String pluginID, String wizardID) {

        // If the extension point is not registered, the model keeps its default values.
        IExtensionPoint ep = Platform.getExtensionRegistry().getExtensionPoint(SAMPLEPROJECTWIZARDS_EXTENSION_POINT_ID);

        if (ep != null) {

            IExtension[] extensions = ep.getExtensions();

            for (int i = 0; i < extensions.length; i++) {

                IExtension extension = extensions[i];
                String ePluginID = extension.getUniqueIdentifier();

                // Only the extension whose unique identifier equals pluginID is read; the rest are
                // skipped.
                if (ePluginID != null && ePluginID.equals(pluginID)) {

                    IConfigurationElement[] configElements = extension.getConfigurationElements();
                    for (int j = 0; j < configElements.length; j++) {

                        IConfigurationElement configElement = configElements[j];
                        String eWizardID = configElement.getAttribute(WIZARD_ID_ATTRIBUTE);

                        // The loop does not stop at the first match, so if several elements share
                        // the ID, the last one's values win.
                        if (eWizardID.equals(wizardID)) {

                            setWizardID(eWizardID);

                            String bannerRelPath = configElement.getAttribute(BANNER_ATTRIBUTE);
                            URL bannerURL = null;
                            if (bannerRelPath != null) {
                                try {
                                    // A banner path that does not form a valid URL is logged and
                                    // leaves the banner URL null.
                                    bannerURL = new URL(URL_FILE_PROTOCOL + makeAbsolutePath(extension, bannerRelPath));
                                    setBannerURL(bannerURL);
                                } catch (MalformedURLException e) {
                                    ProjectInterchangePlugin.logError(e);
                                }
                            }

                            // A missing title or description attribute leaves the default text in
                            // place.
                            setWizardTitle(configElement.getAttribute(WIZARD_TITLE_ATTRIBUTE));
                            setPageTitle(configElement.getAttribute(PAGE_TITLE_ATTRIBUTE));
                            setPageDescription(configElement.getAttribute(PAGE_DESCRIPTION_ATTRIBUTE));

                            setPathToInterchangeFile(makeAbsolutePath(extension, configElement.getAttribute(INTERCHANGE_FILE_ATTRIBUTE)));
                            setFinalPerspectiveID(configElement.getAttribute("finalPerspective"));

                            // The attribute holds a class name; createExecutableExtension builds
                            // an instance of it. A failure, or an object that is not a
                            // WTPOperation, leaves the earlier post operation in place.
                            String post_op = configElement.getAttribute(POSTOPERATION_ATTRIBUTE);
                            if (post_op != null && !post_op.equals("")) {
                                try {
                                    Object obj = configElement.createExecutableExtension(POSTOPERATION_ATTRIBUTE);
                                    if (obj instanceof WTPOperation) {
                                        setPostOp((WTPOperation) obj);
                                    }
                                } catch (CoreException e) {

                                }

                            }

                        }
                    }

                }
            }
        }
    }

    /**
     * Joins the plug-in location and the relative path with no separator, so the relative path
     * must begin with one: location /plugins/foo and /icons/b.gif give /plugins/foo/icons/b.gif.
     */
    private String makeAbsolutePath(IExtension extension, String relativePath) {

        String pluginID = extension.getNamespaceIdentifier();
        // The contributing namespace is resolved to its bundle and that bundle's symbolic name is
        // used to find its location.
        String pluginLocation = getPluginLocation(Platform.getBundle(pluginID).getSymbolicName());

        return pluginLocation + relativePath;
    }

    /**
     * Get the file location of the plugin with id bundleId.
     */
    public static String getPluginLocation(String bundleId) {
        // Returns null when the bundle is not found or the URL cannot be resolved.
        String jarName = null;
        Bundle bundle = Platform.getBundle(bundleId);
        if (bundle != null) {
            try {
                jarName = bundle.getEntry("/").toString();
                // Cuts the string at its last '/', dropping the trailing slash from the bundle's
                // root entry URL.
                jarName = jarName.substring(0, jarName.lastIndexOf('/'));
                // Turns the bundle URL into a local file URL, so getFile yields a path on disk.
                jarName = Platform.asLocalURL(new URL(jarName)).getFile();
            } catch (IOException exception) {
                return null;
            }
        }

        return jarName;
    }

    /**
     * Defaults: empty ID and file path, standard title and description text, and no perspective,
     * banner or post operation.
     */
    private void initDefaultValues() {
        wizardID = ""; //$NON-NLS-1$
        wizardTitle = ProjectInterchangeResourceHandler.CustomImportWizardDataModel_default_wizard_title;
        pageTitle = ProjectInterchangeResourceHandler.CustomImportWizardDataModel_default_page_title;
        pageDescription = ProjectInterchangeResourceHandler.CustomImportWizardDataModel_default_page_description;
        pathToInterchangeFile = ""; //$NON-NLS-1$
        finalPerspectiveID = null;
        bannerURL = null;

        postOp = null;

    }

    public String getPageDescription() {
        return pageDescription;
    }

    public void setPageDescription(String pageDescription) {
        if (pageDescription != null)
            this.pageDescription = pageDescription;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        if (pageTitle != null)
            this.pageTitle = pageTitle;
    }

    public String getWizardID() {
        return wizardID;
    }

    public void setWizardID(String id) {
        this.wizardID = id;
    }

    public String getWizardTitle() {
        return wizardTitle;
    }

    public void setWizardTitle(String wizardTitle) {
        if (wizardTitle != null)
            this.wizardTitle = wizardTitle;
    }

    public String getPathToInterchangeFile() {
        return pathToInterchangeFile;
    }

    /**
     * Unlike the title setters, this accepts any value, null included.
     */
    public void setPathToInterchangeFile(String pathToInterchangeFile) {
        this.pathToInterchangeFile = pathToInterchangeFile;
    }

    /**
     * Get the value of bannerURL
     * 
     * @return Returns the bannerURL.
     */
    public URL getBannerURL() {
        return bannerURL;
    }

    /**
     * Set the value of bannerURL
     * 
     * @param bannerURL The bannerURL to set.
     */
    public void setBannerURL(URL bannerURL) {

        this.bannerURL = bannerURL;
    }
}
