package com.ibm.bpm.test.toolkit.distribution.spi;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * A key pair registered with a cloud: its name there and the local private key file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class KeyPair {

	@XmlElement(name = "name", required = true)
	private String name;

	@XmlElement(name = "private-key")
	private String privateKey;

	public String getName() {
		return name;
	}

	public String getPrivateKey() {
		return privateKey;
	}
}
