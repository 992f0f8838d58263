/*
 * Builds the parameter map for locale-sensitive fields by pairing the request locale, read from
 * the shared context map, with the field's indexed sort name. ParamHandlerFactory creates it for
 * display-name and description fields, and the field and context come from DefaultParamHandler
 * through the constructor.
 */
package com.ibm.bpm.federated.query.rest.filter;

import com.ibm.bpm.federated.config.spi.Field;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *  LocaleParamHandler will handle the params that related to locale.
 *
 *
 */
public class LocaleParamHandler extends DefaultParamHandler {

	public static final String COPYRIGHT = "Copyright IBM Corporation 2015.";
	
	private static final String LOCALE_KEY = "locale";
	private static final String FIELD_NAME = "field_name";

	/**
	 * @param f field
	 * @param ctx context
	 */
	public LocaleParamHandler(Field f, Map<String, Object> ctx) {
		super(f,ctx);
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.ibm.bpm.federated.query.rest.filter.DefaultParamHandler#handle()
	 */
	@Override
	public Map<String, Object> handle() {
		
		// The context entry must be a Locale; any other type under this key throws
		// ClassCastException here.
		Locale locale = (Locale)context.get(LOCALE_KEY);		
		// With no locale in the context, the result is null rather than an empty map.
		if (locale == null) return null;		
		Map<String, Object> m = new HashMap<String, Object>();
		m.put(LOCALE_KEY, locale.toString());
		m.put(FIELD_NAME, field.getIndexedSortName());
		return m;
	}
}
