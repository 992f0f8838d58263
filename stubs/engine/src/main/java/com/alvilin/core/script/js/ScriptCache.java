// Stand-in for the engine's cache of compiled scripts that value expressions are evaluated with; the stand-in's scripts are not compiled ahead, so it keeps only its bound.
package com.alvilin.core.script.js;

public class ScriptCache {
	private final int maxSize;

	/** At most maxSize scripts, no bound when negative. */
	public ScriptCache(int maxSize) {
		this.maxSize = maxSize;
	}

	@Override
	public String toString() {
		return "ScriptCache[" + maxSize + "]";
	}
}
