/*
 * Forwards automation calls to a delegate machine and finds which delegate serves a given address.
 * invoke Java-serializes a RemoteInvokeObject, POSTs it to the delegate's /automation/ endpoint on
 * HTTPStarter.PORT, and returns the single object read back. Delegate definitions are read once
 * from delegateDefine.xml beside the jar into a static list. getDelegateMachineIP returns the
 * first delegate whose ipList holds a prefix of the address, and main writes a one-entry file of
 * that shape.
 */
package com.ibm.bpm.qa.automation.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.RemoteInvokeObject;
import com.ibm.bpm.qa.automation.starter.HTTPStarter;
import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

public class DelegateAutomationServer
{
	/**
	 * Address prefixes this delegate serves; stays null until setIpList runs or XStream fills it
	 * from the file.
	 */
	private List<String> ipList = null;
	private String machineIP;
	private String username;
	private String password;
	private String automationHome;
	
	/**
	 * Builds a new Machine from the stored address and credentials only; automationHome and ipList
	 * are not carried into it.
	 */
	public Machine getMachine(){
		Machine m = new Machine();
		m.setMachineIP(machineIP);
		m.setUserName(username);
		m.setUserPwd(password);
		return m;
	}

	public DelegateAutomationServer()
    {}

	public DelegateAutomationServer(String machineIP, String username,
            String password, String automationHome)
    {
		this.machineIP = machineIP;
		this.username = username;
		this.password = password;
		this.automationHome = automationHome;
    }

	/**
	 * @return the machineIP
	 */
	public String getMachineIP()
	{
		return machineIP;
	}

	/**
	 * @param machineIP the machineIP to set
	 */
	public void setMachineIP(String machineIP)
	{
		this.machineIP = machineIP;
	}

	/**
	 * @return the username
	 */
	public String getUsername()
	{
		return username;
	}

	/**
	 * @param username the username to set
	 */
	public void setUsername(String username)
	{
		this.username = username;
	}

	/**
	 * @return the password
	 */
	public String getPassword()
	{
		return password;
	}

	/**
	 * @param password the password to set
	 */
	public void setPassword(String password)
	{
		this.password = password;
	}

	/**
	 * @return the automationHome
	 */
	public String getAutomationHome()
	{
		return automationHome;
	}

	/**
	 * @param automationHome the automationHome to set
	 */
	public void setAutomationHome(String automationHome)
	{
		this.automationHome = automationHome;
	}

	/**
	 * @return the ipList
	 */
	public List<String> getIpList()
	{
		return ipList;
	}

	/**
	 * @param ipList the ipList to set
	 */
	public void setIpList(String ... ipList)
	{
		// Copies the varargs into an ArrayList, so the stored list is not the fixed-size list that
		// Arrays.asList returns.
		this.ipList = new ArrayList<String>(Arrays.asList(ipList));
	}
	
	private static Logger logger = Logger.getLogger(DelegateAutomationServer.class.getName());
	public Object invoke(RemoteInvokeObject remoteInvokeObject) throws Exception{
		String urlstr = new StringBuilder().append("http://").append(getMachineIP()).append(":").append(HTTPStarter.PORT).append("/automation/").toString();
        URL url = new URL(urlstr);
        HttpURLConnection conn =(HttpURLConnection) url.openConnection();
        conn.setRequestMethod("POST");
		conn.addRequestProperty("Accept", "application/json; charset=UTF-8");
        conn.addRequestProperty("Content-Type", "application/octet-stream; charset=UTF-8");
		conn.setDoOutput(true);
		conn.setDoInput(true);
        conn.connect();
        logger.info(new StringBuilder().append("sending result to: ").append(urlstr).toString());
       
        // The request body has to be written and flushed before getInputStream is called, because
        // that call completes the request and waits for the reply.
        ObjectOutputStream oo = new ObjectOutputStream(conn.getOutputStream());
        oo.writeObject(remoteInvokeObject);
		logger.info(new StringBuilder().append("sending result : ").append(remoteInvokeObject).toString());
        oo.flush();
        ObjectInputStream oi = new ObjectInputStream(conn.getInputStream());
        // The reply is what a RemoteMachineRXA method returns: a String, String[], Boolean, Long or null.
        oi.setObjectInputFilter(ObjectInputFilter.Config.createFilter("java.lang.String;java.lang.Boolean;java.lang.Long;java.lang.Number;!*"));
        // Reads exactly one object; a class outside the filter's pattern makes readObject throw
        // InvalidClassException instead of creating it.
        Object result = oi.readObject();
        oi.close();
        oo.close();
        conn.disconnect();
        logger.info(new StringBuilder().append("sending result finished: ").append(urlstr).toString());
        return result;
	}
	
	/**
	 * Lazily loaded list shared by every lookup; null means the file has not been read yet.
	 */
	private static List<DelegateAutomationServer> delegateAutomationServers = null;
	private static void initDelegateMaps() throws Exception {
		// The file is parsed only on first use, so edits to it after that are not picked up by
		// this class.
		if(delegateAutomationServers == null){
			XStream xStream  = new XStream();
			// Lets XStream create DelegateAutomationServer objects when it reads the file.
			xStream.allowTypes(new Class[] { DelegateAutomationServer.class });
			delegateAutomationServers = (List<DelegateAutomationServer>)xStream.fromXML(new File(new StringBuilder().append(Utils.getJarCurrentDir()).append("/").append("delegateDefine.xml").toString()));
		}
		
	}
	
	
	public static void main(String[] args) throws Exception
    {
		// Writes a sample list to the same path that initDelegateMaps reads, which shows the XML
		// layout it expects.
		ArrayList<DelegateAutomationServer> delegateAutomationServers = new ArrayList<DelegateAutomationServer>();
		delegateAutomationServers.add(new DelegateAutomationServer());
		delegateAutomationServers.get(0).setMachineIP("203.0.113.12");
		delegateAutomationServers.get(0).setUsername("administrator");
		delegateAutomationServers.get(0).setPassword("<password>");
		delegateAutomationServers.get(0).setIpList("9","8");
		delegateAutomationServers.get(0).setAutomationHome("C:\\workspace\\temp1\\BPMAutomationTestFramework\\automationRoot");
		XStream xs = new XStream();
		OutputStream os = new FileOutputStream(new StringBuilder().append(Utils.getJarCurrentDir()).append("/").append("delegateDefine.xml").toString());
		xs.toXML(delegateAutomationServers,os);
		os.close();
    }
	public static DelegateAutomationServer getDelegateMachineIP(String machineIP2)
    {
		try{
		initDelegateMaps();
		for(DelegateAutomationServer delegateAutomationServer:delegateAutomationServers){
			for(String ip:delegateAutomationServer.getIpList()){
				if(machineIP2.startsWith(ip)){
					return delegateAutomationServer;
				}
			}
		}
		}catch(Exception e){
			e.printStackTrace();
		}
		return null;
	}
}
