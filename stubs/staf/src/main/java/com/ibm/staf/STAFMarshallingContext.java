// Stand-in for the test-automation framework's (STAF) result marshalling: maps, lists and strings as length-prefixed text.
package com.ibm.staf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class STAFMarshallingContext {
	private static final String MARK = "@MC:";
	private final Object root;
	private int pos;
	private String text;

	public STAFMarshallingContext(Object root) {
		this.root = root;
	}

	public Object getRootObject() {
		return root;
	}

	public static boolean isMarshalledData(String data) {
		return data != null && data.startsWith(MARK);
	}

	public static STAFMarshallingContext unmarshall(String data) {
		STAFMarshallingContext reader = new STAFMarshallingContext(null);
		reader.text = data;
		reader.pos = MARK.length();
		return new STAFMarshallingContext(reader.read());
	}

	public String marshall() {
		StringBuilder sb = new StringBuilder(MARK);
		write(sb, root);
		return sb.toString();
	}

	private static void write(StringBuilder sb, Object o) {
		if (o instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) o;
			sb.append('M').append(m.size()).append(':');
			for (Map.Entry<?, ?> e : m.entrySet()) {
				write(sb, String.valueOf(e.getKey()));
				write(sb, e.getValue());
			}
		} else if (o instanceof List) {
			List<?> l = (List<?>) o;
			sb.append('L').append(l.size()).append(':');
			for (Object item : l)
				write(sb, item);
		} else {
			String s = String.valueOf(o);
			sb.append('S').append(s.length()).append(':').append(s);
		}
	}

	private Object read() {
		char kind = text.charAt(pos);
		int colon = text.indexOf(':', pos);
		int n = Integer.parseInt(text.substring(pos + 1, colon));
		pos = colon + 1;
		if (kind == 'S') {
			String s = text.substring(pos, pos + n);
			pos += n;
			return s;
		}
		if (kind == 'L') {
			List<Object> l = new ArrayList<Object>();
			for (int i = 0; i < n; i++)
				l.add(read());
			return l;
		}
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < n; i++)
			m.put((String) read(), read());
		return m;
	}
}
