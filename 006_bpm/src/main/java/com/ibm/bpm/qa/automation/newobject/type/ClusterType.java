package com.ibm.bpm.qa.automation.newobject.type;

public enum ClusterType {
	ADT,Messaging,Support,WebApp
}
