package com.ibm.bpm.qa.automation.newobject.type;

public enum ProfileType {
	standalone,custom,dmgr;
}
