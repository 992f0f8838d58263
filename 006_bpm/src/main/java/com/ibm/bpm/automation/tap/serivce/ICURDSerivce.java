/*
 * Declares the remote CRUD contract for automation objects held as TWObject and TWList values.
 * Since it extends Remote it can be exported over RMI, and every method declares Exception, so
 * callers must handle any failure. Lookups take a class name plus an id, a user, one field, or
 * parallel lists of field names and values.
 */
package com.ibm.bpm.automation.tap.serivce;

import java.rmi.Remote;

import alrano.TWList;
import alrano.TWObject;

public interface ICURDSerivce extends Remote{
	public TWObject saveAutomationObj(TWObject automationObj) throws Exception;
	public void removeAutomationObj(TWObject automationObj) throws Exception;
    public TWObject findAutomationObjByID(String className, String id) throws Exception;
	public TWList findAllAutomationObj(String className) throws Exception;
	public TWList findAutomationObjsByUser(String className, String user) throws Exception;
    public TWList findAutomationObjsByField(String className, String fieldName, String fieldValue) throws Exception;
    public TWList findAutomationObjsByFields(String className, TWList fieldNames, TWList fieldValues) throws Exception;
}
