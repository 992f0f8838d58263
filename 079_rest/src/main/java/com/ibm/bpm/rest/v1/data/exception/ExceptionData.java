package com.ibm.bpm.rest.v1.data.exception;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for ExceptionData complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="ExceptionData">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="status" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="exceptionType" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="errorNumber" type="{http://www.w3.org/2001/XMLSchema}string" minOccurs="0"/>
 *         &lt;element name="errorMessage" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="errorMessageParameters" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element name="programmersDetails" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ExceptionData", propOrder = {
    "status",
    "exceptionType",
    "errorNumber",
    "errorMessage",
    "errorMessageParameters",
    "programmersDetails"
})
public class ExceptionData {

    // Fields are marshalled in propOrder: status, exceptionType, errorNumber, errorMessage, the
    // parameter list, then programmersDetails.
    @XmlElement(required = true)
    protected String status;
    @XmlElement(required = true)
    protected String exceptionType;
    // This is the only optional single-valued field; a null value leaves the errorNumber element
    // out.
    protected String errorNumber;
    @XmlElement(required = true)
    protected String errorMessage;
    // Every parameter becomes its own errorMessageParameters element; a null or empty list writes
    // none.
    protected List<String> errorMessageParameters;
    // programmersDetails is marked required, but JAXB does not check that it is set.
    @XmlElement(required = true)
    protected String programmersDetails;

    /**
     * Gets the value of the status property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getStatus() {
        return status;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * Gets the value of the exceptionType property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getExceptionType() {
        return exceptionType;
    }

    /**
     * Sets the value of the exceptionType property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setExceptionType(String value) {
        this.exceptionType = value;
    }

    /**
     * Gets the value of the errorNumber property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorNumber() {
        // Returns null when the input had no errorNumber element.
        return errorNumber;
    }

    /**
     * Sets the value of the errorNumber property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorNumber(String value) {
        this.errorNumber = value;
    }

    /**
     * Gets the value of the errorMessage property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets the value of the errorMessage property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setErrorMessage(String value) {
        this.errorMessage = value;
    }

    /**
     * Gets the value of the errorMessageParameters property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the errorMessageParameters property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getErrorMessageParameters().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getErrorMessageParameters() {
        // The list is created on first access, so callers never get null and can add to it
        // directly.
        if (errorMessageParameters == null) {
            errorMessageParameters = new ArrayList<String>();
        }
        // This is the stored list itself; there is no setter, so callers change the parameters by
        // editing this list.
        return this.errorMessageParameters;
    }

    /**
     * Gets the value of the programmersDetails property.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getProgrammersDetails() {
        return programmersDetails;
    }

    /**
     * Sets the value of the programmersDetails property.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setProgrammersDetails(String value) {
        this.programmersDetails = value;
    }

}
