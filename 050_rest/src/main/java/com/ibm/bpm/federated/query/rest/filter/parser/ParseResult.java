package com.ibm.bpm.federated.query.rest.filter.parser;

import com.ibm.bpm.federated.query.rest.impl.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The parse tree of a query filter and the messages of its parse and validation. Every message
 * recorded is an error.
 */
public class ParseResult {

    private final List<MessageHelper> messages = new ArrayList<MessageHelper>();
    private QTInput rootNode;

    public boolean hasErrors() {
        return !messages.isEmpty();
    }

    public List<MessageHelper> getMessages() {
        return messages;
    }

    public void addMessage(String key, Object[] vars) {
        messages.add(new MessageHelper(key, vars));
    }

    /** The root of the tree, null when the filter did not parse. */
    public QTInput getRootNode() {
        return rootNode;
    }

    void setRootNode(QTInput rootNode) {
        this.rootNode = rootNode;
    }
}
