package alrano;

import com.ibm.xml.xapi.XDynamicContext;
import com.ibm.xml.xapi.XFactory;
import com.ibm.xml.xapi.XSLTExecutable;
import com.alvilin.client.persistence.cache.FIFOCache;
import com.alvilin.core.config.TWConfiguration;
import com.alvilin.logger.WLELoggerConstants;

import java.io.File;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.namespace.QName;
import javax.xml.transform.stream.StreamResult;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.transform.JDOMResult;
import org.jdom.transform.JDOMSource;

/**
 * Implements the connection to the XSL processor.
 * To sum up, it provides a mechanism to process data according a xslt file.
 */
public final class XSLConnector {


    /**
     * Messages are keys resolved through the WLEPIIMessages resource bundle.
     */
    private static Logger logger = Logger.getLogger(WLELoggerConstants.WLE_LOGGER, "WLEPIIMessages");
    private final static String CLASS_NAME = XSLConnector.class.getName();

    /**
     * Stays null if factory creation fails, so every compile or dynamic-context call after that
     * throws NullPointerException.
     */
    private static XFactory xFactory;
    private static Map<String, XSLCacheEntry> xslCache;

    private XSLConnector() {
        // Do not instantiate.
    }

    static {
        try {
            xFactory = XFactory.newInstance();
        } catch (InstantiationException e) {
            logger.log(Level.SEVERE, "ERROR_INIT_XFACTORY", e);
        } catch (ClassNotFoundException e) {
            logger.log(Level.SEVERE, "ERROR_INIT_XFACTORY", e);
        } catch (IllegalAccessException e) {
            logger.log(Level.SEVERE, "ERROR_INIT_XFACTORY", e);
        }

        // The FIFO cache is bounded by the configured size; the oldest stylesheet is evicted
        // first. Access goes only through synchronized methods.
        xslCache = FIFOCache.createFIFOCache(TWConfiguration.getInstance().getServer().getTransformations().getXslCacheMaxSize());
    }

    /**
     * Clears the XSL cache.
     */
    public static synchronized void clearXSLCache() {
        xslCache.clear();
    }

    /**
     * Transforms an xml document into a string. The stylesheet given as a document
     * is compiled on every call; stylesheets given as file paths are cached and
     * reloaded if the file is newer.
     */
    public static String transform(Document xmlDocument, Document xslDocument, HashMap<String, Object> properties) throws Exception {
        return transform(xmlDocument, compileXSL(xslDocument), properties);
    }

    /**
     * The path is resolved to a canonical form before caching, so different spellings of one file
     * share an entry.
     */
    public static String transform(Document xmlDocument, String xslFilePath, HashMap<String, Object> properties) throws Exception {
        return transform(xmlDocument, getXSLTemplates(new File(xslFilePath)), properties);
    }

    /**
     * The XML file is parsed with external entities disabled, the same as stylesheet files.
     */
    public static String transform(String xmlFilePath, String xslFilePath, HashMap<String, Object> properties) throws Exception {
        return transform(readDocument(new File(xmlFilePath)), getXSLTemplates(new File(xslFilePath)), properties);
    }

    /**
     * similar to the previous methods, but the result is returned as an XML document
     */
    public static Document transformToXML(Document xmlDocument, Document xslDocument, HashMap<String, Object> properties) throws Exception {
        return transformToXML(xmlDocument, compileXSL(xslDocument), properties);
    }

    public static Document transformToXML(Document xmlDocument, String xslFilePath, HashMap<String, Object> properties) throws Exception {
        return transformToXML(xmlDocument, getXSLTemplates(new File(xslFilePath)), properties);
    }

    public static Document transformToXML(String xmlFilePath, String xslFilePath, HashMap<String, Object> properties) throws Exception {
        return transformToXML(readDocument(new File(xmlFilePath)), getXSLTemplates(new File(xslFilePath)), properties);
    }

    /**
     * Synchronized so that cache lookups and inserts do not interleave; two threads asking for the
     * same stale file compile it one after the other.
     */
    private static synchronized XSLTExecutable getXSLTemplates(File xslFile) throws Exception {
        // Get the cache entry if one exists.
        String xslPath = xslFile.getCanonicalPath();
        XSLCacheEntry cacheEntry = xslCache.get(xslPath);
        final String METHOD_NAME = "getXSLTemplates";

        // If the file exists in the cache and is not out of date, just return the cached executable
        if (cacheEntry != null && !cacheEntry.isOlderThan(new File(xslPath))) {
            logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, xslFile + " found in xsl cache");
            return cacheEntry.xsltExecutable;
        }

        // Otherwise compile the stylesheet and construct a cache entry to add to our cache.
        logger.logp(Level.FINE, CLASS_NAME, METHOD_NAME, "Loading xsl file: " + xslFile);
        XSLTExecutable xsltExecutable = compileXSL(readDocument(xslFile));
        // The modification time is read after compiling, so an edit made during compilation can be
        // missed until the next change.
        xslCache.put(xslPath, new XSLCacheEntry(xsltExecutable, xslFile));
        return xsltExecutable;
    }

    private static Document readDocument(File fileName) throws JDOMException, java.io.IOException {

        SAXBuilder builder = new SAXBuilder();
        // External general and parameter entities are not resolved, so parsing reads only the
        // given file.
        builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        return builder.build(fileName);
    }


    /**
     * Compiles on every call; only the file-path overloads cache the result.
     */
    private static XSLTExecutable compileXSL(Document xslDoc) {
        // Transform XSLT document to a Source
        JDOMSource src = new JDOMSource(xslDoc);

        // Prepare the XSL transform, and compile the stylesheet into an executable form
        return xFactory.prepareXSLT(src);
    }


    /**
     * Method: transform
     *
     * Transforms an xml document into a string according
     * to an xslt stylesheet.
     *
     * @param sourceXML (Document)
     * @param xsltExecutable (XSLTExecutable)
     * @param properties parameters bound in the dynamic context, or null for none
     * @return String
     */
    private static String transform(Document sourceXML, XSLTExecutable xsltExecutable, Map<String, Object> properties) throws JDOMException, ClassNotFoundException, IllegalAccessException, InstantiationException {

        StringWriter writer = new StringWriter();

        // A null map runs the stylesheet with no parameters; an empty map creates an empty dynamic
        // context instead.
        if (properties == null) {
            xsltExecutable.execute(new JDOMSource(sourceXML), new StreamResult(writer));
        } else {
            XDynamicContext dynamicContext = getXDynamicContextForProperties(properties);

            xsltExecutable.execute(new JDOMSource(sourceXML), dynamicContext, new StreamResult(writer));
        }


        return writer.toString();
    }

    /**
     * Method: transformToXML
     *
     * Transforms an xml document into an xml according
     * to an xslt stylesheet.
     *
     * @param sourceXML (Document)
     * @param xsltExecutable (XSLTExecutable)
     * @param properties parameters bound in the dynamic context, or null for none
     * @return Document
     */
    private static Document transformToXML(Document sourceXML, XSLTExecutable xsltExecutable, Map<String, Object> properties) throws JDOMException, ClassNotFoundException, IllegalAccessException, InstantiationException {

        JDOMResult jdomResult = new JDOMResult();

        if (properties == null) {
            xsltExecutable.execute(new JDOMSource(sourceXML), jdomResult);
        } else {
            XDynamicContext dynamicContext = getXDynamicContextForProperties(properties);
            xsltExecutable.execute(new JDOMSource(sourceXML), dynamicContext, jdomResult);
        }

        return jdomResult.getDocument();
    }

    private static XDynamicContext getXDynamicContextForProperties(Map<String, Object> properties) {

        // Create a dynamic context
        XDynamicContext xDynCtx = xFactory.newDynamicContext();

        // Adding properties to the dynamic context
        for (Map.Entry<String, Object> entry: properties.entrySet()) {
            // Each key becomes an unqualified parameter name, so keys need to be valid local
            // names, such as "pageSize" bound to the value for $pageSize.
            xDynCtx.bind(new QName(entry.getKey()), entry.getValue());
        }

        return xDynCtx;
    }

    private static class XSLCacheEntry {
        public final XSLTExecutable xsltExecutable;

        /** The last modified time of this file. */
        private final long lastModified;

        public XSLCacheEntry(XSLTExecutable xsltExecutable, File xslFile) {
            this.xsltExecutable = xsltExecutable;
            lastModified = xslFile.lastModified();
        }

        public boolean isOlderThan(File file) {
            // A strictly newer time is required; an unchanged time means the cached executable is
            // still used.
            return lastModified < file.lastModified();
        }
    }


}
