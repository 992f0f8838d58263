/*
 * Describes a cloud image, bound from XML, by its id, the user name used to connect to it and its
 * host attributes. After unmarshalling, a missing or empty id is rejected.
 */
package com.ibm.bpm.test.toolkit.distribution.spi;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;

public class Image {

	private String id;

	private List<HostAttribute> attributes = new ArrayList<HostAttribute>();

	public Image() {
		super();
	}

	private String username;

	/**
	 * The user id to use when connecting to this image.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public List<HostAttribute> getAttributes() {
		return attributes;
	}

	/**
	 * The unique identifier of this image to the caller API
	 */
	@XmlElement(name = "id")
	public String getId() {
		return id;
	}

	/**
	 * Always matches; the supplied attributes are not consulted.
	 */
	public boolean matchesAttributes(List<HostAttribute> attributes) {
		return true;
	}

	public void setAttributes(List<HostAttribute> attributes) {
		this.attributes = attributes;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * JAXB calls this after filling the object, so an absent or empty id element fails the whole
	 * unmarshal with an exception.
	 */
	@SuppressWarnings("unused")
	public void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
		if (id == null || id.equals("")) {
			throw new IllegalArgumentException("An image must provide an 'id' element");
		}
	}

}
