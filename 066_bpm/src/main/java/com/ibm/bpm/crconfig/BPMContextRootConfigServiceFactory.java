package com.ibm.bpm.crconfig;

public class BPMContextRootConfigServiceFactory {

	private static final BPMContextRootConfigServiceFactory INSTANCE = new BPMContextRootConfigServiceFactory();

	private BPMContextRootConfigService service;

	public static BPMContextRootConfigServiceFactory getInstance() {
		return INSTANCE;
	}

	public synchronized BPMContextRootConfigService getContextRootConfigService() {
		if (service == null) {
			service = new BPMContextRootConfigService();
		}
		return service;
	}
}
