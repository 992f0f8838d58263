package com.ibm.bpm.rest.v1.data.bpd.visual;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/** The properties of a diagram's process or service: variables, KPIs and work schedule. */
@XmlAccessorType(XmlAccessType.FIELD)
public class BPDProperties {

    protected List<Variable> variables;
    protected List<ProcessKPI> kpis;
    protected WorkSchedule workSchedule;

    public List<Variable> getVariables() {
        if (variables == null) {
            variables = new ArrayList<Variable>();
        }
        return variables;
    }

    public List<ProcessKPI> getKPIs() {
        if (kpis == null) {
            kpis = new ArrayList<ProcessKPI>();
        }
        return kpis;
    }

    public void setWorkSchedule(WorkSchedule value) {
        this.workSchedule = value;
    }
}
