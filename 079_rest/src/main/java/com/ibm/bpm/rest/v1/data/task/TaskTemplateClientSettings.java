package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         Contains client settings for a task template.
 *       
 * 
 * <p>Java class for TaskTemplateClientSettings complex type. <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.<br> <p/> 
 *  <pre>
 *  &lt;complexType name="TaskTemplateClientSettings">
 *    &lt;complexContent>
 *      &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *        &lt;sequence>
 *          &lt;element name="url" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *        &lt;/sequence>
 *      &lt;/extension>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 *  </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskTemplateClientSettings", propOrder = {
    "url"
})
public class TaskTemplateClientSettings
    extends Data
{

    // Required and not nillable, so a null url is omitted on marshal and the result fails the
    // schema.
    @XmlElement(required = true)
    protected String url;

    /**
     * Gets the value of the url property.
     * 
     *     
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the value of the url property.
     * 
     *     
     */
    public void setUrl(String value) {
        // The value is stored as given, with no check on its form.
        this.url = value;
    }

}
