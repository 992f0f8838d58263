/*
 * Carries one user's account details as a Data element, with JAXB binding fields directly and
 * writing them in the declared propOrder sequence. The getters and setters read and write fields
 * with no checks, so nulls are stored as given. Memberships have no setter and are changed through
 * the list that getMemberships returns.
 */
package com.ibm.bpm.rest.v1.data.usergroup;

import com.ibm.bpm.rest.v1.data.common.Map;
import com.ibm.bpm.rest.v1.data.root.Data;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "User", propOrder = { "userID", "userName", "fullName", "isDisabled", "lastLoginDate", "primaryGroup", "emailAddress", "userPreferences", "memberships" })
public class User extends Data {

    // Primitive, so an ID that was never set reads as 0 rather than absent.
    protected long userID;
    // Required only in the schema; the setter still accepts null.
    @XmlElement(required = true)
    protected java.lang.String userName;
    protected java.lang.String fullName;
    protected boolean isDisabled;
    // Bound as a required xs:dateTime element, though nothing here keeps it non-null.
    @XmlElement(required = true)
    @XmlSchemaType(name = "dateTime")
    protected XMLGregorianCalendar lastLoginDate;
    protected java.lang.String primaryGroup;
    protected java.lang.String emailAddress;
    protected Map userPreferences;
    protected List<String> memberships;

    public User() {
    }

    public long getUserID() {
        return this.userID;
    }

    public void setUserID(long value) {
        this.userID = value;
    }

    public java.lang.String getUserName() {
        return this.userName;
    }

    public void setUserName(java.lang.String value) {
        this.userName = value;
    }

    public java.lang.String getFullName() {
        return this.fullName;
    }

    public void setFullName(java.lang.String value) {
        this.fullName = value;
    }

    // The name comes from adding the boolean "is" prefix to the property isDisabled.
    public boolean isIsDisabled() {
        return this.isDisabled;
    }

    public void setIsDisabled(boolean value) {
        this.isDisabled = value;
    }

    public XMLGregorianCalendar getLastLoginDate() {
        return this.lastLoginDate;
    }

    public void setLastLoginDate(XMLGregorianCalendar value) {
        this.lastLoginDate = value;
    }

    public java.lang.String getPrimaryGroup() {
        return this.primaryGroup;
    }

    public void setPrimaryGroup(java.lang.String value) {
        this.primaryGroup = value;
    }

    public java.lang.String getEmailAddress() {
        return this.emailAddress;
    }

    public void setEmailAddress(java.lang.String value) {
        this.emailAddress = value;
    }

    public Map getUserPreferences() {
        return this.userPreferences;
    }

    public void setUserPreferences(Map value) {
        this.userPreferences = value;
    }

    // Creates an empty list on the first call when none exists, so the result is never null and
    // later calls return that same list. Adding to it changes this user's memberships directly.
    public List<String> getMemberships() {
        if (null == this.memberships) {
            this.memberships = new ArrayList<>();
        }

        return this.memberships;
    }
}
