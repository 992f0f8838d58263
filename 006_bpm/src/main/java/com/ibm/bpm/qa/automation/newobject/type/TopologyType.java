package com.ibm.bpm.qa.automation.newobject.type;

public enum TopologyType {
	standalone,RemoteMessaging,SingleCluster,RemoteMessagingSupportAndWeb,RemoteMessagingAndSupport;
}
