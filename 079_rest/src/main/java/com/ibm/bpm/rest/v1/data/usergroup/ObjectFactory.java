/*
 * JAXB registry whose four no-argument methods each return a new, empty instance of the user and
 * group data classes for unmarshalling.
 */
package com.ibm.bpm.rest.v1.data.usergroup;

import javax.xml.bind.annotation.XmlRegistry;

@XmlRegistry
public class ObjectFactory {

    public ObjectFactory() {
    }

    public UserList createUserList() {
        return new UserList();
    }

    public User createUser() {
        return new User();
    }

    public GroupList createGroupList() {
        return new GroupList();
    }

    public Group createGroup() {
        return new Group();
    }
}
