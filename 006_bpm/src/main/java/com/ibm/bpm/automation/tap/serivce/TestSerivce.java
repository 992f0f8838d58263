/*
 * Returns a new TWObject whose "k" property holds "Hello," followed by the given name, so "Bob"
 * gives "Hello,Bob".
 */
package com.ibm.bpm.automation.tap.serivce;

import alrano.TWObject;
import alrano.TWObjectFactory;

public class TestSerivce {

    public TWObject sayHello(String name) throws Exception{
        TWObject result = TWObjectFactory.createObject();
        result.setPropertyValue("k","Hello,"+name);
        return result;
    }
}
