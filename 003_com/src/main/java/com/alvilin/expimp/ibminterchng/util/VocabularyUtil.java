package com.alvilin.expimp.ibminterchng.util;

import com.alvilin.client.persistence.TWClass;
import com.alvilin.client.persistence.TWClassFactory;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.core.AlraNoException;
import com.ibm.bpmn.model.bpmn20.TBaseElement;
import com.ibm.bpmn.model.bpmn20.TItemDefinition;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

/**
 * Maps BPMN names and data types to the names and business object types of the process app.
 */
public final class VocabularyUtil {
    private static final Map<String, String> SYSTEM_TYPES = new HashMap<String, String>();
    static {
        for (String xsd : new String[] { "string", "normalizedString", "token", "anyURI", "QName" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
            SYSTEM_TYPES.put(xsd, "String"); //$NON-NLS-1$
        }
        for (String xsd : new String[] { "int", "integer", "long", "short", "byte", "nonNegativeInteger", "positiveInteger" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$
            SYSTEM_TYPES.put(xsd, "Integer"); //$NON-NLS-1$
        }
        for (String xsd : new String[] { "decimal", "double", "float" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            SYSTEM_TYPES.put(xsd, "Decimal"); //$NON-NLS-1$
        }
        for (String xsd : new String[] { "date", "dateTime", "time" }) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
            SYSTEM_TYPES.put(xsd, "Date"); //$NON-NLS-1$
        }
        SYSTEM_TYPES.put("boolean", "Boolean"); //$NON-NLS-1$ //$NON-NLS-2$
        SYSTEM_TYPES.put("anyType", "ANY"); //$NON-NLS-1$ //$NON-NLS-2$
    }

    private VocabularyUtil() {
    }

    /** A library item name: control characters and runs of blanks become one blank, trimmed. */
    public static String fixLibraryName(String name) {
        return name == null ? null : name.replaceAll("[\\p{Cntrl}\\s]+", " ").trim(); //$NON-NLS-1$ //$NON-NLS-2$
    }

    /** A variable (parameter) name: a script identifier, other characters becoming '_'. */
    public static String fixName(String name) {
        if (name == null) {
            return null;
        }
        StringBuilder fixed = new StringBuilder();
        for (char c : name.trim().toCharArray()) {
            fixed.append(Character.isJavaIdentifierPart(c) ? c : '_');
        }
        if (fixed.length() == 0 || !Character.isJavaIdentifierStart(fixed.charAt(0))) {
            fixed.insert(0, '_');
        }
        return fixed.toString();
    }

    /**
     * The business object type of data typed by typeRef: an item definition's structure (or the type
     * itself); XML schema types are the system types, other types the type of that name. When none is
     * found, a warning names the parameter and service, and defaultTypeName (else ANY) is used.
     */
    public static Reference<POType.TWClass> getReference(QName typeRef, String defaultTypeName, ImportSession session,
                                                         String parameterName, String serviceName) {
        QName structure = typeRef;
        TBaseElement item = session.getBPMNElement(typeRef);
        if (item instanceof TItemDefinition && ((TItemDefinition) item).getStructureRef() != null) {
            structure = ((TItemDefinition) item).getStructureRef();
        }
        String className = XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(structure.getNamespaceURI()) ? SYSTEM_TYPES.get(structure
                .getLocalPart()) : structure.getLocalPart();
        TWClass type = findType(session, className);
        if (type == null) {
            String defaultType = defaultTypeName == null ? "ANY" : defaultTypeName; //$NON-NLS-1$
            session.getMessageRecorder().addMessage(Level.WARNING, "BPMN0102W", //$NON-NLS-1$
                    new Object[] { parameterName, serviceName, structure, defaultType });
            type = findType(session, defaultType);
            if (type == null) {
                throw new IllegalStateException("No business object type " + defaultType); //$NON-NLS-1$
            }
        }
        return Reference.getLocalReference(type.getId());
    }

    private static TWClass findType(ImportSession session, String name) {
        if (name == null) {
            return null;
        }
        try {
            return TWClassFactory.getInstance().findByName(session.getVersioningContext(), name);
        } catch (AlraNoException e) {
            return null;
        }
    }
}
