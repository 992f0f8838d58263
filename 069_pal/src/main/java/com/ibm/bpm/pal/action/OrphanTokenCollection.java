package com.ibm.bpm.pal.action;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of one process (BPD) of the source snapshot that the target snapshot's process no
 * longer has: tokens waiting there would be orphaned by a migration.
 */
public class OrphanTokenCollection {

    private final String bpdName;
    private final List<String[]> steps = new ArrayList<String[]>();

    public OrphanTokenCollection(String bpdName) {
        this.bpdName = bpdName;
    }

    public String getBpdName() {
        return bpdName;
    }

    /** Each step as { id, name }. */
    public List<String[]> getSteps() {
        return steps;
    }

    void add(String stepId, String stepName) {
        steps.add(new String[] { stepId, stepName });
    }

    public boolean isEmpty() {
        return steps.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OrphanTokenCollection && ((OrphanTokenCollection) o).bpdName.equals(bpdName);
    }

    @Override
    public int hashCode() {
        return bpdName.hashCode();
    }
}
