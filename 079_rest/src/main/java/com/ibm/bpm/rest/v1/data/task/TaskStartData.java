package com.ibm.bpm.rest.v1.data.task;

import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *         Contains the Map object that represents task initialization data.
 *       
 * 
 * <p>Java class for TaskStartData complex type. <p/>
 * <p>The following schema fragment specifies the expected content contained within this class.<br> <p/> 
 *  <pre>
 *  &lt;complexType name="TaskStartData">
 *    &lt;complexContent>
 *      &lt;extension base="{http://rest.bpm.ibm.com/v1/data/root}Data">
 *        &lt;sequence>
 *          &lt;element name="return" type="{http://rest.bpm.ibm.com/v1/data/common}Map"/>
 *        &lt;/sequence>
 *      &lt;/extension>
 *    &lt;/complexContent>
 *  &lt;/complexType>
 *  </pre>
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TaskStartData", propOrder = {
    "_return"
})
public class TaskStartData
    extends Data
{

    // The Java field cannot be named return because that is a reserved word, so the underscore
    // name is mapped back to the element name "return" here; propOrder refers to the field name
    // _return.
    @XmlElement(name = "return", required = true)
    protected Map _return;

    /**
     * Gets the value of the return property.
     * 
     *     
     */
    public Map getReturn() {
        return _return;
    }

    /**
     * Sets the value of the return property.
     * 
     *     
     */
    public void setReturn(Map value) {
        // A null map drops the required return element on marshal, since it is not nillable.
        this._return = value;
    }

}
