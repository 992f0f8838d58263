/*
 * Opens a remote-access session to a host through a lazily created singleton. Each call offers an
 * SSH protocol and a Windows protocol to ProtocolSelector. If no session comes back, it logs each
 * recorded cause and throws a RuntimeException. The instance holds no connection state, so every
 * call builds new protocol objects.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.tivoli.remoteaccess.ProtocolSelector;
import com.ibm.tivoli.remoteaccess.RemoteAccess;
import com.ibm.tivoli.remoteaccess.SSHProtocol;
import com.ibm.tivoli.remoteaccess.WindowsProtocol;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.util.logging.Logger;

public class ConnectionManager
{
	private static ConnectionManager instance = null;
	public static ConnectionManager getInstance(){
		if(instance == null){
			instance = new ConnectionManager();
		}
		return instance;
	}
	protected static Logger logger = Logger.getLogger(ConnectionManager.class.getName());
	private ConnectionManager(){
		
	}

	/**
	 * password must not be null even when keyStoreFile is given, because the Windows protocol is
	 * always built from its bytes. With a key store, the SSH protocol gets null in place of a
	 * password.
	 */
	public RemoteAccess getRemoteAccess(String hostname, String username, String password, File keyStoreFile){
		
		WindowsProtocol winp = new WindowsProtocol(username,
		        password.getBytes(), hostname);
		SSHProtocol sshp = null;
		if(keyStoreFile == null){
			 sshp = new SSHProtocol(username,
			        password.getBytes(), hostname);
		}else{
			 sshp = new SSHProtocol(keyStoreFile,username,null,
				        hostname);
		}
		ProtocolSelector pl = new ProtocolSelector();

		RemoteAccess ra = pl.connect(new RemoteAccess[] { sshp, winp });
		Exception[] e = pl.getExceptions();
		// Failure is raised only when no session came back and exceptions were recorded; a null
		// session with no exceptions is returned to the caller as is.
		if (ra == null && e!=null && e.length >0) {
			StringWriter sw = new StringWriter();
			 for (Exception exception : e)
	            {
		            // The writer is shared across the loop, so each logged message holds this
		            // stack trace and every earlier one.
		            exception.printStackTrace(new PrintWriter(sw));
		            logger.info(sw.toString());
	            }
			// Only the first recorded exception becomes the cause.
			throw new RuntimeException(e[0]);
		}
		return ra;
	}

	public static void main(String[] args) throws ConnectException, Exception
    {
		WindowsProtocol win2 = new WindowsProtocol("administrator",
                "<password>".getBytes(), "203.0.113.10");
 
       SSHProtocol sshp = new SSHProtocol("root",
                "<password>".getBytes(), "203.0.113.11");
                
        ProtocolSelector pl = new ProtocolSelector();
        
    	long start = System.currentTimeMillis();
        RemoteAccess ra = pl.connect(new RemoteAccess[] { win2 });
        Exception[] e = pl.getExceptions();
       ra.beginSession();
       ra.mkDir("c:/testdir2");
       ra.endSession();
    }

}
