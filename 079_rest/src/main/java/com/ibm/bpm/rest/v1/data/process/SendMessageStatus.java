/*
 * JAXB-bound result with one boolean messageSent element. Because the field is a primitive, it
 * defaults to false and is always written, so an unset status reads as not sent.
 */
package com.ibm.bpm.rest.v1.data.process;

import com.ibm.bpm.rest.v1.data.root.Data;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SendMessageStatus", propOrder = {
        "messageSent"
})
public class SendMessageStatus
    extends Data {

    protected boolean messageSent;

    public boolean isMessageSent() {
        return messageSent;
    }

    public void setMessageSent(boolean value) {
        this.messageSent = value;
    }

}
