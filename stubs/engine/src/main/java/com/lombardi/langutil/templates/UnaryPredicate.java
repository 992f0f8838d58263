// Stand-in for the engine utilities' one-argument test.
package com.lombardi.langutil.templates;

public interface UnaryPredicate<T> {
	boolean execute(T item);
}
