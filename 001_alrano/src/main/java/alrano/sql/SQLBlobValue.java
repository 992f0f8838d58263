package alrano.sql;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * Binary data to bind as a stream.
 */
public class SQLBlobValue {
	private final byte[] data;

	public SQLBlobValue(byte[] data) {
		this.data = data;
	}

	public InputStream getInputStream() {
		return new ByteArrayInputStream(data);
	}

	public long getLength() {
		return data.length;
	}
}
