/*
 * Collects and counts task IDs from the documents a Lucene search matches. The constructor sets
 * the inherited docValueNames to taskid, the one field that collect reads for each hit. Callers
 * run the search first, then read getHits and getIds.
 */
package com.ibm.bpm.search.diagnostic;

import com.ibm.bpm.search.core.BaseCollector;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.lucene.search.ScoreMode;

/**
 * Class used to retrieve task IDs when searching the index
 */
public class TaskSearchCollector extends BaseCollector {
  public static final String COPYRIGHT = "Copyright IBM Corporation 2013, 2024.";
  private static final String CLASS_NAME = TaskSearchCollector.class.getName();
  
  private ArrayList<String> taskIds;
  private int hits;

  public TaskSearchCollector() {
    taskIds = new ArrayList<String>();
    hits = 0;
    docValueNames = new String[] { "taskid" };
  }

  public boolean acceptsDocsOutOfOrder() {
    return true;
  }

  @Override
  public void collect(int doc) throws IOException {
    String taskId = getBytesReforNull("taskid", doc);
    // Documents with no taskid value are skipped and not counted, so getHits always equals the
    // size of getIds.
    if (taskId == null)
      return;
    taskIds.add(taskId);
    hits++;
  }
  
  public int getHits() {
    return hits;
  }

  public ArrayList<String> getIds() {
    return taskIds;
  }

  @Override
  public ScoreMode scoreMode() {
    return ScoreMode.COMPLETE_NO_SCORES;
  }

}
