package com.ibm.bpm.test.toolkit.distribution.spi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

/**
 * The entry point to a generic managed cloud. A managed cloud consists of images and key pairs.
 * Subclasses will need to decide on how to connect.
 * 
 */
public abstract class IaSCloud {

	/**
	 * Connect to the cloud using the information provided; api endpoint, username etc
	 */
	public abstract void connect() throws IOException;

	/**
	 * Create a new instance using the supplied image.
	 * 
	 * @param image
	 *            The image.
	 */
	public abstract Future<MachineInstance> createInstance(Image image) throws IOException;

	/**
	 * Filled by JAXB through getImages, so it starts non-null and is never replaced here.
	 */
	protected List<Image> images = new ArrayList<Image>();

	/**
	 * Returns the images defined on this managed host connector.
	 */
	@XmlElementWrapper(name = "images")
	@XmlElement(name = "image")
	public List<Image> getImages() {
		return images;
	}

	/**
	 * Bound from XML by field; setters below allow programmatic configuration.
	 */
	@XmlElement
	protected String username;

	@XmlElement
	protected String password;

	public void setPassword(String password) {
		this.password = password;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Bound from the "key-pair" element; null when the element is absent.
	 */
	@XmlElement(name = "key-pair")
	protected KeyPair keypair;

}
