// Stand-in for the engine's implementation of an activity of a process (a task, an external task or a sub-process).
package com.alvilin.bpd.component.flowcomponent.activity.model;

public interface BPDActivityImplementation {
}
