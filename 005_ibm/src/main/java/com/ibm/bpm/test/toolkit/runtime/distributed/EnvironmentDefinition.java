/*
 * Describes a named distributed environment as JAXB-bound XML: a name attribute, repeated host
 * elements and a wrapped list of environment variables. Field access is turned off, so only the
 * annotated name field and the annotated getters are bound. clone makes a deep copy by marshalling
 * this object to bytes with the shared context and unmarshalling those bytes again.
 */
package com.ibm.bpm.test.toolkit.runtime.distributed;

import com.ibm.bpm.test.toolkit.distribution.spi.HostAttribute;
import com.ibm.bpm.test.toolkit.distribution.spi.LogicalHost;
import com.ibm.bpm.test.toolkit.runtime.XMLBindHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;

/**
 * A distributed environment definition
 */
@XmlRootElement(name = "environment-definition")
@XmlSeeAlso({EnvironmentVariable.class,LogicalHost.class})
@XmlAccessorType(XmlAccessType.NONE)
public class EnvironmentDefinition implements Cloneable {

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  @XmlAttribute(name = "name")
  private String name;
  // Bound through getHosts as repeated host elements; the getter returns this same list, so
  // callers add hosts to it directly.
  private List<LogicalHost> hosts = new ArrayList<LogicalHost>();
  // Bound through getInputs as variable elements nested inside one environment wrapper element.
  private List<EnvironmentVariable> environmentVariables = new ArrayList<EnvironmentVariable>();
  // No annotation or annotated getter reaches this list, so it is left out of the XML and comes
  // back empty in a clone.
  private List<HostAttribute> attributes = new ArrayList<HostAttribute>();
  
  public void applyAttributes(Map<String, String> attributes) {
  }

  @Override
  public EnvironmentDefinition clone() {
    try {
      ByteArrayOutputStream os = new ByteArrayOutputStream();
      Marshaller marshaller = XMLBindHelper.getContext().createMarshaller();
      marshaller.marshal(this, os);
      
      ByteArrayInputStream is = new ByteArrayInputStream(os.toByteArray());
      Unmarshaller unmarshaller = XMLBindHelper.getContext().createUnmarshaller();
      return (EnvironmentDefinition) unmarshaller.unmarshal(is);
    } catch (JAXBException e) {
      // JAXB errors are wrapped in an unchecked exception because clone declares no checked
      // exceptions.
      throw new RuntimeException(e);
    }
  }

  public List<HostAttribute> getAttributes() {
    return attributes;
  }

  /**
   * @return the hosts
   */
  @XmlElement(name = "host", type = LogicalHost.class)
  public List<LogicalHost> getHosts() {
    return hosts;
  }

  /**
   * @return the inputs
   */
  @XmlElementWrapper(name = "environment")
  @XmlElement(name="variable",type=EnvironmentVariable.class)
  public List<EnvironmentVariable> getInputs() {
    return environmentVariables;
  }

  @Override
  public String toString() {
    return name;
  }

}
