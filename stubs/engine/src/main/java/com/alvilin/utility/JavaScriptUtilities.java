// Stand-in for the engine's JavaScript naming rules.
package com.alvilin.utility;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class JavaScriptUtilities {
	private static final Set<String> RESERVED = new HashSet<String>(Arrays.asList("break", "case", "catch", "class", "const",
			"continue", "debugger", "default", "delete", "do", "else", "enum", "export", "extends", "false", "finally", "for",
			"function", "if", "import", "in", "instanceof", "new", "null", "return", "super", "switch", "this", "throw", "true",
			"try", "typeof", "var", "void", "while", "with"));

	/** A name that starts with a letter, _ or $, has only those and digits after, and is no reserved word. */
	public static boolean isJSIdentifier(String name) {
		return name != null && name.matches("[A-Za-z_$][A-Za-z0-9_$]*") && !RESERVED.contains(name);
	}
}
