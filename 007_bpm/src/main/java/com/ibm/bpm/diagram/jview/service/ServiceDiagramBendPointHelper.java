package com.ibm.bpm.diagram.jview.service;

import com.ibm.bpm.diagram.BendPointHelper;

/**
 * Ports, node corners and link lengths of service diagrams: those of BPDs, with the top ports of activities placed as
 * getPortVectorForService places them.
 */
public class ServiceDiagramBendPointHelper extends BendPointHelper {
}
