package com.ibm.bpm.pal.action;

import com.alvilin.client.persistence.Project;
import com.alvilin.client.persistence.Snapshot;

import java.io.OutputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the orphan-token policy file: per process, the steps whose tokens need an action
 * (to be filled in by the administrator) when instances move from the source snapshot to the
 * target snapshot.
 */
public class OrphanTokenPolicyWriter {

    private final Project project;
    private final Snapshot source;
    private final Snapshot target;
    private final List<OrphanTokenCollection> collections;

    public OrphanTokenPolicyWriter(Project project, Snapshot source, Snapshot target, List<OrphanTokenCollection> collections) {
        this.project = project;
        this.source = source;
        this.target = target;
        this.collections = collections;
    }

    public void write(OutputStream out) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        Element root = doc.createElement("orphanTokenPolicy");
        root.setAttribute("processApp", project.getShortName());
        root.setAttribute("sourceSnapshot", source.getRealAcronym());
        root.setAttribute("targetSnapshot", target.getRealAcronym());
        doc.appendChild(root);
        for (OrphanTokenCollection c : collections) {
            Element bpd = doc.createElement("bpd");
            bpd.setAttribute("name", c.getBpdName());
            root.appendChild(bpd);
            for (String[] step : c.getSteps()) {
                Element token = doc.createElement("orphanToken");
                token.setAttribute("stepId", step[0]);
                token.setAttribute("stepName", String.valueOf(step[1]));
                token.setAttribute("action", "");
                bpd.appendChild(token);
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(doc), new StreamResult(out));
    }
}
