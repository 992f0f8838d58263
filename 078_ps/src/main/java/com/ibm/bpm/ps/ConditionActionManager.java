/*
 * Holds a set of named conditions and a list of Runnable actions, and runs every action once, on
 * the calling thread, when the last waiting condition is resolved. Callers register work with
 * addAction and prerequisites with addCondition, then call resolveCondition once per name. Once
 * the waiting set empties, the manager is resolved for good and every mutating call throws
 * IllegalStateException. If no condition was ever added, resolveCondition can only throw, so the
 * actions never run.
 */
package com.ibm.bpm.ps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Coordinates the execution of one of more actions via a series of named conditions.  The waiting actions are
 * fired whenever the last waiting condition is resolved.
 */
public class ConditionActionManager {
  public static final String COPYRIGHT = "\n\n(C) Copyright IBM Corporation 2014.\n\n";

  private Set<String> resolvedConditions = new HashSet<>();
  private boolean resolved = false;
  private List<Runnable> waitingActions = new ArrayList<>(1);
  private Set<String> waitingConditions = new HashSet<>();

  public synchronized void addAction(Runnable action) {
    if (action == null) {
      throw new IllegalArgumentException("The argument 'action' must not be null.");
    }

    if (resolved) {
      throw new IllegalStateException("The condition manager is already resolved.");
    }

    waitingActions.add(action);
  }

  public synchronized void addCondition(String name) {
    if (name == null) {
      throw new IllegalArgumentException("The argument 'name' must not be null.");
    }

    if (resolved) {
      throw new IllegalStateException("The condition manager is already resolved.");
    }

    // A resolved name cannot be added again, so each condition is resolved at most once.
    if (resolvedConditions.contains(name)) {
      throw new IllegalStateException("The condition is already resolved.");
    }

    if (waitingConditions.contains(name)) {
      throw new IllegalStateException("The condition is already waiting.");
    }

    waitingConditions.add(name);
  }

  public boolean isResolved() {
    return resolved;
  }

  public synchronized void resolveCondition(String name) {
    if (name == null) {
      throw new IllegalArgumentException("The argument 'name' must not be null.");
    }

    if (resolved) {
      throw new IllegalStateException("The condition manager is already resolved.");
    }

    // remove both checks membership and drops the name, so resolving the same name twice, or a
    // name never added, throws.
    if (!waitingConditions.remove(name)) {
      throw new IllegalStateException("The condition manager was not waiting on that condition.");
    }
    else {
      resolvedConditions.add(name);
    }

    // Example: with A and B added, resolving A leaves {B} and nothing runs; resolving B empties
    // the set and the actions run in insertion order while the lock is held. If an action throws,
    // the later ones are skipped and resolved stays true.
    if (waitingConditions.isEmpty()) {
      resolved = true;
      for(Runnable r : waitingActions) {
        r.run();
      }
      // Only reached once resolved is true, and every mutator rejects that state before touching
      // these collections.
      waitingActions = null;
      waitingConditions = null;
    }
  }
}
