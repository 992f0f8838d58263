// Stand-in for the engine's registry of the web request a thread serves; the REST API registers none, so there is none.
package com.alvilin.servlet;

public final class WebComponentRegistry {
	private static final ThreadLocal<Object> REQUEST = new ThreadLocal<Object>();

	private WebComponentRegistry() {
	}

	public static Object getHttpRequest() {
		return REQUEST.get();
	}
}
