package com.ibm.bpm.fds.core.deploy;

import com.ibm.bpm.fds.common.ApplicationState;
import com.ibm.bpm.fds.common.FDSException;

import java.util.List;
import java.util.Map;

/**
 * Starts, stops and reports the state of business-level applications.
 */
public interface ApplicationController {

	public void start() throws FDSException;

	public void stop() throws FDSException;

	public void start(String blaName) throws FDSException;

	public void stop(String blaName) throws FDSException;

	public boolean verifyStarted(String blaName) throws FDSException;

	public ApplicationState getStatus(String blaName) throws FDSException;

	public ApplicationState getStatus(String blaName, boolean local) throws FDSException;

	public Map<String, ApplicationState> getStatus(List<String> blaNames) throws FDSException;

	public Map<String, ApplicationState> getStatus(List<String> blaNames, boolean local) throws FDSException;
}
