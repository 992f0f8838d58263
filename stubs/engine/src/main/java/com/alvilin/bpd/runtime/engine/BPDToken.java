// Stand-in for the engine's token: the marker of a place a process instance has reached.
package com.alvilin.bpd.runtime.engine;

import com.alvilin.bpd.runtime.BPDInstanceId;

import java.io.Serializable;

public final class BPDToken implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String tokenId;
	private final BPDInstanceId bpdInstanceId;

	public BPDToken(String tokenId, BPDInstanceId bpdInstanceId) {
		this.tokenId = tokenId;
		this.bpdInstanceId = bpdInstanceId;
	}

	public String getTokenId() {
		return tokenId;
	}

	public BPDInstanceId getBpdInstanceId() {
		return bpdInstanceId;
	}
}
