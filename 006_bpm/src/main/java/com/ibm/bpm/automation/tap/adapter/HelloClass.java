/*
 * Server side of the hello RMI sample: exported on construction by UnicastRemoteObject and bound
 * by RMITestServer.
 */
package com.ibm.bpm.automation.tap.adapter;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class HelloClass extends UnicastRemoteObject implements HelloSerivce {
    private static final long serialVersionUID = 2250231944200119902L;

    protected HelloClass() throws RemoteException {

    }

    public String sayHello(String name) throws RemoteException {
        System.out.println("sayHello invoked");
        return "hello,"+name;
    }
}
