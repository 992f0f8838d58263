// Stand-in for the engine's password digest settings: algorithm, iterations and salt length.
package com.alvilin.utility.crypto;

public class DigestConfiguration {
	private final String digestName;
	private final long iterations;
	private final int saltLength;

	public DigestConfiguration(String digestName, long iterations, int saltLength) {
		this.digestName = digestName;
		this.iterations = iterations;
		this.saltLength = saltLength;
	}

	public String getDigestName() {
		return digestName;
	}

	public long getIterations() {
		return iterations;
	}

	public int getSaltLength() {
		return saltLength;
	}
}
