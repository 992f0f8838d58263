/*
 * Serializable test annotation that carries a tag string, stored as given without parsing.
 */
package com.ibm.bpm.test.toolkit.execution.spi;

public class Tags implements TestAnnotation {

	private static final long serialVersionUID = 4748156769734797621L;

	private String tags;

	public Tags(String tags) {
		this.tags = tags;
	}

	public String getTags() {
		return tags;
	}

}
