/*
 * Creates a registry on port 1234, binds a HelloClass under the name the client looks up, then
 * sleeps 100 seconds so calls can arrive.
 */
package com.ibm.bpm.automation.tap.adapter;

import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RMITestServer {

	public static void main(String[] args) throws Exception {
		Registry  registry=LocateRegistry.createRegistry(1234);
		Remote stub=new HelloClass();
	    registry.rebind("HelloClass", stub); 
		 Thread.sleep(100000);  
	}

	
}
