package com.ibm.bpm.diagram.jview.model;

import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Activity")
public class TActivity extends TJViewNode {
}
