// Stand-in for the engine's factory of Historical Data Retrieval Service delegates.
package com.alvilin.client.delegate;

public class HistoricalDataRetrievalServiceDelegateFactory {
	private static final HistoricalDataRetrievalServiceDelegateFactory INSTANCE = new HistoricalDataRetrievalServiceDelegateFactory();

	public static HistoricalDataRetrievalServiceDelegateFactory getInstance() {
		return INSTANCE;
	}

	public HistoricalDataRetrievalServiceDelegate newInstance() {
		return new HistoricalDataRetrievalServiceDelegate();
	}
}
