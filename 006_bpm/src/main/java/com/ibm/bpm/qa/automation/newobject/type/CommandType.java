package com.ibm.bpm.qa.automation.newobject.type;

public enum CommandType {
	StrCmd,WSAntCmd,RestoreCmd,ShellCommand;
}
