/*
 * Adapts a servlet request into an Elasticsearch HttpRequest so Elasticsearch REST handling can
 * run on it. The constructor does all the work once. It maps the HTTP verb, cuts the context root,
 * servlet path and an extra prefix off the request URI to get the raw path, decodes the query
 * string into a parameter map, keeps one value per header and reads the whole body into memory.
 * The overridden accessors then only return these fields. getRealRequest exposes the wrapped
 * servlet request, whose body stream the constructor has already drained.
 */
package com.ibm.bpm.federated.elasticsearch.forwarding.spi;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.http.HttpServletRequest;

import org.elasticsearch.common.bytes.BytesArray;
import org.elasticsearch.common.bytes.BytesReference;
import org.elasticsearch.http.HttpRequest;
import org.elasticsearch.rest.RestRequest;
import org.elasticsearch.rest.support.RestUtils;

public class HttpServletRequestToElasticSearchRestRequest extends HttpRequest {

	private final static Logger logger = Logger.getLogger(HttpServletRequestToElasticSearchRestRequest.class.getName());

	private final HttpServletRequest request;
	private final Map<String, String> params = new HashMap<String, String>();
	private final Map<String, String> headers = new HashMap<String, String>();
	private final String uri;
	private final String rawPath;
	private final BytesArray content;
	private final RestRequest.Method method;
	private final boolean isHttp10;

	public HttpServletRequestToElasticSearchRestRequest(final HttpServletRequest request) throws IOException {
		// With an empty prefix, rawPath is the URI that remains after the context root and servlet
		// path.
		this(request, "");
	}

	public HttpServletRequestToElasticSearchRestRequest(final HttpServletRequest request, String path) throws IOException {
		this.request = request;
		// The comparison is exact and case-sensitive, so only the literal "HTTP/1.0" sets the
		// flag.
		this.isHttp10 = request.getProtocol().equals("HTTP/1.0");
		if ("GET".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.GET;
		} else if ("POST".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.POST;
		} else if ("PUT".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.PUT;
		} else if ("DELETE".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.DELETE;
		} else if ("HEAD".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.HEAD;
		} else if ("OPTIONS".equalsIgnoreCase(request.getMethod())) {
			method = RestRequest.Method.OPTIONS;
		} else {
			// Any other verb, such as PATCH or TRACE, is handled as GET.
			method = RestRequest.Method.GET;
		}

		String contextRoot = request.getContextPath();
		String servletPath = request.getServletPath();
		String fullUri = request.getRequestURI();
		String query = request.getQueryString();
		// The URI must begin with context root, servlet path and prefix. For example, "/bpm" +
		// "/es" + "/fed" is 11 characters, so "/bpm/es/fed/_search" gives rawPath "/_search".
		this.rawPath = fullUri.substring(contextRoot.length() + servletPath.length() + path.length());

		// The check skips building the log string when FINE is off.
		if (logger.isLoggable(Level.FINE)) {
			logger.logp(Level.FINE, this.getClass().getName(), "HttpServletRequestToElasticSearchRestRequest",
					new StringBuilder("rawPath=").append(rawPath).append(" contextRoot=").append(contextRoot).append(" servletPath=")
							.append(servletPath).append(" path=").append(path).append(" fullUri=").append(fullUri).append(" query=")
							.append(query).toString());
		}

		String queryString;
		// With no query string, params stays empty and uri equals rawPath.
		if (query != null) {
			uri = rawPath + "?" + query;
			queryString = query;
			RestUtils.decodeQueryString(queryString, 0, params);
		} else {
			uri = rawPath;
		}

		Enumeration<String> headerNames = request.getHeaderNames();
		while (headerNames.hasMoreElements()) {
			String headerName = headerNames.nextElement();

			Enumeration<String> values = request.getHeaders(headerName);
			// Only the first value of each header is kept, and a repeated name overwrites the
			// earlier entry.
			headers.put(headerName, values.nextElement());
		}

		// getContentLength returns -1 when the length is unknown, so such bodies are still read;
		// only an explicit 0 skips reading.
		if (request.getContentLength() != 0) {
			try (ReadableByteChannel in = java.nio.channels.Channels.newChannel(request.getInputStream());
					ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
					WritableByteChannel out = java.nio.channels.Channels.newChannel(byteOutputStream);) {

				ByteBuffer buffer = ByteBuffer.allocateDirect(1024 * 4);

				// The loop runs until read reports end of stream (-1) and no unwritten bytes
				// remain. flip readies the buffer for writing out, and compact keeps any leftover
				// bytes before the next read.
				while (in.read(buffer) >= 0 || buffer.position() != 0) {
					buffer.flip();
					out.write(buffer);
					buffer.compact();
				}
				byteOutputStream.flush();
				// The whole body is held on the heap, so memory grows with body size.
				this.content = new BytesArray(byteOutputStream.toByteArray());
			}
		} else {
			this.content = BytesArray.EMPTY;
		}
	}

	@Override
	public String param(String key, String defaultValue) {
		String value = params.get(key);
		if (value == null) {
			return defaultValue;
		}
		return value;
	}

	@Override
	public RestRequest.Method method() {
		return method;
	}

	@Override
	public String uri() {
		return uri;
	}

	@Override
	public String rawPath() {
		return rawPath;
	}

	@Override
	public boolean hasContent() {
		// A request that declared a length but delivered no bytes still reports false.
		if (content.length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public BytesReference content() {
		return content;
	}

	@Override
	public String header(String name) {
		// Lookup uses the exact header name as the container supplied it.
		return headers.get(name);
	}

	@Override
	public Iterable<Map.Entry<String, String>> headers() {
		// Returns the live entry set of the internal map.
		return headers.entrySet();
	}

	@Override
	public boolean hasParam(String key) {
		return params.containsKey(key);
	}

	@Override
	public String param(String key) {
		return params.get(key);
	}

	@Override
	public Map<String, String> params() {
		// Returns the internal map itself, so changes by a caller affect param and hasParam.
		return params;
	}

	public HttpServletRequest getRealRequest() {
		return request;
	}

	public boolean isHttp10() {
		return isHttp10;
	}
}
