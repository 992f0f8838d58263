/*
 * Holds the settings of a web server and its admin access as thirteen String fields and maps them
 * to and from a TWObject. Each field is read and written under a property key equal to its own
 * name, and both directions use the same keys. fromTWObjectLegcy and fromTWObject differ only in
 * which base reader they call first; both then reassign every field. Ports are kept as text and
 * never parsed here.
 */
package com.ibm.bpm.qa.automation.newobject;

import com.ibm.bpm.automation.tap.automationobjects.AutomationObj;

import alrano.TWObject;

public class IHS extends AutomationObj
{

	private static final long serialVersionUID = 7179709882853326918L;

	/**
	 * Web server identity, install paths, port, host and operating system, each a TWObject
	 * property of the same name.
	 */
	private String webserverName;
	private String webserverType;
	private String webserverInstallLocation;
	private String webserverConfigFile;
	/**
	 * Held as text; no numeric check is made on it.
	 */
	private String webserverPort;
	private String pluginInstallLocation;
	private String webserverNodeName;
	private String webserverHostName;
	private String webserverOS;

	/**
	 * Admin connection settings; adminPassword is stored and exported like any other field.
	 */
	private String adminPort;
	private String adminUserID;
	private String adminPassword;

	/**
	 * Read and written under the key serviceName, last in each mapping.
	 */
	private String serviceName;

	@Override
	public String toString()
	{
		// Lists all thirteen fields, adminPassword among them, in declaration order.
		return "IHS [webserverName=" + webserverName + ", webserverType=" + webserverType + ", webserverInstallLocation=" + webserverInstallLocation + ", webserverConfigFile=" + webserverConfigFile
				+ ", webserverPort=" + webserverPort + ", pluginInstallLocation=" + pluginInstallLocation + ", webserverNodeName=" + webserverNodeName + ", webserverHostName=" + webserverHostName
				+ ", webserverOS=" + webserverOS + ", adminPort=" + adminPort + ", adminUserID=" + adminUserID + ", adminPassword=" + adminPassword + ", serviceName=" + serviceName + "]";
	}

	public String getWebserverName()
	{
		return webserverName;
	}

	public void setWebserverName(String webserverName)
	{
		this.webserverName = webserverName;
	}

	public String getWebserverType()
	{
		return webserverType;
	}

	public void setWebserverType(String webserverType)
	{
		this.webserverType = webserverType;
	}

	public String getWebserverInstallLocation()
	{
		return webserverInstallLocation;
	}

	public void setWebserverInstallLocation(String webserverInstallLocation)
	{
		this.webserverInstallLocation = webserverInstallLocation;
	}

	public String getWebserverConfigFile()
	{
		return webserverConfigFile;
	}

	public void setWebserverConfigFile(String webserverConfigFile)
	{
		this.webserverConfigFile = webserverConfigFile;
	}

	public String getWebserverPort()
	{
		return webserverPort;
	}

	public void setWebserverPort(String webserverPort)
	{
		this.webserverPort = webserverPort;
	}

	public String getPluginInstallLocation()
	{
		return pluginInstallLocation;
	}

	public void setPluginInstallLocation(String pluginInstallLocation)
	{
		this.pluginInstallLocation = pluginInstallLocation;
	}

	public String getWebserverNodeName()
	{
		return webserverNodeName;
	}

	public void setWebserverNodeName(String webserverNodeName)
	{
		this.webserverNodeName = webserverNodeName;
	}

	public String getWebserverHostName()
	{
		return webserverHostName;
	}

	public void setWebserverHostName(String webserverHostName)
	{
		this.webserverHostName = webserverHostName;
	}

	public String getWebserverOS()
	{
		return webserverOS;
	}

	public void setWebserverOS(String webserverOS)
	{
		this.webserverOS = webserverOS;
	}

	public String getAdminPort()
	{
		return adminPort;
	}

	public void setAdminPort(String adminPort)
	{
		this.adminPort = adminPort;
	}

	public String getAdminUserID()
	{
		return adminUserID;
	}

	public void setAdminUserID(String adminUserID)
	{
		this.adminUserID = adminUserID;
	}

	public String getAdminPassword()
	{
		return adminPassword;
	}

	public void setAdminPassword(String adminPassword)
	{
		this.adminPassword = adminPassword;
	}

	public String getServiceName()
	{
		return serviceName;
	}

	public void setServiceName(String serviceName)
	{
		this.serviceName = serviceName;
	}

	/**
	 * Runs the base legacy reader, then reassigns all thirteen fields. Unlike Cluster, Node and
	 * Server there is no early return for a null twObject, so null is passed on to each property
	 * read. Each cast requires the stored value to be a String or null.
	 */
	@Override
	public void fromTWObjectLegcy(TWObject twObject)
	{
		super.fromTWObjectLegcy(twObject);
		webserverName = (String) this.getPropertyValue(twObject, "webserverName");
		webserverType = (String) this.getPropertyValue(twObject, "webserverType");
		webserverInstallLocation = (String) this.getPropertyValue(twObject, "webserverInstallLocation");
		webserverConfigFile = (String) this.getPropertyValue(twObject, "webserverConfigFile");
		webserverPort = (String) this.getPropertyValue(twObject, "webserverPort");
		pluginInstallLocation = (String) this.getPropertyValue(twObject, "pluginInstallLocation");
		webserverNodeName = (String) this.getPropertyValue(twObject, "webserverNodeName");
		webserverHostName = (String) this.getPropertyValue(twObject, "webserverHostName");
		webserverOS = (String) this.getPropertyValue(twObject, "webserverOS");
		adminPort = (String) this.getPropertyValue(twObject, "adminPort");
		adminUserID = (String) this.getPropertyValue(twObject, "adminUserID");
		adminPassword = (String) this.getPropertyValue(twObject, "adminPassword");
		serviceName = (String) this.getPropertyValue(twObject, "serviceName");

	}

	/**
	 * Same field mapping as fromTWObjectLegcy, after the non-legacy base reader; a changed key
	 * must be changed in both readers and in toTWObject.
	 */
	@Override
	public void fromTWObject(TWObject twObject)
	{
		super.fromTWObject(twObject);
		webserverName = (String) this.getPropertyValue(twObject, "webserverName");
		webserverType = (String) this.getPropertyValue(twObject, "webserverType");
		webserverInstallLocation = (String) this.getPropertyValue(twObject, "webserverInstallLocation");
		webserverConfigFile = (String) this.getPropertyValue(twObject, "webserverConfigFile");
		webserverPort = (String) this.getPropertyValue(twObject, "webserverPort");
		pluginInstallLocation = (String) this.getPropertyValue(twObject, "pluginInstallLocation");
		webserverNodeName = (String) this.getPropertyValue(twObject, "webserverNodeName");
		webserverHostName = (String) this.getPropertyValue(twObject, "webserverHostName");
		webserverOS = (String) this.getPropertyValue(twObject, "webserverOS");
		adminPort = (String) this.getPropertyValue(twObject, "adminPort");
		adminUserID = (String) this.getPropertyValue(twObject, "adminUserID");
		adminPassword = (String) this.getPropertyValue(twObject, "adminPassword");
		serviceName = (String) this.getPropertyValue(twObject, "serviceName");
	}

	/**
	 * Starts from the TWObject built by the base class and adds the thirteen fields under the keys
	 * the readers use, passing null fields as they are.
	 */
	@Override
	public TWObject toTWObject()
	{
		try
		{
			TWObject twObject = super.toTWObject();
			this.setPropertyValue(twObject, "webserverName", webserverName);
			this.setPropertyValue(twObject, "webserverType", webserverType);
			this.setPropertyValue(twObject, "webserverInstallLocation", webserverInstallLocation);
			this.setPropertyValue(twObject, "webserverConfigFile", webserverConfigFile);
			this.setPropertyValue(twObject, "webserverPort", webserverPort);
			this.setPropertyValue(twObject, "pluginInstallLocation", pluginInstallLocation);
			this.setPropertyValue(twObject, "webserverNodeName", webserverNodeName);
			this.setPropertyValue(twObject, "webserverHostName", webserverHostName);
			this.setPropertyValue(twObject, "webserverOS", webserverOS);
			this.setPropertyValue(twObject, "adminPort", adminPort);
			this.setPropertyValue(twObject, "adminUserID", adminUserID);
			this.setPropertyValue(twObject, "adminPassword", adminPassword);
			this.setPropertyValue(twObject, "serviceName", serviceName);
			return twObject;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			logger.info(e.getMessage());

			// Any exception, from the base call or from a property write, is printed, logged by
			// its message and turned into a null result.
			return null;
		}
	}

}
