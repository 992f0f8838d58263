package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Gateway")
public class TGateway extends TJViewNode {
}
