package com.ibm.bpm.common.richtext.popup;

/**
 * Two values kept together, such as a tab's index and whether it can be closed.
 */
public class Pair<A, B> {

	public final A first;
	public final B second;

	public Pair(A first, B second) {
		this.first = first;
		this.second = second;
	}
}
