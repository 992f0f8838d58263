package com.ibm.bpm.search.diagnostic;

import java.io.IOException;

import org.apache.lucene.index.LeafReaderContext;
import org.apache.lucene.search.ScoreMode;
import org.apache.lucene.search.Scorer;
import org.apache.lucene.search.SimpleCollector;

/**
 * Class used to retrieve count of matching events when searching the index
 */
public class IndexCountCollector extends SimpleCollector{
  public static final String COPYRIGHT = "Copyright IBM Corporation 2012, 2024.";
  private int hits;

  public IndexCountCollector() {
    hits = 0;
  }

  /**
   * This is not an override. Current Lucene never calls it, so it has no effect.
   */
  public boolean acceptsDocsOutOfOrder() {
    return true;
  }

  /**
   * Not called with COMPLETE_NO_SCORES, and not an override of SimpleCollector's signature.
   */
  public void setScorer(Scorer scorer) throws IOException {
    // Intentionally blank - not used
  }

  @Override
  public void collect(int doc) throws IOException {
    // Counts per segment call, so the total is the number of matches across all leaves.
    hits++;
  }

  /**
   * Per-leaf hook is unused because counting needs no doc values.
   */
  public void setNextReader(LeafReaderContext context) throws IOException {
    // Intentionally blank - not used
  }

  public int getHits() {
    return hits;
  }

  @Override
  public ScoreMode scoreMode() {
    return ScoreMode.COMPLETE_NO_SCORES;
  }
}
