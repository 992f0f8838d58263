package alrano.sql;

import java.io.Reader;
import java.io.StringReader;

/**
 * Character data to bind as a stream.
 */
public class SQLClobValue {
	private final String text;

	public SQLClobValue(String text) {
		this.text = text;
	}

	public Reader getReader() {
		return new StringReader(text);
	}

	public long getLength() {
		return text.length();
	}
}
