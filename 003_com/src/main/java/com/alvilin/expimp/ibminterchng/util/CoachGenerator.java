package com.alvilin.expimp.ibminterchng.util;

import com.alvilin.client.persistence.TWProcess;
import com.alvilin.client.persistence.TWProcessParameter;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Makes the designer XML of a coach for a service: a section with one field per parameter of the
 * service (inputs shown, outputs entered) and a button group with an OK button.
 */
public final class CoachGenerator {
    private CoachGenerator() {
    }

    public static String generateFormData(TWProcess service) {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("CoachDesignerXML"); //$NON-NLS-1$
            doc.appendChild(root);
            Element section = doc.createElement("Section"); //$NON-NLS-1$
            section.setAttribute("id", "Section0"); //$NON-NLS-1$ //$NON-NLS-2$
            section.setAttribute("label", service.getName()); //$NON-NLS-1$
            root.appendChild(section);
            int i = 0;
            for (TWProcessParameter parameter : service.getProcessParameters()) {
                Element field = doc.createElement("Field"); //$NON-NLS-1$
                field.setAttribute("id", "Field" + i++); //$NON-NLS-1$ //$NON-NLS-2$
                field.setAttribute("label", parameter.getName()); //$NON-NLS-1$
                field.setAttribute("binding", "tw.local." + parameter.getName()); //$NON-NLS-1$ //$NON-NLS-2$
                field.setAttribute("readOnly", String.valueOf(parameter.isInputParameter())); //$NON-NLS-1$
                section.appendChild(field);
            }
            Element group = doc.createElement("ButtonGroup"); //$NON-NLS-1$
            group.setAttribute("id", "ButtonGroup0"); //$NON-NLS-1$ //$NON-NLS-2$
            Element button = doc.createElement("Button"); //$NON-NLS-1$
            button.setAttribute("id", "ButtonGroup0_Button0"); //$NON-NLS-1$ //$NON-NLS-2$
            button.setAttribute("label", Messages.getMessage("OK")); //$NON-NLS-1$ //$NON-NLS-2$
            group.appendChild(button);
            root.appendChild(group);
            StringWriter xml = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
            return xml.toString();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write the coach of service " + service.getName(), e); //$NON-NLS-1$
        }
    }
}
