package com.ibm.bpm.servlet.filters;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Response wrapper whose body, written through the stream or the writer, goes to a
 * ZippedServletOutputStream; finishResponse() sends it.
 */
public class ZipWrapper extends HttpServletResponseWrapper {

	private ZippedServletOutputStream stream;

	private PrintWriter writer;

	public ZipWrapper(HttpServletResponse response) {
		super(response);
	}

	@Override
	public ServletOutputStream getOutputStream() throws IOException {
		if (writer != null) {
			throw new IllegalStateException("getWriter() has already been called");
		}
		if (stream == null) {
			stream = new ZippedServletOutputStream((HttpServletResponse) getResponse());
		}
		return stream;
	}

	@Override
	public PrintWriter getWriter() throws IOException {
		if (writer == null) {
			if (stream != null) {
				throw new IllegalStateException("getOutputStream() has already been called");
			}
			stream = new ZippedServletOutputStream((HttpServletResponse) getResponse());
			writer = new PrintWriter(new OutputStreamWriter(stream, getCharacterEncoding()));
		}
		return writer;
	}

	/** The length is known only once the body is zipped. */
	@Override
	public void setContentLength(int length) {
	}

	@Override
	public void setContentLengthLong(long length) {
	}

	@Override
	public void flushBuffer() throws IOException {
		if (writer != null) {
			writer.flush();
		} else if (stream != null) {
			stream.flush();
		}
	}

	/** Sends the body, unless the response has been sent already. */
	public void finishResponse() throws IOException {
		if (writer != null) {
			writer.close();
		} else if (stream != null && !stream.closed()) {
			stream.close();
		}
	}
}
