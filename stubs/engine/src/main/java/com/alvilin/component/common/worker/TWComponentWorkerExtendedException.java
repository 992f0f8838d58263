// Stand-in for the engine's error a service item raises with a named error code and typed error data.
package com.alvilin.component.common.worker;

public class TWComponentWorkerExtendedException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String errorCode;
	private String errorDataType;
	private transient Object object;

	public TWComponentWorkerExtendedException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorDataType() {
		return errorDataType;
	}

	public void setErrorDataType(String errorDataType) {
		this.errorDataType = errorDataType;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}
}
