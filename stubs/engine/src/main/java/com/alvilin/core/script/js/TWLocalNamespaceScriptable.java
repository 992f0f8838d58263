// Stand-in for the engine's script (JavaScript) view of a service's local variables.
package com.alvilin.core.script.js;

import com.alvilin.server.core.SymbolTable;

public class TWLocalNamespaceScriptable {
	private final SymbolTable symbolTable;

	public TWLocalNamespaceScriptable(SymbolTable symbolTable) {
		this.symbolTable = symbolTable;
	}

	public SymbolTable getSymbolTable() {
		return symbolTable;
	}
}
