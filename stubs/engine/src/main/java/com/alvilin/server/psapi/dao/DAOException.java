// Stand-in for the engine's failure of a data access object.
package com.alvilin.server.psapi.dao;

public class DAOException extends Exception {
	private static final long serialVersionUID = 1L;

	public DAOException(String message) {
		super(message);
	}
}
