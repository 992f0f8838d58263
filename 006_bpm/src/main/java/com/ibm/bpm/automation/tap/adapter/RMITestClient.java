/*
 * Looks up the hello service in a registry at a fixed host on port 1234, calls it once and prints
 * the reply.
 */
package com.ibm.bpm.automation.tap.adapter;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class RMITestClient {

	public static void main(String[] args)  throws Exception {
		 Registry  registry=LocateRegistry.getRegistry("203.0.113.15", 1234);
		HelloSerivce stub = (HelloSerivce) registry.lookup("HelloClass");
		System.out.println(stub.sayHello("tester"));
	}

	
}
