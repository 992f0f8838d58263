/*
 * Remote interface for the hello sample; RMI requires RemoteException on each method.
 */
package com.ibm.bpm.automation.tap.adapter;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface HelloSerivce extends Remote{
	public String sayHello(String name) throws RemoteException;
}
