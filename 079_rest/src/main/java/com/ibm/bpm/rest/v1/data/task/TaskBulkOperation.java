package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TaskBulkOperation complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="TaskBulkOperation">
 *   &lt;complexContent>
 *     &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *       &lt;sequence>
 *         &lt;element name="taskIDs" type="{http://www.w3.org/2001/XMLSchema}string" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskBulkOperation", propOrder = {
    "taskIDs"
})
public class TaskBulkOperation
    extends Data
{

    // The schema expects at least one task ID; an empty list is still written, as no elements,
    // without error.
    protected List<String> taskIDs;

    /**
     * Gets the value of the taskIDs property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the taskIDs property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getTaskIDs().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link String }
     * 
     * 
     */
    public List<String> getTaskIDs() {
        // Lazy creation: callers fill the request through this live list because there is no
        // setter.
        if (taskIDs == null) {
            taskIDs = new ArrayList<String>();
        }
        return this.taskIDs;
    }

}
