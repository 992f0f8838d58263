// Stand-in for the application server's profile SPI (com.ibm.wsspi.profile.WSProfile): reads and writes the profile registry file.
package com.ibm.wsspi.profile;

import com.ibm.wsspi.profile.registry.Profile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The registry is XML: profiles/profile elements with name, path and template attributes and
 * augmentor children naming the augmentation templates.
 */
public class WSProfile {

    public static List<String> listProfileNames(File registry) throws WSProfileException {
        List<String> names = new ArrayList<>();
        NodeList profiles = read(registry).getElementsByTagName("profile");
        for (int i = 0; i < profiles.getLength(); i++)
            names.add(((Element) profiles.item(i)).getAttribute("name"));
        return names;
    }

    /**
     * The profiles of this installation's registry: setting WS_PROFILE_REGISTRY, else
     * &lt;was.install.root&gt;/properties/profileRegistry.xml.
     */
    public static List<String> listAllProfileNames() throws WSProfileException {
        String registry = System.getProperty("WS_PROFILE_REGISTRY");
        return listProfileNames(registry != null ? new File(registry)
                : new File(System.getProperty("was.install.root", "."), "properties/profileRegistry.xml"));
    }

    /** @return the profile, or null if the registry holds none of that name */
    public static Profile getProfile(String name, File registry) throws WSProfileException {
        NodeList profiles = read(registry).getElementsByTagName("profile");
        for (int i = 0; i < profiles.getLength(); i++) {
            Element p = (Element) profiles.item(i);
            if (p.getAttribute("name").equals(name)) {
                List<String> augmentors = new ArrayList<>();
                NodeList a = p.getElementsByTagName("augmentor");
                for (int j = 0; j < a.getLength(); j++)
                    augmentors.add(((Element) a.item(j)).getAttribute("template"));
                String template = p.getAttribute("template");
                return new Profile(name, new File(p.getAttribute("path")), template.isEmpty() ? null : new File(template), augmentors);
            }
        }
        return null;
    }

    /** Adds a profile to the registry, creating the registry if needed. */
    public static void registerProfile(String name, File path, File registry) throws WSProfileException {
        try {
            Document doc = registry.isFile() ? read(registry) : DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            if (doc.getDocumentElement() == null)
                doc.appendChild(doc.createElement("profiles"));
            Element p = doc.createElement("profile");
            p.setAttribute("name", name);
            p.setAttribute("path", path.getAbsolutePath());
            doc.getDocumentElement().appendChild(p);
            registry.getParentFile().mkdirs();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(registry));
        } catch (Exception e) {
            throw new WSProfileException("Cannot write the profile registry " + registry, e);
        }
    }

    private static Document read(File registry) throws WSProfileException {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(registry);
        } catch (Exception e) {
            throw new WSProfileException("Cannot read the profile registry " + registry, e);
        }
    }
}
