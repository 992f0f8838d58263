package com.ibm.cloud.rc2v3.model.instance;

import com.ibm.cloud.rc2v3.CloudException;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.commands.CloudCommand;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;
import com.ibm.cloud.rc2v3.model.base.ValueReference;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This utility class deals with instances within the Cloud.
 *
 */
public class Instances extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public Instances(ICloudConnection connection) {
		super(connection);
	}

	/**
	 * Create new instances of an image.
	 * @return the IDs of the new instances
	 * @throws CloudException if an error occurs while creating the instances
	 */
	public List<String> createInstance(String imageId, String instanceName, String sshKeyId, String instanceType,
			String locationId, String ipAddressId, String volumeId, String exportZone, int quantity,
			Map<String, String> extraArgs) throws CloudException {
		List<String> ids = new ArrayList<String>();
		for (Instance instance : send("createInstance", commandFactory.createInstance(imageId, instanceName, sshKeyId,
				instanceType, locationId, ipAddressId, volumeId, exportZone, quantity, extraArgs))) {
			ids.add(instance.getId());
		}
		return ids;
	}

	/**
	 * List the basic information of the instances matching the specified location and owner.
	 * @param locationId The location of the instances, or null for all locations.
	 * @param ownerId The owner of the instances, or null for all owners.
	 * @return a list of the matching instances
	 * @throws CloudException if an error occurs while listing the instances
	 */
	public List<InstanceReference> listInstances(String locationId, String ownerId) throws CloudException {
		return new ArrayList<InstanceReference>(send("listInstances", commandFactory.listInstances(locationId, ownerId)));
	}

	/**
	 * Return detailed information about the specified instance.
	 * @param instance The instance to describe.  May not be null.
	 * @return an {@link Instance} object containing details about the specified instance
	 * @throws CloudException if an error occurs while describing the specified instance
	 */
	public Instance describeInstance(InstanceReference instance) throws CloudException {
		return describeInstance(instance.getId());
	}

	/**
	 * Return detailed information about the instance with the specified ID.
	 * @param instanceId The ID of the instance to describe.  May not be null.
	 * @return an {@link Instance} object containing details about the specified instance
	 * @throws CloudException if an error occurs while describing the specified instance
	 */
	public Instance describeInstance(String instanceId) throws CloudException {
		List<Instance> instances = send("describeInstance", commandFactory.describeInstance(instanceId));
		return instances.isEmpty() ? null : instances.get(0);
	}

	/**
	 * Destroy the specified instance.
	 * @param instance The instance to destroy.  May not be null.
	 * @throws CloudException if an error occurs while destroying the instance
	 */
	public void destroyInstance(InstanceReference instance) throws CloudException {
		send("destroyInstance", commandFactory.destroyInstance(instance.getId()), null);
	}

	/**
	 * Capture an image of the specified instance.
	 * @param instance The instance to capture.  May not be null.
	 * @param imageName The name of the new image.
	 * @param comment The description of the new image.
	 * @return the ID of the new image
	 * @throws CloudException if an error occurs while capturing the instance
	 */
	public String captureInstance(InstanceReference instance, String imageName, String comment) throws CloudException {
		CloudCommandParser<String> parser = new CloudCommandParser<String>() {
			private String id;

			@Override
			public void parse(Element data) throws Exception {
				id = getValue("Image/id", data);
			}

			@Override
			public String getParsedData() {
				return id;
			}
		};
		send("captureInstance", commandFactory.captureInstance(instance.getId(), imageName, comment), parser);
		return parser.getParsedData();
	}

	/**
	 * Send a command whose response describes instances, each in an Instance element.
	 */
	private List<Instance> send(String method, CloudCommand command) throws CloudException {
		CloudCommandParser<List<Instance>> parser = new CloudCommandParser<List<Instance>>() {
			private List<Instance> instances = new ArrayList<Instance>();

			@Override
			public void parse(Element data) throws Exception {
				NodeList nodes = (NodeList) xpath.evaluate(".//Instance", data, XPathConstants.NODESET);
				for (int i = 0; i < nodes.getLength(); i++) {
					instances.add(new ConcreteInstance(nodes.item(i)));
				}
			}

			@Override
			public List<Instance> getParsedData() {
				return instances;
			}
		};
		send(method, command, parser);
		return parser.getParsedData();
	}

	/**
	 * Concrete implementation of the Instance interface
	 */
	private static class ConcreteInstance extends ValueReference implements Instance {
		private static final long serialVersionUID = -1861548225420883504L;

		ConcreteInstance(Node node) {
			super(node);
		}

		@Override
		public String getParent() {
			return get("parent");
		}

		@Override
		public String getComment() {
			return get("comment");
		}

		@Override
		public String getPlatform() {
			return get("platform");
		}

		@Override
		public String getInstanceType() {
			return get("instancetype");
		}

		@Override
		public String getNumCpus() {
			return get("numcpus");
		}

		@Override
		public String getMemorySize() {
			return get("memorysize");
		}

		@Override
		public String getDiskSize() {
			return get("disksize");
		}

		@Override
		public String getHostName() {
			return get("hostname");
		}

		@Override
		public String getIpAddress() {
			return get("ipaddress");
		}

		@Override
		public String getKeyName() {
			return get("keyname");
		}

		@Override
		public String getDynamoCapable() {
			return get("dynamocapable");
		}

		@Override
		public int compareTo(InstanceReference o) {
			return getId().compareTo(o.getId());
		}
	}
}
