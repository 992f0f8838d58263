package com.alvilin.expimp.ibminterchng.util;

import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.ibm.bpmn.model.bpmn20.TBaseElement;
import com.ibm.bpmn.model.bpmn20.TDefinitions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.wsdl.Definition;
import javax.xml.namespace.QName;

/**
 * One import of BPMN definitions (and the WSDL they use) into a process app: what the visitors made
 * and what they recorded on the way.
 */
public class ImportSession {
    private static Logger logger = Logger.getLogger(Constants.LOGGER_NAME);

    /** The choices of the import. */
    public static class Options {
        private final boolean genAISEnabled;

        /** genAISEnabled: make advanced integration services (SCA) instead of integration services. */
        public Options(boolean genAISEnabled) {
            this.genAISEnabled = genAISEnabled;
        }

        public boolean isGenAISEnabled() {
            return genAISEnabled;
        }
    }

    /**
     * Collects the messages about one BPMN element; they are logged when its recording stops and is
     * kept, and dropped when it is not.
     */
    public static class MessageRecorder {
        private final List<Object[]> recorded = new ArrayList<Object[]>();
        private Object element;

        public void startRecording(Object element) {
            this.element = element;
            recorded.clear();
        }

        public void addMessage(Level level, String key, Object[] args) {
            recorded.add(new Object[] { level, Messages.getMessage(key, args) });
            if (element == null) {
                stopRecording(true);
            }
        }

        public void stopRecording(boolean keep) {
            if (keep) {
                for (Object[] message : recorded) {
                    logger.log((Level) message[0], (String) message[1]);
                }
            }
            recorded.clear();
            element = null;
        }
    }

    private final TDefinitions definitions;
    private final WSDLAndXSDHandler wsdlAndXSDHandler;
    private final VersioningContext versioningContext;
    private final Options options;
    private final MessageRecorder messageRecorder = new MessageRecorder();
    private final Set<TBaseElement> bpmnElements = new LinkedHashSet<TBaseElement>();
    private final Map<TBaseElement, Object> mappings = new HashMap<TBaseElement, Object>();
    private final List<Object> posToSave = new ArrayList<Object>();
    private final Map<ID<?>, Collection<String>> tags = new HashMap<ID<?>, Collection<String>>();
    private final Map<Reference<?>, Integer> usages = new HashMap<Reference<?>, Integer>();

    /** wsdl: the WSDL the definitions' interfaces and types come from, or null. */
    public ImportSession(TDefinitions definitions, Definition wsdl, VersioningContext versioningContext, Options options) {
        this.definitions = definitions;
        this.wsdlAndXSDHandler = new WSDLAndXSDHandler(wsdl);
        this.versioningContext = versioningContext;
        this.options = options;
    }

    public Options getOptions() {
        return options;
    }

    public MessageRecorder getMessageRecorder() {
        return messageRecorder;
    }

    public WSDLAndXSDHandler getWSDLAndXSDHandler() {
        return wsdlAndXSDHandler;
    }

    /** The process app (snapshot or branch) imported into. */
    public VersioningContext getVersioningContext() {
        return versioningContext;
    }

    /** Notes the BPMN element as processed. */
    public void recordBPMNElement(TBaseElement element) {
        bpmnElements.add(element);
    }

    /** The root element of the definitions that the reference names (by id), or null. */
    public TBaseElement getBPMNElement(QName ref) {
        String namespace = ref.getNamespaceURI();
        if (definitions == null || !(namespace.isEmpty() || namespace.equals(definitions.getTargetNamespace()))) {
            return null;
        }
        for (TBaseElement element : definitions.getRootElement()) {
            if (ref.getLocalPart().equals(element.getId())) {
                return element;
            }
        }
        return null;
    }

    /** Notes which library item the BPMN element became. */
    public void recordMappingPair(TBaseElement element, Object po) {
        mappings.put(element, po);
    }

    public void recordPOToSave(Object po) {
        posToSave.add(po);
    }

    /** The library items made so far, to be saved at the end of the import. */
    public List<Object> getPOsToSave() {
        return posToSave;
    }

    public void recordTags(ID<?> id, Collection<String> itemTags) {
        tags.put(id, itemTags);
    }

    /** Counts a use of the type (to know the toolkits the process app needs). */
    public void incrementUsage(Reference<?> type) {
        usages.merge(type, 1, Integer::sum);
    }
}
