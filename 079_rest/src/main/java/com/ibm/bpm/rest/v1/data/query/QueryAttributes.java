package com.ibm.bpm.rest.v1.data.query;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for QueryAttributes complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="QueryAttributes">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="identifier" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="query" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="displayName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="description" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="kind" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="authorizationType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="entityTypeName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="keyAttribute" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="locales" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="sortAttributes" type="{http://rest.bpm.ibm.com/v1/data/query}SortAttribute" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="size" type="{http://www.w3.org/2001/XMLSchema}integer" nillable="true"/>
 *         &lt;element name="items" type="{http://rest.bpm.ibm.com/v1/data/query}QueryAttributeItem" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * All properties in this bean are prefixed with "get" or "set"
 * 
 * @see com.ibm.bpm.rest.v1.data.query.QueryAttributeItem
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "QueryAttributes", propOrder = {
    "identifier",
    "query",
    "displayName",
    "description",
    "kind",
    "authorizationType",
    "entityTypeName",
    "keyAttribute",
    "locales",
    "sortAttributes",
    "size",
    "items"
})
public class QueryAttributes
    extends Data
{

    // Field access means JAXB reads and writes these fields directly, so the getters and setters
    // are bypassed during marshalling and unmarshalling.
    @XmlElement(required = true)
    protected String identifier;
    @XmlElement(required = true)
    protected String query;
    @XmlElement(required = true)
    protected String displayName;
    @XmlElement(required = true)
    protected String description;
    @XmlElement(required = true)
    protected String kind;
    @XmlElement(required = true)
    protected String authorizationType;
    @XmlElement(required = true)
    protected String entityTypeName;
    @XmlElement(required = true)
    protected String keyAttribute;
    // Absent until getLocales is called; a null list and an empty list both marshal with no
    // locales elements, since minOccurs is zero.
    protected List<String> locales;
    protected List<SortAttribute> sortAttributes;
    // Nillable and required: a null size is written as an element with xsi:nil rather than being
    // omitted.
    @XmlElement(required = true, nillable = true)
    protected BigInteger size;
    // The propOrder above fixes element order, so renaming or reordering these fields changes the
    // XML sequence and must match the schema.
    protected List<QueryAttributeItem> items;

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
     * Gets the value of the query property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getQuery() {
        return query;
    }

    /**
     * Sets the value of the query property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setQuery(String value) {
        this.query = value;
    }

    /**
     * Gets the value of the displayName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDisplayName() {
        return displayName;
    }

    /**
     * Sets the value of the displayName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDisplayName(String value) {
        this.displayName = value;
    }

    /**
     * Gets the value of the description property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the value of the description property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the value of the kind property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKind() {
        return kind;
    }

    /**
     * Sets the value of the kind property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKind(String value) {
        this.kind = value;
    }

    /**
     * Gets the value of the authorizationType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAuthorizationType() {
        return authorizationType;
    }

    /**
     * Sets the value of the authorizationType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAuthorizationType(String value) {
        this.authorizationType = value;
    }

    /**
     * Gets the value of the entityTypeName property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getEntityTypeName() {
        return entityTypeName;
    }

    /**
     * Sets the value of the entityTypeName property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setEntityTypeName(String value) {
        this.entityTypeName = value;
    }

    /**
     * Gets the value of the keyAttribute property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getKeyAttribute() {
        return keyAttribute;
    }

    /**
     * Sets the value of the keyAttribute property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setKeyAttribute(String value) {
        this.keyAttribute = value;
    }

    /**
     * Gets the value of the locales property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the locales property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getLocales().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getLocales() {
        // Lazy creation means this getter never returns null, and the list it returns is the one
        // that gets marshalled.
        if (locales == null) {
            locales = new ArrayList<String>();
        }
        return this.locales;
    }

    /**
     * Gets the value of the sortAttributes property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the sortAttributes property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getSortAttributes().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link SortAttribute }
     * 
     * 
     */
    public List<SortAttribute> getSortAttributes() {
        // Callers add sort attributes through the returned list; there is no setter to replace it.
        if (sortAttributes == null) {
            sortAttributes = new ArrayList<SortAttribute>();
        }
        return this.sortAttributes;
    }

    /**
     * Gets the value of the size property.
     * 
     * @return
     *     possible object is
     *     {@link BigInteger }
     *     
     */
    public BigInteger getSize() {
        // May be null either because size was never set or because the input carried xsi:nil.
        return size;
    }

    /**
     * Sets the value of the size property.
     * 
     * @param value
     *     allowed object is
     *     {@link BigInteger }
     *     
     */
    public void setSize(BigInteger value) {
        // Passing null here produces a nil element, not a missing one, on output.
        this.size = value;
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
     * {@link QueryAttributeItem }
     * 
     * 
     */
    public List<QueryAttributeItem> getItems() {
        // Each call after the first returns the same list instance, so changes made through one
        // reference show in all.
        if (items == null) {
            items = new ArrayList<QueryAttributeItem>();
        }
        return this.items;
    }

}
