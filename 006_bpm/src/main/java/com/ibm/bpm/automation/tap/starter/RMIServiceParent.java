package com.ibm.bpm.automation.tap.starter;

import com.ibm.bpm.automation.tap.serivce.MongoConfiguration;
import com.mongodb.Mongo;

import java.net.UnknownHostException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Base of the RMI services: exported on construction, with one connection to the configured store.
 */
public class RMIServiceParent extends UnicastRemoteObject {
	private static final long serialVersionUID = 1L;

	protected MongoConfiguration config = MongoConfiguration.getInstance();

	protected transient Mongo mongo;

	public RMIServiceParent() throws RemoteException {
		super();
		try {
			mongo = new Mongo(config.getServerIP(), config.getServerPort());
		} catch (UnknownHostException e) {
			throw new RemoteException(e.getMessage(), e);
		}
	}
}
