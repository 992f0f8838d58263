package com.ibm.bpm.qa.automation.newobject.type;

public enum DatabaseType {
	commondb,bpcdb,bpmdb,perfdb,medb;
}
