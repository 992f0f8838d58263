/*
 * Chooses a ParamHandler per field. Display-name and description federated names get a new
 * LocaleParamHandler bound to this factory's context, and every other field gets the shared
 * DefaultParamHandler.DEFAULT.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.Field;

import java.util.Map;

/**
 *  factory class to get ParamHandler object.
 */
public class ParamHandlerFactory {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
	
	Map<String, Object> context = null;
	
	public ParamHandlerFactory(Map<String, Object> ctx){
		context = ctx;
	}
	
	public ParamHandler getHandler(Field f) {
		// The names are compared exactly, so a null or differently cased federated name falls
		// through to the default.
		if ("TAD_DISPLAY_NAME".equals(f.getFederatedName())
			|| "TAD_DESCRIPTION".equals(f.getFederatedName())) {
			return new LocaleParamHandler(f, context);
		}
		return DefaultParamHandler.DEFAULT;
	}
}
