/*
 * Serializes response entities as JSON for the application/x-javascript media type by delegating
 * to the Jackson JAXB provider, and can wrap the output as a JSONP call. Each constructor reads
 * once whether wrapping is allowed, and the callback name comes from the injected request URI on
 * every write. When wrapping applies, the callback prefix, the Jackson output and the closing
 * suffix all go to the same entity stream, in that order.
 */
package com.ibm.bpm.rest.provider;

import com.ibm.bpm.rest.util.Utils;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.logging.Logger;

import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;
import javax.ws.rs.core.UriInfo;
import javax.ws.rs.ext.Provider;

import org.apache.wink.common.utils.ProviderUtils;
import org.codehaus.jackson.jaxrs.Annotations;
import org.codehaus.jackson.jaxrs.JacksonJaxbJsonProvider;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Description : Wrapper for JacksonJaxbJsonProvider that writes
 * application/x-javascript responses and, when JSONP is enabled and a
 * callback query parameter is present, wraps the JSON output in the callback.
 */
@Provider
@Produces("application/x-javascript")
public class BPMRestJaxbProvider extends JacksonJaxbJsonProvider {

	private final static Logger log = Logger.getLogger(BPMRestJaxbProvider.class.getName());
	@Context private UriInfo uriInfo;

	/**
	 * Fixed when the instance is built, so later changes to the JSONP setting do not reach an
	 * existing provider.
	 */
	private boolean jsonpEnabled;

	private void checkJsonpEnabled() {
		jsonpEnabled = Utils.isJSONPEnabled();
		log.fine("JSONPEnabled property set to: " + jsonpEnabled);
	}

	public BPMRestJaxbProvider() {
		super();
		checkJsonpEnabled();
	}

	public BPMRestJaxbProvider(Annotations ... annotationsToUse) {
		super(annotationsToUse);
		checkJsonpEnabled();
	}

	public BPMRestJaxbProvider(ObjectMapper mapper, Annotations[] annotationsToUse) {
		super(mapper, annotationsToUse);
		checkJsonpEnabled();

	}

	@Override
	public boolean isWriteable(Class<?> type, Type genericType, Annotation[] annotations,
			MediaType mediaType) {
		// Only the type and subtype are compared, so parameters such as a charset do not matter,
		// and application/json and every other type is refused.
		if (mediaType.getType().equals("application") && mediaType.getSubtype().equals("x-javascript")) {
			return true;
		}
		return false;

	}

	@Override
	public void writeTo(Object value, Class<?> type, Type genericType, Annotation[] annotations, MediaType mediaType,
			MultivaluedMap<String, Object> httpHeaders, OutputStream entityStream)
					throws IOException {
		log.entering(this.getClass().getName(), "writeTo");
		log.fine("Input mediaType: " + mediaType.toString());

		boolean needWrapper = false;

		//we only need to do this if JSONP is enabled and a valid callback is present
		String callbackName = null;
		if (jsonpEnabled) {
			callbackName = uriInfo.getQueryParameters().getFirst("callback");
			// The pattern admits only word characters, dollar signs and dots, so
			// callback=jQuery1.cb is wrapped, while callback=a(b) or an empty value is written as
			// plain JSON.
			needWrapper = (callbackName != null && !callbackName.isEmpty() && callbackName.matches("[\\w$.]+"));
		}

		Charset charset = null;
		OutputStreamWriter writer = null;
		if (needWrapper) {
			charset = Charset.forName(ProviderUtils.getCharset(mediaType));
			writer = new OutputStreamWriter(entityStream, charset);

			//add wrapper
			log.finest("Detected JSONP usage.  Adding wrapper for callback: " + callbackName);
			writer.write(callbackName);
			writer.write(" ( ");
			// The flush pushes the prefix bytes into the entity stream before Jackson writes to
			// that stream directly; without it the JSON could land ahead of the callback name.
			writer.flush();
		}
		super.writeTo(value, type, genericType, annotations, mediaType, httpHeaders, entityStream);

		if (needWrapper) {
			//add ending wrapper
			writer.write(" )");
			writer.flush();
		}
		log.exiting(this.getClass().getName(), "writeTo");
	}
}
