// Stand-in for the engine's factory of process-instance services delegates.
package com.alvilin.client.delegate;

public class BPDInstanceAPIDelegateFactory {
	private static final BPDInstanceAPIDelegateFactory INSTANCE = new BPDInstanceAPIDelegateFactory();

	public static BPDInstanceAPIDelegateFactory getInstance() {
		return INSTANCE;
	}

	public BPDInstanceAPIDelegate newInstance() {
		return new BPDInstanceAPIDelegate();
	}
}
