// Stand-in for the engine's script (JavaScript) view of a business object.
package com.alvilin.core.script.js;

import com.alvilin.core.TWObject;

public class TWObjectScriptable {
	private final TWObject twObject;

	public TWObjectScriptable(TWObject twObject) {
		this.twObject = twObject;
	}

	public TWObject getTWObject() {
		return twObject;
	}
}
