// Stand-in for the engine's script (JavaScript) view of a process's variables.
package com.alvilin.bpd.runtime.engine.js;

import com.alvilin.bpd.runtime.engine.st.AbstractBPDSymbolTable;

public class BPDTWLocalScriptable {
	private final AbstractBPDSymbolTable symbolTable;

	public BPDTWLocalScriptable(AbstractBPDSymbolTable symbolTable) {
		this.symbolTable = symbolTable;
	}

	public AbstractBPDSymbolTable getSymbolTable() {
		return symbolTable;
	}
}
