// Stand-in for the engine's installation package of a snapshot for an offline process server: the package file's bytes.
package com.alvilin.data;

public class DeploymentPackageData {
	private final byte[] data;

	public DeploymentPackageData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}
}
