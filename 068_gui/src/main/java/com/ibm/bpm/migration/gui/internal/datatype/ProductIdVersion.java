package com.ibm.bpm.migration.gui.internal.datatype;

/**
 * A product installed in an install location, with its version.
 */
public class ProductIdVersion {
	private String productId;
	private String version;

	public ProductIdVersion(String productId, String version) {
		this.productId = productId;
		this.version = version;
	}

	public String getProductId() {
		return productId;
	}

	public String getVersion() {
		return version;
	}
}
