package com.ibm.cloud.rc2v3.model.image;

import com.ibm.cloud.rc2v3.CloudException;
import com.ibm.cloud.rc2v3.ICloudConnection;
import com.ibm.cloud.rc2v3.commands.CloudCommandParser;
import com.ibm.cloud.rc2v3.model.base.AbstractUtility;
import com.ibm.cloud.rc2v3.model.base.ValueReference;
import com.ibm.cloud.rc2v3.model.instance.InstanceType;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This utility class deals with images within the Cloud.
 *
 */
public class Images extends AbstractUtility {

	/**
	 * Create an instance of this class.
	 * @param connection The connection with which all commands will be associated.
	 */
	public Images(ICloudConnection connection) {
		super(connection);
	}

	/**
	 * Return detailed information about the image with the specified ID.
	 * @param imageId The ID of the image to describe.  May not be null.
	 * @return an {@link Image} object containing details about the specified image
	 * @throws CloudException if an error occurs while describing the specified image
	 */
	public Image describeImage(String imageId) throws CloudException {
		CloudCommandParser<Image> parser = new CloudCommandParser<Image>() {
			private Image image;

			@Override
			public void parse(Element data) throws Exception {
				Node node = (Node) xpath.evaluate("Image", data, XPathConstants.NODE);
				ConcreteImage image = new ConcreteImage(node);
				NodeList types = (NodeList) xpath.evaluate("SupportedInstanceTypes/InstanceType", node, XPathConstants.NODESET);
				for (int i = 0; i < types.getLength(); i++) {
					image.supportedInstanceTypes.add(new ConcreteInstanceType(getValue("id", types.item(i)), getValue("label", types.item(i))));
				}
				this.image = image;
			}

			@Override
			public Image getParsedData() {
				return image;
			}
		};
		send("describeImage", commandFactory.describeImage(imageId), parser);
		return parser.getParsedData();
	}

	/**
	 * Concrete implementation of the Image interface
	 */
	private static class ConcreteImage extends ValueReference implements Image {
		private static final long serialVersionUID = 2905380372455213541L;

		private final List<InstanceType> supportedInstanceTypes = new ArrayList<InstanceType>();

		ConcreteImage(Node node) {
			super(node);
		}

		@Override
		public String getDescription() {
			return get("description");
		}

		@Override
		public String getVisibility() {
			return get("visibility");
		}

		@Override
		public String getDerivedFrom() {
			return get("derivedfrom");
		}

		@Override
		public String getMethod() {
			return get("method");
		}

		@Override
		public String getPlatform() {
			return get("platform");
		}

		@Override
		public String getArchitecture() {
			return get("architecture");
		}

		@Override
		public String getSerial() {
			return get("serial");
		}

		@Override
		public String getDocumentation() {
			return get("documentation");
		}

		@Override
		public String getDynamoCapable() {
			return get("dynamocapable");
		}

		@Override
		public List<InstanceType> getSupportedInstanceTypes() {
			return supportedInstanceTypes;
		}

		@Override
		public int compareTo(ImageReference o) {
			return getId().compareTo(o.getId());
		}
	}

	/**
	 * Concrete implementation of the InstanceType interface
	 */
	private static class ConcreteInstanceType implements InstanceType {
		private static final long serialVersionUID = -4370166300437713367L;

		private final String id;
		private final String label;

		ConcreteInstanceType(String id, String label) {
			this.id = id;
			this.label = label;
		}

		@Override
		public String getId() {
			return id;
		}

		@Override
		public String getLabel() {
			return label;
		}
	}
}
