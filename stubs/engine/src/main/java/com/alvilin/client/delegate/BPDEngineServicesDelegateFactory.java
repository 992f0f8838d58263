// Stand-in for the engine's factory of BPDEngine Services delegates.
package com.alvilin.client.delegate;

public class BPDEngineServicesDelegateFactory {
	private static final BPDEngineServicesDelegateFactory INSTANCE = new BPDEngineServicesDelegateFactory();

	public static BPDEngineServicesDelegateFactory getInstance() {
		return INSTANCE;
	}

	public BPDEngineServicesDelegate newInstance() {
		return new BPDEngineServicesDelegate();
	}
}
