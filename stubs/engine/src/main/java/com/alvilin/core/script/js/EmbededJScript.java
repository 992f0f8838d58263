// Stand-in for the engine's text with embedded scripts (<#= expression #>): made into one script whose value is the text with each expression's value.
package com.alvilin.core.script.js;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmbededJScript {
	private static final Pattern EMBEDDED = Pattern.compile("<#=(.*?)#>", Pattern.DOTALL);
	private final String text;

	public EmbededJScript(String text) {
		this.text = text;
	}

	public String getParsedScript() {
		StringBuilder script = new StringBuilder("''");
		Matcher m = EMBEDDED.matcher(text);
		int at = 0;
		while (m.find()) {
			script.append(" + ").append(quote(text.substring(at, m.start()))).append(" + (").append(m.group(1).trim()).append(")");
			at = m.end();
		}
		return script.append(" + ").append(quote(text.substring(at))).toString();
	}

	private static String quote(String s) {
		return "'" + s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r") + "'";
	}
}
