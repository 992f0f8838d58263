/*
 * Declares a serializable connection to the cloud service that sends commands, opens and closes a
 * session, and hands out typed accessors for images, instances, IP addresses, offerings, keys,
 * locations and storage. CloudProvisioner calls login before it uses these accessors to provision
 * or count instances.
 */
package com.ibm.cloud.rc2v3;

import com.ibm.cloud.rc2v3.commands.CloudCommand;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.commands.CloudCommandResult;
import com.ibm.cloud.rc2v3.model.image.Images;
import com.ibm.cloud.rc2v3.model.instance.Instances;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddressOfferings;
import com.ibm.cloud.rc2v3.model.ipaddress.IpAddresses;
import com.ibm.cloud.rc2v3.model.key.Keys;
import com.ibm.cloud.rc2v3.model.location.Locations;
import com.ibm.cloud.rc2v3.model.storage.StorageOfferings;
import com.ibm.cloud.rc2v3.model.storage.StorageVolumes;

import java.io.Serializable;

public interface ICloudConnection extends Serializable {
	/**
	 * The parser turns the service reply into the returned result; unlike the other calls it is
	 * declared to throw any Exception, so callers must catch broadly.
	 */
	public CloudCommandResult sendCommand(CloudCommand command, CloudCommandParser<?> parser) throws Exception;
	public void login() throws CloudException;
	public void logout() throws CloudException;
	public String getApiVersion() throws CloudException;
	
	public Images getImages();
	public Instances getInstances();
	public IpAddresses getIpAddresses();
	public IpAddressOfferings getIpAddressOfferings();
	public Keys getKeys();
	public Locations getLocations();
	public StorageVolumes getStorageVolumes();
	public StorageOfferings getStorageOfferings();
	
	public void setAuditor( ICloudConnectionAuditor auditor );
}
