package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaskBulkOperationResponse complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaskBulkOperationResponse">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="failedOperations" type="{http://rest.bpm.ibm.com/v1/data/task}tFailedOperations" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskBulkOperationResponse", propOrder = {
    "failedOperations"
})
public class TaskBulkOperationResponse
    extends Data
{

    // Empty when no operation failed; minOccurs is zero, so no elements are written then.
    protected List<TFailedOperations> failedOperations;

    /**
     * Gets the value of the failedOperations property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the failedOperations property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getFailedOperations().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link TFailedOperations }
     * 
     * 
     */
    public List<TFailedOperations> getFailedOperations() {
        // Never returns null, so callers can iterate the result without a null check.
        if (failedOperations == null) {
            failedOperations = new ArrayList<TFailedOperations>();
        }
        return this.failedOperations;
    }

}
