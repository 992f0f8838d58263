// Stand-in for the engine's worker of a step a token waits at (an activity's task, or an event).
package com.alvilin.bpd.component.flowcomponent.common.worker;

public class BPDFlowComponentWorker {
}
