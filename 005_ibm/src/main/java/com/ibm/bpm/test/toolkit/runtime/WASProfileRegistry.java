/*
 * Reads the profile registry XML under a runtime home directory and keeps one Profile per profile
 * element, holding its name, location directory and default flag. Callers run one of the parse
 * overloads first. getProfile and getProfiles only read the list that parse built, and that list
 * is null before any parse. Each parse call replaces the list instead of adding to it.
 */
package com.ibm.bpm.test.toolkit.runtime;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;
import javax.xml.stream.FactoryConfigurationError;
import javax.xml.stream.XMLEventReader;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.events.Attribute;
import javax.xml.stream.events.StartElement;
import javax.xml.stream.events.XMLEvent;

/**
 * This class is used to obtain information about the WebSphere profiles specified in the profileRegistry.xml within
 * this runtime.
 */
public class WASProfileRegistry {

  /**
   * Plain holder filled field by field during parsing; defaultProfile stays false unless the
   * element carries an isDefault attribute.
   */
  public class Profile {
    String name;
    File location;
    boolean defaultProfile;

    /**
     * @return the location
     */
    public File getLocation() {
      return location;
    }

    /**
     * @return the name
     */
    public String getName() {
      return name;
    }

    /**
     * 
     * @return <code>true</code> if the profile is a default profile, otherwise <code>false</code>
     */
    public boolean isDefault() {
      return defaultProfile;
    }

  }

  /**
   * All {@link Profile}s that are defined in this registry.
   */
  private List<Profile> profiles;

  /**
   * Linear scan by exact, case-sensitive name; returns the first match, or null when no profile
   * has that name.
   */
  public Profile getProfile(String profileName) {
    for (Profile profile : this.profiles) {
      if (profile.getName().equals(profileName))
        return profile;
    }
    return null;
  }

  public List<Profile> getProfiles()
  {
    return this.profiles;
  }

  public void parse(File bpmHome) throws IOException, XMLStreamException, FactoryConfigurationError {
    // The registry is expected at properties/profileRegistry.xml relative to the given home; a
    // missing file surfaces as an exception from the stream constructor.
    File profileRegistryXmlFile = new File(bpmHome, "properties/profileRegistry.xml");
    FileInputStream is = new FileInputStream(profileRegistryXmlFile);
    try {
      parse(is);
    } finally {
      // Closing in finally releases the file handle even when parsing throws.
      is.close();
    }
  }

  public void parse(InputStream is) throws XMLStreamException, FactoryConfigurationError {
    profiles = new ArrayList<Profile>();
    XMLInputFactory factory = XMLInputFactory.newInstance();
    // Do not resolve external entities
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    XMLEventReader reader = factory.createXMLEventReader(is);
    while (reader.hasNext()) {
      XMLEvent event = reader.nextEvent();
      if (event.getEventType() == XMLEvent.START_ELEMENT) {
        StartElement startElement = event.asStartElement();
        // Only the local name is compared, so a profile element in any namespace and at any depth
        // is taken.
        if (startElement.getName().getLocalPart().equals("profile")) {
          Profile profile = new Profile();
          // The name and path attributes are required: if either is absent, getAttributeByName
          // returns null and the dereference throws, leaving the list partly filled.
          profile.name = startElement.getAttributeByName(new QName("name")).getValue();
          profile.location = new File(startElement.getAttributeByName(new QName("path")).getValue());
          Attribute isDefaultAttribute = startElement.getAttributeByName(new QName("isDefault"));
          if(isDefaultAttribute!=null) {
            // Boolean.valueOf gives true only for "true" in any letter case; other text, such as
            // "yes", gives false.
            profile.defaultProfile = Boolean.valueOf(isDefaultAttribute.getValue());
          }
          profiles.add(profile);
        }
      }
    }
  }

}
