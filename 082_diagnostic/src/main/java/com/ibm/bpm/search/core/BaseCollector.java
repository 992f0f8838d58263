package com.ibm.bpm.search.core;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.lucene.index.DocValues;
import org.apache.lucene.index.LeafReaderContext;
import org.apache.lucene.index.SortedDocValues;
import org.apache.lucene.search.SimpleCollector;

/**
 * A collector that reads, per index segment, the sorted doc values of the fields named in
 * docValueNames.
 */
public abstract class BaseCollector extends SimpleCollector {

	/** The doc-value fields read for each collected document. */
	protected String[] docValueNames = new String[0];

	private final Map<String, SortedDocValues> docValues = new HashMap<String, SortedDocValues>();

	@Override
	protected void doSetNextReader(LeafReaderContext context) throws IOException {
		docValues.clear();
		for (String name : docValueNames) {
			docValues.put(name, DocValues.getSorted(context.reader(), name));
		}
	}

	/**
	 * @return the field's value for the document of the current segment, or null when it has none
	 */
	protected String getBytesReforNull(String name, int doc) throws IOException {
		SortedDocValues values = docValues.get(name);
		return values != null && values.advanceExact(doc) ? values.binaryValue().utf8ToString() : null;
	}
}
