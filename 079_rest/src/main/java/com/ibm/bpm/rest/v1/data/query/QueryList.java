package com.ibm.bpm.rest.v1.data.query;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryList complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryList">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="items" type="{http://rest.bpm.ibm.com/v1/data/query}QueryItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * All properties in this bean are prefixed with "get" or "set"
 * 
 * @see com.ibm.bpm.rest.v1.data.query.QueryItem
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryList", propOrder = {
    "identifier",
    "items"
})
public class QueryList
    extends Data
{

    // Required, but a null identifier is still accepted by the setter and only matters at
    // validation or marshalling time.
    @XmlElement(required = true)
    protected String identifier;
    protected List<QueryItem> items;

    /**
     * Gets the value of the identifier property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getIdentifier() {
        return identifier;
    }

    /**
     * Sets the value of the identifier property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setIdentifier(String value) {
        this.identifier = value;
    }

    /**
     * Gets the value of the items property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the items property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getItems().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link QueryItem }
     * 
     * 
     */
    public List<QueryItem> getItems() {
        // Lazy creation, so a list that has never been touched marshals with no items elements.
        if (items == null) {
            items = new ArrayList<QueryItem>();
        }
        return this.items;
    }

}
