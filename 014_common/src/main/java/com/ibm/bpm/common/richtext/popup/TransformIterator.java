package com.ibm.bpm.common.richtext.popup;

import java.util.Iterator;

/**
 * Iterator that hands out the function's result for each element of the source iterator.
 */
public class TransformIterator implements Iterator {

	private final Iterator source;
	private final UnaryFunction function;

	public TransformIterator(Iterator source, UnaryFunction function) {
		this.source = source;
		this.function = function;
	}

	public boolean hasNext() {
		return source.hasNext();
	}

	public Object next() {
		return function.execute(source.next());
	}

	public void remove() {
		source.remove();
	}
}
