// Stand-in for the remote-access library's local protocol: a session on this machine.
package com.ibm.tivoli.remoteaccess;

public class LocalWindowsProtocol extends RemoteAccess {
}
