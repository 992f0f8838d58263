/*
 * Collects an Elasticsearch RestResponse into a JAX-RS ResponseBuilder instead of writing to a
 * socket. sendResponse sets the status, echoes X-Opaque-Id, applies the CORS check against
 * ForwarderConfig's allowed origins, copies headers, and sets content type and body. A failed CORS
 * check stops early with a 401. The finally block always marks the channel done and wakes threads
 * waiting on this object's monitor, so a waiting caller can then call getResponseBuilder and build
 * the response.
 */
package com.ibm.bpm.federated.elasticsearch.forwarding.spi;

import com.ibm.bpm.federated.forwarder.config.impl.ForwarderConfig;

import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.core.Response;

import org.apache.lucene.util.BytesRef;
import org.apache.lucene.util.UnicodeUtil;
import org.elasticsearch.common.bytes.BytesArray;
import org.elasticsearch.common.netty.buffer.ChannelBuffer;
import org.elasticsearch.common.netty.buffer.ChannelBuffers;
import org.elasticsearch.rest.RestChannel;
import org.elasticsearch.rest.RestResponse;

public class JaxRsResponseToElasticSearchRestChannel extends RestChannel {

	private final static Logger logger = Logger.getLogger(JaxRsResponseToElasticSearchRestChannel.class.getName());

	private final HttpServletRequestToElasticSearchRestRequest request;
	private final Response.ResponseBuilder responseBuilder;

	/**
	 * Set by sendResponse whether it completes, returns early or throws.
	 */
	private boolean done = false;

	public JaxRsResponseToElasticSearchRestChannel(HttpServletRequestToElasticSearchRestRequest request, Response.ResponseBuilder response) {
		super(request, true);
		this.request = request;
		this.responseBuilder = response;
	}

	@Override
	public void sendResponse(RestResponse response) {
		try {
			// The status is set first; the CORS denial below replaces it with 401.
			responseBuilder.status(response.status().getStatus());

			String opaqueId = request().header("X-Opaque-Id");
			if (opaqueId != null) {
				responseBuilder.header("X-Opaque-Id", opaqueId);
			}

			// HTML5 cross domain and cors header
			String originHeader = this.request.header("Origin");

			logger.fine(new StringBuilder(" incoming request has origin header of").append(originHeader).toString());
			String acceptedOrigin = ForwarderConfig.getAllowedOrigins();
			// CORS runs only when both an allowed-origins setting and an Origin header exist;
			// otherwise the response proceeds without CORS headers.
			if (acceptedOrigin != null && originHeader != null) {
				if (acceptedOrigin.equals("*") || isListedOrigin(acceptedOrigin, originHeader)) {
					logger.fine(" adding CORS headers");
					// send CORS headers
					responseBuilder.header("Access-Control-Allow-Origin", originHeader);
					// The credentials header is sent only when the origin matched an explicit list
					// entry, never for "*".
					if (!acceptedOrigin.equals("*")) {
						responseBuilder.header("Access-Control-Allow-Credentials",
								"true");
					}
				} else {
					logger.fine(new StringBuilder(" not allowing this request to progress due to invalid CORS header of:")
							.append(originHeader).toString());
					// deny the request without a body
					responseBuilder.status(HttpServletResponse.SC_UNAUTHORIZED);
					// The early return leaves a 401 with no headers from the response, no type and
					// no entity; finally still marks the channel done.
					return;
				}
			} else {
				logger.fine("not processing CORS");
			}

			Map<String, List<String>> headers = response.getHeaders();
			if (headers != null) {
				for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
					for (String v : entry.getValue()) {
						// Each value of a multi-valued header is added as its own header line.
						responseBuilder.header(entry.getKey(), v);
					}
				}
			}

			ChannelBuffer buf;

			BytesArray array = response.content().copyBytesArray();
			buf = array.toChannelBuffer();

			String callback = request.param("callback");
			if (callback != null) {
				// The buffer allows 4 bytes per UTF-16 char plus 1 byte for '('.
				BytesRef bytesRef = new BytesRef(callback.length() * 4 + 1);
				UnicodeUtil.UTF16toUTF8(callback, 0, callback.length(), bytesRef.bytes);
				bytesRef.bytes[bytesRef.length++] = (byte) '(';

				// JSONP wrapping of the content; the result is not used as the entity
				ChannelBuffers.wrappedBuffer(ChannelBuffers.wrappedBuffer(bytesRef.bytes, bytesRef.offset, bytesRef.length), buf,
						ChannelBuffers.wrappedBuffer(END_JSONP));
			}

			responseBuilder.type(response.contentType());
			// The entity is the unmodified response content as a full byte array.
			responseBuilder.entity(response.content().toBytes());
		} finally {
			done();
		}
	}

	private static boolean isListedOrigin(String acceptedOrigins, String origin) {
		if (origin.isEmpty()) {
			return false;
		}
		int index = acceptedOrigins.indexOf(origin);
		while (index >= 0) {
			int end = index + origin.length();
			boolean startsEntry = index == 0 || !isOriginChar(acceptedOrigins.charAt(index - 1));
			boolean endsEntry = end == acceptedOrigins.length() || !isOriginChar(acceptedOrigins.charAt(end));
			if (startsEntry && endsEntry) {
				return true;
			}
			index = acceptedOrigins.indexOf(origin, index + 1);
		}
		return false;
	}

	private static boolean isOriginChar(char c) {
		// These characters can occur inside a host or port, so they never mark an entry boundary,
		// while commas and spaces do.
		return Character.isLetterOrDigit(c) || c == '.' || c == '-' || c == '_' || c == ':';
	}

	private void done() {
		// The flag is set before notifyAll so a woken waiter sees it as true.
		this.done = true;
		synchronized (this) {
			this.notifyAll();
		}
	}

	public boolean isDone() {
		return done;
	}

	/**
	 * Read this after isDone is true, since sendResponse fills it in.
	 */
	public Response.ResponseBuilder getResponseBuilder() {
		return responseBuilder;
	}

	/**
	 * The constant suffix for JSONP wrapping is built once when the class loads.
	 */
	private static final ChannelBuffer END_JSONP;
	static {
		BytesRef U_END_JSONP = new BytesRef(");".length() * 4 + 1);
		UnicodeUtil.UTF16toUTF8(");", 0, ");".length(), U_END_JSONP.bytes);
		END_JSONP = ChannelBuffers.wrappedBuffer(U_END_JSONP.bytes, U_END_JSONP.offset, U_END_JSONP.length);
	}
}
