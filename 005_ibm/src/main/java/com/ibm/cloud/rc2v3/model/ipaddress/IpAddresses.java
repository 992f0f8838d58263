package com.ibm.cloud.rc2v3.model.ipaddress;

import com.ibm.cloud.rc2v3.CloudException;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.commands.CloudCommandResult;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpressionException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This utility class deals with IP addresses within the IBM Cloud.
 *
 */
public class IpAddresses extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public IpAddresses(ICloudConnection connection) {
		super(connection);
	}

	/**
	 * Create a new IP address in the specified location.
	 * @param locationId The location in which to create the IP address.
	 * @param offeringId The IP address offering to use.
	 * @return the ID of the newly created IP address
	 * @throws CloudException if an error occurs while creating the IP address
	 */
	public String createIPAddress(String locationId, String offeringId) throws CloudException {
		CloudCommandParser<String> parser = new CloudCommandParser<String>() {
			private String id;

			@Override
			public void parse(Element data) throws XPathExpressionException {
				// Missing id text gives "" rather than null, since the string form of evaluate
				// never returns null.
				id = xpath.evaluate("id", data).trim();
			}

			@Override
			public String getParsedData() {
				return id;
			}

		};

		CloudCommandResult parsedResult;
		try {
			// Any failure while sending or parsing, checked or not, is wrapped so callers only see
			// CloudException.
			parsedResult = connection.sendCommand(commandFactory.createIPAddress(locationId, offeringId), parser);
		} catch (Exception e) {
			throw new IpAddressesException("createIPAddress", e);
		}
		// A result that came back but reports failure is a separate error path from an exception
		// during sending.
		if (!parsedResult.isSuccessful()) {
			throw new IpAddressesException("createIPAddress", parsedResult);
		}
		// Holds whatever parse stored; null if the command succeeded without parse ever being
		// called.
		return parser.getParsedData();
	}

	/**
	 * Delete the supplied IP address from the Cloud.
	 * @param ipAddress The IP address to delete.  This may not be null.
	 * @throws CloudException if an error occurs while deleting the IP address
	 */
	public void deleteIPAddress(IpAddressReference ipAddress) throws CloudException {
		deleteIPAddress(ipAddress.getId());
	}

	/**
	 * Delete the IP address with the specified ID from the Cloud.
	 * @param ipAddressId The ID of the IP address to delete.  This may not be null.
	 * @throws CloudException if an error occurs while deleting the IP address
	 */
	public void deleteIPAddress(String ipAddressId) throws CloudException {
		CloudCommandResult parsedResult;
		try {
			// A null parser is passed because a delete has no response data to read.
			parsedResult = connection.sendCommand(commandFactory.deleteIPAddress(ipAddressId), null);
		} catch (Exception e) {
			throw new IpAddressesException("deleteIPAddress", e);
		}
		if (!parsedResult.isSuccessful()) {
			throw new IpAddressesException("deleteIPAddress", parsedResult);
		}
	}

	/**
	 * Return detailed information about the specified IP address.
	 * @param ipAddress The IP address to describe.  May not be null.
	 * @return an {@link IpAddress} object containing details about the specified IP address
	 * @throws CloudException if an error occurs while describing the specified IP address
	 */
	public IpAddress describeIPAddress(IpAddressReference ipAddress) throws CloudException {
		return describeIPAddress(ipAddress.getId());
	}

	/**
	 * Return detailed information about the specified IP address.
	 * @param ipAddressId The ID of the IP address to describe.  May not be null.
	 * @return an {@link IpAddress} object containing details about the specified IP address
	 * @throws CloudException if an error occurs while describing the specified IP address
	 */
	public IpAddress describeIPAddress(String ipAddressId) throws CloudException {
		CloudCommandParser<IpAddress> parser = new CloudCommandParser<IpAddress>() {
			private IpAddress ipAddress;

			@Override
			public void parse(Element data) throws Exception {
				// If there is no Address element, node is null and the getValue calls below then
				// evaluate against a null context.
				Node node = (Node) xpath.evaluate("Address", data, XPathConstants.NODE);

				ConcreteIpAddress ipAddress = new ConcreteIpAddress();
				ipAddress.setInstanceId(getValue("instanceid", node));
				ipAddress.setId(getValue("id", node));
				ipAddress.setIpAddress(getValue("ipaddress", node));
				ipAddress.setLocation(getValue("location", node));
				ipAddress.setOfferingId(getValue("offeringid", node));
				ipAddress.setState(getValue("state", node));

				// The field is set only after every value is read, so a failure part way leaves
				// the earlier result untouched.
				this.ipAddress = ipAddress;
			}

			@Override
			public IpAddress getParsedData() {
				return ipAddress;
			}

		};

		CloudCommandResult parsedResult;
		try {
			parsedResult = connection.sendCommand(commandFactory.describeIPAddress(ipAddressId), parser);
		} catch (Exception e) {
			throw new IpAddressesException("describeIPAddress", e);
		}
		if (!parsedResult.isSuccessful()) {
			throw new IpAddressesException("describeIPAddress", parsedResult);
		}
		return parser.getParsedData();
	}

	/**
	 * List the basic information of all IP addresses matching the specified location.
	 * @param locationId The location in which to retrieve IP address information.
	 * <p>
	 * <b>Note:</b> In order to retrieve more detailed information about a specific
	 * IP address, use the {@link #describeIPAddress(IpAddressReference)} method.
	 * @return a list of IP address information for all IP addresses in the specified location.
	 * @throws CloudException if an error occurs while listing the IP addresses
	 */
	public List<IpAddressReference> listIPAddresses(String locationId) throws CloudException {
		CloudCommandParser<List<IpAddressReference>> parser = new CloudCommandParser<List<IpAddressReference>>() {
			// The list is created once per call and parse appends to it, so a second parse would
			// add duplicate entries.
			private List<IpAddressReference> refs = new ArrayList<IpAddressReference>();

			@Override
			public void parse(Element data) throws Exception {
				NodeList nodes = (NodeList) xpath.evaluate("addressList/Address", data, XPathConstants.NODESET);
				// An empty addressList gives zero iterations and an empty list rather than null.
				for(int i=0; i < nodes.getLength(); i++){
					ConcreteIpAddressReference ref = new ConcreteIpAddressReference();
					ref.setLocation(getValue("location", nodes.item(i)));
					ref.setInstanceId(getValue("instanceid", nodes.item(i)));
					ref.setIpAddress(getValue("ipaddress", nodes.item(i)));
					ref.setId(getValue("id", nodes.item(i)));
					ref.setState(getValue("state", nodes.item(i)));
					refs.add(ref);
				}
			}

			@Override
			public List<IpAddressReference> getParsedData() {
				return refs;
			}

		};

		CloudCommandResult parsedResult;
		try {
			parsedResult = connection.sendCommand(commandFactory.listIPAddresses(locationId), parser);
		} catch (Exception e) {
			throw new IpAddressesException("listIPAddresses", e);
		}
		if (!parsedResult.isSuccessful()) {
			throw new IpAddressesException("listIPAddresses", parsedResult);
		}
		return parser.getParsedData();
	}

	/**
	 * Concrete implementation of the IpAddress interface
	 *
	 */
	private class ConcreteIpAddress extends ConcreteIpAddressReference implements IpAddress {

		/**
		 * The inner classes are non-static, so serializing one also needs the enclosing
		 * IpAddresses instance to be serializable.
		 */
		private static final long serialVersionUID = 8365001549209780223L;

		private String offeringId;

		/**
		 * Create an instance.
		 */
		public ConcreteIpAddress()
		{
			super();
		}

		@Override
		public String getOfferingId() {
			return offeringId;
		}

		public void setOfferingId(String offeringId) {
			this.offeringId = offeringId;
		}

		@Override
		public String toString() {
			// super.toString() is never null here, so the second part is always added.
			return "ConcreteIpAddress [" + (offeringId != null ? "offeringId=" + offeringId + ", " : "")
					+ (super.toString() != null ? "toString()=" + super.toString() : "") + "]";
		}
	}

	/**
	 * ConcreteIpAddressReference implementation
	 */
	private class ConcreteIpAddressReference implements IpAddressReference {

		private static final long serialVersionUID = -7348063506674690169L;

		public String instanceId;
		public String id;
		public String ipAddress;
		public String location;
		public String state;

		/**
		 * Create an instance.
		 */
		public ConcreteIpAddressReference()
		{
		}

		@Override
		public String getInstanceId() {
			return instanceId;
		}

		public void setInstanceId(String instanceId) {
			this.instanceId = instanceId;
		}

		@Override
		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		@Override
		public String getIpAddress() {
			return ipAddress;
		}

		public void setIpAddress(String ipAddress) {
			this.ipAddress = ipAddress;
		}

		@Override
		public String getLocation() {
			return location;
		}

		public void setLocation(String location) {
			this.location = location;
		}

		@Override
		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return "ConcreteIpAddressReference ["
					+ (instanceId != null ? "instanceId=" + instanceId + ", " : "")
					+ (id != null ? "id=" + id + ", " : "")
					+ (ipAddress != null ? "ipAddress=" + ipAddress + ", " : "")
					+ (location != null ? "location=" + location + ", " : "")
					+ (state != null ? "state=" + state : "") + "]";
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Only id takes part, so two references with the same id but a different state or
			// address are equal.
			result = prime * result + ((id == null) ? 0 : id.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			// Exact class match, so a ConcreteIpAddress never equals a ConcreteIpAddressReference
			// with the same id.
			if (getClass() != obj.getClass())
				return false;
			ConcreteIpAddressReference other = (ConcreteIpAddressReference) obj;
			if (id == null) {
				if (other.id != null)
					return false;
			} else if (!id.equals(other.id))
				return false;
			return true;
		}

		@Override
		public int compareTo(IpAddressReference o) {
			// Orders by id only, consistent with equals and hashCode; a null id on this side
			// throws NullPointerException.
			return id.compareTo(o.getId());
		}
	}

	/**
	 * Exceptional condition encountered while executing a command related to an IpAddress 
	 */
	private class IpAddressesException extends CloudException {

		private static final long serialVersionUID = 2129730592973579225L;

		public IpAddressesException(String method, Throwable cause) {
			// The cause message is appended to the text, so a cause whose message is null shows up
			// as "null".
			super("Cloud error encountered while executing " + method + " on ipAddress. " + cause.getMessage(), cause);
		}

		public IpAddressesException(String method, CloudCommandResult result) {
			// Used when the command ran but reported failure; no cause exception exists, so the
			// result carries the detail instead.
			super("Cloud error encountered while executing " + method + " on ipAddress.", result);
		}
	}
}
