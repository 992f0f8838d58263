package com.ibm.bpm.servlet.filters;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;

/**
 * Buffers the whole body in memory and writes it on close() with an exact Content-Length. It gzips
 * unless Content-Encoding was already set when the first write arrived.
 */
public class ZippedServletOutputStream extends ServletOutputStream {

    public static final String COPYRIGHT = "\n\n" + "(C) Copyright IBM Corporation 2008, 2011." + "\n\n";
	
	// created lazily on the first write, so nothing is compressed if no data is ever written
	private GZIPOutputStream zipStream = null;

	private ByteArrayOutputStream byteStream;

	private boolean closed = false;

	private HttpServletResponse response;

	private ServletOutputStream output;

	public ZippedServletOutputStream(HttpServletResponse response) throws IOException {
		this.response = response;
		byteStream = new ByteArrayOutputStream();
	}

	/**
	 * Closes this stream.
	 * 
	 * @throws IOException
	 */
	@Override
	public void close() throws IOException {
		if (closed) {
			throw new IOException("This output stream has already been closed");
		}

		// No zip stream means nothing went through gzip, so the raw buffer is sent without a gzip
		// header. The same branch is taken if Content-Encoding was set after compressed writes; in
		// that case the compressed bytes are sent unfinished and the gzip header is not added.
		if (response.containsHeader("Content-Encoding") || (zipStream == null)) {
			byteStream.flush();
		}
		else {
			// finish() writes the gzip trailer into byteStream. It must run before toByteArray(),
			// or the body is truncated.
			zipStream.finish();
			// putting the header here allows us to fall back to outputting uncompressed content if no data is ever written
			response.addHeader("Content-Encoding", "gzip");
		}

		byte[] byteStreamContent = byteStream.toByteArray();
		// The length is taken from the final buffered bytes, compressed when gzip was used.
		response.addHeader("Content-Length", Integer.toString(byteStreamContent.length));
		output = response.getOutputStream();
		output.write(byteStreamContent);
		output.flush();
		output.close();
		// The flag is set only after a successful write, so a failed close() can be retried and
		// will write again.
		closed = true;
	}

	/**
	 * Flushes this stream.
	 * 
	 * @throws IOException
	 */
	@Override
	public void flush() throws IOException {
		if (closed) {
			throw new IOException("Cannot flush a closed output stream");
		}

		if (response.containsHeader("Content-Encoding") || (zipStream == null)) {
			byteStream.flush();
		}
		else {
			zipStream.flush();
		}

	}

	/**
	 * Writes <tt>b</tt> to this stream.
	 * 
	 * @param b
	 *            the value to write
	 * @throws IOException
	 */
	@Override
	public void write(int b) throws IOException {
		if (closed) {
			throw new IOException("Cannot write to a closed output stream");
		}

		// The header is checked on every write. If it appears midway, later bytes go uncompressed
		// into the same buffer after the gzip data.
		if (!response.containsHeader("Content-Encoding")) {
			if (zipStream == null) {
				zipStream = new GZIPOutputStream(byteStream);
			}
			zipStream.write((byte) b);
		}
		else {
			byteStream.write((byte) b);
		}
	}

	/**
	 * Writes the bytes buffered in <tt>content</tt> to this stream.
	 * 
	 * @param content
	 *            the bytes to write
	 * @throws IOException
	 */
	@Override
	public void write(byte[] content) throws IOException {
		// A null array throws NullPointerException here, before the closed check.
		write(content, 0, content.length);
	}

	/**
	 * Writes <tt>len</tt> bytes from the bytes buffered in <tt>content</tt>, starting at offset <tt>start</tt>, to this stream.
	 * 
	 * @param content
	 *            the bytes to write
	 * @param start
	 *            the position in <tt>content</tt> to start reading bytes
	 * @param len
	 *            the number of bytes to write
	 * @throws IOException
	 */
	@Override
	public void write(byte[] content, int start, int len) throws IOException {
		if (closed) {
			throw new IOException("Cannot write to a closed output stream");
		}

		if (!response.containsHeader("Content-Encoding")) {
			if (zipStream == null) {
				zipStream = new GZIPOutputStream(byteStream);
			}
			zipStream.write(content, start, len);
		}
		else {
			byteStream.write(content, start, len);
			byteStream.flush();
		}

	}

	public boolean closed() {
		return closed;
	}

	/** The body goes to memory, so a write never blocks. */
	@Override
	public boolean isReady() {
		return true;
	}

	@Override
	public void setWriteListener(WriteListener listener) {
		try {
			listener.onWritePossible();
		} catch (IOException e) {
			listener.onError(e);
		}
	}
}
